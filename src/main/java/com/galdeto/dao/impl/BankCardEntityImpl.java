/*
 * Persists BankCardEntity rows, keyed by Long, through an ORMLite DAO. The DAO comes from a
 * DatabaseHelper that getHelper() borrows from OpenHelperManager on first use and release()
 * returns. Saves are single-row createOrUpdate calls. Queries filter on cardType or bankCode, and
 * delete() matches BankCardEntityId. Each method catches SQLException and prints it, so a failed
 * query returns null.
 */
package com.galdeto.dao.impl;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.galdeto.dao.BankCardEntityDao;
import com.galdeto.db.DatabaseHelper;
import com.galdeto.entity.bank.BankCardEntity;

import java.sql.SQLException;
import java.util.List;

public class BankCardEntityImpl implements BankCardEntityDao {
    private DatabaseHelper helper = null;
    private Context mContext = null;

    public BankCardEntityImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void saveOrUpdate(BankCardEntity bankCardEntity) {
        try {
            // createOrUpdate updates the row whose id matches the entity's id and inserts a new
            // row when none does.
            getHelper().getBankCardEntityDao().createOrUpdate(bankCardEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<BankCardEntity> queryAll() {
        List<BankCardEntity> rows = null;
        try {
            // The rows from queryForAll are replaced by the unfiltered builder query; both give
            // every row.
            rows = getHelper().getBankCardEntityDao().queryForAll();
            QueryBuilder<BankCardEntity, Long> queryBuilder = getHelper().getBankCardEntityDao().queryBuilder();
            rows = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return rows;
    }

    @Override
    public void release() {
        // Releasing only a held helper keeps each borrow paired with at most one release.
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
    public List<BankCardEntity> queryBankCardEntity(String cardType) {
        List<BankCardEntity> rows = null;
        // A null cardType returns null without a query, and a type with no cards gives an empty
        // list.
        if (cardType == null) {
            return null;
        }
        try {


            Dao<BankCardEntity, Long> dao = getHelper().getBankCardEntityDao();
            QueryBuilder<BankCardEntity, Long> builder = dao.queryBuilder();
            builder.where().eq("cardType", cardType);
            rows = builder.query();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return rows;
    }


    @Override
    public List<BankCardEntity> queryBankCardforCodeEntitys(String bankCode) {
        List<BankCardEntity> rows = null;
        if (bankCode == null) {
            return null;
        }
        try {

            Dao<BankCardEntity, Long> dao = getHelper().getBankCardEntityDao();
            QueryBuilder<BankCardEntity, Long> builder = dao.queryBuilder();
            // Filters on the bankCode column; a null argument returns null before reaching here.
            builder.where().eq("bankCode", bankCode);
            rows = builder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return rows;
    }



    @Override
    public void delete(Long id) {
        DeleteBuilder<BankCardEntity, Long> deleteBuilder = null;
        try {
            deleteBuilder = getHelper().getBankCardEntityDao().deleteBuilder();
            // Deletes by the BankCardEntityId column; a value with no matching row deletes
            // nothing.
            deleteBuilder.where().eq("BankCardEntityId", id);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteAll() {
        DeleteBuilder<BankCardEntity, Long> deleteAllBuilder = null;
        try {
            deleteAllBuilder = getHelper().getBankCardEntityDao().deleteBuilder();
            // With no where clause, the builder deletes every card row.
            deleteAllBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }



}
