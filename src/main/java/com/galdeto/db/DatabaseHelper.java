/*
 * Defines the SQLite database file "wywl1.db" at schema version 1 on top of
 * OrmLiteSqliteOpenHelper. onCreate builds seven tables from entity classes, and onUpgrade drops
 * the same seven tables and rebuilds them, losing their rows. The typed getters return ORMLite
 * DAOs whose second type parameter is the id type. The DAO classes rely on it in their
 * DeleteBuilder declarations, for example Long for city rows and Integer for planning rows.
 */
package com.galdeto.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.galdeto.entity.Searchhistory;
import com.galdeto.entity.bank.BankCardEntity;
import com.galdeto.entity.city.CityListDateResult;
import com.galdeto.entity.home.BaseEntity;
import com.galdeto.entity.planning.PlanningTypeInfo2;
import com.galdeto.entity.yuyue.AddCkPersonEntity;
import com.galdeto.entity.yuyue.AddServiceEntity;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	// 数据库名
	public final static String DATABASE_NAME = "wywl1.db";

	// 数据库版本号
	public final static int DATABASE_VERSION = 1;

	/**
	 * The null cursor factory selects SQLite's default. SQLite compares DATABASE_VERSION with the
	 * stored version to decide whether onCreate or onUpgrade runs.
	 */
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * 创建表
	 */
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		// A failure in one createTable call jumps straight to the catch, so the tables listed
		// after it are not created. The error is only printed.
		try {
			// 建立多个表
			TableUtils.createTable(connectionSource, Searchhistory.class);
			TableUtils.createTable(connectionSource, BankCardEntity.class);
			TableUtils.createTable(connectionSource, BaseEntity.class);
			TableUtils.createTable(connectionSource, PlanningTypeInfo2.class);
			TableUtils.createTable(connectionSource, AddServiceEntity.class);
			TableUtils.createTable(connectionSource, AddCkPersonEntity.class);
			TableUtils.createTable(connectionSource, CityListDateResult.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新表
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // 先删除再新建的方式好处是：在表字段发生改变时，会自动更新表字段
		// 缺点：表内容会丢失，如果想要表内容不丢失的话必须要保存表内容，可以选用查询，在删除，在新建，在插入的方式
		try {
			// 删除多个表
			TableUtils.dropTable(connectionSource, Searchhistory.class, true);
			// The true flag makes dropTable ignore errors such as a missing table, so the
			// remaining drops still run.
			TableUtils.dropTable(connectionSource, BankCardEntity.class, true);
			TableUtils.dropTable(connectionSource, BaseEntity.class, true);
			TableUtils.dropTable(connectionSource, PlanningTypeInfo2.class, true);
			TableUtils.dropTable(connectionSource, AddServiceEntity.class, true);
			TableUtils.dropTable(connectionSource, AddCkPersonEntity.class, true);
			TableUtils.dropTable(connectionSource, CityListDateResult.class, true);
			// Recreates every table from the current entity classes. Since DATABASE_VERSION is 1,
			// this path runs only after that constant is raised.
			onCreate(database, connectionSource);
		} catch (SQLException e) {
		}
	}


	@Override
	public void close() {
		// Only delegates to the superclass.
		super.close();
	}


	// Dao(面向对象) 获取 表的说明 操作对象实例
	public Dao<Searchhistory, Long> getSearchhistoryDao() throws SQLException {
		return getDao(Searchhistory.class);
	}

	public Dao<BankCardEntity, Long> getBankCardEntityDao() throws SQLException {
		return getDao(BankCardEntity.class);
	}

	public Dao<BaseEntity, String> getBaseEntityDao() throws SQLException {
		return getDao(BaseEntity.class);
	}

	public Dao<PlanningTypeInfo2, Integer> getPlanningDao() throws SQLException {
		return getDao(PlanningTypeInfo2.class);
	}

	public Dao<AddServiceEntity, String> getAddServiceDao() throws SQLException {
		return getDao(AddServiceEntity.class);
	}

	public Dao<AddCkPersonEntity, String> getAddCkPersonDao() throws SQLException {
		return getDao(AddCkPersonEntity.class);
	}

	/**
	 * The DAO behind every CityDaoImpl operation, keyed by a Long id.
	 */
	public Dao<CityListDateResult, Long> getCityDao() throws SQLException {
		return getDao(CityListDateResult.class);
	}
}
