/*
 * Persists Searchhistory entries through the shared ORMLite helper. Entries are saved one at a
 * time and listed in order, either all of them or filtered by id or by type. They can be deleted
 * by type, by id or all at once. Listings are ordered newest first: queryAll by descending
 * "creatTime", the filtered queries by descending "searchhistoryId". Errors are printed and
 * dropped, and every query returns null on an SQL error.
 */
package com.galdeto.dao.impl;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.galdeto.dao.SearchhistoryDao;
import com.galdeto.db.DatabaseHelper;
import com.galdeto.entity.Searchhistory;

import java.sql.SQLException;
import java.util.List;

/***
 * 搜索历史处理类
 */
public class SearchhistoryImpl implements SearchhistoryDao {

    private DatabaseHelper helper = null;

    private Context mContext = null;

    public SearchhistoryImpl(Context context) {
        this.mContext = context;
    }

    @Override
    public void saveOrUpdate(Searchhistory searchhistory) {
        try {
            // createOrUpdate inserts a new row, or updates the existing one when a row with the
            // same id is already stored.
            getHelper().getSearchhistoryDao().createOrUpdate(searchhistory);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }


    @Override
    public List<Searchhistory> queryAll() {
        List<Searchhistory> rows = null;
        try {
            rows = getHelper().getSearchhistoryDao().queryForAll();
            // Overwrites the result of the line above with rows sorted by descending creatTime.
            rows = getHelper().getSearchhistoryDao().queryBuilder().orderBy("creatTime", false).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return rows;

    }

    @Override
    public void release() {
        // releaseHelper runs only while a helper is held, which keeps OpenHelperManager's usage
        // count balanced with getHelper.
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
    public List<Searchhistory> queryShareBuilder(Long searchhistoryid) {
        List<Searchhistory> rows = null;
        if (searchhistoryid == null) {
            return null;
        }
        try {
            // The filter matches a single id value, so the descending order matters only if
            // several rows share it.
            rows = getHelper().getSearchhistoryDao().queryBuilder().orderBy("searchhistoryId", false).where().eq("searchhistoryId", searchhistoryid).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return rows;
    }

    @Override
    public List<Searchhistory> queryShareBuilders(String type) {
        List<Searchhistory> rows = null;
        if (type == null) {
            return null;
        }
        try {
            // Returns every entry of one type with the largest searchhistoryId first, or null for
            // a null type.
            rows = getHelper().getSearchhistoryDao().queryBuilder().orderBy("searchhistoryId", false).where().eq("type", type).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return rows;
    }

    /**
     * This overload and delete(Long) differ only by parameter type, so a call with a bare null
     * literal does not compile. Callers must pass a typed value.
     */
    @Override
    public void delete(String type) {
        try {
            DeleteBuilder<Searchhistory, Long> deleteBuilder =
                    getHelper().getSearchhistoryDao().deleteBuilder();
            deleteBuilder.where().eq("type", type);
            deleteBuilder.delete();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void delete(Long searchhistoryid) {
        try {
            DeleteBuilder<Searchhistory, Long> deleteBuilder =
                    getHelper().getSearchhistoryDao().deleteBuilder();
            deleteBuilder.where().eq("searchhistoryId", searchhistoryid);
            deleteBuilder.delete();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteAll() {
        try {
            DeleteBuilder<Searchhistory, Long> deleteBuilder =
                    getHelper().getSearchhistoryDao().deleteBuilder();
            // No where clause, so every search history row of every type is removed.
            deleteBuilder.delete();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

}
