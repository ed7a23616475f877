/*
 * Shows a preference screen with two fine-adjust values for the printer whose serial arrives in
 * the intent, and fills both from the stored default before the screen is built. Tapping the
 * second item opens DrumPickerActivity with the same printer extras; when the picker returns
 * RESULT_OK, that item's summary is re-read from preferences. The static sp, sp_edit and prefTemp
 * fields are set up in onCreate and used by the listener, setPrefSummary and onActivityResult, so
 * those run only after onCreate. Back and Home both finish the screen but report different result
 * codes to the caller.
 */
package com.TelbeTra;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

public class DefaultAdjustSettingActivity extends PreferenceActivity implements View.OnClickListener {
    private static final String TAG=  "DefaultAdjustSettingActivity";

    /**
     * Read from the SERIAL_NUM extra in onCreate; it names the per-printer preference files and
     * its first three characters choose the breadcrumb text.
     */
    String SerialNum;

    SharedPreferences pref_remote;
    // DrumPickerActivity呼び出し時のリクエストコード
    final static int DEFAULT_ADJUST_SETTING = 2401;

    // 設定値を表示するPreference
    static Preference prefTemp; //サマリ更新用
    /**
     * Static, so it points to the default preferences opened by the latest onCreate; every summary
     * in this class is built from it.
     */
    static SharedPreferences sp;  //設定値を読み込むため
    static SharedPreferences.Editor sp_edit;

    // Preference OnClickListener
    private Preference.OnPreferenceClickListener setupPreference_OnPreferenceClickListener = new Preference.OnPreferenceClickListener() {

        // Only the second fine-adjust key starts the picker, but true is returned for any key, so
        // every click counts as handled.
        public boolean onPreferenceClick(Preference preference) {
            Log.d(TAG,"onPreferenceClick Start");
            Intent i = getIntent();
            if (preference.getKey().equals("r_FineAdjust_Setting_1_Key")) {
                // リモート操作
                i = new Intent(getApplicationContext(), DrumPickerActivity.class);
                // The four printer extras are copied from this activity's own intent so the picker
                // works on the same printer, and Menu tells the picker which screen called it.
                i.putExtra("SERIAL_NUM",getIntent().getStringExtra("SERIAL_NUM"));
                i.putExtra("PRINTER_NAME",getIntent().getStringExtra("PRINTER_NAME"));
                i.putExtra("ACTIVE_CODE",getIntent().getStringExtra("ACTIVE_CODE"));
                i.putExtra("RemoteIP",getIntent().getStringExtra("RemoteIP"));
                i.putExtra("Menu", "DefaultAdjustSetting");  //どのメニューから呼び出されたか記録
                // The request code lets onActivityResult pick out this picker's answer from other
                // results.
                startActivityForResult(i, DEFAULT_ADJUST_SETTING);
            }

            return true;
        }
    };

    // Activityの作成時に呼ばれる
    @SuppressLint("WorldReadableFiles")
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        TextView headerText;	// Main画面のヘッダのテキスト
        TextView pankuzu;	// Main画面のパンくずのテキスト
        Log.d(TAG,"onCreate Start");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.preference_list);
        Button UpdateBtn = ((Button)findViewById(R.id.updateBtn));
        UpdateBtn.setVisibility(View.GONE);

        //Remote Panel button
        ImageButton RemoteBtn = ((ImageButton)findViewById(R.id.remotepanelBtn));
        RemoteBtn.setImageResource(R.xml.remotepanel_btn);
        RemoteBtn.setEnabled(false);

        //Alert button
        ImageButton AlertBtn = ((ImageButton)findViewById(R.id.alertBtn));
        AlertBtn.setImageResource(R.xml.alert_btn);
        AlertBtn.setEnabled(false);

        //Printer Status button
        ImageButton PrinterStaBtn = ((ImageButton)findViewById(R.id.printerStatusBtn));
        PrinterStaBtn.setImageResource(R.xml.printer_status_btn);
        PrinterStaBtn.setEnabled(false);

        //Parts Info button
        ImageButton PartsInfoBtn = ((ImageButton)findViewById(R.id.partsInfoBtn));
        PartsInfoBtn.setImageResource(R.xml.parts_info_btn);
        PartsInfoBtn.setEnabled(false);

        //Home button
        ImageButton HomeBtn = ((ImageButton)findViewById(R.id.homeBtn));
        HomeBtn.setImageResource(R.xml.home_btn);
        HomeBtn.setOnClickListener(this);

        // ヘッダのテキストビュー取得
        headerText = (TextView)findViewById(R.id.headerText);
        pankuzu = (TextView)findViewById(R.id.pankuzu);
        // Preferenceの取得
        sp = PreferenceManager.getDefaultSharedPreferences(this); // Preference 取得
        sp_edit = sp.edit();
        
        // Key 0 is overwritten with w_DefaultSetAdjust_Value on every create, while key 1 is
        // seeded only when empty, so a value already chosen there is kept; e.g. default "3" with
        // key 1 holding "5" shows 3 and 5.
        sp_edit.putString("r_FineAdjust_Setting_0_Key",sp.getString("w_DefaultSetAdjust_Value", ""));
        if(sp.getString("r_FineAdjust_Setting_1_Key","").length()==0)
        {
            sp_edit.putString("r_FineAdjust_Setting_1_Key",sp.getString("w_DefaultSetAdjust_Value", ""));
        }
        // commit writes synchronously, so setPrefSummary below already sees the seeded strings.
        sp_edit.commit();
        // select printer
        Intent i = getIntent();
        SerialNum = i.getStringExtra("SERIAL_NUM");
        // Each printer gets its own file, named by its serial plus "_remote".
        pref_remote = getSharedPreferences(SerialNum + "_remote", MODE_PRIVATE);

        // メイン画面定義ファイルからPreferenceを作成
        addPreferencesFromResource(R.xml.defaultadjust);
        //設定値の表示を最新化
        setPrefSummary();

        // メニュー画面設定ファイルを読み込み
        SharedPreferences sp_menu = getSharedPreferences(SerialNum + "_menu", MODE_PRIVATE);

        // Only the first three characters of the serial are compared, so the serial must have at
        // least three; both branches set the same header and differ only in the breadcrumb
        // strings. MyMenuFlag equal to 1 selects the MyMenu path, and a missing flag reads as -1,
        // giving the normal path.
        if(!SerialNum.substring(0, 3).equals("HH1") &&
                !SerialNum.substring(0, 3).equals("HI3") &&
                !SerialNum.substring(0, 3).equals("HQ1") &&
                !SerialNum.substring(0, 3).equals("IO1") &&
                !SerialNum.substring(0, 3).equals("IQ2")){
            // メニュー名設定
            headerText.setText(R.string.r_DefaultAdjust_Setting);
            //デフォルト調整
            if (sp_menu.getInt("MyMenuFlag", -1) == 1) {
                // MyMenu使用中
                pankuzu.setText(R.string.r_Path_176);
            } else {
                pankuzu.setText(R.string.r_Path_60);
            }
        }
        else{
            // メニュー名設定
            headerText.setText(R.string.r_DefaultAdjust_Setting);
            //デフォルト調整
            if (sp_menu.getInt("MyMenuFlag", -1) == 1) {
                // MyMenu使用中
                pankuzu.setText(R.string.r_Path_118);
            } else {
                pankuzu.setText(R.string.r_Path_98);
            }

        }

        // Preferenceからそれぞれのキーの項目を探す
        getPreferenceScreen().findPreference("r_FineAdjust_Setting_0_Key").setEnabled(true);
        // Only this second item gets the click listener that opens the picker.
        Preference pf_remote1= getPreferenceScreen().findPreference("r_FineAdjust_Setting_1_Key");
        pf_remote1.setOnPreferenceClickListener(setupPreference_OnPreferenceClickListener);
        pf_remote1.setEnabled(true);

    }

    // 設定項目に応じたサマリ表示を行う
    private void setPrefSummary()
    {
        Log.d(TAG,"setPrefSummary Start");
        // Each summary is the stored string followed by the unit text, so an empty value shows
        // only the unit; the null checks skip a key the XML layout does not define.
        prefTemp = findPreference("r_FineAdjust_Setting_0_Key");
        if(prefTemp != null)
            prefTemp.setSummary(sp.getString("r_FineAdjust_Setting_0_Key", "") + getString(R.string.r_unit_3));
        prefTemp = findPreference("r_FineAdjust_Setting_1_Key");
        if(prefTemp != null)
            prefTemp.setSummary(sp.getString("r_FineAdjust_Setting_1_Key", "") + getString(R.string.r_unit_3));

    }

    /**
     * Back finishes with RESULT_OK and an empty intent; false is returned for every key, Back
     * included, so no key is reported as consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG,"onKeyDown Start");
        Intent intent = new Intent();
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // 戻るキーを押したことだけを通知
            setResult(RESULT_OK, intent );
            finish();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG,"onActivityResult Start");
        Log.d(TAG,"  requestCode:" + requestCode);
        Log.d(TAG,"  resultCode:" + resultCode);
        // リモート動作完了時の処理
        if ((requestCode == DEFAULT_ADJUST_SETTING) && (resultCode == RESULT_OK)) {
            // The new value is read back from sp, not from data, so the summary shows whatever is
            // stored under key 1 once the picker finishes with RESULT_OK.
            Preference pref_value1 = getPreferenceScreen().findPreference("r_FineAdjust_Setting_1_Key");
            if(pref_value1 != null)
                pref_value1.setSummary(sp.getString("r_FineAdjust_Setting_1_Key", "") + getString(R.string.r_unit_3));
        }
    }

    public void onClick(View v) {
        Log.d(TAG,"onClick Start");
        // Home reports -2 with no data, distinct from the RESULT_OK (-1) that Back sends, so the
        // caller can tell the two exits apart.
        if(v.getId()==R.id.homeBtn)
        {
            // ホームボタンで戻ったことを通知
            setResult(-2,null);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG,"onDestroy Start");
        // prefTemp is static, so clearing it drops the reference to a Preference of this activity.
        prefTemp = null;
        super.onDestroy();
        // Drawables and texts under the preference_list layout root are released after the
        // framework's own teardown.
        cleanupView(findViewById(R.id.preference_list));
    }
    /**
     * Clears content drawables by view type, then the background, then recurses into every child
     * of a ViewGroup. ImageButton is tested before ImageView because it is a subclass, and the
     * else-if chain would otherwise stop at the ImageView branch; either branch clears the same
     * image drawable. SeekBar loses both its progress and thumb drawables, and a TextView has its
     * text set to null.
     */
    public static final void cleanupView(View view)
    {
        if(view instanceof ImageButton)
        {
            ImageButton btn=(ImageButton)view;
            btn.setImageDrawable(null);
        }
        else if(view instanceof ImageView)
        {
            ImageView imgView=(ImageView)view;
            imgView.setImageDrawable(null);
        }
        else if(view instanceof SeekBar)
        {
            SeekBar mSeek = (SeekBar)view;
            mSeek.setProgressDrawable(null);
            mSeek.setThumb(null);
        }
        else if(view instanceof TextView)
        {
            TextView mTxt = (TextView)view;
            mTxt.setText(null);
        }

        view.setBackgroundDrawable(null);
        if(view instanceof ViewGroup)
        {
            ViewGroup vg = (ViewGroup)view;
            int nChildCount = vg.getChildCount();
            for(int i=0;i<nChildCount;i++)
            {
                cleanupView(vg.getChildAt(i));
            }
        }
    }
}
