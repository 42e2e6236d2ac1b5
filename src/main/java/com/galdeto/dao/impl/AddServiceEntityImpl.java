/*
 * Persists AddServiceEntity rows through ORMLite. A DatabaseHelper is borrowed from
 * OpenHelperManager on first use in getHelper() and given back in release(). Lookups filter on the
 * isCheck or code column, and delete() also matches code. SQLExceptions are printed, so a failed
 * query yields null and a failed delete changes nothing. The list save runs queryAll(), deletes
 * those rows and writes the new ones inside one transaction.
 */
package com.galdeto.dao.impl;

import android.content.Context;

import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.galdeto.dao.AddServiceDao;
import com.galdeto.db.DatabaseHelper;
import com.galdeto.entity.yuyue.AddServiceEntity;

import java.sql.SQLException;
import java.util.List;

public class AddServiceEntityImpl implements AddServiceDao {
    private DatabaseHelper helper = null;
    private Context mContext = null;

    public AddServiceEntityImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void saveOrUpdate(AddServiceEntity addServiceEntity) {
        try {
            getHelper().getAddServiceDao().createOrUpdate(addServiceEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Whole-table replace: all existing rows are deleted, then each list item is written.
     * Exceptions are printed, not rethrown; a failure rolls back the whole replace.
     */
    @Override
    public void saveOrUpdate(List<AddServiceEntity> addServiceEntities) {
        AndroidDatabaseConnection connection = null;
        // Tracks whether a transaction is open and not yet handed to commit. It becomes true only
        // after auto-commit is off and false just before commit, so the catch block rolls back
        // only a transaction that was begun and not yet committed.
        boolean begun = false;
        try {
            connection = new AndroidDatabaseConnection(getHelper().getWritableDatabase(), true);
            connection.setAutoCommit(false);
            begun = true;
            List<AddServiceEntity> rows = queryAll();
            getHelper().getAddServiceDao().delete(rows);
            // If the third createOrUpdate throws, begun is still true, and the rollback undoes the
            // delete and the first two writes. If the connection constructor throws, begun is
            // false and nothing is rolled back.
            for (AddServiceEntity entity : addServiceEntities) {
                getHelper().getAddServiceDao().createOrUpdate(entity);
            }
            begun = false;
            connection.commit(null);
        } catch (Exception e) {
            e.printStackTrace();
            if (begun) {
                try {
                    connection.rollback(null);
                } catch (Exception rollbackError) {
                    rollbackError.printStackTrace();
                }
            }
        }
    }

    @Override
    public List<AddServiceEntity> queryAll() {
        List<AddServiceEntity> rows = null;
        try {
            // The builder query replaces the queryForAll result. Both return every row, and rows
            // stays null if either one throws.
            rows = getHelper().getAddServiceDao().queryForAll();
            QueryBuilder<AddServiceEntity, String> queryBuilder = getHelper().getAddServiceDao().queryBuilder();
            rows = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return rows;
    }

    @Override
    public void release() {
        // The helper is released only when one is held, so repeated calls do not drop extra
        // references from OpenHelperManager's shared counter. Setting the field to null lets
        // getHelper() borrow again.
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
    public List<AddServiceEntity> queryAddServiceEntity(String isCheck) {
        List<AddServiceEntity> addServiceEntity = null;
        // A null isCheck returns null before any query. Otherwise the result holds the rows whose
        // isCheck column equals the string, and it is empty when none match.
        if (isCheck == null) {
            return null;
        }
        try {


            Dao<AddServiceEntity, String> addDao = getHelper().getAddServiceDao();
            QueryBuilder<AddServiceEntity, String> addBuilder = addDao.queryBuilder();
            addBuilder.where().eq("isCheck", isCheck);
            addServiceEntity = addBuilder.query();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return addServiceEntity;
    }


    @Override
    public List<AddServiceEntity> queryAddServiceEntitys(String code) {
        List<AddServiceEntity> addServiceEntity = null;
        if (code == null) {
            return null;
        }
        try {

            Dao<AddServiceEntity, String> addDao = getHelper().getAddServiceDao();
            QueryBuilder<AddServiceEntity, String> addBuilder = addDao.queryBuilder();
            addBuilder.where().eq("code", code);
            addServiceEntity = addBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return addServiceEntity;
    }



    @Override
    public void delete(String  code) {
        DeleteBuilder<AddServiceEntity, String> deleteBuilder = null;
        try {
            deleteBuilder = getHelper().getAddServiceDao().deleteBuilder();
            // Matches the code column, the same one queryAddServiceEntitys filters on, so any row
            // that query returns for a code is removed here.
            deleteBuilder.where().eq("code", code);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteAll() {
        DeleteBuilder<AddServiceEntity, String> deleteAllBuilder = null;
        try {
            deleteAllBuilder = getHelper().getAddServiceDao().deleteBuilder();
            // There is no where clause, so every row is deleted.
            deleteAllBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }



}
