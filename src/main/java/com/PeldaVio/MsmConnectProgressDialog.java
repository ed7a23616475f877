/*
 * Wraps a spinner ProgressDialog with a fixed message that is opened by show and closed by
 * dismiss. Search and back key events are consumed, so those keys do not close it, and the owner
 * calls dismiss when the work ends.
 */
package com.PeldaVio;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

/**
 * Progress Dialog クラス
 * 
 * 
 */
public class MsmConnectProgressDialog {

	/** ProgressDialog */
	private ProgressDialog mProgressDialog;

	/** Log Label */
	private static final String TAG = "MsmConnectProgressDialog";

	/**
	 * コンストラクタ
	 * 
	 */
	public MsmConnectProgressDialog(Context c, String msg) {
		Log.d(TAG, "MsmConnectProgressDialog Start");

		mProgressDialog = new ProgressDialog(c);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage(msg);
		// 検索・戻るキー操作無効
		mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Returning true marks the event as handled, so the dialog's default back
				// handling, which would cancel it, is skipped; other keys return false and are
				// processed as usual.
				if (keyCode == KeyEvent.KEYCODE_SEARCH
						|| keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				} else {
					return false;
				}
			}
		});
	}

	/**
	 * 表示
	 * 
	 */
	public void show() {
		Log.d(TAG, "show Start");

		mProgressDialog.show();
	}

	/**
	 * 閉じるメッソド
	 * 
	 */
	public void dismiss() {
		Log.d(TAG, "dismiss Start");

		// The isShowing check lets dismiss be called when the dialog was never shown or is already
		// closed, without acting on it.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
}
