/*
 * Base for the table access objects: each instance takes the one shared helper from
 * DatabaseHelper.getInstance, and execute runs a Closure against a writable database inside a
 * single transaction.
 */
package com.PeldaVio;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * DAOの基底クラス
 * 
 */
public abstract class AbstractDaoBase {

	/** DB Open Helper */
	protected DatabaseHelper mDbHelper;

	/**
	 * コンストラクタ
	 * 
	 * @param context
	 */
	public AbstractDaoBase(Context context) {
		// DBヘルパー生成
		if (mDbHelper == null) {
			mDbHelper = DatabaseHelper.getInstance(context);
		}
	}

	/**
	 *
	 * @return テーブル名
	 */
	public abstract String getTableName();

	/**
	 *
	 * @return カラムリスト
	 */
	public abstract List<String> getColumnNames();

	/**
	 * DBメイン処理実行
	 * 
	 * @param closure
	 */
	public void execute(Closure closure) {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			closure.execute(db);
			db.setTransactionSuccessful();
		} finally {
			// The transaction ends before the database closes; if the closure throws, no success
			// mark is set, so its work rolls back and the exception propagates.
			db.endTransaction();
			db.close();
		}
	}
}
