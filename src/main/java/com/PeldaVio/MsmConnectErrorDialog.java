/*
 * Shows an alert with one OK button whose handler does nothing, so tapping it only closes the
 * dialog. show turns the VSM response codes from ConstData ("-1" and "-101" to "-105") into text
 * from string resources, and passes any other message through unchanged.
 */
package com.PeldaVio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.Log;

import com.TelbeTra.R;

/**
 * Error Message Dialog クラス
 * 
 * 
 */
public class MsmConnectErrorDialog {

	/** DialogBuilder */
	private AlertDialog.Builder mAlertDialog;

	/** Log Label */
	private static final String TAG = "MsmConnectErrorDialog";

	/** Resources */
	private Resources mResources;
	
	/**
	 * コンストラクタ
	 * 
	 */
	public MsmConnectErrorDialog(Context c, Resources resources) {
		Log.d(TAG, "MsmConnectErrorDialog Start");
		
		mAlertDialog = new android.app.AlertDialog.Builder(c);

		mAlertDialog.setPositiveButton("O K",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
		
		mResources = resources;
	}

	/**
	 * 表示
	 * 
	 */
	public void show(String message) {
		Log.d(TAG, "show Start");
		
		// The constant sits on the left, so a null message fails every test and reaches setMessage
		// as null.
		if ( ConstData.VSM_ERROR_1.equals(message) ) {
			message = mResources.getString(R.string.vsmError_1);
		} else if ( ConstData.VSM_ERROR_101.equals(message) ) {
			message = mResources.getString(R.string.vsmError_101);
		} else if ( ConstData.VSM_ERROR_102.equals(message) ) {
			message = mResources.getString(R.string.vsmError_102);
		} else if ( ConstData.VSM_ERROR_103.equals(message) ) {
			message = mResources.getString(R.string.vsmError_103);
		} else if ( ConstData.VSM_ERROR_104.equals(message) ) {
			message = mResources.getString(R.string.vsmError_104);
		} else if ( ConstData.VSM_ERROR_105.equals(message) ) {
			message = mResources.getString(R.string.vsmError_105);
		}
		
		
		// The same builder is reused on each call, so every show creates a new dialog with the
		// latest message. mResources must be non-null whenever a code matches.
		mAlertDialog.setMessage(message);
		mAlertDialog.show();
	}
}
