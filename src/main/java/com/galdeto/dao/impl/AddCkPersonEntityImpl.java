/*
 * Stores AddCkPersonEntity rows through an ORMLite DAO, reached via a DatabaseHelper obtained
 * lazily. Each method calls getHelper() first, which borrows the helper from OpenHelperManager on
 * first use; release() hands it back, and a later call borrows it again. The list save deletes the
 * rows found by queryAll() and writes the new list inside one transaction. Lookups and deletes
 * match the id column. SQLExceptions are printed, which leaves query results null.
 */
package com.galdeto.dao.impl;

import android.content.Context;

import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.galdeto.dao.AddCkPersonDao;
import com.galdeto.db.DatabaseHelper;
import com.galdeto.entity.yuyue.AddCkPersonEntity;

import java.sql.SQLException;
import java.util.List;

public class AddCkPersonEntityImpl implements AddCkPersonDao {
    /**
     * This field is null until getHelper() runs and again after release(). While it is non-null,
     * this instance holds one OpenHelperManager reference.
     */
    private DatabaseHelper helper = null;
    private Context mContext = null;

    public AddCkPersonEntityImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void saveOrUpdate(AddCkPersonEntity addCkPersonEntity) {
        try {
            getHelper().getAddCkPersonDao().createOrUpdate(addCkPersonEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveOrUpdate(List<AddCkPersonEntity> addCkPersonEntities) {
        AndroidDatabaseConnection connection = null;
        try {
            // Turning auto-commit off opens a transaction, so the delete and every write below
            // commit together or not at all. When the input list is empty, the commit leaves the
            // table empty.
            connection = new AndroidDatabaseConnection(getHelper().getWritableDatabase(), true);
            connection.setAutoCommit(false);
            List<AddCkPersonEntity> rows = queryAll();
            getHelper().getAddCkPersonDao().delete(rows);
            // createOrUpdate keys on id, so two list items with the same id end as one row that
            // holds the later item.
            for (AddCkPersonEntity entity : addCkPersonEntities) {
                getHelper().getAddCkPersonDao().createOrUpdate(entity);
            }
            connection.commit(null);
            // The connection is cleared after a successful commit. The catch block only rolls back
            // a non-null connection, so it never rolls back work that is already committed.
            connection = null;
        } catch (Exception e) {
            if (connection != null) {
                try {
                    connection.rollback(null);
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public List<AddCkPersonEntity> queryAll() {
        List<AddCkPersonEntity> rows = null;
        try {
            // The queryForAll result is overwritten by the builder query, which has no where
            // clause and also returns every row.
            rows = getHelper().getAddCkPersonDao().queryForAll();
            QueryBuilder<AddCkPersonEntity, String> queryBuilder = getHelper().getAddCkPersonDao().queryBuilder();
            rows = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return rows;
    }

    @Override
    public void release() {
        // The helper is released only when one is held, so a second release() does nothing instead
        // of dropping another reference from OpenHelperManager's shared counter.
        if (helper != null) {
            OpenHelperManager.releaseHelper();
            helper = null;
        }
    }

    private DatabaseHelper getHelper() {
        if (helper == null) {
            helper = OpenHelperManager.getHelper(mContext, DatabaseHelper.class);
        }
        return helper;
    }

    @Override
    public List<AddCkPersonEntity> queryAddServiceEntitys(String code) {
        List<AddCkPersonEntity> rows = null;
        // A null code returns null without touching the database. Otherwise the result is every
        // row whose id column equals code: an empty list when none match, or null if the query
        // throws.
        if (code == null) {
            return null;
        }
        try {

            Dao<AddCkPersonEntity, String> addDao = getHelper().getAddCkPersonDao();
            QueryBuilder<AddCkPersonEntity, String> addBuilder = addDao.queryBuilder();
            addBuilder.where().eq("id", code);
            rows = addBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return rows;
    }

    @Override
    public AddCkPersonEntity queryAddCekEntitys(String code) {
        List<AddCkPersonEntity> rows = null;
        if (code == null) {
            return null;
        }
        try {

            Dao<AddCkPersonEntity, String> addDao = getHelper().getAddCkPersonDao();
            QueryBuilder<AddCkPersonEntity, String> addBuilder = addDao.queryBuilder();
            addBuilder.where().eq("id", code);
            rows = addBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // no match or failed query: same as a null id
        if (rows == null || rows.isEmpty()) {
            return null;
        }
        return rows.get(0);
    }



    @Override
    public void delete(String  id) {
        DeleteBuilder<AddCkPersonEntity, String> deleteBuilder = null;
        try {
            deleteBuilder = getHelper().getAddCkPersonDao().deleteBuilder();
            deleteBuilder.where().eq("id", id);
            // Removes the rows whose id equals the argument; when no row matches, nothing is
            // deleted.
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteAll() {
        DeleteBuilder<AddCkPersonEntity, String> deleteAllBuilder = null;
        try {
            deleteAllBuilder = getHelper().getAddCkPersonDao().deleteBuilder();
            // A delete builder with no where clause removes every row in the table.
            deleteAllBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
