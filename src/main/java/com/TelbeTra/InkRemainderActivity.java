/*
 * Shows the remaining ink of every registered printer, one ViewFlipper page per printer, and lets
 * the user swipe between pages. onCreate and onCreateUpdate read the "||"-joined printer lists
 * from the "printerdata" preferences, parse each printer's stored response from "inkdata" with
 * recvDataProsess into four nested lists shared as fields, and build each page's rows with
 * createInkListData. A swipe in onTouch moves flipCnt around the printer list, writes the new
 * printer's SERIAL_NUM and PRINTER_NAME into the activity intent, and re-evaluates the toolbar
 * buttons for that printer. onClick and onKeyDown then read those intent extras. The update button
 * runs pushUpdateBtn, which refreshes every printer on a worker thread, rewrites "inkdata", and
 * posts onCreateUpdate back to the UI thread to rebuild the whole screen.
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
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.SoldeTec.ConnectProgressDialog;
import com.PeldaVio.EventIqCommon;
import com.PeldaVio.ListItem;
import com.PeldaVio.RegistMsmDao;
import com.PeldaVio.RegistMsmDto;
import com.PeldaVio.RemoteCommon;
import com.PeldaVio.vsmSocketServer;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * インクマネージャ画面
 *
 */
public class InkRemainderActivity  extends Activity  implements View.OnTouchListener, View.OnClickListener {
	//---------------
	// 常数
	//---------------
	private static final String TAG = "InkRemainderActivity";				//クラス名
	/**
	 * Passed as the first argument of remotePanelRead and remotePanelRead_Demo for each printer
	 * whose event receive succeeds during an update.
	 */
	static final int REMOTE_VER_R = 9999;								//R帳票のリモートバージョン

	//---------------
	// 変数;
	//---------------
	Handler handler;				//ハンドラ
	/**
	 * Read once in onCreate from the "connect" preferences. In pushUpdateBtn it decides whether
	 * each printer is refreshed by a REQ002 socket request ("0") or by rebuilding the ink string
	 * from that printer's InkStat preference ("1"). It also chooses the progress message and which
	 * demo flag key is read.
	 */
	private String mConnectFlg;				//接続先判定フラグ
	/**
	 * Index of the printer page on screen. It starts from the PAGE extra, wraps within 0 to
	 * serialList.length - 1 on each swipe, and indexes serialList, pnameList and the flipper's
	 * children alike.
	 */
	private int flipCnt;					// プリンタ切り替えフリップカウンタ
	/**
	 * Used only in onCreate to load mList.
	 */
	private RegistMsmDao mRegistMsmDao;		//Dao
	/**
	 * Backing list of the adapter being filled. It is replaced with a fresh list before each page
	 * is built, so createInkListData appends that page's rows to the list the page's own adapter
	 * was created on.
	 */
	private ArrayList<ListItem> mInkListArray = new ArrayList<ListItem>();
	/**
	 * update_req002_Inkdata takes the IP address, port and activation code from element 0 only.
	 */
	private ArrayList<RegistMsmDto> mList = null;
	/**
	 * serialList, pnameList and printIpList are parallel: index i in each describes the same
	 * printer. Each comes from splitting a preference string on "||", so a missing preference
	 * gives a one-element array holding "".
	 */
	private String[] serialList			= null;				// シリアルNO
	private String[] pnameList			= null;				// プリンタ名称
	private String[] printIpList		= null;				// プリンタIP
	/**
	 * Set by the first swipe of a drag and cleared on ACTION_UP, so one continuous drag turns at
	 * most one page however far it moves.
	 */
	private boolean isFlip				= false;			// フリップ移動中か判定
	/**
	 * Receives each page's view id, which is set to the page index.
	 */
	private int		viewOrder[]			= null;				// プリンタ切り替え判定用
	private ViewFlipper    viewFlipper;						// プリンタ切り替え用

	/**
	 * Raw stored response string for each printer, in serialList order, as loaded in onCreate.
	 */
	ArrayList<String> inkdata = new ArrayList<String>();
	/**
	 * Printer count, taken from the length of pnameList. The page loops also index serialList with
	 * it, so that list needs at least as many entries.
	 */
	int pcnt = 0;
	/**
	 * inkNameList, inkRemaindList, inkMaxList and inkThresholdList each get one inner list for
	 * every response recvDataProsess parses. After a successful parse, index 0 of each inner list
	 * is a blank placeholder and the ink entries start at index 1. After a failed parse, the name
	 * list holds only "notInkNameList" and the other three are empty.
	 */
	ArrayList<ArrayList<String>> inkNameList = new ArrayList<ArrayList<String>>();
	ArrayList<ArrayList<String>> inkRemaindList = new ArrayList<ArrayList<String>>();
	ArrayList<ArrayList<String>> inkMaxList = new ArrayList<ArrayList<String>>();
	ArrayList<ArrayList<String>> inkThresholdList = new ArrayList<ArrayList<String>>();
	/**
	 * Filled with the status_1 and status_2 text of each printer from its "_status" preference
	 * file.
	 */
	ArrayList<String> printer1_msgList = new ArrayList<String>();
	ArrayList<String> printer2_msgList = new ArrayList<String>();
	/**
	 * Main version of the printer opened in onCreate. HN6 printers at 1.0 or below get the extra
	 * buttons enabled.
	 */
	double dMainVer = 0.0;
	String SerialNum="";
	/**
	 * Raw X of the last ACTION_DOWN. A move is compared against it to detect a swipe of more than
	 * 50 pixels.
	 */
	private float  firstTouch;// タッチ開始位置
	final Handler timerHandler = new Handler();
	/**
	 * Any callbacks of this runnable are removed from timerHandler before a detail screen opens
	 * and in onDestroy.
	 */
	Runnable timerRunnable = null;


	/**
	 * Builds the screen for the printer given by the SERIAL_NUM extra and one page per registered
	 * printer, then shows the page given by PAGE.
	 */
	@SuppressLint({ "WorldReadableFiles", "SimpleDateFormat" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate Start");
    	super.onCreate(savedInstanceState);

    	setContentView(R.layout.inkremainder_main);


		//用紙不整合メッセージ
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Clears every key of the app's default SharedPreferences each time this screen is
		// created, not only one message. commit writes synchronously before the screen continues.
		SharedPreferences.Editor editor = (SharedPreferences.Editor) prefs.edit();
		editor.clear();
		editor.commit();


		SharedPreferences prefs_key = getSharedPreferences("connect", MODE_PRIVATE);
		// A missing key gives "0", so the VSM path is the default.
		mConnectFlg = prefs_key.getString("connectFlg", "0");//0:VSM 1:ダイレクト接続

		//アクティビティ指定値をフィールドに保存
		Intent i_info = getIntent();
		// The page index from PAGE must be a valid page, because setDisplayedChild at the end of
		// onCreate receives it unchanged.
		flipCnt = i_info.getIntExtra("PAGE", 0);//選択プリンタ番号を取得

		mRegistMsmDao = new RegistMsmDao(getApplicationContext());
		// Loaded here so that a later update can reach the first registered server without another
		// query.
		mList = mRegistMsmDao.findConnectRegistMsm();

		//フリップ開始位置を設定
		((LinearLayout) findViewById(R.id.layout_main)).setOnTouchListener(this);

    	// Each printer has its own preference file, named serial + "_connect_result". A missing
    	// tftp_result reads as false, which disables the detail buttons further down.
    	SharedPreferences pref_tftp = getSharedPreferences( i_info.getStringExtra("SERIAL_NUM") + "_connect_result", MODE_PRIVATE);
    	boolean bTftpRet = pref_tftp.getBoolean("tftp_result", false);//TFTP結果

    	//status
    	SharedPreferences pref_status = getSharedPreferences(i_info.getStringExtra("SERIAL_NUM") + "_status", MODE_PRIVATE);
    	//用紙不整合フラグ
    	String strAlertFlg = pref_status.getString("alertFlg", "");
    	// No main version gives 0.0, which passes the "<= 1.0" checks.
    	String strmainVer = pref_status.getString("main", "");
		// Parsed once here. onCreateUpdate also compares against this field.
		dMainVer = EventIqCommon.mainVerValue(strmainVer);
		
		// The update button is always wired, even when the printer is not connected.
		Button updateBtn = (Button) findViewById(R.id.updateBtn);
		updateBtn.setOnClickListener(this);

    	Log.d(TAG, "tftp_result:"+String.valueOf(bTftpRet));
    	Log.d(TAG, "alertFlg:"+strAlertFlg);


    	//プリンタデータ受信
    	SharedPreferences pref_printerdata = getSharedPreferences("printerdata", MODE_PRIVATE);


    	// シリアルNOリスト
    	String strText = pref_printerdata.getString("serialList", "");
    	Log.d(TAG,"シリアルNo:"+strText);
    	// The pipes are escaped because split takes a regular expression. For example, "A1||B2"
    	// splits into "A1" and "B2".
    	serialList = strText.split("\\|\\|");

    	// プリンタ名称
    	strText = pref_printerdata.getString("pnameList", "");
    	Log.d(TAG,"プリンタ名称:"+strText);
    	pnameList = strText.split("\\|\\|");

    	// プリンターIP
    	strText = pref_printerdata.getString("printIp", "");
    	Log.d(TAG,"プリンタIp:"+strText);

    	printIpList = strText.split("\\|\\|");



		List<String> setPnameList;


		// Every later loop runs over pcnt and indexes serialList and the nested ink lists with the
		// same i.
		pcnt = pnameList.length;

		setPnameList = new ArrayList<String>();
		for( int i =0;i<pcnt;i++){
			setPnameList.add(pnameList[i]);
		}

    	// One entry per printer, in serialList order.
    	for( int i =0;i<pcnt;i++){
    		SharedPreferences prefs2 = getSharedPreferences( serialList[i]+"_status", MODE_PRIVATE);
    		printer1_msgList.add(prefs2.getString("status_1", ""));
    		printer2_msgList.add(prefs2.getString("status_2", ""));

    	}

    	// A printer with no stored response gets "" from the "inkdata" file.
    	SharedPreferences pref_inkdata = getSharedPreferences("inkdata", MODE_PRIVATE);

    	for( int i =0;i<pcnt;i++){
    		inkdata.add(pref_inkdata.getString(serialList[i], ""));
    	}


    	// recvDataProsess reads the first character, so every stored string must be non-empty.
    	// Each call appends at most one inner list per nested field, in printer order.
    	for( int i =0;i<pcnt;i++){
    		Log.d(TAG, "インク残量情報:"+inkdata.get(i));
    		recvDataProsess(inkdata.get(i),i);
    	}


    	// The printer the screen was opened for. The button checks below all use this serial, not
    	// the page index.
    	SerialNum = i_info.getStringExtra("SERIAL_NUM");


    	//切り替えボタン変更
    	SharedPreferences prefs_print = getSharedPreferences( SerialNum+"_status", MODE_PRIVATE);
    	// recvDataProsess has just written this flag: "1" when the response code was 0 and "0"
    	// otherwise. The buttons below therefore follow the data parsed a moment ago.
    	String strInkRemainFlag = prefs_print.getString("InkRemainFlag", "");
    	Log.d(TAG, "InkRemainFlag:"+strInkRemainFlag);

    	// The remote panel button is disabled when TFTP failed or the first three characters of
    	// the serial are not in the list below. The serial must therefore have at least three
    	// characters.
    	ImageButton btn = (ImageButton) findViewById(R.id.remotepanelBtn);
		if(!bTftpRet || 
		(!SerialNum.substring(0,3).equals("HB1") && !SerialNum.substring(0,3).equals("HB4") && !SerialNum.substring(0,3).equals("GP5") && !SerialNum.substring(0,3).equals("GO6") && !SerialNum.substring(0,3).equals("GL6") && !SerialNum.substring(0,3).equals("GQ6") && !SerialNum.substring(0,3).equals("GXA") &&
			!SerialNum.substring(0,3).equals("GR6") && !SerialNum.substring(0,3).equals("HF6") && !SerialNum.substring(0,3).equals("HG6") && !SerialNum.substring(0,3).equals("HH1") && !SerialNum.substring(0,3).equals("HI3") &&
			!SerialNum.substring(0,3).equals("HK7") && !SerialNum.substring(0,3).equals("HQ1") && !SerialNum.substring(0,3).equals("HN6") && !SerialNum.substring(0,3).equals("HT5") && !SerialNum.substring(0,3).equals("HU6") &&
			!SerialNum.substring(0,3).equals("HV6") && !SerialNum.substring(0,3).equals("HW7") && !SerialNum.substring(0,3).equals("HXA") && !SerialNum.substring(0,3).equals("HL7") && !SerialNum.substring(0,3).equals("ID6") && 
			!SerialNum.substring(0,3).equals("II7") && !SerialNum.substring(0,3).equals("IO1") && !SerialNum.substring(0,3).equals("IK7") && !SerialNum.substring(0,3).equals("IR5") && !SerialNum.substring(0,3).equals("IQ2") && 
			!SerialNum.substring(0,3).equals("IU6"))){
			// Both branches set the same image. Only the enabled state and the listener differ.
			btn.setImageResource(R.xml.remotepanel_btn);
			btn.setEnabled(false);
		} else {
			
			btn.setOnClickListener(this);
	    	btn.setImageResource(R.xml.remotepanel_btn);

	    	// After a failed ink read, only an HN6 printer at main version 1.0 or below keeps the
	    	// button. For example, HN6 at 0.9 is enabled and HN6 at 1.2 is disabled. When the flag
	    	// is anything else, the layout's enabled state stays.
	    	if(strInkRemainFlag.equals("0")){
			    	if(SerialNum.substring(0,3).equals("HN6") && dMainVer <= 1.000000){
			    		btn.setEnabled(true);
			    	}else{
			    		btn.setEnabled(false);
			    	}	    		
	    	}

		}

		//用紙不整合チェックボタン
		ImageButton btn_ink = (ImageButton) findViewById(R.id.alertBtn);
		// Without a TFTP result the alert button shows the plain image and is disabled. Otherwise
		// it gets the click listener.
		if(bTftpRet) {
     btn_ink.setOnClickListener(this);

    	// After a failed ink read, only HE6 or HN6 at 1.0 or below can show the red alert image,
    	// and only when alertFlg is "1". With any other InkRemainFlag, alertFlg alone decides
    	// between red and plain.
    	if(strInkRemainFlag.equals("0")){
			if( SerialNum.substring(0,3).equals("HE6")){
				if(strAlertFlg.equals("1")) {
					//  赤アラートに変更
					btn_ink.setImageResource(R.xml.alert_on_btn);
				} else {
					btn_ink.setImageResource(R.xml.alert_btn);
				}
			} else if(SerialNum.substring(0,3).equals("HN6") && dMainVer <= 1.000000){
				if(strAlertFlg.equals("1")) {
					//  赤アラートに変更
					btn_ink.setImageResource(R.xml.alert_on_btn);
				} else {
					btn_ink.setImageResource(R.xml.alert_btn);
				}				
			}else{
				btn_ink.setImageResource(R.xml.alert_btn);
			}
    	}else{
				if(strAlertFlg.equals("1")) {
					//  赤アラートに変更
					btn_ink.setImageResource(R.xml.alert_on_btn);
				} else {
					btn_ink.setImageResource(R.xml.alert_btn);
				}
    	}

}else {
	btn_ink.setImageResource(R.xml.alert_btn);
	btn_ink.setEnabled(false);
}
    	//プリンタステータスボタンを設定
		ImageButton btn_sts = (ImageButton) findViewById(R.id.printerStatusBtn);
		// The image is set before the connection check, so a disconnected printer still shows the
		// status icon, just disabled.
		btn_sts.setImageResource(R.xml.printer_status_btn);

		if(bTftpRet) {	//TFTP接続済みの場合

	     btn_sts.setOnClickListener(this);
	     // The order matters here: after a failed ink read, every prefix except HE6 is disabled
	     // first, and then the HN6 check re-enables HN6 at 1.0 or below.
	     if(strInkRemainFlag.equals("0")){
		     if( !SerialNum.substring(0,3).equals("HE6"))	
	     			btn_sts.setEnabled(false);
			if(SerialNum.substring(0, 3).equals("HN6") && dMainVer <= 1.000000) {
				btn_sts.setEnabled(true);
			}
	     	}
		} else {	//TFTP未接続の場合
			btn_sts.setEnabled(false);
		}

    	//部品情報ボタン
		ImageButton btn_part = (ImageButton) findViewById(R.id.partsInfoBtn);
		btn_part.setImageResource(R.xml.parts_info_btn);
		// Same rule as the status button. After a failed ink read only HE6 and HN6 at 1.0 or below
		// stay enabled, and with any other flag the layout's state stays.
		if(bTftpRet) {	//TFTP接続済みの場合
		     btn_part.setOnClickListener(this);
			if(strInkRemainFlag.equals("0")){
		     if( !SerialNum.substring(0,3).equals("HE6")) {
		     	btn_part.setEnabled(false);
		     }
				if(SerialNum.substring(0, 3).equals("HN6") && dMainVer <= 1.000000) {
					btn_part.setEnabled(true);
				}
			}
		} else {	//TFTP未接続の場合
			btn_part.setEnabled(false);
		}

    	//HomeButton
		ImageButton btn_home = (ImageButton) findViewById(R.id.homeBtn);
		// The home button is shown but always disabled on this screen.
		btn_home.setImageResource(R.xml.home_btn);
		btn_home.setEnabled(false);


     //タイムスタンプ
     final long now = System.currentTimeMillis();

     //タイムスタンプの書式を定義
     final SimpleDateFormat formatUp = new SimpleDateFormat("yyyy-MM-dd HH:mm");


    	//プリンタ名リストを設定
    	ArrayList<ListItem> listItemArrayList = new ArrayList<ListItem>();

    	// Each item carries its printer name and the serial of the opened printer.
    	for(int i=0;i<pcnt;i++){
    		ListItem displayItem = new ListItem();
    		displayItem.setTextName(pnameList[i]);
    		displayItem.setSelealTextName(i_info.getStringExtra("SERIAL_NUM"));
    		listItemArrayList.add(displayItem);
    	}

        //ViewFlipper
        viewFlipper = (ViewFlipper)findViewById(R.id.details);
        // With auto start off, the flipper changes pages only through swipes and
        // setDisplayedChild.
        viewFlipper.setAutoStart(false);
        LayoutInflater inflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);

        // Every page uses the same two layouts. The arrays only give one entry per printer.
        int sl1[] = new int[pcnt];
        int il1[] = new int[pcnt];

		for(int i=0;i<pcnt;i++){
			sl1[i] = R.layout.status_list;
			il1[i] = R.layout.inkremainder;
		}

        // viewOrder gets one slot per page.
        viewOrder = new int[il1.length];
       for(int i=0;i<il1.length;i++){

       	View vw = inflater.inflate(sl1[i], null);
       	// The page view used below is the inkremainder layout inflated on this line.
       	vw = inflater.inflate(il1[i], null);
       	((TextView) vw.findViewById(R.id.printerNameInk)).setText(setPnameList.get(i));
   		((TextView) vw.findViewById(R.id.timeText)).setText(formatUp.format(new Date(now)).toString());
       	ListView lvw = (ListView) vw.findViewById(R.id.inkList);
       	// The list gets the same touch listener as the main layout, so a swipe that starts on the
       	// ink rows also turns the page.
       	lvw.setOnTouchListener(this);

        // Each page gets a new backing list and adapter, so a page's rows never mix with
        // another's.
        mInkListArray = new ArrayList<ListItem>();
        InkRemainderAdapter mInkRemainderAdapter = new InkRemainderAdapter(getApplicationContext(), R.layout.ink_list, mInkListArray);


       	 // Per-page copies are passed to createInkListData, because that method may clear them
       	 // when TFTP failed.
       	 ArrayList<String> inkNamelist = new ArrayList<String>();
       	 ArrayList<String> inkRemaindlist = new ArrayList<String>();
       	 ArrayList<String> inkMaxlist = new ArrayList<String>();
       	 ArrayList<String> inkThresholdlist = new ArrayList<String>();

       	// When no response was parsed, the copies stay empty and the page gets only its header
       	// rows. The index i assumes one inner list per printer, in printer order.
       	if(inkNameList.size() > 0){
       		// For the error marker the name list stays empty while the others are copied, and
       		// those are empty after a failed parse. createInkListData then sets the no-ink flag
       		// "0".
       		if( !inkNameList.get(i).get(0).equals("notInkNameList")) {
       			inkNamelist.addAll(inkNameList.get(i));

       		}

       		inkRemaindlist.addAll(inkRemaindList.get(i));

       		inkMaxlist.addAll(inkMaxList.get(i));

       		inkThresholdlist.addAll(inkThresholdList.get(i));

       	}

     		// The rows are built from this printer's own "_status" and "_connect_result" files,
     		// found through serialList[i].
     		createInkListData(serialList[i],inkNamelist,inkRemaindlist,inkMaxlist,inkThresholdlist,mInkRemainderAdapter,lvw);

     		viewFlipper.addView(vw);
		   // The id is set after the view is added and equals the page index, so page i is also
		   // view id i.
		   vw.setId(i);
		   Log.d(TAG, "vw.getId() = %d" + vw.getId());
		   viewOrder[i]=vw.getId();

        }

		// The swipe hint appears only when there is more than one printer to swipe to.
		if( serialList.length >1 ) {
			Toast.makeText(getApplicationContext(), R.string.flick,
					Toast.LENGTH_SHORT).show();
		}
        // flipCnt comes from the PAGE extra. Later swipes keep it in step with the flipper.
        viewFlipper.setDisplayedChild(flipCnt);

	}

	/**
	 * 画面上部のメニュー生成
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
    	Log.d(TAG, "onCreateOptionsMenu Start");
	    // Item id 0 is the one onOptionsItemSelected handles by closing the screen.
	    menu.add(0, 0, Menu.NONE, getString(R.string.returnMenu)).setIcon(android.R.drawable.ic_menu_revert);
	    return super.onCreateOptionsMenu(menu);
	}

	/**
	 * 画面上部のメニュー設定　選択
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	Log.d(TAG, "onOptionsItemSelected Start");
	    // Any other item id does nothing but is still reported as handled.
	    switch(item.getItemId()) {
	    case 0:
	    	finish();
	    	break;
	    }
	    return true;
	}

    /**
     * 画面下部「戻る」ボタン
     */
    public boolean onKeyDown(int iKey, KeyEvent event) {
    	Log.d(TAG, "onKeyDown Start");
    	// The result carries the activity's own intent. After swipes its SERIAL_NUM and
    	// PRINTER_NAME name the printer last shown, not the one first opened.
    	if(iKey == KeyEvent.KEYCODE_BACK) {
  	      setResult(RESULT_OK,getIntent());
    		finish();
  	    }
  	    // Returning false leaves every key, including Back after finish, unconsumed by this
  	    // method.
  	    return false;
 	}
    /**
     * インテント受信
     */
    @SuppressLint("WorldReadableFiles")
    @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	Log.d(TAG, "onActivityResult Start");
    	Log.d(TAG, "  requestCode:"+requestCode);
    	Log.d(TAG, "  resultCode:"+resultCode);
    	// Only result code -2 is acted on. It removes simpleFlg from the "_remote" file of the
    	// printer currently in the intent, which a swipe may have changed.
    	switch(resultCode) {
		//simpleFlgの削除
    	case -2 : {
   			Intent miInfo = getIntent();
   			String strRSerial = miInfo.getStringExtra("SERIAL_NUM");
   			Log.d(TAG, "  SerialNum:"+strRSerial);
   			// With no serial in the intent, no preference file is touched.
   			if(strRSerial != null && strRSerial.length() > 0){
   	    		SharedPreferences pref = getSharedPreferences( strRSerial + "_remote", MODE_PRIVATE);
	 	    	Log.d(TAG, "  Preference(simpleFlg) delete:"+strRSerial + "_remote");
	 	    	SharedPreferences.Editor ed = pref.edit();
	 	    	ed.remove("simpleFlg");
	 	    	ed.commit();
   			}

   		}
   		break;
    	default:
    		break;
    	}
	}


    /**
     * インク残量リストを作成する
     */
    @SuppressLint("WorldReadableFiles")
    private void createInkListData(String serial, ArrayList<String> inkNameList,
			ArrayList<String> inkRemaindList, ArrayList<String> inkMaxList,
			ArrayList<String> inkThresholdList,
			InkRemainderAdapter InkRemainderAdapter, ListView lvw) {
    	// Fills the adapter's list with one header row, then one row per ink entry, then a final
    	// "dummy" row, and attaches the adapter to the page list. The header text is built from
    	// the printer's "_status" file.
    	Log.d(TAG, "createInkListData Start");

    	//プリンタ状態
    	//接続先プリンタステータスの取得
    	SharedPreferences pref_pstsatus = getSharedPreferences(serial + "_status", MODE_PRIVATE);

    	// "0" maps to printStatus2 and "1" to printStatus3. "2", any other value and a missing
    	// value all map to printStatus1.
    	String status = pref_pstsatus.getString("printer_status","");

    	String statusMsg = "";
    	if (status.equals("0")) {
    		statusMsg = getString(R.string.printStatus2);
    	} else if(status.equals("1")) {
    		statusMsg = getString(R.string.printStatus3);
    	} else if(status.equals("2")) {
    		statusMsg = getString(R.string.printStatus1);
    	} else {
    		statusMsg = getString(R.string.printStatus1);
    	}



    	//TFTP結果
		SharedPreferences pref_tftp = getSharedPreferences(serial + "_connect_result", MODE_PRIVATE);
		// When this printer's TFTP result is false or missing, status becomes "2" and all four
		// lists are emptied. The page then shows only the header with the no-ink flag, whatever
		// was parsed.
		if(!pref_tftp.getBoolean("tftp_result", false)){
			status = "2";
			inkNameList.clear();
	 	    inkRemaindList.clear();
	 	    inkMaxList.clear();
	 	    inkThresholdList.clear();
		}


    	//プリンタ情報
    	String strText = pref_pstsatus.getString("event_ver", "");
    	// strL2 starts as the receive-error text and is kept when event_ver is missing or below 4.
    	String strL2 = getString(R.string.recvError);
    	String strLen = "";
    	// A non-empty event_ver must be an integer, because it is parsed without a guard.
    	if(!strText.equals("")) {
    		if( Integer.parseInt(strText) >= 4){

		    	//印刷終了時間＜分＞
		    	if( status.equals("1")){
		    		// Only while status is "1" is printTime read, and it must then parse as a
		    		// number. It is truncated to an int before rounding.
		    		String strPrintTime = pref_pstsatus.getString("printTime", "");
		    		int iPrintTime = -1;
		    		iPrintTime = (int)Double.parseDouble(strPrintTime);
		    		Log.d(TAG, "iPrintTime="+iPrintTime);
		    		// The time is turned into whole minutes rounded up by one. 45 and 60 give 1,
		    		// 61 gives 61 / 60 + 1 = 2, 150 gives 3, and 0 or a negative value above -60
		    		// gives 1.
		    		if( iPrintTime > 0 && iPrintTime <= 60 ){
		    			iPrintTime = 1;
		    		} else {
		    			iPrintTime = iPrintTime / 60 + 1 ;	//小数点以下切り捨て＋１分
		    		}
		    		strPrintTime = String.valueOf(iPrintTime);
		    		strL2 = getString(R.string.printEnd) + strPrintTime + getString(R.string.minute);
		    	} else {
		    		// When not printing, the minutes are shown as a dash.
		    		strL2 = getString(R.string.printEnd) + "  -" + getString(R.string.minute);
		    	}




	    		// 印刷完了時間
		    	String strDataLen = pref_pstsatus.getString("dataLen", "");
		    	String strPrintLen = pref_pstsatus.getString("printLen", "");

		    	// Both lengths are parsed only while printing, so both must then be numeric
		    	// strings.
		    	if( status.equals("1")){
			    	// データ長・印刷長の算出
		    		double dPrintLen = -1;
		    		double dDataLen = -1;

		    		// Positive values are divided by ten. For example, "1234" shows as 123.4,
		    		// while "0" and negatives are shown unchanged, such as -5.0.
		    		dDataLen = Double.parseDouble( strDataLen );
		    		if(dDataLen > 0){
		    			dDataLen = dDataLen / 10.0;
		    		}
		    		dPrintLen = Double.parseDouble( strPrintLen );
		    		if(dPrintLen > 0){
		    			dPrintLen = dPrintLen / 10.0;
		    		}

		    		// The result reads printed length / data length, each with one decimal and the
		    		// r_unit_9 unit.
		    		strLen =  getString(R.string.moreData)+String.format("%.1f", dPrintLen) + getString(R.string.r_unit_9) + "/" +  String.format("%.1f", dDataLen ) + getString(R.string.r_unit_9);

		    	} else {
		    		// When not printing, both lengths are dashes.
		    		strLen = getString(R.string.moreData) + "  -" + getString(R.string.r_unit_9) + "/-" + getString(R.string.r_unit_9);
		    	}

	    	} else {
	    		// For event_ver below 4 and for a missing event_ver, both lines carry the same
	    		// receive-error text.
	    		strLen = strL2;
	    	}
    	} else {
    		strLen = strL2;
    	}

    	// The flag turns "0" only when all four lists are empty, which happens after a TFTP
    	// failure or a failed parse.
    	String strInkFlag = "1";
        	if( inkNameList == null && inkRemaindList == null && inkMaxList == null && inkThresholdList == null ){
        		InkRemainderAdapter.clear();
        	} else {

				Log.d(TAG, "inkNameList.size() ="+inkNameList.size());
				Log.d(TAG, "inkRemaindList.size() ="+inkRemaindList.size());
				Log.d(TAG, "inkMaxList.size() ="+inkMaxList.size());
				Log.d(TAG, "inkThresholdList.size() ="+inkThresholdList.size());

				// Mixed sizes, such as names emptied by the error marker while the other lists
				// still hold entries, keep the flag at "1".
				if( inkNameList.size() == 0 && inkRemaindList.size() == 0 && inkMaxList.size() == 0 && inkThresholdList.size() == 0 ) {
					strInkFlag = "0";
				}

        		// The bound is inclusive. Row 0 is the header, rows 1 to size - 1 show the ink
        		// entries after the blank placeholder, and row size is "dummy". For example, names
        		// "", "K", "C" give header, K, C, dummy.
        		for( int i=0;i<=inkNameList.size();i++) {
					ListItem displayItem = new ListItem();
        			// The header packs five comma-separated fields into the text name: status,
        			// status message, time line, length line and ink flag. Its ink info, max and
        			// threshold are zeroed.
        			if( i == 0 ) {
        				displayItem.setTextName(status+ "," + statusMsg + "," +strL2 +","+ strLen+","+ strInkFlag);
        		   		displayItem.setInkInfo(null,0);
        		   		displayItem.setInkMax(0);
        		   		displayItem.setInkThreshold(0);
        				// With no entries, the loop runs only for i = 0. The header is added here,
        				// and the blank item created next is added below, so the page gets two
        				// rows.
        				if( inkNameList.size() == 0 ) {
        					mInkListArray.add( displayItem );
        					displayItem = new ListItem();
        				}

        			} else if( i == inkNameList.size() ) {
        				// The last row carries only the "dummy" text and no ink values.
        				displayItem.setTextName("dummy");

        			} else {

            			Log.d(TAG, "inkName    ="+inkNameList.get(i));
            			Log.d(TAG, "inkRemaind ="+inkRemaindList.get(i));

        				// Each code picks a label and a progress drawable, and the remaining level
        				// must parse as an int. The codes "1" to "12" are slot numbers, and they
        				// all share the smart charge drawable. A code not listed here leaves the
        				// row without a label or ink info, but its max and threshold are still
        				// set.
        				if( inkNameList.get(i).equals("K")) {
    						displayItem.setTextName( getString(R.string.inkBlack) );
 	            			displayItem.setInkInfo( getResources().getDrawable(R.drawable.progress_black), Integer.parseInt(inkRemaindList.get(i)));

        				} else if( inkNameList.get(i).equals("C")) {
    						displayItem.setTextName( getString(R.string.inkCyanogen) );
 	            			displayItem.setInkInfo( getResources().getDrawable(R.drawable.progress_cyanogen), Integer.parseInt(inkRemaindList.get(i)));

        				} else if( inkNameList.get(i).equals("Lc")) {
    						displayItem.setTextName( getString(R.string.inkLiteCyanogen) );
 	            			displayItem.setInkInfo( getResources().getDrawable(R.drawable.progress_lightcyanogen), Integer.parseInt(inkRemaindList.get(i)));

        				} else if( inkNameList.get(i).equals("M")) {
    						displayItem.setTextName( getString(R.string.inkMagenta) );
 	            			displayItem.setInkInfo( getResources().getDrawable(R.drawable.progress_magenta), Integer.parseInt(inkRemaindList.get(i)));

        				} else if( inkNameList.get(i).equals("Lm")) {
    						displayItem.setTextName( getString(R.string.inkLiteMagenta) );
 	            			displayItem.setInkInfo( getResources().getDrawable(R.drawable.progress_lightmagenta), Integer.parseInt(inkRemaindList.get(i)));

        				} else if( inkNameList.get(i).equals("Y")) {
    						displayItem.setTextName( getString(R.string.inkYellow) );
 	            			displayItem.setInkInfo( getResources().getDrawable(R.drawable.progress_yellow), Integer.parseInt(inkRemaindList.get(i)));

        				} else if( inkNameList.get(i).equals("O")) {
    						displayItem.setTextName( getString(R.string.inkOrange) );
 	            			displayItem.setInkInfo( getResources().getDrawable(R.drawable.progress_orange), Integer.parseInt(inkRemaindList.get(i)));

        				} else if( inkNameList.get(i).equals("G")) {
    						displayItem.setTextName( getString(R.string.inkGreen) );
 	            			displayItem.setInkInfo( getResources().getDrawable(R.drawable.progress_green), Integer.parseInt(inkRemaindList.get(i)));

        				} else if( inkNameList.get(i).equals("S")) {
    						displayItem.setTextName( getString(R.string.smartCharge) );
 	            			displayItem.setInkInfo( getResources().getDrawable(R.drawable.progress_smart_charge), Integer.parseInt(inkRemaindList.get(i)));

						} else if( inkNameList.get(i).equals("U")) {
							displayItem.setTextName( getString(R.string.unknown) + "　　　　　" );
							displayItem.setInkInfo( getResources().getDrawable(R.drawable.progress_smart_charge), Integer.parseInt(inkRemaindList.get(i)));

        				} else if( inkNameList.get(i).equals("Mul")) {
    						displayItem.setTextName( getString(R.string.inkMulti) );
 	            			displayItem.setInkInfo( getResources().getDrawable(R.drawable.progress_multi), Integer.parseInt(inkRemaindList.get(i)));

        				} else if( inkNameList.get(i).equals("CL")) {
    						displayItem.setTextName( getString(R.string.inkCl) );
 	            			displayItem.setInkInfo( getResources().getDrawable(R.drawable.progress_cleaner), Integer.parseInt(inkRemaindList.get(i)));

        				} else if( inkNameList.get(i).equals("CT")) {
    						displayItem.setTextName( getString(R.string.inkCt) );
 	            			displayItem.setInkInfo( getResources().getDrawable(R.drawable.progress_specialty), Integer.parseInt(inkRemaindList.get(i)));

        				}else if( inkNameList.get(i).equals("W")) {
    						displayItem.setTextName( getString(R.string.inkWhite) );
 	            			displayItem.setInkInfo( getResources().getDrawable(R.drawable.progress_white), Integer.parseInt(inkRemaindList.get(i)));

        				}else if( inkNameList.get(i).equals("Va")) {
    						displayItem.setTextName( getString(R.string.inkVarnish) );
 	            			displayItem.setInkInfo( getResources().getDrawable(R.drawable.progress_varnish), Integer.parseInt(inkRemaindList.get(i)));

        				}else if( inkNameList.get(i).equals("MT")) {
    						displayItem.setTextName( getString(R.string.inkMetallic) );
 	            			displayItem.setInkInfo( getResources().getDrawable(R.drawable.progress_metallic), Integer.parseInt(inkRemaindList.get(i)));

        				}else if( inkNameList.get(i).equals("Lk")) {
    						displayItem.setTextName( getString(R.string.inkLiteBlack) );
 	            			displayItem.setInkInfo( getResources().getDrawable(R.drawable.progress_lightblack), Integer.parseInt(inkRemaindList.get(i)));

        				}else if( inkNameList.get(i).equals("B")) {
    						displayItem.setTextName( getString(R.string.inkBlue) );
 	            			displayItem.setInkInfo( getResources().getDrawable(R.drawable.progress_blue), Integer.parseInt(inkRemaindList.get(i)));

        				}else if( inkNameList.get(i).equals("LLk")) {
    						displayItem.setTextName( getString(R.string.inkLightLightBlack) );
 	            			displayItem.setInkInfo( getResources().getDrawable(R.drawable.progress_lightlightblack), Integer.parseInt(inkRemaindList.get(i)));

              			} else if( inkNameList.get(i).equals("1")) {
   						displayItem.setTextName( getString(R.string.r_Slot1) );
	            			displayItem.setInkInfo( getResources().getDrawable(R.drawable.progress_smart_charge), Integer.parseInt(inkRemaindList.get(i)));

        				} else if( inkNameList.get(i).equals("2")) {
       						displayItem.setTextName( getString(R.string.r_Slot2) );
       		    		    	displayItem.setInkInfo( getResources().getDrawable(R.drawable.progress_smart_charge), Integer.parseInt(inkRemaindList.get(i)));

        				} else if( inkNameList.get(i).equals("3")) {
   						displayItem.setTextName( getString(R.string.r_Slot3) );
	            			displayItem.setInkInfo( getResources().getDrawable(R.drawable.progress_smart_charge), Integer.parseInt(inkRemaindList.get(i)));

        				} else if( inkNameList.get(i).equals("4")) {
   						displayItem.setTextName( getString(R.string.r_Slot4) );
	            				displayItem.setInkInfo( getResources().getDrawable(R.drawable.progress_smart_charge), Integer.parseInt(inkRemaindList.get(i)));

        				} else if( inkNameList.get(i).equals("5")) {
   						displayItem.setTextName( getString(R.string.r_Slot5) );
	            				displayItem.setInkInfo( getResources().getDrawable(R.drawable.progress_smart_charge), Integer.parseInt(inkRemaindList.get(i)));

        				} else if( inkNameList.get(i).equals("6")) {
   						displayItem.setTextName( getString(R.string.r_Slot6) );
	            				displayItem.setInkInfo( getResources().getDrawable(R.drawable.progress_smart_charge), Integer.parseInt(inkRemaindList.get(i)));

        				} else if( inkNameList.get(i).equals("7")) {
   						displayItem.setTextName( getString(R.string.r_Slot7) );
	            				displayItem.setInkInfo( getResources().getDrawable(R.drawable.progress_smart_charge), Integer.parseInt(inkRemaindList.get(i)));

        				} else if( inkNameList.get(i).equals("8")) {
   						displayItem.setTextName( getString(R.string.r_Slot8) );
	            				displayItem.setInkInfo( getResources().getDrawable(R.drawable.progress_smart_charge), Integer.parseInt(inkRemaindList.get(i)));

        				} else if( inkNameList.get(i).equals("9")) {
   						displayItem.setTextName( getString(R.string.r_Slot9) );
	            				displayItem.setInkInfo( getResources().getDrawable(R.drawable.progress_smart_charge), Integer.parseInt(inkRemaindList.get(i)));

        				} else if( inkNameList.get(i).equals("10")) {
   						displayItem.setTextName( getString(R.string.r_Slot10) );
	            				displayItem.setInkInfo( getResources().getDrawable(R.drawable.progress_smart_charge), Integer.parseInt(inkRemaindList.get(i)));

        				} else if( inkNameList.get(i).equals("11")) {
   						displayItem.setTextName( getString(R.string.r_Slot11) );
	            				displayItem.setInkInfo( getResources().getDrawable(R.drawable.progress_smart_charge), Integer.parseInt(inkRemaindList.get(i)));

        				} else if( inkNameList.get(i).equals("12")) {
   						displayItem.setTextName( getString(R.string.r_Slot12) );
	            				displayItem.setInkInfo( getResources().getDrawable(R.drawable.progress_smart_charge), Integer.parseInt(inkRemaindList.get(i)));

        				}

					// Max and threshold of every ink row must be integer strings. A non-numeric
					// value throws before the row is added.
					displayItem.setInkMax(Integer.parseInt(inkMaxList.get(i)));
	           			displayItem.setInkThreshold(Integer.parseInt(inkThresholdList.get(i)));
        			}

				// Rows go into mInkListArray, which the caller replaced with the list this page's
				// adapter was built on.
				mInkListArray.add( displayItem );
			}
			// The adapter is attached only after all rows are in its backing list.
			lvw.setAdapter( InkRemainderAdapter);

		}
	}

    /**
     * 受信データチェック
     * <br>
     * インク残量
     */
    @SuppressLint("WorldReadableFiles")
	private void recvDataProsess(String receive,int count){
    	Log.d(TAG, "recvDataProsess Start");
		// Parses one stored response and appends one inner list to each of the four nested fields.
		// The expected form is "0<res_cd>CODE</res_cd><res>NAME,REMAIN,MAX,THRESHOLD;...</res>".
		ArrayList<String> inkNameList = new ArrayList<String>();
		ArrayList<String> inkRemaindList = new ArrayList<String>();
		ArrayList<String> inkMaxList = new ArrayList<String>();
		ArrayList<String> inkThresholdList = new ArrayList<String>();

		// Only a string starting with "0" is parsed. Any other first character appends nothing,
		// which shifts the index of every later printer's lists.
		if(receive.substring(0,1).equals("0")){
			String rc_cd = receive.substring(1);

			//res_cdの値を取り出す
			int pos = rc_cd.indexOf("<res>");

			//<res>が見つからない場合は改行コードで取り出す
			if(pos == -1){
				// Without a "<res>" tag, the code part ends at the first newline instead.
				pos = rc_cd.indexOf("\n");
			}
			// The text before the body, stripped of its tags, is the response code. For example,
			// "<res_cd>0</res_cd>" gives "0".
			String bodyStartTagStr =  rc_cd.substring(0, pos);
			bodyStartTagStr = bodyStartTagStr.replaceAll("<res_cd>","");
			bodyStartTagStr = bodyStartTagStr.replaceAll("</res_cd>","");

			// From the body on, the tags and newlines are removed.
			// "<res>K,80,100,10;C,50,100,10;</res>" becomes "K,80,100,10;C,50,100,10;".
			rc_cd = rc_cd.substring(pos);

			//各項目を取り出す
			rc_cd =  rc_cd.replaceAll("<res>","");
			rc_cd =  rc_cd.replaceAll("</res>","");
			rc_cd =  rc_cd.replaceAll("\n","");

			// split drops trailing empty strings, so the final ";" adds no extra entry. The
			// example above gives two entries.
			String strTmp[] = rc_cd.split(";");

			// Only code "0" counts as a successful read. Any other code, such as -1 or -103, takes
			// the failure branch.
			if(bodyStartTagStr.equals("0")){//res_cd=0


				//インク残量取得成功をセット
				SharedPreferences pref = getSharedPreferences( serialList[count]+"_status", MODE_PRIVATE);
				// The "1" written here is the InkRemainFlag that onCreate and onCreateUpdate read
				// to enable the buttons.
				SharedPreferences.Editor ed = pref.edit();
		    	ed.putString("InkRemainFlag", "1");
		    	ed.commit();

				// The blank placeholder at index 0 lines the entries up with createInkListData,
				// whose row 0 is the header.
				inkNameList.add("");
				inkRemaindList.add("");
				inkMaxList.add("");
				inkThresholdList.add("");

				// Every entry needs four comma-separated fields: name, remaining, max and
				// threshold. An entry with fewer throws an index exception.
				for ( int j = 0; j <= strTmp.length - 1; j++) {
					String textData[] = strTmp[j].split(",");
					inkNameList.add(textData[0]);
					inkRemaindList.add(textData[1]);
					inkMaxList.add(textData[2]);
					inkThresholdList.add(textData[3]);
				}

				// One inner list per field, so index n of each nested list is the nth parsed
				// response.
				this.inkNameList.add(inkNameList);
				this.inkRemaindList.add(inkRemaindList);
				this.inkMaxList.add(inkMaxList);
				this.inkThresholdList.add(inkThresholdList);

			} else {
				//res_cd=xxxxx
				SharedPreferences pref = getSharedPreferences( serialList[count]+"_status", MODE_PRIVATE);
				// The "0" stored on failure is what limits the buttons to the HE6 and HN6 cases.
				SharedPreferences.Editor ed = pref.edit();
		    	ed.putString("InkRemainFlag", "0");
		    	ed.commit();

				// The marker makes the page builders skip the names. The other three inner lists
				// stay empty, so the nested lists keep equal lengths.
				inkNameList.add("notInkNameList");

				this.inkNameList.add(inkNameList);
				this.inkRemaindList.add(inkRemaindList);
				this.inkMaxList.add(inkMaxList);
				this.inkThresholdList.add(inkThresholdList);


			}

		}

	}

	/**
	 * タッチイベントに対する処理を記述
	 */
	@SuppressLint("WorldReadableFiles")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.d(TAG, "onTouch Start");
		try{
		    // A swipe moves between pages only when more than one printer is registered.
		    int serialCount = serialList.length;

			switch(event.getAction())
			{
				case MotionEvent.ACTION_DOWN : // タッチダウンされた場合
					// Returning true on the down event keeps the MOVE and UP events of the gesture
					// coming to this listener.
					firstTouch = event.getRawX();
					return(true);

				case MotionEvent.ACTION_UP	: // タッチが解除された場合
					// Lifting the finger re-arms swiping for the next drag.
					isFlip = false;
					break;
				case MotionEvent.ACTION_MOVE	: // タッチしたままスライドされた場合
					if (!isFlip)// 移動中は処理を行わない
					{
						int secondTouch =(int) event.getRawX(); // タッチ先を取得
						// A move more than 50 pixels right of the down point shows the previous
						// printer. For example, down at 100 and move at 160 gives 60, which flips.
						if(secondTouch - firstTouch > 50) // タッチが50ピクセル以上右にスライドされた場合
						{
							if(serialCount > 1){// プリンタ台数が１台より大きい場合

								Log.d(TAG, "Flip left:"+flipCnt);

								// カウンタデクリメント＆表示処理
								boolean tffp_flg;

		            			isFlip = true;

                	if(serialList.length > 1)
               	{
						// The page index wraps around. With three printers, 0 becomes 2 and 2
						// becomes 1.
						if(flipCnt == 0)
						{
                   			// 0 番目にいる場合はリストの最終要素を指す
							flipCnt = serialList.length - 1;
	                   	}
                   		else
                   		{
							flipCnt -= 1;
                   		}
                   	}


		            			//Activityインテント更新
		            			Intent mi = getIntent();
		            			// The intent is updated so that onClick, onKeyDown,
		            			// onActivityResult and onCreateUpdate all act on the printer now
		            			// shown.
		            			mi.putExtra("SERIAL_NUM", serialList[flipCnt]);
	                   	mi.putExtra("PRINTER_NAME", pnameList[flipCnt]);

    	            			// The flags are read again for the new printer, because the button
    	            			// states set in onCreate belong to the previous one.
    	            			SharedPreferences pref_tftp = getSharedPreferences( mi.getStringExtra("SERIAL_NUM") + "_connect_result", MODE_PRIVATE);
                	tffp_flg = pref_tftp.getBoolean("tftp_result", false);//TFTP結果

    		    			SharedPreferences pref_status = getSharedPreferences( mi.getStringExtra("SERIAL_NUM") + "_status", MODE_PRIVATE);
					String strAlertFlg = pref_status.getString("alertFlg", "");
					String strInkRemainFlag = pref_status.getString("InkRemainFlag", "");
					double dMainVer = EventIqCommon.mainVerValue(pref_status.getString("main", ""));
					Log.d(TAG, "InkRemainFlag:"+strInkRemainFlag);

		    			//切り替え後プリンタ
		    			ImageButton btn = (ImageButton) findViewById(R.id.remotepanelBtn);
		    			String NewSerialNum = serialList[flipCnt];

					// This is the same prefix list and connection rule as in onCreate, applied to
					// the printer now shown.
					if(!tffp_flg || 
					(!NewSerialNum.substring(0,3).equals("HB1") && !NewSerialNum.substring(0,3).equals("HB4") && !NewSerialNum.substring(0,3).equals("GP5") && !NewSerialNum.substring(0,3).equals("GO6") && !NewSerialNum.substring(0,3).equals("GL6") && !NewSerialNum.substring(0,3).equals("GQ6") && !NewSerialNum.substring(0,3).equals("GXA") &&
						!NewSerialNum.substring(0,3).equals("GR6") && !NewSerialNum.substring(0,3).equals("HF6") && !NewSerialNum.substring(0,3).equals("HG6") && !NewSerialNum.substring(0,3).equals("HH1") && !NewSerialNum.substring(0,3).equals("HI3") &&
						!NewSerialNum.substring(0,3).equals("HK7") && !NewSerialNum.substring(0,3).equals("HQ1") && !NewSerialNum.substring(0,3).equals("HN6") && !NewSerialNum.substring(0,3).equals("HT5") && !NewSerialNum.substring(0,3).equals("HU6") &&
						!NewSerialNum.substring(0,3).equals("HV6") && !NewSerialNum.substring(0,3).equals("HW7") && !NewSerialNum.substring(0,3).equals("HXA") && !NewSerialNum.substring(0,3).equals("HL7") && !NewSerialNum.substring(0,3).equals("ID6") && 
						!NewSerialNum.substring(0,3).equals("II7") && !NewSerialNum.substring(0,3).equals("IO1") && !NewSerialNum.substring(0,3).equals("IK7") && !NewSerialNum.substring(0,3).equals("IR5") && !NewSerialNum.substring(0,3).equals("IQ2") && 
						!NewSerialNum.substring(0,3).equals("IU6"))){
						btn.setEnabled(false);
					} else {
			    			btn.setOnClickListener(this);
			    	    	// Unlike onCreate, this branch enables the button whenever the flag is
			    	    	// not "0". A button disabled for the previous printer is therefore
			    	    	// re-enabled.
			    	    	if(strInkRemainFlag.equals("0")){
					    	    // dMainVer here is the main version of the printer now shown,
					    	    // read above from its status preferences.
					    	    if(NewSerialNum.substring(0,3).equals("HN6") && dMainVer <= 1.000000){
					    	    	btn.setEnabled(true);
					    	    }else{
					    	    	btn.setEnabled(false);
					    	    }
				    	    }else{
					    	btn.setEnabled(true);
					    }
		    			}

		        //用紙不整合チェックボタン
		        ImageButton btn_ink = (ImageButton) findViewById(R.id.alertBtn);
		        // When not connected, the alert button gets the no_alert_iphone drawable instead
		        // of the plain alert image.
		        if(tffp_flg){
		         btn_ink.setOnClickListener(this);
					if(strInkRemainFlag.equals("0")){
						if( NewSerialNum.substring(0,3).equals("HE6")){
							if(strAlertFlg.equals("1")) {
								//  赤アラートに変更
			    	    			btn_ink.setImageResource(R.xml.alert_on_btn);
			    	    		} else {
								btn_ink.setImageResource(R.xml.alert_btn);
							}
						}else if(NewSerialNum.substring(0,3).equals("HN6") && dMainVer <= 1.000000){
							if(strAlertFlg.equals("1")) {
								//  赤アラートに変更
			    	    			btn_ink.setImageResource(R.xml.alert_on_btn);
			    	    		} else {
								btn_ink.setImageResource(R.xml.alert_btn);
							}							
						} else {
							btn_ink.setImageResource(R.xml.alert_btn);						
						}
					}else{
						if(strAlertFlg.equals("1")) {
							//  赤アラートに変更
            	    				btn_ink.setImageResource(R.xml.alert_on_btn);
	            	    		} else {
							btn_ink.setImageResource(R.xml.alert_btn);
						}
					}
		       } else {
		       	btn_ink.setImageResource(R.drawable.no_alert_iphone);
		       	btn_ink.setEnabled(false);
		       }

				//プリンタステータスボタンを設定
				ImageButton btn_sts = (ImageButton) findViewById(R.id.printerStatusBtn);
				btn_sts.setImageResource(R.xml.printer_status_btn);

				// When connected and the flag is not "0", the enabled state is left as the
				// previous printer had it.
				if(tffp_flg) {	//TFTP接続済みの場合
			     btn_sts.setOnClickListener(this);
			     if(strInkRemainFlag.equals("0")){
			     if( !NewSerialNum.substring(0,3).equals("HE6"))	
			     			btn_sts.setEnabled(false);
				     if(NewSerialNum.substring(0, 3).equals("HN6") && dMainVer <= 1.000000) {
							btn_sts.setEnabled(true);
				     } 
			     }
				} else {	//TFTP未接続の場合
					btn_sts.setEnabled(false);
				}

		    	//部品情報ボタン
				ImageButton btn_part = (ImageButton) findViewById(R.id.partsInfoBtn);
				btn_part.setImageResource(R.xml.parts_info_btn);
				if(tffp_flg) {	//TFTP接続済みの場合
				     btn_part.setOnClickListener(this);

					if(strInkRemainFlag.equals("0")){
				     if( !NewSerialNum.substring(0,3).equals("HE6"))	
				     		btn_part.setEnabled(false);
				        if(NewSerialNum.substring(0, 3).equals("HN6") && dMainVer <= 1.000000) {
							btn_part.setEnabled(true);
				        } 
				    }
				} else {	//TFTP未接続の場合
					btn_part.setEnabled(false);
				}

	                   	// Right swipes slide in from the left. showPrevious wraps from the first
	                   	// page to the last, matching the flipCnt wrap above.
	                   	viewFlipper.setInAnimation(
	                   					AnimationUtils.loadAnimation(getApplicationContext(),
	                   					R.anim.push_right_in));
	                   	viewFlipper.setOutAnimation(
	                   					AnimationUtils.loadAnimation(getApplicationContext(),
	                   					R.anim.push_right_out));

		       	   viewFlipper.showPrevious();

							}
						}
						else if(firstTouch - secondTouch > 50) // タッチが50ピクセル以上左にスライドされた場合
						{

							// A move more than 50 pixels left of the down point shows the next
							// printer.
							if(serialCount > 1){// プリンタが二台以上の場合

								Log.d(TAG, "Flip right:"+flipCnt);

						 		// カウンタインクリメント＆表示処理
								boolean tffp_flg;

		            			isFlip = true;
		            			if( serialList.length > 1 ) {
			            			// From the last page the index returns to 0, and otherwise it
			            			// goes up by one. With three printers, 2 becomes 0.
			            			if( serialList.length-1 == flipCnt){
			            				Log.d(TAG, "Flip right:==");
			                   		flipCnt = 0;
			            			}else {
			            				Log.d(TAG, "Flip right:+1");
			                   		flipCnt = flipCnt+1;

			            			}
		            			} else {
		            				Log.d(TAG, "Flip right:0");
			                   	flipCnt = 0;
		            			}

	                   	//Activityインテント更新
	                   	Intent mi = getIntent();
	            			// Same intent update as for a right swipe, so later clicks and results
	            			// use this printer.
	            			mi.putExtra("SERIAL_NUM", serialList[flipCnt]);
	                   	mi.putExtra("PRINTER_NAME", pnameList[flipCnt]);

    	            			SharedPreferences pref_tftp = getSharedPreferences( mi.getStringExtra("SERIAL_NUM") + "_connect_result", MODE_PRIVATE);
                	tffp_flg = pref_tftp.getBoolean("tftp_result", false);//TFTP結果

    		    			SharedPreferences pref_status = getSharedPreferences( mi.getStringExtra("SERIAL_NUM") + "_status", MODE_PRIVATE);
					String strAlertFlg = pref_status.getString("alertFlg", "");

					String strInkRemainFlag = pref_status.getString("InkRemainFlag", "");
					double dMainVer = EventIqCommon.mainVerValue(pref_status.getString("main", ""));
					Log.d(TAG, "InkRemainFlag:"+strInkRemainFlag);

		    			//切り替え後プリンタ
		    			ImageButton btn = (ImageButton) findViewById(R.id.remotepanelBtn);
		    			String NewSerialNum = serialList[flipCnt];
						
					if(!tffp_flg || 
					(!NewSerialNum.substring(0,3).equals("HB1") && !NewSerialNum.substring(0,3).equals("HB4") && !NewSerialNum.substring(0,3).equals("GP5") && !NewSerialNum.substring(0,3).equals("GO6") && !NewSerialNum.substring(0,3).equals("GL6") && !NewSerialNum.substring(0,3).equals("GQ6") && !NewSerialNum.substring(0,3).equals("GXA") &&
						!NewSerialNum.substring(0,3).equals("GR6") && !NewSerialNum.substring(0,3).equals("HF6") && !NewSerialNum.substring(0,3).equals("HG6") && !NewSerialNum.substring(0,3).equals("HH1") && !NewSerialNum.substring(0,3).equals("HI3") &&
						!NewSerialNum.substring(0,3).equals("HK7") && !NewSerialNum.substring(0,3).equals("HQ1") && !NewSerialNum.substring(0,3).equals("HN6") && !NewSerialNum.substring(0,3).equals("HT5") && !NewSerialNum.substring(0,3).equals("HU6") &&
						!NewSerialNum.substring(0,3).equals("HV6") && !NewSerialNum.substring(0,3).equals("HW7") && !NewSerialNum.substring(0,3).equals("HXA") && !NewSerialNum.substring(0,3).equals("HL7") && !NewSerialNum.substring(0,3).equals("ID6") && 
						!NewSerialNum.substring(0,3).equals("II7") && !NewSerialNum.substring(0,3).equals("IO1") && !NewSerialNum.substring(0,3).equals("IK7") && !NewSerialNum.substring(0,3).equals("IR5") && !NewSerialNum.substring(0,3).equals("IQ2") && 
						!NewSerialNum.substring(0,3).equals("IU6"))){
						btn.setEnabled(false);
					} else {
			    			btn.setOnClickListener(this);
			    	    	// Same rule as the right swipe: after a failed ink read only HN6 at
			    	    	// 1.0 or below is enabled, and otherwise the button is enabled.
			    	    	if(strInkRemainFlag.equals("0")){
					    	    if(NewSerialNum.substring(0,3).equals("HN6") && dMainVer <= 1.000000){
					    	    	btn.setEnabled(true);
					    	    }else{
					    	    	btn.setEnabled(false);
					    	    }
				    	    }else{
					    	btn.setEnabled(true);
					    }
		    			}

		        //用紙不整合チェックボタン
		        ImageButton btn_ink = (ImageButton) findViewById(R.id.alertBtn);
		        // Same alert image choice as the right swipe, including the no_alert_iphone
		        // drawable when not connected.
		        if(tffp_flg){
		         btn_ink.setOnClickListener(this);
					if(strInkRemainFlag.equals("0")){
						 if( NewSerialNum.substring(0,3).equals("HE6")){
							if(strAlertFlg.equals("1")) {
								//  赤アラートに変更
			    	    			btn_ink.setImageResource(R.xml.alert_on_btn);
			    	    		} else {
								btn_ink.setImageResource(R.xml.alert_btn);
							}
						}else if(NewSerialNum.substring(0,3).equals("HN6") && dMainVer <= 1.000000){
							if(strAlertFlg.equals("1")) {
								//  赤アラートに変更
			    	    			btn_ink.setImageResource(R.xml.alert_on_btn);
			    	    		} else {
								btn_ink.setImageResource(R.xml.alert_btn);
							}
						}else {
								btn_ink.setImageResource(R.xml.alert_btn);
						}
					}else{
						if(strAlertFlg.equals("1")) {
							//  赤アラートに変更
            	    				btn_ink.setImageResource(R.xml.alert_on_btn);
	            	    		} else {
							btn_ink.setImageResource(R.xml.alert_btn);
						}
					}
		       } else {
		       	btn_ink.setImageResource(R.drawable.no_alert_iphone);
		       	btn_ink.setEnabled(false);
		       }

				//プリンタステータスボタンを設定
				ImageButton btn_sts = (ImageButton) findViewById(R.id.printerStatusBtn);
				btn_sts.setImageResource(R.xml.printer_status_btn);

				// As on a right swipe, a flag other than "0" leaves the status button's enabled
				// state as it was.
				if(tffp_flg) {	//TFTP接続済みの場合
			     btn_sts.setOnClickListener(this);
			     if(strInkRemainFlag.equals("0")){
			     if( !NewSerialNum.substring(0,3).equals("HE6"))	
			     			btn_sts.setEnabled(false);
				     if(NewSerialNum.substring(0, 3).equals("HN6") && dMainVer <= 1.000000) {
							btn_sts.setEnabled(true);
				     } 
			     }
				} else {	//TFTP未接続の場合
					btn_sts.setEnabled(false);
				}

		    	//部品情報ボタン
				ImageButton btn_part = (ImageButton) findViewById(R.id.partsInfoBtn);
				btn_part.setImageResource(R.xml.parts_info_btn);

				if(tffp_flg) {	//TFTP接続済みの場合
				     btn_part.setOnClickListener(this);
					// On a left swipe, a successful ink read enables the parts button, and after a
					// failed read only HE6 and HN6 at main version at most 1.0 keep it. The right
					// swipe only disables it for printers other than HE6.
					if(strInkRemainFlag.equals("0")){
				        if( NewSerialNum.substring(0,3).equals("HN6") && dMainVer <= 1.000000){
							btn_part.setEnabled(true);
				        } else if( !NewSerialNum.substring(0,3).equals("HE6")) {
					        btn_part.setEnabled(false);
				        }
				    }else{
						btn_part.setEnabled(true);
					}
				} else {	//TFTP未接続の場合
					btn_part.setEnabled(false);
				}

								   	// Left swipes slide in from the right. showNext wraps from the
								   	// last page to the first, matching the flipCnt wrap above.
								   	viewFlipper.setInAnimation(
                    				AnimationUtils.loadAnimation(getApplicationContext(),
											   						R.anim.push_left_in));
			                   	viewFlipper.setOutAnimation(
                    				AnimationUtils.loadAnimation(getApplicationContext(),
			                               							R.anim.push_left_out));


			       	   viewFlipper.showNext();

								}
							}
						}
					// A move that finishes its handling falls through into this break.
					default						: // その他の場合
						break;
			}
		} catch(Exception e) {
			// Any exception during a swipe, such as a serial shorter than three characters, is
			// only logged. The touch then returns false.
			Log.d(TAG, "Flip Exception Start");
			e.printStackTrace();
		}
		// Up and move events return false, so these views do not consume them.
		return(false);
	}

	/**
	 *
	 * 更新ボタン
	 */
	@SuppressLint("WorldReadableFiles")
	public void pushUpdateBtn() {
    	Log.d(TAG, "★★★pushUpdateBtn Start★★★");

    	// The worker thread reads ACTIVE_CODE from this intent.
    	Intent mi = getIntent();
	    // Created here on the UI thread, so the worker's posts run on the UI thread.
	    handler = new Handler();

	    // Every stored response is wiped first, so onCreateUpdate sees only what this run writes.
	    // A printer that gets nothing written reads as "".
	    SharedPreferences prefs_ink = getSharedPreferences("inkdata", MODE_PRIVATE);
		SharedPreferences.Editor ed_ink = prefs_ink.edit();
	    ed_ink.clear();
		ed_ink.commit();


    	// The nested lists are emptied so that onCreateUpdate's parse fills them again from index
    	// 0.
    	inkNameList.clear();
    	inkRemaindList.clear();
    	inkMaxList.clear();
    	inkThresholdList.clear();

    	//進捗ダイアログ
    	String WaitMessage = getString(R.string.vsmConnecting);

    	if (mConnectFlg.equals("1")) {//0:VSM 1:ダイレクト接続
    		WaitMessage = getString(R.string.r_msg_0);//接続中メッセージ
    	}
     // The dialog stays up until the worker's second post dismisses it.
     final ConnectProgressDialog connectProgressDialog = new ConnectProgressDialog(this, WaitMessage);
     connectProgressDialog.show();

    	// Printers are refreshed one after another on this thread, and the screen is rebuilt once
    	// when all are done.
    	new Thread(new Runnable() {
			public void run() {

    			for(int count = 0; count < serialList.length; count++) {

			    	//ステータスフラグをクリア TFTP結果
			    	SharedPreferences pref_tftp = getSharedPreferences( serialList[count]+"_connect_result", MODE_PRIVATE);
			    	SharedPreferences.Editor ed_tftp = pref_tftp.edit();
			    	ed_tftp.clear();
			    	ed_tftp.commit();

			    	// The demo flag defaults to "0". In VSM mode it is one app-wide key, and in
			    	// direct mode one key per printer name.
			    	String strDemoFlg = "0";
					//デモフラグ
			    	SharedPreferences prefs_Demo = getSharedPreferences("Demo", MODE_PRIVATE);
					if (mConnectFlg.equals("0")) {//0:VSM 1:ダイレクト接続
						strDemoFlg = prefs_Demo.getString("DemoFlg_VSM", "0");
					}else if (mConnectFlg.equals("1")) {
						strDemoFlg = prefs_Demo.getString("DemoFlg_Direct_"+ pnameList[count], "0");
					}
					Log.d(TAG, "  デモフラグ："+strDemoFlg);

					// Only VSM mode stores a response here, real or demo. Direct mode builds its
					// string further down.
					if (mConnectFlg.equals("0")) {//0:VSM 1:ダイレクト接続

						if(strDemoFlg.equals("0")) {
							// REQ002(インク残量情報送信)のリクエストを送信
							update_req002_Inkdata(serialList[count]);

						} else if(strDemoFlg.equals("1")) {
				    		//インク残量情報セット
							update_req002_Inkdata_Demo(serialList[count]);
						}

					}

			    	// A 10 ms pause between the request and the event receive.
			    	try{
			    		Thread.sleep(10);
			    	}catch(InterruptedException e){
			    		System.out.println(e);
			    	}

					//送信完了通知を受信
		    		boolean updateRet = false;
			    	// A demo flag other than "0" or "1" skips both receives, and updateRet stays
			    	// false.
			    	if(strDemoFlg.equals("0")) {
			    		updateRet = update_rcvEventIq(printIpList[count], serialList[count]);
			    	}else if(strDemoFlg.equals("1")) {
						updateRet = update_rcvEventIq_Demo(printIpList[count], serialList[count]);
			    	}


			    	// After a successful event receive, the remote panel read and call run with
			    	// the same printer address and ACTIVE_CODE.
			    	if(updateRet == true){//イベント受信の場合TFTP接続と同じ扱い
						//ポーリング前・後のリモートVerチェック処理
				    	RemoteCommon remoteCommon = new RemoteCommon();
						// The context and serial are set on the helper before remotePanelRead is
						// called.
						remoteCommon.mContext = getApplicationContext();
						remoteCommon.mSerial = serialList[count];

				    	if(strDemoFlg.equals("0")) {
							remoteCommon.remotePanelRead(REMOTE_VER_R, printIpList[count],mi.getStringExtra("ACTIVE_CODE"));
				    	}else if(strDemoFlg.equals("1")) {
							remoteCommon.remotePanelRead_Demo(REMOTE_VER_R, printIpList[count],mi.getStringExtra("ACTIVE_CODE"));
				    	}

				    	//比較
				    	SharedPreferences prefs = getSharedPreferences( serialList[count] + "_remote", MODE_PRIVATE);
				    	// RemoteVer is read from this printer's "_remote" file and logged.
				    	String strRemoteVer = prefs.getString("RemoteVer", "");
				    	Log.d(TAG, "RemoteVer:"+strRemoteVer);
				    	if(strDemoFlg.equals("0")) {
				    		RemoteCommon remotecommon = new RemoteCommon();
							remotecommon.remotePanelCall(getApplicationContext(),	printIpList[count], mi.getStringExtra("ACTIVE_CODE"), serialList[count]);
					    }else if(strDemoFlg.equals("1")) {
					    	RemoteCommon remotecommon = new RemoteCommon();
							remotecommon.remotePanelCall_Demo(getApplicationContext(), printIpList[count], mi.getStringExtra("ACTIVE_CODE"), serialList[count]);
					    }
			    	}

			    	// In direct mode, the ink string is rebuilt from the InkStat preference into
			    	// the same form as a VSM response, so recvDataProsess can parse both.
			    	if (mConnectFlg.equals("1")) {//0:VSM 1:ダイレクト接続

			    		SharedPreferences prefs2 = getSharedPreferences( serialList[count]+"_remote", MODE_PRIVATE);
			    		String strInkStat = prefs2.getString("InkStat", "");

			    		// InkStat holds ";"-separated "code,level" pairs. For example, "1,80;2,50"
			    		// becomes "0<res_cd>0</res_cd><res>K,80,100,0;C,50,100,0;</res>", with max
			    		// always 100 and threshold 0.
			    		String inkStat[] = strInkStat.split(";");
			    		String strInkReturn = "0<res_cd>0</res_cd><res>";

			    		// Four or eight "-,0" pairs, or an empty string, produce res_cd -1, which
			    		// recvDataProsess records as a failed read.
			    		if(!(strInkStat.equals("")) && !(strInkStat.equals("-,0;-,0;-,0;-,0"))
			    		&& !(strInkStat.equals("-,0;-,0;-,0;-,0;-,0;-,0;-,0;-,0"))) {
							// インク残量情報の正規化（VSMと同じフォーマットへ）

							for( int i = 0; i < inkStat.length; i++) {
		 	    					String strTmp[] = null;
										strTmp = inkStat[i].split(",");

										// The codes "-" and "-1" become an unknown entry with
										// level 0.
										if(strTmp[0].equals("-")){
											strInkReturn = strInkReturn + "U,0,0,0;";
		 	    				} else if(strTmp[0].equals("-1")){
											strInkReturn = strInkReturn + "U,0,0,0;";
									} else if(strTmp[0].equals("0")){//AIO SLOT
											// Code "0" adds a smart charge entry. When it is the
											// first pair the loop stops there and no closing tag
											// is added, which recvDataProsess tolerates because it
											// only strips tags. For example, "0,70;1,50" stores
											// only the S entry.
											strInkReturn = strInkReturn + "S," + strTmp[1] +",100,0;";
											if(i==0) {
												break;
											}

		 	    				} else if(strTmp[0].equals("1")){// Black
											strInkReturn = strInkReturn + "K," + strTmp[1] +",100,0;";
		 	    				} else if(strTmp[0].equals("2")){// Cyan
											strInkReturn = strInkReturn + "C," + strTmp[1] +",100,0;";
		 	    				} else if(strTmp[0].equals("3")){// Magenta
		 	    					strInkReturn = strInkReturn + "M," + strTmp[1] +",100,0;";
		 	    				} else if(strTmp[0].equals("4")){// Yellow
		 	    					strInkReturn = strInkReturn + "Y," + strTmp[1] +",100,0;";
		 	    				} else if(strTmp[0].equals("5")){// Light Cyan
			 	    				strInkReturn = strInkReturn + "Lc," + strTmp[1] +",100,0;";
					 	    	} else if(strTmp[0].equals("6")){// Light Magenta
			 	    				strInkReturn = strInkReturn + "Lm," + strTmp[1] +",100,0;";
				 	    		} else if(strTmp[0].equals("7")){// Orange
							    	strInkReturn = strInkReturn + "O," + strTmp[1] +",100,0;";
		 	    				} else if(strTmp[0].equals("8")){// Green
						    		strInkReturn = strInkReturn + "G," + strTmp[1] +",100,0;";
		 	    				} else if(strTmp[0].equals("9")){// White
		 	    					strInkReturn = strInkReturn + "W," + strTmp[1] +",100,0;";
		 	    				} else if(strTmp[0].equals("10")){// Light Black
		 	    					strInkReturn = strInkReturn + "Lk," + strTmp[1] +",100,0;";
		 	    				} else if(strTmp[0].equals("11")){// Varnish
		 	    					strInkReturn = strInkReturn + "Va," + strTmp[1] +",100,0;";
		 	    				} else if(strTmp[0].equals("12")){// Metallic
		 	    					strInkReturn = strInkReturn + "MT," + strTmp[1] +",100,0;";
		 	    				} else if(strTmp[0].equals("13")){// Light Light Black
		 	    					strInkReturn = strInkReturn + "LLk," + strTmp[1] +",100,0;";
		 	    				} else if(strTmp[0].equals("16")){// Blue
		 	    					strInkReturn = strInkReturn + "B," + strTmp[1] +",100,0;";
									} else if(strTmp[0].equals("255")){// Cleaner
										strInkReturn = strInkReturn + "CL," + strTmp[1] +",100,0;";
		 	    				} else {
		 	    					// Other codes must be integers. Values above 255 are slot
		 	    					// numbers less 255. For example, "258,40" gives inkN 3 and the
		 	    					// entry "3,40,100,0;", shown as r_Slot3.
		 	    					int inkN = Integer.parseInt(strTmp[0]);
		 	    					int inkAio = 0;
		 	    					if(inkN > 255) { 	//255を超える値はスロット番号として扱う
		 	    						inkN = inkN - 255;
		 	    						inkAio = 1;
		 	    					}
		 	    						// Codes 1 to 13 and 16 map to a color when not a slot and
		 	    						// to their number when a slot. Any other value, such as
		 	    						// 14, becomes "U".
		 	    						switch(inkN) {
						 	    		case 1:// Black
						 	    			if(inkAio != 0){
									    	strInkReturn = strInkReturn + "1," + strTmp[1] +",100,0;";
									    		} else {
								 	    		strInkReturn = strInkReturn + "K," + strTmp[1] +",100,0;";
								 	    		}
							 	    		break;
						 	    		case 2:// Cyan
						 	    			if(inkAio != 0){
									    	strInkReturn = strInkReturn + "2," + strTmp[1] +",100,0;";
									    		} else {
								 	    		strInkReturn = strInkReturn + "C," + strTmp[1] +",100,0;";
								 	    		}
							 	    		break;
						 	    		case 3:// Magenta
						 	    			if(inkAio != 0){
									    	strInkReturn = strInkReturn + "3," + strTmp[1] +",100,0;";
									    		} else {
								 	    		strInkReturn = strInkReturn + "M," + strTmp[1] +",100,0;";
								 	    		}
							 	    		break;
						 	    		case 4:// Yellow
						 	    			if(inkAio != 0){
									    	strInkReturn = strInkReturn + "4," + strTmp[1] +",100,0;";
									    		} else {
								 	    		strInkReturn = strInkReturn + "Y," + strTmp[1] +",100,0;";
								 	    		}
							 	    		break;
						 	    		case 5:// Light Cyan
						 	    			if(inkAio != 0){
									    	strInkReturn = strInkReturn + "5," + strTmp[1] +",100,0;";
									    		} else {
								 	    		strInkReturn = strInkReturn + "Lc," + strTmp[1] +",100,0;";
								 	    		}							 	    		    		break;
						 	    		case 6:// Light Magenta
						 	    			if(inkAio != 0){
									    	strInkReturn = strInkReturn + "6," + strTmp[1] +",100,0;";
									    		} else {
								 	    		strInkReturn = strInkReturn + "Lm," + strTmp[1] +",100,0;";
								 	    		}
							 	    		break;
						 	    		case 7:// Orange
						 	    			if(inkAio != 0){
									    	strInkReturn = strInkReturn + "7," + strTmp[1] +",100,0;";
									    		} else {
								 	    		strInkReturn = strInkReturn + "O," + strTmp[1] +",100,0;";
								 	    		}
							 	    		break;
						 	    		case 8:// Green
						 	    			if(inkAio != 0){
									    	strInkReturn = strInkReturn + "8," + strTmp[1] +",100,0;";
									    		} else {
								 	    		strInkReturn = strInkReturn + "G," + strTmp[1] +",100,0;";
								 	    		}
							 	    		break;
						 	    		case 9:// White
						 	    			if(inkAio != 0){
									    	strInkReturn = strInkReturn + "9," + strTmp[1] +",100,0;";
									    		} else {
								 	    		strInkReturn = strInkReturn + "W," + strTmp[1] +",100,0;";
								 	    		}
							 	    		break;
						 	    		case 10:	// Light Black
						 	    			if(inkAio != 0){
									    	strInkReturn = strInkReturn + "10," + strTmp[1] +",100,0;";
									    		} else {
								 	    		strInkReturn = strInkReturn + "Lk," + strTmp[1] +",100,0;";
								 	    		}
							 	    		break;
						 	    		case 11:// Varnish
						 	    			if(inkAio != 0){
									    	strInkReturn = strInkReturn + "11," + strTmp[1] +",100,0;";
									    		} else {
								 	    		strInkReturn = strInkReturn + "Va," + strTmp[1] +",100,0;";
								 	    		}
							 	    		break;
						 	    		case 12:// Metallic
						 	    			if(inkAio != 0){
									    	strInkReturn = strInkReturn + "12," + strTmp[1] +",100,0;";
									    		} else {
								 	    		strInkReturn = strInkReturn + "MT," + strTmp[1] +",100,0;";
								 	    		}
							 	    		break;
						 	    		case 13:// Light Light Black
						 	    			if(inkAio != 0){
									    	strInkReturn = strInkReturn + "13," + strTmp[1] +",100,0;";
									    		} else {
								 	    		strInkReturn = strInkReturn + "LLk," + strTmp[1] +",100,0;";
								 	    		}
							 	    		break;
						 	    		case 16:// Blue
						 	    			if(inkAio != 0){
									    	strInkReturn = strInkReturn + "16," + strTmp[1] +",100,0;";
									    		} else {
								 	    		strInkReturn = strInkReturn + "B," + strTmp[1] +",100,0;";
								 	    		}
							 	    		break;
						 	    		default:// Unknown
									    	strInkReturn = strInkReturn + "U," + strTmp[1] +",100,0;";
							 	    		break;
		 	    					}
		 	    			}
		 	    			// The closing tag is appended after the last pair only.
		 	    			if( i == inkStat.length-1){
									strInkReturn = strInkReturn + "</res>";
							}
		 	    			}
			    		} else {
			    			// An empty or placeholder InkStat is stored as failure code -1 with no
			    			// body.
			    			strInkReturn = "0<res_cd>-1</res_cd><res>";
			    		}

							Log.d(TAG, "  inkData:"+strInkReturn);

							//インク残量情報セット
							SharedPreferences prefs = getSharedPreferences("inkdata", MODE_PRIVATE);
							// Each printer's string is stored under its serial, which is where
							// onCreateUpdate reads it.
							SharedPreferences.Editor ed = prefs.edit();
			    		ed.putString(serialList[count], strInkReturn);
		 				ed.commit();
			    	}

				}

				// Both posts go to the same UI-thread handler and run in order, so the screen is
				// rebuilt before the dialog closes.
				handler.post(new Runnable() {
					@Override
					public void run() {
						onCreateUpdate();
					}
				});

			    	handler.post(new Runnable() {
					public void run() {connectProgressDialog.dismiss();}
					});

    		}
    	}).start();
	}

	/**
	 * クリックした時のイベント処理を記述
	 */
	@SuppressLint("WorldReadableFiles")
	@Override
	public void onClick(View v) {
    	Log.d(TAG, "onClick Start");
		Intent mi = getIntent();

		// Each detail screen gets the serial and name currently in the intent, which follow the
		// last swipe.
		switch(v.getId()) {
		case R.id.updateBtn:
			pushUpdateBtn();
			break;
		case R.id.partsInfoBtn://部品情報
			// Pending timerRunnable callbacks are dropped before leaving for another screen.
			timerHandler.removeCallbacks(timerRunnable);
	    	Intent ni2 = new Intent(getApplicationContext(), PartsInfoActivity.class);
	    	ni2.putExtra("SERIAL_NUM", mi.getStringExtra("SERIAL_NUM"));
	   		ni2.putExtra("PRINTER_NAME", mi.getStringExtra("PRINTER_NAME"));
	    	startActivityForResult(ni2, 0);
			break;
		case R.id.remotepanelBtn://リモートパネル
			timerHandler.removeCallbacks(timerRunnable);
			// The firmware update flag of the current printer decides whether the remote panel
			// opens.
			SharedPreferences prefs  = getSharedPreferences( mi.getStringExtra("SERIAL_NUM") + "_status", MODE_PRIVATE);
			String strFirmUpdateFlg = prefs.getString("firmUpdateFlg", "");

			// A missing or "0" flag opens the panel menu, which also receives the ACTIVE_CODE
			// extra.
			if(strFirmUpdateFlg.equals("") || strFirmUpdateFlg.equals("0")) {

		    	Intent ni6 = new Intent(getApplicationContext(), PanelMenuPrefActivity.class);
		    	ni6.putExtra("SERIAL_NUM", mi.getStringExtra("SERIAL_NUM"));
			   	ni6.putExtra("PRINTER_NAME", mi.getStringExtra("PRINTER_NAME"));
			   	ni6.putExtra("ACTIVE_CODE", mi.getStringExtra("ACTIVE_CODE"));
		    	startActivityForResult(ni6, 0);

			} else {
				// Any other flag shows the r_msg_22 message instead. Its OK button only closes the
				// dialog.
				new AlertDialog.Builder(InkRemainderActivity.this)
				.setMessage(getString(R.string.r_msg_22))
				.setPositiveButton(
						"O K", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
    							}
    						}
				)
				.setOnKeyListener(new DialogInterface.OnKeyListener() {
						// ハードキーが押された際の処理
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							// 検索・戻るキーが押された場合、無効化
							return 84 == keyCode || KeyEvent.KEYCODE_BACK == keyCode;
						}
					}
				)
				.show();
			}
			break;
		// The alert screen opens for the printer in the intent, whatever image the button shows.
		case R.id.alertBtn://用紙不整合
			timerHandler.removeCallbacks(timerRunnable);
			Intent ni8 = new Intent(getApplicationContext(), AlertActivity.class);
			ni8.putExtra("SERIAL_NUM", mi.getStringExtra("SERIAL_NUM"));
			ni8.putExtra("PRINTER_NAME", mi.getStringExtra("PRINTER_NAME"));
			startActivityForResult(ni8, 0);
			break;
		case R.id.printerStatusBtn://プリンタステータス
			timerHandler.removeCallbacks(timerRunnable);
			Intent ni5 = new Intent(getApplicationContext(), PrinterStatusActivity.class);
			ni5.putExtra("SERIAL_NUM", mi.getStringExtra("SERIAL_NUM"));
			ni5.putExtra("PRINTER_NAME", mi.getStringExtra("PRINTER_NAME"));
			startActivityForResult(ni5, 0);
			break;
    	}
	}

	/**
	 * onCreateUpdate処理
	 */
	@SuppressLint({ "WorldReadableFiles", "SimpleDateFormat" })
	public void onCreateUpdate() {
    	Log.d(TAG, "onCreateUpdate Start");

    	// The whole layout is inflated again, so every button, list and the flipper are new views
    	// that need their listeners and states set again.
    	setContentView(R.layout.inkremainder_main);

	    Intent mi = getIntent();

		// A local copy of the page index. The field keeps the value the swipes set.
		int flipCnt = this.flipCnt;

		//フリップ開始位置を設定
		((LinearLayout) findViewById(R.id.layout_main)).setOnTouchListener(this);

		// The intent's serial is used here, so the buttons match the printer that was shown when
		// the update started.
		SharedPreferences pref_tftp = getSharedPreferences( mi.getStringExtra("SERIAL_NUM") + "_connect_result", MODE_PRIVATE);
    	boolean bTftpRet = pref_tftp.getBoolean("tftp_result", false);//TFTP結果

    	//用紙不整合フラグ
    	SharedPreferences pref_status = getSharedPreferences( mi.getStringExtra("SERIAL_NUM") + "_status", MODE_PRIVATE);
    	String strAlertFlg = pref_status.getString("alertFlg", "");

		Button updateBtn = (Button) findViewById(R.id.updateBtn);
		updateBtn.setOnClickListener(this);

    	//プリンタデータ受信
    	SharedPreferences pref_printerdata = getSharedPreferences("printerdata", MODE_PRIVATE);
    	// シリアルNOリスト
    	String strText = pref_printerdata.getString("serialList", "");
    	// serialList and pnameList are read again, but printIpList is not, so a later update still
    	// uses the addresses loaded in onCreate.
    	serialList = strText.split("\\|\\|");
    	// プリンタ名称
    	strText = pref_printerdata.getString("pnameList", "");
    	pnameList = strText.split("\\|\\|");
		pcnt = pnameList.length;

		List<String> setPnameList = new ArrayList<String>();
		for( int i =0;i<pcnt;i++){
			setPnameList.add(pnameList[i]);
		}
    	// The status messages are appended to the lists already filled in onCreate.
    	for( int i =0;i<pcnt;i++){
    		SharedPreferences prefs2 = getSharedPreferences( serialList[i]+"_status", MODE_PRIVATE);
    		printer1_msgList.add(prefs2.getString("status_1", ""));
    		printer2_msgList.add(prefs2.getString("status_2", ""));
    	}

    	SharedPreferences pref_inkdata = getSharedPreferences("inkdata", MODE_PRIVATE);
    	// A local list; the inkdata field keeps the strings read in onCreate.
    	ArrayList<String> inkdata = new ArrayList<String>();
    	for( int i =0;i<pcnt;i++){
    		inkdata.add(pref_inkdata.getString(serialList[i], ""));
    	}
    	// pushUpdateBtn emptied the nested lists beforehand, so this parse refills them from index
    	// 0 in printer order.
    	for( int i =0;i<pcnt;i++){
    		Log.d(TAG, "インク残量情報:"+inkdata.get(i));
    		recvDataProsess(inkdata.get(i),i);
    	}

    	// Local serial of the printer in the intent. The SerialNum field keeps the serial first
    	// opened.
    	String SerialNum = mi.getStringExtra("SERIAL_NUM");

    	//切り替えボタン変更
    	SharedPreferences prefs_print = getSharedPreferences( SerialNum+"_status", MODE_PRIVATE);
    	String strInkRemainFlag = prefs_print.getString("InkRemainFlag", "");
    	Log.d(TAG, "InkRemainFlag:"+strInkRemainFlag);

    	ImageButton btn = (ImageButton) findViewById(R.id.remotepanelBtn);
		// This is the same button logic as onCreate, for the printer currently in the intent.
		if(!bTftpRet || 
		(!SerialNum.substring(0,3).equals("HB1") && !SerialNum.substring(0,3).equals("HB4") && !SerialNum.substring(0,3).equals("GP5") && !SerialNum.substring(0,3).equals("GO6") && !SerialNum.substring(0,3).equals("GL6") && !SerialNum.substring(0,3).equals("GQ6") && !SerialNum.substring(0,3).equals("GXA") &&
			!SerialNum.substring(0,3).equals("GR6") && !SerialNum.substring(0,3).equals("HF6") && !SerialNum.substring(0,3).equals("HG6") && !SerialNum.substring(0,3).equals("HH1") && !SerialNum.substring(0,3).equals("HI3") &&
			!SerialNum.substring(0,3).equals("HK7") && !SerialNum.substring(0,3).equals("HQ1") && !SerialNum.substring(0,3).equals("HN6") && !SerialNum.substring(0,3).equals("HT5") && !SerialNum.substring(0,3).equals("HU6") &&
			!SerialNum.substring(0,3).equals("HV6") && !SerialNum.substring(0,3).equals("HW7") && !SerialNum.substring(0,3).equals("HXA") && !SerialNum.substring(0,3).equals("HL7") && !SerialNum.substring(0,3).equals("ID6") && 
			!SerialNum.substring(0,3).equals("II7") && !SerialNum.substring(0,3).equals("IO1") && !SerialNum.substring(0,3).equals("IK7") && !SerialNum.substring(0,3).equals("IR5") && !SerialNum.substring(0,3).equals("IQ2") && 
			!SerialNum.substring(0,3).equals("IU6"))){
			btn.setImageResource(R.xml.remotepanel_btn);
			btn.setEnabled(false);
		} else {
			
			btn.setOnClickListener(this);
	    	btn.setImageResource(R.xml.remotepanel_btn);

	    	if(strInkRemainFlag.equals("0")){
			    	// The comparison uses the dMainVer field, which onCreate set from the printer
			    	// first opened.
			    	if(SerialNum.substring(0,3).equals("HN6") && dMainVer <= 1.000000){
			    		btn.setEnabled(true);
			    	}else{
			    		btn.setEnabled(false);
			    	}	    		
	    	}

		}

		//用紙不整合チェックボタン
		ImageButton btn_ink = (ImageButton) findViewById(R.id.alertBtn);
		// Same alert image rules as in onCreate: red only when alertFlg is "1", and after a failed
		// read only for HE6 and HN6 at 1.0 or below.
		if(bTftpRet) {
     btn_ink.setOnClickListener(this);

    	if(strInkRemainFlag.equals("0")){
			if( SerialNum.substring(0,3).equals("HE6")){
				if(strAlertFlg.equals("1")) {
					//  赤アラートに変更
					btn_ink.setImageResource(R.xml.alert_on_btn);
				} else {
					btn_ink.setImageResource(R.xml.alert_btn);
				}
			} else if(SerialNum.substring(0,3).equals("HN6") && dMainVer <= 1.000000){
				if(strAlertFlg.equals("1")) {
					//  赤アラートに変更
					btn_ink.setImageResource(R.xml.alert_on_btn);
				} else {
					btn_ink.setImageResource(R.xml.alert_btn);
				}				
			}else{
				btn_ink.setImageResource(R.xml.alert_btn);
			}
    	}else{
				if(strAlertFlg.equals("1")) {
					//  赤アラートに変更
					btn_ink.setImageResource(R.xml.alert_on_btn);
				} else {
					btn_ink.setImageResource(R.xml.alert_btn);
				}
    	}

}else {
	btn_ink.setImageResource(R.xml.alert_btn);
	btn_ink.setEnabled(false);
}
    	//プリンタステータスボタンを設定
		ImageButton btn_sts = (ImageButton) findViewById(R.id.printerStatusBtn);
		btn_sts.setImageResource(R.xml.printer_status_btn);

		if(bTftpRet) {	//TFTP接続済みの場合

	     btn_sts.setOnClickListener(this);
	     if(strInkRemainFlag.equals("0")){
		     if( !SerialNum.substring(0,3).equals("HE6"))	
	     			btn_sts.setEnabled(false);
			if(SerialNum.substring(0, 3).equals("HN6") && dMainVer <= 1.000000) {
				btn_sts.setEnabled(true);
			}
	     	}
		} else {	//TFTP未接続の場合
			btn_sts.setEnabled(false);
		}

    	//部品情報ボタン
		ImageButton btn_part = (ImageButton) findViewById(R.id.partsInfoBtn);
		btn_part.setImageResource(R.xml.parts_info_btn);
		// Same parts button rules as in onCreate.
		if(bTftpRet) {	//TFTP接続済みの場合
		     btn_part.setOnClickListener(this);
			if(strInkRemainFlag.equals("0")){
		     if( !SerialNum.substring(0,3).equals("HE6"))	
		     	btn_part.setEnabled(false);
				if(SerialNum.substring(0, 3).equals("HN6") && dMainVer <= 1.000000) {
					btn_part.setEnabled(true);
				}
			}
		} else {	//TFTP未接続の場合
			btn_part.setEnabled(false);
		}

    	//HomeButton
		ImageButton btn_home = (ImageButton) findViewById(R.id.homeBtn);
		btn_home.setImageResource(R.xml.home_btn);
		btn_home.setEnabled(false);


     //タイムスタンプ
     final long now = System.currentTimeMillis();

     //タイムスタンプの書式を定義
     final SimpleDateFormat formatUp = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    	//プリンタ名リストを設定
    	ArrayList<ListItem> listItemArrayList = new ArrayList<ListItem>();

    	for(int i=0;i<pcnt;i++){
    		ListItem displayItem = new ListItem();
    		displayItem.setTextName(pnameList[i]);
    		displayItem.setSelealTextName(mi.getStringExtra("SERIAL_NUM"));
    		listItemArrayList.add(displayItem);
    	}

        //ViewFlipper
        viewFlipper = (ViewFlipper)findViewById(R.id.details);
        // The new flipper also does not page on its own.
        viewFlipper.setAutoStart(false);
        LayoutInflater inflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);

        int sl1[] = new int[pcnt];
        int il1[] = new int[pcnt];

		for(int i=0;i<pcnt;i++){
			sl1[i] = R.layout.status_list;
			il1[i] = R.layout.inkremainder;
		}

        viewOrder = new int[il1.length];
       for(int i=0;i<il1.length;i++){

       	View vw = inflater.inflate(sl1[i], null);
       	vw = inflater.inflate(il1[i], null);
       	((TextView) vw.findViewById(R.id.printerNameInk)).setText(setPnameList.get(i));
   		((TextView) vw.findViewById(R.id.timeText)).setText(formatUp.format(new Date(now)).toString());
       	ListView lvw = (ListView) vw.findViewById(R.id.inkList);
       	lvw.setOnTouchListener(this);

        // A new backing list and adapter per page, as in onCreate.
        mInkListArray = new ArrayList<ListItem>();
        InkRemainderAdapter mInkRemainderAdapter = new InkRemainderAdapter(getApplicationContext(), R.layout.ink_list, mInkListArray);

       	 ArrayList<String> inkNamelist = new ArrayList<String>();
       	 ArrayList<String> inkRemaindlist = new ArrayList<String>();
       	 ArrayList<String> inkMaxlist = new ArrayList<String>();
       	 ArrayList<String> inkThresholdlist = new ArrayList<String>();

       	// An error marker leaves the name copy empty, the same way as in onCreate.
       	if(inkNameList.size() > 0){
       		if( !inkNameList.get(i).get(0).equals("notInkNameList")) {
       			inkNamelist.addAll(inkNameList.get(i));
       		}
       		inkRemaindlist.addAll(inkRemaindList.get(i));
       		inkMaxlist.addAll(inkMaxList.get(i));
       		inkThresholdlist.addAll(inkThresholdList.get(i));
       	}

     		// Rows come from the data this update just stored, and TFTP results written during the
     		// update decide whether they are shown.
     		createInkListData(serialList[i],inkNamelist,inkRemaindlist,inkMaxlist,inkThresholdlist,mInkRemainderAdapter,lvw);
     		viewFlipper.addView(vw);
		   vw.setId(i);
		   Log.d(TAG, "vw.getId() = %d" + vw.getId());
		   viewOrder[i]=vw.getId();
        }

		if( serialList.length >1 ) {
			Toast.makeText(getApplicationContext(), R.string.flick,
					Toast.LENGTH_SHORT).show();
		}
        // The page that was shown before the update is shown again.
        viewFlipper.setDisplayedChild(flipCnt);
	}

    /**
     * インク残量情報送信（REQ002）の要求
     */
    private void update_req002_Inkdata(String serial){
   		Log.d(TAG, "update_req002_Inkdata Start");

   		// The socket targets the first registered server entry, whatever printer is being
   		// refreshed.
   		vsmSocketServer socSvr = new vsmSocketServer(mList.get(0).ipAddress,
   				Integer.parseInt(mList.get(0).portNumber));
   		// リクエストデータ文字列作成
   		String requestStr = "";// 送信データ文字列
   		requestStr += "0,";// 管理コード
   		// The activation code loses every match of the hyphen string resource. replaceAll treats
   		// that string as a regular expression.
   		requestStr += mList.get(0).activationCode.replaceAll(
   				getString(R.string.hyphen), "")
   				+ ",";// アクティブコード
   		requestStr += "REQ002,";// 命令コード
   		requestStr += serial;// プリンタシリアル番号

   		// The request reads "0,<code>,REQ002,<serial>". A reply starting with "E" is retried once
   		// after 500 ms, and the second reply is passed on whatever it holds.
   		String reponceStr = "";
   		// ソケット生成＆接続＆送信＆受信＆ソケット切断
   		for (int j = 0; j < 2; j++) {
   			reponceStr = socSvr.socketGetData(requestStr, "15");

   			// レスポンスの解析失敗の場合、リトライする
   			if (reponceStr.substring(0, 1).equals("E")) {
   				try {
   					System.err.println("Error: socketServer retry!!!");
   					Thread.sleep(500);
   				} catch (InterruptedException e) {
   				}
   			} else {
   				break;
   			}
   		}// end for
   		// 受信データ解析
   		update_req002_recvDataChk(reponceStr, serial);
   	}

    /**
	 * インク残量情報送信（要求）の受信データチェック
	 */
   	@SuppressLint("WorldReadableFiles")
	private void update_req002_recvDataChk(String receive, String serial){
   		Log.d(TAG, "update_req002_recvDataChk Start");

		// A reply starting with "0" is stored as-is under the serial. Anything else is replaced by
		// a response with code -103, which recvDataProsess records as a failed read.
		if(receive.substring(0,1).equals("0")){
			//情報の保存
			SharedPreferences prefs = getSharedPreferences("inkdata", MODE_PRIVATE);
			SharedPreferences.Editor ed = prefs.edit();

    		ed.putString(serial, receive);
    		ed.commit();
		} else {
			SharedPreferences pref = getSharedPreferences("inkdata", MODE_PRIVATE);
	    	SharedPreferences.Editor ed_result = pref.edit();
    		ed_result.putString(serial, "0<res_cd>-103</res_cd><res></res>");
			ed_result.commit();
		}
	}

   	/**
	 * デモ用インク残量情報の作成
	 */
   	private void update_req002_Inkdata_Demo(String serial){
   		Log.d(TAG, "update_req002_Inkdata_Demo Start");
		String strData = "";
		// The first three characters of the serial pick a fixed response. Every level in it is
		// 100.
		String strHead = serial.substring(0,3);

		// These prefixes and any unlisted prefix get four colors with threshold 100. The other
		// branches give threshold 0 and their own ink sets.
		if( strHead.equals ("GO6") ||
        	strHead.equals ("HT5") ||
    		strHead.equals ("HU6") ||
    		strHead.equals ("HV6") ||
    		strHead.equals ("HW7") ||
    		strHead.equals ("IR5")
    	) {
			strData = "0<res_cd>0</res_cd><res>K,100,100,100;C,100,100,100;M,100,100,100;Y,100,100,100;</res>";
		} else if (strHead.equals ("GXA") ||
				strHead.equals ("HXA") ||
				strHead.equals ("II7")
		) {
			strData = "0<res_cd>0</res_cd><res>K,100,100,0;K,100,100,0;C,100,100,0;C,100,100,0;M,100,100,0;M,100,100,0;Y,100,100,0;Y,100,100,0;</res>";
		}else if( strHead.equals ("HF6") ) {
			strData = "0<res_cd>0</res_cd><res>K,100,100,0;K,100,100,0;C,100,100,0;C,100,100,0;M,100,100,0;M,100,100,0;Y,100,100,0;Y,100,100,0;</res>";
		}else if( strHead.equals ("HH1") ) {
			strData = "0<res_cd>0</res_cd><res>K,100,100,0;K,100,100,0;C,100,100,0;C,100,100,0;M,100,100,0;M,100,100,0;Y,100,100,0;Y,100,100,0;</res>";
		}else if( strHead.equals ("HI3") ||
				strHead.equals ("IQ2") ) {
			strData = "0<res_cd>0</res_cd><res>K,100,100,0;M,100,100,0;C,100,100,0;Y,100,100,0;Va,100,100,0;W,100,100,0;</res>";
		}else if( strHead.equals ("HQ1") ||
				strHead.equals ("HN6") ) {
			strData = "0<res_cd>0</res_cd><res>K,100,100,0;C,100,100,0;W,100,100,0;MT,100,100,0;M,100,100,0;Y,100,100,0;Lc,100,100,0;Lm,100,100,0;</res>";
		}else if( strHead.equals ("HL7") ) {
			strData = "0<res_cd>0</res_cd><res>M,100,100,0;G,100,100,0;C,100,100,0;O,100,100,0;Y,100,100,0;K,100,100,0;K,100,100,0;B,100,100,0;</res>";
		}else if( strHead.equals ("ID6") || 
			strHead.equals ("IU6") ) {
			strData = "0<res_cd>0</res_cd><res>K,100,100,0;M,100,100,0;C,100,100,0;Y,100,100,0;Va,100,100,0;Va,100,100,0;W,100,100,0;W,100,100,0;</res>";
		}else if( strHead.equals ("IO1") ) {
			strData = "0<res_cd>0</res_cd><res>K,100,100,0;C,100,100,0;W,100,100,0;W,100,100,0;CL,100,100,0;CL,100,100,0;Y,100,100,0;M,100,100,0;</res>";
		}else if( strHead.equals ("IK7") ) {
			strData = "0<res_cd>0</res_cd><res>M,100,100,0;Lm,100,100,0;C,100,100,0;Lc,100,100,0;LLk,100,100,0;K,100,100,0;Y,100,100,0;Lk,100,100,0;</res>";
		}else {
			strData = "0<res_cd>0</res_cd><res>K,100,100,100;C,100,100,100;M,100,100,100;Y,100,100,100;</res>";
		}

   		update_req002_recvDataChk_Demo(strData, serial);
   	}

    /**
     * インク残量情報送信（要求）の受信データチェック（デモ）
     */
    @SuppressLint("WorldReadableFiles")
	private void update_req002_recvDataChk_Demo(String receive, String serial){
   		Log.d(TAG, "update_req002_recvDataChk_Demo Start");
		// Demo strings all start with "0", so they are stored unchanged.
		if(receive.substring(0,1).equals("0")){
			SharedPreferences prefs = getSharedPreferences("inkdata", MODE_PRIVATE);
			SharedPreferences.Editor ed = prefs.edit();

    		ed.putString(serial, receive);
    		ed.commit();
		} else {
			SharedPreferences pref = getSharedPreferences("inkdata", MODE_PRIVATE);
	    	SharedPreferences.Editor ed_result = pref.edit();
    		ed_result.putString(serial, "0<res_cd>-103</res_cd><res></res>");
			ed_result.commit();
		}
	}

   	/**
	 * [ STAT ] インク残量通知の受信
	 * @param ip
	 * @param serial
	 */
    public boolean update_rcvEventIq(String ip,String serial){
    	Log.d(TAG, "update_rcvEventIq Start");
    	//イベント判定
    	boolean setTextRet = false;
    	EventIqCommon eventIQ =new EventIqCommon();
    	// The result is the boolean from EventIqCommon.setText. pushUpdateBtn runs the remote
    	// panel steps only when it is true.
    	setTextRet = eventIQ.setText(getApplicationContext(), ip, serial);
    	return setTextRet;
    }

    /**
	 * [ STAT ] インク残量通知の受信（デモ）
	 * @param ip
	 * @param serial
	 */
    public boolean update_rcvEventIq_Demo(String ip,String serial){
    	Log.d(TAG, "update_rcvEventIq_Demo Start");
    	//イベント判定
    	boolean setTextRet = false;
    	EventIqCommon eventIQ =new EventIqCommon();
    	// The demo path uses setText_Demo with the same arguments.
    	setTextRet = eventIQ.setText_Demo(getApplicationContext(), ip, serial);
    	return setTextRet;
    }

    @Override
    protected void onDestroy(){
 	Log.d(TAG, "onDestroy Start");
	    // Pending timer callbacks are removed first, so none runs after the screen is gone.
	    timerHandler.removeCallbacks(timerRunnable);
    	super.onDestroy();
    	// Drawables, texts and backgrounds are released across the whole view tree of the main
    	// layout.
    	cleanupView(findViewById(R.id.layout_main));
    }

	/**
	 * 画面破棄処理
	 * @param view
	 */
    public static final void cleanupView(View view)
    {
        // ImageButton is tested before ImageView because it is a subclass. Buttons fall under
        // TextView, so their labels are cleared too.
        if (view instanceof ImageButton)
        {
            ImageButton imageButton = (ImageButton) view;
            imageButton.setImageDrawable(null);
        }
        else if (view instanceof ImageView)
        {
            ImageView imageView = (ImageView) view;
            imageView.setImageDrawable(null);
        }
        else if (view instanceof SeekBar)
        {
            SeekBar seekBar = (SeekBar) view;
            seekBar.setProgressDrawable(null);
            seekBar.setThumb(null);
        } else if( view instanceof TextView ) {
            TextView textView = (TextView) view;
            textView.setText(null);
        }

        // Every view, whatever its type, loses its background drawable.
        view.setBackgroundDrawable(null);

        // Containers are walked depth-first, so each view below the starting one is cleaned
        // exactly once.
        if (view instanceof ViewGroup)
        {
            ViewGroup viewGroup = (ViewGroup) view;

            int childCount = viewGroup.getChildCount();

            for (int index=0; index<childCount; index++)
            {
                View child = viewGroup.getChildAt(index);

                cleanupView(child);
            };

        }

    }
}
