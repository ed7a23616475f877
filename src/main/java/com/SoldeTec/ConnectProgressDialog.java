/*
 * Exposes MsmConnectProgressDialog under this package, passing context and message straight to its
 * constructor.
 */
package com.SoldeTec;

import android.content.Context;

import com.PeldaVio.MsmConnectProgressDialog;

/**
 * Progress Dialog クラス（MsmConnectProgressDialog と同じもの）
 */
public class ConnectProgressDialog extends MsmConnectProgressDialog {

	public ConnectProgressDialog(Context c, String msg) {
		super(c, msg);
	}
}
