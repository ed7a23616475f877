/*
 * Callback that holds database work, which AbstractDaoBase.execute runs inside one transaction.
 */
package com.PeldaVio;

import android.database.sqlite.SQLiteDatabase;

public abstract class Closure {

	public abstract void execute(SQLiteDatabase db);
}
