/*
 * Persists BaseEntity rows, keyed by String, through an ORMLite DAO. The DAO comes from a
 * DatabaseHelper that getHelper() borrows lazily from OpenHelperManager and release() gives back.
 * It saves one row at a time, queries by cardType or by the Id column, and deletes by Id or all at
 * once. SQLExceptions are printed rather than thrown, so failed queries return null.
 */
package com.galdeto.dao.impl;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.galdeto.dao.BaseEntityDao;
import com.galdeto.db.DatabaseHelper;
import com.galdeto.entity.home.BaseEntity;

import java.sql.SQLException;
import java.util.List;

public class BaseEntityImpl implements BaseEntityDao {
    private DatabaseHelper helper = null;
    private Context mContext = null;

    public BaseEntityImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void saveOrUpdate(BaseEntity baseEntity) {
        try {
            // Updates the row with the same id, or inserts a new row when none exists.
            getHelper().getBaseEntityDao().createOrUpdate(baseEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<BaseEntity> queryAll() {
        List<BaseEntity> rows = null;
        try {
            rows = getHelper().getBaseEntityDao().queryForAll();
            QueryBuilder<BaseEntity, String> queryBuilder = getHelper().getBaseEntityDao().queryBuilder();
            // Replaces the queryForAll result with an unfiltered builder query; both return all
            // rows.
            rows = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return rows;
    }

    @Override
    public void release() {
        // Only a held helper is released, and clearing the field lets getHelper() borrow a fresh
        // reference later.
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
    public List<BaseEntity> queryBaseEntity(String cardType) {
        List<BaseEntity> rows = null;
        // A null cardType returns null straight away, and a type with no rows gives an empty list.
        if (cardType == null) {
            return null;
        }
        try {


            Dao<BaseEntity, String> dao = getHelper().getBaseEntityDao();
            QueryBuilder<BaseEntity, String> builder = dao.queryBuilder();
            builder.where().eq("cardType", cardType);
            rows = builder.query();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return rows;
    }


    @Override
    public List<BaseEntity> queryBaseEntitys(String code) {
        List<BaseEntity> rows = null;
        if (code == null) {
            return null;
        }
        try {

            Dao<BaseEntity, String> dao = getHelper().getBaseEntityDao();
            QueryBuilder<BaseEntity, String> builder = dao.queryBuilder();
            // Matches the Id column, the same column delete() uses, so a row found here for a code
            // is the one that delete(code) removes.
            builder.where().eq("Id", code);
            rows = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return rows;
    }



    @Override
    public void delete(String id) {
        DeleteBuilder<BaseEntity, String> deleteBuilder = null;
        try {
            deleteBuilder = getHelper().getBaseEntityDao().deleteBuilder();
            deleteBuilder.where().eq("Id", id);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteAll() {
        DeleteBuilder<BaseEntity, String> deleteAllBuilder = null;
        try {
            deleteAllBuilder = getHelper().getBaseEntityDao().deleteBuilder();
            // There is no where clause, so the whole table is cleared.
            deleteAllBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }



}
