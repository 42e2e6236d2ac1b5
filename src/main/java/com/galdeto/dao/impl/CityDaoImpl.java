/*
 * Stores and reads city rows of CityListDateResult through the shared ORMLite DatabaseHelper.
 * Every operation goes through getHelper, which acquires the helper from OpenHelperManager on
 * first use and keeps it in the helper field until release hands it back. SQL errors are printed
 * or logged and then dropped, so writes return normally and queries return null on failure. The
 * list form of saveOrUpdate replaces the whole table: it deletes the rows found by queryAll,
 * inserts the given list and commits, rolling back on any exception.
 */
package com.galdeto.dao.impl;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.galdeto.dao.CityDao;
import com.galdeto.db.DatabaseHelper;
import com.galdeto.entity.city.CityListDateResult;

import java.sql.SQLException;
import java.util.List;

/***
 * 城市处理类
 */
public class CityDaoImpl implements CityDao {

    /**
     * Null until the first getHelper call, and reset to null by release so the next getHelper call
     * acquires the helper again.
     */
    private DatabaseHelper helper = null;

    /**
     * Only used as the argument to OpenHelperManager.getHelper.
     */
    private Context mContext = null;

    public CityDaoImpl(Context context) {
        this.mContext = context;
    }

    @Override
    public void saveOrUpdate(CityListDateResult cityListDateResult) {
        try {
            getHelper().getCityDao().createOrUpdate(cityListDateResult);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Old rows are deleted before the new ones are written, so an empty list leaves the table
     * empty after commit. Any exception, including one from a null list, skips commit, logs the
     * message under the "getCommentDao" tag and attempts a rollback.
     */
    @Override
    public void saveOrUpdate(List<CityListDateResult> list) {
        com.j256.ormlite.android.AndroidDatabaseConnection ac = null;
        try {
            ac = new com.j256.ormlite.android.AndroidDatabaseConnection(getHelper().getWritableDatabase(), true);
            ac.setAutoCommit(false);// 设置ac的后续更新语句不会立即体现在数据库中，直到调用一次ac.commit(null)
            getHelper().getCityDao().delete(queryAll());
            for (CityListDateResult e : list) {
                getHelper().getCityDao().createOrUpdate(e);
            }
            ac.commit(null);// 体现ac中的数据库操作
        } catch (Exception ex) {
            Log.e("getCommentDao", "batchUpdate exception " + ex.getMessage());
            if (ac != null) {
                try {
                    ac.rollback(null);
                } catch (Exception re) {
                    re.printStackTrace();
                }
            }
        }
    }

    @Override
    public List<CityListDateResult> queryAll() {
        List<CityListDateResult> rows = null;
        try {
            rows = getHelper().getCityDao().queryForAll();
            // Replaces the unordered result of the line above, so rows come back newest first by
            // descending "creatTime".
            rows = getHelper().getCityDao().queryBuilder().orderBy("creatTime", false).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return rows;

    }

    @Override
    public void release() {
        // releaseHelper is called only while this instance holds a helper, so calling release
        // twice lowers OpenHelperManager's usage count just once.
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
    public List<CityListDateResult> queryShopBuilder(String cityName) {
        List<CityListDateResult> rows = null;
        // A null name returns null without touching the database. Otherwise the result is every
        // row whose cityName equals the argument, possibly an empty list, or null on an SQL error.
        if (cityName == null) {
            return null;
        }
        try {
            rows = getHelper().getCityDao().queryBuilder().where().eq("cityName", cityName).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return rows;
    }

    @Override
    public void delete(Long cityId) {
        try {
            DeleteBuilder<CityListDateResult, Long> deleteBuilder =
                    getHelper().getCityDao().deleteBuilder();
            deleteBuilder.where().eq("cityId", cityId);
            deleteBuilder.delete();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteAll() {
        try {
            DeleteBuilder<CityListDateResult, Long> deleteBuilder =
                    getHelper().getCityDao().deleteBuilder();
            // With no where clause the builder removes every row in the city table.
            deleteBuilder.delete();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

}
