/*
 * Opens the SQLite file remote_panel.db at version 1 and creates its schema on the first open.
 * getInstance keeps one helper in a static field that the DAOs share, and onCreate builds the
 * RegistMsm table inside a transaction.
 */
package com.PeldaVio;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * SQLiteのオープン・ヘルパークラス
 * 
 * 
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	
	/**　Tag Name */
	private static String TAG = "DatabaseHelper";

	/** DB名 */
	private static final String DB_NAME = "remote_panel.db";

	/** DBのバージョン */
	private static final int DB_VER = 1;

	/** 自身オブジェクト */
	private static DatabaseHelper sDbHelper;

	/**
	 * イントンスを返す
	 * 
	 * @param c
	 * @return
	 */
	public static DatabaseHelper getInstance(Context c) {
		Log.d(TAG, "getInstance Start");
		// The helper is built with the first caller's Context; contexts passed on later calls are
		// not used.
		if (sDbHelper == null) {
			sDbHelper = new DatabaseHelper(c);
		}
		return sDbHelper;
	}

	/**
	 * コンストラクタ
	 * 
	 * @param c
	 */
	public DatabaseHelper(Context c) {
		super(c, DB_NAME, null, DB_VER);
		
		Log.d(TAG, "DatabaseHelper Start");
	}

	/**
	 * onCreate
	 * 
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d(TAG, "onCreate Start" );
        
		db.beginTransaction();
		try {
			// RegistMsmテーブル作成
			RegistMsmDao.createTable(db);
			
			// Reached only if createTable returns. An exception is caught with no handling, so
			// endTransaction rolls back and onCreate returns normally.
			db.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * onUpgrade
	 * 
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
