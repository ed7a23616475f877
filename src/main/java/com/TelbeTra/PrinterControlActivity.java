/*
 * Shows the printer-control preference screen (paper cut, paper feed, print cancel) for the
 * printer whose serial number arrives in the launching intent. A choice is confirmed in a dialog,
 * then setupInfo runs the command on a worker thread through the shared RemoteCommon, picking the
 * live or demo call from the saved connect and demo flags, and posts the message and follow-up
 * steps back to the main thread through handler. After a positive result it calls remotePanelCall,
 * checks resultFlg in the "put" preferences and rewrites the paper-cut list value from the
 * per-printer "_remote" preferences. Static fields hold the connection parameters and preference
 * handles that the listeners and worker threads share. Result code -2 carries a home request up
 * through the callers.
 */
package com.TelbeTra;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.SoldeTec.ConnectProgressDialog;
import com.PeldaVio.RemoteCommon;

public class PrinterControlActivity extends PreferenceActivity
			implements View.OnClickListener{

	private static final String TAG = "PrinterControlActivity";
	String SerialNum;
	Handler handler;
	private SharedPreferences put;
	/**
	 * Mode codes passed as the first argument to RemoteCommon; PAPER_FEED is used only as the
	 * request code for PaperFeedActivity, and REMOTE_START is sent from remoteStartDialogShow.
	 */
	static final int REMOTE_START = 1001;
	static final int PAPER_CUT = 2119;
	static final int PRINT_CANCEL = 2120;
	static final int PAPER_FEED = 2320;
	static int imode;

	/**
	 * One instance shared by every instance of this screen; setupInfo and the update button set
	 * mContext and mSerial on it before each call.
	 */
	static RemoteCommon remoteCommon = new RemoteCommon();
	/**
	 * Written by the worker thread in setupInfo and read by the runnable it posts to the main
	 * thread; starts at -1 and keeps the last code between commands.
	 */
	static int intRetCode = -1;

	Preference prefTemp;

	/**
	 * ip and act come from the intent in onCreate and are reused by every command sent from this
	 * screen.
	 */
	static String ip;
	static String act;
	static String seq;

	/**
	 * Per-printer file named SerialNum+"_remote"; its CutType and CutPress entries build the
	 * paper-cut list value.
	 */
	static SharedPreferences pref_remote;
	static SharedPreferences.Editor pref_remote_edit;

	/**
	 * Default preferences backing the keys of the preference screen.
	 */
	static SharedPreferences sp;
	static SharedPreferences.Editor sp_edit;

	@SuppressLint("WorldReadableFiles")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG,"onCreate Start");

		super.onCreate(savedInstanceState);
		setContentView(R.layout.preference_list);

		ImageButton remotepanelBtn = (ImageButton) findViewById(R.id.remotepanelBtn);
		remotepanelBtn.setImageResource(R.xml.remotepanel_btn);
		// These four buttons stay disabled; only home and update get this activity as click
		// listener.
		remotepanelBtn.setEnabled(false);
		ImageButton alertBtn = (ImageButton) findViewById(R.id.alertBtn);
		alertBtn.setImageResource(R.xml.alert_btn);
		alertBtn.setEnabled(false);
		ImageButton printerStatusBtn = (ImageButton) findViewById(R.id.printerStatusBtn);
		printerStatusBtn.setImageResource(R.xml.printer_status_btn);
		printerStatusBtn.setEnabled(false);
		ImageButton partsInfoBtn = (ImageButton) findViewById(R.id.partsInfoBtn);
		partsInfoBtn.setImageResource(R.xml.parts_info_btn);
		partsInfoBtn.setEnabled(false);

		ImageButton homeBtn = (ImageButton) findViewById(R.id.homeBtn);
		homeBtn.setImageResource(R.xml.home_btn);
		homeBtn.setOnClickListener(this);
		Button updateBtn = (Button) findViewById(R.id.updateBtn);
		updateBtn.setOnClickListener(this);


		TextView headerText = (TextView)findViewById(R.id.headerText);
		TextView pankuzu = (TextView)findViewById(R.id.pankuzu);

		Intent intent = getIntent();

		// SerialNum must have at least three characters, since substring(0,3) is taken from it
		// below and in putPreference.
		SerialNum = intent.getStringExtra("SERIAL_NUM");
		ip = intent.getStringExtra("RemoteIP");
		act = intent.getStringExtra("ACTIVE_CODE");

                //ユーザー用メニューから"Paper Cut","Paper Feed","Print Cancel"が選択された場合の処理

		// Preferenceの取得
		// PF/PCからPF発行されるMode(r_mode)をプリファレンスに保持する
		pref_remote = getSharedPreferences(SerialNum+"_remote",MODE_PRIVATE);
		pref_remote_edit = pref_remote.edit();

		sp = PreferenceManager.getDefaultSharedPreferences(this);
		// The list value is seeded before the XML is loaded so the list shows the current cut
		// settings, e.g. CutType "1" and CutPress "3" give "1,3"; missing entries give ",".
		sp_edit = sp.edit();

		// 定義ファイルから取得
		sp_edit.putString("r_PaperCut_Key", pref_remote.getString("CutType","") + "," + pref_remote.getString("CutPress",""));

		sp_edit.commit();

		put = getSharedPreferences("put",MODE_PRIVATE);

        	//選択されたメニューの一覧からひとつ前の選択画面へ戻る場合は
        	//ひとつ前の受け取り元画面から受け取ったプリファレンスファイル名を取得する
		SharedPreferences sp = getSharedPreferences(SerialNum+"_menu",MODE_PRIVATE);
                //各プリファレンスに定義されている選択メニューの一覧表示
                headerText.setText(R.string.r_PrinterCtl);

                //パンくずの内容
	    	if (sp.getInt("MyMenuFlag", -1) == 1){
					// The sp used here is a local holding SerialNum+"_menu" and shadows the static
					// default preferences only within onCreate; MyMenuFlag 1 selects the
					// r_Path_140 breadcrumb, any other value, including the default -1, selects
					// r_Path_52.
					pankuzu.setText(R.string.r_Path_140);
			} else {
					pankuzu.setText(R.string.r_Path_52);
			}

			// HI3 and IQ2 serials load a layout where only print cancel gets a listener; the print
			// cancel key is looked up without a null check, so both layouts must define it.
			if(((SerialNum.substring(0,3).equals("HI3"))) || ((SerialNum.substring(0,3).equals("IQ2")))){
				addPreferencesFromResource(R.xml.printercontrolpref_426);
			}else{
				addPreferencesFromResource(R.xml.printercontrolpref);

				ListPreference listPreference = (ListPreference)getPreferenceScreen().findPreference("r_PaperCut_Key");
				listPreference.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				listPreference.setEnabled(true);

				Preference paperFeed = getPreferenceScreen().findPreference("r_PaperFeed_Key");
				paperFeed.setOnPreferenceClickListener(paperfeed_Preference_OnPreferenceClickListener);
				paperFeed.setEnabled(true);
		    }

            Preference printCancel = getPreferenceScreen().findPreference("r_PrintCancel_Key");
			printCancel.setOnPreferenceClickListener(cancel_Preference_OnPreferenceClickListener);
           	printCancel.setEnabled(true);

	}

    /**
     * Returns false so the list does not store the picked value; the value is written only by
     * putPreference after a positive result, so a declined or failed command leaves the old choice
     * shown.
     */
    private Preference.OnPreferenceChangeListener listPreference_OnPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			Log.d(TAG,"onPreferenceChange Start");

			Log.d(TAG, "変更(PaperCut):" + newValue);
			Log.d(TAG, "　プリファレンス:" + sp.getString("r_PaperCut_Key", ""));

			// The new value, e.g. "1,3", is split on commas into command parameters in setupInfo.
			updateDialogShow(PAPER_CUT, String.valueOf(newValue));
	    	return false;
	    }
    };

    private Preference.OnPreferenceClickListener paperfeed_Preference_OnPreferenceClickListener = new Preference.OnPreferenceClickListener() {
    	public boolean onPreferenceClick(Preference preference) {
			Log.d(TAG,"onPreferenceClick Start");
    		// PaperFeed画面へ移動
    		// PF/PCからPFを再度行う時に必要なパラメータを渡す。
    		Intent intent = getIntent();
    		// Forwards the four extras this screen received; PaperFeedActivity's result code is
    		// handled in onActivityResult.
    		Intent activity = new Intent(getApplicationContext(),  PaperFeedActivity.class);
    		activity.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
    		activity.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
    		activity.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));
    		activity.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));
    		startActivityForResult(activity, PAPER_FEED);

	    	return true;

    	}
    };

    private Preference.OnPreferenceClickListener cancel_Preference_OnPreferenceClickListener = new Preference.OnPreferenceClickListener() {
    	public boolean onPreferenceClick(Preference preference) {
			Log.d(TAG,"onPreferenceClick Start");
    		// Empty info reaches setupInfo as a one-element array holding "".
    		updateDialogShow(PRINT_CANCEL,"");
	    	return false;
    	}
    };

    /**
     * Yes runs setupInfo with the same mode and info; no only closes the dialog. PRINT_CANCEL gets
     * its own prompt, every other mode the generic update confirmation.
     */
    private void updateDialogShow(final int mode, final String info){
    	Log.d(TAG,"updateDialogShow Start");
		String str = "";
		if (mode == PRINT_CANCEL) {
			str = getString(R.string.r_msg_48);
		} else {
			str = getString(R.string.r_UpdateConfirm);
		}
		new AlertDialog.Builder(this)
		.setTitle(R.string.r_Confirm)
		.setMessage(str)
		.setPositiveButton(R.string.yes,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				setupInfo(mode, info);
			}})
		.setNegativeButton(R.string.no,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}})
			.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Back and search are consumed so the dialog closes only through its buttons.
					if(KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode){
						return true;
					}
				return false;
			}})
        .show();

	}

	private void setupInfo(final int mode, final String setInfo){
		Log.d(TAG,"setupInfo Start");

		Log.d(TAG,"  mode   :"+String.valueOf(mode));
		Log.d(TAG,"  setInfo:"+setInfo);
		// For example "1,3" becomes ["1","3"], while "" becomes [""], because String.split keeps a
		// lone empty string.
		final String[] info = setInfo.split(",");
		for(int i = 0;i<info.length;i++){
			Log.d(TAG,"  remoteExecCmd param("+String.valueOf(i)+")"+info[i]);
		}

		final ConnectProgressDialog dialog = new ConnectProgressDialog(this,getString(R.string.r_msg_0));

		dialog.show();

		// new Handler() binds to the calling thread's looper; setupInfo is called from dialog
		// button clicks on the main thread, so every post below runs there.
		handler = new Handler();
		new Thread(new Runnable(){
			String message = "";
			@SuppressLint("WorldReadableFiles")
			@Override
			public void run(){
				remoteCommon.mContext = getApplicationContext();
        		remoteCommon.mSerial = SerialNum;

        		//接続状態を取得
    			SharedPreferences prefs = getSharedPreferences("connect", MODE_PRIVATE);
        		final String cFlg = prefs.getString("connectFlg", "");

        		//処理対象プリンタのデモフラグ取得
        		String demoFlg = "0";
        		SharedPreferences prefDemo = getSharedPreferences("Demo", MODE_PRIVATE);

        		// cFlg "0" reads DemoFlg_VSM, "1" reads the key for this printer name, and any
        		// other value leaves demoFlg at "0", the live path.
        		if(cFlg.equals("0")){
        			demoFlg = prefDemo.getString("DemoFlg_VSM", "0");
        		}else{
        			if(cFlg.equals("1")){
        				demoFlg = prefDemo.getString("DemoFlg_Direct_"+getIntent().getStringExtra("PRINTER_NAME"), "0");
        			}
        		}

        		Log.d(TAG,"  デモフラグ："+demoFlg);

        		// demoFlg "1" runs the demo command, and with cFlg "1" its code is replaced by
        		// -12; any other flag value leaves intRetCode as it was.
        		if(demoFlg.equals("0")){
    	        	intRetCode = remoteCommon.remoteExecCmd(mode, ip, act, info);
        		}else{
        			if(demoFlg.equals("1")){
        				intRetCode = remoteCommon.remoteExecCmd_Demo(mode, ip, act, info);
        				if(cFlg.equals("1")){
        					intRetCode = -12;
        				}
        			}
        		}

        		Log.d(TAG,String.valueOf(mode)+"_retCode:"+String.valueOf(intRetCode));
				Log.d(TAG,String.valueOf(mode)+"_connectFlg(Str):"+cFlg);

            	//メッセージを取得し、後のshowDialogで処理させる
				if(cFlg.equals("1")) {
					// With cFlg "1" the message is always r_msg_66; otherwise getRemoteMsg builds
					// it from mode and code, and Integer.parseInt needs cFlg to be a number here.
					message = getString(R.string.r_msg_66);
				}else{
            		message = remoteCommon.getRemoteMsg(mode, intRetCode, Integer.parseInt(cFlg));
				}

            	// A positive code calls the live or demo remotePanelCall, then a resultFlg other
            	// than 1 (default 0) replaces the message with r_msg_29.
            	if(intRetCode > 0){
            		if(demoFlg.equals("0")){
                		remoteCommon.remotePanelCall(getApplicationContext(), ip, act, SerialNum);
            		}else{
            			if(demoFlg.equals("1")){
                			remoteCommon.remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
            			}
            		}

            		if(put.getInt("resultFlg", 0) != 1){
            			message = getString(R.string.r_msg_29);	        		// (Remote)接続成功かつ定義ファイルの書き込み失敗
            		}
				}

            		//メッセージの表示
				handler.post(new Runnable() {
                    @Override
                    public void run() {
						if(message.length() > 0){
                    			Log.d(TAG,"message:"+message);
                		}else{
                			Log.d(TAG,"message:empty");
                    	}

						Log.d(TAG, String.valueOf(mode)+"_ret:" + String.valueOf(intRetCode));

						// Positive codes show the message, refresh the list value and reset remote
						// mode; -10 to -13 reset remote mode, then either offer a remote start or
						// toast and set RESULT_OK; any other code only shows the message.
						if(intRetCode > 0){
							if(message.length() > 0){
							    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
							}

							putPreference();

							remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);

						}else if(intRetCode==-10 || intRetCode==-11|| intRetCode==-12|| intRetCode==-13){

							remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);

							// Example: -12 with cFlg "0" asks whether to start remote mode, using
							// the message as prompt; a demo run with cFlg "1" is also forced to
							// -12 but falls to the toast branch.
							if(intRetCode==-12 && cFlg.equals("0")){
								remoteStartDialogShow(message);
			    			}else{
								if(message.length() > 0){
									Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
								}
				    			//問題がある場合PF/PCの呼び出し元となったMSCに戻る
								setResult(RESULT_OK, getIntent());
							}

		            	}else{
		            		if(message.length() > 0){
		            			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
		            		}
		            	}
                    }
                });

            	//プログレスダイアログの非表示
				handler.post(new Runnable() {
            		@Override
            		public void run() {
            			// Posted after the result runnable, and the handler runs posts in order,
            			// so the dialog is dismissed only after the result has been handled.
            			dialog.dismiss();
            		}
            	});
			}
		}).start();

	}

	//
	// リモート開始処理
	//
		private void remoteStartDialogShow(String str){
			// Yes reruns setupInfo with REMOTE_START and empty info; that call uses the same
			// result handling, so another -12 with cFlg "0" shows this dialog again.
			Log.d(TAG,"remoteStartDialogShow Start");
			new AlertDialog.Builder(this)
			.setTitle(R.string.r_Confirm)
			.setMessage(str)
			.setPositiveButton(R.string.yes,new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					setupInfo(REMOTE_START,"");
				}})
			.setNegativeButton(R.string.no,new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}})
				.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if(KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode){
							return true;
						}
					return false;
				}})
	        .show();
		}

    //プリファレンスの更新処理
    private void putPreference(){
    	Log.d(TAG,"putPreference Start");

    	// Preferenceの反映
    	if(((SerialNum.substring(0,3).equals("HI3"))) || ((SerialNum.substring(0,3).equals("IQ2")))){
    	}else{

    		// The HI3/IQ2 layout has no paper-cut list, so nothing happens for them; otherwise
    		// CutType and CutPress are read again and joined as in onCreate.
    		sp_edit.putString("r_PaperCut_Key", pref_remote.getString("CutType","") + "," + pref_remote.getString("CutPress",""));

    		sp_edit.commit();

    		try{
    			Preference preference = getPreferenceScreen().findPreference("r_PaperCut_Key");
    			if(preference != null){
    				// Calls the helper directly instead of the change listener, which would return
    				// false and open the confirmation dialog again; the catch covers a failed cast
    				// or other runtime error while updating the list.
    				listPreference_OnPreferenceChange(preference, sp.getString("r_PaperCut_Key", ""));
    			}
    		}catch (RuntimeException e) {
    			e.printStackTrace();
    		}
    	}

    }

    /**
     * Sets the list's value from newValue and always returns true; used only by putPreference.
     */
    private boolean listPreference_OnPreferenceChange(final Preference preference, final Object newValue){
		Log.d(TAG,"listPreference_OnPreferenceChange Start");

    	ListPreference listPref = (ListPreference)preference;
    	listPref.setValue(String.valueOf(newValue));

    	return true;
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG,"onActivityResult Start");

		Log.d(TAG,"  requestCode:"+requestCode);
		Log.d(TAG,"  resultCode:"+resultCode);

		// A -2 from PaperFeedActivity makes this screen also finish with -2, so a home request
		// passes on to whoever started it; other result codes are ignored.
		switch(resultCode){
			case -2:
				this.setResult(-2, null);
				this.finish();
				break;
			default:
				break;
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
    	Log.d(TAG,"onKeyDown Start");

        Intent intent = new Intent();
        switch (keyCode) {
            // Back finishes with RESULT_OK and an empty intent; the method returns false for every
            // key, including back.
            case KeyEvent.KEYCODE_BACK:
                // 親に渡すintentを生成
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
        return false;
    }

	@Override
    public void onClick(final View v){
    	Log.d(TAG,"onClick Start");

    	switch(v.getId()){
    		case R.id.homeBtn:
    			// Finishes with -2, the same home code forwarded in onActivityResult.
    			this.setResult(-2, null);
    			this.finish();
    			break;
    		case R.id.updateBtn:
    			// Update sends no command: it only calls remotePanelCall on a fresh RemoteCommon,
    			// live or demo by the same flag rules as setupInfo, though the shared static
    			// instance still gets mContext and mSerial set.
    			handler = new Handler();
    			final ConnectProgressDialog dialog = new ConnectProgressDialog(this,getString(R.string.r_msg_0));
    			dialog.show();
    			new Thread(new Runnable(){
    				@SuppressLint("WorldReadableFiles")
    				@Override
    				public void run(){
    					remoteCommon.mContext = getApplicationContext();
    	        		remoteCommon.mSerial = SerialNum;

    	        		//接続状態を取得
    	    			SharedPreferences prefs = getSharedPreferences("connect", MODE_PRIVATE);
    	        		String cFlg = prefs.getString("connectFlg", "");

    	        		//処理対象プリンタのデモフラグ取得
    	        		String demoFlg = "0";
    	        		SharedPreferences prefDemo = getSharedPreferences("Demo", MODE_PRIVATE);

    	        		if(cFlg.equals("0")){
    	        			demoFlg = prefDemo.getString("DemoFlg_VSM", "0");
    	        		}else{
    	        			if(cFlg.equals("1")){
    	        				demoFlg = prefDemo.getString("DemoFlg_Direct_"+getIntent().getStringExtra("PRINTER_NAME"), "0");
    	        			}
    	        		}

    	        		Log.d(TAG,"  デモフラグ："+demoFlg);

    	        		if(demoFlg.equals("0")){
	    	        		RemoteCommon rCommon;
	    					rCommon = new RemoteCommon();
	    					rCommon.remotePanelCall(getApplicationContext(), ip, act, SerialNum);
    	        		}else{
    	        			if(demoFlg.equals("1")){
    	        				RemoteCommon rCommon;
    	    					rCommon = new RemoteCommon();
    		        			rCommon.remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
    	        			}
    	        		}

    					// The three posts run in order on the main thread: the resultFlg toast,
    					// then putPreference, then dismissing the progress dialog.
    					handler.post(new Runnable() {
                            @Override
                            public void run() {
		    	                if(put.getInt("resultFlg", 0) != 1){
		    	    	        		Toast.makeText(getApplicationContext(), getString(R.string.r_msg_29), Toast.LENGTH_SHORT).show();
		    	                }
                            }
    					});

    					handler.post(new Runnable() {
                            @Override
                            public void run() {
    	    					// Preferenceの反映
    	    					putPreference();
                            }
    					});

    					handler.post(new Runnable() {
                                @Override
                                public void run() {
                                	dialog.dismiss();
                                }
                    	});
    				}
    			}).start();
    			break;
    	}

    }

    @Override
    protected void onDestroy() {
    	Log.d(TAG,"onDestroy Start");
        super.onDestroy();
        // The view tree is cleared after super.onDestroy has run.
        View v = findViewById(R.id.preference_list);
        cleanupView( v );
    }

    /**
     * Walks the tree depth-first, clearing each view's image, progress and thumb drawables, or
     * text, and every view's background; ImageButton is tested before ImageView because it is a
     * subclass. The view passed in must not be null.
     */
    public static final void cleanupView(View view) {
        if(view instanceof ImageButton) {
            ((ImageButton)view).setImageDrawable(null);
        } else if(view instanceof ImageView) {
            ((ImageView)view).setImageDrawable(null);
        } else if(view instanceof SeekBar) {
            ((SeekBar)view).setProgressDrawable(null);
            ((SeekBar)view).setThumb(null);
        } else if(view instanceof TextView) {
            ((TextView)view).setText(null);
        }

        view.setBackgroundDrawable(null);

        if(view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup)view;
            int len = vg.getChildCount();
            for(int i = 0; i < len; ++i) {
                // The child count is read once before the loop, so the tree must not change while
                // it is being cleared.
                cleanupView(vg.getChildAt(i));
            }
        }
    }
}
