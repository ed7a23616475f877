/*
 * Shows the splash layout for three seconds, then opens CommunicationSettingActivity with a fade
 * and finishes itself. While the timer runs, onCreate clears the app's shared_prefs and files
 * directories through deleteFile. deleteFile keeps any entry named remote.xml or Demo.xml, and any
 * entry whose name contains _menu. onDestroy cancels a launch that is still pending and drops
 * drawable references from the splash view tree.
 */
package com.TelbeTra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;

public class SplashActivity extends Activity {
	private static final String	TAG	= "SplashActivity";
	private Handler mHandler;

	@SuppressLint("SdCardPath")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate Start");
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		mHandler = new Handler();
		// The delay is in milliseconds. splashHandler is an inner class, so it starts the next
		// screen and finishes through this activity instance.
		mHandler.postDelayed(new splashHandler(), 3000); // 3秒待機
		
		File shPrefs = new File("/data/data/com.TelbeTra/shared_prefs/");
		deleteFile(shPrefs);
		
		File fileDir = new File("/data/data/com.TelbeTra/files/");
		deleteFile(fileDir);
	}

	/**
	 * <ul>
	 * <li>指定されたファイルを削除する。
	 * <li>ディレクトリの場合は、再帰的削除
	 * </ul>
	 * @param target 削除ファイルもしくはディレクトリ
	 */
	public static boolean deleteFile(File target) {
		Log.d(TAG, "deleteFile Start");
		// 指定されたファイルがディレクトリの場合は、再帰的に削除。
		if (target.isDirectory()) {
			// ファイルのリスト一覧を取得。
			String[] targetArray = target.list();
			// Each recursive call filters its own children, so the keep test applies at every
			// depth. For example, other.xml is deleted while Demo.xml and x_menu.xml stay. A
			// directory that still holds a kept entry is not empty, so its own delete below
			// returns false.
			for (int i= 0 ; i < targetArray.length; i++) {
				Log.d(TAG, "File lists -> "+ targetArray[i]);
				// 削除対象外のファイル（remote.xml、*_menu*、Demo.xml）
				if (!targetArray[i].equals("remote.xml") && targetArray[i].indexOf("_menu") == -1
						&& !targetArray[i].equals("Demo.xml")) {
					Log.d(TAG, "Delete file -> "+ targetArray[i]);
					// A failed child does not stop the loop; later entries are still processed.
					deleteFile(new File(target, targetArray[i]));
				}
			}
		}
	// ファイルもしくは空のディレクトリの場合は、削除する。
		return target.delete();
	}
	
	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy Start");
		// Removes the delayed splashHandler, so leaving the splash early does not still open the
		// next screen when the timer ends.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
		View v =findViewById(R.id.splashview);
		cleanupView(v);
	}
	public final static void cleanupView(View v) {

		if(v instanceof ImageButton) {
			ImageButton ib = (ImageButton)v;
			ib.setImageDrawable(null);
		} else if(v instanceof ImageView) {
			ImageView iv = (ImageView)v;
			iv.setImageDrawable(null);
		} else if(v instanceof SeekBar) {
			SeekBar iv = (SeekBar)v;
			iv.setProgressDrawable(null);
			iv.setThumb(null);
		}
		v.setBackgroundDrawable(null);

		if(v instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) v;
			int nSum = viewGroup.getChildCount();
			for( int i=0; i<nSum; i++) {
				View child = viewGroup.getChildAt(i);
				cleanupView(child);
			}
		}

	}
	class splashHandler implements Runnable {
		public void run() {
			Log.d(TAG, "run Start");
			Intent intent = new Intent(getApplicationContext(), CommunicationSettingActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_fade_in,R.anim.activity_fade_out);
			SplashActivity.this.finish(); // スプラッシュ完全終了
		}
	}
}
