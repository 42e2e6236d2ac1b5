/*
 * Keeps PlanningTypeInfo2 rows in the shared ORMLite database, using the same pattern of a lazily
 * acquired helper and a balancing release. Reads return all rows, rows whose "isCheck" column
 * equals a string, or rows whose "id" equals an integer. They return null for a null argument or
 * an SQL error. The list form of saveOrUpdate clears the table using queryAll's result and inserts
 * the new list before a manual commit. If that fails it rolls back, and errors from the rollback
 * itself are discarded.
 */
package com.galdeto.dao.impl;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.galdeto.dao.PlanningEntityDao;
import com.galdeto.db.DatabaseHelper;
import com.galdeto.entity.planning.PlanningTypeInfo2;

import java.sql.SQLException;
import java.util.List;

/***
 * 规划处理类
 */
public class PlanningEntityImpl implements PlanningEntityDao {

    private DatabaseHelper helper = null;

    private Context mContext = null;

    public PlanningEntityImpl(Context context) {
        this.mContext = context;
    }

    @Override
    public void saveOrUpdate(PlanningTypeInfo2 planningEntity) {
        try {
            getHelper().getPlanningDao().createOrUpdate(planningEntity);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both the failed write and any rollback failure leave no log entry here, so a caller sees the
     * same normal return whether the replacement worked or not.
     */
    @Override
    public void saveOrUpdate(List<PlanningTypeInfo2> list) {
        com.j256.ormlite.android.AndroidDatabaseConnection ac = null;
        try {
            ac = new com.j256.ormlite.android.AndroidDatabaseConnection(getHelper().getWritableDatabase(), true);
            ac.setAutoCommit(false);// 设置ac的后续更新语句不会立即体现在数据库中，直到调用一次ac.commit(null)
            // Deletes exactly the rows queryAll returned, which at this point is the whole table.
            getHelper().getPlanningDao().delete(queryAll());
            for (PlanningTypeInfo2 e : list) {
                getHelper().getPlanningDao().createOrUpdate(e);
            }
            ac.commit(null);// 体现ac中的数据库操作
        } catch (Exception ex) {
            if (ac != null) {
                try {
                    ac.rollback(null);
                } catch (SQLException ignored) {
                }
            }
        }
    }

    @Override
    public List<PlanningTypeInfo2> queryAll() {
        List<PlanningTypeInfo2> rows = null;
        try {
            rows = getHelper().getPlanningDao().queryForAll();
            // Overwrites the result of the line above. No ordering is applied, so rows arrive in
            // whatever order SQLite returns them.
            rows = getHelper().getPlanningDao().queryBuilder().query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return rows;

    }

    @Override
    public void release() {
        // Guarded so that repeated release calls do not lower OpenHelperManager's usage count more
        // than once for one acquisition.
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
    public List<PlanningTypeInfo2> queryBaseEntity(String serviceType) {
        List<PlanningTypeInfo2> rows = null;
        // The serviceType string is compared against the "isCheck" column. For example, passing
        // "1" returns the rows whose isCheck value is "1".
        if (serviceType == null) {
            return null;
        }
        try {
            rows = getHelper().getPlanningDao().queryBuilder().where().eq("isCheck", serviceType).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return rows;
    }

    @Override
    public List<PlanningTypeInfo2> queryPlanningEntitys(Integer planId) {
        List<PlanningTypeInfo2> rows = null;
        // A null planId returns null at once. Otherwise the query matches on the "id" column, the
        // same column delete filters on.
        if (planId == null) {
            return null;
        }
        try {
            rows = getHelper().getPlanningDao().queryBuilder().where().eq("id", planId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return rows;
    }

    @Override
    public void delete(Integer planId) {
        try {
            DeleteBuilder<PlanningTypeInfo2, Integer> deleteBuilder =
                    getHelper().getPlanningDao().deleteBuilder();
            // Unlike queryPlanningEntitys, there is no null guard, so planId goes straight into
            // the where clause.
            deleteBuilder.where().eq("id", planId);
            deleteBuilder.delete();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteAll() {
        try {
            DeleteBuilder<PlanningTypeInfo2, Integer> deleteBuilder =
                    getHelper().getPlanningDao().deleteBuilder();
            // No where clause, so every planning row is removed.
            deleteBuilder.delete();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

}
