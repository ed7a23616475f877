/*
 * Builds a per-printer shortcut screen of printer settings and maintenance actions for the printer
 * named by the SERIAL_NUM extra, and sends changes to the printer through RemoteCommon. onCreate
 * and onCreateUpdate copy current values from the '<serial>_remote' preferences into the default
 * shared preferences, inflate one of three preference layouts chosen by the serial's first three
 * characters, and attach one shared change listener and one shared click listener. They then call
 * setPrefSummary, which removes each listed row not flagged in '<serial>_menu' and writes
 * summaries for the rows it keeps. A list change goes through a yes/no dialog to setupInfo, which
 * runs the command on a worker thread and posts the result back through a Handler; on success,
 * putPreference rebuilds the screen. Picker rows and other sub-screens are launched for a result,
 * and onActivityResult refreshes the matching summary or rebuilds the list after the edit screen
 * returns.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.SoldeTec.ConnectProgressDialog;
import com.PeldaVio.RemoteCommon;

/**
 * PreferenceActivity that also listens for clicks on the header's home, edit and update buttons.
 * The four other header buttons get their images but are disabled in onCreate, so they never reach
 * onClick.
 */
public class MyMenu1638Activity extends PreferenceActivity implements View.OnClickListener{

    private static final String TAG = "MyMenu1638Activity";
    /**
     * Request code for the My Menu edit screen. onActivityResult rebuilds the list when that
     * screen returns with any result other than -2.
     */
    static final int MY_MENU = 100;
    
    /**
     * One RemoteCommon shared by every instance of this activity. setupInfo and the update button
     * set its mContext and mSerial on the worker thread just before use, so those fields always
     * hold the values from the most recent call.
     */
    static RemoteCommon remoteCommon = new RemoteCommon();
    /**
     * Per-printer store named '<serial>_remote'. This class reads it as the source of current
     * setting values and copies them into sp before any layout is inflated.
     */
    static SharedPreferences pref_remote;
    /**
     * Per-printer store named '<serial>_menu'. Its boolean entries are keyed by display label
     * strings and decide which rows setPrefSummary keeps; onCreate also writes MyMenuFlag into it.
     */
    static SharedPreferences pref_menu;
    /**
     * Written on the worker thread in setupInfo and read in the Runnables it posts to the main
     * thread. A positive value is handled as success, and -10 to -13 share one branch.
     */
    static int intRetCode = -1; // Return code of the last remote command
    /**
     * Command code sent with a null argument array from remoteStartDialogShow when the user agrees
     * to start the remote connection.
     */
    static final int REMOTE_START = 1001;
    static final int INIT_W 		= 2317;		// Init All
    static final int SIDE_MARGIN_W	= 2205;		// Side margin
    static final int STICK_CHECK_W	= 2212;		// Stick Check (Head Hit)
    static final int HEAD_TRAVEL_W	= 2213;		// Head Travel
    static final int MEDIA_DETECT_W	= 2209;		// Media Detect
    static final int MEDIA_WIDTH_W	= 2210;		// Media Width
    static final int OVERWRITE_CNT_W	= 2207;		// OverWrite Cnt
    static final int OVERWRITE_WAIT_W	= 2208;		// OverWrite Wait
    static final int OBLIQUE_CHECK_W	= 2214;		// Oblique Check
    static final int WAITHEAT_W		= 2206;		// Wait Heat
    static final int PRINT_MODE_W	= 2302;		// Print Mode
    static final int EFFECT_W		= 2303;		// Effect(Saturation)
    static final int PRE_HEATER_W	= 2304;		// Pre-Heater
    static final int PLATEN_HEATER_W	= 2305;		// Platen Heater
    static final int DRYER_W		= 2306;		// Dryer
    static final int VACUUM_FAN_W	= 2307;		// Vacuum Fan
    static final int EXHAUST_FAN_W	= 2215;		// Exhaust Fan
    static final int HEADER_DUMP_W	= 2216;		// Header Dump Prevention
    static final int SINGLE_HEAD_W	= 2218;		// Single Head
    static final int HEATER_CTR_W   = 2219;     // Heater Control
    static final int USER_DEF_W		= 2301;		// User-define data
    /**
     * The four cleaning codes are sent by the click listener with the single arguments "1", "2",
     * "3" and "4" respectively.
     */
    static final int CLEANING_SMALL_V3	= 2323;		// Cleaning(s) for V3
    static final int CLEANING_NORMAL_V3	= 2324;		// Cleaning(n) for V3
    static final int CLEANING_STRONG_V3	= 2325;		// Cleaning(s) for V3
    static final int CLEANING_SMALL_FILLER_V3 = 2326;		// Cleaning(sf) for V3
    static final int PAPER_ADJUST		= 2400;		// Paper Adjust
    /**
     * The test draw codes are sent with a null argument array, so setupInfo logs a null marker for
     * them.
     */
    static final int TEST_DRAW_NOZZLE	= 2001;		// Test draw (1)Nozzle Check
    static final int TEST_DRAW_MODE		= 2002;		// Test draw (2)Mode Draw
    static final int TEST_DRAW_SET		= 2005;		// Test draw (5)Set-up List
    static final int TEST_DRAW_PALETTE	= 2010;		// Test draw (10)Palette
    
    /**
     * Scratch reference reused by clearPreferences, setPrefSummary and onActivityResult. It holds
     * whichever preference was looked up last and carries no meaning between calls.
     */
    Preference prefTemp;

    /**
     * Serial number from the SERIAL_NUM extra. It prefixes the two per-printer preference file
     * names, and its first three characters choose the layout and gate the HK7 and HN6 items.
     * Every substring(0, 3) call therefore requires at least three characters.
     */
    private String SerialNum = "";
    /**
     * Default shared preferences that back the inflated rows. The r_..._Key entries mirror
     * pref_remote, so ListPreferences open with the printer's value already selected.
     */
    static SharedPreferences sp;
    /**
     * Editor on sp kept for the activity's life. onCreate and onCreateUpdate each queue all the
     * mirrored values on it and commit them once.
     */
    static SharedPreferences.Editor sp_edit;
    
    /**
     * Remote IP and activation code from the launching intent, passed to every RemoteCommon call.
     * Because they are static, the most recently created instance sets them for all instances.
     */
    static String ip;
    static String act;
    /**
     * Preference file named 'put'. Its resultFlg entry is read after a panel refresh, and any
     * value other than 1 produces the r_msg_29 message.
     */
    private SharedPreferences put;
    /**
     * Created on the main thread just before each worker thread starts, so the Runnables posted to
     * it run on the UI thread in the order they were posted.
     */
    Handler handler;
   
    /**
     * Sets up the header and reads the printer identity from the intent. It then mirrors the
     * remote values into sp, inflates the layout for this model, and wires each row it finds to
     * one of the two shared listeners. Finally it prunes and labels the rows through
     * setPrefSummary. The sp commit must come before addPreferencesFromResource so that the rows
     * read the mirrored values as they are attached.
     */
    @SuppressLint("WorldReadableFiles") @Override
    public void onCreate(Bundle savedInstanceState) {
    	Log.d(TAG,"onCreate Start");
        super.onCreate(savedInstanceState);
        // The mymenu_list layout supplies the header views looked up below and the list container
        // that onDestroy later clears.
        setContentView(R.layout.mymenu_list);

        // Import of header button
        ImageButton remotepanelBtn = (ImageButton)findViewById(R.id.remotepanelBtn);
        // The remote panel, alert, printer status and parts info buttons show their images but are
        // disabled. Only home, edit and update respond on this screen.
        remotepanelBtn.setImageResource(R.xml.remotepanel_btn);
        remotepanelBtn.setEnabled(false);
        
        ImageButton alertBtn = (ImageButton)findViewById(R.id.alertBtn);
        alertBtn.setImageResource(R.xml.alert_btn);
        alertBtn.setEnabled(false);
        
        ImageButton printerStatusBtn = (ImageButton)findViewById(R.id.printerStatusBtn);
        printerStatusBtn.setImageResource(R.xml.printer_status_btn);
        printerStatusBtn.setEnabled(false);

        ImageButton partsinfoBtn = (ImageButton)findViewById(R.id.partsInfoBtn);
        partsinfoBtn.setImageResource(R.xml.parts_info_btn);
        partsinfoBtn.setEnabled(false);


        // Home, edit and update all route to onClick below, which switches on the view id.
        ImageButton returnBtn = (ImageButton)findViewById(R.id.homeBtn);
        returnBtn.setImageResource(R.xml.home_btn);
        returnBtn.setOnClickListener(this);
        
        ImageButton editBtn = (ImageButton)findViewById(R.id.editBtn);
        editBtn.setOnClickListener(this);
        
        ImageButton updateBtn = (ImageButton)findViewById(R.id.updateBtn);
        updateBtn.setOnClickListener(this);
        
        TextView title = (TextView)findViewById(R.id.headerText);
        TextView pankuzu = (TextView)findViewById(R.id.pankuzu);
        
        // --- Acquire data from printer information and Preference ---
        Intent intent = getIntent();
                
        // SERIAL_NUM is required. A null value would make the file names below start with "null",
        // and the substring checks later would throw NullPointerException.
        SerialNum = intent.getStringExtra("SERIAL_NUM");
        pref_remote = this.getSharedPreferences(SerialNum+"_remote", 0);
        // ip and act are stored statically for later RemoteCommon calls. The click listener
        // re-reads the same extras from the intent when it launches sub-screens.
        ip = intent.getStringExtra("RemoteIP");
        act = intent.getStringExtra("ACTIVE_CODE");
        
        // Sets the header title text and the breadcrumb path line beneath it.
        title.setText(getString(R.string.r_MyMenu));
        pankuzu.setText(R.string.r_Path_115);
        
        // Menu flag file for this printer. setPrefSummary uses this same store to decide which
        // rows stay visible.
        pref_menu = getSharedPreferences(SerialNum+"_menu", 0);
        put = this.getSharedPreferences("put", 0);
        
        // MyMenuFlag is set to 1 each time this screen is created. commit writes it synchronously
        // before the screen continues.
        SharedPreferences.Editor edit = pref_menu.edit();
        edit.putInt("MyMenuFlag", 1);
        edit.commit();
        
        // Setting to the Preference Screen
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        // A single editor is held in sp_edit. Each putString below is only queued; the commit
        // after the last mirrored key writes them together.
        sp_edit = sp.edit();
        
        // r_UserType_Key
        sp_edit.putString("r_UserType_Key", pref_remote.getString("UserType", ""));
        
        // r_PrintMode_Key
        sp_edit.putString("r_PrintMode_Key", pref_remote.getString("PrintMode", ""));
        
        // r_Effect_Key
        sp_edit.putString("r_Effect_Key", pref_remote.getString("Effect", ""));
		
        // Heater items are not used on HK7 models
		if (SerialNum.substring(0, 3).equals("HK7")==false) {
			// r_PreHeater_Key
			sp_edit.putString("r_PreHeater_Key", pref_remote.getString("PreHeater", ""));
			// r_PlatenHeater_Key
			sp_edit.putString("r_PlatenHeater_Key", pref_remote.getString("PlatenHeater", ""));
			// r_Dryer_Key
			sp_edit.putString("r_Dryer_Key", pref_remote.getString("Dryer", ""));
		}

        // r_VacuumFan_Key
        sp_edit.putString("r_VacuumFan_Key", pref_remote.getString("VacuumFan", ""));
        
        //r_SideMargin_Key
        sp_edit.putString("r_SideMargin_Key", pref_remote.getString("SideMargin", ""));

        // r_MediaDetect_Key
        sp_edit.putString("r_MediaDetect_Key", pref_remote.getString("MediaDetect", ""));
        
        // r_MediaWidth_Key: first value of the comma-separated list
        String[] MediaWidth = pref_remote.getString("MediaWidth", "").split(",");
        // Splitting an empty stored value still yields one empty element, so index 0 always
        // exists. For example, "1600,20" stores "1600" and an empty value stores "".
        sp_edit.putString("r_MediaWidth_Key", MediaWidth[0]);
        
        // r_StickCheck_Key
     	if (SerialNum.substring(0, 3).equals("HK7")==false) {
     		// Stick check and wait heat are mirrored only for non-HK7 serials. The same guard is
     		// used when wiring and summarising these rows.
     		sp_edit.putString("r_StickCheck_Key", pref_remote.getString("StickCheck", ""));
     		// r_WaitHeat_Key
     		sp_edit.putString("r_WaitHeat_Key", pref_remote.getString("WaitHeat", ""));
     	}
        
        // r_HeadTravel_Key
        sp_edit.putString("r_HeadTravel_Key", pref_remote.getString("HeadTravel", ""));
        
        // r_OverWriteCnt_Key
        sp_edit.putString("r_OverWriteCnt_Key", pref_remote.getString("OverWriteCnt", ""));
        
        // r_OverWriteWait_Key
        sp_edit.putString("r_OverWriteWait_Key", pref_remote.getString("OverWriteWait", ""));
        
        // r_ObliqueCheck_Key
		sp_edit.putString("r_ObliqueCheck_Key", pref_remote.getString("ObliqueCheck", ""));
		
		// r_ExhaustFan_Key
		sp_edit.putString("r_ExhaustFan_Key", pref_remote.getString("ExhaustFan", ""));
		
        // r_HeaderDump_Key
		sp_edit.putString("r_HeaderDump_Key", pref_remote.getString("HeaderDump", ""));
		
		// Single head is not used on HN6 models
        if(SerialNum.substring(0, 3).equals("HN6")==false){
    		// r_SingleHead_Key
        	sp_edit.putString("r_SingleHead_Key", pref_remote.getString("SingleHead", ""));
        }

		
		// Heater control is mirrored only outside HK7, matching the wiring and summary guards for
		// r_HeaterCtr_Key.
		if (SerialNum.substring(0, 3).equals("HK7")==false) {
			// r_HeaterCtr_Key
	        sp_edit.putString("r_HeaterCtr_Key", pref_remote.getString("HeaterCtr", ""));
		}
		
        // Committed before the layout is inflated because Preference rows read their persisted
        // value from the default shared preferences when they are added to the screen. Inflating
        // first would show values from the previous run.
        sp_edit.commit();
        
		// Chooses the layout by serial prefix: HK7 gets mymenu_row_1938, HN6 gets
		// mymenu_row_1628x, and any other prefix gets mymenu_row_1638. onCreateUpdate repeats this
		// choice, and clearPreferences and setPrefSummary use the same prefixes, so all of them
		// must change together.
		if (SerialNum.substring(0, 3).equals("HK7")) {
			addPreferencesFromResource(R.layout.mymenu_row_1938);	//1938
		} 
        else if (SerialNum.substring(0, 3).equals("HN6")){
			addPreferencesFromResource(R.layout.mymenu_row_1628x);	//1628x
		}
        else{
            addPreferencesFromResource(R.layout.mymenu_row_1638);	//1638
        }
        
        /******************************
		 * User Type
		 ******************************/
        ListPreference UserTypeList = (ListPreference) getPreferenceScreen().findPreference("r_UserType_Key");
		// Each lookup is null-checked, so a key absent from the inflated layout is skipped without
		// wiring and without error.
		if (UserTypeList != null) {
			// List rows share one change listener that asks for confirmation and sends the
			// command. That listener returns false, so the selection itself is not stored at this
			// point.
			UserTypeList.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			UserTypeList.setEnabled(true);
        }
    
		/******************************
		 * Print Mode
		 ******************************/
		ListPreference PrintModeList = (ListPreference) getPreferenceScreen().findPreference("r_PrintMode_Key");
		// Print mode and the other list rows use the same listener as user type; the key inside
		// the listener picks the command code.
		if (PrintModeList != null) {
			PrintModeList.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			PrintModeList.setEnabled(true);
        } 
    
		/******************************
		 * Effect
		 ******************************/
        ListPreference EffectLlist = (ListPreference) getPreferenceScreen().findPreference("r_Effect_Key");
        if (EffectLlist != null) {
        	EffectLlist.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
        	EffectLlist.setEnabled(true);
        }
        
 		// The heater rows exist only outside HK7. They are plain Preferences that open a picker
 		// rather than a list dialog.
 		if (SerialNum.substring(0, 3).equals("HK7")==false) {
        
			/******************************
			 * Pre-Heater
			 ******************************/
			Preference PreHeaterlist = (Preference) getPreferenceScreen().findPreference("r_PreHeater_Key");
			if (PreHeaterlist != null) {
				// Click rows share one listener that either opens a sub-activity for a result or
				// sends a command at once.
				PreHeaterlist.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				PreHeaterlist.setEnabled(true);
			}
    
			/******************************
			 * Platen Heater
			 ******************************/
			Preference PlatenHeaterList = (Preference)getPreferenceScreen().findPreference("r_PlatenHeater_Key");
			if (PlatenHeaterList != null) {
				PlatenHeaterList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				PlatenHeaterList.setEnabled(true);
            }
			
			/******************************
			 * Dryer
			 ******************************/
			Preference DryerList = (Preference)getPreferenceScreen().findPreference("r_Dryer_Key");
			if (DryerList != null) {
				DryerList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				DryerList.setEnabled(true);
            }
        }
        
		/******************************
		 * Vacuum Fan
		 ******************************/
		ListPreference VacuumFanList = (ListPreference)getPreferenceScreen().findPreference("r_VacuumFan_Key");
		// Vacuum fan changes go out with VACUUM_FAN_W through the shared change listener.
		if (VacuumFanList != null) {
			VacuumFanList.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			VacuumFanList.setEnabled(true);
		}
		
		/******************************
		 * Paper Adjust
		 ******************************/
		Preference PaperAdjustList = (Preference)getPreferenceScreen().findPreference("r_PaperAdjust_Key");
		// Action-only rows such as paper adjust have no mirrored value; setPrefSummary gives them
		// a single-space summary.
		if (PaperAdjustList != null) {
			PaperAdjustList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			PaperAdjustList.setEnabled(true);
		}
		
		/*
		/ ******************************
		 * Flashing
		 * *****************************
		 */
		Preference FlashingList = (Preference)getPreferenceScreen().findPreference("r_Flashing_Key");
		if (FlashingList != null) {
			FlashingList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			FlashingList.setEnabled(true);
		}
        
        /******************************
         * Side Margin
         ******************************/
        Preference SideMarginList = (Preference)getPreferenceScreen().findPreference("r_SideMargin_Key");
        if (SideMarginList != null) {
        	SideMarginList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
        	SideMarginList.setEnabled(true);
        }
        
        /******************************
		 * Media Detect
		 ******************************/
        ListPreference MediaDetectList = (ListPreference)getPreferenceScreen().findPreference("r_MediaDetect_Key");
		// Media detect's value also decides whether the media width row is enabled. setPrefSummary
		// applies that decision after all rows are wired.
		if (MediaDetectList != null) {
			MediaDetectList.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			MediaDetectList.setEnabled(true);
		}

		/******************************
		 * Media Width
		 ******************************/
        Preference MediaWidthList = (Preference)getPreferenceScreen().findPreference("r_MediaWidth_Key");
        if (MediaWidthList != null) {
        	// Media width opens the picker. The setEnabled(true) here is overridden in
        	// setPrefSummary whenever media detect is not "0".
        	MediaWidthList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
        	MediaWidthList.setEnabled(true);
        }
        
        /*******************************
         * (Roll)Paper Output
         *******************************/
		Preference PaperOutputList = (Preference)getPreferenceScreen().findPreference("r_PaperOutPut_Key");
		// Paper output and cut type open their own activities with request code 0, so only a -2
		// result acts on their return.
		if (PaperOutputList != null) {
			PaperOutputList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			PaperOutputList.setEnabled(true);
		}
        
        /*******************************
         * Cut Type
         *******************************/
		Preference CutTypeList = (Preference)getPreferenceScreen().findPreference("r_CutType_Key");
		if (CutTypeList != null) {
			CutTypeList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			CutTypeList.setEnabled(true);
		}
        
        /******************************
         * Stick Check / Wait Heat
         ******************************/
		if (SerialNum.substring(0, 3).equals("HK7")==false) {
			
			// Stick Check  
			ListPreference StickCheckList = (ListPreference)getPreferenceScreen().findPreference("r_StickCheck_Key");
			if (StickCheckList != null) {
				StickCheckList.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				StickCheckList.setEnabled(true);
			}
        	
            // Wait heat is a picker row, unlike stick check in the same guarded block, which is a
            // list row.
            Preference WaitHeatList = (Preference)getPreferenceScreen().findPreference("r_WaitHeat_Key");
            if (WaitHeatList != null) {
            	WaitHeatList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
            	WaitHeatList.setEnabled(true);
            }
        }
        
        /******************************
		 * Head Travel
		 ******************************/
        ListPreference HeadTravelList = (ListPreference)getPreferenceScreen().findPreference("r_HeadTravel_Key");
		// Head travel is a list row wired for every model prefix.
		if (HeadTravelList != null) {
			HeadTravelList.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			HeadTravelList.setEnabled(true);
		}
        
        /******************************
         * Overwrite Cnt.
         ******************************/
        Preference OverWriteCntList = (Preference)getPreferenceScreen().findPreference("r_OverWriteCnt_Key");
        // Overwrite count and overwrite wait open the picker with their own request codes, so
        // onActivityResult can refresh their summaries.
        if (OverWriteCntList != null) {
        	OverWriteCntList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
        	OverWriteCntList.setEnabled(true);
        }
        
        /******************************
         * Overwrite Wait
         ******************************/
        Preference OverWriteWaitList = (Preference)getPreferenceScreen().findPreference("r_OverWriteWait_Key");
        if (OverWriteWaitList != null) {
        	OverWriteWaitList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
        	OverWriteWaitList.setEnabled(true);
        }

		/******************************
		 * Oblique Check
		 ******************************/
		ListPreference ObliqueList = (ListPreference)getPreferenceScreen().findPreference("r_ObliqueCheck_Key");
		if (ObliqueList != null) {
			ObliqueList.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			ObliqueList.setEnabled(true);
		}
		
        /******************************
         * Auto Cleaning
         ******************************/
		Preference AutoCleaningList = (Preference)getPreferenceScreen().findPreference("r_AutoCleaning_Key");
		// Auto cleaning and rolled paper set open dedicated screens with request code 0, and
		// setPrefSummary leaves their summaries blank.
		if (AutoCleaningList != null) {
			AutoCleaningList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			AutoCleaningList.setEnabled(true);
		}
		
        /******************************
         * Rolled Paper Set
         ******************************/
		Preference RolledPaperSetList = (Preference)getPreferenceScreen().findPreference("r_RolledPaperSet_Key");
		if (RolledPaperSetList != null) {
			RolledPaperSetList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			RolledPaperSetList.setEnabled(true);
		}
       
		/******************************
		 * Exhaust Fan
		 ******************************/
		ListPreference ExhaustFanList = (ListPreference)getPreferenceScreen().findPreference("r_ExhaustFan_Key");
		// Exhaust fan is a list row whose changes are sent with EXHAUST_FAN_W.
		if (ExhaustFanList != null) {
			ExhaustFanList.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			ExhaustFanList.setEnabled(true);
		}

        /******************************
         * Init All(admin)
         ******************************/
		Preference Init0List = (Preference)getPreferenceScreen().findPreference("r_InitAll_0_Key");
		
		if (Init0List != null) {
			// The title is built from two strings joined by a space. setPrefSummary looks up this
			// same composed text as the flag key in pref_menu, so both places must build it
			// identically.
			Init0List.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_0));
			Init0List.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			Init0List.setEnabled(true);
		}
		
		Preference Init1List = (Preference)getPreferenceScreen().findPreference("r_InitAll_1_Key");
		if (Init1List != null) {
			Init1List.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_1));
			Init1List.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			Init1List.setEnabled(true);
		}
		
		Preference Init2List = (Preference)getPreferenceScreen().findPreference("r_InitAll_2_Key");
		if (Init2List != null) {
			Init2List.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_2));
			Init2List.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			Init2List.setEnabled(true);
		}
		
		/******************************
		 * Header Dump Prevention
		 ******************************/
		ListPreference HeaderDumpList = (ListPreference)getPreferenceScreen().findPreference("r_HeaderDump_Key");
		// Header dump prevention changes are sent with HEADER_DUMP_W.
		if (HeaderDumpList != null) {
			HeaderDumpList.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			HeaderDumpList.setEnabled(true);
		}
			
        // Single head is wired for every prefix except HN6. For HN6 serials, setPrefSummary
        // removes the row if the layout has one.
        if(SerialNum.substring(0, 3).equals("HN6")==false){
			/******************************
			 * Single Head
			 ******************************/
        	ListPreference SingleHeadList = (ListPreference)getPreferenceScreen().findPreference("r_SingleHead_Key");
        	if (SingleHeadList != null) {
        		SingleHeadList.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
        		SingleHeadList.setEnabled(true);
        	}
        }

		if (SerialNum.substring(0, 3).equals("HK7")==false) {
			
			/******************************
			 * Heater Control
			 ******************************/
			ListPreference HeaterCtrlList = (ListPreference)getPreferenceScreen().findPreference("r_HeaterCtr_Key");
			// Heater control exists only outside HK7, both here and in the mirroring above.
			if (HeaterCtrlList != null) {
				HeaterCtrlList.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				HeaterCtrlList.setEnabled(true);
			}
        
		}		
   
		/*
		/ ******************************
		 * Test Printing
		 * *****************************
		 */
		/******************************
		 * (1) Nozzle Check
		 ******************************/
		Preference NozzleCheckList = (Preference)getPreferenceScreen().findPreference("r_NozzleCheck_Key");
		if (NozzleCheckList != null) {
			// Test print titles follow the same two-part pattern as the Init rows, and the same
			// text doubles as their flag key in pref_menu.
			NozzleCheckList.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck));
			NozzleCheckList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			NozzleCheckList.setEnabled(true);
		}
		
		/*
		/ ******************************
		 * (2)Mode Print
		 * *****************************
		 */
		Preference ModePrintList = (Preference)getPreferenceScreen().findPreference("r_ModePrint_Key");
		if (ModePrintList != null) {
			ModePrintList.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_ModePrint));
			ModePrintList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			ModePrintList.setEnabled(true);
		}
		
		/*/
		/ ******************************
		 * (5)Setup List
		 * *****************************
		 */
		Preference SetupList = (Preference)getPreferenceScreen().findPreference("r_SetupList_Key");
		if (SetupList != null) {
			SetupList.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_SetupList));
			SetupList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			SetupList.setEnabled(true);
		}
		
		/*
		/ ******************************
		 * (10)Palette
		 * *****************************
		 */
		Preference Palette = (Preference)getPreferenceScreen().findPreference("r_Palette_Key");
		if (Palette != null) {
			Palette.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_Palette));
			Palette.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			Palette.setEnabled(true);
		}
		/*
		/ ******************************
		 * (4)Maintenance
		 * *****************************
		 */ 

		// Cleaning(s) for 1638
		Preference Cleaning1 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_1_Key");
		if (Cleaning1 != null) {
			// Cleaning rows 1 to 4 send a command directly with arguments 1 to 4. Rows 5 to 7
			// instead open MaintenanceActivity with different Menu extras.
			Cleaning1.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_1));
			Cleaning1.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			Cleaning1.setEnabled(true);
		}
		// Cleaning(n) for 1638
		Preference Cleaning2 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_2_Key");
		if (Cleaning2 != null) {
			Cleaning2.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_2));
			Cleaning2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			Cleaning2.setEnabled(true);
		}
		// Cleaning(s+) for 1638
		Preference Cleaning3 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_3_Key");
		if (Cleaning3 != null) {
			Cleaning3.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_3));
			Cleaning3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			Cleaning3.setEnabled(true);
		}
		// Cleaning(sf) for 1638 
		Preference Cleaning4 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_4_Key");
		if (Cleaning4 != null) {
			Cleaning4.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_4));
			Cleaning4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			Cleaning4.setEnabled(true);
		}
		/*
		/ ******************************
		 * CR maintenance
		 * *****************************
		 */
		Preference Cleaning5 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_5_Key");
		if (Cleaning5 != null) {
			// Rows 5, 6 and 7 open MaintenanceActivity rather than sending a command, yet they
			// take the same Maintenance-prefixed title and flag key.
			Cleaning5.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_5));
			Cleaning5.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			Cleaning5.setEnabled(true);
		}
		/*
		/ ******************************
		 * Head washing
		 * *****************************
		 */
		Preference Cleaning6 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_6_Key");
		if (Cleaning6 != null) {
			Cleaning6.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_6));
			Cleaning6.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			Cleaning6.setEnabled(true);
		}
		/*
		/ ******************************
		 * Ink charge
		 * *****************************
		 */
		Preference Cleaning7 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_7_Key");
		if (Cleaning7 != null) {
			Cleaning7.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_7));
			Cleaning7.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			Cleaning7.setEnabled(true);
		}

        /*
		/ ******************************
		 * Sleep Mode
		 * *****************************
		 */
		Preference SleepModeList = (Preference)getPreferenceScreen().findPreference("r_SleepMode_Key");
		// Sleep mode and printer control open their own screens with request code 0.
		if (SleepModeList != null) {
			SleepModeList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			SleepModeList.setEnabled(true);
		}
		
        /*
		/ ******************************
		 * Printer Control
		 * *****************************
		 */
		Preference PrinterCtlList = (Preference)getPreferenceScreen().findPreference("r_PrinterCtl_Key");
		if (PrinterCtlList != null) {
			PrinterCtlList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			PrinterCtlList.setEnabled(true);
		} 
        
        // Runs last, so the flags in pref_menu remove rows only after every row present has been
        // wired.
        setPrefSummary();

    }
    
    /**
     * Rebuilds the list from pref_remote after a command succeeds, after the edit screen returns,
     * or after the update button. It re-mirrors values into sp, removes the current rows,
     * re-inflates the model's layout, re-wires listeners, and prunes and labels again with
     * setPrefSummary. Unlike onCreate, it also sets each list row explicitly through
     * listPreference_OnPreferenceChange inside its own try block. It touches views, so it must run
     * on the main thread, which is where putPreference, onActivityResult and the update button's
     * posted Runnable call it.
     */
    private void onCreateUpdate() {
    	Log.d(TAG,"onCreateUpdate Start");
        sp_edit.putString("r_UserType_Key", pref_remote.getString("UserType", ""));
        // r_PrintMode_Key
        sp_edit.putString("r_PrintMode_Key", pref_remote.getString("PrintMode", ""));
        // r_Effect_Key
        sp_edit.putString("r_Effect_Key", pref_remote.getString("Effect", ""));
		
		// Same HK7 guard as onCreate. The mirrored keys must match so the re-inflated rows pick up
		// fresh values.
		if (SerialNum.substring(0, 3).equals("HK7")==false) {
	        // r_PreHeater_Key
			sp_edit.putString("r_PreHeater_Key", pref_remote.getString("PreHeater", ""));
			// r_PlatenHeater_Key
			sp_edit.putString("r_PlatenHeater_Key", pref_remote.getString("PlatenHeater", ""));
			// r_Dryer_Key
			sp_edit.putString("r_Dryer_Key", pref_remote.getString("Dryer", ""));
		}

        // r_VacuumFan_Key
        sp_edit.putString("r_VacuumFan_Key", pref_remote.getString("VacuumFan", ""));
        
        //r_SideMargin_Key
        sp_edit.putString("r_SideMargin_Key", pref_remote.getString("SideMargin", ""));

        // r_MediaDetect_Key
        sp_edit.putString("r_MediaDetect_Key", pref_remote.getString("MediaDetect", ""));
        
        // r_MediaWidth_Key: first value of the comma-separated list
        String[] MediaWidth = pref_remote.getString("MediaWidth", "").split(",");
        // An empty MediaWidth still yields a one-element array, so an empty string is stored
        // rather than an exception being thrown.
        sp_edit.putString("r_MediaWidth_Key", MediaWidth[0]);
        
        if (SerialNum.substring(0, 3).equals("HK7")==false) {
        	// r_StickCheck_Key
    		sp_edit.putString("r_StickCheck_Key", pref_remote.getString("StickCheck", ""));
	        // r_WaitHeat_Key
	        sp_edit.putString("r_WaitHeat_Key", pref_remote.getString("WaitHeat", ""));
        }
        
        // r_HeadTravel_Key
        sp_edit.putString("r_HeadTravel_Key", pref_remote.getString("HeadTravel", ""));
        
        // r_OverWriteCnt_Key
        sp_edit.putString("r_OverWriteCnt_Key", pref_remote.getString("OverWriteCnt", ""));
        
        // r_OverWriteWait_Key
        sp_edit.putString("r_OverWriteWait_Key", pref_remote.getString("OverWriteWait", ""));
        
        // r_ObliqueCheck_Key
		sp_edit.putString("r_ObliqueCheck_Key", pref_remote.getString("ObliqueCheck", ""));
		
		// r_ExhaustFan_Key
		sp_edit.putString("r_ExhaustFan_Key", pref_remote.getString("ExhaustFan", ""));
		
        // r_HeaderDump_Key
		sp_edit.putString("r_HeaderDump_Key", pref_remote.getString("HeaderDump", ""));
		
        if(SerialNum.substring(0, 3).equals("HN6")==false){
	        // r_SingleHead_Key
			sp_edit.putString("r_SingleHead_Key", pref_remote.getString("SingleHead", ""));
        }
        
        if (SerialNum.substring(0, 3).equals("HK7")==false) {
	        // r_HeaterCtr_Key
	        sp_edit.putString("r_HeaterCtr_Key", pref_remote.getString("HeaterCtr", ""));
        }
        
		// Committed before the rows are removed and re-added, for the same reason as in onCreate:
		// re-inflated rows read their persisted values as they are attached.
		sp_edit.commit();
		
		// Remove remote Preference.
		clearPreferences();
		
		// clearPreferences has just removed the old rows, so adding the layout again does not
		// duplicate them. Only keys listed in clearPreferences are removed, so any other row in
		// the layout would appear twice.
		if (SerialNum.substring(0, 3).equals("HK7")) {
			addPreferencesFromResource(R.layout.mymenu_row_1938);	//1938
		} 
		else if (SerialNum.substring(0, 3).equals("HN6")){
			addPreferencesFromResource(R.layout.mymenu_row_1628x);	//1628x
		}
		else{
		    addPreferencesFromResource(R.layout.mymenu_row_1638);	//1638
		}
		
        /******************************
		 * User Type
		 ******************************/
		try{
	        // Any RuntimeException from the cast or the calls below is printed, and the rebuild
	        // moves on to the next row. A ClassCastException would occur, for example, if this key
	        // belonged to a non-list row.
	        ListPreference UserTypeList = (ListPreference) getPreferenceScreen().findPreference("r_UserType_Key");
			if (UserTypeList != null) {
				UserTypeList.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				UserTypeList.setEnabled(true);
				// Sets the ListPreference value directly to pref_remote's value. This goes through
				// the private helper, not the change listener, so no confirmation dialog appears
				// and no command is sent.
				this.listPreference_OnPreferenceChange(UserTypeList,pref_remote.getString("UserType", ""));
	        }
		}catch(RuntimeException e){
			e.printStackTrace();
		}
			
		/******************************
		 * Print Mode
		 ******************************/
		try{
			ListPreference PrintModeList = (ListPreference) getPreferenceScreen().findPreference("r_PrintMode_Key");
			if (PrintModeList != null) {
				PrintModeList.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				PrintModeList.setEnabled(true);
				// Print mode follows the same pattern as user type; the forced value comes from
				// pref_remote, not from sp.
				this.listPreference_OnPreferenceChange(PrintModeList,pref_remote.getString("PrintMode", ""));
	        } 
		}catch(RuntimeException e){
			e.printStackTrace();
		}

		/******************************
		 * Effect
		 ******************************/
		try{
	        ListPreference EffectLlist = (ListPreference) getPreferenceScreen().findPreference("r_Effect_Key");
	        if (EffectLlist != null) {
	        	EffectLlist.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
	        	EffectLlist.setEnabled(true);
	        	this.listPreference_OnPreferenceChange(EffectLlist,pref_remote.getString("Effect", ""));
	        }
		}catch(RuntimeException e){
			e.printStackTrace();
		}
        
 		// Picker rows are not wrapped in try blocks because they use the base Preference type and
 		// need no narrowing cast.
 		if (SerialNum.substring(0, 3).equals("HK7")==false) {
			/******************************
			 * Pre-Heater
			 ******************************/
			Preference PreHeaterlist = (Preference) getPreferenceScreen().findPreference("r_PreHeater_Key");
			if (PreHeaterlist != null) {
				PreHeaterlist.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				PreHeaterlist.setEnabled(true);
			}
    
			/******************************
			 * Platen Heater
			 ******************************/
			Preference PlatenHeaterList = (Preference)getPreferenceScreen().findPreference("r_PlatenHeater_Key");
			if (PlatenHeaterList != null) {
				PlatenHeaterList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				PlatenHeaterList.setEnabled(true);
            }
			
			/******************************
			 * Dryer
			 ******************************/
			Preference DryerList = (Preference)getPreferenceScreen().findPreference("r_Dryer_Key");
			if (DryerList != null) {
				DryerList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
				DryerList.setEnabled(true);
            }
        }
        
		/******************************
		 * Vacuum Fan
		 ******************************/
		try{
			ListPreference VacuumFanList = (ListPreference)getPreferenceScreen().findPreference("r_VacuumFan_Key");
			if (VacuumFanList != null) {
				VacuumFanList.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				VacuumFanList.setEnabled(true);
				this.listPreference_OnPreferenceChange(VacuumFanList,pref_remote.getString("VacuumFan", ""));
			}
		}catch(RuntimeException e){
			e.printStackTrace();
		}
		
		/******************************
		 * Paper Adjust
		 ******************************/
		Preference PaperAdjustList = (Preference)getPreferenceScreen().findPreference("r_PaperAdjust_Key");
		// Action rows are re-wired without forcing a value, since they store none.
		if (PaperAdjustList != null) {
			PaperAdjustList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			PaperAdjustList.setEnabled(true);
		}
		
		/*
		/ ******************************
		 * Flashing
		 * *****************************
		 */
		Preference FlashingList = (Preference)getPreferenceScreen().findPreference("r_Flashing_Key");
		if (FlashingList != null) {
			FlashingList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			FlashingList.setEnabled(true);
		}
        
        /******************************
         * Side Margin
         ******************************/
        Preference SideMarginList = (Preference)getPreferenceScreen().findPreference("r_SideMargin_Key");
        if (SideMarginList != null) {
        	SideMarginList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
        	SideMarginList.setEnabled(true);
        }
        
        /******************************
		 * Media Detect
		 ******************************/
		try{
			// Media detect is forced to its remote value before setPrefSummary reads it from sp to
			// decide the media width row.
			ListPreference MediaDetectList = (ListPreference)getPreferenceScreen().findPreference("r_MediaDetect_Key");
			if (MediaDetectList != null) {
				MediaDetectList.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				MediaDetectList.setEnabled(true);
				this.listPreference_OnPreferenceChange(MediaDetectList,pref_remote.getString("MediaDetect", ""));
			}
		}catch(RuntimeException e){
			e.printStackTrace();
		}

		/******************************
		 * Media Width
		 ******************************/
        Preference MediaWidthList = (Preference)getPreferenceScreen().findPreference("r_MediaWidth_Key");
        // Media width is re-enabled here, but setPrefSummary decides its final state from media
        // detect.
        if (MediaWidthList != null) {
        	MediaWidthList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
        	MediaWidthList.setEnabled(true);
        }
        
        /*******************************
         * (Roll)Paper Output
         *******************************/
		Preference PaperOutputList = (Preference)getPreferenceScreen().findPreference("r_PaperOutPut_Key");
		if (PaperOutputList != null) {
			PaperOutputList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			PaperOutputList.setEnabled(true);
		}
        
        /*******************************
         * Cut Type
         *******************************/
		Preference CutTypeList = (Preference)getPreferenceScreen().findPreference("r_CutType_Key");
		if (CutTypeList != null) {
			CutTypeList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			CutTypeList.setEnabled(true);
		}
        
        /******************************
         * Stick Check / Wait Heat
         ******************************/
		if (SerialNum.substring(0, 3).equals("HK7")==false) {
			// Stick check is only handled outside HK7. Its try block covers only the list row, not
			// wait heat below.
			try{
				// Stick Check  
				ListPreference StickCheckList = (ListPreference)getPreferenceScreen().findPreference("r_StickCheck_Key");
				if (StickCheckList != null) {
					StickCheckList.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
					StickCheckList.setEnabled(true);
					this.listPreference_OnPreferenceChange(StickCheckList,pref_remote.getString("StickCheck", ""));
				}
			}catch(RuntimeException e){
				e.printStackTrace();
			}
        	
            Preference WaitHeatList = (Preference)getPreferenceScreen().findPreference("r_WaitHeat_Key");
            if (WaitHeatList != null) {
            	WaitHeatList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
            	WaitHeatList.setEnabled(true);
            }
        }
 		// Head travel is wired for all prefixes; any exception from it is printed and skipped.
 		try{
	        /******************************
			 * Head Travel
			 ******************************/
		        ListPreference HeadTravelList = (ListPreference)getPreferenceScreen().findPreference("r_HeadTravel_Key");
			if (HeadTravelList != null) {
				HeadTravelList.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				HeadTravelList.setEnabled(true);
				this.listPreference_OnPreferenceChange(HeadTravelList,pref_remote.getString("HeadTravel", ""));
			}
		}catch(RuntimeException e){
			e.printStackTrace();
		}
        /******************************
         * Overwrite Cnt.
         ******************************/
        Preference OverWriteCntList = (Preference)getPreferenceScreen().findPreference("r_OverWriteCnt_Key");
        if (OverWriteCntList != null) {
        	OverWriteCntList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
        	OverWriteCntList.setEnabled(true);
        }
        
        /******************************
         * Overwrite Wait
         ******************************/
        Preference OverWriteWaitList = (Preference)getPreferenceScreen().findPreference("r_OverWriteWait_Key");
        if (OverWriteWaitList != null) {
        	OverWriteWaitList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
        	OverWriteWaitList.setEnabled(true);
        }

		/******************************
		 * Oblique Check
		 ******************************/
 		try{
			ListPreference ObliqueList = (ListPreference)getPreferenceScreen().findPreference("r_ObliqueCheck_Key");
			if (ObliqueList != null) {
				ObliqueList.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				ObliqueList.setEnabled(true);
				this.listPreference_OnPreferenceChange(ObliqueList,pref_remote.getString("ObliqueCheck", ""));
			}
		}catch(RuntimeException e){
			e.printStackTrace();
		}
		
        /******************************
         * Auto Cleaning
         ******************************/
		Preference AutoCleaningList = (Preference)getPreferenceScreen().findPreference("r_AutoCleaning_Key");
		if (AutoCleaningList != null) {
			AutoCleaningList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			AutoCleaningList.setEnabled(true);
		}
		
        /******************************
         * Rolled Paper Set
         ******************************/
		Preference RolledPaperSetList = (Preference)getPreferenceScreen().findPreference("r_RolledPaperSet_Key");
		if (RolledPaperSetList != null) {
			RolledPaperSetList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			RolledPaperSetList.setEnabled(true);
		}
      
        /******************************
		 * Exhaust Fan
		 ******************************/
		try{
			ListPreference ExhaustFanList = (ListPreference)getPreferenceScreen().findPreference("r_ExhaustFan_Key");
			if (ExhaustFanList != null) {
				ExhaustFanList.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				ExhaustFanList.setEnabled(true);
				this.listPreference_OnPreferenceChange(ExhaustFanList,pref_remote.getString("ExhaustFan", ""));
			}
		}catch(RuntimeException e){
			e.printStackTrace();
		}
        
        /******************************
         * Init All(admin)
         ******************************/
		Preference Init0List = (Preference)getPreferenceScreen().findPreference("r_InitAll_0_Key");
		
		// Re-inflated rows carry the layout's titles again, so the composed Init titles are set
		// once more.
		if (Init0List != null) {
			Init0List.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_0));
			Init0List.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			Init0List.setEnabled(true);
		}
		
		Preference Init1List = (Preference)getPreferenceScreen().findPreference("r_InitAll_1_Key");
		if (Init1List != null) {
			Init1List.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_1));
			Init1List.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			Init1List.setEnabled(true);
		}
		
		Preference Init2List = (Preference)getPreferenceScreen().findPreference("r_InitAll_2_Key");
		if (Init2List != null) {
			Init2List.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_2));
			Init2List.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			Init2List.setEnabled(true);
		}
            
		/******************************
		 * Header Dump Prevention
		 ******************************/
		try{
			ListPreference HeaderDumpList = (ListPreference)getPreferenceScreen().findPreference("r_HeaderDump_Key");
			if (HeaderDumpList != null) {
				HeaderDumpList.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
				HeaderDumpList.setEnabled(true);
				this.listPreference_OnPreferenceChange(HeaderDumpList,pref_remote.getString("HeaderDump", ""));
			}
		}catch(RuntimeException e){
			e.printStackTrace();
		}
			
        // HN6 serials skip single head here. setPrefSummary also removes any such row for them.
        if(SerialNum.substring(0, 3).equals("HN6")==false){
			/******************************
			 * Single Head
			 ******************************/
        	try{
	        	ListPreference SingleHeadList = (ListPreference)getPreferenceScreen().findPreference("r_SingleHead_Key");
	        	if (SingleHeadList != null) {
	        		SingleHeadList.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
	        		SingleHeadList.setEnabled(true);
	        		this.listPreference_OnPreferenceChange(SingleHeadList,pref_remote.getString("SingleHead", ""));
	        	}
        	}catch(RuntimeException e){
    			e.printStackTrace();
    		}
        }

		if (SerialNum.substring(0, 3).equals("HK7")==false) {
			/******************************
			 * Heater Control
			 ******************************/
			try{
				ListPreference HeaterCtrlList = (ListPreference)getPreferenceScreen().findPreference("r_HeaterCtr_Key");
				if (HeaterCtrlList != null) {
					HeaterCtrlList.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
					HeaterCtrlList.setEnabled(true);
					this.listPreference_OnPreferenceChange(HeaterCtrlList,pref_remote.getString("HeaterCtr", ""));
				}
			}catch(RuntimeException e){
				e.printStackTrace();
			}
		}

		/*
		/ ******************************
		 * Test Printing
		 * *****************************
		 */
		/******************************
		 * (1) Nozzle Check
		 ******************************/
		Preference NozzleCheckList = (Preference)getPreferenceScreen().findPreference("r_NozzleCheck_Key");
		// Test print rows likewise need their composed titles back after re-inflation.
		if (NozzleCheckList != null) {
			NozzleCheckList.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck));
			NozzleCheckList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			NozzleCheckList.setEnabled(true);
		}
		
		/*
		/ ******************************
		 * (2)Mode Print
		 * *****************************
		 */
		Preference ModePrintList = (Preference)getPreferenceScreen().findPreference("r_ModePrint_Key");
		if (ModePrintList != null) {
			ModePrintList.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_ModePrint));
			ModePrintList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			ModePrintList.setEnabled(true);
		}
		
		/*/
		/ ******************************
		 * (5)Setup List
		 * *****************************
		 */
		Preference SetupList = (Preference)getPreferenceScreen().findPreference("r_SetupList_Key");
		if (SetupList != null) {
			SetupList.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_SetupList));
			SetupList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			SetupList.setEnabled(true);
		}
		
		/*
		/ ******************************
		 * (10)Palette
		 * *****************************
		 */
		Preference Palette = (Preference)getPreferenceScreen().findPreference("r_Palette_Key");
		if (Palette != null) {
			Palette.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_Palette));
			Palette.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			Palette.setEnabled(true);
		}
		/*
		/ ******************************
		 * (4)Maintenance
		 * *****************************
		 */ 

		// Cleaning(s) for 1638
		Preference Cleaning1 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_1_Key");
		if (Cleaning1 != null) {
			Cleaning1.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_1));
			Cleaning1.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			Cleaning1.setEnabled(true);
		}
		// Cleaning(n) for 1638
		Preference Cleaning2 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_2_Key");
		if (Cleaning2 != null) {
			Cleaning2.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_2));
			Cleaning2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			Cleaning2.setEnabled(true);
		}
		// Cleaning(s+) for 1638
		Preference Cleaning3 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_3_Key");
		if (Cleaning3 != null) {
			Cleaning3.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_3));
			Cleaning3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			Cleaning3.setEnabled(true);
		}
		// Cleaning(sf) for 1638 
		Preference Cleaning4 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_4_Key");
		if (Cleaning4 != null) {
			Cleaning4.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_4));
			Cleaning4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			Cleaning4.setEnabled(true);
		}
		/*
		/ ******************************
		 * CR maintenance
		 * *****************************
		 */
		Preference Cleaning5 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_5_Key");
		if (Cleaning5 != null) {
			Cleaning5.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_5));
			Cleaning5.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			Cleaning5.setEnabled(true);
		}
		/*
		/ ******************************
		 * Head washing
		 * *****************************
		 */
		Preference Cleaning6 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_6_Key");
		if (Cleaning6 != null) {
			Cleaning6.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_6));
			Cleaning6.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			Cleaning6.setEnabled(true);
		}
		/*
		/ ******************************
		 * Ink charge
		 * *****************************
		 */
		Preference Cleaning7 = (Preference)getPreferenceScreen().findPreference("r_Cleaning_7_Key");
		if (Cleaning7 != null) {
			Cleaning7.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_7));
			Cleaning7.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			Cleaning7.setEnabled(true);
		}

        /*
		/ ******************************
		 * Sleep Mode
		 * *****************************
		 */
		Preference SleepModeList = (Preference)getPreferenceScreen().findPreference("r_SleepMode_Key");
		if (SleepModeList != null) {
			SleepModeList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			SleepModeList.setEnabled(true);
		}
		
        /*
		/ ******************************
		 * Printer Control
		 * *****************************
		 */
		Preference PrinterCtlList = (Preference)getPreferenceScreen().findPreference("r_PrinterCtl_Key");
		if (PrinterCtlList != null) {
			PrinterCtlList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
			PrinterCtlList.setEnabled(true);
		} 

		// SetPref
		setPrefSummary();
}
    
    /**
     * Removes from the screen each listed row that is currently found, logging each removal, so
     * onCreateUpdate can add the layout again without duplicates. Keys gated by the HK7 or HN6
     * prefix are not looked for on those serials, mirroring the other methods. Rows not listed
     * here are left in place. The values stored in sp are untouched, because removing a Preference
     * from the hierarchy does not delete its persisted value.
     */
    private void clearPreferences(){
    	Log.d(TAG, "clearPreferences Start");
		// r_UserType_Key
		prefTemp = findPreference("r_UserType_Key");
		// findPreference returns null when the current screen has no row with this key, and the
		// removal is then skipped.
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_UserType_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		// r_PrintMode_Key";
		prefTemp = findPreference("r_PrintMode_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_PrintMode_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		// r_Effect_Key";
		prefTemp = findPreference("r_Effect_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_Effect_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		
        // Heater rows are only looked for outside HK7.
        if (SerialNum.substring(0, 3).equals("HK7")==false) {
			// r_PreHeater_Key";
			prefTemp = findPreference("r_PreHeater_Key");
			if(prefTemp != null){
				Log.d(TAG, "removePreference : r_PreHeater_Key");
				getPreferenceScreen().removePreference(prefTemp);
			}
			// r_PlatenHeater_Key";
			prefTemp = findPreference("r_PlatenHeater_Key");
			if(prefTemp != null){
				Log.d(TAG, "removePreference : r_PlatenHeater_Key");
				getPreferenceScreen().removePreference(prefTemp);
			}
			// r_Dryer_Key";
			prefTemp = findPreference("r_Dryer_Key");
			if(prefTemp != null){
				Log.d(TAG, "removePreference : r_Dryer_Key");
				getPreferenceScreen().removePreference(prefTemp);
			}
        }

        // r_VacuumFan_Key";
		prefTemp = findPreference("r_VacuumFan_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_VacuumFan_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		// r_PaperAdjust_Key";
		prefTemp = findPreference("r_PaperAdjust_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_PaperAdjust_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		
		// r_Flashing_Key";
		prefTemp = findPreference("r_Flashing_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_Flashing_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		
		// r_SideMargin_Key";
		prefTemp = findPreference("r_SideMargin_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_SideMargin_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		// r_MediaDetect_Key";
		prefTemp = findPreference("r_MediaDetect_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_MediaDetect_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		// r_MediaWidth_Key";
		prefTemp = findPreference("r_MediaWidth_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_MediaWidth_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		// r_PaperOutput_Key";
		prefTemp = findPreference("r_PaperOutPut_Key");
		// The key spelled r_PaperOutPut_Key must match the spelling in onCreate and setPrefSummary
		// exactly, because preference keys are case-sensitive.
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_PaperOutPut_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		// r_CutType_Key";
		prefTemp = findPreference("r_CutType_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_CutType_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		if (SerialNum.substring(0, 3).equals("HK7")==false) {
			// StickCheck
			prefTemp = findPreference("r_StickCheck_Key");
			if(prefTemp != null){
				Log.d(TAG, "removePreference : r_StickCheck_Key");
				getPreferenceScreen().removePreference(prefTemp);
			}
			//  r_WaitHeat_Key";
			prefTemp = findPreference("r_WaitHeat_Key");
			if(prefTemp != null){
				Log.d(TAG, "removePreference : r_WaitHeat_Key");
				getPreferenceScreen().removePreference(prefTemp);
			}   
		}
		
		// r_HeadTravel_Key";
		prefTemp = findPreference("r_HeadTravel_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_HeadTravel_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		// r_OverWriteCnt_Key";
		prefTemp = findPreference("r_OverWriteCnt_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_OverWriteCnt_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		// r_OverWriteWait_Key";
		prefTemp = findPreference("r_OverWriteWait_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_OverWriteWait_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
	
		// ObliqueCheck
		prefTemp = findPreference("r_ObliqueCheck_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_ObliqueCheck_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		// r_AutoCleaning_Key";
		prefTemp = findPreference("r_AutoCleaning_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_AutoCleaning_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		// r_RolledPaperSet_Key";
		prefTemp = findPreference("r_RolledPaperSet_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_RolledPaperSet_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		
		// r_ExhaustFan_Key";
		prefTemp = findPreference("r_ExhaustFan_Key");
		if(prefTemp != null){
	        Log.d(TAG, "removePreference : r_ExhaustFan_Key");
	        getPreferenceScreen().removePreference(prefTemp);
		}
		// r_InitAll_0_Key";
		prefTemp = findPreference("r_InitAll_0_Key");
		// Init and test print rows are removed by key, regardless of the composed titles set on
		// them.
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_InitAll_0_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		// r_InitAll_1_Key";
		prefTemp = findPreference("r_InitAll_1_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_InitAll_1_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		// r_InitAll_2_Key";
		prefTemp = findPreference("r_InitAll_2_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_InitAll_2_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		// r_HeaderDump_Key";
		prefTemp = findPreference("r_HeaderDump_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_HeaderDump_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		
		// The single head key is skipped on HN6; setPrefSummary removes that row there.
		if(SerialNum.substring(0, 3).equals("HN6")==false){
			// r_SingleHead_Key";
			prefTemp = findPreference("r_SingleHead_Key");
			if(prefTemp != null){
				Log.d(TAG, "removePreference : r_SingleHead_Key");
				getPreferenceScreen().removePreference(prefTemp);
			}
		}
		
		if (SerialNum.substring(0, 3).equals("HK7")==false) {
			// r_HeaterCtr_Key";
			prefTemp = findPreference("r_HeaterCtr_Key");
			if(prefTemp != null){
				Log.d(TAG, "removePreference : r_HeaterCtr_Key");
				getPreferenceScreen().removePreference(prefTemp);
			}
		}
		//NozzleCheck
		prefTemp = findPreference("r_NozzleCheck_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_NozzleCheck_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		//r_ModePrint_Key
		prefTemp = findPreference("r_ModePrint_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_ModePrint_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		
		//r_SetupList_Key
		prefTemp = findPreference("r_SetupList_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_SetupList_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		
		//r_Palette_Key
		prefTemp = findPreference("r_Palette_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_Palette_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
			
		// r_Cleaning_1_Key
		prefTemp = findPreference("r_Cleaning_1_Key");
		// All seven cleaning keys are tried whatever the model; any that are absent are skipped.
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_Cleaning_1_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		// r_Cleaning_2_Key
		prefTemp = findPreference("r_Cleaning_2_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_Cleaning_2_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		// r_Cleaning_3_Key
		prefTemp = findPreference("r_Cleaning_3_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_Cleaning_3_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		// r_Cleaning_4_Key
		prefTemp = findPreference("r_Cleaning_4_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_Cleaning_4_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		// r_Cleaning_5_Key
		prefTemp = findPreference("r_Cleaning_5_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_Cleaning_5_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		// r_Cleaning_6_Key
		prefTemp = findPreference("r_Cleaning_6_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_Cleaning_6_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
		// r_Cleaning_7_Key
		prefTemp = findPreference("r_Cleaning_7_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_Cleaning_7_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}

		// r_SleepMode_Key
		prefTemp = findPreference("r_SleepMode_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_SleepMode_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}

        // r_PrinterCtl_Key
		prefTemp = findPreference("r_PrinterCtl_Key");
		if(prefTemp != null){
			Log.d(TAG, "removePreference : r_PrinterCtl_Key");
			getPreferenceScreen().removePreference(prefTemp);
		}
    }
    
    /**
     * For each known row found on the screen, reads a boolean from pref_menu keyed by the row's
     * display label. True keeps the row and writes its summary; false or missing removes the row.
     * Summaries come from sp or pref_remote, either through valToText for coded lists or as the
     * raw value with a unit string appended; action rows get a single space. Because the flag keys
     * are resource strings, a change of wording or locale changes which flag is read.
     */
    private void setPrefSummary(){
    	Log.d(TAG,"setPrefSummary Start");
    	Log.d(TAG,"setPrefSummary SerialNum:"+SerialNum);
		// r_UserType_Key
		prefTemp = findPreference("r_UserType_Key");
		if(prefTemp != null){
			// The default of false means a printer with no saved menu flags shows none of these
			// rows.
			if(pref_menu.getBoolean(getString(R.string.r_UserType),false)==true){
				// Stored type values are zero-based and shown one-based: "0" becomes r_Type_VJ
				// followed by "1". The stored value must be numeric, so an empty value would throw
				// NumberFormatException here.
				int UserType = Integer.parseInt(sp.getString("r_UserType_Key", "")) + 1;
				prefTemp.setSummary(getString(R.string.r_Type_VJ) + Integer.toString(UserType));
			}
			else{
				getPreferenceScreen().removePreference(prefTemp); 
			}
		}
		// r_PrintMode_Key";
		prefTemp = findPreference("r_PrintMode_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_PrintMode),false)==true){
				String PrintMode = sp.getString("r_PrintMode_Key", "");
				// 309 selects the print mode table in valToText. An empty value shows "-" without
				// being parsed.
				prefTemp.setSummary(valToText(PrintMode, 309));
			}
			else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}
		// r_Effect_Key";
		prefTemp = findPreference("r_Effect_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_Effect),false)==true){
				String Effect = sp.getString("r_Effect_Key", "");
				prefTemp.setSummary(valToText(Effect, 310));
			}
			else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}
		if (SerialNum.substring(0, 3).equals("HK7")==false) {
			// r_PreHeater_Key";
			prefTemp = findPreference("r_PreHeater_Key");
			if(prefTemp != null){
				if(pref_menu.getBoolean(getString(R.string.r_PreHeater),false)==true){
					// A heater value of "0" shows the r_unit_0 text alone. Any other value, such
					// as "40", shows the number followed by r_unit_4.
					if(pref_remote.getString("PreHeater", "").equals("0")){
						prefTemp.setSummary(getString(R.string.r_unit_0));
					}
					else{
						prefTemp.setSummary(pref_remote.getString("PreHeater", "") + getString(R.string.r_unit_4));
					}
				}
				else{
					getPreferenceScreen().removePreference(prefTemp); 
				}
			}
			// r_PlatenHeater_Key";
			prefTemp = findPreference("r_PlatenHeater_Key");
			if(prefTemp != null){
				if(pref_menu.getBoolean(getString(R.string.r_PlatenHeater),false)==true){
					if(pref_remote.getString("PlatenHeater", "").equals("0")){
						prefTemp.setSummary(getString(R.string.r_unit_0));
					}
					else{
						prefTemp.setSummary(pref_remote.getString("PlatenHeater", "") + getString(R.string.r_unit_4));
					}
				}
				else{
					getPreferenceScreen().removePreference(prefTemp); 
				}
			}
			// r_Dryer_Key";
			prefTemp = findPreference("r_Dryer_Key");
			if(prefTemp != null){
				if(pref_menu.getBoolean(getString(R.string.r_Dryer),false)==true){
					if(pref_remote.getString("Dryer", "").equals("0")){
						prefTemp.setSummary(getString(R.string.r_unit_0));
					}
					else{
						prefTemp.setSummary(pref_remote.getString("Dryer", "") + getString(R.string.r_unit_4));
					}
				}
				else{
					getPreferenceScreen().removePreference(prefTemp); 
				}
			}
		}
		// r_VacuumFan_Key";
		prefTemp = findPreference("r_VacuumFan_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_VacuumFan),false)==true){
				// Vacuum fan uses table 311: "4" shows r_VacuumFan_4 and "5" shows "-".
				String VacuumFan = sp.getString("r_VacuumFan_Key", "");
				prefTemp.setSummary(valToText(VacuumFan, 311));
			}
			else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}
		// r_PaperAdjust_Key";
		prefTemp = findPreference("r_PaperAdjust_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_PaperAdjust),false)==true){
				// A single space keeps the summary line non-empty for action-only rows.
				prefTemp.setSummary(" ");
			}
			else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}
		// r_Flashing_Key";
		prefTemp = findPreference("r_Flashing_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_Flashing),false)==true){
				prefTemp.setSummary(" ");
			}
			else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}
		// r_SideMargin_Key";
		prefTemp = findPreference("r_SideMargin_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_SideMargin),false)==true){
				// Side margin is shown raw with r_unit_3, the same unit used for media width.
				prefTemp.setSummary(pref_remote.getString("SideMargin", "")+ getString(R.string.r_unit_3));
			}
			else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}
		// r_MediaDetect_Key";
		String MediaDetectVal = sp.getString("r_MediaDetect_Key", "");
		prefTemp = findPreference("r_MediaDetect_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_MediaDetect),false)==true){
				prefTemp.setSummary(valToText(MediaDetectVal, 317));
			}
			else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}
		// r_MediaWidth_Key: editable only while media detect is "0"
		prefTemp = findPreference("r_MediaWidth_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_MediaWidth),false)==true){
				// Media width is editable only when media detect is "0". For any other value,
				// including empty, the row is disabled and titled r_MediaWidth; for "0" it is
				// enabled and titled r_MediaWidth2.
				if(MediaDetectVal.equals("0") != true){
					prefTemp.setEnabled(false);
					prefTemp.setTitle(getString(R.string.r_MediaWidth));
				}
				else{
					prefTemp.setEnabled(true);
					prefTemp.setTitle(getString(R.string.r_MediaWidth2));
				}
				// Only the first comma-separated value is shown, followed by r_unit_3. For
				// example, "1600,20" shows "1600" plus the unit, and an empty value shows just the
				// unit.
				String[] MediaWidth = pref_remote.getString("MediaWidth", "").split(",");
				prefTemp.setSummary(MediaWidth[0]+getString(R.string.r_unit_3));
			}
			else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}
		// r_PaperOutput_Key";
		prefTemp = findPreference("r_PaperOutPut_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_PaperOutPut),false)==true){
				prefTemp.setSummary(" ");
			}
			else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}
		// r_CutType_Key";
		prefTemp = findPreference("r_CutType_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_CutType),false)==true){
				prefTemp.setSummary(" ");
			}
			else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}
		if (SerialNum.substring(0, 3).equals("HK7")==false) {
			// r_StickCheck_Key";
			prefTemp = findPreference("r_StickCheck_Key");
			if(prefTemp != null){
				if(pref_menu.getBoolean(getString(R.string.r_StickCheck),false)==true){
					String StickCheckVal = pref_remote.getString("StickCheck", "");
					String stickCheckSetting = "-";
					// Only "0" and "1" map to text. Any other stored value, including empty,
					// leaves the "-" default.
					if(StickCheckVal.equals("0")){
						stickCheckSetting = getString(R.string.r_StickCheck_0);
					}
					else if(StickCheckVal.equals("1")){
						stickCheckSetting = getString(R.string.r_StickCheck_1);
					}
					prefTemp.setSummary(stickCheckSetting);
				}
				else{
					getPreferenceScreen().removePreference(prefTemp);
				}
			}
			//  r_WaitHeat_Key";
			prefTemp = findPreference("r_WaitHeat_Key");
			if(prefTemp != null){
				if(pref_menu.getBoolean(getString(R.string.r_WaitHeat),false)==true){
					// Wait heat is shown raw with r_unit_5 appended, without going through
					// valToText.
					prefTemp.setSummary(pref_remote.getString("WaitHeat", "") + getString(R.string.r_unit_5));
				}
				else{
					getPreferenceScreen().removePreference(prefTemp);
				}
			}
		}
		// r_HeadTravel_Key";
		prefTemp = findPreference("r_HeadTravel_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_HeadTravel),false)==true){
				// Head travel reads pref_remote directly rather than sp; after mirroring, both
				// hold the same value.
				prefTemp.setSummary(valToText(pref_remote.getString("HeadTravel", ""), 308));
			}
			else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}
		// r_OverWriteCnt_Key";
		prefTemp = findPreference("r_OverWriteCnt_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_OverWriteCnt),false)==true){
				// Overwrite count is shown raw with r_unit_6 appended.
				prefTemp.setSummary(pref_remote.getString("OverWriteCnt", "")+ getString(R.string.r_unit_6));
			}
			else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}
		// r_OverWriteWait_Key: stored in tenths of a second
		prefTemp = findPreference("r_OverWriteWait_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_OverWriteWait),false)==true){
				// Divides by 10 and formats with one decimal in the default locale: "25" becomes
				// 2.5 and shows "2.5", or "2,5" in locales that use a comma. An empty or
				// non-numeric value throws NumberFormatException.
				double OverWriteWaitData = Double.parseDouble(pref_remote.getString("OverWriteWait", "")) / 10;
				String OverWriteWaitStr  = String.format("%.1f", OverWriteWaitData);
				prefTemp.setSummary(OverWriteWaitStr + getString(R.string.r_unit_7));
			}
			else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}	
		// ObliqueCheck
		prefTemp = findPreference("r_ObliqueCheck_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_ObliqueCheck),false)==true){
				// Oblique check reads pref_remote, not sp. "0" and "1" have texts; anything else
				// shows "-".
				String ObliqueCheckVal = pref_remote.getString("ObliqueCheck", "");
				String obliqueCheckSetting = "-";
				if(ObliqueCheckVal.equals("0")){
					obliqueCheckSetting = getString(R.string.r_ObliqueCheck_0);
				}
				else if(ObliqueCheckVal.equals("1")){
					obliqueCheckSetting = getString(R.string.r_ObliqueCheck_1);
				}
				prefTemp.setSummary(obliqueCheckSetting);
			}
			else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}
		// r_AutoCleaning_Key";
		prefTemp = findPreference("r_AutoCleaning_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_AutoCleaning),false)==true){
				prefTemp.setSummary(" ");
			}
			else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}
		// r_RolledPaperSet_Key";
		prefTemp = findPreference("r_RolledPaperSet_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_RolledPaperSet),false)==true){
				prefTemp.setSummary(" ");
			}
			else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}
		// r_ExhaustFan_Key";
		prefTemp = findPreference("r_ExhaustFan_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_ExhaustFan),false)==true){
				String ExhaustFanVal = pref_remote.getString("ExhaustFan", "");
					// Exhaust fan uses table 324 in valToText, which covers codes 0 to 2.
					prefTemp.setSummary(valToText(ExhaustFanVal, 324));
			}else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}
		// r_InitAll_0_Key";
		prefTemp = findPreference("r_InitAll_0_Key");
		if(prefTemp != null){
			// The flag key is the composed title onCreate gave this row: r_Init, then a space,
			// then the level text.
			if(pref_menu.getBoolean(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_0),false)==true){
				prefTemp.setSummary(" ");
			}
			else{
				getPreferenceScreen().removePreference(prefTemp); 
			}
		}
		// r_InitAll_1_Key";
		prefTemp = findPreference("r_InitAll_1_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_1),false)==true){
				prefTemp.setSummary(" ");
			}
			else{
				getPreferenceScreen().removePreference(prefTemp); 
			}
		}
		// r_InitAll_2_Key";
		prefTemp = findPreference("r_InitAll_2_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_2),false)==true){
				prefTemp.setSummary(" ");
			}
			else{
				getPreferenceScreen().removePreference(prefTemp); 
			}
		}
		// r_HeaderDump_Key";
		prefTemp = findPreference("r_HeaderDump_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_HeaderDump),false)==true){
				// Header dump uses table 325 in valToText, which covers codes 0 to 2.
				prefTemp.setSummary(valToText(pref_remote.getString("HeaderDump", ""), 325));
			}
			else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}
		
		// On HN6 serials the single head row is removed if present, without checking any flag.
		// Elsewhere it follows its flag like the other rows.
		if(SerialNum.substring(0, 3).equals("HN6")==false){
	        // r_SingleHead_Key";
			prefTemp = findPreference("r_SingleHead_Key");
			if(prefTemp != null){
				if(pref_menu.getBoolean(getString(R.string.r_SingleHead),false)==true){
					prefTemp.setSummary(valToText(pref_remote.getString("SingleHead", ""), 327));
				}
				else{
					getPreferenceScreen().removePreference(prefTemp);
				}
			}
		}
		else{
	        // r_SingleHead_Key";
	        prefTemp = findPreference("r_SingleHead_Key");
			if(prefTemp != null){
				getPreferenceScreen().removePreference(prefTemp);
			}
		}
		
		if (SerialNum.substring(0, 3).equals("HK7")==false) {
	        // r_HeaterCtr_Key";
			prefTemp = findPreference("r_HeaterCtr_Key");
			if(prefTemp != null){
				if(pref_menu.getBoolean(getString(R.string.r_HeaterCtr),false)==true){
					// Heater control uses table 328, whose codes are not in display order.
					prefTemp.setSummary(valToText(pref_remote.getString("HeaterCtr", ""), 328));
				}
				else{
					getPreferenceScreen().removePreference(prefTemp);
				}
			}
		}
		// NozzleCheck";
		prefTemp = findPreference("r_NozzleCheck_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck),false)==true){
				prefTemp.setSummary(" ");
			}
			else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}
		// ModePrint";
		prefTemp = findPreference("r_ModePrint_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_TestPrint) + " " + getString(R.string.r_ModePrint),false)==true){
				prefTemp.setSummary(" ");
			}
			else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}
		// SetupList";
		prefTemp = findPreference("r_SetupList_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_TestPrint) + " " + getString(R.string.r_SetupList),false)==true){
				prefTemp.setSummary(" ");
			}
			else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}
		// Palette";
		prefTemp = findPreference("r_Palette_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_TestPrint) + " " + getString(R.string.r_Palette),false)==true){
				prefTemp.setSummary(" ");
			}
			else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}
        // Cleaning(s)
        prefTemp = findPreference("r_Cleaning_1_Key");
        if (prefTemp != null) {	 
            // Maintenance flags use r_Maintenance, a space, and the item text, matching the titles
            // set when the rows were wired.
            if(pref_menu.getBoolean(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_1) ,false)==true){
            	prefTemp.setSummary(" ");
            } else {
                getPreferenceScreen().removePreference(prefTemp);
            }
        }
        // Cleaning(n)
        prefTemp = findPreference("r_Cleaning_2_Key");
        if(prefTemp != null){
        	if(pref_menu.getBoolean(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_2) ,false)==true){
        		prefTemp.setSummary(" ");
            } else {
				getPreferenceScreen().removePreference(prefTemp); 
			}
        }
        // Cleaning(s+)
        prefTemp = findPreference("r_Cleaning_3_Key");
        if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_3) ,false)==true){
			    prefTemp.setSummary(" ");	
            } else {
				getPreferenceScreen().removePreference(prefTemp); 
			}
        }
        // Cleaning(sf)
        prefTemp = findPreference("r_Cleaning_4_Key");
        if(prefTemp != null) {
			if(pref_menu.getBoolean(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_4) ,false)==true){
				prefTemp.setSummary(" ");	
            } else {
				getPreferenceScreen().removePreference(prefTemp); 
			}
        }
		// CR Maintenance";
		prefTemp = findPreference("r_Cleaning_5_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_5),false)==true){
				prefTemp.setSummary(" ");
			}
			else{
				getPreferenceScreen().removePreference(prefTemp); 
			}
		}
		// HeadWashing";
		prefTemp = findPreference("r_Cleaning_6_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_6),false)==true){
				prefTemp.setSummary(" ");
			}
			else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}
		// InkCharge";
		prefTemp = findPreference("r_Cleaning_7_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_7),false)==true){
				prefTemp.setSummary(" ");
			}
			else{
				getPreferenceScreen().removePreference(prefTemp); 
			}
		}
		// SleepMode";
		prefTemp = findPreference("r_SleepMode_Key");
		if(prefTemp != null){
			if(pref_menu.getBoolean(getString(R.string.r_SleepMode),false)==true){
				prefTemp.setSummary(" ");
			}
			else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}
		// PrinterControl";
		prefTemp = findPreference("r_PrinterCtl_Key");
		if(prefTemp != null){
			// Last row handled. Rows with keys not listed in this method are neither pruned nor
			// given a summary.
			if(pref_menu.getBoolean(getString(R.string.r_PrinterCtl),false)==true){
				prefTemp.setSummary(" ");
			}
			else{
				getPreferenceScreen().removePreference(prefTemp);
			}
		}
    
    }
    
    /**
     * Maps a stored setting code to display text using the table chosen by intenalID: 308 head
     * travel, 309 print mode, 310 effect, 311 vacuum fan, 317 media detect, 324 exhaust fan, 325
     * header dump, 327 single head, 328 heater control. Empty input returns "-", and "-" passes
     * through unchanged, both before any parsing. Any other value must be an integer or parseInt
     * throws. A code missing from the table gives "-", and an ID that matches no block returns
     * null.
     */
    public String valToText(String val, int intenalID) {
    	Log.d(TAG,"valToText Start");
    	Log.d(TAG,"  val        : "+val);
    	Log.d(TAG,"  internalID : "+Integer.toString(intenalID));
    	String retData = null;

		// Checked first so the empty and placeholder values never reach Integer.parseInt.
		if (val.equals("")) {
			return "-";
		}else if(val.equals("-")){
			return val;
		}

    	// Head Travel
    	if (intenalID == 308) {
			// For example, "2" gives r_HeadTravel_2 and "5" gives "-".
			switch (Integer.parseInt(val)) {
			case 0: // 0:Speed
				retData = (getString(R.string.r_HeadTravel_0));
				break;

			case 1: // 1:Distance
				retData = (getString(R.string.r_HeadTravel_1));
				break;

			case 2: // 2:Noise Stop
				retData = (getString(R.string.r_HeadTravel_2));
				break;

			default:
				retData = "-";
				break;
			}
    	}

    	// Print Mode
    	if (intenalID == 309) {
    		// Codes 0 to 11 each have a string; 12 or above, or any negative code, gives "-".
    		switch (Integer.parseInt(val)) {
    	case 0: // 0:Fine
    		retData = (getString(R.string.r_PrintMode_0));
    		break;

    	case 1: // 1:Fine Ex
    		retData = (getString(R.string.r_PrintMode_1));
    		break;

    	case 2: // 2:Express
    		retData = (getString(R.string.r_PrintMode_2));
    		break;

    	case 3: // 3:Super Speed
    		retData = (getString(R.string.r_PrintMode_3));
    		break;

    	case 4: // 4:High Grade Photo
    		retData = (getString(R.string.r_PrintMode_4));
    		break;

    	case 5: // 5:Photo
    		retData = (getString(R.string.r_PrintMode_5));
    		break;

    	case 6: // 6:Intelligent
    		retData = (getString(R.string.r_PrintMode_6));
    		break;

    	case 7:
    		retData = (getString(R.string.r_PrintMode_7));
    		break;

    	case 8:
    		retData = (getString(R.string.r_PrintMode_8));
    		break;
    			
    	case 9: // 9:B/W
    		retData = (getString(R.string.r_PrintMode_9));
    		break;

    	case 10: // 10:Solvent Quality
    		retData = (getString(R.string.r_PrintMode_10));
    		break;
    	case 11: // 11:PerfectDry
    		retData = (getString(R.string.r_PrintMode_11));
    		break;
    		
    		
    	default:
    		retData = "-";
    		break;
    		}
    	}

		// Effect
		if (intenalID == 310) {
			// There is no case for code 7, so a stored "7" shows "-", while "8" maps to
			// r_Effect_8.
			switch (Integer.parseInt(val)) {
			case 0: // 0:Vivid
				retData = (getString(R.string.r_Effect_0));
				break;

			case 1: // 1:Natural
				retData = (getString(R.string.r_Effect_1));
				break;

			case 2: // 2:Bold
				retData = (getString(R.string.r_Effect_2));
				break;

			case 3: // 3:Vivid Cool
				retData = (getString(R.string.r_Effect_3));
				break;

			case 4: // 4:Bold Cool
				retData = (getString(R.string.r_Effect_4));
				break;

			case 5: // 5:Monotone Cool
				retData = (getString(R.string.r_Effect_5));
				break;

			case 6: // 6:Monotone
				retData = (getString(R.string.r_Effect_6));
				break;

			case 8: // 8:Full Color Soft(IS)
				retData = (getString(R.string.r_Effect_8));
				break;

			default:
				retData = "-";
				break;
			}
		}

		// Vacuum Fan
		if (intenalID == 311) {
			// Five codes, 0 to 4, each map to a string; anything else gives "-".
			switch (Integer.parseInt(val)) {
			case 0: // LOW
				retData = (getString(R.string.r_VacuumFan_0));
				break;
	
			case 1: // MIDDLE
				retData = (getString(R.string.r_VacuumFan_1));
				break;
	
			case 2: // HIGH
				retData = (getString(R.string.r_VacuumFan_2));
				break;
	
			case 3: // OFF
				retData = (getString(R.string.r_VacuumFan_3));
				break;
	
			case 4: // While Printing
				retData = (getString(R.string.r_VacuumFan_4));
				break;
	
			default:
				retData = "-";
				break;
			}
		}

		// Media Detect
		if (intenalID == 317) {
			// Media detect code 0 is also the value that enables the media width row in
			// setPrefSummary.
			switch (Integer.parseInt(val)) {
			case 0: // OFF
				retData = (getString(R.string.r_MediaDetect_0));
				break;
			case 1: // is Top only
				retData = (getString(R.string.r_MediaDetect_1));
				break;
			case 2: // is All around
				retData = (getString(R.string.r_MediaDetect_2));
				break;
			default:
				retData = "-";
				break;
			}
		}

		// Exhaust Fan
		if(intenalID == 324){
			switch(Integer.parseInt(val)){
			case 0: // OFF
				retData=(getString(R.string.r_ExhaustFan_0));
				break;
			case 1: // Low heat drying
				retData=(getString(R.string.r_ExhaustFan_1));
				break;
			case 2: // High heat drying
				retData=(getString(R.string.r_ExhaustFan_2));
				break;
			default:
				retData="-";
				break;
			}
		}
    
		// Header Dump Prevention
		if(intenalID==325){
			switch(Integer.parseInt(val)){
			case 0: // OFF
				retData=(getString(R.string.r_HeaderDump_0));
				break;
			case 1: // Wiping
				retData=(getString(R.string.r_HeaderDump_1));
				break;
			case 2: // Clear Ink
				retData=(getString(R.string.r_HeaderDump_2));
				break;
			default:
				retData="-";
				break;
			}
		}

		// Single Head
		if(intenalID==327){
			// Codes 0 to 2 map to the three single head strings; anything else gives "-".
			switch(Integer.parseInt(val)){
			case 0: // OFF BTH
				retData=(getString(R.string.r_SingleHead_0));
				break;
			case 1: // ON Left
				retData=(getString(R.string.r_SingleHead_1));
				break;
			case 2: // ON Right
				retData=(getString(R.string.r_SingleHead_2));
				break;
			default:
				retData="-";
				break;
			}
		}
		// Heater Control
		if(intenalID==328){
			// The codes are not in display order: 0 gives r_HeaterCtr_1638_0, 5 gives
			// r_HeaterCtr_1638_1, and 1 gives r_HeaterCtr_1638_2. Codes 2, 3 and 4 give "-".
			switch(Integer.parseInt(val)){
			case 0: 	// Quality
				retData=(getString(R.string.r_HeaterCtr_1638_0));
				break;
			case 5:
				retData=(getString(R.string.r_HeaterCtr_1638_1));
				break;
			case 1:
				retData=(getString(R.string.r_HeaterCtr_1638_2));
				break;
			default:
				retData="-";
				break;
			}
		}

		Log.d(TAG,"  retData    : "+retData);
		
		// The blocks are independent if statements rather than else-ifs, but each tests a
		// different ID, so at most one assigns retData.
		return retData;
    }
    
    // ---< Confirmation dialog before sending the new setting >---
	private void updateDialogShow(int w, String setVal) {
		// Asks for confirmation before a changed list value is sent. Yes passes the command code w
		// and the value, as a one-element array, to setupInfo; No does nothing. Back and Search
		// are consumed, so the dialog closes only through a button. Nothing is sent until Yes is
		// pressed, and either way the list keeps its old value until a rebuild.
		Log.d(TAG,"updateDialogShow Start");
		new AlertDialog.Builder(this)
		.setTitle(R.string.r_Confirm)
		.setMessage(R.string.r_UpdateConfirm)
		.setPositiveButton(R.string.yes,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				// w and setVal are effectively final parameters captured by the listener, so each
				// dialog sends exactly the values it was built with.
				setupInfo(w, new String[] {setVal});
			}  
		}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
	
			}
		}) 
		// ---< Invalidate Back key or Search key >---
		.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog,int keyCode,KeyEvent event) {
				// Returning true consumes Back and Search. Other keys return false and get default
				// handling.
				if (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode) return true;
				return false;
			}  
		}).show();
	}
    
    /**
     * Runs one remote command off the main thread and reports the outcome. It shows a progress
     * dialog and starts a worker that chooses real or demo execution from stored flags, runs the
     * command, builds the message, and refreshes the panel data on success. The worker then posts
     * the result handling and the dialog dismissal to the main thread. setInfo may be null for
     * commands that take no argument.
     */
    private void setupInfo(final int w, final String[] setInfo) {
        Log.d(TAG,"setupInfo Start");
        Log.d(TAG,"  mode   :"+Integer.toString(w));
        // Logs each argument, or a null marker for argument-less commands such as the test draws
        // and REMOTE_START.
        if(setInfo != null){
        	for(int i=0 ; i<setInfo.length ; i++)
        		Log.d(TAG,"  setInfo:"+setInfo[i]);
        }else{
        	Log.d(TAG,"  setInfo:null");
        }
        
		// ---< Progeress dialog(Acquiring the information of the printer) >----
        final ConnectProgressDialog wait = new ConnectProgressDialog(this, getString(R.string.r_msg_0));
		// Shown on the calling thread, which must be the main thread because the Handler below is
		// also created there.
		wait.show();
    	// handler is rebound on each call, so the posts below go to the looper of whichever thread
    	// called setupInfo.
    	handler= new Handler();
    	new Thread(new Runnable() {
    		// Set on the worker and read in the posted Runnable. The Runnable sees the final value
    		// because it is posted only after the assignments.
    		private String message = "";
    		@SuppressLint("WorldReadableFiles") public void run() {
    			// The shared RemoteCommon receives the context and serial before each command.
    			remoteCommon.mContext = getApplicationContext();
    			remoteCommon.mSerial = SerialNum;
    			
    			SharedPreferences connectFlgPref = getSharedPreferences("connect", 0);
	    		// connectFlg "0" or "1" selects which demo flag key is read. With neither value,
	    		// demoFlg stays "0" and the real command runs.
	    		String connectFlg = connectFlgPref.getString("connectFlg", "");
	    		// Demo flag 0:OFF 1:ON
				String demoFlg = "0";
				// This local sp shadows the static field sp inside run, so the mirrored
				// preferences are not touched here.
				SharedPreferences sp = getSharedPreferences("Demo",0);
				if (connectFlg.equals("0"))
				{
				demoFlg = sp.getString("DemoFlg_VSM","0");
				}
				else if (connectFlg.equals("1"))
				{
					// For connectFlg "1", the demo flag is stored per printer name taken from the
					// PRINTER_NAME extra.
					demoFlg = sp.getString("DemoFlg_Direct_"+getIntent().getStringExtra("PRINTER_NAME"),"0");
				}
				Log.d(TAG,"  \u30c7\u30e2\u30d5\u30e9\u30b0\uff1a"+demoFlg);

	    		// Run the remote command
				if(demoFlg.equals("0")){
					// Runs the real command with the address, activation code and arguments. The
					// returned code decides every branch below.
					intRetCode = remoteCommon.remoteExecCmd(w, ip, act,setInfo);
				}

				else if(demoFlg.equals("1")){
					// With demo on, the demo variant runs, but for connectFlg "1" its code is
					// replaced with -12 and handled in the -10 to -13 branch. If demoFlg is
					// neither "0" nor "1", no command runs and intRetCode keeps its value from the
					// previous call.
					intRetCode = remoteCommon.remoteExecCmd_Demo(w, ip, act,setInfo);
					if(connectFlg.equals("1")){
						intRetCode = -12;
					}
				}
				
				Log.d(TAG,w + "_retCode:"+Integer.toString(intRetCode));	    		Log.d(TAG,w + "_connectFlg(Str):"+connectFlg);
	    		// connectFlg "1" always gives r_msg_66. Otherwise RemoteCommon supplies the
	    		// message, which requires connectFlg to parse as an integer; an unset, empty flag
	    		// would throw on this worker thread.
	    		if(connectFlg.equals("1")){
					message = getString(R.string.r_msg_66);
	    		} else {
	    			message = remoteCommon.getRemoteMsg(w, intRetCode, Integer.parseInt(connectFlg));
	    		}
	    		// On success the panel data is fetched again, then resultFlg in the 'put' file is
	    		// checked. Any value other than 1 replaces the message with r_msg_29.
	    		if (intRetCode > 0) {
	    			if(demoFlg.equals("0")){
	    				remoteCommon.remotePanelCall(getApplicationContext(), ip, act,SerialNum);
    				}
					else if(demoFlg.equals("1")){
						remoteCommon.remotePanelCall_Demo(getApplicationContext(), ip, act,SerialNum);
					}
	    			int ret = put.getInt("resultFlg", 0);
	    			if(ret != 1){
	    				message = getString(R.string.r_msg_29);
	    			}
	    		} 

	    		// Handles the result on the main thread. Success shows the message and rebuilds
	    		// through putPreference. Codes -10 to -13 reset remote mode, and -12 on connectFlg
	    		// "0" opens the start-connection dialog instead of a toast. Any other code only
	    		// shows the message.
	    		handler.post(new Runnable() {
	    			public void run() {
	    				if(message.length()>0){
	    					Log.d(TAG,"message:"+message);
	    				}else{
	    					Log.d(TAG,"message:empty");
	    				}
	    				Log.d(TAG,w + "_ret:"+Integer.toString(intRetCode));
			    		if (intRetCode > 0) {
		    				if(message.length()>0){
		    					Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
		    				}
			    			// The list is rebuilt from pref_remote as it stands after the command
			    			// and panel refresh above.
			    			putPreference();
	    					remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);
			    		} else if (intRetCode == -10 || intRetCode == -11 || intRetCode == -12 || intRetCode == -13) {
	    					remoteCommon.resetRemoteMode(getApplicationContext(), intRetCode);
	    					// For -12 with connectFlg "0", the message from RemoteCommon becomes
	    					// the text of the start-connection dialog.
	    					if (intRetCode == -12 && connectFlg.equals("0")) {
								remoteStartDialogShow(message);
						    } else {
		    					if(message.length()>0) {
		    						Toast.makeText(getApplicationContext(), message,Toast.LENGTH_SHORT).show();
		    					}
		    					// setResult only records RESULT_OK for when this activity finishes
		    					// later; it does not close the screen.
		    					setResult(RESULT_OK, getIntent());
	    					}
	    				} else {
		    				if(message.length()>0){
		    					Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
		    				}
	    				}
	    			}
	    		});
	    		
	    		// Posted separately after the result Runnable, so the progress dialog is dismissed
	    		// only after the result has been handled.
	    		handler.post(new Runnable() {
	    			public void run() {
	    				wait.dismiss();
	    			}
	    		});
	    	}
	    }).start();
    }
    
    // --- Confirmation dialog for starting the remote connection ---
	private void remoteStartDialogShow(String message) {
		// Offers to start the remote connection, showing the given message. Yes calls setupInfo
		// with REMOTE_START and no arguments, which leads back here if that command also returns
		// -12 on connectFlg "0". Back and Search are consumed as in updateDialogShow.
		Log.d(TAG,"remoteStartDialogShow Start");
    	new AlertDialog.Builder(this)
    		.setTitle(R.string.r_Confirm)
    		.setMessage(message)
    		.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog,int which){
    				setupInfo(REMOTE_START, null);
    			}  
    		}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog,int which){}
        }) 
		// ---< Invalidate Back key or Search key >---
		.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog,int keyCode,KeyEvent event) {
				if (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode) return true;
				return false;
			}  
		}).show();
	
	}
    
    /**
     * Called from the posted success Runnable, so onCreateUpdate runs on the main thread.
     */
    private void putPreference() {
    	Log.d(TAG, "putPreference Start");
    	onCreateUpdate();
    }

	/**
	 * Shared by every list row. It compares the chosen value with the current value in sp and
	 * opens updateDialogShow with that key's command code only when they differ; choosing the
	 * value already stored sends nothing. It returns false for every key, so the ListPreference
	 * does not store the selection. The new value appears only after the command succeeds and the
	 * screen is rebuilt from pref_remote.
	 */
	private Preference.OnPreferenceChangeListener listPreference_OnPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			Log.d(TAG, "onPreferenceChange Start");
			// Keys are matched by exact string. A list row whose key is not named below gets no
			// command.
			if (preference.getKey().equals("r_UserType_Key")) {
				Log.d(TAG, "\u5909\u66f4(UserType):"+newValue);
		        Log.d(TAG, "\u3000\u30d7\u30ea\u30d5\u30a1\u30ec\u30f3\u30b9:"+sp.getString("r_UserType_Key", ""));
				// String.valueOf turns the list's Object into its entry value string, such as "2",
				// which is compared with the mirrored value in sp.
				if(!sp.getString("r_UserType_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(USER_DEF_W,String.valueOf(newValue));
				}
		        
			} else if (preference.getKey().equals("r_PrintMode_Key")) {
				Log.d(TAG, "\u5909\u66f4(PrintMode):"+newValue);
		        Log.d(TAG, "\u3000\u30d7\u30ea\u30d5\u30a1\u30ec\u30f3\u30b9:"+sp.getString("r_PrintMode_Key", ""));
				if(!sp.getString("r_PrintMode_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(PRINT_MODE_W,String.valueOf(newValue));
				}
		        
			} else if (preference.getKey().equals("r_Effect_Key")) {
				Log.d(TAG, "\u5909\u66f4(Effect):"+newValue);
				Log.d(TAG, "\u3000\u30d7\u30ea\u30d5\u30a1\u30ec\u30f3\u30b9:"+sp.getString("r_Effect_Key", ""));
				if(sp.getString("r_Effect_Key", "").equals(String.valueOf(newValue)) == false){
					updateDialogShow(EFFECT_W,String.valueOf(newValue));
				}
		        
			} else if (preference.getKey().equals("r_VacuumFan_Key")) {
				Log.d(TAG, "\u5909\u66f4(VacuumFan):"+newValue);
		        Log.d(TAG, "\u3000\u30d7\u30ea\u30d5\u30a1\u30ec\u30f3\u30b9:"+sp.getString("r_VacuumFan_Key", ""));
				if(!sp.getString("r_VacuumFan_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(VACUUM_FAN_W,String.valueOf(newValue));
				}
		        
			} else if (preference.getKey().equals("r_MediaDetect_Key")) {
				Log.d(TAG, "\u5909\u66f4(MediaDetect):"+newValue);
		        Log.d(TAG, "\u3000\u30d7\u30ea\u30d5\u30a1\u30ec\u30f3\u30b9:"+sp.getString("r_MediaDetect_Key", ""));
				if(!sp.getString("r_MediaDetect_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(MEDIA_DETECT_W,String.valueOf(newValue));
				}
		        
			} else if (preference.getKey().equals("r_StickCheck_Key")) {
				Log.d(TAG, "\u5909\u66f4(StickCheck):"+newValue);
		        Log.d(TAG, "\u3000\u30d7\u30ea\u30d5\u30a1\u30ec\u30f3\u30b9:"+sp.getString("r_StickCheck_Key", ""));
				if(!sp.getString("r_StickCheck_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(STICK_CHECK_W,String.valueOf(newValue));
				}
		        
			} else if (preference.getKey().equals("r_HeadTravel_Key")) {
				Log.d(TAG, "\u5909\u66f4(HeadTravel):"+newValue);
		        Log.d(TAG, "\u3000\u30d7\u30ea\u30d5\u30a1\u30ec\u30f3\u30b9:"+sp.getString("r_HeadTravel_Key", ""));
				if(!sp.getString("r_HeadTravel_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(HEAD_TRAVEL_W,String.valueOf(newValue));
				}
		        
			} else if (preference.getKey().equals("r_ObliqueCheck_Key")) {
				Log.d(TAG, "\u5909\u66f4(ObliqueCheck):"+newValue);
		        Log.d(TAG, "\u3000\u30d7\u30ea\u30d5\u30a1\u30ec\u30f3\u30b9:"+sp.getString("r_ObliqueCheck_Key", ""));
				if(!sp.getString("r_ObliqueCheck_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(OBLIQUE_CHECK_W,String.valueOf(newValue));
				}
		        
			} else if (preference.getKey().equals("r_ExhaustFan_Key")) {
				Log.d(TAG, "\u5909\u66f4(ExhaustFan)"+newValue);
		        Log.d(TAG, "\u3000\u30d7\u30ea\u30d5\u30a1\u30ec\u30f3\u30b9:"+sp.getString("r_ExhaustFan_Key", ""));
				if(!sp.getString("r_ExhaustFan_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(EXHAUST_FAN_W,String.valueOf(newValue));
				}
		        
			} else if (preference.getKey().equals("r_HeaderDump_Key")) {
				Log.d(TAG, "\u5909\u66f4(HeaderDump):"+newValue);
		        Log.d(TAG, "\u3000\u30d7\u30ea\u30d5\u30a1\u30ec\u30f3\u30b9:"+sp.getString("r_HeaderDump_Key", ""));
				if(!sp.getString("r_HeaderDump_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(HEADER_DUMP_W,String.valueOf(newValue));
				}
		        
			} else if (preference.getKey().equals("r_SingleHead_Key")) {
				Log.d(TAG, "\u5909\u66f4(SingleHead):"+newValue);
		        Log.d(TAG, "\u3000\u30d7\u30ea\u30d5\u30a1\u30ec\u30f3\u30b9:"+sp.getString("r_SingleHead_Key", ""));
				if(!sp.getString("r_SingleHead_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(SINGLE_HEAD_W,String.valueOf(newValue));
				}
			} else if (preference.getKey().equals("r_HeaterCtr_Key")) {
				Log.d(TAG, "\u5909\u66f4(HeaterCtr):"+newValue);
		        Log.d(TAG, "\u3000\u30d7\u30ea\u30d5\u30a1\u30ec\u30f3\u30b9:"+sp.getString("r_HeaterCtr_Key", ""));
				if(!sp.getString("r_HeaterCtr_Key", "").equals(String.valueOf(newValue))){
					updateDialogShow(HEATER_CTR_W,String.valueOf(newValue));
				}
			}
			// False keeps the old selection visible until onCreateUpdate sets the value from
			// pref_remote.
			return false;
		}
	};

	// Stores the given value in the list preference
	private boolean listPreference_OnPreferenceChange(Preference pref, Object newValue){
		// Helper used by onCreateUpdate to force a list row's selection. The ListPreference cast
		// throws ClassCastException for a non-list row, which the caller's try block catches.
		// setValue also persists the value to sp and does not invoke the change listener. The
		// callers ignore the returned true.
		Log.d(TAG,"listPreference_OnPreferenceChange Start");
			
		String newValueType = String.valueOf(newValue);
		((ListPreference)pref).setValue(newValueType);
		return true;
	}
    
	/**
	 * Shared by every clickable row. Picker and sub-screen rows start an activity for a result,
	 * forwarding SERIAL_NUM, PRINTER_NAME, ACTIVE_CODE and RemoteIP from this activity's intent
	 * plus a Menu extra naming the item. Init, test draw and cleaning rows 1 to 4 send a command
	 * at once through setupInfo, without a confirmation dialog. It returns false for every row.
	 */
	private Preference.OnPreferenceClickListener preference_OnPreferenceClickListener = new Preference.OnPreferenceClickListener() {
		public boolean onPreferenceClick(Preference preference) {
			Log.d(TAG,"onPreferenceClick Start");
            Intent intent = getIntent();
            Intent intent2;

		   // The three heater rows share one DrumPickerActivity setup and differ only in the Menu
		   // extra and request code. The request code is what onActivityResult uses to refresh the
		   // right summary.
		   if(preference.getKey().equals("r_PreHeater_Key") || 
        		   preference.getKey().equals("r_PlatenHeater_Key") ||
        		   preference.getKey().equals("r_Dryer_Key")){
            	intent2 = new Intent(getApplicationContext(), DrumPickerActivity.class);
            	intent2.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
                intent2.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
                intent2.putExtra("ACTIVE_CODE",intent.getStringExtra("ACTIVE_CODE"));
                intent2.putExtra("RemoteIP",intent.getStringExtra("RemoteIP"));

            	if(preference.getKey().equals("r_PreHeater_Key")){
                	intent2.putExtra("Menu","PreHeater");
                	startActivityForResult(intent2, PRE_HEATER_W);
                }else if(preference.getKey().equals("r_PlatenHeater_Key")){
                	intent2.putExtra("Menu","PlatenHeater");
                	startActivityForResult(intent2, PLATEN_HEATER_W);
                }else if(preference.getKey().equals("r_Dryer_Key")){
                	intent2.putExtra("Menu","Dryer");
                	startActivityForResult(intent2, DRYER_W);
                }
            }else if(preference.getKey().equals("r_PaperAdjust_Key")) {
				intent2 = new Intent(getApplicationContext(), PaperAdjustActivity.class);
                intent2.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
                intent2.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
                intent2.putExtra("ACTIVE_CODE",intent.getStringExtra("ACTIVE_CODE"));
                intent2.putExtra("RemoteIP",intent.getStringExtra("RemoteIP"));
                // PAPER_ADJUST has no branch in onActivityResult, so only a -2 result from that
                // screen has an effect here.
                startActivityForResult(intent2, PAPER_ADJUST);
			}
			else if(preference.getKey().equals("r_Flashing_Key")) {
				Intent runFlashing = new Intent(getApplicationContext(), FlashingActivity.class);
				runFlashing.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
				runFlashing.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
				runFlashing.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));
				runFlashing.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));
				runFlashing.putExtra("Menu", "Flashing");
				// Request code 0 is used for sub-screens whose results need no summary refresh; on
				// their return, only a -2 result acts.
				startActivityForResult(runFlashing, 0);
			}else if(preference.getKey().equals("r_SideMargin_Key")){
            	intent2 = new Intent(getApplicationContext(), DrumPickerActivity.class);
            	intent2.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
                intent2.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
				intent2.putExtra("ACTIVE_CODE",intent.getStringExtra("ACTIVE_CODE"));
				intent2.putExtra("RemoteIP",intent.getStringExtra("RemoteIP"));
            	intent2.putExtra("Menu","SideMargin");
            	// SIDE_MARGIN_W lets onActivityResult update the margin summary on RESULT_OK.
            	startActivityForResult(intent2, SIDE_MARGIN_W);
              }else if(preference.getKey().equals("r_MediaWidth_Key")){
                	intent2 = new Intent(getApplicationContext(), DrumPickerActivity.class);
                	intent2.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
                    intent2.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
    				intent2.putExtra("ACTIVE_CODE",intent.getStringExtra("ACTIVE_CODE"));
    				intent2.putExtra("RemoteIP",intent.getStringExtra("RemoteIP"));
    				intent2.putExtra("Menu","MediaWidth");
                	startActivityForResult(intent2, MEDIA_WIDTH_W);
            }else if(preference.getKey().equals("r_PaperOutPut_Key")){
				intent2 = new Intent(getApplicationContext(), PaperOutPutActivity.class);
				intent2.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
				intent2.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
				intent2.putExtra("ACTIVE_CODE",intent.getStringExtra("ACTIVE_CODE"));
				intent2.putExtra("RemoteIP",intent.getStringExtra("RemoteIP"));
            	intent2.putExtra("Menu","PaperOutPut");
            	startActivityForResult(intent2, 0);
            }else if(preference.getKey().equals("r_CutType_Key")){
				intent2 = new Intent(getApplicationContext(), CutTypeActivity.class);
				intent2.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
				intent2.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
				intent2.putExtra("ACTIVE_CODE",intent.getStringExtra("ACTIVE_CODE"));
				intent2.putExtra("RemoteIP",intent.getStringExtra("RemoteIP"));
            	intent2.putExtra("Menu","CutType");
            	startActivityForResult(intent2, 0);
            }else if(preference.getKey().equals("r_WaitHeat_Key")){
            	intent2 = new Intent(getApplicationContext(), DrumPickerActivity.class);
            	intent2.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
                intent2.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
				intent2.putExtra("ACTIVE_CODE",intent.getStringExtra("ACTIVE_CODE"));
				intent2.putExtra("RemoteIP",intent.getStringExtra("RemoteIP"));
            	intent2.putExtra("Menu","WaitHeat");
            	startActivityForResult(intent2, WAITHEAT_W);
          
            }else if(preference.getKey().equals("r_OverWriteCnt_Key")){
            	intent2 = new Intent(getApplicationContext(), DrumPickerActivity.class);
            	intent2.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
                intent2.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
				intent2.putExtra("ACTIVE_CODE",intent.getStringExtra("ACTIVE_CODE"));
				intent2.putExtra("RemoteIP",intent.getStringExtra("RemoteIP"));
            	intent2.putExtra("Menu","OverWriteCnt");
            	startActivityForResult(intent2, OVERWRITE_CNT_W);

            }else if(preference.getKey().equals("r_OverWriteWait_Key")){
            	intent2 = new Intent(getApplicationContext(), DrumPickerActivity.class);
            	intent2.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
                intent2.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
				intent2.putExtra("ACTIVE_CODE",intent.getStringExtra("ACTIVE_CODE"));
				intent2.putExtra("RemoteIP",intent.getStringExtra("RemoteIP"));
            	intent2.putExtra("Menu","OverWriteWait");
            	startActivityForResult(intent2, OVERWRITE_WAIT_W);

                
            }else if(preference.getKey().equals("r_AutoCleaning_Key")){
				intent2 = new Intent(getApplicationContext(), AutoCleaningActivity.class);
				intent2.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
				intent2.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
				intent2.putExtra("ACTIVE_CODE",intent.getStringExtra("ACTIVE_CODE"));
				intent2.putExtra("RemoteIP",intent.getStringExtra("RemoteIP"));
            	intent2.putExtra("Menu","AutoCleaning");
            	startActivityForResult(intent2, 0);
              
            }else if(preference.getKey().equals("r_RolledPaperSet_Key")){
				intent2 = new Intent(getApplicationContext(), RolledPaperSetActivity.class);
				intent2.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
				intent2.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
				intent2.putExtra("ACTIVE_CODE",intent.getStringExtra("ACTIVE_CODE"));
				intent2.putExtra("RemoteIP",intent.getStringExtra("RemoteIP"));
            	intent2.putExtra("Menu","RolledPaperSet");
            	startActivityForResult(intent2, 0);
            }else if(preference.getKey().equals("r_InitAll_0_Key")){
        		// Init levels 0, 1 and 2 share INIT_W and differ only in their one argument.
        		setupInfo(INIT_W, new String[] {"0"});
        		
            }else if(preference.getKey().equals("r_InitAll_1_Key")){
            	setupInfo(INIT_W, new String[] {"1"});
            	
            }else if(preference.getKey().equals("r_InitAll_2_Key")){
            	setupInfo(INIT_W, new String[] {"2"});
            	
            }else if(preference.getKey().equals("r_NozzleCheck_Key")){
            	// Test draws send no argument array and start immediately on click.
            	setupInfo(TEST_DRAW_NOZZLE, null);
            	
            }else if(preference.getKey().equals("r_ModePrint_Key")){
            	setupInfo(TEST_DRAW_MODE, null);
            	
            }else if(preference.getKey().equals("r_SetupList_Key")){
            	setupInfo(TEST_DRAW_SET, null);
            	
            }else if(preference.getKey().equals("r_Palette_Key")){
            	setupInfo(TEST_DRAW_PALETTE, null);
            	
            }else if(preference.getKey().equals("r_Cleaning_1_Key")){	// Cleaning(s)
            	// Each cleaning level has its own command code and also passes its level number as
            	// the single argument.
            	setupInfo(CLEANING_SMALL_V3, new String[] {"1"});
                
            }else if(preference.getKey().equals("r_Cleaning_2_Key")){	// Cleaning(n)
            	setupInfo(CLEANING_NORMAL_V3, new String[] {"2"});
                
            }else if(preference.getKey().equals("r_Cleaning_3_Key")){	// Cleaning(s+)
            	setupInfo(CLEANING_STRONG_V3, new String[] {"3"});
                
            }else if(preference.getKey().equals("r_Cleaning_4_Key")){	// Cleaning(sf)
            	setupInfo(CLEANING_SMALL_FILLER_V3, new String[] {"4"});
        
            }else if(preference.getKey().equals("r_Cleaning_5_Key")){	// CRMaintenance
				// Rows 5 to 7 all open MaintenanceActivity. The Menu extra, CRMaintenance,
				// HeadWashing or InkCharge, is the only difference between them.
				Intent CRMaintenanceList= new Intent(getApplicationContext(), MaintenanceActivity.class);
				CRMaintenanceList.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
				CRMaintenanceList.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
				CRMaintenanceList.putExtra("ACTIVE_CODE",intent.getStringExtra("ACTIVE_CODE"));
				CRMaintenanceList.putExtra("RemoteIP",intent.getStringExtra("RemoteIP"));
				CRMaintenanceList.putExtra("Menu","CRMaintenance");
                startActivityForResult(CRMaintenanceList,0);
      
			}else if(preference.getKey().equals("r_Cleaning_6_Key")){		// HeadWashing
				Intent HeadWashingList= new Intent(getApplicationContext(), MaintenanceActivity.class);
				HeadWashingList.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
				HeadWashingList.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
				HeadWashingList.putExtra("ACTIVE_CODE",intent.getStringExtra("ACTIVE_CODE"));
				HeadWashingList.putExtra("RemoteIP",intent.getStringExtra("RemoteIP"));
				HeadWashingList.putExtra("Menu","HeadWashing");
                startActivityForResult(HeadWashingList,0);

			}else if(preference.getKey().equals("r_Cleaning_7_Key")){ 	// Ink Charge
				Intent InkChageList = new Intent(getApplicationContext(), MaintenanceActivity.class);
				InkChageList.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
				InkChageList.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
				InkChageList.putExtra("ACTIVE_CODE",intent.getStringExtra("ACTIVE_CODE"));
				InkChageList.putExtra("RemoteIP",intent.getStringExtra("RemoteIP"));
				InkChageList.putExtra("Menu","InkCharge");
                startActivityForResult(InkChageList,0);

            }else if(preference.getKey().equals("r_SleepMode_Key")){ 	// Sleep Mode
				Intent SleepModeList = new Intent(getApplicationContext(), SleepModeActivity.class);
				SleepModeList.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
				SleepModeList.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
				SleepModeList.putExtra("ACTIVE_CODE", intent.getStringExtra("ACTIVE_CODE"));
				SleepModeList.putExtra("RemoteIP", intent.getStringExtra("RemoteIP"));
				SleepModeList.putExtra("Menu", "SleepMode");
                startActivityForResult(SleepModeList,0);

            }else if(preference.getKey().equals("r_PrinterCtl_Key")){ 	// Print Control
				Intent PrinterCtlList = new Intent(getApplicationContext(), PrinterControlActivity.class);
				PrinterCtlList.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
				PrinterCtlList.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
				PrinterCtlList.putExtra("ACTIVE_CODE",intent.getStringExtra("ACTIVE_CODE"));
				PrinterCtlList.putExtra("RemoteIP",intent.getStringExtra("RemoteIP"));
				PrinterCtlList.putExtra("Menu","Control");
                startActivityForResult(PrinterCtlList,0);

            }
    		// False reports the click as unhandled, so the row's own default click behaviour still
    		// runs after the action above.
    		return false;
    	}
    };
    
    /**
     * Handles returns from the sub-screens. On RESULT_OK, the request code selects which summary
     * to rewrite from pref_remote, using the same formatting as setPrefSummary. A return from the
     * edit screen with any result other than -2 rebuilds the whole list. Separately, a result of
     * -2 from any sub-screen is passed on and this activity finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	Log.d(TAG,"onActivityResult Start");
    	Log.d(TAG,"  requestCode:"+requestCode);
    	Log.d(TAG,"  resultCode:"+resultCode);
    	// The heater summaries repeat the "0" special case from setPrefSummary.
    	if(requestCode == PRE_HEATER_W && resultCode == RESULT_OK) {
    		prefTemp = findPreference("r_PreHeater_Key");
    		if(prefTemp != null){
    			if(pref_remote.getString("PreHeater", "").equals("0")){
    				prefTemp.setSummary(getString(R.string.r_unit_0));
    			}
    			else{
    				prefTemp.setSummary(pref_remote.getString("PreHeater", "") + getString(R.string.r_unit_4));
    			} 
    		}
    	}else if(requestCode == PLATEN_HEATER_W && resultCode == RESULT_OK) {
    		prefTemp = findPreference("r_PlatenHeater_Key");
    		if(prefTemp != null){
    			if(pref_remote.getString("PlatenHeater", "").equals("0")){
    				prefTemp.setSummary(getString(R.string.r_unit_0));
    			}
    			else{
    				prefTemp.setSummary(pref_remote.getString("PlatenHeater", "") + getString(R.string.r_unit_4));
    			} 
    		}
    	}else if(requestCode == DRYER_W && resultCode == RESULT_OK) {
    		prefTemp = findPreference("r_Dryer_Key");
    		if(prefTemp != null){
    			if(pref_remote.getString("Dryer", "").equals("0")){
    				prefTemp.setSummary(getString(R.string.r_unit_0));
    			}
    			else{
    				prefTemp.setSummary(pref_remote.getString("Dryer", "") + getString(R.string.r_unit_4));
    			} 
    		}
    	}else if(requestCode == SIDE_MARGIN_W && resultCode == RESULT_OK) {
    		prefTemp = findPreference("r_SideMargin_Key");
    		if(prefTemp != null){
    			prefTemp.setSummary(pref_remote.getString("SideMargin", "")+ getString(R.string.r_unit_3));
    		}
    	}else if(requestCode == MEDIA_WIDTH_W && resultCode == RESULT_OK) {
    		prefTemp = findPreference("r_MediaWidth_Key");
    		if(prefTemp != null){
				// Same first-element rule as elsewhere: "1600,20" shows "1600".
				String[] MediaWidth = pref_remote.getString("MediaWidth", "").split(",");
				prefTemp.setSummary(MediaWidth[0]+getString(R.string.r_unit_3));
    		}
    	}else if(requestCode == WAITHEAT_W && resultCode == RESULT_OK) {
    		prefTemp = findPreference("r_WaitHeat_Key");
    		if(prefTemp != null){
    			prefTemp.setSummary(pref_remote.getString("WaitHeat", "") + getString(R.string.r_unit_5));
    		}
    	}else if(requestCode == OVERWRITE_CNT_W && resultCode == RESULT_OK) {
    		prefTemp = findPreference("r_OverWriteCnt_Key");
    		if(prefTemp != null){
    			prefTemp.setSummary(pref_remote.getString("OverWriteCnt", "")+ getString(R.string.r_unit_6));
    		}
    	}else if(requestCode == OVERWRITE_WAIT_W && resultCode == RESULT_OK) {
    		prefTemp = findPreference("r_OverWriteWait_Key");
    		if(prefTemp != null){
				// Same tenths conversion as setPrefSummary: "25" shows 2.5 with one decimal. An
				// empty value throws NumberFormatException.
				double OverWriteWaitData = Double.parseDouble(pref_remote.getString("OverWriteWait", "")) / 10;
				String OverWriteWaitStr  = String.format("%.1f", OverWriteWaitData);
				prefTemp.setSummary(OverWriteWaitStr + getString(R.string.r_unit_7));
    		}
    	}
    	else if(requestCode == MY_MENU && resultCode != -2){
    		// Rebuilding re-adds every row and applies the current pref_menu flags again.
    		onCreateUpdate();
    	}
    	// Runs after the branch above, so a -2 from the edit screen skips the rebuild and only
    	// finishes.
    	switch(resultCode){
			case -2: // Return to home
				// -2 becomes this activity's result, the same code the home button sets.
				setResult(-2,null);
				finish();
				break;

		}
    }
    
    /**
     * Handles the header buttons. Home finishes with result -2. Edit opens MyMenuEdit1638Activity
     * with request code MY_MENU. Update refreshes the panel data on a worker thread and then
     * rebuilds the list.
     */
    @Override
    public void onClick(View v) {
    	Log.d(TAG,"onClick Start");
        // This activity's launching intent supplies the extras forwarded to the edit screen.
        Intent intent = getIntent();

        switch (v.getId()) {
	        case R.id.homeBtn:
				setResult(-2, null);
	            finish();
	            break;

	        case R.id.editBtn:
	            Intent intent2 = new Intent(getApplicationContext(), MyMenuEdit1638Activity.class);
	            intent2.putExtra("Menu","MYMenuEdit");
	            intent2.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
	            intent2.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
	            intent2.putExtra("ACTIVE_CODE",intent.getStringExtra("ACTIVE_CODE"));
				intent2.putExtra("RemoteIP",intent.getStringExtra("RemoteIP"));
	            startActivityForResult(intent2, MY_MENU);
	            break;

	        // Update button
	        case R.id.updateBtn:
        		// Update uses the same demo flag selection as setupInfo but only refreshes the
        		// panel. It sets the fields on the shared remoteCommon yet calls the panel methods
        		// on new RemoteCommon instances.
        		handler = new Handler();
				final ConnectProgressDialog wait = new ConnectProgressDialog(this, getString(R.string.r_msg_0));
	    		wait.show();
	    		new Thread(new Runnable() {
	    			@SuppressLint("WorldReadableFiles") public void run() {
			    		remoteCommon.mContext = getApplicationContext();
		    			remoteCommon.mSerial = SerialNum;
	    				
		    			SharedPreferences connectFlgPref = getSharedPreferences("connect", 0);
			    		String connectFlg = connectFlgPref.getString("connectFlg", "");
			    		String demoFlg = "0";
			    		SharedPreferences sp = getSharedPreferences("Demo",0);
						if (connectFlg.equals("0"))
						{
							// Demo flag 0:OFF 1:ON
							demoFlg = sp.getString("DemoFlg_VSM","0");
						}
						else if (connectFlg.equals("1"))
						{
							demoFlg = sp.getString("DemoFlg_Direct_"+getIntent().getStringExtra("PRINTER_NAME"),"0");
						}
						Log.d(TAG,"  \u30c7\u30e2\u30d5\u30e9\u30b0\uff1a"+demoFlg);

						// Query the remote panel
						if(demoFlg.equals("0")){
							new RemoteCommon().remotePanelCall(getApplicationContext(), ip, act,SerialNum);
		    			}
						else if(demoFlg.equals("1")){
							new RemoteCommon().remotePanelCall_Demo(getApplicationContext(), ip, act,SerialNum);
		    			}

		    			// Three posts run in order on the main thread: the permission toast when
		    			// resultFlg is not 1, then the rebuild, then the dismissal.
		    			handler.post(new Runnable() {
			    			public void run() {
				    			// Permission check
				    			int ret = put.getInt("resultFlg", 0);
				    			if(ret != 1){
		 		    			      Toast.makeText(getApplicationContext(), getString(R.string.r_msg_29), Toast.LENGTH_SHORT).show();
				    			}
								}
				    	});
		    			
		    			handler.post(new Runnable() {
			    			public void run() {
			    				// The rebuild runs even when resultFlg is not 1, so the list is
			    				// redrawn from whatever pref_remote then holds.
			    				onCreateUpdate();
			    			}
		    			});
			    		handler.post(new Runnable() {
			    			public void run() {
			    				wait.dismiss();
			    			}
		    			});
		    			
	    			}
	    		}).start();
	            break;
        }
    }

    /**
     * Back finishes with RESULT_OK and an empty intent, unlike home, which sets -2. The method
     * returns false for every key, including Back after finish has been called.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	Log.d(TAG,"onKeyDown Start");
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                break;
        }

        return false;
    }

    /**
     * After the base teardown, clears drawables and text from the list view tree through
     * cleanupView.
     */
    @Override
    protected void onDestroy() {
    	Log.d(TAG,"onDestroy Start");
        super.onDestroy();
        // findViewById must find mymenu_list here. A null view would reach setBackgroundDrawable
        // inside cleanupView and throw.
        cleanupView(findViewById(R.id.mymenu_list));
    }

    /**
     * Recursively clears images, progress and thumb drawables, text and backgrounds from a view
     * and all its descendants, depth first. ImageButton is tested before ImageView because it is a
     * subclass of ImageView. The argument must not be null.
     */
    public static final void cleanupView(View view) {
        if (view instanceof ImageButton) {
            ImageButton ib = (ImageButton)view;
            ib.setImageDrawable(null);
        } else if (view instanceof ImageView) {
            ImageView iv = (ImageView)view;
            iv.setImageDrawable(null);
        } else if (view instanceof SeekBar) {
            SeekBar sb = (SeekBar)view;
            sb.setProgressDrawable(null);
            sb.setThumb(null);
        } else if (view instanceof TextView) {
            TextView tv = (TextView)view;
            tv.setText(null);
        }
        // Every view, whatever its type, has its background cleared.
        view.setBackgroundDrawable(null);

        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            // The child count is read once before recursing. The cleanup adds and removes no
            // children, so the count stays valid throughout the loop.
            int count = vg.getChildCount();
            for (int i=0; i<count; i++) {
                cleanupView(vg.getChildAt(i));
            }
        }
    }
}
