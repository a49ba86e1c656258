/*
 * Opens the private colonelnet.db database and gives key-value access to the r_value table. The
 * handle is static, so the no-argument constructor works only after a Context constructor has run
 * in the process.
 */
package com.landerex;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 本地数据库：r_value 保存键值（登录账号与密码），其余为缓存表
 */
public class DbHelper {
	private static final String[] SCHEMA = {
			"create table if not exists r_value (r_key text primary key, r_value text)",
			"create table if not exists lbt (id integer primary key, url text)",
			"create table if not exists lbtpic (id integer primary key, path text)",
			"create table if not exists kecheng (id integer primary key, content text)" };
	private static SQLiteDatabase db;

	public DbHelper(Context context) {
		db = context.openOrCreateDatabase("colonelnet.db", Context.MODE_PRIVATE, null);
		// Every statement uses if not exists, so constructing again keeps the existing tables and
		// rows.
		for (String sql : SCHEMA) {
			db.execSQL(sql);
		}
	}

	public DbHelper() {
	}

	public String getValue(String key) {
		Cursor c = db.rawQuery("select r_value from r_value where r_key=?", new String[] { key });
		try {
			// A key with no row gives null.
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	public void setValue(String key, String value) {
		// r_key is the primary key, so writing an existing key replaces its value instead of
		// adding a row.
		db.execSQL("insert or replace into r_value (r_key, r_value) values (?, ?)", new Object[] { key, value });
	}

	public void execSQL(String sql) {
		db.execSQL(sql);
	}
}
