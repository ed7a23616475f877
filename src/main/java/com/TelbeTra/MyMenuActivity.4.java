package com.TelbeTra;

import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.View;

/**
 * Settings screen whose items depend on the printer model. Values are copied from the remote
 * SharedPreferences into this app's keys. The model's menu XML is then inflated, and each item
 * found in it is wired to the shared click or change listener.
 */
public class MyMenuActivity extends PreferenceActivity implements View.OnClickListener {
	
    //  違うActivityのSharedPreferencesのデータを読み込む
    static SharedPreferences pref_remote;
    /**
     * Both fields are static, so every instance of this activity shares one reader and one editor,
     * and the last assignment wins. onCreateUpdate reads only through pref_remote and writes only
     * through sp_edit.
     */
    static SharedPreferences.Editor sp_edit;
    
    //  インクセット
    private String inkSet;
    
    //  機種コード取得
    private String SerialNum = "";
    
    //  Remoteドライバーのバージョン取得
    String remote_ver;

    //  リモートドライバー取得時の処理
	private void onCreateUpdate() { 
    	// Rebuilds the settings menu for the connected model. The first three characters of
    	// SerialNum choose one of four branches: HH1, HQ1, IO1 or HI3. The match is exact and
    	// case-sensitive. Any other prefix leaves the stored values and the menu unchanged, and
    	// setPrefSummary is not called. SerialNum must hold at least three characters, because
    	// substring(0, 3) throws StringIndexOutOfBoundsException on a shorter string, including
    	// the initial empty value. pref_remote and sp_edit must be assigned before this runs,
    	// since both are used without a null check. In the HH1 and HI3 branches remote_ver must be
    	// a decimal integer string, or Integer.parseInt throws NumberFormatException. Each branch
    	// ends with setPrefSummary, after the commit and after every item has been wired.
    	Log.d("MyMenuActivity", "onCreateUpdate Start");

    	//  TelbeTra アプリ側SharePreferenceのキー , リモート側SharePreferenceのキーの組
    	if(SerialNum.substring(0, 3).equals("HH1")){
    		
    		//  TelbeTra アプリ側SharePreferenceに登録
    		sp_edit.putString("r_UserType_Key",		pref_remote.getString("UserType", ""));
    		// These puts map each remote name to the local key "r_" + name + "_Key". For example,
    		// remote PrintMode goes to r_PrintMode_Key. A value missing on the remote side is
    		// stored as the empty string, overwriting any earlier local value.
    		sp_edit.putString("r_PrintMode_Key", 	pref_remote.getString("PrintMode", ""));    		
    		sp_edit.putString("r_Effect_Key", 		pref_remote.getString("Effect", ""));
    		sp_edit.putString("r_VacuumFan_Key",	pref_remote.getString("VacuumFan", ""));
    		sp_edit.putString("r_PlatenHeater_Key",	pref_remote.getString("PlatenHeater", ""));
    		sp_edit.putString("r_OverWriteCnt_Key",	pref_remote.getString("OverWriteCnt", ""));
    		sp_edit.putString("r_OverWriteWait_Key",pref_remote.getString("OverWriteWait", ""));
    		sp_edit.putString("r_HeadTravel_Key",	pref_remote.getString("HeadTravel", ""));
    		sp_edit.putString("r_HeaderDump_Key",	pref_remote.getString("HeaderDump", ""));
    		sp_edit.putString("r_CleaningMode_Key",	pref_remote.getString("CleaningMode", ""));
    		sp_edit.putString("r_WaitHeat_Key",		pref_remote.getString("WaitHeat", ""));    		
    		sp_edit.putString("r_StickCheck_Key",	pref_remote.getString("StickCheck", ""));    		
    		sp_edit.putString("r_ObliqueCheck_Key", pref_remote.getString("ObliqueCheck", ""));
    		// StartFeed is copied only when the remote version is 6 or higher. Below that,
    		// r_StartFeed_Key keeps whatever value it already held locally. For example,
    		// remote_ver "5" skips the copy and disables the menu item further down, while "6"
    		// copies the value and enables the item.
    		if(Integer.parseInt(remote_ver) >= 6){
    		    sp_edit.putString("r_StartFeed_Key",	pref_remote.getString("StartFeed", ""));    		
    		}
    		
	    	// commit writes synchronously and comes before the menu is inflated below, so the
	    	// copied values are already stored when the items are added. Its boolean result is not
	    	// checked.
	    	sp_edit.commit();

	        //*****************************
	        //  設定する機種の表示メニュー内容をModel専用のものにする
	        //*****************************
	        // メニュー内のすべて消去
	        clearPreferences();
	        // 表示メニューを設定
	        addPreferencesFromResource(R.layout.mymenu_row_628);
	        
	        //*****************************
	        //  以下 各Preferenceに対するイベントリスナー登録
	        //  表示するものだけ
	        //*****************************
	        		
	        //  プリンターの種類
	        try {
	        	// findPreference sees only the items of the menu inflated just above. A key absent
	        	// from this model's XML returns null and the item is skipped. The cast sits inside
	        	// the try, so an entry that is not a ListPreference throws ClassCastException,
	        	// which is caught. Only the stack trace is printed, and the remaining items are
	        	// still wired. The same pattern repeats for every list item in all four branches.
	        	ListPreference lp = (ListPreference) this.getPreferenceScreen().findPreference("r_UserType_Key");
	    		if (lp != null) {
		    	 	lp.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp.setEnabled(true);
		    	 	// Called directly with the remote value, because registering the listener does
		    	 	// not invoke it. A value missing on the remote side is passed as the empty
		    	 	// string. Anything this call throws is caught by the surrounding catch.
		    	 	listPreference_OnPreferenceChange(lp, pref_remote.getString("UserType", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  印刷モード
	        try {
	        	ListPreference lp2 = (ListPreference) this.getPreferenceScreen().findPreference("r_PrintMode_Key");
	    		if (lp2 != null) {
	    			lp2.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp2.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp2, pref_remote.getString("PrintMode", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  Effect
	        try {
	        	ListPreference lp3 = (ListPreference) this.getPreferenceScreen().findPreference("r_Effect_Key");
	    		if (lp3 != null) {
	    			lp3.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp3.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp3, pref_remote.getString("Effect", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  送り込み調整
    		Preference pf = (Preference) this.getPreferenceScreen().findPreference("r_PF_Adjust_Key");
    		// Click-only items need no cast and no try. Only a missing key is guarded, by the null
    		// check.
    		if (pf != null) {
    			pf.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf.setEnabled(true);
    		}
	    	
	        //  Vacuum Fan
	        try {
	        	ListPreference lp4 = (ListPreference) this.getPreferenceScreen().findPreference("r_VacuumFan_Key");
	    		if (lp4 != null) {
	    			lp4.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp4.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp4, pref_remote.getString("VacuumFan", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  媒体設定
    		Preference pf0_3 = (Preference) this.getPreferenceScreen().findPreference("r_MediaSetting_Key");
    		if (pf0_3 != null) {
    			pf0_3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf0_3.setEnabled(true);
    		}
	        //  初期化 ユーザータイプ
	    	Preference pf6 = (Preference) this.getPreferenceScreen().findPreference("r_Init_Key");
    		if (pf6 != null) {
    			// The title is built at runtime from two string resources joined by one space: the
    			// user type first, then the init text. It replaces any title from the XML, so it
    			// has to run after addPreferencesFromResource.
    			pf6.setTitle(getString(R.string.r_UserType) + " " + getString(R.string.r_Init));
    			pf6.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf6.setEnabled(true);
    		}
	    	    
	        //  Platen Heater
    		Preference pf1 = (Preference) this.getPreferenceScreen().findPreference("r_PlatenHeater_Key");
    		if (pf1 != null) {
    			pf1.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf1.setEnabled(true);
    		}
    		
    		//  すべて上書き重ね打ち 回数
    		Preference pf2 = (Preference) this.getPreferenceScreen().findPreference("r_OverWriteCnt_Key");
    		if (pf2 != null) {
    			pf2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf2.setEnabled(true);
    		}
    		
    		//  すべて上書き重ね打ち 待ち時間
    		Preference pf3 = (Preference) this.getPreferenceScreen().findPreference("r_OverWriteWait_Key");
    		if (pf3 != null) {
    			pf3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf3.setEnabled(true);
    		}
    		
	        //  Header Travel
	        try {
	        	ListPreference lp5 = (ListPreference) this.getPreferenceScreen().findPreference("r_HeadTravel_Key");
	    		if (lp5 != null) {
	    			lp5.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp5.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp5, pref_remote.getString("HeadTravel", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	    	
	        //  Header Dump
	        try {
	        	ListPreference lp6 = (ListPreference) this.getPreferenceScreen().findPreference("r_HeaderDump_Key");
	    		if (lp6 != null) {
	    			lp6.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp6.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp6, pref_remote.getString("HeaderDump", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  Flashing
    		Preference pf4 = (Preference) this.getPreferenceScreen().findPreference("r_Flashing_Key");
    		if (pf4 != null) {
    			pf4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf4.setEnabled(true);
    		}
	    	
	        //  Cleaning Mode
	        try {
	        	ListPreference lp7 = (ListPreference) this.getPreferenceScreen().findPreference("r_CleaningMode_Key");
	    		if (lp7 != null) {
	    			lp7.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp7.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp7, pref_remote.getString("CleaningMode", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	    	//  自動ヘッドクリーニング
	    	Preference pf5 = (Preference) this.getPreferenceScreen().findPreference("r_AutoCleaning_Key");
	        if (pf5 != null) {
	        	pf5.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf5.setEnabled(true);
	        }
	        
	    	//  PaperOutPut
	    	Preference pf7 = (Preference) this.getPreferenceScreen().findPreference("r_PaperOutPut_Key");
	        if (pf7 != null) {
	        	pf7.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf7.setEnabled(true);
	        }
	    	
	    	//  CutType
	    	Preference pf8 = (Preference) this.getPreferenceScreen().findPreference("r_CutType_Key");
	        if (pf8 != null) {
	        	pf8.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf8.setEnabled(true);
	        }
	        
	        //  Wait Heat
	        Preference pf9 = (Preference) this.getPreferenceScreen().findPreference("r_WaitHeat_Key");
	        if (pf9 != null) {
	        	pf9.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf9.setEnabled(true);
	        }
	        
	        //  STICKING CHECK
	        try {
	        	ListPreference lp10 = (ListPreference) this.getPreferenceScreen().findPreference("r_StickCheck_Key");
	    		if (lp10 != null) {
	    			lp10.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
	    			lp10.setEnabled(true);
	    			listPreference_OnPreferenceChange(lp10, pref_remote.getString("StickCheck", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  Oblique CHECK
	        try {
	        	ListPreference lp11 = (ListPreference) this.getPreferenceScreen().findPreference("r_ObliqueCheck_Key");
	    		if (lp11 != null) {
	    			lp11.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
	    			lp11.setEnabled(true);
	    			listPreference_OnPreferenceChange(lp11, pref_remote.getString("ObliqueCheck", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  ロールペーパ設置
	        Preference pfa0 = (Preference) this.getPreferenceScreen().findPreference("r_RolledPaperSet_Key");
	        if (pfa0 != null) {
	        	pfa0.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pfa0.setEnabled(true);
	        }
	        
	        //  紙送り開始
	        Preference pfa1 = (Preference) this.getPreferenceScreen().findPreference("r_StartFeed_Key");
	        if (pfa1 != null) {
	        	// Below version 6 the item is disabled and given no click listener, matching the
	        	// copy that was skipped above. The HQ1 and IO1 branches copy and enable StartFeed
	        	// with no version check.
	        	if(Integer.parseInt(remote_ver) < 6){
	        		pfa1.setEnabled(false);
	        	}else{
	        		pfa1.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        		pfa1.setEnabled(true);
	        	}	        	
	        }

	        //*****************************
	        //  Nozzle Check
	        //*****************************
	        
	        //  初期化(すべて 表示単位 0)
	    	Preference pfN0 = (Preference)getPreferenceScreen().findPreference("r_InitAll_0_Key");
	        if (pfN0 != null) {
	        	// The init, test-print and maintenance titles follow one pattern: category string,
	        	// a space, then item string. For example, r_Init + " " + r_InitAll_0.
	        	pfN0.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_0));
	    		pfN0.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	    		pfN0.setEnabled(true);
	        }
	        //  初期化(すべて 表示単位 3)
	    	Preference pfN3 = (Preference)getPreferenceScreen().findPreference("r_InitAll_3_Key");
	        if (pfN3 != null) {
	        	pfN3.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_3));
	    		pfN3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	    		pfN3.setEnabled(true);
	        }
	        //  初期化(すべて 表示単位 4)
	    	Preference pfN4 = (Preference)getPreferenceScreen().findPreference("r_InitAll_4_Key");
	        if (pfN4 != null) {
	        	pfN4.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_4));
	    		pfN4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	    		pfN4.setEnabled(true);
	        }
	        //  ノズルチェックプリント
	        Preference pf0 = (Preference) this.getPreferenceScreen().findPreference("r_NozzleCheck_Key");
	        if (pf0 != null) {
	        	pf0.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck));
	        	pf0.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf0.setEnabled(true);
	        }
	    	        
	        //  モードプリント
	        Preference pf00 = (Preference) this.getPreferenceScreen().findPreference("r_ModePrint_Key");
	        if (pf00 != null) {
	        	pf00.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_ModePrint));
	        	pf00.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf00.setEnabled(true);
	        }
	        //  セットアップリスト
	        Preference pf00_2 = (Preference) this.getPreferenceScreen().findPreference("r_SetupList_Key");
	        if (pf00_2 != null) {
	        	pf00_2.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_SetupList));
	        	pf00_2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf00_2.setEnabled(true);
	        }
	        //  パレットプリント
	        Preference pf00_3 = (Preference) this.getPreferenceScreen().findPreference("r_Palette_Key");
	        if (pf00_3 != null) {
	        	pf00_3.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_Palette));
	        	pf00_3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf00_3.setEnabled(true);
	        }

	        //  清掃
	        Preference pf1_1 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_1_Key");
	        if (pf1_1 != null) {
	        	pf1_1.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_1));
	        	pf1_1.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_1.setEnabled(true);
	        }
	        //  キャッピング
	        Preference pf1_2 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_2_Key");
	        if (pf1_2 != null) {
	        	pf1_2.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_2));
	        	pf1_2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_2.setEnabled(true);
	        }
	        //  パージ
	        Preference pf1_3 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_3_Key");
	        if (pf1_3 != null) {
	        	pf1_3.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_3));
	        	pf1_3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_3.setEnabled(true);
	        }
	        //  ハードクリーニング
	        Preference pf1_4 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_4_Key");
	        if (pf1_4 != null) {
	        	pf1_4.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_4));
	        	pf1_4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_4.setEnabled(true);
	        }
	        //  ブローイング
	        Preference pf1_5 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_5_Key");
	        if (pf1_5 != null) {
	        	pf1_5.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_5));
	        	pf1_5.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_5.setEnabled(true);
	        }
	        //  ワイピング
	        Preference pf1_7 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_8_Key");
	        // The variable is named pf1_7, but the key and title string are Cleaning_8. Go by the
	        // key.
	        if (pf1_7 != null) {
	        	pf1_7.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_8));
	        	pf1_7.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_7.setEnabled(true);
	        }
	        //  プリンター状態
	        Preference pfStatus = (Preference) this.getPreferenceScreen().findPreference("r_PrinterStatus_Key");
	        if (pfStatus != null) {
	        	pfStatus.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pfStatus.setEnabled(true);
	        }
	        //  スリープモード
	        Preference pfSleep = (Preference) this.getPreferenceScreen().findPreference("r_SleepMode_Key");
	        if (pfSleep != null) {
	        	pfSleep.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pfSleep.setEnabled(true);
	        }
	        //  プリンタ制御
	        Preference pfCtl = (Preference) this.getPreferenceScreen().findPreference("r_PrinterCtl_Key");
	        if (pfCtl != null) {
	        	pfCtl.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pfCtl.setEnabled(true);
	        }
	        
	        //  設定画面への表示内容を選択肢表示
	        setPrefSummary();
        }
    	else if(SerialNum.substring(0, 3).equals("HQ1")){
    		
    		//  TelbeTra アプリ側SharePreferenceに登録
    		sp_edit.putString("r_UserType_Key",		pref_remote.getString("UserType", ""));
    		sp_edit.putString("r_PrintMode_Key", 	pref_remote.getString("PrintMode", ""));    		
    		sp_edit.putString("r_Effect_Key", 		pref_remote.getString("Effect", ""));
    		sp_edit.putString("r_VacuumFan_Key",	pref_remote.getString("VacuumFan", ""));
    		sp_edit.putString("r_PlatenHeater_Key",	pref_remote.getString("PlatenHeater", ""));
    		sp_edit.putString("r_OverWriteCnt_Key",	pref_remote.getString("OverWriteCnt", ""));
    		sp_edit.putString("r_OverWriteWait_Key",pref_remote.getString("OverWriteWait", ""));
    		sp_edit.putString("r_HeadTravel_Key",	pref_remote.getString("HeadTravel", ""));
    		sp_edit.putString("r_HeaderDump_Key",	pref_remote.getString("HeaderDump", ""));
    		sp_edit.putString("r_CleaningMode_Key",	pref_remote.getString("CleaningMode", ""));
    		sp_edit.putString("r_WaitHeat_Key",		pref_remote.getString("WaitHeat", ""));    		
    		sp_edit.putString("r_StickCheck_Key",	pref_remote.getString("StickCheck", ""));    		
    		sp_edit.putString("r_ObliqueCheck_Key", pref_remote.getString("ObliqueCheck", ""));
    		sp_edit.putString("r_StartFeed_Key",	pref_remote.getString("StartFeed", ""));
    		// White maintenance is copied only when inkSet is "6" or "8". For other ink sets,
    		// r_WhiteMaintenance_Key keeps its previous local value. inkSet must be non-null here,
    		// because equals is called on it.
    		if(inkSet.equals("6") || inkSet.equals("8")){
    			sp_edit.putString("r_WhiteMaintenance_Key",	pref_remote.getString("WhiteMaintenance", ""));
    		}
    		
    		// Same as in the HH1 branch: a synchronous commit before the menu is inflated, with
    		// the result unchecked.
    		sp_edit.commit();
	    	
	        //*****************************
	        //  設定する機種の表示メニュー内容をModel専用のものにする
	        //*****************************
	        // メニュー内のすべて消去
	        clearPreferences();
	        // 表示メニューを設定
	        addPreferencesFromResource(R.layout.mymenu_row_628x);
	        
	        //*****************************
	        //  以下 各Preferenceに対するイベントリスナー登録
	        //  表示するものだけ
	        //*****************************
	        		
	        //  プリンターの種類
	        try {
	        	ListPreference lp = (ListPreference) this.getPreferenceScreen().findPreference("r_UserType_Key");
	    		if (lp != null) {
		    	 	lp.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp, pref_remote.getString("UserType", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  印刷モード
	        try {
	        	ListPreference lp2 = (ListPreference) this.getPreferenceScreen().findPreference("r_PrintMode_Key");
	    		if (lp2 != null) {
	    			lp2.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp2.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp2, pref_remote.getString("PrintMode", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  Effect
	        try {
	        	ListPreference lp3 = (ListPreference) this.getPreferenceScreen().findPreference("r_Effect_Key");
	    		if (lp3 != null) {
	    			lp3.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp3.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp3, pref_remote.getString("Effect", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  送り込み調整
    		Preference pf = (Preference) this.getPreferenceScreen().findPreference("r_PF_Adjust_Key");
    		if (pf != null) {
    			pf.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf.setEnabled(true);
    		}
	    	
	        //  Vacuum Fan
	        try {
	        	ListPreference lp4 = (ListPreference) this.getPreferenceScreen().findPreference("r_VacuumFan_Key");
	    		if (lp4 != null) {
	    			lp4.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp4.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp4, pref_remote.getString("VacuumFan", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  媒体設定
    		Preference pf0_3 = (Preference) this.getPreferenceScreen().findPreference("r_MediaSetting_Key");
    		if (pf0_3 != null) {
    			pf0_3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf0_3.setEnabled(true);
    		}
	        
    		//  初期化 ユーザータイプ
	    	Preference pf6 = (Preference) this.getPreferenceScreen().findPreference("r_Init_Key");
    		if (pf6 != null) {
    			pf6.setTitle(getString(R.string.r_UserType) + " " + getString(R.string.r_Init));
    			pf6.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf6.setEnabled(true);
    		}
    		
	        //  Platen Heater
    		Preference pf1 = (Preference) this.getPreferenceScreen().findPreference("r_PlatenHeater_Key");
    		if (pf1 != null) {
    			pf1.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf1.setEnabled(true);
    		}
    		
    		//  すべて上書き重ね打ち 回数
    		Preference pf2 = (Preference) this.getPreferenceScreen().findPreference("r_OverWriteCnt_Key");
    		if (pf2 != null) {
    			pf2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf2.setEnabled(true);
    		}
    		
    		//  すべて上書き重ね打ち 待ち時間
    		Preference pf3 = (Preference) this.getPreferenceScreen().findPreference("r_OverWriteWait_Key");
    		if (pf3 != null) {
    			pf3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf3.setEnabled(true);
    		}
    		
	        //  Header Travel
	        try {
	        	ListPreference lp5 = (ListPreference) this.getPreferenceScreen().findPreference("r_HeadTravel_Key");
	    		if (lp5 != null) {
	    			lp5.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp5.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp5, pref_remote.getString("HeadTravel", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	    	
	        //  Header Dump
	        try {
	        	ListPreference lp6 = (ListPreference) this.getPreferenceScreen().findPreference("r_HeaderDump_Key");
	    		if (lp6 != null) {
	    			lp6.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp6.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp6, pref_remote.getString("HeaderDump", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  Flashing
    		Preference pf4 = (Preference) this.getPreferenceScreen().findPreference("r_Flashing_Key");
    		if (pf4 != null) {
    			pf4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf4.setEnabled(true);
    		}
	    	
	        //  Cleaning Mode
	        try {
	        	ListPreference lp7 = (ListPreference) this.getPreferenceScreen().findPreference("r_CleaningMode_Key");
	    		if (lp7 != null) {
	    			lp7.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp7.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp7, pref_remote.getString("CleaningMode", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	    	//  自動ヘッドクリーニング
	    	Preference pf5 = (Preference) this.getPreferenceScreen().findPreference("r_AutoCleaning_Key");
	        if (pf5 != null) {
	        	pf5.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf5.setEnabled(true);
	        }
	        
	    	//  PaperOutPut
	    	Preference pf7 = (Preference) this.getPreferenceScreen().findPreference("r_PaperOutPut_Key");
	        if (pf7 != null) {
	        	pf7.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf7.setEnabled(true);
	        }
	    	
	    	//  CutType
	    	Preference pf8 = (Preference) this.getPreferenceScreen().findPreference("r_CutType_Key");
	        if (pf8 != null) {
	        	pf8.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf8.setEnabled(true);
	        }
	        
	        //  Wait Heat
	        Preference pf9 = (Preference) this.getPreferenceScreen().findPreference("r_WaitHeat_Key");
	        if (pf9 != null) {
	        	pf9.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf9.setEnabled(true);
	        }
	        
	        //  STICKING CHECK
	        try {
	        	ListPreference lp10 = (ListPreference) this.getPreferenceScreen().findPreference("r_StickCheck_Key");
	    		if (lp10 != null) {
	    			lp10.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
	    			lp10.setEnabled(true);
	    			listPreference_OnPreferenceChange(lp10, pref_remote.getString("StickCheck", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  Oblique CHECK
	        try {
	        	ListPreference lp11 = (ListPreference) this.getPreferenceScreen().findPreference("r_ObliqueCheck_Key");
	    		if (lp11 != null) {
	    			lp11.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
	    			lp11.setEnabled(true);
	    			listPreference_OnPreferenceChange(lp11, pref_remote.getString("ObliqueCheck", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  ロールペーパ設置
	        Preference pfa0 = (Preference) this.getPreferenceScreen().findPreference("r_RolledPaperSet_Key");
	        if (pfa0 != null) {
	        	pfa0.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pfa0.setEnabled(true);
	        }
	        
	        //  紙送り開始
	        Preference pfa1 = (Preference) this.getPreferenceScreen().findPreference("r_StartFeed_Key");
	        // In this model StartFeed is enabled with no remote version check.
	        if (pfa1 != null) {
	        	pfa1.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pfa1.setEnabled(true);
	        }
	        
	        //  WhiteMaintenance
	        if(inkSet.equals("6") || inkSet.equals("8")){
	        	try {
		        	ListPreference lp12 = (ListPreference) this.getPreferenceScreen().findPreference("r_WhiteMaintenance_Key");
		    		if (lp12 != null) {
		    			lp12.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			    	 	lp12.setEnabled(true);
			    	 	listPreference_OnPreferenceChange(lp12, pref_remote.getString("WhiteMaintenance", ""));
		    		}
		        } catch (RuntimeException e) {		 
		        	e.printStackTrace();
		        }
	        }	        

	        //*****************************
	        //  Nozzle Check
	        //*****************************
	        
	        //  初期化(すべて 表示単位 0)
	    	Preference pfN0 = (Preference)getPreferenceScreen().findPreference("r_InitAll_0_Key");
	        if (pfN0 != null) {
	        	pfN0.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_0));
	    		pfN0.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	    		pfN0.setEnabled(true);
	        }
	        //  初期化(すべて 表示単位 3)
	    	Preference pfN3 = (Preference)getPreferenceScreen().findPreference("r_InitAll_3_Key");
	        if (pfN3 != null) {
	        	pfN3.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_3));
	    		pfN3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	    		pfN3.setEnabled(true);
	        }
	        //  初期化(すべて 表示単位 4)
	    	Preference pfN4 = (Preference)getPreferenceScreen().findPreference("r_InitAll_4_Key");
	        if (pfN4 != null) {
	        	pfN4.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_4));
	    		pfN4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	    		pfN4.setEnabled(true);
	        }
	        //  ノズルチェックプリント
	        Preference pf0 = (Preference) this.getPreferenceScreen().findPreference("r_NozzleCheck_Key");
	        if (pf0 != null) {
	        	pf0.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck));
	        	pf0.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf0.setEnabled(true);
	        }
	        
	        //  ノズルチェックプリントB
	        Preference pf0_2 = (Preference) this.getPreferenceScreen().findPreference("r_NozzleCheckB_Key");
	        if (pf0_2 != null) {
	        	// For ink sets other than "6" and "8", the item, if present, gets no title, no
	        	// listener and no setEnabled call, so it stays as the XML defines it.
	        	if(inkSet.equals("6") || inkSet.equals("8")){
		        	pf0_2.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck_B));
		        	pf0_2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
		        	pf0_2.setEnabled(true);
	        	}
	        }
	    	        
	        //  モードプリント
	        Preference pf00_Mode = (Preference) this.getPreferenceScreen().findPreference("r_ModePrint_Key");
	        if (pf00_Mode != null) {
	        	pf00_Mode.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_ModePrint));
	        	pf00_Mode.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf00_Mode.setEnabled(true);
	        }
	        //  セットアップリスト
	        Preference pf00_2_SetupList = (Preference) this.getPreferenceScreen().findPreference("r_SetupList_Key");
	        if (pf00_2_SetupList != null) {
	        	pf00_2_SetupList.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_SetupList));
	        	pf00_2_SetupList.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf00_2_SetupList.setEnabled(true);
	        }
	        //  パレットプリント
	        Preference pf00_3_palette = (Preference) this.getPreferenceScreen().findPreference("r_Palette_Key");
	        if (pf00_3_palette != null) {
	        	pf00_3_palette.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_Palette));
	        	pf00_3_palette.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf00_3_palette.setEnabled(true);
	        }

	        //  清掃
	        Preference pf1_1 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_1_Key");
	        if (pf1_1 != null) {
	        	pf1_1.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_1));
	        	pf1_1.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_1.setEnabled(true);
	        }
	        //  キャッピング
	        Preference pf1_2 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_2_Key");
	        if (pf1_2 != null) {
	        	pf1_2.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_2));
	        	pf1_2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_2.setEnabled(true);
	        }
	        //  パージ
	        Preference pf1_3 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_3_Key");
	        if (pf1_3 != null) {
	        	pf1_3.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_3));
	        	pf1_3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_3.setEnabled(true);
	        }
	        //  ハードクリーニング
	        Preference pf1_4 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_4_Key");
	        if (pf1_4 != null) {
	        	pf1_4.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_4));
	        	pf1_4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_4.setEnabled(true);
	        }
	        // This is the same Cleaning_5 item as in the other models, titled from r_Maintenance
	        // and r_Cleaning_5.
	        Preference pf1_5 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_5_Key");
	        if (pf1_5 != null) {
	        	pf1_5.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_5));
	        	pf1_5.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_5.setEnabled(true);
	        }
	        // This is the same Cleaning_8 item as in the other models.
	        Preference pf1_8 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_8_Key");
	        if (pf1_8 != null) {
	        	pf1_8.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_8));
	        	pf1_8.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_8.setEnabled(true);
	        }

	        //  プリンター状態
	        Preference pfStatus = (Preference) this.getPreferenceScreen().findPreference("r_PrinterStatus_Key");
	        if (pfStatus != null) {
	        	pfStatus.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pfStatus.setEnabled(true);
	        }
	        //  スリープモード
	        Preference pfSleep = (Preference) this.getPreferenceScreen().findPreference("r_SleepMode_Key");
	        if (pfSleep != null) {
	        	pfSleep.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pfSleep.setEnabled(true);
	        }
	        //  プリンタ制御
	        Preference pfCtl = (Preference) this.getPreferenceScreen().findPreference("r_PrinterCtl_Key");
	        if (pfCtl != null) {
	        	pfCtl.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pfCtl.setEnabled(true);
	        }
	        
	        //  設定画面への表示内容を選択肢表示
	        setPrefSummary();
	    }
    	else if(SerialNum.substring(0, 3).equals("IO1")){
    		
    		//  TelbeTra アプリ側SharePreferenceに登録
    		sp_edit.putString("r_UserType_Key",		pref_remote.getString("UserType", ""));
    		sp_edit.putString("r_PrintMode_Key", 	pref_remote.getString("PrintMode", ""));    		
    		sp_edit.putString("r_Effect_Key", 		pref_remote.getString("Effect", ""));
    		sp_edit.putString("r_VacuumFan_Key",	pref_remote.getString("VacuumFan", ""));
    		sp_edit.putString("r_PlatenHeater_Key",	pref_remote.getString("PlatenHeater", ""));
    		sp_edit.putString("r_OverWriteCnt_Key",	pref_remote.getString("OverWriteCnt", ""));
    		sp_edit.putString("r_OverWriteWait_Key",pref_remote.getString("OverWriteWait", ""));
    		sp_edit.putString("r_HeadTravel_Key",	pref_remote.getString("HeadTravel", ""));
    		sp_edit.putString("r_HeaderDump_Key",	pref_remote.getString("HeaderDump", ""));
    		sp_edit.putString("r_CleaningMode_Key",	pref_remote.getString("CleaningMode", ""));
    		sp_edit.putString("r_WaitHeat_Key",		pref_remote.getString("WaitHeat", ""));    		
    		sp_edit.putString("r_StickCheck_Key",	pref_remote.getString("StickCheck", ""));    		
    		sp_edit.putString("r_ObliqueCheck_Key", pref_remote.getString("ObliqueCheck", ""));
    		sp_edit.putString("r_StartFeed_Key",	pref_remote.getString("StartFeed", ""));
    		// This is the one pair whose names break the pattern: the local r_HeaterAutoOff_Key
    		// takes the remote AutoOff value.
    		sp_edit.putString("r_HeaterAutoOff_Key",	pref_remote.getString("AutoOff", ""));
    		
    		// Synchronous commit before the menu is inflated, as in the other branches.
    		sp_edit.commit();
	    	
	        //*****************************
	        //  設定する機種の表示メニュー内容をModel専用のものにする
	        //*****************************
	        // メニュー内のすべて消去
	        clearPreferences();
	        // 表示メニューを設定
	        addPreferencesFromResource(R.layout.mymenu_row_628mp);
	        
	        //*****************************
	        //  以下 各Preferenceに対するイベントリスナー登録
	        //  表示するものだけ
	        //*****************************
	        		
	        //  プリンターの種類
	        try {
	        	ListPreference lp = (ListPreference) this.getPreferenceScreen().findPreference("r_UserType_Key");
	    		if (lp != null) {
		    	 	lp.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp, pref_remote.getString("UserType", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  印刷モード
	        try {
	        	ListPreference lp2 = (ListPreference) this.getPreferenceScreen().findPreference("r_PrintMode_Key");
	    		if (lp2 != null) {
	    			lp2.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp2.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp2, pref_remote.getString("PrintMode", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  Effect
	        try {
	        	ListPreference lp3 = (ListPreference) this.getPreferenceScreen().findPreference("r_Effect_Key");
	    		if (lp3 != null) {
	    			lp3.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp3.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp3, pref_remote.getString("Effect", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  送り込み調整
    		Preference pf = (Preference) this.getPreferenceScreen().findPreference("r_PF_Adjust_Key");
    		if (pf != null) {
    			pf.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf.setEnabled(true);
    		}
	    	
	        //  Vacuum Fan
	        try {
	        	ListPreference lp4 = (ListPreference) this.getPreferenceScreen().findPreference("r_VacuumFan_Key");
	    		if (lp4 != null) {
	    			lp4.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp4.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp4, pref_remote.getString("VacuumFan", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  媒体設定
    		Preference pf0_3 = (Preference) this.getPreferenceScreen().findPreference("r_MediaSetting_Key");
    		if (pf0_3 != null) {
    			pf0_3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf0_3.setEnabled(true);
    		}
	        
    		//  初期化 ユーザータイプ
	    	Preference pf6 = (Preference) this.getPreferenceScreen().findPreference("r_Init_Key");
    		if (pf6 != null) {
    			pf6.setTitle(getString(R.string.r_UserType) + " " + getString(R.string.r_Init));
    			pf6.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf6.setEnabled(true);
    		}
    		
	        //  Platen Heater
    		Preference pf1 = (Preference) this.getPreferenceScreen().findPreference("r_PlatenHeater_Key");
    		if (pf1 != null) {
    			pf1.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf1.setEnabled(true);
    		}
    		
    		//  すべて上書き重ね打ち 回数
    		Preference pf2 = (Preference) this.getPreferenceScreen().findPreference("r_OverWriteCnt_Key");
    		if (pf2 != null) {
    			pf2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf2.setEnabled(true);
    		}
    		
    		//  すべて上書き重ね打ち 待ち時間
    		Preference pf3 = (Preference) this.getPreferenceScreen().findPreference("r_OverWriteWait_Key");
    		if (pf3 != null) {
    			pf3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf3.setEnabled(true);
    		}
    		
	        //  Header Travel
	        try {
	        	ListPreference lp5 = (ListPreference) this.getPreferenceScreen().findPreference("r_HeadTravel_Key");
	    		if (lp5 != null) {
	    			lp5.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp5.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp5, pref_remote.getString("HeadTravel", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	    	
	        //  Header Dump
	        try {
	        	ListPreference lp6 = (ListPreference) this.getPreferenceScreen().findPreference("r_HeaderDump_Key");
	    		if (lp6 != null) {
	    			lp6.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp6.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp6, pref_remote.getString("HeaderDump", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  Flashing
    		Preference pf4 = (Preference) this.getPreferenceScreen().findPreference("r_Flashing_Key");
    		if (pf4 != null) {
    			pf4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf4.setEnabled(true);
    		}
	    	
	        //  Cleaning Mode
	        try {
	        	ListPreference lp7 = (ListPreference) this.getPreferenceScreen().findPreference("r_CleaningMode_Key");
	    		if (lp7 != null) {
	    			lp7.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp7.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp7, pref_remote.getString("CleaningMode", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	    	//  自動ヘッドクリーニング
	    	Preference pf5 = (Preference) this.getPreferenceScreen().findPreference("r_AutoCleaning_Key");
	        if (pf5 != null) {
	        	pf5.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf5.setEnabled(true);
	        }
	        
	    	//  PaperOutPut
	    	Preference pf7 = (Preference) this.getPreferenceScreen().findPreference("r_PaperOutPut_Key");
	        if (pf7 != null) {
	        	pf7.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf7.setEnabled(true);
	        }
	    	
	    	//  CutType
	    	Preference pf8 = (Preference) this.getPreferenceScreen().findPreference("r_CutType_Key");
	        if (pf8 != null) {
	        	pf8.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf8.setEnabled(true);
	        }
	        
	        //  Wait Heat
	        Preference pf9 = (Preference) this.getPreferenceScreen().findPreference("r_WaitHeat_Key");
	        if (pf9 != null) {
	        	pf9.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf9.setEnabled(true);
	        }
	        
	        //  STICKING CHECK
	        try {
	        	ListPreference lp10 = (ListPreference) this.getPreferenceScreen().findPreference("r_StickCheck_Key");
	    		if (lp10 != null) {
	    			lp10.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
	    			lp10.setEnabled(true);
	    			listPreference_OnPreferenceChange(lp10, pref_remote.getString("StickCheck", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  Oblique CHECK
	        try {
	        	ListPreference lp11 = (ListPreference) this.getPreferenceScreen().findPreference("r_ObliqueCheck_Key");
	    		if (lp11 != null) {
	    			lp11.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
	    			lp11.setEnabled(true);
	    			listPreference_OnPreferenceChange(lp11, pref_remote.getString("ObliqueCheck", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  ロールペーパ設置
	        Preference pfa0 = (Preference) this.getPreferenceScreen().findPreference("r_RolledPaperSet_Key");
	        if (pfa0 != null) {
	        	pfa0.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pfa0.setEnabled(true);
	        }
	        
	        //  紙送り開始
	        Preference pfa1 = (Preference) this.getPreferenceScreen().findPreference("r_StartFeed_Key");
	        // StartFeed is enabled here with no remote version check, as in HQ1.
	        if (pfa1 != null) {
	        	pfa1.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pfa1.setEnabled(true);
	        }
	        
	        //  AutoOff
	        try {
	        	// Reads the remote AutoOff value, the same source used for r_HeaterAutoOff_Key in
	        	// the copy above.
	        	ListPreference lpAutoOff = (ListPreference) this.getPreferenceScreen().findPreference("r_HeaterAutoOff_Key");
	    		if (lpAutoOff != null) {
	    			lpAutoOff.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
	    			lpAutoOff.setEnabled(true);
	    			listPreference_OnPreferenceChange(lpAutoOff, pref_remote.getString("AutoOff", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }

	        //*****************************
	        //  Nozzle Check
	        //*****************************
	        
	        //  初期化(すべて 表示単位 0)
	    	Preference pfN0 = (Preference)getPreferenceScreen().findPreference("r_InitAll_0_Key");
	        if (pfN0 != null) {
	        	pfN0.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_0));
	    		pfN0.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	    		pfN0.setEnabled(true);
	        }
	        //  初期化(すべて 表示単位 3)
	    	Preference pfN3 = (Preference)getPreferenceScreen().findPreference("r_InitAll_3_Key");
	        if (pfN3 != null) {
	        	pfN3.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_3));
	    		pfN3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	    		pfN3.setEnabled(true);
	        }
	        //  初期化(すべて 表示単位 4)
	    	Preference pfN4 = (Preference)getPreferenceScreen().findPreference("r_InitAll_4_Key");
	        if (pfN4 != null) {
	        	pfN4.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_4));
	    		pfN4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	    		pfN4.setEnabled(true);
	        }
	        //  ノズルチェックプリント
	        Preference pf0 = (Preference) this.getPreferenceScreen().findPreference("r_NozzleCheck_Key");
	        if (pf0 != null) {
	        	pf0.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck));
	        	pf0.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf0.setEnabled(true);
	        }

	        //  ノズルチェックプリントB
	        Preference pf0_2 = (Preference) this.getPreferenceScreen().findPreference("r_NozzleCheckB_Key");
	        if (pf0_2 != null) {
	        	// In this model the B nozzle check is wired only for ink set "2", a different test
	        	// from the HQ1 branch. inkSet must be non-null here.
	        	if(inkSet.equals("2")){
	        		pf0_2.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck_B));
	        		pf0_2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        		pf0_2.setEnabled(true);
	        	}
	        }
	        
	        //  モードプリント
	        Preference pf00 = (Preference) this.getPreferenceScreen().findPreference("r_ModePrint_Key");
	        if (pf00 != null) {
	        	pf00.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_ModePrint));
	        	pf00.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf00.setEnabled(true);
	        }
	        //  セットアップリスト
	        Preference pf00_2 = (Preference) this.getPreferenceScreen().findPreference("r_SetupList_Key");
	        if (pf00_2 != null) {
	        	pf00_2.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_SetupList));
	        	pf00_2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf00_2.setEnabled(true);
	        }
	        //  パレットプリント
	        Preference pf00_3 = (Preference) this.getPreferenceScreen().findPreference("r_Palette_Key");
	        if (pf00_3 != null) {
	        	pf00_3.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_Palette));
	        	pf00_3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf00_3.setEnabled(true);
	        }

	        //  清掃
	        Preference pf1_1 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_1_Key");
	        if (pf1_1 != null) {
	        	pf1_1.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_1));
	        	pf1_1.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_1.setEnabled(true);
	        }
	        //  キャッピング
	        Preference pf1_2 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_2_Key");
	        if (pf1_2 != null) {
	        	pf1_2.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_2));
	        	pf1_2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_2.setEnabled(true);
	        }
	        //  パージ
	        Preference pf1_3 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_3_Key");
	        if (pf1_3 != null) {
	        	pf1_3.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_3));
	        	pf1_3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_3.setEnabled(true);
	        }
	        //  ハードクリーニング
	        Preference pf1_4 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_4_Key");
	        if (pf1_4 != null) {
	        	pf1_4.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_4));
	        	pf1_4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_4.setEnabled(true);
	        }
	        // The Cleaning_7 and Cleaning_6 items are wired only in this branch. This branch also
	        // wires no sleep mode item.
	        Preference pf1_7 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_7_Key");
	        if (pf1_7 != null) {
	        	pf1_7.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_7));
	        	pf1_7.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_7.setEnabled(true);
	        }
	        Preference pf1_5 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_5_Key");
	        if (pf1_5 != null) {
	        	pf1_5.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_5));
	        	pf1_5.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_5.setEnabled(true);
	        }
	        Preference pf1_6 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_6_Key");
	        if (pf1_6 != null) {
	        	pf1_6.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_6));
	        	pf1_6.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_6.setEnabled(true);
	        }
	        Preference pf1_8 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_8_Key");
	        if (pf1_8 != null) {
	        	pf1_8.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_8));
	        	pf1_8.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_8.setEnabled(true);
	        }

	        //  プリンター状態
	        Preference pfStatus = (Preference) this.getPreferenceScreen().findPreference("r_PrinterStatus_Key");
	        if (pfStatus != null) {
	        	pfStatus.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pfStatus.setEnabled(true);
	        }
	        //  プリンタ制御
	        Preference pfCtl = (Preference) this.getPreferenceScreen().findPreference("r_PrinterCtl_Key");
	        if (pfCtl != null) {
	        	pfCtl.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pfCtl.setEnabled(true);
	        }
	        
	        //  設定画面への表示内容を選択肢表示
	        setPrefSummary();
	    }
    	else if(SerialNum.substring(0, 3).equals("HI3")){
    		
    		//  TelbeTra アプリ側SharePreferenceに登録
    		sp_edit.putString("r_UserType_Key",		pref_remote.getString("UserType", ""));
    		sp_edit.putString("r_PrintMode_Key", 	pref_remote.getString("PrintMode", ""));    		
    		sp_edit.putString("r_Effect_Key", 		pref_remote.getString("Effect", ""));
    		sp_edit.putString("r_VacuumFan_Key",	pref_remote.getString("VacuumFan", ""));
    		// HI3 copies its own set of values. LowSpeed, TopEdge, EndEdge, MultiLayer and
    		// WhiteMaintenance are copied with no ink set check.
    		sp_edit.putString("r_LowSpeed_Key",	pref_remote.getString("LowSpeed", ""));
    		// ShowEdges is copied only at remote version 6 or higher. For example, "5" leaves the
    		// stored r_ShowEdges_Key value as it was.
    		if(Integer.parseInt(remote_ver) >= 6){
    		    sp_edit.putString("r_ShowEdges_Key",	pref_remote.getString("ShowEdges", ""));
    		}
    		sp_edit.putString("r_OverWriteWait_Key",pref_remote.getString("OverWriteWait", ""));
    		sp_edit.putString("r_HeadTravel_Key",	pref_remote.getString("HeadTravel", ""));
    		sp_edit.putString("r_TopEdge_Key",	pref_remote.getString("TopEdge", ""));
    		sp_edit.putString("r_EndEdge_Key",	pref_remote.getString("EndEdge", ""));
    		sp_edit.putString("r_HeaderDump_Key",	pref_remote.getString("HeaderDump", ""));
    		sp_edit.putString("r_MultiLayer_Key",	pref_remote.getString("MultiLayer", ""));
    		// Unlike the HQ1 branch, white maintenance is copied here for every ink set.
    		sp_edit.putString("r_WhiteMaintenance_Key",	pref_remote.getString("WhiteMaintenance", ""));
    		
    		// Synchronous commit before the menu is inflated, as in the other branches.
    		sp_edit.commit();
	    	
	        //*****************************
	        //  設定する機種の表示メニュー内容をModel専用のものにする
	        //*****************************
	        // メニュー内のすべて消去
	        clearPreferences();
	        // 表示メニューを設定
	        addPreferencesFromResource(R.layout.mymenu_row_426);
	        
	        //*****************************
	        //  以下 各Preferenceに対するイベントリスナー登録
	        //  表示するものだけ
	        //*****************************
	        		
	        //  プリンターの種類
	        try {
	        	ListPreference lp = (ListPreference) this.getPreferenceScreen().findPreference("r_UserType_Key");
	    		if (lp != null) {
		    	 	lp.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp, pref_remote.getString("UserType", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  印刷モード
	        try {
	        	ListPreference lp2 = (ListPreference) this.getPreferenceScreen().findPreference("r_PrintMode_Key");
	    		if (lp2 != null) {
	    			lp2.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp2.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp2, pref_remote.getString("PrintMode", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  Effect
	        try {
	        	ListPreference lp3 = (ListPreference) this.getPreferenceScreen().findPreference("r_Effect_Key");
	    		if (lp3 != null) {
	    			lp3.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp3.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp3, pref_remote.getString("Effect", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  送り込み調整
    		Preference pf = (Preference) this.getPreferenceScreen().findPreference("r_PF_Adjust_Key");
    		if (pf != null) {
    			pf.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf.setEnabled(true);
    		}
	    	
	        //  Vacuum Fan
	        try {
	        	ListPreference lp4 = (ListPreference) this.getPreferenceScreen().findPreference("r_VacuumFan_Key");
	    		if (lp4 != null) {
	    			lp4.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp4.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp4, pref_remote.getString("VacuumFan", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  媒体設定
    		Preference pf0_3 = (Preference) this.getPreferenceScreen().findPreference("r_MediaSetting_Key");
    		if (pf0_3 != null) {
    			pf0_3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf0_3.setEnabled(true);
    		}
	        
    		//  LowSPeed
	        try {
	        	ListPreference lpLow = (ListPreference) this.getPreferenceScreen().findPreference("r_LowSpeed_Key");
	    		if (lpLow != null) {
	    			lpLow.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lpLow.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lpLow, pref_remote.getString("LowSpeed", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  リモートのバージョンが 6 未満なら Show Edges は無効
	        if(Integer.parseInt(remote_ver) < 6){
	        	// In this below-6 path the lookup and cast sit outside any try. The
	        	// r_ShowEdges_Key entry must therefore be a ListPreference, or the
	        	// ClassCastException propagates out of this method and the items after it are
	        	// never wired.
	        	ListPreference lpEdge = (ListPreference) this.getPreferenceScreen().findPreference("r_ShowEdges_Key");
	    		if (lpEdge != null) {
	    			lpEdge.setEnabled(false);
	    		}
	        }else{
	        	//  Show Edges
		        try {
		        	// From version 6, Show Edges is wired like the other lists, using the remote
		        	// ShowEdges value.
		        	ListPreference lpEdge = (ListPreference) this.getPreferenceScreen().findPreference("r_ShowEdges_Key");
		    		if (lpEdge != null) {
		    			lpEdge.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
			    	 	lpEdge.setEnabled(true);
			    	 	listPreference_OnPreferenceChange(lpEdge, pref_remote.getString("ShowEdges", ""));
		    		}
		        } catch (RuntimeException e) {		 
		        	e.printStackTrace();
		        }
	        }
	         
    		//  初期化 ユーザータイプ
	    	Preference pf6 = (Preference) this.getPreferenceScreen().findPreference("r_Init_Key");
    		if (pf6 != null) {
    			pf6.setTitle(getString(R.string.r_UserType) + " " + getString(R.string.r_Init));
    			pf6.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf6.setEnabled(true);
    		}
    		
    		//  すべて上書き重ね打ち 回数
    		Preference pf2 = (Preference) this.getPreferenceScreen().findPreference("r_OverWriteCnt_Key");
    		if (pf2 != null) {
    			pf2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf2.setEnabled(true);
    		}
    		
    		//  すべて上書き重ね打ち 待ち時間
    		Preference pf3 = (Preference) this.getPreferenceScreen().findPreference("r_OverWriteWait_Key");
    		if (pf3 != null) {
    			pf3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf3.setEnabled(true);
    		}
    		
	        //  Header Travel
	        try {
	        	ListPreference lp5 = (ListPreference) this.getPreferenceScreen().findPreference("r_HeadTravel_Key");
	    		if (lp5 != null) {
	    			lp5.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp5.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp5, pref_remote.getString("HeadTravel", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  Top Edge
	        try {
	        	ListPreference lpTopEdge = (ListPreference) this.getPreferenceScreen().findPreference("r_TopEdge_Key");
	    		if (lpTopEdge != null) {
	    			lpTopEdge.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lpTopEdge.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lpTopEdge, pref_remote.getString("TopEdge", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  End Edge
	        try {
	        	ListPreference lpEndEdge = (ListPreference) this.getPreferenceScreen().findPreference("r_EndEdge_Key");
	    		if (lpEndEdge != null) {
	    			lpEndEdge.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lpEndEdge.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lpEndEdge, pref_remote.getString("EndEdge", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        

	        //  Header Dump
	        try {
	        	ListPreference lp6 = (ListPreference) this.getPreferenceScreen().findPreference("r_HeaderDump_Key");
	    		if (lp6 != null) {
	    			lp6.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp6.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp6, pref_remote.getString("HeaderDump", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        //  Flashing
    		Preference pf4 = (Preference) this.getPreferenceScreen().findPreference("r_Flashing_Key");
    		if (pf4 != null) {
    			pf4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
    			pf4.setEnabled(true);
    		}
	    	
    		//  自動ヘッドクリーニング
	    	Preference pf5 = (Preference) this.getPreferenceScreen().findPreference("r_AutoCleaning_Key");
	        if (pf5 != null) {
	        	pf5.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf5.setEnabled(true);
	        }
	        
            //  MultiLayer
	        try {
	        	ListPreference lp12mulit = (ListPreference) this.getPreferenceScreen().findPreference("r_MultiLayer_Key");
	    		if (lp12mulit != null) {
	    			lp12mulit.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp12mulit.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp12mulit, pref_remote.getString("MultiLayer", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	    	
	        //  バンク別白メンテ/ﾊﾞﾅｰ白メンテ
	        try {
	        	// Wired for every ink set in this model, matching the unconditional copy above.
	        	ListPreference lp12bank = (ListPreference) this.getPreferenceScreen().findPreference("r_WhiteMaintenance_Key");
	    		if (lp12bank != null) {
	    			lp12bank.setOnPreferenceChangeListener(listPreference_OnPreferenceChangeListener);
		    	 	lp12bank.setEnabled(true);
		    	 	listPreference_OnPreferenceChange(lp12bank, pref_remote.getString("WhiteMaintenance", ""));
	    		}
	        } catch (RuntimeException e) {		 
	        	e.printStackTrace();
	        }
	        
	        
	        //  UV SCAN 
	        Preference pfUV = (Preference)getPreferenceScreen().findPreference("r_UVScan_Key");
	        if (pfUV != null) {
	        	// UV scan is disabled and given no listener below remote version 6, and is
	        	// clickable from 6 on. When the XML lacks r_UVScan_Key, none of this applies.
	        	if(Integer.parseInt(remote_ver) < 6){
	        		pfUV.setEnabled(false);
	        	}else{
	        		pfUV.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        		pfUV.setEnabled(true);
	        	}
	        }
	        
	        //*****************************
	        //  Nozzle Check
	        //*****************************
	        
	        //  初期化(すべて 表示単位 0)
	    	Preference pfN0 = (Preference)getPreferenceScreen().findPreference("r_InitAll_0_Key");
	        if (pfN0 != null) {
	        	pfN0.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_0));
	    		pfN0.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	    		pfN0.setEnabled(true);
	        }
	        //  初期化(すべて 表示単位 3)
	    	Preference pfN3 = (Preference)getPreferenceScreen().findPreference("r_InitAll_3_Key");
	        if (pfN3 != null) {
	        	pfN3.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_3));
	    		pfN3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	    		pfN3.setEnabled(true);
	        }
	        //  初期化(すべて 表示単位 4)
	    	Preference pfN4 = (Preference)getPreferenceScreen().findPreference("r_InitAll_4_Key");
	        if (pfN4 != null) {
	        	pfN4.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_4));
	    		pfN4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	    		pfN4.setEnabled(true);
	        }
	        //  初期化(すべて 表示単位 5)
	    	Preference pfN5 = (Preference)getPreferenceScreen().findPreference("r_InitAll_5_Key");
	        // The fifth init item is wired only in the HI3 branch.
	        if (pfN5 != null) {
	        	pfN5.setTitle(getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_5));
	    		pfN5.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	    		pfN5.setEnabled(true);
	        }
	        //  ノズルチェックプリント
	        Preference pf0 = (Preference) this.getPreferenceScreen().findPreference("r_NozzleCheck_Key");
	        if (pf0 != null) {
	        	pf0.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck));
	        	pf0.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf0.setEnabled(true);
	        }
	        
	        //  ノズルチェックプリントB
	        Preference pf0_2 = (Preference) this.getPreferenceScreen().findPreference("r_NozzleCheckB_Key");
	        if (pf0_2 != null) {
	        	// In this model the B nozzle check is wired for every ink set, unlike in HQ1 and
	        	// IO1.
	        	pf0_2.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck_B));
	        	pf0_2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf0_2.setEnabled(true);
	        }
	    	        
	        //  モードプリント
	        Preference pf00 = (Preference) this.getPreferenceScreen().findPreference("r_ModePrint_Key");
	        if (pf00 != null) {
	        	pf00.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_ModePrint));
	        	pf00.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf00.setEnabled(true);
	        }
	        //  セットアップリスト
	        Preference pf00_2 = (Preference) this.getPreferenceScreen().findPreference("r_SetupList_Key");
	        if (pf00_2 != null) {
	        	pf00_2.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_SetupList));
	        	pf00_2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf00_2.setEnabled(true);
	        }
	        //  パレットプリント
	        Preference pf00_3 = (Preference) this.getPreferenceScreen().findPreference("r_Palette_Key");
	        if (pf00_3 != null) {
	        	pf00_3.setTitle(getString(R.string.r_TestPrint) + " " + getString(R.string.r_Palette));
	        	pf00_3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf00_3.setEnabled(true);
	        }

	        //  清掃
	        Preference pf1_1 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_1_Key");
	        if (pf1_1 != null) {
	        	pf1_1.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_1));
	        	pf1_1.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_1.setEnabled(true);
	        }
	        //  キャッピング
	        Preference pf1_2 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_2_Key");
	        if (pf1_2 != null) {
	        	pf1_2.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_2));
	        	pf1_2.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_2.setEnabled(true);
	        }
	        //  パージ
	        Preference pf1_3 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_3_Key");
	        if (pf1_3 != null) {
	        	pf1_3.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_3));
	        	pf1_3.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_3.setEnabled(true);
	        }
	        //  ハードクリーニング
	        Preference pf1_4 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_4_Key");
	        if (pf1_4 != null) {
	        	pf1_4.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_4));
	        	pf1_4.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_4.setEnabled(true);
	        }
	        //  ブローイング
	        Preference pf1_5 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_5_Key");
	        if (pf1_5 != null) {
	        	pf1_5.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_5));
	        	pf1_5.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_5.setEnabled(true);
	        }
	        //  ワイピング
	        Preference pf1_8 = (Preference) this.getPreferenceScreen().findPreference("r_Cleaning_8_Key");
	        if (pf1_8 != null) {
	        	pf1_8.setTitle(getString(R.string.r_Maintenance) + " " + getString(R.string.r_Cleaning_8));
	        	pf1_8.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pf1_8.setEnabled(true);
	        }

	        //  プリンター状態
	        Preference pfStatus = (Preference) this.getPreferenceScreen().findPreference("r_PrinterStatus_Key");
	        if (pfStatus != null) {
	        	pfStatus.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pfStatus.setEnabled(true);
	        }
	        //  スリープモード
	        Preference pfSleep = (Preference) this.getPreferenceScreen().findPreference("r_SleepMode_Key");
	        if (pfSleep != null) {
	        	pfSleep.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pfSleep.setEnabled(true);
	        }
	        //  プリンタ制御
	        Preference pfCtl = (Preference) this.getPreferenceScreen().findPreference("r_PrinterCtl_Key");
	        if (pfCtl != null) {
	        	pfCtl.setOnPreferenceClickListener(preference_OnPreferenceClickListener);
	        	pfCtl.setEnabled(true);
	        }
	        
	        //  設定画面への表示内容を選択肢表示
	        setPrefSummary();
	    }
    }
}
