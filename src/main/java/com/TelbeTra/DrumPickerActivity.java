/*
 * Lets the user edit one numeric printer setting on a screen of up to four drum pickers, and sends
 * the new value to the printer. The "Menu" intent extra picks the setting, and the first three
 * characters of the serial number pick the labels, picker kinds and allowed ranges. onCreate fills
 * the pickers from the per-serial "_remote" preferences, and the picker and radio listeners
 * rebuild the shared strNumber string on every change. The setting button appears only when the
 * value is in range and differs from the stored one. Confirming runs setupInfo, which sends the
 * value through RemoteCommon on a worker thread, posts the outcome back to the UI thread, and on
 * success copies the stored value into the default preferences.
 */
package com.TelbeTra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.RalvoBex.NumberDrumPicker;
import com.RalvoBex.NumberPicker;
import com.SoldeTec.ConnectProgressDialog;
import com.PeldaVio.RemoteCommon;

/**
 * The activity is its own click listener, but only the home button and the setting button register
 * it, so onClick switches between just those two ids.
 */
public class DrumPickerActivity extends Activity implements View.OnClickListener{
	private static final String TAG = "DrumPickerActivity";
	/**
	 * Filled from the default display in onCreate. Only densityDpi is used: it is passed to every
	 * setParts call so each picker can size its parts for the screen.
	 */
	DisplayMetrics metrics;
	
	// ★★★↓These initializes are required by remote start start.★★★
	static RemoteCommon		remoteCommon  = new RemoteCommon();
 	
	/**
	 * Created in setupInfo on the thread that calls it (a dialog click, so the UI thread). The
	 * worker thread posts its result and the dismissal of the progress dialog through it, which
	 * keeps every view and toast call on the UI thread.
	 */
	Handler handler;
	
	/**
	 * Static and shared between the worker thread, which writes it, and the two runnables posted
	 * to the UI thread, which read it. Positive values take the success path. -10 to -13 reset
	 * remote mode, and any other value only shows its message.
	 */
	static int				intRetCode = -1;
	/**
	 * Mode passed to setupInfo when the user accepts the remote-start dialog. It is sent with an
	 * empty text, which becomes a one-element info array.
	 */
	static final int		REMOTE_START	= 1001;
	
    /**
     * Printer address taken from the "RemoteIP" extra in onCreate and handed unchanged to every
     * remoteExecCmd and remotePanelCall.
     */
    static String ip;
    /**
     * Taken from the "ACTIVE_CODE" extra and passed with ip to every remote command and panel
     * call.
     */
    static String act;
    // ★★★↑These initializes are required by remote start start.★★★
	
    static SharedPreferences sp;
    /**
     * Editor over the default preferences. putPreference writes one r_*_Key entry through it and
     * commits straight away, so the value is on disk before resetRemoteMode runs.
     */
    static SharedPreferences.Editor sp_edit;
 	// Local shared preferences.
 	
 	// ★★★↓These initializes are required by command send start.★★★
	static final int PLATEN_HEATER_W = 2305;
   	/**
   	 * Command mode codes. onClick picks one per menu and passes it through updateDialogShow to
   	 * setupInfo, which hands it to remoteExecCmd and getRemoteMsg as the mode.
   	 */
   	static final int PRE_HEATER_W = 2304;
	static final int DRYER_W = 2306;
    
    /**
     * Each of these modes belongs to exactly one branch of onClick. Heater and PlatenHeater share
     * PLATEN_HEATER_W, and WaitHeat and WaitHeat_628 share WAITHEAT_W.
     */
    static final int RETURN_CNT_W = 2309;
   	static final int INK_DRY_TIME_W = 2311;
	static final int WAIT_TIME_W = 2312;
	static final int DRAW_TIME_W = 2313;
   	static final int ROLLED_PAPER_LEN_W = 2316;
	static final int PREFEED_AMOUNT_W = 2217;
	static final int START_FEED_W = 2226;
    static final int SIDE_MARGIN_W = 2205;
   	static final int MEDIA_WIDTH_W = 2210;
    static final int WAITHEAT_W = 2206;
    static final int OVERWRITE_CNT_W = 2207;
	static final int OVERWRITE_WAIT_W = 2208;

    /**
     * Modes for the four EachLayer menus. Their stored values are comma lists, and the pickers and
     * comparisons use only the second field.
     */
    static final int EACH_LAYER_COLOR_W    = 2335;
    static final int EACH_LAYER_WHITE_W    = 2336;
    static final int EACH_LAYER_VARNISH_W  = 2337;
    static final int EACH_LAYER_METALLIC_W = 2342;

    /**
     * The only mode for which setupInfo builds a two-value info array, adding a stored pattern
     * length to the picked offset. FINE_ADJUST_SETTING sends the offset on its own.
     */
    static final int DEFAULT_ADJUST_SETTING = 2401;
    static final int FINE_ADJUST_SETTING = 2404;
	// ★★★↑These initializes are required by command send end.★★★
	
    Intent intent;
    /**
     * Set once from the "Menu" extra. Every handler compares it with equals to choose its branch,
     * so it must match one of the literal menu names for a setting to be shown and sent.
     */
    private String menu;
    /**
     * Either 1 or -1. It multiplies the picker total for FineAdjustSetting, DefaultAdjustSetting
     * and StartFeed. The radio listener changes it, and StartFeed also sets it in onCreate from
     * the sign of the stored value.
     */
    private int sign = 1; 
    SharedPreferences pref_menu;
    
    /**
     * Read from the "SERIAL_NUM" extra. It names the "_remote" and "_menu" preference files, and
     * its first three characters choose labels, picker kinds and the ranges in inputValueCheck.
     */
    String						SerialNum;
    /**
     * Hidden in onCreate and shown by a listener only once a candidate value passes its checks.
     * Pressing it is the only way a command is sent.
     */
    Button						settingBtn;
    /**
     * Per-serial store of the printer's current values, all read as strings. MediaWidth keeps the
     * width in the first comma field, and the EachLayer menus keep theirs in the second.
     */
    SharedPreferences			pref_remote;
    /**
     * Candidate value as a decimal string, for example "-1250" for StartFeed. It stays empty until
     * a picker or radio changes, and onClick passes whatever it holds to updateDialogShow.
     */
    private String				strNumber = "";
    /**
     * Stored value that the radio listener last read for comparison. The picker listeners read
     * pref_remote directly instead.
     */
    String prefString = "";
    
    // For put preference start.
    private SharedPreferences put;
	// For put preference end.
	
    @SuppressLint("WorldReadableFiles")
	@Override
     public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from R.xml.number_drum_picker. onDestroy later clears the view tree
        // under R.id.number_drum_picker.
        setContentView(R.xml.number_drum_picker);
        
        // PanelImage.
        ImageButton remotepanelBtn = (ImageButton) findViewById(R.id.remotepanelBtn);
        // The panel images are set but disabled, so only the home button and the setting button
        // respond on this screen.
        remotepanelBtn.setImageResource(R.xml.remotepanel_btn);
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
        // The home button goes to onClick, which finishes with result code -2 and no data.
        homeBtn.setOnClickListener(this);
        
        settingBtn = (Button) findViewById(R.id.settingBtn);
        settingBtn.setOnClickListener(this);
        // Hidden at start so that an unchanged value can't be sent. The listeners show it again
        // once the value differs from the stored one.
        settingBtn.setVisibility(View.GONE);
        // PanelImage.
        
   	 //Get references to the texts, the sign buttons and the pickers.
        final TextView headerText=(TextView) findViewById(R.id.headerText);
        final TextView pankuzuText=(TextView) findViewById(R.id.pankuzu);
        final TextView unitText=(TextView) findViewById(R.id.unit);
        // The sign group stays visible for the signed menus. For the heater, dryer, wait and draw
        // menus its two buttons are relabelled On and Off. All other menus hide it.
        final RadioGroup signGroup=(RadioGroup) findViewById(R.id.sign); 
        final RadioButton plusButton=(RadioButton) findViewById(R.id.plus); 
        final RadioButton minusButton=(RadioButton) findViewById(R.id.minus); 
        // Each menu shows one to four of these pickers and hides the rest. The third setParts
        // argument matches the number left visible, and the boolean is true only for the menus
        // that keep the plus and minus sign.
        final NumberDrumPicker numberPicker1 = (NumberDrumPicker) findViewById(R.id.numberpicker1);
        final NumberDrumPicker numberPicker2 = (NumberDrumPicker) findViewById(R.id.numberpicker2);
        final NumberDrumPicker numberPicker3 = (NumberDrumPicker) findViewById(R.id.numberpicker3);
        final NumberDrumPicker numberPicker4 = (NumberDrumPicker) findViewById(R.id.numberpicker4);
   		
   		// Kept in a field so that the PaperFeed branch of onClick can write its result back into
   		// this same intent.
   		intent = getIntent();
        menu = intent.getStringExtra("Menu");
        SerialNum = intent.getStringExtra("SERIAL_NUM");
        
        // ★★★↓These initializes are required by command send start.★★★
		ip = intent.getStringExtra("RemoteIP");
	    act = intent.getStringExtra("ACTIVE_CODE");
	    
	    // The preference file name is the serial plus "_remote", so each printer keeps its own
	    // stored values. pref_menu uses the same scheme with "_menu".
	    pref_remote = getSharedPreferences(SerialNum + "_remote", Activity.MODE_PRIVATE);
	    sp = PreferenceManager.getDefaultSharedPreferences(this);
		sp_edit = sp.edit();
		
		// For put preference start.
	    put = getSharedPreferences("put", MODE_PRIVATE);
	    // For put preference end.
		// ★★★↑These initializes are required by command send end.★★★
	    
        pref_menu = getSharedPreferences(SerialNum + "_menu", Activity.MODE_PRIVATE);
        
        // Screen density for the picker parts.
   	    Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        metrics = new DisplayMetrics();
        // Fills metrics from the default display before any branch below calls setParts with
        // densityDpi.
        display.getMetrics(metrics);
        
        Log.d(TAG, "densityDpi : " + metrics.densityDpi);
        
        // Each branch sets the header, the breadcrumb path in pankuzuText and the unit label, then
        // sets up the pickers. A MyMenuFlag of 1 in pref_menu selects the alternative path. The
        // default of -1 falls to the normal path.
        if(menu.equals("ReturnCnt")){
        	headerText.setText(R.string.r_ReturnCnt);
        	// For this group of serial prefixes only the non-MyMenu breadcrumb differs. With
        	// MyMenuFlag set to 1 both groups show the same path.
        	if(SerialNum.substring(0, 3).equals("HH1") || SerialNum.substring(0, 3).equals("HI3")
        			|| SerialNum.substring(0, 3).equals("HQ1") || SerialNum.substring(0, 3).equals("ID6")
        			|| SerialNum.substring(0, 3).equals("IO6") || SerialNum.substring(0, 3).equals("IQ2")
        			|| SerialNum.substring(0, 3).equals("IU6")){
            	if(pref_menu.getInt("MyMenuFlag", -1)==1){
            		pankuzuText.setText(R.string.r_Path_128);
            	}else{
            		pankuzuText.setText(R.string.r_Path_77);
            	}
        	}else{
            	if(pref_menu.getInt("MyMenuFlag", -1)==1){
            		pankuzuText.setText(R.string.r_Path_128);
            	}else{
            		pankuzuText.setText(R.string.r_Path_31);
            	}
        	}
        	// The unit label is built as the setting name followed by the unit in square brackets.
        	unitText.setText(getString(R.string.r_ReturnCnt) + "[" + getString(R.string.r_unit_6) + "]");
        	// The count can't be negative, so the sign group is hidden.
        	signGroup.setVisibility(View.GONE);
        	numberPicker1.setKind("ReturnCnt");
        	// Three pickers, one per digit: hundreds, tens and units.
        	numberPicker1.setParts(metrics.densityDpi, false, 3);
        	numberPicker2.setParts(metrics.densityDpi, false, 3);
        	numberPicker3.setParts(metrics.densityDpi, false, 3);
        	
        	// The stored count is split into right-aligned digits: "45" gives 0, 4 and 5, "7"
        	// gives 0, 0 and 7. An empty string or one longer than three characters leaves all
        	// three at 0.
        	String strReturnCnt = pref_remote.getString("ReturnCnt", "");
    		Log.d(TAG, "ReturnCnt : " + strReturnCnt);
    		
    		int nReturnCnt1 = 0, nReturnCnt2 = 0, nReturnCnt3 = 0;
    		if(strReturnCnt != null && !strReturnCnt.equals("")){
    			if(strReturnCnt.length() == 1){
    				nReturnCnt3 = Integer.parseInt(strReturnCnt.substring(0));
    			}else if(strReturnCnt.length() == 2){
    				nReturnCnt2 = Integer.parseInt(strReturnCnt.substring(0, 1));
    				nReturnCnt3 = Integer.parseInt(strReturnCnt.substring(1));
    			}else if(strReturnCnt.length() == 3){
    				nReturnCnt1 = Integer.parseInt(strReturnCnt.substring(0, 1));
    				nReturnCnt2 = Integer.parseInt(strReturnCnt.substring(1, 2));
    				nReturnCnt3 = Integer.parseInt(strReturnCnt.substring(2));
    			}
    		}
    		
    		Log.d(TAG, "nReturnCnt1 : " + nReturnCnt1);
    		Log.d(TAG, "nReturnCnt2 : " + nReturnCnt2);
    		Log.d(TAG, "nReturnCnt3 : " + nReturnCnt3);
    		
    		// Seeding the pickers here sets their start values. strNumber stays empty until a
    		// listener runs.
    		numberPicker1.setDecimal(nReturnCnt1);
    		numberPicker2.setDecimal(nReturnCnt2);
    		numberPicker3.setDecimal(nReturnCnt3);
        	// The fourth picker is unused for a three-digit count.
        	numberPicker4.setVisibility(View.GONE);
        }else if(menu.equals("SideMargin")){
        	headerText.setText(R.string.r_SideMargin);
        	if(SerialNum.substring(0, 3).equals("HH1") || SerialNum.substring(0, 3).equals("HQ1") || SerialNum.substring(0, 3).equals("IO1")){
            	if(pref_menu.getInt("MyMenuFlag", -1)==1){
            		pankuzuText.setText(R.string.r_Path_123);
            	}else{
            		pankuzuText.setText(R.string.r_Path_66);
            	}
        	}else if(SerialNum.substring(0, 3).equals("ID6") || SerialNum.substring(0, 3).equals("IU6")){
            	if(pref_menu.getInt("MyMenuFlag", -1)==1){
            		pankuzuText.setText(R.string.r_Path_179);
            	}else{
            		pankuzuText.setText(R.string.r_Path_219);
            	}
        	}else{
            	if(pref_menu.getInt("MyMenuFlag", -1)==1){
            		pankuzuText.setText(R.string.r_Path_179);
            	}else{
            		pankuzuText.setText(R.string.r_Path_15);
            	}
        	}
        	unitText.setText(getString(R.string.r_SideMargin) + "[" + getString(R.string.r_unit_3) + "]");
        	signGroup.setVisibility(View.GONE);
        	// ID6 and IU6 get a different picker kind for the side margin, while the other
        	// prefixes share "SideMargin".
        	if(SerialNum.substring(0, 3).equals("ID6") || SerialNum.substring(0, 3).equals("IU6")){
        		numberPicker1.setKind("SideMargin2");
        	}else{
        		numberPicker1.setKind("SideMargin");
        	}
        	numberPicker1.setParts(metrics.densityDpi, false, 1);
        	// One picker holds the whole stored value, so no digit split is needed.
        	numberPicker1.setDecimal(Integer.parseInt(pref_remote.getString("SideMargin", "")));
        	numberPicker2.setVisibility(View.GONE);
        	numberPicker3.setVisibility(View.GONE);
        	numberPicker4.setVisibility(View.GONE);
        }else if(menu.equals("MediaWidth")){
        	// This prefix group gets a different header and unit label for media width, and
        	// ID6/IU6 get their own breadcrumb.
        	if(SerialNum.substring(0, 3).equals("HH1") || SerialNum.substring(0, 3).equals("HQ1") || SerialNum.substring(0, 3).equals("IO1")){
        		headerText.setText(R.string.r_MediaSize_Width2);
        		if(pref_menu.getInt("MyMenuFlag", -1)==1){
        			pankuzuText.setText(R.string.r_Path_122);
        		}else{
        			pankuzuText.setText(R.string.r_Path_65);
        		}
        	}else if(SerialNum.substring(0, 3).equals("ID6") || SerialNum.substring(0, 3).equals("IU6")){
        		headerText.setText(R.string.r_MediaWidth2);
        		if(pref_menu.getInt("MyMenuFlag", -1)==1){
        			pankuzuText.setText(R.string.r_Path_221);
        		}else{
        			pankuzuText.setText(R.string.r_Path_220);
        		}
        	}else{
        		headerText.setText(R.string.r_MediaWidth2);
        		if(pref_menu.getInt("MyMenuFlag", -1)==1){
        			pankuzuText.setText(R.string.r_Path_180);
        		}else{
        			pankuzuText.setText(R.string.r_Path_47);
        		}
        	}
        	
        	if(SerialNum.substring(0, 3).equals("HH1") || SerialNum.substring(0, 3).equals("HQ1") || SerialNum.substring(0, 3).equals("IO1")){
        		unitText.setText(getString(R.string.r_MediaSize_Width2) + "[" + getString(R.string.r_unit_3) + "]");
        	}else{
        		unitText.setText(getString(R.string.r_MediaWidth2) + "[" + getString(R.string.r_unit_3) + "]");
        	}
        	signGroup.setVisibility(View.GONE);
        	
        	// HXA and GXA use the "MediaWidth2" kind. inputValueCheck also gives these prefixes
        	// the widest range, up to 2642.
        	if(SerialNum.substring(0, 3).equals("HXA") || SerialNum.substring(0, 3).equals("GXA")){
        		numberPicker1.setKind("MediaWidth2");
        	}else{
        		numberPicker1.setKind("MediaWidth");
        	}
        	
        	// Four pickers give thousands, hundreds, tens and units.
        	numberPicker1.setParts(metrics.densityDpi, false, 4);
        	numberPicker2.setParts(metrics.densityDpi, false, 4);
        	numberPicker3.setParts(metrics.densityDpi, false, 4);
        	numberPicker4.setParts(metrics.densityDpi, false, 4);
        	
        	String strMediaWidth = pref_remote.getString("MediaWidth", "");
    		// Only the first comma field is the width. If the stored string has no comma, split
    		// returns it whole as element 0.
    		String[] strMediaWidthArray = strMediaWidth.split(",");
    		Log.d(TAG, "MediaWidth : " + strMediaWidthArray[0]);
    		
    		int nMediaWidth1 = 0, nMediaWidth2 = 0, nMediaWidth3 = 0, nMediaWidth4 = 0;
    		// An empty field or "-" leaves every picker at 0. Otherwise the digits are
    		// right-aligned: "630" gives 0, 6, 3, 0 and "1200" gives 1, 2, 0, 0.
    		if(!(strMediaWidthArray[0]).equals("") && !strMediaWidthArray[0].equals("-")){
    			if(strMediaWidthArray[0].length() == 1){
    				nMediaWidth4 = Integer.parseInt(strMediaWidthArray[0].substring(0));
    			}else if(strMediaWidthArray[0].length() == 2){
    				nMediaWidth3 = Integer.parseInt(strMediaWidthArray[0].substring(0, 1));
    				nMediaWidth4 = Integer.parseInt(strMediaWidthArray[0].substring(1));
    			}else if(strMediaWidthArray[0].length() == 3){
    				nMediaWidth2 = Integer.parseInt(strMediaWidthArray[0].substring(0, 1));
    				nMediaWidth3 = Integer.parseInt(strMediaWidthArray[0].substring(1, 2));
    				nMediaWidth4 = Integer.parseInt(strMediaWidthArray[0].substring(2));
    			}else if(strMediaWidthArray[0].length() == 4){
    				nMediaWidth1 = Integer.parseInt(strMediaWidthArray[0].substring(0, 1));
    				nMediaWidth2 = Integer.parseInt(strMediaWidthArray[0].substring(1, 2));
    				nMediaWidth3 = Integer.parseInt(strMediaWidthArray[0].substring(2, 3));
    				nMediaWidth4 = Integer.parseInt(strMediaWidthArray[0].substring(3));
    			}
    		}
    		
    		Log.d(TAG, "nMediaWidth1 : " + nMediaWidth1);
    		Log.d(TAG, "nMediaWidth2 : " + nMediaWidth2);
    		Log.d(TAG, "nMediaWidth3 : " + nMediaWidth3);
    		Log.d(TAG, "nMediaWidth4 : " + nMediaWidth4);
    		
    		numberPicker1.setDecimal(nMediaWidth1);
    		numberPicker2.setDecimal(nMediaWidth2);
    		numberPicker3.setDecimal(nMediaWidth3);
    		numberPicker4.setDecimal(nMediaWidth4);
        }else if(menu.equals("InkDryTimer")){
        	headerText.setText(R.string.r_InkDryTimer);
        	if(SerialNum.substring(0, 3).equals("HH1") || SerialNum.substring(0, 3).equals("HQ1") || SerialNum.substring(0, 3).equals("IO1")){
            	if(pref_menu.getInt("MyMenuFlag", -1)==1){
            		pankuzuText.setText(R.string.r_Path_133);
            	}else{
            		pankuzuText.setText(R.string.r_Path_80);
            	}
        	}else{
            	if(pref_menu.getInt("MyMenuFlag", -1)==1){
            		pankuzuText.setText(R.string.r_Path_133);
            	}else{
            		pankuzuText.setText(R.string.r_Path_34);
            	}
        	}
        	// The unit label here has no bracketed unit, because each picker carries its own unit
        	// through the second argument of setKind.
        	unitText.setText(getString(R.string.r_InkDryTimer));
        	signGroup.setVisibility(View.GONE);
        	
        	numberPicker1.setKind("InkDryTimer1", getString(R.string.r_unit_12));
        	numberPicker1.setParts(metrics.densityDpi, false, 2);
        	numberPicker2.setKind("InkDryTimer2", getString(R.string.r_unit_7));
        	numberPicker2.setParts(metrics.densityDpi, false, 2);
        	
        	// Stored in seconds and shown as minutes and seconds: 125 gives 2 on the first picker
        	// and 5 on the second. The listeners rebuild it as minutes * 60 + seconds.
        	int nInkDryTime = Integer.parseInt(pref_remote.getString("InkDryTime", ""));
    		Log.d(TAG, "InkDryTime[sec] : " + nInkDryTime);
    		
    		numberPicker1.setDecimal(nInkDryTime / 60);
    		numberPicker2.setDecimal(nInkDryTime % 60);
        	
        	numberPicker3.setVisibility(View.GONE);
        	numberPicker4.setVisibility(View.GONE);
        }else if(menu.equals("PaperFeed")){
        	headerText.setText(R.string.r_PaperFeed_0);
        	pankuzuText.setText(R.string.r_Path_103);
        	unitText.setText(getString(R.string.r_PaperFeed_0) + "[" + getString(R.string.r_unit_3) + "]");
        	signGroup.setVisibility(View.GONE);
        	
        	numberPicker1.setKind("PaperFeed");
        	numberPicker1.setParts(metrics.densityDpi, false, 4);
        	numberPicker2.setParts(metrics.densityDpi, false, 4);
        	numberPicker3.setParts(metrics.densityDpi, false, 4);
        	numberPicker4.setParts(metrics.densityDpi, false, 4);
        	
        	String strPaperFeedValue = intent.getStringExtra("PaperFeedValue");
    		Log.d(TAG, "PaperFeedValue : " + strPaperFeedValue);
    		
    		int nPaperFeed1 = 0, nPaperFeed2 = 0, nPaperFeed3 = 0, nPaperFeed4 = 0;
    		// The extra may be absent, and getStringExtra then gives null. Null, empty, or longer
    		// than four digits all leave the pickers at 0.
    		if(strPaperFeedValue != null && !strPaperFeedValue.equals("")){
    			if(strPaperFeedValue.length() == 1){
    				nPaperFeed4 = Integer.parseInt(strPaperFeedValue.substring(0));
    			}else if(strPaperFeedValue.length() == 2){
    				nPaperFeed3 = Integer.parseInt(strPaperFeedValue.substring(0, 1));
    				nPaperFeed4 = Integer.parseInt(strPaperFeedValue.substring(1));
    			}else if(strPaperFeedValue.length() == 3){
    				nPaperFeed2 = Integer.parseInt(strPaperFeedValue.substring(0, 1));
    				nPaperFeed3 = Integer.parseInt(strPaperFeedValue.substring(1, 2));
    				nPaperFeed4 = Integer.parseInt(strPaperFeedValue.substring(2));
    			}else if(strPaperFeedValue.length() == 4){
    				nPaperFeed1 = Integer.parseInt(strPaperFeedValue.substring(0, 1));
    				nPaperFeed2 = Integer.parseInt(strPaperFeedValue.substring(1, 2));
    				nPaperFeed3 = Integer.parseInt(strPaperFeedValue.substring(2, 3));
    				nPaperFeed4 = Integer.parseInt(strPaperFeedValue.substring(3));
    			}
    		}
    		
    		Log.d(TAG, "nPaperFeed1 : " + nPaperFeed1);
    		Log.d(TAG, "nPaperFeed2 : " + nPaperFeed2);
    		Log.d(TAG, "nPaperFeed3 : " + nPaperFeed3);
    		Log.d(TAG, "nPaperFeed4 : " + nPaperFeed4);
    		
    		numberPicker1.setDecimal(nPaperFeed1);
    		numberPicker2.setDecimal(nPaperFeed2);
    		numberPicker3.setDecimal(nPaperFeed3);
    		numberPicker4.setDecimal(nPaperFeed4);
        }else if(menu.equals("WaitHeat")){
        	headerText.setText(R.string.r_WaitHeat);
        	if(SerialNum.substring(0, 3).equals("HH1") || SerialNum.substring(0, 3).equals("HQ1") || SerialNum.substring(0, 3).equals("IO1")){
            	if(pref_menu.getInt("MyMenuFlag", -1)==1){
            		pankuzuText.setText(R.string.r_Path_188);
            	}else{
            		pankuzuText.setText(R.string.r_Path_187);
            	}
        	}else{
            	if(pref_menu.getInt("MyMenuFlag", -1)==1){
            		pankuzuText.setText(R.string.r_Path_135);
            	}else{
            		pankuzuText.setText(R.string.r_Path_20);
            	}
        	}
        	// The unit label is the setting name with r_unit_12 in square brackets.
        	unitText.setText(getString(R.string.r_WaitHeat) + "[" + getString(R.string.r_unit_12) + "]");
        	
        	signGroup.setVisibility(View.GONE);
        	numberPicker1.setKind("WaitHeat");
        	numberPicker1.setParts(metrics.densityDpi, false, 1);
        	// One picker holds the stored value as it is.
        	numberPicker1.setDecimal(Integer.parseInt(pref_remote.getString("WaitHeat", "")));
        	numberPicker2.setVisibility(View.GONE);
        	numberPicker3.setVisibility(View.GONE);
        	numberPicker4.setVisibility(View.GONE);
        }else if(menu.equals("WaitHeat_628")){
        	headerText.setText(R.string.r_WaitHeat);
        	if(pref_menu.getInt("MyMenuFlag", -1)==1){
        		pankuzuText.setText(R.string.r_Path_188);
        	}else{
        		pankuzuText.setText(R.string.r_Path_187);
        	}
        	unitText.setText(getString(R.string.r_WaitHeat) + "[" + getString(R.string.r_unit_12) + "]");
        	// The plus and minus buttons are relabelled On and Off. The radio listener then
        	// matches them by these texts, so the "+" and "-" checks no longer change sign.
        	plusButton.setTextSize(20);
        	plusButton.setText(R.string.r_Flag_On);
        	minusButton.setTextSize(20);
        	minusButton.setText(R.string.r_Flag_Off);
        	
        	String wHeat = pref_remote.getString("WaitHeat", "");
        	// When off, the picker is still given its kind, parts and value before being hidden,
        	// so the radio listener can later show it ready to use.
        	if(wHeat.equals("0")){
        		plusButton.setChecked(false);
        		minusButton.setChecked(true);
        		numberPicker1.setKind("WaitHeat");
            	numberPicker1.setParts(metrics.densityDpi, false, 1);
            	numberPicker1.setDecimal(Integer.parseInt(wHeat));
            	numberPicker1.setVisibility(View.GONE);
            	settingBtn.setVisibility(View.GONE);
			}else{
				plusButton.setChecked(true);
        		minusButton.setChecked(false);
				numberPicker1.setKind("WaitHeat");
            	numberPicker1.setParts(metrics.densityDpi, false, 1);
            	numberPicker1.setDecimal(Integer.parseInt(wHeat));
			}
        	numberPicker2.setVisibility(View.GONE);
        	numberPicker3.setVisibility(View.GONE);
        	numberPicker4.setVisibility(View.GONE);
        }else if(menu.equals("OverWriteCnt")){
        	headerText.setText(R.string.r_OverWriteCnt);
        	// The breadcrumb path depends on which of three serial prefix groups the printer
        	// belongs to.
        	if((SerialNum.substring(0, 3).equals("HH1") || SerialNum.substring(0, 3).equals("ID6") || SerialNum.substring(0, 3).equals("IU6"))){
        		if(pref_menu.getInt("MyMenuFlag", -1)==1){
        			pankuzuText.setText(R.string.r_Path_125);
        		}else{
        			pankuzuText.setText(R.string.r_Path_71);
        		}
        	}else if((SerialNum.substring(0, 3).equals("HI3") || SerialNum.substring(0, 3).equals("HQ1") || SerialNum.substring(0, 3).equals("IO1")
        			|| SerialNum.substring(0, 3).equals("IQ2")) ){
        		if(pref_menu.getInt("MyMenuFlag", -1)==1){
        			pankuzuText.setText(R.string.r_Path_143);
        		}else{
        			pankuzuText.setText(R.string.r_Path_110);
        		}
        	}else{
        		if(pref_menu.getInt("MyMenuFlag", -1)==1){
        			pankuzuText.setText(R.string.r_Path_125);
        		}else{
        			pankuzuText.setText(R.string.r_Path_21);
        		}
        	}
        	unitText.setText(getString(R.string.r_OverWriteCnt) + "[" + getString(R.string.r_unit_6) + "]");
        	signGroup.setVisibility(View.GONE);
        	numberPicker1.setKind("OverWriteCnt");
        	numberPicker1.setParts(metrics.densityDpi, false, 1);
        	numberPicker1.setDecimal(Integer.parseInt(pref_remote.getString("OverWriteCnt", "")));
        	numberPicker2.setVisibility(View.GONE);
        	numberPicker3.setVisibility(View.GONE);
        	numberPicker4.setVisibility(View.GONE);
        }else if(menu.equals("EachLayerColor")){
        	headerText.setText(R.string.r_EachLayer_Color);
        	if(pref_menu.getInt("MyMenuFlag", -1)==1){
            	pankuzuText.setText(R.string.r_Path_144);
            }else{
        		pankuzuText.setText(R.string.r_Path_107);
        	}
        	unitText.setText(this.getString(R.string.r_EachLayer_Color) + "[" + getString(R.string.r_unit_6) + "]");
        	signGroup.setVisibility(View.GONE);
        	numberPicker1.setKind("EachLayerColor");
        	numberPicker1.setParts(metrics.densityDpi, false, 1);
        	// The stored EachLayer value is a comma list, and element 1 is the count shown. An
        	// empty field or "-" is shown as 0.
        	String[] strEachLayerColor = pref_remote.getString("EachLayerColor", "").split(",");
        	numberPicker1.setDecimal(strEachLayerColor[1].equals("")||strEachLayerColor[1].equals("-")?0:Integer.parseInt(strEachLayerColor[1]));
        	numberPicker2.setVisibility(View.GONE);
        	numberPicker3.setVisibility(View.GONE);
        	numberPicker4.setVisibility(View.GONE);
        }else if(menu.equals("EachLayerWhite")){
        	headerText.setText(R.string.r_EachLayer_White);
        	if(pref_menu.getInt("MyMenuFlag", -1)==1){
            	pankuzuText.setText(R.string.r_Path_145);
            }else{
        		pankuzuText.setText(R.string.r_Path_108);
        	}
        	unitText.setText(this.getString(R.string.r_EachLayer_White) + "[" + getString(R.string.r_unit_6) + "]");
        	signGroup.setVisibility(View.GONE);
        	numberPicker1.setKind("EachLayerWhite");
        	numberPicker1.setParts(metrics.densityDpi, false, 1);
        	// The same second-field rule as EachLayerColor, applied to the white layer.
        	String[] strEachLayerWhite = pref_remote.getString("EachLayerWhite", "").split(",");
        	numberPicker1.setDecimal(strEachLayerWhite[1].equals("")||strEachLayerWhite[1].equals("-")?0:Integer.parseInt(strEachLayerWhite[1]));
        	numberPicker2.setVisibility(View.GONE);
        	numberPicker3.setVisibility(View.GONE);
        	numberPicker4.setVisibility(View.GONE);
        }else if(menu.equals("EachLayerVarnish")){
        	headerText.setText(R.string.r_EachLayer_Varnish);
        	if(pref_menu.getInt("MyMenuFlag", -1)==1){
            	pankuzuText.setText(R.string.r_Path_146);
            }else{
        		pankuzuText.setText(R.string.r_Path_109);
        	}
        	unitText.setText(this.getString(R.string.r_EachLayer_Varnish) + "[" + getString(R.string.r_unit_6) + "]");
        	signGroup.setVisibility(View.GONE);
        	numberPicker1.setKind("EachLayerVarnish");
        	numberPicker1.setParts(metrics.densityDpi, false, 1);
        	// The same second-field rule, applied to the varnish layer.
        	String[] strEachLayerVarnish = pref_remote.getString("EachLayerVarnish", "").split(",");
        	numberPicker1.setDecimal(strEachLayerVarnish[1].equals("")||strEachLayerVarnish[1].equals("-")?0:Integer.parseInt(strEachLayerVarnish[1]));
        	numberPicker2.setVisibility(View.GONE);
        	numberPicker3.setVisibility(View.GONE);
        	numberPicker4.setVisibility(View.GONE);
        }else if(menu.equals("EachLayerMetallic")){
        	headerText.setText(R.string.r_EachLayer_Metallic);
        	if(pref_menu.getInt("MyMenuFlag", -1)==1){
            	pankuzuText.setText(R.string.r_Path_215);
            }else{
        		pankuzuText.setText(R.string.r_Path_214);
        	}
        	unitText.setText(this.getString(R.string.r_EachLayer_Metallic) + "[" + getString(R.string.r_unit_6) + "]");
        	signGroup.setVisibility(View.GONE);
        	numberPicker1.setKind("EachLayerMetallic");
        	numberPicker1.setParts(metrics.densityDpi, false, 1);
        	// The same second-field rule, applied to the metallic layer.
        	String[] strEachLayerMetallic = pref_remote.getString("EachLayerMetallic", "").split(",");
        	numberPicker1.setDecimal(strEachLayerMetallic[1].equals("")||strEachLayerMetallic[1].equals("-")?0:Integer.parseInt(strEachLayerMetallic[1]));
        	numberPicker2.setVisibility(View.GONE);
        	numberPicker3.setVisibility(View.GONE);
        	numberPicker4.setVisibility(View.GONE);
        }else if(menu.equals("OverWriteWait")){
        	// For these prefixes and for ID6/IU6 the same stored OverWriteWait value is labelled
        	// as a drying time. Other prefixes keep the OverWriteWait label.
        	if(SerialNum.substring(0, 3).equals("HH1") || SerialNum.substring(0, 3).equals("HI3") || SerialNum.substring(0, 3).equals("HQ1")
        			|| SerialNum.substring(0, 3).equals("IO1") || SerialNum.substring(0, 3).equals("IQ2")){
        		headerText.setText(R.string.r_DryingTime);
        		if(pref_menu.getInt("MyMenuFlag", -1)==1){
            		pankuzuText.setText(R.string.r_Path_126);
            	}else{
            		pankuzuText.setText(R.string.r_Path_72);
            	}
        		unitText.setText(getString(R.string.r_DryingTime) + "[" + getString(R.string.r_unit_7) + "]");
        	}else if(SerialNum.substring(0, 3).equals("ID6") || SerialNum.substring(0, 3).equals("IU6")){
        		headerText.setText(R.string.r_DryingTime);
        		if(pref_menu.getInt("MyMenuFlag", -1)==1){
            		pankuzuText.setText(R.string.r_Path_126);
            	}else{
            		pankuzuText.setText(R.string.r_Path_218);
            	}
        		unitText.setText(getString(R.string.r_DryingTime) + "[" + getString(R.string.r_unit_7) + "]");
        	}else{
        		headerText.setText(R.string.r_OverWriteWait);
        		if(pref_menu.getInt("MyMenuFlag", -1)==1){
            		pankuzuText.setText(R.string.r_Path_181);
            	}else{
            		pankuzuText.setText(R.string.r_Path_22);
            	}
        		unitText.setText(getString(R.string.r_OverWriteWait) + "[" + getString(R.string.r_unit_7) + "]");
        	}
        	signGroup.setVisibility(View.GONE);
        	
        	numberPicker1.setKind("OverWriteWait");
        	numberPicker1.setParts(metrics.densityDpi, false, 1);
        	numberPicker1.setDecimal(Integer.parseInt(pref_remote.getString("OverWriteWait", "")));
        	numberPicker2.setVisibility(View.GONE);
        	numberPicker3.setVisibility(View.GONE);
        	numberPicker4.setVisibility(View.GONE);
        }else if(menu.equals("PreHeater")){
        	// IK7 labels this heater with r_UpperHeater in the header and unit. The stored key and
        	// command stay PreHeater.
        	if(SerialNum.substring(0, 3).equals("IK7")){
        		headerText.setText(R.string.r_UpperHeater);
        		if(pref_menu.getInt("MyMenuFlag", -1)==1){
                	pankuzuText.setText(R.string.r_Path_230);
                }else{
            		pankuzuText.setText(R.string.r_Path_228);
            	}
        	}else{
        		headerText.setText(R.string.r_PreHeater);
        		if(pref_menu.getInt("MyMenuFlag", -1)==1){
                	pankuzuText.setText(R.string.r_Path_182);
                }else{
            		pankuzuText.setText(R.string.r_Path_4);
            	}
        	}
        	
        	if(SerialNum.substring(0, 3).equals("IK7")){
        		unitText.setText(getString(R.string.r_UpperHeater) + "[" + getString(R.string.r_unit_4) + "]");
        	}else{
        		unitText.setText(getString(R.string.r_PreHeater) + "[" + getString(R.string.r_unit_4) + "]");
        	}
        	// The heater menus use the radio pair as On/Off. A stored "0" is treated as heater
        	// off.
        	plusButton.setTextSize(20);
        	plusButton.setText(R.string.r_Flag_On);
        	minusButton.setTextSize(20);
        	minusButton.setText(R.string.r_Flag_Off);
        	
        	String pHeater = pref_remote.getString("PreHeater", "");
        	// Off hides both the picker and the setting button. On checks plus and shows the
        	// stored value on one picker.
        	if(pHeater.equals("0")){
        		plusButton.setChecked(false);
        		minusButton.setChecked(true);
        		numberPicker1.setKind("PreHeater");
            	numberPicker1.setParts(metrics.densityDpi, false, 1);
            	numberPicker1.setDecimal(Integer.parseInt(pHeater));
            	numberPicker1.setVisibility(View.GONE);
            	settingBtn.setVisibility(View.GONE);
			}else{
				plusButton.setChecked(true);
        		minusButton.setChecked(false);
        		numberPicker1.setKind("PreHeater");
            	numberPicker1.setParts(metrics.densityDpi, false, 1);
            	numberPicker1.setDecimal(Integer.parseInt(pHeater));
			}
        	numberPicker2.setVisibility(View.GONE);
        	numberPicker3.setVisibility(View.GONE);
        	numberPicker4.setVisibility(View.GONE);
        }else if(menu.equals("Heater")){
        	// Heater and PlatenHeater both read and write the "PlatenHeater" key and share one
        	// command mode. Only the labels and picker kind differ.
        	headerText.setText(R.string.r_Heater);
        	if(pref_menu.getInt("MyMenuFlag", -1)==1){
            	pankuzuText.setText(R.string.r_Path_124);
        	}else{
        		pankuzuText.setText(R.string.r_Path_69);
        	}
        	unitText.setText(getString(R.string.r_Heater) + "[" + getString(R.string.r_unit_4) + "]");
        	plusButton.setTextSize(20);
        	plusButton.setText(R.string.r_Flag_On);
        	minusButton.setTextSize(20);
        	minusButton.setText(R.string.r_Flag_Off);
        	
        	// A stored "0" puts this menu in the off state with the picker and setting button
        	// hidden.
        	String pHeater = pref_remote.getString("PlatenHeater", "");
        	if(pHeater.equals("0")){
        		plusButton.setChecked(false);
        		minusButton.setChecked(true);
        		numberPicker1.setKind("Heater");
            	numberPicker1.setParts(metrics.densityDpi, false, 1);
            	numberPicker1.setDecimal(Integer.parseInt(pHeater));
            	numberPicker1.setVisibility(View.GONE);
            	settingBtn.setVisibility(View.GONE);
        	}else{
        		plusButton.setChecked(true);
        		minusButton.setChecked(false);
        		numberPicker1.setKind("Heater");
            	numberPicker1.setParts(metrics.densityDpi, false, 1);
            	numberPicker1.setDecimal(Integer.parseInt(pHeater));
        	}
        	numberPicker2.setVisibility(View.GONE);
        	numberPicker3.setVisibility(View.GONE);
        	numberPicker4.setVisibility(View.GONE);
        }else if(menu.equals("PlatenHeater")){
        	// IK7 labels this heater with r_LowerHeater. Otherwise this branch matches the Heater
        	// branch apart from the breadcrumb path and the picker kind.
        	if(SerialNum.substring(0, 3).equals("IK7")){
        		headerText.setText(R.string.r_LowerHeater);
        		if(pref_menu.getInt("MyMenuFlag", -1)==1){
                	pankuzuText.setText(R.string.r_Path_231);
                }else{
            		pankuzuText.setText(R.string.r_Path_229);
            	}
        	}else{
        		headerText.setText(R.string.r_PlatenHeater);
        		if(pref_menu.getInt("MyMenuFlag", -1)==1){
                	pankuzuText.setText(R.string.r_Path_173);
                }else{
            		pankuzuText.setText(R.string.r_Path_5);
            	}
        	}
        	if(SerialNum.substring(0, 3).equals("IK7")){
        		unitText.setText(getString(R.string.r_LowerHeater) + "[" + getString(R.string.r_unit_4) + "]");
        	}else{
        		unitText.setText(getString(R.string.r_PlatenHeater) + "[" + getString(R.string.r_unit_4) + "]");
        	}
        	plusButton.setTextSize(20);
        	plusButton.setText(R.string.r_Flag_On);
        	minusButton.setTextSize(20);
        	minusButton.setText(R.string.r_Flag_Off);
        	
        	String pHeater = pref_remote.getString("PlatenHeater", "");
        	if(pHeater.equals("0")){
        		plusButton.setChecked(false);
        		minusButton.setChecked(true);
        		numberPicker1.setKind("PlatenHeater");
            	numberPicker1.setParts(metrics.densityDpi, false, 1);
            	numberPicker1.setDecimal(Integer.parseInt(pHeater));
            	numberPicker1.setVisibility(View.GONE);
            	settingBtn.setVisibility(View.GONE);
        	}else{
        		plusButton.setChecked(true);
        		minusButton.setChecked(false);
        		numberPicker1.setKind("PlatenHeater");
            	numberPicker1.setParts(metrics.densityDpi, false, 1);
            	numberPicker1.setDecimal(Integer.parseInt(pHeater));
        	}
        	numberPicker2.setVisibility(View.GONE);
        	numberPicker3.setVisibility(View.GONE);
        	numberPicker4.setVisibility(View.GONE);
        }else if(menu.equals("Dryer")){
        	headerText.setText(R.string.r_Dryer);
        	if(pref_menu.getInt("MyMenuFlag", -1)==1){
            	pankuzuText.setText(R.string.r_Path_174);
            }else{
        		pankuzuText.setText(R.string.r_Path_6);
        	}
        	unitText.setText(getString(R.string.r_Dryer) + "[" + getString(R.string.r_unit_4) + "]");
        	plusButton.setTextSize(20);
        	plusButton.setText(R.string.r_Flag_On);
        	minusButton.setTextSize(20);
        	minusButton.setText(R.string.r_Flag_Off);
        	
        	// Same on/off handling as the heaters, driven by the stored "Dryer" value.
        	String pHeater = pref_remote.getString("Dryer", "");
        	if(pHeater.equals("0")){
        		plusButton.setChecked(false);
        		minusButton.setChecked(true);
        		numberPicker1.setKind("Dryer");
            	numberPicker1.setParts(metrics.densityDpi, false, 1);
            	numberPicker1.setDecimal(Integer.parseInt(pHeater));
            	numberPicker1.setVisibility(View.GONE);
            	settingBtn.setVisibility(View.GONE);
        	}else{
        		plusButton.setChecked(true);
        		minusButton.setChecked(false);
        		numberPicker1.setKind("Dryer");
            	numberPicker1.setParts(metrics.densityDpi, false, 1);
            	numberPicker1.setDecimal(Integer.parseInt(pHeater));
        	}
        	numberPicker2.setVisibility(View.GONE);
        	numberPicker3.setVisibility(View.GONE);
        	numberPicker4.setVisibility(View.GONE);
        }else if(menu.equals("DefaultAdjustSetting")){
        	// The sign group stays visible and starts on plus. The pickers start at 0 rather than
        	// at a stored value, so the user enters a fresh offset each time.
        	headerText.setText(R.string.r_FineAdjust_Setting_1);
        	if(SerialNum.substring(0, 3).equals("HH1") || SerialNum.substring(0, 3).equals("HI3") || SerialNum.substring(0, 3).equals("HQ1")
        			|| SerialNum.substring(0, 3).equals("IO1") || SerialNum.substring(0, 3).equals("IQ2")){
	        	if(pref_menu.getInt("MyMenuFlag", -1)==1){
	        		pankuzuText.setText(R.string.r_Path_119);
	        	}else{
	        		pankuzuText.setText(R.string.r_Path_105);
	        	}
        	}else{
	        	if(pref_menu.getInt("MyMenuFlag", -1)==1){
	        		pankuzuText.setText(R.string.r_Path_177);
	        	}else{
	        		pankuzuText.setText(R.string.r_Path_102);
	        	}
        	}
        	plusButton.setChecked(true);
    		minusButton.setChecked(false);
        	unitText.setText(getString(R.string.r_FineAdjust_Setting_1) + "[" + getString(R.string.r_unit_3) + "]");
        	
        	// HI3 and IQ2 get their own first-picker kind. inputValueCheck also limits these
        	// prefixes to -100..100 instead of -500..500.
        	if(SerialNum.substring(0, 3).equals("HI3") || SerialNum.substring(0, 3).equals("IQ2")){
        		numberPicker1.setKind("DefaultAdjustSetting1_2");
        	}else{
        		numberPicker1.setKind("DefaultAdjustSetting1_1");
        	}
        	
        	// Three signed digit pickers form hundreds, tens and units. For example, 1, 2, 3 with
        	// sign -1 gives -123.
        	numberPicker1.setParts(metrics.densityDpi, true, 3);
        	numberPicker1.setDecimal(0);
        	numberPicker2.setParts(metrics.densityDpi, true, 3);
        	numberPicker2.setDecimal(0);
        	// Only the third picker gets its own kind here. The first kind depends on the prefix,
        	// and the second picker has no setKind call.
        	numberPicker3.setKind("DefaultAdjustSetting2");
        	numberPicker3.setParts(metrics.densityDpi, true, 3);
        	numberPicker3.setDecimal(0);
        	numberPicker4.setVisibility(View.GONE);
        }else if(menu.equals("FineAdjustSetting")){
        	headerText.setText(R.string.setting);
        	if(SerialNum.substring(0, 3).equals("HH1") || SerialNum.substring(0, 3).equals("HI3") || SerialNum.substring(0, 3).equals("HQ1")
        			|| SerialNum.substring(0, 3).equals("IO1") || SerialNum.substring(0, 3).equals("IQ2")){
	        	if(pref_menu.getInt("MyMenuFlag", -1)==1){
	        		pankuzuText.setText(R.string.r_Path_120);
	        	}else{
	        		pankuzuText.setText(R.string.r_Path_100);
	        	}
        	}else{
	        	if(pref_menu.getInt("MyMenuFlag", -1)==1){
	        		pankuzuText.setText(R.string.r_Path_178);
	        	}else{
	        		pankuzuText.setText(R.string.r_Path_101);
	        	}
        	}
        	// Same layout as DefaultAdjustSetting, but with one picker kind for all prefixes and
        	// the range always -500..500.
        	plusButton.setChecked(true);
    		minusButton.setChecked(false);
        	// The unit label here uses r_unit_1, while DefaultAdjustSetting uses r_unit_3.
        	unitText.setText(getString(R.string.r_FineAdjust_Setting_1) + "[" + getString(R.string.r_unit_1) + "]");
        	
        	numberPicker1.setKind("FineAdjustSetting");
        	numberPicker1.setParts(metrics.densityDpi, true, 3);
        	numberPicker1.setDecimal(0);
        	numberPicker2.setParts(metrics.densityDpi, true, 3);
        	numberPicker2.setDecimal(0);
        	numberPicker3.setParts(metrics.densityDpi, true, 3);
        	numberPicker3.setDecimal(0);
        	numberPicker4.setVisibility(View.GONE);
        }else if(menu.equals("WaitTime")){
        	headerText.setText(R.string.r_WaitTime);
        	if(SerialNum.substring(0, 3).equals("HH1") || SerialNum.substring(0, 3).equals("HI3") || SerialNum.substring(0, 3).equals("HQ1")
        			|| SerialNum.substring(0, 3).equals("IO1") || SerialNum.substring(0, 3).equals("IQ2")){
        		if(pref_menu.getInt("MyMenuFlag", -1)==1){
                	pankuzuText.setText(R.string.r_Path_130);
                }else{
            		pankuzuText.setText(R.string.r_Path_82);
            	}
        	}else if(SerialNum.substring(0, 3).equals("IK7")){
        		if(pref_menu.getInt("MyMenuFlag", -1)==1){
                	pankuzuText.setText(R.string.r_Path_130);
                }else{
            		pankuzuText.setText(R.string.r_Path_223);
            	}
        	}else{
            	if(pref_menu.getInt("MyMenuFlag", -1)==1){
            		pankuzuText.setText(R.string.r_Path_130);
            	}else{
            		pankuzuText.setText(R.string.r_Path_38);
            	}
        	}
        	unitText.setText(getString(R.string.r_WaitTime) + "[" + getString(R.string.r_unit_5) + "]");
        	plusButton.setTextSize(20);
        	plusButton.setText(R.string.r_Flag_On);
        	minusButton.setTextSize(20);
        	minusButton.setText(R.string.r_Flag_Off);
        	
        	// WaitTime is stored in tenfold units: a stored "30" shows 3 on the picker, and the
        	// listeners multiply by 10 when rebuilding the value.
        	String pWaitTime = pref_remote.getString("WaitTime", "");
        	// "0" means off, so the picker and the setting button are hidden, as in the heater
        	// menus.
        	if(pWaitTime.equals("0")){
        		plusButton.setChecked(false);
        		minusButton.setChecked(true);
        		numberPicker1.setKind("WaitTime", getString(R.string.r_unit_10));
            	numberPicker1.setParts(metrics.densityDpi, false, 1);
            	numberPicker1.setDecimal(Integer.parseInt(pWaitTime) / 10);
            	numberPicker1.setVisibility(View.GONE);
            	settingBtn.setVisibility(View.GONE);
        	}else{
        		plusButton.setChecked(true);
        		minusButton.setChecked(false);
        		numberPicker1.setKind("WaitTime", getString(R.string.r_unit_10));
            	numberPicker1.setParts(metrics.densityDpi, false, 1);
            	numberPicker1.setDecimal(Integer.parseInt(pWaitTime) / 10);
        	}
        	numberPicker2.setVisibility(View.GONE);
        	numberPicker3.setVisibility(View.GONE);
        	numberPicker4.setVisibility(View.GONE);
        }else if(menu.equals("DrawTime")){
        	headerText.setText(R.string.r_DrawTime);
        	if(SerialNum.substring(0, 3).equals("HH1") || SerialNum.substring(0, 3).equals("HI3") || SerialNum.substring(0, 3).equals("HQ1")
        			|| SerialNum.substring(0, 3).equals("IO1") || SerialNum.substring(0, 3).equals("IQ2")){
        		if(pref_menu.getInt("MyMenuFlag", -1)==1){
                	pankuzuText.setText(R.string.r_Path_131);
                }else{
            		pankuzuText.setText(R.string.r_Path_83);
            	}
        	}else if(SerialNum.substring(0, 3).equals("IK7")){
        		if(pref_menu.getInt("MyMenuFlag", -1)==1){
                	pankuzuText.setText(R.string.r_Path_131);
                }else{
            		pankuzuText.setText(R.string.r_Path_224);
            	}
        	}else{
            	if(pref_menu.getInt("MyMenuFlag", -1)==1){
            		pankuzuText.setText(R.string.r_Path_131);
            	}else{
            		pankuzuText.setText(R.string.r_Path_39);
            	}
        	}
        	unitText.setText(getString(R.string.r_DrawTime) + "[" + getString(R.string.r_unit_5) + "]");
        	// IO1 has no on/off switch for DrawTime. Its sign group is hidden, and it uses the
        	// "DrawTime2" kind.
        	if(SerialNum.substring(0, 3).equals("IO1")){
        		signGroup.setVisibility(View.GONE);
        	}else{
        		plusButton.setTextSize(20);
    			plusButton.setText(R.string.r_Flag_On);
            	minusButton.setTextSize(20);
            	minusButton.setText(R.string.r_Flag_Off);
        	}
        	
        	String pWaitTime = pref_remote.getString("DrawTime", "");
        	// A stored "0" hides the picker for every prefix except IO1, where zero is shown as an
        	// ordinary value. The setting button is hidden in both cases.
        	if(pWaitTime.equals("0")){
        		if(SerialNum.substring(0, 3).equals("IO1")){
        			numberPicker1.setKind("DrawTime2", getString(R.string.r_unit_5));
        		}else{
        			plusButton.setChecked(false);
            		minusButton.setChecked(true);
            		numberPicker1.setKind("DrawTime", getString(R.string.r_unit_5));
        		}
            	numberPicker1.setParts(metrics.densityDpi, false, 1);
            	numberPicker1.setDecimal(Integer.parseInt(pWaitTime));
            	if(!SerialNum.substring(0, 3).equals("IO1")){
            		numberPicker1.setVisibility(View.GONE);
            	}
            	settingBtn.setVisibility(View.GONE);
        	}else{
        		if(SerialNum.substring(0, 3).equals("IO1")){
            		numberPicker1.setKind("DrawTime2", getString(R.string.r_unit_5));
        		}else{
        			plusButton.setChecked(true);
            		minusButton.setChecked(false);
            		numberPicker1.setKind("DrawTime", getString(R.string.r_unit_5));
        		}
            	numberPicker1.setParts(metrics.densityDpi, false, 1);
            	numberPicker1.setDecimal(Integer.parseInt(pWaitTime));
        	}
        	numberPicker2.setVisibility(View.GONE);
        	numberPicker3.setVisibility(View.GONE);
        	numberPicker4.setVisibility(View.GONE);
        }else if(menu.equals("RolledPaperLen")){
        	headerText.setText(R.string.r_RolledPaperLen);
        	// RolledPaperLen for this prefix group gets its own breadcrumb. inputValueCheck
        	// separately allows up to 200 for a partly overlapping prefix list and 99 for the
        	// rest.
        	if(SerialNum.substring(0, 3).equals("HH1") || SerialNum.substring(0, 3).equals("HQ1")
        			|| SerialNum.substring(0, 3).equals("ID6") || SerialNum.substring(0, 3).equals("IO1")
        			|| SerialNum.substring(0, 3).equals("IU6")){
        		if(pref_menu.getInt("MyMenuFlag", -1)==1){
                	pankuzuText.setText(R.string.r_Path_137);
                }else{
            		pankuzuText.setText(R.string.r_Path_93);
            	}
        	}else{
            	if(pref_menu.getInt("MyMenuFlag", -1)==1){
            		pankuzuText.setText(R.string.r_Path_137);
            	}else{
            		pankuzuText.setText(R.string.r_Path_42);
            	}
        	}
        	unitText.setText(getString(R.string.r_RolledPaperLen) + "[" + getString(R.string.r_unit_9) + "]");
        	signGroup.setVisibility(View.GONE);
        	numberPicker1.setKind("RolledPaperLen");
        	numberPicker1.setParts(metrics.densityDpi, false, 3);
        	numberPicker2.setParts(metrics.densityDpi, false, 3);
        	numberPicker3.setParts(metrics.densityDpi, false, 3);
        	
        	// Same right-aligned three-digit split as ReturnCnt: "150" gives 1, 5, 0, and empty
        	// leaves zeros.
        	String strRolledPaperLen = pref_remote.getString("RolledPaperLen", "");
    		Log.d(TAG, "RolledPaperLen : " + strRolledPaperLen);
    		
    		int nRolledPaperLen1 = 0, nRolledPaperLen2 = 0, nRolledPaperLen3 = 0;
    		if(strRolledPaperLen != null && !strRolledPaperLen.equals("")){
    			if(strRolledPaperLen.length() == 1){
    				nRolledPaperLen3 = Integer.parseInt(strRolledPaperLen.substring(0));
    			}else if(strRolledPaperLen.length() == 2){
    				nRolledPaperLen2 = Integer.parseInt(strRolledPaperLen.substring(0, 1));
    				nRolledPaperLen3 = Integer.parseInt(strRolledPaperLen.substring(1));
    			}else if(strRolledPaperLen.length() == 3){
    				nRolledPaperLen1 = Integer.parseInt(strRolledPaperLen.substring(0, 1));
    				nRolledPaperLen2 = Integer.parseInt(strRolledPaperLen.substring(1, 2));
    				nRolledPaperLen3 = Integer.parseInt(strRolledPaperLen.substring(2));
    			}
    		}
    		
    		Log.d(TAG, "nRolledPaperLen1 : " + nRolledPaperLen1);
    		Log.d(TAG, "nRolledPaperLen2 : " + nRolledPaperLen2);
    		Log.d(TAG, "nRolledPaperLen3 : " + nRolledPaperLen3);
    		
    		numberPicker1.setDecimal(nRolledPaperLen1);
    		numberPicker2.setDecimal(nRolledPaperLen2);
    		numberPicker3.setDecimal(nRolledPaperLen3);
        	numberPicker4.setVisibility(View.GONE);
        }else if(menu.equals("PrefeedAmount")){
        	headerText.setText(R.string.r_PrefeedAmount);
        	pankuzuText.setText(R.string.r_Path_11);
        	unitText.setText(getString(R.string.r_PrefeedAmount) + "[" + getString(R.string.r_unit_3) + "]");
        	signGroup.setVisibility(View.GONE);
        	numberPicker1.setKind("PrefeedAmount");
        	numberPicker1.setParts(metrics.densityDpi, false, 4);
        	numberPicker2.setParts(metrics.densityDpi, false, 4);
        	numberPicker3.setParts(metrics.densityDpi, false, 4);
        	numberPicker4.setParts(metrics.densityDpi, false, 4);
        	
        	// Stored amount split over four pickers: "25" gives 0, 0, 2, 5. Empty or longer than
        	// four characters leaves zeros.
        	String strPrefeedAmount = pref_remote.getString("PrefeedAmount", "");
    		Log.d(TAG, "PrefeedAmount : " + strPrefeedAmount);
    		
    		int nPrefeedAmount1 = 0, nPrefeedAmount2 = 0, nPrefeedAmount3 = 0, nPrefeedAmount4 = 0;
    		if(strPrefeedAmount.equals("")){
				nPrefeedAmount4 = 0;
			}else if(strPrefeedAmount.length() == 1){
				nPrefeedAmount4 = Integer.parseInt(strPrefeedAmount.substring(0));
			}else if(strPrefeedAmount.length() == 2){
				nPrefeedAmount3 = Integer.parseInt(strPrefeedAmount.substring(0, 1));
				nPrefeedAmount4 = Integer.parseInt(strPrefeedAmount.substring(1));
			}else if(strPrefeedAmount.length() == 3){
				nPrefeedAmount2 = Integer.parseInt(strPrefeedAmount.substring(0, 1));
				nPrefeedAmount3 = Integer.parseInt(strPrefeedAmount.substring(1, 2));
				nPrefeedAmount4 = Integer.parseInt(strPrefeedAmount.substring(2));
			}else if(strPrefeedAmount.length() == 4){
				nPrefeedAmount1 = Integer.parseInt(strPrefeedAmount.substring(0, 1));
				nPrefeedAmount2 = Integer.parseInt(strPrefeedAmount.substring(1, 2));
				nPrefeedAmount3 = Integer.parseInt(strPrefeedAmount.substring(2, 3));
				nPrefeedAmount4 = Integer.parseInt(strPrefeedAmount.substring(3));
			}
    		
    		Log.d(TAG, "nPrefeedAmount1 : " + nPrefeedAmount1);
    		Log.d(TAG, "nPrefeedAmount2 : " + nPrefeedAmount2);
    		Log.d(TAG, "nPrefeedAmount3 : " + nPrefeedAmount3);
    		Log.d(TAG, "nPrefeedAmount4 : " + nPrefeedAmount4);
    		numberPicker1.setDecimal(nPrefeedAmount1);
    		numberPicker2.setDecimal(nPrefeedAmount2);    
    		numberPicker3.setDecimal(nPrefeedAmount3);
    		numberPicker4.setDecimal(nPrefeedAmount4);
        }else if(menu.equals("StartFeed")){
        	headerText.setText(R.string.r_StartFeed);
        	if(pref_menu.getInt("MyMenuFlag", -1)==1){
            	pankuzuText.setText(R.string.r_Path_190);
            }else{
        		pankuzuText.setText(R.string.r_Path_189);
        	}
        	unitText.setText(getString(R.string.r_StartFeed) + "[" + getString(R.string.r_unit_3) + "]");
        	// StartFeed is signed and uses four pickers. The first three use the "StartFeed1" kind
        	// and the last uses "StartFeed2".
        	numberPicker1.setKind("StartFeed1");
        	numberPicker1.setParts(metrics.densityDpi, true, 4);
        	numberPicker2.setParts(metrics.densityDpi, true, 4);
        	numberPicker3.setParts(metrics.densityDpi, true, 4);
        	numberPicker4.setKind("StartFeed2");
        	numberPicker4.setParts(metrics.densityDpi, true, 4);
        	
        	// The value is parsed as a whole first so its sign can be taken apart from the digits.
        	// An empty string counts as 0 and positive.
        	String strStartFeed = pref_remote.getString("StartFeed", "");
    		Log.d(TAG, "StartFeed : " + strStartFeed);
    		
    		int nStartFeed1 = 0, nStartFeed2 = 0, nStartFeed3 = 0, nStartFeed4 = 0;
    		int nReStartFeed = 0;
    		if(!strStartFeed.equals("")){
    			nReStartFeed = Integer.parseInt(strStartFeed);
    		}
    		// A negative value checks minus, sets sign to -1 and keeps only the absolute digits.
    		// For example "-250" becomes "250" with sign -1.
    		if(nReStartFeed < 0){
    			plusButton.setChecked(false);
    			minusButton.setChecked(true);
    			sign = -1;
    			strStartFeed = String.valueOf(Math.abs(nReStartFeed));
    		}else{
    			plusButton.setChecked(true);
        		minusButton.setChecked(false);
    			sign = 1;
    		}
    		Log.d(TAG, "StartFeed(再代入後) : " + strStartFeed);
    		// The pickers show the value in tens, so the last digit is dropped.
    		if(!strStartFeed.equals("") && strStartFeed.length() != 1){
    			// With the last digit dropped, "250" gives 0, 0, 2, 5 and "12340" gives 1, 2, 3,
    			// 4. The listeners multiply by 10 again, giving 250 and 12340.
    			if(strStartFeed.length() == 2){
    				nStartFeed4 = Integer.parseInt(strStartFeed.substring(0, 1));
    			}else if(strStartFeed.length() == 3){
    				nStartFeed3 = Integer.parseInt(strStartFeed.substring(0, 1));
    				nStartFeed4 = Integer.parseInt(strStartFeed.substring(1, 2));
    			}else if(strStartFeed.length() == 4){
    				nStartFeed2 = Integer.parseInt(strStartFeed.substring(0, 1));
    				nStartFeed3 = Integer.parseInt(strStartFeed.substring(1, 2));
    				nStartFeed4 = Integer.parseInt(strStartFeed.substring(2, 3));
    			}else if(strStartFeed.length() == 5){
    				nStartFeed1 = Integer.parseInt(strStartFeed.substring(0, 1));
    				nStartFeed2 = Integer.parseInt(strStartFeed.substring(1, 2));
    				nStartFeed3 = Integer.parseInt(strStartFeed.substring(2, 3));
    				nStartFeed4 = Integer.parseInt(strStartFeed.substring(3, 4));
    			}
    		}
    		
    		Log.d(TAG, "nStartFeed1 : " + nStartFeed1);
    		Log.d(TAG, "nStartFeed2 : " + nStartFeed2);
    		Log.d(TAG, "nStartFeed3 : " + nStartFeed3);
    		Log.d(TAG, "nStartFeed4 : " + nStartFeed4);
    		
    		numberPicker1.setDecimal(nStartFeed1);
    		numberPicker2.setDecimal(nStartFeed2);
    		numberPicker3.setDecimal(nStartFeed3);
    		numberPicker4.setDecimal(nStartFeed4);
        }
        
        // Handles a change of the radio pair, for both plus/minus and On/Off. It updates sign or
        // the on/off state, rebuilds strNumber from the pickers, and decides whether the setting
        // button shows.
        signGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
		    public void onCheckedChanged(RadioGroup group, int checkedId) {
		    	// The radio buttons are told apart by their current text rather than their id, so
		    	// the On/Off relabelling in onCreate changes which branch runs.
		    	RadioButton radioCheckedButton = (RadioButton) findViewById(checkedId);
		    	Log.d(TAG, "onCheckedChanged(getText) : " + radioCheckedButton.getText());
		    	Log.d(TAG, "onCheckedChanged(menu)    : " + menu);

		    	// Only buttons still labelled "+" or "-" change sign. For the On/Off menus sign
		    	// stays at 1.
		    	if(radioCheckedButton.getText().equals("+")) {
		        	sign = 1;
		        }else if(radioCheckedButton.getText().equals("-")) {
		        	sign = -1;
		        }
		    	
		    	// The adjust menus recompute the signed offset here without calling
		    	// inputValueCheck, so the button keeps the visibility the picker listeners last
		    	// gave it.
		    	if(menu.equals("FineAdjustSetting") || menu.equals("DefaultAdjustSetting")){
		    		strNumber = String.format("%d", sign * ((numberPicker1.getDecimal() * 100) + (numberPicker2.getDecimal() * 10) + (numberPicker3.getDecimal())));
		    	}else if(menu.equals("StartFeed")){
		    		prefString = pref_remote.getString("StartFeed", "");
		    		// The same formula as the picker listeners. For example, pickers 0, 1, 2, 5
		    		// with sign -1 give -(1000 + 200 + 50) = -1250. The button shows only if the
		    		// value is in range and differs from the stored string.
		    		strNumber = String.format("%d", sign * ((numberPicker1.getDecimal() * 10000) + (numberPicker2.getDecimal() * 1000) + (numberPicker3.getDecimal() * 100) + (numberPicker4.getDecimal() * 10)));
		    		if(inputValueCheck(menu, Integer.parseInt(strNumber))){
		    			if(strNumber.equals(prefString)){
			    			settingBtn.setVisibility(View.GONE);
			    		}else{
			    			settingBtn.setVisibility(View.VISIBLE);
			    		}
		    		}
		    	}else if(radioCheckedButton.getText().equals(getString(R.string.r_Flag_On))) {
		    		if(menu.equals("PreHeater")){
		    			prefString = pref_remote.getString("PreHeater", "");
		    			strNumber = String.format("%d", numberPicker1.getDecimal());
		    		}else if(menu.equals("Heater") || menu.equals("PlatenHeater")){
		    			prefString = pref_remote.getString("PlatenHeater", "");
		    			strNumber = String.format("%d", numberPicker1.getDecimal());
		    		}else if(menu.equals("Dryer")){
		    			prefString = pref_remote.getString("Dryer", "");
		    			strNumber = String.format("%d", numberPicker1.getDecimal());
		    		}else if(menu.equals("WaitTime")){
		    			prefString = pref_remote.getString("WaitTime", "");
		    			strNumber = String.format("%d", numberPicker1.getDecimal() * 10);
		    		}else if(menu.equals("DrawTime")){
		    			prefString = pref_remote.getString("DrawTime", "");
		    			strNumber = String.format("%d", numberPicker1.getDecimal());
		    		}else if(menu.equals("WaitHeat_628")){
		    			prefString = pref_remote.getString("WaitHeat", "");
		    			strNumber = String.format("%d", numberPicker1.getDecimal());
		    		}
		    		
		    		// On can't mean zero, so a zero value is replaced by a default: 30 for the
		    		// heaters and dryer, 1 (sent as 10) for WaitTime, 5 for DrawTime and 60 for
		    		// WaitHeat_628.
		    		if(strNumber==null || strNumber.equals("") || strNumber.equals("0")){
		    			if(menu.equals("PreHeater") || menu.equals("Heater") || menu.equals("PlatenHeater") || menu.equals("Dryer")){
		    				numberPicker1.setDecimal(30);
		    				strNumber = String.format("%d", numberPicker1.getDecimal());
		    			}else if(menu.equals("WaitTime")){
		    				numberPicker1.setDecimal(1);
		    				strNumber = String.format("%d", numberPicker1.getDecimal() * 10);
		    			}else if(menu.equals("DrawTime")){
		    				numberPicker1.setDecimal(5);
		    				strNumber = String.format("%d", numberPicker1.getDecimal());
		    			}else if(menu.equals("WaitHeat_628")){
		    				numberPicker1.setDecimal(60);
		    				strNumber = String.format("%d", numberPicker1.getDecimal());
		    			}
		    		}
		    		// The picker hidden by an off state in onCreate or below is shown again here.
		    		numberPicker1.setVisibility(View.VISIBLE);
		    		// If the rebuilt value equals the stored string, switching on would change
		    		// nothing, so the button stays hidden.
		    		if(strNumber.equals(prefString)){
		    			settingBtn.setVisibility(View.GONE);
		    		}else{
		    			settingBtn.setVisibility(View.VISIBLE);
		    		}
		    		Log.d(TAG, "onCheckedChanged(r_Flag_On) menu       : " + menu);
		    		Log.d(TAG, "onCheckedChanged(r_Flag_On) strNumber  : " + strNumber);
		    		Log.d(TAG, "onCheckedChanged(r_Flag_On) prefString : " + prefString);
		    		Log.d(TAG, "onCheckedChanged(r_Flag_On) nPicker1   : " + numberPicker1.getDecimal());
	            }else if(radioCheckedButton.getText().equals(getString(R.string.r_Flag_Off))) {
	            	// Reads the stored value under the menu's key. Heater and PlatenHeater both
	            	// map to "PlatenHeater", and WaitHeat_628 maps to "WaitHeat".
	            	String prefOff = "";
	            	if(menu.equals("PreHeater")){
	            		prefOff = pref_remote.getString("PreHeater", "");
	            	}else if(menu.equals("Heater") || menu.equals("PlatenHeater")){
	            		prefOff = pref_remote.getString("PlatenHeater", "");
	            	}else if(menu.equals("Dryer")){
	            		prefOff = pref_remote.getString("Dryer", "");
	            	}else if(menu.equals("WaitTime")){
	            		prefOff = pref_remote.getString("WaitTime", "");
	            	}else if(menu.equals("DrawTime")){
	            		prefOff = pref_remote.getString("DrawTime", "");
	            	}else if(menu.equals("WaitHeat_628")){
	            		prefOff = pref_remote.getString("WaitHeat", "");
	            	}
	            	// Off hides all four pickers and sets the candidate to "0". The button shows
	            	// only if the stored value isn't already "0".
	            	numberPicker1.setVisibility(View.GONE);
		    		numberPicker2.setVisibility(View.GONE);
		    		numberPicker3.setVisibility(View.GONE);
		    		numberPicker4.setVisibility(View.GONE);
		    		strNumber = "0";
		    		if(!prefOff.equals("0")){
		    			settingBtn.setVisibility(View.VISIBLE);
		    		}else{
		    			settingBtn.setVisibility(View.GONE);
		    		}
		    		Log.d(TAG, "onCheckedChanged(r_Flag_Off) menu       : " + menu);
		    		Log.d(TAG, "onCheckedChanged(r_Flag_Off) strNumber  : " + strNumber);
		    		Log.d(TAG, "onCheckedChanged(r_Flag_Off) prefString : " + prefOff);
	            }
			    Log.d(TAG, "onCheckedChanged(radio) : " + strNumber);
		    }
		});
        
        // Picker 1 listener. newVal replaces picker 1's reading, and the other pickers are read
        // live, so the total always reflects the change just made. For example, ReturnCnt with 1,
        // 2, 3 gives 123.
        numberPicker1.setOnNumberChangedListener(new NumberPicker.OnNumberChangedListener() {
            	public void onNumberChanged(NumberPicker picker, int newVal) {
		        if(menu.equals("ReturnCnt")){
		        	int nWrite = (newVal * 100) + (numberPicker2.getDecimal() * 10) + (numberPicker3.getDecimal());
		        	strNumber = String.format("%d", nWrite);
		        	// inputValueCheck shows or hides the button by range first. If the value is in
		        	// range, the comparison below hides it again when the value equals the stored
		        	// one.
		        	if(inputValueCheck(menu, nWrite)){
		        		if(strNumber.equals(pref_remote.getString("ReturnCnt", ""))){
			        		settingBtn.setVisibility(View.GONE);
			        	}else{
			        		settingBtn.setVisibility(View.VISIBLE);
			        	}
		        	}
		        }else if(menu.equals("SideMargin")){
		        	// Single-picker menus use newVal directly and skip any range check. Only
		        	// equality with the stored string decides the button.
		        	strNumber = String.format("%d", newVal);
		        	if(strNumber.equals(pref_remote.getString("SideMargin", ""))){
		        		settingBtn.setVisibility(View.GONE);
		        	}else{
		        		settingBtn.setVisibility(View.VISIBLE);
		        	}
		        }else if(menu.equals("MediaWidth")){
		        	// 1, 2, 0, 0 gives 1200. It is compared with the first comma field of the
		        	// stored value, which is the only field the picker edits.
		        	int nWrite = (newVal * 1000) + (numberPicker2.getDecimal() * 100) + (numberPicker3.getDecimal() * 10) + numberPicker4.getDecimal();
		        	strNumber = String.format("%d", nWrite);
		        	if(inputValueCheck(menu, nWrite)){
		        		String strMediaWidth = pref_remote.getString("MediaWidth", "");
		        		String[] strMediaWidthArray = strMediaWidth.split(",");
		        		if(strNumber.equals(strMediaWidthArray[0])){
			        		settingBtn.setVisibility(View.GONE);
			        	}else{
			        		settingBtn.setVisibility(View.VISIBLE);
			        	}
		        	}
		        }else if(menu.equals("PaperFeed")){
		        	// PaperFeed relies only on the range check, 1..1000. The button shows for any
		        	// in-range value, even one equal to what was passed in.
		        	int nWrite = (newVal * 1000) + (numberPicker2.getDecimal() * 100) + (numberPicker3.getDecimal() * 10) + numberPicker4.getDecimal();
		        	strNumber = String.format("%d", nWrite);
		        	inputValueCheck(menu, nWrite);
		        }else if(menu.equals("InkDryTimer")){
		        	// Minutes times 60 plus seconds: 2 and 5 give 125 seconds, which is then
		        	// checked against 0..3600.
		        	int nWrite = (newVal * 60) + (numberPicker2.getDecimal());
		        	strNumber = String.format("%d", nWrite);
		        	if(inputValueCheck(menu, nWrite)){
		        		if(strNumber.equals(pref_remote.getString("InkDryTime", ""))){
			        		settingBtn.setVisibility(View.GONE);
			        	}else{
			        		settingBtn.setVisibility(View.VISIBLE);
			        	}
		        	}
		        }else if(menu.equals("WaitHeat") || menu.equals("WaitHeat_628")){
		        	strNumber = String.format("%d", newVal);
		        	if(strNumber.equals(pref_remote.getString("WaitHeat", ""))){
		        		settingBtn.setVisibility(View.GONE);
		        	}else{
		        		settingBtn.setVisibility(View.VISIBLE);
		        	}
		        }else if(menu.equals("OverWriteCnt")){
		        	strNumber = String.format("%d", newVal);
		        	if(strNumber.equals(pref_remote.getString("OverWriteCnt", ""))){
		        		settingBtn.setVisibility(View.GONE);
		        	}else{
		        		settingBtn.setVisibility(View.VISIBLE);
		        	}
		        }else if(menu.equals("EachLayerColor")){
		        	strNumber = String.format("%d", newVal);
		        	// Compared with the second comma field, the one this menu edits.
		        	if(strNumber.equals(pref_remote.getString("EachLayerColor", "").split(",")[1])){
		        		settingBtn.setVisibility(View.GONE);
		        	}else{
		        		settingBtn.setVisibility(View.VISIBLE);
		        	}
		        }else if(menu.equals("EachLayerWhite")){
		        	strNumber = String.format("%d", newVal);
		        	if(strNumber.equals(pref_remote.getString("EachLayerWhite", "").split(",")[1])){
		        		settingBtn.setVisibility(View.GONE);
		        	}else{
		        		settingBtn.setVisibility(View.VISIBLE);
		        	}
		        }else if(menu.equals("EachLayerVarnish")){
		        	strNumber = String.format("%d", newVal);
		        	if(strNumber.equals(pref_remote.getString("EachLayerVarnish", "").split(",")[1])){
		        		settingBtn.setVisibility(View.GONE);
		        	}else{
		        		settingBtn.setVisibility(View.VISIBLE);
		        	}
		        }else if(menu.equals("EachLayerMetallic")){
		        	strNumber = String.format("%d", newVal);
		        	if(strNumber.equals(pref_remote.getString("EachLayerMetallic", "").split(",")[1])){
		        		settingBtn.setVisibility(View.GONE);
		        	}else{
		        		settingBtn.setVisibility(View.VISIBLE);
		        	}
		        }else if(menu.equals("OverWriteWait")){
		        	strNumber = String.format("%d", newVal);
		        	if(strNumber.equals(pref_remote.getString("OverWriteWait", ""))){
		        		settingBtn.setVisibility(View.GONE);
		        	}else{
		        		settingBtn.setVisibility(View.VISIBLE);
		        	}
		        }else if(menu.equals("PreHeater")){
		        	strNumber = String.format("%d", newVal);
		        	if(strNumber.equals(pref_remote.getString("PreHeater", ""))){
		        		settingBtn.setVisibility(View.GONE);
		        	}else{
		        		settingBtn.setVisibility(View.VISIBLE);
		        	}
		        }else if(menu.equals("Heater") || menu.equals("PlatenHeater")){
		        	// Both heater menus share the "PlatenHeater" key.
		        	strNumber = String.format("%d", newVal);
		        	if(strNumber.equals(pref_remote.getString("PlatenHeater", ""))){
		        		settingBtn.setVisibility(View.GONE);
		        	}else{
		        		settingBtn.setVisibility(View.VISIBLE);
		        	}
		        }else if(menu.equals("Dryer")){
		        	strNumber = String.format("%d", newVal);
		        	if(strNumber.equals(pref_remote.getString("Dryer", ""))){
		        		settingBtn.setVisibility(View.GONE);
		        	}else{
		        		settingBtn.setVisibility(View.VISIBLE);
		        	}
		        }else if(menu.equals("FineAdjustSetting") || menu.equals("DefaultAdjustSetting")){
		        	// inputValueCheck alone decides the button here, so any in-range offset, 0
		        	// included, can be sent.
		        	strNumber = String.format("%d", sign * ((newVal * 100) + (numberPicker2.getDecimal() * 10) + (numberPicker3.getDecimal())));
		        	inputValueCheck(menu, Integer.parseInt(strNumber));
		        }else if(menu.equals("WaitTime")){
		        	// Multiplied by 10 to return to stored units: picker 3 gives "30".
		        	strNumber = String.format("%d", newVal * 10);
		        	if(strNumber.equals(pref_remote.getString("WaitTime", ""))){
		        		settingBtn.setVisibility(View.GONE);
		        	}else{
		        		settingBtn.setVisibility(View.VISIBLE);
		        	}
		        }else if(menu.equals("DrawTime")){
		        	strNumber = String.format("%d", newVal);
		        	if(strNumber.equals(pref_remote.getString("DrawTime", ""))){
		        		settingBtn.setVisibility(View.GONE);
		        	}else{
		        		settingBtn.setVisibility(View.VISIBLE);
		        	}
		        }else if(menu.equals("RolledPaperLen")){
		        	int nWrite = (newVal * 100) + (numberPicker2.getDecimal() * 10) + (numberPicker3.getDecimal());
		        	strNumber = String.format("%d", nWrite);
		        	if(inputValueCheck(menu, nWrite)){
		        		if(strNumber.equals(pref_remote.getString("RolledPaperLen", ""))){
			        		settingBtn.setVisibility(View.GONE);
			        	}else{
			        		settingBtn.setVisibility(View.VISIBLE);
			        	}
		        	}
		        }else if(menu.equals("PrefeedAmount")){
		        	int nWrite = (newVal * 1000) + (numberPicker2.getDecimal() * 100) + (numberPicker3.getDecimal() * 10) + numberPicker4.getDecimal();
		        	strNumber = String.format("%d", nWrite);
		        	if(inputValueCheck(menu, nWrite)){
		        		if(strNumber.equals(pref_remote.getString("PrefeedAmount", ""))){
			        		settingBtn.setVisibility(View.GONE);
			        	}else{
			        		settingBtn.setVisibility(View.VISIBLE);
			        	}
		        	}
		        }else if(menu.equals("StartFeed")){
		        	// The last picker is the tens digit, so the value always ends in 0: pickers 1,
		        	// 2, 3, 4 with sign 1 give 12340. The range is -1000..50000.
		        	int nWrite = sign * ((newVal * 10000) + (numberPicker2.getDecimal() * 1000) + (numberPicker3.getDecimal() * 100) + (numberPicker4.getDecimal() * 10));
		        	strNumber = String.format("%d", nWrite);
		        	if(inputValueCheck(menu, nWrite)){
		        		if(strNumber.equals(pref_remote.getString("StartFeed", ""))){
			        		settingBtn.setVisibility(View.GONE);
			        	}else{
			        		settingBtn.setVisibility(View.VISIBLE);
			        	}
		        	}
		        }else{
		        	// For a menu without its own branch, the four digits are concatenated as text,
		        	// so 0, 1, 2, 3 gives "0123" with a leading zero.
		        	strNumber = String.format("%d%d%d%d", newVal, numberPicker2.getDecimal(), numberPicker3.getDecimal(), numberPicker4.getDecimal());
		        }
		        Log.d(TAG, "onNumberChanged(Picker1) : " + strNumber);
            }
        });
        // Picker 2 listener. It handles only menus that use a second picker. In single-picker
        // menus picker 2 is hidden, so only the fallback branch applies.
        numberPicker2.setOnNumberChangedListener(new NumberPicker.OnNumberChangedListener() {
            public void onNumberChanged(NumberPicker picker, int newVal) {
            	if(menu.equals("ReturnCnt")){
            		// newVal takes the tens place: pickers 1, 4, 5 give 145.
            		int nWrite = (numberPicker1.getDecimal() * 100) + (newVal * 10) + (numberPicker3.getDecimal());
		        	strNumber = String.format("%d", nWrite);
		        	if(inputValueCheck(menu, nWrite)){
		        		if(strNumber.equals(pref_remote.getString("ReturnCnt", ""))){
			        		settingBtn.setVisibility(View.GONE);
			        	}else{
			        		settingBtn.setVisibility(View.VISIBLE);
			        	}
		        	}
		        }else if(menu.equals("MediaWidth")){
		        	int nWrite = (numberPicker1.getDecimal() * 1000) + (newVal * 100) + (numberPicker3.getDecimal() * 10) + numberPicker4.getDecimal();
		        	strNumber = String.format("%d", nWrite);
		        	if(inputValueCheck(menu, nWrite)){
		        		String strMediaWidth = pref_remote.getString("MediaWidth", "");
		        		String[] strMediaWidthArray = strMediaWidth.split(",");
		        		if(strNumber.equals(strMediaWidthArray[0])){
			        		settingBtn.setVisibility(View.GONE);
			        	}else{
			        		settingBtn.setVisibility(View.VISIBLE);
			        	}
		        	}
		        }else if(menu.equals("PaperFeed")){
		        	int nWrite = (numberPicker1.getDecimal() * 1000) + (newVal * 100) + (numberPicker3.getDecimal() * 10) + numberPicker4.getDecimal();
		        	strNumber = String.format("%d", nWrite);
		        	inputValueCheck(menu, nWrite);
		        }else if(menu.equals("InkDryTimer")){
		        	// newVal here is the seconds part: 2 minutes and newVal 30 gives 150.
		        	int nWrite = (numberPicker1.getDecimal() * 60) + (newVal);
		        	strNumber = String.format("%d", nWrite);
		        	if(inputValueCheck(menu, nWrite)){
		        		if(strNumber.equals(pref_remote.getString("InkDryTime", ""))){
			        		settingBtn.setVisibility(View.GONE);
			        	}else{
			        		settingBtn.setVisibility(View.VISIBLE);
			        	}
		        	}
		        }else if(menu.equals("FineAdjustSetting") || menu.equals("DefaultAdjustSetting")){
		        	// Rebuilt with the current sign. The radio listener uses the same formula, so
		        	// both stay in step.
		        	int nWrite = sign * ((numberPicker1.getDecimal() * 100) + (newVal * 10) + (numberPicker3.getDecimal()));
		        	strNumber = String.format("%d", nWrite);
		        	inputValueCheck(menu, nWrite);
		        }else if(menu.equals("RolledPaperLen")){
		        	int nWrite = (numberPicker1.getDecimal() * 100) + (newVal * 10) + (numberPicker3.getDecimal());
		        	strNumber = String.format("%d", nWrite);
		        	if(inputValueCheck(menu, nWrite)){
		        		if(strNumber.equals(pref_remote.getString("RolledPaperLen", ""))){
			        		settingBtn.setVisibility(View.GONE);
			        	}else{
			        		settingBtn.setVisibility(View.VISIBLE);
			        	}
		        	}
		        }else if(menu.equals("PrefeedAmount")){
		        	int nWrite = (numberPicker1.getDecimal() * 1000) + (newVal * 100) + (numberPicker3.getDecimal() * 10) + numberPicker4.getDecimal();
		        	strNumber = String.format("%d", nWrite);
		        	if(inputValueCheck(menu, nWrite)){
		        		if(strNumber.equals(pref_remote.getString("PrefeedAmount", ""))){
			        		settingBtn.setVisibility(View.GONE);
			        	}else{
			        		settingBtn.setVisibility(View.VISIBLE);
			        	}
		        	}
		        }else if(menu.equals("StartFeed")){
		        	int nWrite = sign * ((numberPicker1.getDecimal() * 10000) + (newVal * 1000) + (numberPicker3.getDecimal() * 100) + (numberPicker4.getDecimal() * 10));
		        	strNumber = String.format("%d", nWrite);
		        	if(inputValueCheck(menu, nWrite)){
		        		if(strNumber.equals(pref_remote.getString("StartFeed", ""))){
			        		settingBtn.setVisibility(View.GONE);
			        	}else{
			        		settingBtn.setVisibility(View.VISIBLE);
			        	}
		        	}
		        }else{
            		strNumber = String.format("%d%d%d%d", numberPicker1.getDecimal(), newVal, numberPicker3.getDecimal(), numberPicker4.getDecimal());
		        }
		        Log.d(TAG, "onNumberChanged(Picker2) : " + strNumber);
            }
        });
        // Picker 3 listener. newVal takes the units place for three-digit menus and the tens place
        // for four-digit ones.
        numberPicker3.setOnNumberChangedListener(new NumberPicker.OnNumberChangedListener() {
            public void onNumberChanged(NumberPicker picker, int newVal) {
            	if(menu.equals("ReturnCnt")){
	            	int nWrite = (numberPicker1.getDecimal() * 100) + (numberPicker2.getDecimal() * 10) + (newVal);
		        	strNumber = String.format("%d", nWrite);
		        	if(inputValueCheck(menu, nWrite)){
		        		if(strNumber.equals(pref_remote.getString("ReturnCnt", ""))){
			        		settingBtn.setVisibility(View.GONE);
			        	}else{
			        		settingBtn.setVisibility(View.VISIBLE);
			        	}
		        	}
		        }else if(menu.equals("MediaWidth")){
		        	int nWrite = (numberPicker1.getDecimal() * 1000) + (numberPicker2.getDecimal() * 100) + (newVal * 10) + numberPicker4.getDecimal();
		        	strNumber = String.format("%d", nWrite);
		        	if(inputValueCheck(menu, nWrite)){
		        		String strMediaWidth = pref_remote.getString("MediaWidth", "");
		        		String[] strMediaWidthArray = strMediaWidth.split(",");
		        		if(strNumber.equals(strMediaWidthArray[0])){
			        		settingBtn.setVisibility(View.GONE);
			        	}else{
			        		settingBtn.setVisibility(View.VISIBLE);
			        	}
		        	}
		        }else if(menu.equals("PaperFeed")){
		        	int nWrite = (numberPicker1.getDecimal() * 1000) + (numberPicker2.getDecimal() * 100) + (newVal * 10) + numberPicker4.getDecimal();
		        	strNumber = String.format("%d", nWrite);
		        	inputValueCheck(menu, nWrite);
		        }else if(menu.equals("FineAdjustSetting") || menu.equals("DefaultAdjustSetting")){
		        	// newVal is the units digit of the signed offset: 0, 5, 7 with sign -1 gives
		        	// -57.
		        	int nWrite = sign * ((numberPicker1.getDecimal() * 100) + (numberPicker2.getDecimal() * 10) + newVal);
		        	strNumber = String.format("%d", nWrite);
		        	inputValueCheck(menu, nWrite);
		        }else if(menu.equals("RolledPaperLen")){
		        	int nWrite = (numberPicker1.getDecimal() * 100) + (numberPicker2.getDecimal() * 10) + (newVal);
		        	strNumber = String.format("%d", nWrite);
		        	if(inputValueCheck(menu, nWrite)){
		        		if(strNumber.equals(pref_remote.getString("RolledPaperLen", ""))){
			        		settingBtn.setVisibility(View.GONE);
			        	}else{
			        		settingBtn.setVisibility(View.VISIBLE);
			        	}
		        	}
		        }else if(menu.equals("PrefeedAmount")){
		        	int nWrite = (numberPicker1.getDecimal() * 1000) + (numberPicker2.getDecimal() * 100) + (newVal * 10) + numberPicker4.getDecimal();
		        	strNumber = String.format("%d", nWrite);
		        	if(inputValueCheck(menu, nWrite)){
		        		if(strNumber.equals(pref_remote.getString("PrefeedAmount", ""))){
			        		settingBtn.setVisibility(View.GONE);
			        	}else{
			        		settingBtn.setVisibility(View.VISIBLE);
			        	}
		        	}
		        }else if(menu.equals("StartFeed")){
		        	// Picker 3 is the hundreds digit for StartFeed: 0, 0, 3, 5 gives 350 before
		        	// the sign is applied.
		        	int nWrite = sign * ((numberPicker1.getDecimal() * 10000) + (numberPicker2.getDecimal() * 1000) + (newVal * 100) + (numberPicker4.getDecimal() * 10));
		        	strNumber = String.format("%d", nWrite);
		        	if(inputValueCheck(menu, nWrite)){
		        		if(strNumber.equals(pref_remote.getString("StartFeed", ""))){
			        		settingBtn.setVisibility(View.GONE);
			        	}else{
			        		settingBtn.setVisibility(View.VISIBLE);
			        	}
		        	}
		        }else{
            		strNumber = String.format("%d%d%d%d", numberPicker1.getDecimal(), numberPicker2.getDecimal(), newVal, numberPicker4.getDecimal());
	            }
            	Log.d(TAG, "onNumberChanged(Picker3) : " + strNumber);
            }
        });
        // Picker 4 listener. Only the four-picker menus (MediaWidth, PaperFeed, PrefeedAmount and
        // StartFeed) have their own branch.
        numberPicker4.setOnNumberChangedListener(new NumberPicker.OnNumberChangedListener() {
            public void onNumberChanged(NumberPicker picker, int newVal) {
            	if(menu.equals("MediaWidth")){
		        	int nWrite = (numberPicker1.getDecimal() * 1000) + (numberPicker2.getDecimal() * 100) + (numberPicker3.getDecimal() * 10) + newVal;
		        	strNumber = String.format("%d", nWrite);
		        	if(inputValueCheck(menu, nWrite)){
		        		String strMediaWidth = pref_remote.getString("MediaWidth", "");
		        		String[] strMediaWidthArray = strMediaWidth.split(",");
		        		if(strNumber.equals(strMediaWidthArray[0])){
			        		settingBtn.setVisibility(View.GONE);
			        	}else{
			        		settingBtn.setVisibility(View.VISIBLE);
			        	}
		        	}
		        }else if(menu.equals("PaperFeed")){
		        	int nWrite = numberPicker1.getDecimal() * 1000 + numberPicker2.getDecimal() * 100 + numberPicker3.getDecimal() * 10 + newVal;
		        	strNumber = String.format("%d", nWrite);
		        	inputValueCheck(menu, nWrite);
		        }else if(menu.equals("PrefeedAmount")){
		        	int nWrite = (numberPicker1.getDecimal() * 1000) + (numberPicker2.getDecimal() * 100) + (numberPicker3.getDecimal() * 10) + newVal;
		        	strNumber = String.format("%d", nWrite);
		        	if(inputValueCheck(menu, nWrite)){
		        		if(strNumber.equals(pref_remote.getString("PrefeedAmount", ""))){
			        		settingBtn.setVisibility(View.GONE);
			        	}else{
			        		settingBtn.setVisibility(View.VISIBLE);
			        	}
		        	}
		        }else if(menu.equals("StartFeed")){
		        	// newVal takes the tens place: 0, 0, 0, 7 gives 70 times the sign.
		        	int nWrite = sign * ((numberPicker1.getDecimal() * 10000) + (numberPicker2.getDecimal() * 1000) + (numberPicker3.getDecimal() * 100) + (newVal * 10));
		        	strNumber = String.format("%d", nWrite);
		        	if(inputValueCheck(menu, nWrite)){
		        		if(strNumber.equals(pref_remote.getString("StartFeed", ""))){
			        		settingBtn.setVisibility(View.GONE);
			        	}else{
			        		settingBtn.setVisibility(View.VISIBLE);
			        	}
		        	}
		        }else{
            		strNumber = String.format("%d%d%d%d", numberPicker1.getDecimal(), numberPicker2.getDecimal(), numberPicker3.getDecimal(), newVal);
            	}
            	
            	Log.d(TAG, "onNumberChanged(Picker4) : " + strNumber);
            }
        });
    }
    
    /**
     * Returns whether the value is in the allowed range for this menu and serial prefix, and as a
     * side effect shows the setting button if it is or hides it if not. The parameter is the
     * numeric value despite its name.
     */
    private boolean inputValueCheck(String menu, int strNumber){
    	boolean check = false;
    	if(menu.equals("ReturnCnt")){
    		// Accepts 1..999, so a count of 0 is rejected even though the three pickers can show
    		// it.
    		if(strNumber < 1 || strNumber > 999){
    			check = false;
    		}else{
    			check = true;
    		}
    	}else if(menu.equals("MediaWidth")){
    		// MediaWidth ranges are chosen by serial prefix. Every group's lower bound is 210
    		// except ID6/IU6 at 182, and any prefix not listed is always accepted.
    		if(SerialNum.substring(0, 3).equals("HT5") || SerialNum.substring(0, 3).equals("GP5") || SerialNum.substring(0, 3).equals("IR5")){
    			if(strNumber < 210 || strNumber > 1371){
    				check = false;
    			}else{
    				check = true;
    			}
    		}else if(SerialNum.substring(0, 3).equals("GO6") || SerialNum.substring(0, 3).equals("GL6") || SerialNum.substring(0, 3).equals("GQ6") || SerialNum.substring(0, 3).equals("GR6") 
    					|| SerialNum.substring(0, 3).equals("HF6") || SerialNum.substring(0, 3).equals("HG6") || SerialNum.substring(0, 3).equals("HN6") || SerialNum.substring(0, 3).equals("HU6") || SerialNum.substring(0, 3).equals("HV6")){
    			if(strNumber < 210 || strNumber > 1625){
    				check = false;
    			}else{
    				check = true;
    			}
    		}else if(SerialNum.substring(0, 3).equals("ID6") || SerialNum.substring(0, 3).equals("IU6")){
    			if(strNumber < 182 || strNumber > 1625){
    				check = false;
    			}else{
    				check = true;
    			}
    		}else if(SerialNum.substring(0, 3).equals("GXA") || SerialNum.substring(0, 3).equals("HXA")){
    			if(strNumber < 210 || strNumber > 2642){
    				check = false;
    			}else{
    				check = true;
    			}
    		}else if(SerialNum.substring(0, 3).equals("HH1") || SerialNum.substring(0, 3).equals("HQ1") || SerialNum.substring(0, 3).equals("IO1")){
    			// This prefix group has the narrowest media width range, 210..630.
    			if(strNumber < 210 || strNumber > 630){
    				check = false;
    			}else{
    				check = true;
    			}
    		}else if(SerialNum.substring(0, 3).equals("HK7") || SerialNum.substring(0, 3).equals("HW7") || SerialNum.substring(0, 3).equals("HL7") || SerialNum.substring(0, 3).equals("II7") || SerialNum.substring(0, 3).equals("IK7")){
    			if(strNumber < 210 || strNumber > 1910){
    				check = false;
    			}else{
    				check = true;
    			}
    		}else{
    			check = true;
    		}
    	}else if(menu.equals("InkDryTimer")){
    		// 0..3600 seconds, so 60 minutes and 0 seconds passes but 60 and 1 fails.
    		if(strNumber < 0 || strNumber > 3600){
    			check = false;
    		}else{
    			check = true;
    		}
    	}else if(menu.equals("PaperFeed")){
    		if(strNumber < 1 || strNumber > 1000){
    			check = false;
    		}else{
    			check = true;
    		}
    	}else if(menu.equals("DefaultAdjustSetting")){
    		// HI3 and IQ2 allow -100..100 and the others -500..500. For example, -123 passes for
    		// most prefixes but fails for these two.
    		if(SerialNum.substring(0, 3).equals("HI3") || SerialNum.substring(0, 3).equals("IQ2")){
    			if(strNumber < -100 || strNumber > 100){
		    		check = false;
		    	}else{
		    		check = true;
		    	}
    		}else{
		    	if(strNumber < -500 || strNumber > 500){
		    		check = false;
		    	}else{
		    		check = true;
		    	}
    		}
    	}else if(menu.equals("FineAdjustSetting")){
    		if(strNumber < -500 || strNumber > 500){
	    		check = false;
	    	}else{
	    		check = true;
	    	}
    	}else if(menu.equals("RolledPaperLen")){
    		// These prefixes allow lengths up to 200 and all others up to 99. Zero is rejected in
    		// both cases.
    		if(SerialNum.substring(0, 3).equals("HH1") || SerialNum.substring(0, 3).equals("HK7") || SerialNum.substring(0, 3).equals("HQ1") || SerialNum.substring(0, 3).equals("HN6")
    				|| SerialNum.substring(0, 3).equals("IO1") || SerialNum.substring(0, 3).equals("IK7") || SerialNum.substring(0, 3).equals("IU6")){
    			if(strNumber < 1 || strNumber > 200){
		    		check = false;
		    	}else{
		    		check = true;
		    	}
    		}else{
		    	if(strNumber < 1 || strNumber > 99){
		    		check = false;
		    	}else{
		    		check = true;
		    	}
    		}
    	}else if(menu.equals("PrefeedAmount")){
    		if(strNumber < 0 || strNumber > 3000){
    			check = false;
    		}else{
    			check = true;
    		}
    	}else if(menu.equals("StartFeed")){
    		// The range isn't symmetric: down to -1000 and up to 50000.
    		if(strNumber < -1000 || strNumber > 50000){
    			check = false;
    		}else{
    			check = true;
    		}
    	}else{
    		// Menus with no rule here, such as SideMargin or OverWriteCnt, always pass.
    		check = true;
    	}
    	// Callers that go on to compare with the stored value may hide the button again, so this
    	// sets only a first visibility.
    	if(check){
    		settingBtn.setVisibility(View.VISIBLE);
    	}else{
    		settingBtn.setVisibility(View.GONE);
    	}
    	return check;
    }
    
    // ★★★↓These functions are required by command send start.★★★
	private void updateDialogShow(final int mode, final String text) {
		// Asks for confirmation before any value is sent. Only the positive button goes on to
		// setupInfo, and the negative button just closes the dialog.
		Log.d(TAG,"updateDialogShow Start");
		new AlertDialog.Builder(this).setTitle(R.string.r_Confirm)
			.setMessage(R.string.r_UpdateConfirm)
			.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
				@Override
		        public void onClick(DialogInterface dialog, int which) {
					setupInfo(mode, text);
				}
		    })
		    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
		        @Override
		        public void onClick(DialogInterface dialog, int which) {
		        }
		    })
		    .setOnKeyListener(new DialogInterface.OnKeyListener() {
		    	@Override
		        public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
		    		// Returning true for the search and back keys consumes them, so neither closes
		    		// the dialog. The user has to answer yes or no.
		    		return (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode);
		    	}
		    })
			.show();
	}
	
	/**
	 * Builds the info array, then sends it on a worker thread with a progress dialog shown.
	 * Results come back through handler, so it must be called on the UI thread.
	 */
	private void setupInfo(final int mode, final String setInfo) {
		Log.d(TAG, "setupInfo Start");
		Log.d(TAG, "  mode   :" + String.valueOf(mode));
		Log.d(TAG, "  setInfo:" + setInfo);
		
		final String[] info;
		// For DefaultAdjustSetting, the stored pattern length from r_FineAdjust_Setting_0_Key is
		// multiplied by 10 and sent with the sum of it and the offset. For example, "25" and
		// offset "-30" give info {"250", "220"}.
		if(mode==DEFAULT_ADJUST_SETTING){
			Log.d(TAG, "  PatturnLength:" + String.valueOf(Integer.parseInt(sp.getString("r_FineAdjust_Setting_0_Key", "")) * 10));
			int AdjustValue = (Integer.parseInt(sp.getString("r_FineAdjust_Setting_0_Key", "")) * 10) + Integer.parseInt(setInfo);
			Log.d(TAG, "  AdjustValue  :" + String.valueOf(AdjustValue));
			info = new String[] {String.valueOf(Integer.parseInt(sp.getString("r_FineAdjust_Setting_0_Key", "")) * 10), String.valueOf(AdjustValue)};
		}else{
			// Every other mode, REMOTE_START included, sends the text as a one-element array.
			info = new String[] {setInfo};
		}
		// Shown before the thread starts, and dismissed by the second runnable the thread posts.
		final ConnectProgressDialog connectProgressDialog = new ConnectProgressDialog(this, getString(R.string.r_msg_0));
		connectProgressDialog.show();
		// Created here so the posts from the worker run on the thread that called setupInfo.
		handler = new Handler();
		new Thread(new Runnable(){
			String message = "";
	
			@SuppressLint("WorldReadableFiles")
			@Override
			public void run() {
				// remoteCommon is a static shared object, so its context and serial are set on
				// each run before any call that may read them.
				remoteCommon.mContext = getApplicationContext();
				remoteCommon.mSerial  = SerialNum;
				
				// For get demo flag start.
				String demoFlag = "0";
				// connectFlg "0" reads the VSM demo flag and "1" reads a per-printer direct demo
				// flag. Any other value leaves demoFlag at "0", so the real command is sent.
				SharedPreferences connectPref = getSharedPreferences("connect", MODE_PRIVATE);
				final String connectFlg = connectPref.getString("connectFlg", "");
			    SharedPreferences pref = getSharedPreferences("Demo", Activity.MODE_PRIVATE);
			    if (connectFlg.equals("0")) {
			    	demoFlag = pref.getString("DemoFlg_VSM", "0");// VSM.
			    } else if (connectFlg.equals("1")) {
			    	// The direct demo flag key includes the "PRINTER_NAME" extra, so each printer
			    	// keeps its own flag.
			    	demoFlag = pref.getString("DemoFlg_Direct_" + getIntent().getStringExtra("PRINTER_NAME"), "0");// Direct.
			    }
			    Log.d(TAG, "  デモフラグ：" + demoFlag);
			    // For get demo flag end.
			    
			    if (demoFlag.equals("0")) {
					// Real send: the mode, address, code and info go to remoteExecCmd, and its
					// return code goes into the shared intRetCode.
					intRetCode = remoteCommon.remoteExecCmd(mode, ip, act, info);
				} else if (demoFlag.equals("1")) {
					// Call the demo method.
					intRetCode = remoteCommon.remoteExecCmd_Demo(mode, ip, act, info);
					// In demo mode over a direct connection the code is forced to -12 whatever the
					// demo call returned.
					if(connectFlg.equals("1")){
						intRetCode = -12;
					}
				}
			    Log.d(TAG, String.valueOf(mode) + "_retCode:" + String.valueOf(intRetCode));
	 	    	Log.d(TAG, String.valueOf(mode) + "_connectFlg(Str):" + connectFlg);
	 	    	// A direct connection always uses the r_msg_66 text. Otherwise the message comes
	 	    	// from getRemoteMsg for this mode and return code.
	 	    	if(connectFlg.equals("1")){
	 	    		message = getString(R.string.r_msg_66);
	 	    	}else{
	 	    		message = remoteCommon.getRemoteMsg(mode, intRetCode, Integer.parseInt(connectFlg));
	 	    	}
				
			    // On success the panel call runs, then the "put" preferences are checked. If
			    // resultFlg isn't 1, the message is replaced with r_msg_29.
			    if(intRetCode > 0){
			    	if (demoFlag.equals("0")) {
			    		remoteCommon.remotePanelCall(getApplicationContext(), ip, act, SerialNum);// VSM.
				    } else if (demoFlag.equals("1")) {
				    	remoteCommon.remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);// Demo.
				    }
			    	// Get put preference and control flow start.
					if(put.getInt("resultFlg", 0) != 1){
						Log.d(TAG, "resultFlg(int):" + put.getInt("resultFlg", 0));
						message = getString(R.string.r_msg_29);
					}
					// Get put preference and control flow end.
			    }
			    

			    // Copied to a final local so the posted runnable can use it.
			    final String msg = message;
			    
			    // Everything that touches views, toasts, dialogs or preferences after the send is
			    // posted back to the UI thread.
			    handler.post(new Runnable(){
					public void run() {
						
						if (msg.length() > 0) {
							Log.d(TAG, "message:" + msg);
						} else {
							Log.d(TAG, "message:empty");
						}
						Log.d(TAG, String.valueOf(mode) + "_ret:" + String.valueOf(intRetCode));
						// Success shows the message, copies the stored value into the default
						// preferences, then resets remote mode with the positive code.
						if(intRetCode > 0){
							if(msg.length() > 0){
								Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
							}
							putPreference();
							remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);
						}else if((intRetCode == -10) || (intRetCode == -11)
								|| (intRetCode == -12) || (intRetCode == -13)){
							// These four codes reset remote mode. Only -12 over a VSM connection
							// ("0") offers to start remote mode. The others show the message and
							// set result -1.
							remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);
							if(intRetCode == -12 && connectFlg.equals("0")){
								remoteStartDialogShow(msg);
							}else{
								if(msg.length() > 0){
									Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
								}
								setResult(-1, getIntent());
							}
						}else{
							// Any other code only shows its message, if there is one. Remote mode
							// isn't reset and no result is set.
							if(msg.length() > 0){
								Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
							}
						}
					}
			    });
			    
				// Posted after the result runnable to the same handler, so it runs second. The
				// progress dialog stays up until the outcome has been handled.
				handler.post(new Runnable(){
					@Override
			    	public void run() {
						connectProgressDialog.dismiss();
			    	}
			    });
				
			}
		}).start();
	}
	
	private void remoteStartDialogShow(String msg) {
		// Shows msg as the question. Yes calls setupInfo with REMOTE_START and an empty text, and
		// no just closes the dialog.
		Log.d(TAG, "remoteStartDialogShow Start");
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle(R.string.r_Confirm);
    	builder.setMessage(msg);
    	builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener(){
    		@Override
            public void onClick(DialogInterface dialog, int which) {
    			setupInfo(REMOTE_START, "");
    		}
        });
    	builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    	builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
        	@Override
            public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
        		// Consumes the search and back keys, as in updateDialogShow, so the dialog needs
        		// an explicit yes or no.
        		return (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode);
        	}
        });
    	builder.show();
	}
	
	// For put preference start.
	private void putPreference(){
		// Runs only after a successful send. It copies the value held in pref_remote at that
		// moment into the matching r_*_Key of the default preferences and commits it.
		Log.d(TAG, "putPreference Start");
		if(menu.equals("ReturnCnt")){
			// ReturnCnt is copied whole into r_ReturnCnt_Key.
			sp_edit.putString("r_ReturnCnt_Key", pref_remote.getString("ReturnCnt", ""));//Local shared preferences.
	    	sp_edit.commit();
		}else if(menu.equals("SideMargin")){
			sp_edit.putString("r_SideMargin_Key", pref_remote.getString("SideMargin", ""));
	    	sp_edit.commit();
		}else if(menu.equals("MediaWidth")){
			String strMediaWidthArray[] = pref_remote.getString("MediaWidth", "").split(",");
			// Only the width, the first comma field, is copied. The EachLayer branches below copy
			// their whole comma list.
			sp_edit.putString("r_MediaWidth_Key", strMediaWidthArray[0]);
	    	sp_edit.commit();
		}else if(menu.equals("InkDryTimer")){
			sp_edit.putString("r_InkDryTimer_Key", pref_remote.getString("InkDryTime", ""));
	    	sp_edit.commit();
		}else if(menu.equals("WaitHeat") || menu.equals("WaitHeat_628")){
			sp_edit.putString("r_WaitHeat_Key", pref_remote.getString("WaitHeat", ""));
	    	sp_edit.commit();
		}else if(menu.equals("OverWriteCnt")){
			sp_edit.putString("r_OverWriteCnt_Key", pref_remote.getString("OverWriteCnt", ""));
	    	sp_edit.commit();
		}else if(menu.equals("EachLayerColor")){
			sp_edit.putString("r_EachLayer_Color_Key", pref_remote.getString("EachLayerColor", ""));
			sp_edit.commit();
		}else if(menu.equals("EachLayerWhite")){
			sp_edit.putString("r_EachLayer_White_Key", pref_remote.getString("EachLayerWhite", ""));
			sp_edit.commit();
		}else if(menu.equals("EachLayerVarnish")){
			sp_edit.putString("r_EachLayer_Varnish_Key", pref_remote.getString("EachLayerVarnish", ""));
			sp_edit.commit();
		}else if(menu.equals("EachLayerMetallic")){
			sp_edit.putString("r_EachLayer_Metallic_Key", pref_remote.getString("EachLayerMetallic", ""));
			sp_edit.commit();
		}else if(menu.equals("PreHeater")){
			sp_edit.putString("r_PreHeater_Key", pref_remote.getString("PreHeater", ""));
	    	sp_edit.commit();
		}else if(menu.equals("Heater") || menu.equals("PlatenHeater")){
			// Both heater menus share one key.
			sp_edit.putString("r_PlatenHeater_Key", pref_remote.getString("PlatenHeater", ""));
	    	sp_edit.commit();
		}else if(menu.equals("Dryer")){
			sp_edit.putString("r_Dryer_Key", pref_remote.getString("Dryer", ""));
	    	sp_edit.commit();
		}else if(menu.equals("DefaultAdjustSetting")){
			// Both adjust menus store the sent offset strNumber, not a value from pref_remote, and
			// write the same key.
			sp_edit.putString("r_FineAdjust_Setting_1_Key", strNumber);
	    	sp_edit.commit();
		}else if(menu.equals("FineAdjustSetting")){
			sp_edit.putString("r_FineAdjust_Setting_1_Key", strNumber);
	    	sp_edit.commit();
		}else if(menu.equals("WaitTime")){
			sp_edit.putString("r_WaitTime_Key", pref_remote.getString("WaitTime", ""));
	    	sp_edit.commit();
		}else if(menu.equals("DrawTime")){
			sp_edit.putString("r_DrawTime_Key", pref_remote.getString("DrawTime", ""));
	    	sp_edit.commit();
		}else if(menu.equals("RolledPaperLen")){
			sp_edit.putString("r_RolledPaperLen_Key", pref_remote.getString("RolledPaperLen", ""));
	    	sp_edit.commit();
		}else if(menu.equals("PrefeedAmount")){
			sp_edit.putString("r_PrefeedAmount_Key", pref_remote.getString("PrefeedAmount", ""));
	    	sp_edit.commit();
		}else if(menu.equals("StartFeed")){
			// StartFeed is the last menu with a branch. OverWriteWait and PaperFeed have none, so
			// nothing is written for them.
			sp_edit.putString("r_StartFeed_Key", pref_remote.getString("StartFeed", ""));
	    	sp_edit.commit();
		}
	}
	// For put preference end.
	// ★★★↑These functions are required by command send end.★★★
	   
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Back sets result -1 with the original intent and finishes. The method returns false for
        // every key, back included.
        Log.d(TAG, "onKeyDown Start");
        switch(keyCode){
        case KeyEvent.KEYCODE_BACK:	// Back key click.
        	setResult(-1, getIntent());
        	finish();
        	break;
        }
        return false;
    }
    
    @Override
    public void onClick(View v) {
    	// Home finishes with -2. The setting button maps the current menu to its command mode and
    	// sends strNumber through the confirmation dialog, except for PaperFeed.
    	Log.d(TAG, "onClick Start");
    	switch (v.getId()) {
	        case R.id.homeBtn:
	        	setResult(-2, null);
				finish();
	            break;
	        case R.id.settingBtn:
	        	Log.d(TAG, "onClick(settingBtn) : " + strNumber);
	        	if(menu.equals("ReturnCnt")){
	        		updateDialogShow(RETURN_CNT_W,strNumber);
	        	}else if(menu.equals("SideMargin")){
	        		updateDialogShow(SIDE_MARGIN_W,strNumber);
	        	}else if(menu.equals("MediaWidth")){
	        		updateDialogShow(MEDIA_WIDTH_W,strNumber);
	        	}else if(menu.equals("InkDryTimer")){
	        		updateDialogShow(INK_DRY_TIME_W,strNumber);
	        	}else if(menu.equals("PaperFeed")){
	        		// PaperFeed sends no command. It replaces the extra on the activity's own
	        		// intent, which setResult then returns with result -1.
	        		intent.removeExtra("PaperFeedValue");
	        		intent.putExtra("PaperFeedValue", strNumber);
	        		Log.d(TAG, "onClick(PaperFeedValue) : " + intent.getStringExtra("PaperFeedValue"));
	        		setResult(-1, getIntent());
	        		finish();
	        	}else if(menu.equals("WaitHeat") || menu.equals("WaitHeat_628")){
	        		updateDialogShow(WAITHEAT_W,strNumber);
	        	}else if(menu.equals("OverWriteCnt")){
	        		updateDialogShow(OVERWRITE_CNT_W,strNumber);
	        	}else if(menu.equals("EachLayerColor")){
	        		updateDialogShow(EACH_LAYER_COLOR_W, strNumber);
	        	}else if(menu.equals("EachLayerWhite")){
	        		updateDialogShow(EACH_LAYER_WHITE_W, strNumber);
	        	}else if(menu.equals("EachLayerVarnish")){
	        		updateDialogShow(EACH_LAYER_VARNISH_W, strNumber);
	        	}else if(menu.equals("EachLayerMetallic")){
	        		updateDialogShow(EACH_LAYER_METALLIC_W, strNumber);
	        	}else if(menu.equals("OverWriteWait")){
	        		updateDialogShow(OVERWRITE_WAIT_W,strNumber);
	        	}else if(menu.equals("PreHeater")){
	        		updateDialogShow(PRE_HEATER_W,strNumber);
	        	}else if(menu.equals("Heater") || menu.equals("PlatenHeater")){
	        		updateDialogShow(PLATEN_HEATER_W,strNumber);
	        	}else if(menu.equals("Dryer")){
	        		updateDialogShow(DRYER_W,strNumber);
	        	}else if(menu.equals("DefaultAdjustSetting")){
	        		// The adjust offset goes through setupInfo, which for this mode adds the
	        		// stored pattern length before sending.
	        		updateDialogShow(DEFAULT_ADJUST_SETTING,strNumber);
	        	}else if(menu.equals("FineAdjustSetting")){
	        		updateDialogShow(FINE_ADJUST_SETTING,strNumber);
	        	}else if(menu.equals("WaitTime")){
	        		updateDialogShow(WAIT_TIME_W,strNumber);
	        	}else if(menu.equals("DrawTime")){
	        		updateDialogShow(DRAW_TIME_W,strNumber);
	        	}else if(menu.equals("RolledPaperLen")){
	        		updateDialogShow(ROLLED_PAPER_LEN_W,strNumber);
	        	}else if(menu.equals("PrefeedAmount")){
	        		updateDialogShow(PREFEED_AMOUNT_W,strNumber);
	        	}else if(menu.equals("StartFeed")){
	        		// StartFeed sends strNumber, a signed multiple of 10 such as "-1250".
	        		updateDialogShow(START_FEED_W,strNumber);
	        	}
	    		break;
    	}
    }
    
    @Override
    protected void onDestroy() {
    	// After the superclass call, clears drawables, text and backgrounds from the whole layout
    	// tree, starting at its root view.
    	Log.d(TAG, "onDestroy Start");
    	super.onDestroy();
    	
		cleanupView(findViewById(R.id.number_drum_picker));
    }
	
	/**
	 * Walks a view tree depth first, removing images, thumbs and text from each view and its
	 * background, then recursing into each child.
	 */
	public static final void cleanupView(View view) {
		
	    // ImageButton is tested before ImageView because it is a subclass. TextView also catches
	    // Button and RadioButton, whose text is cleared.
	    if (view instanceof ImageButton) {
	        ImageButton imgButton = (ImageButton) view;
	        imgButton.setImageDrawable(null);
	    } else if (view instanceof ImageView) {
	        ImageView imgView = (ImageView) view;
	        imgView.setImageDrawable(null);
	    } else if (view instanceof SeekBar) {
	    	SeekBar seekBarView = (SeekBar) view;
	    	seekBarView.setProgressDrawable(null);
	    	seekBarView.setThumb(null);
	    } else if (view instanceof TextView) {
	        TextView txtView = (TextView) view;		//テキストクリア Clear text
	        txtView.setText(null);
	    }
	    // Every view, whatever its type, loses its background drawable before its children are
	    // visited.
	    view.setBackgroundDrawable(null);			// 背景画像クリア Clear background image
	    if (view instanceof ViewGroup) {
	        ViewGroup vg = (ViewGroup) view;
	        int nChildCount = vg.getChildCount();
	        // The child count is read once before the loop, and each child is cleaned with the
	        // same rules.
	        for (int i = 0; i < nChildCount; ++i) {
	            View nextChild = vg.getChildAt(i);
	            cleanupView(nextChild);
	        }
	    }
	}
}
