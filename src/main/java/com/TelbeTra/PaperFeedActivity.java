/*
 * Lets the user set a paper feed amount and send a backward, stop or forward feed command to a
 * remote printer for the serial number and address passed in the launching Intent. A text watcher
 * enables the three command buttons only while the field holds a number from 1 to 1000. Touching
 * the field opens DrumPickerActivity, and its result is written back into the field. Each button
 * stores its mode in the static imode and asks for confirmation. A Yes answer runs setupInfo,
 * which sends the command on a worker thread and posts the outcome back to the UI thread through a
 * Handler.
 */
package com.TelbeTra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.SoldeTec.ConnectProgressDialog;
import com.PeldaVio.RemoteCommon;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * Handles its own button clicks and field touches, so onClick and onTouch dispatch on the view id
 * or action.
 */
public class PaperFeedActivity extends Activity implements View.OnClickListener, View.OnTouchListener{

    private static final String TAG = "PaperFeedActivity";

	/**
	 * These three codes are stored in imode and passed as the command mode to RemoteCommon. 2320
	 * is also reused as the request code for the drum picker.
	 */
	final static int PAPER_FEED_BACKWARD = 2320;
	final static int PAPER_FEED_STOP = 2321;
	final static int PAPER_FEED_FORWARD = 2322;

	String SerialNum;
	Handler handler;

	/**
	 * Static, so it is shared by every instance and is reassigned in each onCreate from the
	 * current serial number.
	 */
	static SharedPreferences pref_remote;
	private SharedPreferences put;

	/**
	 * One RemoteCommon is shared by all instances; the worker thread sets its mContext and mSerial
	 * before each command.
	 */
	static RemoteCommon remoteCommon = new RemoteCommon();

	EditText paperFeed;
	ImageButton backwardBtn;
	ImageButton stopBtn;
	ImageButton forwardBtn;

	/**
	 * These are static and are read by the worker thread and its posted Runnables. imode must be
	 * set before setupInfo runs, and intRetCode holds the last command's return code.
	 */
	static String ip;
	static int imode;
	static String seq;
	static int intRetCode = -1;
	static String act;

	// リモート開始
	static final int REMOTE_START = 1001;

	/**
	 * Feed amount put into the field on start; setupInfo multiplies it by ten before sending.
	 */
	String default_paperFeed = "1000";

	/**
	 * Last value parsed from the field, or Integer.MIN_VALUE when the field is empty. setupInfo
	 * reads it, so it drives what is sent.
	 */
	int iChengeValue;

	private TextWatcher textChangeListener = new TextWatcher(){
		public void afterTextChanged(Editable editable){

		}
		public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3){

		}
		public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3){

	        Log.d(TAG, "onTextChanged Start");

	        Log.d(TAG, "  CharSequence:" + cs.toString());
	        Log.d(TAG, "  start       :" + String.valueOf(arg1));
	        Log.d(TAG, "  before      :" + String.valueOf(arg2));
	        Log.d(TAG, "  count       :" + String.valueOf(arg3));

        	// An empty field becomes Integer.MIN_VALUE, which fails the range check below and
        	// disables all three buttons.
        	if (cs == null || cs.length() == 0){
        		iChengeValue = Integer.MIN_VALUE;
        	} else {
        		iChengeValue = Integer.parseInt(cs.toString());
        	}

	        // Only 1 to 1000 enables the buttons. For example, "25" enables them and later sends
	        // 250, while "0" and "1001" disable them.
	        if ((iChengeValue >= 1) && (iChengeValue <= 1000)){
				backwardBtn.setEnabled(true);
				stopBtn.setEnabled(true);
				forwardBtn.setEnabled(true);
	        } else {
				backwardBtn.setEnabled(false);
				stopBtn.setEnabled(false);
				forwardBtn.setEnabled(false);
	        }
		}
	};

	@SuppressLint("WorldReadableFiles")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate Start");

        super.onCreate(savedInstanceState);

        setContentView(R.layout.paper_feed);

        Log.d(TAG, "言語確認"); //$NON-NLS-1$
        Log.d(TAG, "Locale.getDefault:" + Locale.getDefault().toString()); //$NON-NLS-1$
        Log.d(TAG, "Locale.JAPAN     :" + Locale.JAPAN.toString()); //$NON-NLS-1$
        Log.d(TAG, "Locale.JAPANESE  :" + Locale.JAPANESE.toString()); //$NON-NLS-1$
        Log.d(TAG, "Locale.US        :" + Locale.US.toString()); //$NON-NLS-1$
        Log.d(TAG, "Locale.ENGLISH   :" + Locale.ENGLISH.toString()); //$NON-NLS-1$
        Log.d(TAG, "Locale.GERMANY   :" + Locale.GERMANY.toString()); //$NON-NLS-1$
        Log.d(TAG, "Locale.GERMAN    :" + Locale.GERMAN.toString()); //$NON-NLS-1$
        // These three labels are enlarged to size 25 only when the default locale is exactly
        // Locale.JAPAN. The byte-length logging above does not affect the layout.
        TextView paperFeed_2 = (TextView) this.findViewById(R.id.paperFeed_2);
        TextView paperFeed_3 = (TextView) this.findViewById(R.id.paperFeed_3);
        TextView paperFeed_4 = (TextView) this.findViewById(R.id.paperFeed_4);
        try {
        	Log.d(TAG,"paperFeed_2 length = " + paperFeed_2.getText().toString().getBytes().length); //$NON-NLS-1$
        	Log.d(TAG,"paperFeed_3 length = " + paperFeed_3.getText().toString().getBytes().length); //$NON-NLS-1$
        	Log.d(TAG,"paperFeed_4 length = " + paperFeed_4.getText().toString().getBytes().length); //$NON-NLS-1$
        	Log.d(TAG,"paperFeed_2 length(UTF-8) = " + paperFeed_2.getText().toString().getBytes("UTF-8").length); //$NON-NLS-1$ //$NON-NLS-2$
        	Log.d(TAG,"paperFeed_3 length(UTF-8) = " + paperFeed_3.getText().toString().getBytes("UTF-8").length); //$NON-NLS-1$ //$NON-NLS-2$
        	Log.d(TAG,"paperFeed_4 length(UTF-8) = " + paperFeed_4.getText().toString().getBytes("UTF-8").length); //$NON-NLS-1$ //$NON-NLS-2$
        	Log.d(TAG,"paperFeed_2 length(SJIS)  = " + paperFeed_2.getText().toString().getBytes("Shift-JIS").length); //$NON-NLS-1$ //$NON-NLS-2$
        	Log.d(TAG,"paperFeed_3 length(SJIS)  = " + paperFeed_3.getText().toString().getBytes("Shift-JIS").length); //$NON-NLS-1$ //$NON-NLS-2$
        	Log.d(TAG,"paperFeed_4 length(SJIS)  = " + paperFeed_4.getText().toString().getBytes("Shift-JIS").length); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (UnsupportedEncodingException e) {
        	e.printStackTrace();
        }
        if (Locale.JAPAN.equals(Locale.getDefault())){
        	Log.d(TAG, "日本語"); //$NON-NLS-1$
        	paperFeed_2.setTextSize(25);
        	paperFeed_3.setTextSize(25);
        	paperFeed_4.setTextSize(25);
        }

        ImageButton ib;

        //「本体パネル」ボタン
        ib = (ImageButton)findViewById(R.id.remotepanelBtn);
        // The panel, alert, status and parts buttons get images but stay disabled. Only the home
        // button below gets a click listener.
        ib.setImageResource(R.xml.remotepanel_btn);
    	ib.setEnabled(false);

        //「アラート」ボタン
        ib = (ImageButton)findViewById(R.id.alertBtn);
        ib.setImageResource(R.xml.alert_btn);
        ib.setEnabled(false);

        //「プリンタステータス」ボタン
        ib = (ImageButton)findViewById(R.id.printerStatusBtn);
        ib.setImageResource(R.xml.printer_status_btn);
        ib.setEnabled(false);

        //「部品情報」ボタン
        ib = (ImageButton)findViewById(R.id.partsInfoBtn);
        ib.setImageResource(R.xml.parts_info_btn);
    	ib.setEnabled(false);

        //「ホーム」ボタン
        ib = (ImageButton)findViewById(R.id.homeBtn);
        ib.setImageResource(R.xml.home_btn);
        ib.setOnClickListener(this);

        TextView header = (TextView)findViewById(R.id.headerText);
        TextView pankuzu = (TextView)findViewById(R.id.pankuzu);

        backwardBtn = (ImageButton)findViewById(R.id.backward);
        stopBtn = (ImageButton)findViewById(R.id.stop);
        forwardBtn = (ImageButton)findViewById(R.id.forward);

        paperFeed = (EditText)findViewById(R.id.paperFeed);
        // onTouch always returns true, so the field's own touch handling does not run and input
        // comes from the picker instead.
        paperFeed.setOnTouchListener(this);

        Intent intent = getIntent();
        SerialNum = intent.getStringExtra("SERIAL_NUM"); //$NON-NLS-1$
    	ip = intent.getStringExtra("RemoteIP"); //$NON-NLS-1$
    	act = intent.getStringExtra("ACTIVE_CODE"); //$NON-NLS-1$

    	// Remote settings are stored per printer, under a file name built from the serial number.
    	pref_remote = getSharedPreferences(SerialNum + "_remote", 0); //$NON-NLS-1$
		put = this.getSharedPreferences("put", 0); //$NON-NLS-1$

    	SharedPreferences info = getSharedPreferences(SerialNum + "_menu", 0); //$NON-NLS-1$

        header.setText(R.string.r_PaperFeed); //$NON-NLS-1$
        // The breadcrumb text depends on whether the menu preference for this serial has
        // MyMenuFlag set to 1.
        if (info.getInt("MyMenuFlag", -1) == 1){ //$NON-NLS-1$
        	pankuzu.setText(R.string.r_Path_141); //$NON-NLS-1$
		} else {
			pankuzu.setText(R.string.r_Path_54); //$NON-NLS-1$
		}

        // The text is set before the watcher is added, so iChengeValue is assigned by hand here to
        // match the initial value.
        paperFeed.setText(default_paperFeed);
        iChengeValue = Integer.parseInt(default_paperFeed);
        paperFeed.setEnabled(true);
        paperFeed.addTextChangedListener(textChangeListener);

        backwardBtn.setOnClickListener(this);
        backwardBtn.setEnabled(true);

        stopBtn.setOnClickListener(this);
        stopBtn.setEnabled(true);

        forwardBtn.setOnClickListener(this);
        forwardBtn.setEnabled(true);

    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
        Log.d(TAG, "onActivityResult Start");
        Log.d(TAG, "  requestCode:" + requestCode);
        Log.d(TAG, "  resultCode:" + resultCode);

        // Only the picker's request code with RESULT_OK changes the field. The new text goes
        // through the watcher, which re-parses it and updates the buttons.
        if (requestCode == PAPER_FEED_BACKWARD){
    		if (resultCode == RESULT_OK){
    			paperFeed.setText(data.getStringExtra("PaperFeedValue")); //$NON-NLS-1$
    		}
    	}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event){
        Log.d(TAG, "onTouch Start");

        int action = event.getAction();

        switch(action){

		// Only ACTION_DOWN opens the picker, so one touch starts one picker. Later moves and the
		// ACTION_UP are consumed without action.
		case MotionEvent.ACTION_DOWN:
			Intent i_drum = getIntent();
			Intent intent1 = new Intent(getApplicationContext(), DrumPickerActivity.class);
			// Forwards the identifying extras from this screen's own Intent, plus the current
			// field text so the picker can start at it.
			intent1.putExtra("SERIAL_NUM", i_drum.getStringExtra("SERIAL_NUM")); //$NON-NLS-1$ //$NON-NLS-2$
			intent1.putExtra("PRINTER_NAME", i_drum.getStringExtra("PRINTER_NAME")); //$NON-NLS-1$ //$NON-NLS-2$
			intent1.putExtra("ACTIVE_CODE", i_drum.getStringExtra("ACTIVE_CODE")); //$NON-NLS-1$ //$NON-NLS-2$
			intent1.putExtra("RemoteIP", i_drum.getStringExtra("RemoteIP")); //$NON-NLS-1$ //$NON-NLS-2$
			intent1.putExtra("Menu", "PaperFeed"); //$NON-NLS-1$ //$NON-NLS-2$
			intent1.putExtra("PaperFeedValue", paperFeed.getText().toString()); //$NON-NLS-1$
			startActivityForResult(intent1, PAPER_FEED_BACKWARD);
			break;
		}

		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		Log.d(TAG, "onKeyDown Start");

		Intent resultIntent = new Intent();

		switch (keyCode) {
		// Back returns RESULT_OK with an empty Intent. Returning false below leaves every key,
		// including back, unconsumed.
		case KeyEvent.KEYCODE_BACK:
			setResult(Activity.RESULT_OK, resultIntent);
			finish();
			break;

		default:
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		Log.d(TAG, "onClick Start");

		switch (v.getId()) {

		case R.id.backward:

			// Each command button stores its mode in imode before the dialog opens. The dialog's
			// Yes handler reads that value later.
			imode=PAPER_FEED_BACKWARD;

			updateDialogShow();
			break;
		case R.id.stop:

			imode=PAPER_FEED_STOP;
			updateDialogShow();
			break;

		case R.id.forward:

			imode=PAPER_FEED_FORWARD;
			updateDialogShow();
			break;

		case R.id.homeBtn:

			// Home finishes with result code -2 and no data. The caller is left to tell this apart
			// from the RESULT_OK sent on back.
			setResult(-2, null);
	        finish();
			break;
		}

	}

	private void updateDialogShow() {
		Log.d(TAG, "updateDialogShow Start");

		String message = ""; //$NON-NLS-1$
		// The message is chosen by imode. Any other mode would leave an empty message.
		if(imode == PAPER_FEED_BACKWARD){
			message = getString(R.string.r_msg_44);
		} else if(imode == PAPER_FEED_STOP){
			message = getString(R.string.r_msg_45);
		} else if(imode == PAPER_FEED_FORWARD){
			message = getString(R.string.r_msg_46);
		}

		// Yes/Noダイアログの生成
        new AlertDialog.Builder(this)
        .setTitle(R.string.r_Confirm)  // タイトル
        .setMessage(message)
        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    // OK
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	setupInfo();
                    }
        })
        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
             // Cancelボタンクリック処理
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        })
        .setOnKeyListener(new DialogInterface.OnKeyListener(){
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            	// Consuming search and back keeps these keys from closing the dialog, so only Yes
            	// or No ends it.
            	if(KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode){
                    return true;
                } else {
                    return false;
                }
            }
        })
        .show();
	}

	/**
	 * Sends the command for the current imode and shows a progress dialog until the worker thread
	 * finishes. The result is handled in Runnables posted to the Handler created here.
	 */
	private void setupInfo(){
		Log.d(TAG, "setupInfo Start");

		//画面入力値変換 setPaperFeed
		String sPaperFeed_ = ""; //$NON-NLS-1$
		// Stop always sends 0. Every other mode, including REMOTE_START, sends the field value
		// times ten, so 1000 becomes 10000.
		if(imode == PAPER_FEED_STOP){
			//停止の場合は 0を指定
			sPaperFeed_ = String.valueOf(0);
		} else {
			//入力値を10倍して指定
			sPaperFeed_ = String.valueOf(iChengeValue*10);
		}

		Log.d(TAG, "  setPaperFeed:" + sPaperFeed_); //$NON-NLS-1$

    	String[] info = new String[]{
				sPaperFeed_
            };

        // The dialog is final so the last Runnable posted below can dismiss it.
        final ConnectProgressDialog d = new ConnectProgressDialog(PaperFeedActivity.this, getString(R.string.r_msg_0));
        d.show();

        // setupInfo runs from dialog click handlers on the UI thread, so this Handler posts to the
        // UI thread.
        handler = new Handler();
        Thread t = new Thread(new Runnable() {
            String message="";

      		 @SuppressLint("WorldReadableFiles")
			@Override
              public void run() {

      			remoteCommon.mContext = getApplicationContext();
      			remoteCommon.mSerial = SerialNum;

      			SharedPreferences connect_info= getSharedPreferences("connect", 0); //$NON-NLS-1$
        	    String connect = connect_info.getString("connectFlg", ""); //$NON-NLS-1$ //$NON-NLS-2$

        	    String demo_set = "0"; //$NON-NLS-1$
        	    SharedPreferences demo_Pref = PaperFeedActivity.this.getSharedPreferences("Demo", 0); //$NON-NLS-1$

        	    // connectFlg "0" reads the VSM demo flag, and "1" reads a demo flag keyed by
        	    // PRINTER_NAME. Any other value keeps demo_set at "0".
        	    if (connect.equals("0")){ //VSM接続時
        	    	demo_set = demo_Pref.getString("DemoFlg_VSM", "0"); //$NON-NLS-1$ //$NON-NLS-2$
        	    } else if (connect.equals("1")){//ダイレクト接続時
        	    	demo_set = demo_Pref.getString("DemoFlg_Direct_" + getIntent().getStringExtra("PRINTER_NAME"), "0"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        	    }

        	    Log.d(TAG, "  デモフラグ：" + demo_set); //$NON-NLS-1$

        	    // Demo flag "0" sends the real command and "1" uses the demo call. Any other value
        	    // leaves intRetCode unchanged from the previous run.
        	    if (demo_set.equals("0")){

        	    	intRetCode=remoteCommon.remoteExecCmd(imode, ip, act, info);

        	    } else if (demo_set.equals("1")){

        	    	intRetCode=remoteCommon.remoteExecCmd_Demo(imode, ip, act, info);

        	    	// In demo mode over a direct connection, the return code is forced to -12.
        	    	if (connect.equals("1")){
						intRetCode = -12;
					}
        	    }

        	    Log.d(TAG, String.valueOf(imode) + "_retCode:" + String.valueOf(intRetCode)); //$NON-NLS-1$
        	    Log.d(TAG, String.valueOf(imode) + "_connectFlg(Str):" + connect); //$NON-NLS-1$

        	    // A direct connection always uses r_msg_66. Otherwise the message depends on the
        	    // mode, the return code and the parsed connect flag.
        	    if (connect.equals("1")){
      	    		message = getString(R.string.r_msg_66);
        	    } else {
        	    	message = remoteCommon.getRemoteMsg(imode, intRetCode, Integer.parseInt(connect));
        	    }

        	    //通信成功
        	    if (intRetCode > 0){
        	    	//本体パネルに表示
        	    	if (demo_set.equals("0")){
        	    		remoteCommon.remotePanelCall(getApplicationContext(), ip, act, SerialNum);
        	    	} else if (demo_set.equals("1")){
        	    		remoteCommon.remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
        	    	}

        	    	// After a successful call and the panel refresh, a stored resultFlg other than
        	    	// 1 replaces the message with r_msg_29.
        	    	if (put.getInt("resultFlg", 0) != 1) { //$NON-NLS-1$
        	    		message = getString(R.string.r_msg_29);
        	    	}
        	    }

                // The outcome is handled on the UI thread, because Toasts and dialogs are shown
                // from there.
                handler.post(new Runnable(){
                             public void run() {

                            if (message.length() > 0){
                            	Log.d(TAG, "message:" + message); //$NON-NLS-1$
                            } else {
                            	Log.d(TAG, "message:empty"); //$NON-NLS-1$
                            }

                            Log.d(TAG, String.valueOf(imode) + "_ret:" + String.valueOf(intRetCode)); //$NON-NLS-1$

                            // A positive code shows the message and resets remote mode. Codes -10
                            // to -13 also reset it. All other codes only show the message.
                            if (intRetCode > 0){
                            	if (message.length() > 0){
                            		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            	}
                            	remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);
                            } else if ((intRetCode == -10) ||
                            		   (intRetCode == -11) ||
                            		   (intRetCode == -12) ||
                            		   (intRetCode == -13)){
                             	remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);
                            	// Only -12 on a VSM connection asks whether to start remote mode.
                            	// For example, demo over a direct connection also gives -12, but
                            	// takes the else branch and shows a Toast.
                            	if ((intRetCode == -12) && (connect.equals("0"))){
                            		//リモート開始の確認
                                	remoteStartDialogShow(message);
                            	} else {
                                	if (message.length() > 0){
                                		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                	}
                                	// This sets this screen's result to its own launching Intent.
                                	setResult(RESULT_OK, getIntent());
                            	}
                            } else {
                            	if (message.length() > 0){
                            		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            	}
                            }
                      }
                 });
                // Posted after the result Runnable, so the progress dialog is dismissed only after
                // the result has been handled.
                handler.post(new Runnable(){
                    public void run() {
                        d.dismiss();
                    }
                });
            }
        });
        t.start();
        // スレッド終了を待たずにメインスレッド続行

	}

	/**
	 * Shows the return message as a Yes/No question. Yes resends through setupInfo with
	 * REMOTE_START as the mode.
	 */
	private void remoteStartDialogShow(String message) {
		Log.d(TAG, "remoteStartDialogShow Start");

        // Yes/Noダイアログの生成
        new AlertDialog.Builder(this)
        .setTitle(R.string.r_Confirm)  // タイトル
        .setMessage(message)
        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    // OK
                    public void onClick(DialogInterface dialog, int whichButton) {
                    		// imode stays REMOTE_START after this, until one of the command
                    		// buttons sets it again.
                    		imode = REMOTE_START;
                    		setupInfo();
                    }
        })
        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
             // Cancelボタンクリック処理
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        })
        .setOnKeyListener(new DialogInterface.OnKeyListener(){
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            	if(KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode){
                    return true;
                } else {
                    return false;
                }
            }
        })
        .show();
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy Start");

		super.onDestroy();

		// Releases drawables in the view tree under preference_list after the activity is
		// destroyed.
		cleanupView(findViewById(R.id.preference_list));
	}

	/**
	 * Unbinds resources used by the view and children
	 *
	 * @param view View to clean up
	 */
	public static final void cleanupView(View view)
	{
	    // Clears the image of an ImageButton or ImageView, or the progress and thumb drawables of
	    // a SeekBar.
	    if (view instanceof ImageButton) {
	    	ImageButton ib = (ImageButton) view;
	        ib.setImageDrawable(null);
	    } else if (view instanceof ImageView) {
	    	ImageView iv = (ImageView) view;
	        iv.setImageDrawable(null);
	    } else if (view instanceof SeekBar) {
	    	SeekBar sb = (SeekBar) view;
	    	sb.setProgressDrawable(null);
	    	sb.setThumb(null);
	    }

	    // Every view, of any type, also has its background cleared.
	    view.setBackgroundDrawable(null);

	    // Recurses depth-first into each child, so a whole layout can be cleared from its root.
	    if (view instanceof ViewGroup) {
	        ViewGroup vg = (ViewGroup) view;
	        int childCount = vg.getChildCount();
	        for (int i = 0; i < childCount; i++) {
	        	cleanupView(vg.getChildAt(i));
	        }
	    }
	}
}
