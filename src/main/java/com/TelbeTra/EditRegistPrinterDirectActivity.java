/*
 * Android screen for registering a new direct-printer connection, or for editing or deleting an
 * existing one. onCreate picks the mode from whether a PRINTER_NAME extra arrived. A register or
 * edit click checks the name and four IP octet fields and writes the record through RegistMsmDao.
 * When all octets are filled, it starts a worker thread (run) that fetches event.iq over TFTP, or
 * skips the fetch in demo mode, and stores the resulting registration flag. The worker then posts
 * to handler, which shows the outcome and returns to SelectPrinterDirectActivity. mRegistMsmDto,
 * mId, mIpAdd and mDemoFlg are shared by these steps, and the demo flag is also kept in the "Demo"
 * SharedPreferences under a key built from the printer name.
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
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.SoldeTec.GetTftpFileSample;
import com.PeldaVio.MsmConnectProgressDialog;
import com.PeldaVio.RegistMsmDao;
import com.PeldaVio.RegistMsmDto;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

/**
 * Implements Runnable so that the same instance can be handed to a Thread; run then works on the
 * fields that newRegist or editRegist filled in on the UI thread.
 */
public class EditRegistPrinterDirectActivity extends Activity implements View.OnClickListener , Runnable{
	/** ログタグ */
	private static final String TAG 		= "EditRegistPrinterDirectActivity";

	/** TFTPファイル取得クラスのインスタンス */
	private static GetTftpFileSample mGetTftpFileSample;
	/** ローカルのVSM用ベースファイル */
	private static String L_FILE_NAME = "localfilename";

	/** 登録ボタン */
	private Button mRegistSetButton = null;
	/** 編集登録ボタン */
	private Button mEditRegistSetButton = null;
	/** スレッド */
	private Thread thread = null;
	/** 登録中ダイアログ */
	private MsmConnectProgressDialog connectProgressDialog = null;
	/** event.iq応答データー */
	private boolean eventiq_result = false;
	/** DB更新結果 */
	private int update_result = 0;
	/** Rowid */
	private long mId;
	/** RegistMsmDao */
	private RegistMsmDao mRegistMsmDao;
	/** RegistMsmDto */
	private RegistMsmDto mRegistMsmDto;
	/** IPアドレス */
	private String mIpAdd;
	/** アクティべーションコード */
	private String mActCd;
	/** デモフラグ */
	private String mDemoFlg = "0";
	/**プリンタ名**/
	private String mPrinterName = "";

	/**
	 *  データ受信完了ハンドラー
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// The Handler is built with no looper argument while the activity is being constructed, so
		// this runs on the main thread and may touch views; it reads eventiq_result and
		// update_result after run has written them and posted the message.
		@Override
		public void handleMessage(Message msg) {
			Log.d(TAG,"handleMessage Start");
			// A failed database update takes priority over the TFTP result, so a successful fetch
			// whose flag could not be saved still reports a registration error.
			if(update_result == -1){
				//DB更新エラー
				Toast.makeText(getApplicationContext(), R.string.registError, Toast.LENGTH_LONG).show();
				Intent intent = new Intent(getApplicationContext(), SelectPrinterDirectActivity.class);
				startActivity(intent);
				finish();
			}
			else if(eventiq_result){
				//IQデータ受信完了ダイアログ
				vsmInfoDialogShow(getString(R.string.printerInfoRecvComplete));
			}else{
				//IQデータ受信エラーダイアログ
				vsmInfoDialogShow(getString(R.string.printerConnError));
			}
		}
	};
	/**
	 * onCreate 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState){
		Log.d(TAG,"onCreate Start");
		super.onCreate(savedInstanceState);
		// outerTable
		setContentView(R.layout.regist_printer_set);

		// db
		mRegistMsmDao = new RegistMsmDao(getApplicationContext());
		// dto
		mRegistMsmDto = new RegistMsmDto();

		//テキストボックスの動きを監視するためのリスナーをセットします。
		EditText editText = (EditText)findViewById(R.id.inputPrinterName);
		// The watcher is attached before the edit-mode branch calls setText, so prefilling an
		// existing name fires onTextChanged and enables the edit button straight away.
		editText.addTextChangedListener(tw);
		
		// Intent参照
		Intent intent = getIntent();
		// A null PRINTER_NAME means the previous screen asked for a new registration; otherwise
		// REGIST_ID must hold the numeric row id of the record being edited.
		mPrinterName = intent.getStringExtra("PRINTER_NAME");
		String IpAdd = intent.getStringExtra("IP_ADD");

		// In new mode only the register button is wired and mEditRegistSetButton stays null, which
		// is how the TextWatcher tells the two modes apart.
		if(mPrinterName==null){
			//前画面:新規登録
			//編集登録ボタン非表示
			LinearLayout mainLayout = (LinearLayout)findViewById(R.id.editButtonLayout);
			mainLayout.setVisibility(View.GONE);

			// 登録ボタンリスナー設定
			mRegistSetButton = (Button)findViewById(R.id.registSetButton);
			mRegistSetButton.setOnClickListener(this);
			
			//初期状態は「登録」ボタン無効状態
			mRegistSetButton.setEnabled(false);
		}else{
			//前画面:登録選択
			//登録ボタン非表示
			LinearLayout mainLayout = (LinearLayout)findViewById(R.id.registButtonLayout);
			mainLayout.setVisibility(View.GONE);
			//プリンタ名セット(ユーザが編集可)
			mId = Long.parseLong(intent.getStringExtra("REGIST_ID"));
			
			editText.setText(mPrinterName);
			// Puts the cursor after the last character of the prefilled name.
			editText.setSelection(mPrinterName.length());

			// オリジナルIPアドレスが存在する場合(オリジナルIPアドレス＝IQファイル取得したＩＰアドレス)
			if(IpAdd!=null){
				// 送信ＩＰアドレスを「.」区切りで取得
				String[] spl_ip = IpAdd.split("\\.",-1);

				// Each part of the dotted address fills one octet field in order; a limit of -1
				// keeps empty parts, so a blank octet in the stored address comes back as an empty
				// field.
				editText = (EditText)findViewById(R.id.inputIpAdress1);			
				editText.setText(spl_ip[0]);

				editText = (EditText)findViewById(R.id.inputIpAdress2);			
				editText.setText(spl_ip[1]);

				editText = (EditText)findViewById(R.id.inputIpAdress3);			
				editText.setText(spl_ip[2]);

				editText = (EditText)findViewById(R.id.inputIpAdress4);			
				editText.setText(spl_ip[3]);

			}

			// 登録ボタンリスナー設定
			mEditRegistSetButton = (Button)findViewById(R.id.editRegistSetButton);
			mEditRegistSetButton.setOnClickListener(this);
			
			// 削除ボタンリスナー設定
			Button deleteButton = (Button)findViewById(R.id.deleteButton);
			deleteButton.setOnClickListener(this);

		}
	}

	@SuppressLint("WorldReadableFiles")
	@Override
	public void onClick(View v) {
		Log.d(TAG,"onClick Start");
		
		//ソフトキーボードを非表示にする
		((InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);

		// The demo flag is stored per printer under "DemoFlg_Direct_" plus the name just read from
		// the text box; it is written even when validation returned early, in which case mDemoFlg
		// keeps whatever value it had before.
		SharedPreferences DemoPrinter = getSharedPreferences("Demo",MODE_PRIVATE);
		SharedPreferences.Editor edit=DemoPrinter.edit();

		switch (v.getId()) {
		case R.id.registSetButton:
			//登録ボタンクリック時
			newRegist();
			edit.putString("DemoFlg_Direct_"+mPrinterName,mDemoFlg);
			edit.commit();
			Log.d(TAG,"  DemoFlg("+mPrinterName+"):"+DemoPrinter.getString("DemoFlg_Direct_"+mPrinterName,"0"));
			break;
		case R.id.editRegistSetButton:
			//編集登録ボタンクリック時
			editRegist();
			edit.putString("DemoFlg_Direct_"+mPrinterName,mDemoFlg);
			edit.commit();
			Log.d(TAG,"  DemoFlg("+mPrinterName+"):"+DemoPrinter.getString("DemoFlg_Direct_"+mPrinterName,"0"));
			break;
		// Deletion only opens a confirmation dialog; the record is removed in that dialog's Yes
		// handler.
		case R.id.deleteButton:
			//削除ボタンクリック時
			deleteVsmDialogShow();
			
			break;
			
		default:
			break;
		}
	}

    /**
     *  新規登録
     */
    private void newRegist() {
		Log.d(TAG,"newRegist Start");

		//プリンタ名入力テキストボックスのインスタンスを取得
		EditText connectName = (EditText)findViewById(R.id.inputPrinterName);
		EditText ipAdress1 = (EditText)findViewById(R.id.inputIpAdress1);
		EditText ipAdress2 = (EditText)findViewById(R.id.inputIpAdress2);
		EditText ipAdress3 = (EditText)findViewById(R.id.inputIpAdress3);
		EditText ipAdress4 = (EditText)findViewById(R.id.inputIpAdress4);

		// An empty octet passes these range checks and is caught later by the data check, after
		// the record is saved; a filled octet above 255, such as "256", shows the IP error dialog
		// and nothing is written.
		StringBuilder errorMsg;

        // プリンタ名入力テキストボックスに入力された文字列を取得
    		mPrinterName = connectName.getText().toString();

    		// IP1入力ありの場合、IP1入力が255以下
    		if(!ipAdress1.getText().toString().equals("") && 255<Integer.parseInt(ipAdress1.getText().toString())){
    			errorMsg = new StringBuilder(getString(R.string.errorIp));
    			errorIPDialogShow(errorMsg.toString());
    			return;
    		}
    		// IP2入力ありの場合、IP2入力が255以下
    		if(!ipAdress2.getText().toString().equals("") && 255<Integer.parseInt(ipAdress2.getText().toString())){
    			errorMsg = new StringBuilder(getString(R.string.errorIp));
    			errorIPDialogShow(errorMsg.toString());
    			return;
    		}
    		// IP3入力ありの場合、IP3入力が255以下
    		if(!ipAdress3.getText().toString().equals("") && 255<Integer.parseInt(ipAdress3.getText().toString())){
    			errorMsg = new StringBuilder(getString(R.string.errorIp));
    			errorIPDialogShow(errorMsg.toString());
    			return;
    		}
    		// IP4入力ありの場合、IP4入力が255以下
    		if(!ipAdress4.getText().toString().equals("") && 255<Integer.parseInt(ipAdress4.getText().toString())){
    			errorMsg = new StringBuilder(getString(R.string.errorIp));
    			errorIPDialogShow(errorMsg.toString());
    			return;
    		}

    		StringBuilder ip = new StringBuilder();    		    		
    		ip.append(ipAdress1.getText().toString());
    		ip.append(getString(R.string.dot));
    		ip.append(ipAdress2.getText().toString());
    		ip.append(getString(R.string.dot));
    		ip.append(ipAdress3.getText().toString());
    		ip.append(getString(R.string.dot));
    		ip.append(ipAdress4.getText().toString());
    		mIpAdd = ip.toString();

    		// 登録情報のチェック
    		// 入力データのチェック 登録・IQデータ取得処理
    		int registData = registDataCheck(mPrinterName); 

    		// データ登録エラー
    		if(registData == -1){
            // An insert failure sends the user back to the selection screen without retrying.
            Toast.makeText(getApplicationContext(), R.string.registError , Toast.LENGTH_LONG).show();
            // プリンター選択画面へ遷移
            Intent intent = new Intent(getApplicationContext(), SelectPrinterDirectActivity.class);
            startActivity(intent);
            finish();
    		// IQデータ存在可能性あり
    		}else if(registData == 1){
    			// The progress dialog stays up until run dismisses it; the TFTP fetch happens on
    			// the new thread so that it does not block the UI thread.
    			connectProgressDialog = new MsmConnectProgressDialog(this, getString(R.string.r_msg_0));
    			connectProgressDialog.show();
    			// スレッド生成
    			thread = new Thread(this);
    			thread.start();
    		// データ不足
    		}else{
    			// Result 0 means the record was saved but an octet was empty, so no fetch is
    			// attempted.
    			vsmInfoDialogShow(getString(R.string.printerInfoLackError));
    		}
    }

    /**
     *  編集登録
     */
	private void editRegist() {
		// Follows newRegist step for step, except that the record is updated in place through
		// editRegistDataCheck using the row id mId taken from REGIST_ID.
		Log.d(TAG,"editRegist Start");

		//プリンタ名入力テキストボックスのインスタンスを取得
		EditText connectName = (EditText)findViewById(R.id.inputPrinterName);
		EditText ipAdress1 = (EditText)findViewById(R.id.inputIpAdress1);
		EditText ipAdress2 = (EditText)findViewById(R.id.inputIpAdress2);
		EditText ipAdress3 = (EditText)findViewById(R.id.inputIpAdress3);
		EditText ipAdress4 = (EditText)findViewById(R.id.inputIpAdress4);

		StringBuilder errorMsg;

        // プリンタ名入力テキストボックスに入力された文字列を取得
    		mPrinterName = connectName.getText().toString();

    		// IP1入力ありの場合、IP1入力が255以下
    		if(!ipAdress1.getText().toString().equals("") && 255<Integer.parseInt(ipAdress1.getText().toString())){
    			errorMsg = new StringBuilder(getString(R.string.errorIp));
    			errorIPDialogShow(errorMsg.toString());
    			return;
    		}
    		// IP2入力ありの場合、IP2入力が255以下
    		if(!ipAdress2.getText().toString().equals("") && 255<Integer.parseInt(ipAdress2.getText().toString())){
    			errorMsg = new StringBuilder(getString(R.string.errorIp));
    			errorIPDialogShow(errorMsg.toString());
    			return;
    		}
    		// IP3入力ありの場合、IP3入力が255以下
    		if(!ipAdress3.getText().toString().equals("") && 255<Integer.parseInt(ipAdress3.getText().toString())){
    			errorMsg = new StringBuilder(getString(R.string.errorIp));
    			errorIPDialogShow(errorMsg.toString());
    			return;
    		}
    		// IP4入力ありの場合、IP4入力が255以下
    		if(!ipAdress4.getText().toString().equals("") && 255<Integer.parseInt(ipAdress4.getText().toString())){
    			errorMsg = new StringBuilder(getString(R.string.errorIp));
    			errorIPDialogShow(errorMsg.toString());
    			return;
    		}

    		StringBuilder ip = new StringBuilder();    		    		
    		ip.append(ipAdress1.getText().toString());
    		ip.append(getString(R.string.dot));
    		ip.append(ipAdress2.getText().toString());
    		ip.append(getString(R.string.dot));
    		ip.append(ipAdress3.getText().toString());
    		ip.append(getString(R.string.dot));
    		ip.append(ipAdress4.getText().toString());
    		mIpAdd = ip.toString();

    		// 登録情報のチェック
    		// 入力データのチェック 登録・IQデータ取得処理
    		int registData = editRegistDataCheck(mPrinterName); 

    		// データ登録エラー
    		if(registData == -1){
            // An update failure is handled the same way as an insert failure in newRegist.
            Toast.makeText(getApplicationContext(), R.string.registError , Toast.LENGTH_LONG).show();
            // プリンター選択画面へ遷移
            Intent intent = new Intent(getApplicationContext(), SelectPrinterDirectActivity.class);
            startActivity(intent);
            finish();
    		// IQデータ取得
    		}else if(registData == 1){
    			connectProgressDialog = new MsmConnectProgressDialog(this, getString(R.string.r_msg_0));
    			connectProgressDialog.show();
    			// スレッド生成
    			thread = new Thread(this);
    			thread.start();
    		// データ不足
    		}else{
    			vsmInfoDialogShow(getString(R.string.printerInfoLackError));
    		}

	}

    /**
     * 入力データのチェック
     * @return 
     * 	-1:DB登録エラー
     * 	0：IQデータ取得エラー
     *  1：IQデータ取得可能
     */
    @SuppressLint("SimpleDateFormat")
    private int registDataCheck(String mPrinterName){
    		// Always inserts a new row before looking at the IP parts, so incomplete input still
    		// leaves a saved record whose registFlg is "0".
    		Log.d(TAG,"registDataCheck Start");
    		// アクティべーションコード生成
    	SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmmssSSS0");
      // SimpleDateFormatクラスのformatメソッドにより -> 文字列yyMMddHHmmssSSS0としてフォーマット
      mActCd = formatter.format(new Timestamp(System.currentTimeMillis()));
      //	登録データを入れる
      mRegistMsmDto.msmCd =  				"PRINTERCON";
      // The activation code has 16 characters: two digits each for year, month, day, hour, minute
      // and second, three for milliseconds, then the literal 0 from the pattern.
      mRegistMsmDto.connectName = 		mPrinterName;
      mRegistMsmDto.activationCode = 	mActCd;
      mRegistMsmDto.ipAddress = 			mIpAdd;
      // 69 is the standard TFTP port, and the fetch in setText uses TFTP.
      mRegistMsmDto.portNumber = 			"69";
      mRegistMsmDto.connectTimeOut = 	"30";
      mRegistMsmDto.registFlg =				"0";
		
			Log.d(TAG,"DB登録:");
			Log.d(TAG,"  msmCd         :"+mRegistMsmDto.msmCd);
			Log.d(TAG,"  connectName   :"+mRegistMsmDto.connectName);
			Log.d(TAG,"  activationCode:"+mRegistMsmDto.activationCode);
			Log.d(TAG,"  ipAdress      :"+mRegistMsmDto.ipAddress);
			Log.d(TAG,"  portNumber    :"+mRegistMsmDto.portNumber);
			Log.d(TAG,"  connectTimeOut:"+mRegistMsmDto.connectTimeOut);
			Log.d(TAG,"  registFlg     :"+mRegistMsmDto.registFlg);
     
      // DB登録
      long registId = mRegistMsmDao.insertPrintData(mRegistMsmDto);
      
      // insertPrintData signals failure with -1; any other value is taken as the new row id and
      // kept in mId for updateData and deleteData.
      if(registId == -1){
    	  	return -1;
      }else{
    		mId = (long) registId;
      }
      
		// 送信ＩＰアドレスを「.」区切りで取得
		String[] spl_ip = mIpAdd.split("\\.",-1);

		//	IP入力チェック
		for (int i = 0; i < spl_ip.length; i++) {
			//入力なし
			if (spl_ip[i].equals("")){
				// For example "10.0.0." splits into four parts with the last one empty, so this
				// returns 0 and mDemoFlg is left unchanged.
				return 0;
			}	
		}

		//	デモモード判定
		Log.d(TAG,"  デモモード判定");
		Log.d(TAG,"    VSM名:"+mPrinterName);
		Log.d(TAG,"    IPアドレス:"+mIpAdd);
		if (mPrinterName.equals("demo") && mIpAdd.equals("1.1.1.1")) {
			mDemoFlg = "1";
		}else{
			mDemoFlg = "0";
		}
		Log.d(TAG,"    デモフラグ:"+mDemoFlg);
		
		return 1; //true : IQファイル取得
    } 
    /**
     * 入力データのチェック
     * @return	-1：PRINTERDIRECT登録エラー
     * 	 		0：IQデータ取得エラー
     * 			1：IQデータ取得可能
     */
	private int editRegistDataCheck(String mPrinterName) {
		// In edit mode mRegistMsmDto was freshly created in onCreate, so only the name and address
		// are set here before updatePrintData writes row mId.
		Log.d(TAG,"editRegistDataCheck Start");
		//	データ入れる
		mRegistMsmDto.connectName = 				mPrinterName;
		mRegistMsmDto.ipAddress	  	= 				mIpAdd;
		
		Log.d(TAG,"DB更新:");
		Log.d(TAG,"  connectName   :"+mRegistMsmDto.connectName);
		Log.d(TAG,"  ipAdress      :"+mRegistMsmDto.ipAddress);
		
		//　更新
		long editId = mRegistMsmDao.updatePrintData(mRegistMsmDto, mId);

		if(editId == -1){
			return -1;
		}
		
		//編集してIPアドレスが入力されなかったパターンも想定し
		//IP入力チェック
		String[] spl_ip = mIpAdd.split("\\.",-1);

		//	IP入力チェック
		for (int i = 0; i < spl_ip.length; i++) {
			//入力なし
			if (spl_ip[i].equals("")){
				// A blank octet clears the registered flag on the row, so a previously activated
				// printer is marked unregistered until a later fetch succeeds.
				mRegistMsmDto.registFlg = "0";
				mRegistMsmDao.updateRegistFlag(mRegistMsmDto, mId);
				return 0;
			}	
		}

		//	デモモード判定
		Log.d(TAG,"  デモモード判定");
		Log.d(TAG,"    VSM名:"+mPrinterName);
		Log.d(TAG,"    IPアドレス:"+mIpAdd);
		// Same demo rule as registDataCheck, applied to the edited name and address.
		if (mPrinterName.equals("demo") && mIpAdd.equals("1.1.1.1")) {
			mDemoFlg = "1";
		}else{
			mDemoFlg = "0";
		}
		Log.d(TAG,"    デモフラグ:"+mDemoFlg);
		
		return 1; //true : IQファイル取得
	}

    /** 
     * run
     */
	@Override
	public void run() {
		// Runs on the worker thread; it fetches, saves the registration flag, closes the progress
		// dialog and then notifies the handler, in that order.
		Log.d(TAG,"run Start");
		// IQファイル取得設定
		eventiq_result = setText();
		
		//　事前にIQファイルReturnの結果から判断
		//　初めから失敗してる場合はアクティベーション成功フラグはfalse
		if (eventiq_result == true){
			// registFlg is the only DTO field that updateData persists, through updateRegistFlag,
			// so it must be set here before that call.
			mRegistMsmDto.registFlg = "1";
		} else {
			mRegistMsmDto.registFlg = "0";
		}
		// 	更新したCheckデータを更新
		update_result = updateData();

		// プログレスダイアログクローズ
		connectProgressDialog.dismiss();
		// ハンドラ処理
		handler.sendEmptyMessage(0);
	}
	/**
	 * DB更新処理
	 * @return  -1:DB更新エラー、1:データ更新完了
	 */
	private int updateData() {
		// The DTO fields are only logged here; the write goes through updateRegistFlag for row
		// mId.
		Log.d(TAG,"updateData Start");
		//	データ入れる
		Log.d(TAG,"DB更新:");
		Log.d(TAG,"  i_id          :"+mId);
		Log.d(TAG,"  msmCd         :"+mRegistMsmDto.msmCd);
		Log.d(TAG,"  connectName   :"+mRegistMsmDto.connectName);
		Log.d(TAG,"  activationCode:"+mRegistMsmDto.activationCode);
		Log.d(TAG,"  ipAdress      :"+mRegistMsmDto.ipAddress);
		Log.d(TAG,"  portNumber    :"+mRegistMsmDto.portNumber);
		Log.d(TAG,"  connectTimeOut:"+mRegistMsmDto.connectTimeOut);
		Log.d(TAG,"  registFlg     :"+mRegistMsmDto.registFlg);
		//　更新
		long updateId = mRegistMsmDao.updateRegistFlag(mRegistMsmDto, mId);

		// Maps the DAO's -1 failure to -1 and any other result to 1, the two values handleMessage
		// checks.
		if(updateId == -1){
			return -1;
		}else{
			return 1;
		}
	}
	/**
	 * 削除処理
	 */
	private void deleteData() {
		// Removes row mId; the caller removes the matching demo preference itself.
		Log.d(TAG,"deleteData Start");
		Log.d(TAG,"DB削除:");
		Log.d(TAG,"  i_id          :"+mId);
		mRegistMsmDao.deleteToId(mId);
	}

	
	/** 
	 * TFTP　event.iq取得
	 * @return event.iq存在フラグ
	 */
	@SuppressWarnings("static-access")
	@SuppressLint("WorldWriteableFiles")
	private boolean setText(){
		// Returns true when event.iq was received, or at once in demo mode.
		Log.d(TAG,"setText Start");
		boolean returnCd = false;

		//デモ用の場合、event.iqファイルのダウンロードを行わない
		if(mDemoFlg.equals("1")){
			Log.d(TAG,"  デモモード");
			returnCd = true;
			return returnCd;
		}

		// The stream goes to a private app file named by L_FILE_NAME; if it cannot be opened, fos
		// stays null and is still passed to tftpConnect.
		FileOutputStream fos = null;
		
		try {
			//ファイル出力ストリームの準備
			fos = openFileOutput(L_FILE_NAME, MODE_PRIVATE );
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		//TFTPファイル転送 コマンド定義
		String[] args = new String[4];
		// Up to three attempts are made, with a 500 ms pause after each failed attempt, including
		// the last one.
		int retryCount=0;

		//	コマンドパラメータをセット(「ファイル読み込み」,「転送先パラメータ」,「転送ファイル名」,「転送先ファイル名」）
		args[0] = "-r";
		// Arguments in order: the read flag, the printer address, the local file name and the
		// remote file event.iq.
		args[1] = mIpAdd;
		args[2] = L_FILE_NAME;
		args[3] = "event.iq";
		//TFTPでの取得を3回tryする
		mGetTftpFileSample = new GetTftpFileSample(args);
		while(retryCount<3){
			//TFTPによるファイル受信処理を実行する
			returnCd = mGetTftpFileSample.tftpConnect(fos);
			if (returnCd == true){
				break;
			}
			try {
				// An interrupt during the pause is ignored and the next attempt still runs.
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
			retryCount++;
		}
		
		// Closed once, after every attempt has finished, because all attempts write through the
		// same stream.
		if( null != fos ){
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		Log.d(TAG,"setText returnCd:"+String.valueOf(returnCd));
		return returnCd;
		
	}

    /**
     * IP入力エラーダイアログ表示
     * @param errMsg
     */
    private void errorIPDialogShow(String errMsg) {
		// The button handler is empty, so closing this dialog leaves the user on the form to
		// correct the octet.
		Log.d(TAG,"errorIPDialogShow Start");
    		AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
    		alertDlg.setMessage(errMsg);
    		alertDlg.setPositiveButton( R.string.yes,
		        new DialogInterface.OnClickListener() {
		        @Override
		        public void onClick(DialogInterface dialog, int which) {
		        	 // ボタンをクリックしたときの動作
		        }
    			});
    		alertDlg.show();
    }
    /**
     * 共通ダイアログ表示
     * @param msg
     */
    private void vsmInfoDialogShow(String msg){
		// Every message shown here leads back to the printer selection screen once OK is pressed.
		Log.d(TAG,"vsmInfoDialogShow Start");
    		AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
    		alertDlg.setMessage(msg);
    		alertDlg.setPositiveButton( "O K",
    		new DialogInterface.OnClickListener() {
    			@Override
    			public void onClick(DialogInterface dialog, int which) {
    				// プリンター選択画面へ遷移
    				Intent i = new Intent(getApplicationContext(), SelectPrinterDirectActivity.class);
    				startActivity(i);
    				finish();
    				}
    			});
    		// Back and Search are consumed, so these keys do not close the dialog and leave the
    		// screen without the OK path.
    		alertDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
    			@Override
    			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    				//ダイアログ表示中の各ボタン処理
    				if (KeyEvent.KEYCODE_SEARCH == keyCode ||
    						KeyEvent.KEYCODE_BACK == keyCode	) {
    					return true;
    				}
    				return false;
    			}});
    		
    		alertDlg.show();
    }
    /**
     * 編集画面での削除確認ダイアログ表示
     */
	private void deleteVsmDialogShow() {
		// Only a Yes answer changes anything; No closes the dialog and keeps the record.
		Log.d(TAG,"deleteVsmDialogShow Start");
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(this);
		alertDlg.setTitle(R.string.deleteConfirm);
		alertDlg.setMessage(R.string.deleteRegist);
		alertDlg.setPositiveButton( R.string.yes,
				new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// ボタンをクリックしたときの動作
					// 削除処理
					deleteData();
					// The key uses the current mPrinterName, which is the intent name unless an
					// edit click has since replaced it with the text box value.
					SharedPreferences.Editor edit = getSharedPreferences("Demo",MODE_PRIVATE).edit();
					edit.remove("DemoFlg_Direct_"+mPrinterName);
					edit.commit();
					Log.d(TAG,"  DemoFlg("+mPrinterName+")delete");
					// 削除完了ダイアログ
					vsmInfoDialogShow(getString(R.string.deleteComplete));
				}
			});
		alertDlg.setNegativeButton( R.string.no,
				new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// ボタンをクリックしたときの動作
				}
			});
		alertDlg.show();
	}
  /**
   * オプションメニュー生成.
   * プリンター選択画面へ遷移のメニューを生成
   * @param menu
   *           メニュー情報
   * @return 生成結果
   */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Log.d(TAG,"onCreateOptionsMenu Start");
		// Item id 0 is the only item added here, and onOptionsItemSelected checks for that id.
		MenuItem item0 = menu.add(0, 0, 0,getString(R.string.returnMenu));				// プリンター選択画面に戻る
		item0.setIcon(android.R.drawable.ic_menu_revert);
		return super.onCreateOptionsMenu(menu);
	}
	/**
	 * オプションメニュー選択時の処理
	 * @param item
	 * 			選択したメニューの項目
	 * @return 処理結果 
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.d(TAG,"onOptionsItemSelected Start");
		//選択したメニューのIDを取得
		int itemId = item.getItemId();
		
		// Any other item id is also reported as handled, without doing anything.
		if (itemId==0) {
			// プリンター選択画面へ遷移
			Intent targetActivity = new Intent(getApplicationContext(), SelectPrinterDirectActivity.class);
			startActivity(targetActivity);
			finish();
			return true;
		}
		return true;
	}
  /**
   * バックキー押下時の処理
   * @param keyCode
   *           押下されたキーのコード
   * @param event
   *           キーイベント
   */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d(TAG,"onKeyDown Start");
		
		// Back opens the selection screen as a new activity and finishes this one instead of
		// simply popping the stack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// プリンター選択画面へ遷移
			Intent targetActivity = new Intent(getApplicationContext(), SelectPrinterDirectActivity.class);
			startActivity(targetActivity);
			finish();	
		}
		// Returns false even for Back, so the framework's default Back handling may still run as
		// well.
		return false;
    }  
	/*
	 * onDestroy
	 * 
	 */
	@Override
	protected void onDestroy(){
		Log.d(TAG,"onDestroy Start");
		super.onDestroy();
  		// Walks the root layout to drop drawables and text after the activity is destroyed.
  		cleanupView(findViewById(R.id.registprinerview));
	}
    /**
     *  後始末
     * @param view
     * 
     */
	public final static void cleanupView(View view) {
		// Clears image, progress and thumb drawables, or text, depending on the widget type, and
		// removes every view's background.
		if (view instanceof ImageButton) {
			((ImageButton)view).setImageDrawable(null);
		} else if (view instanceof ImageView) {
			((ImageView)view).setImageDrawable(null);
		} else if (view instanceof SeekBar) {
			SeekBar sb = (SeekBar) view;
			sb.setProgressDrawable(null);
			sb.setThumb(null);
		} else if (view instanceof TextView) {
			((TextView) view).setText(null);			
		}
		
		view.setBackgroundDrawable(null);
		
		// Recurses depth-first into each child so that the whole tree under the root is cleared.
		if (view instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup)view;
			int count = vg.getChildCount();
			for (int i=0; i<count; i++) {
				cleanupView(vg.getChildAt(i));
			}
		}
	} 
    
    /**
     * Enables the register or edit button only while the printer name holds something besides
     * whitespace.
     */
    private TextWatcher tw = new TextWatcher() {
    	 
        /**
         * テキストが変わった時に呼ばれる
         * @param s                        テキストボックスの文字列全体が渡されます。
         * @param start              変更開始位置
         * @param before          置き換えられた文字数
         * @param count          追加された文字数
         *
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
			Log.d(TAG,"onTextChanged Start");
			// Strips leading and trailing ASCII whitespace and full-width spaces; a name made only
			// of such characters counts as empty, so the button is disabled.
			if (s.toString().replaceAll("^[\\s　]*", "").replaceAll("[\\s　]*$", "").equals("")){
				// Only one of the two buttons is non-null, depending on the mode chosen in
				// onCreate, so the else-if reaches the edit button in edit mode.
				if (mRegistSetButton != null){
					mRegistSetButton.setEnabled(false);
				}
				else if (mEditRegistSetButton != null){
					mEditRegistSetButton.setEnabled(false);
				}
			}
			else{
				if (mRegistSetButton != null){
					mRegistSetButton.setEnabled(true);
				}
				else if (mEditRegistSetButton != null){
					mEditRegistSetButton.setEnabled(true);
				}
			}
        }
     
        @Override
        /**
         * テキスト変更前のメソッド（無くても対応可）
         */
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }
     
        @Override
        /**
         * テキスト変更後のメソッド
         */
        public void afterTextChanged(Editable s) {
        }
     
    };
}
