/*
 * Shows a read-only screen of one printer's stored values, either media settings or consumable
 * usage, chosen by the "Menu" extra of the starting intent. onCreate loads the matching preference
 * XML, then setPrefSummary turns the values in the "<serial>_remote" preferences into the summary
 * text of each Preference. The update button runs the remote call on a worker thread. That thread
 * then posts three steps back to the UI thread in order: an error toast check, a new
 * setPrefSummary pass and the dialog dismissal. Back returns RESULT_OK, home returns -2, and on
 * destroy cleanupView strips images, text and backgrounds from the view tree.
 */
package com.TelbeTra;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceActivity;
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

/** メディアセット/使用状況画面 */
public class PaperSettingUsagesActivity extends PreferenceActivity implements View.OnClickListener {

	private static final String TAG = "PaperSettingUsagesActivity";

	// メンバー変数
	static int imode;
	/**
	 * Mode values. imode holds one of them, and it selects both the preference XML loaded in
	 * onCreate and the branch taken in setPrefSummary.
	 */
	static final int PAPER_SETTING = 3001;
	static final int USAGE_DATA = 3101;
	/**
	 * Static, so all instances of this screen share one object. The update thread sets its context
	 * and serial, but the remote calls themselves run on fresh instances.
	 */
	static RemoteCommon remoteCommon = new RemoteCommon();
	/** メニュー */
	private String menu;
	/** シリアル番号 */
	String SerialNum;
	/** シェアードプリファレンス 状態情報画面の状態情報*/
	SharedPreferences pref_remote;
	/**
	 * Reused by every block of setPrefSummary, and each block reassigns it before use.
	 */
	Preference prefTemp;	// 画面項目の生成を行う
	/** RemoteIP */
	static String ip;
	/** ACTIVE_CODE */
	static String act;
	/** シェアードプリファレンス put.xml */
	private SharedPreferences put;
	/** UI処理用 */
	Handler handler;
	static String seq;

	/** アクティビティ起動時の初期設定 */
	@SuppressLint("WorldReadableFiles")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate Start");

		super.onCreate(savedInstanceState);
		setContentView(R.layout.preference_list);

		// 画面下部のボタンの設定
		// ※本画面では各ボタンを非活性とする
		ImageButton remotepanelBtn = (ImageButton)this.findViewById(R.id.remotepanelBtn);
		// Only home and update get click listeners; the other four bottom buttons show their
		// images but stay disabled.
		remotepanelBtn.setImageResource(R.xml.remotepanel_btn);
		remotepanelBtn.setEnabled(false);

		ImageButton alertBtn = (ImageButton)this.findViewById(R.id.alertBtn);
		alertBtn.setImageResource(R.xml.alert_btn);
		alertBtn.setEnabled(false);

		ImageButton printerStatusBtn = (ImageButton)this.findViewById(R.id.printerStatusBtn);
		printerStatusBtn.setImageResource(R.xml.printer_status_btn);
		printerStatusBtn.setEnabled(false);

		ImageButton partsInfoBtn = (ImageButton)this.findViewById(R.id.partsInfoBtn);
		partsInfoBtn.setImageResource(R.xml.parts_info_btn);
		partsInfoBtn.setEnabled(false);

		ImageButton homeBtn = (ImageButton)this.findViewById(R.id.homeBtn);
		homeBtn.setImageResource(R.xml.home_btn);
		homeBtn.setOnClickListener(this);

		// 画面上部の更新ボタンの設定
		Button updateBtn = (Button)this.findViewById(R.id.updateBtn);
		updateBtn.setOnClickListener(this);

		TextView headerText = (TextView)this.findViewById(R.id.headerText);
		TextView pankuzu = (TextView)this.findViewById(R.id.pankuzu);

		// インテントから詳細情報の取得
		Intent intent = this.getIntent();
		menu = intent.getStringExtra("Menu");
		// The "Menu" extra is required, since equals is called on it directly. A value other than
		// "MediaSet" or "Consumption" leaves the header and path text unchanged.
		if(menu.equals("MediaSet")){
			// メディアセットの場合
			headerText.setText(R.string.r_MediaSet);
			pankuzu.setText(getString(R.string.r_Path_8));
		}
		else if(menu.equals("Consumption")){
			// 消費量の場合
			headerText.setText(R.string.r_Consumption);
			pankuzu.setText(getString(R.string.r_Path_12));
		}

		SerialNum = intent.getStringExtra("SERIAL_NUM");
		// 保存した状態を読み込む
		pref_remote = getSharedPreferences(SerialNum +"_remote", MODE_PRIVATE);
		// ip and act are static, so the update thread uses the values from the most recently
		// created instance.
		ip = intent.getStringExtra("RemoteIP");
		act = intent.getStringExtra("ACTIVE_CODE");
		put = getSharedPreferences("put", MODE_PRIVATE);

		// Because imode is static, an unknown Menu value keeps the mode left by an earlier
		// instance, or 0 on first use. With 0, no preference XML is loaded and setPrefSummary does
		// nothing.
		if(menu.equals("MediaSet")){
			// メディアセットの場合
			imode = PAPER_SETTING;
		}
		else if(menu.equals("Consumption")){
			// 消費量の場合
			imode = USAGE_DATA;
		}
		// 各種設定値の反映
		if(imode == PAPER_SETTING){
			addPreferencesFromResource(R.xml.papersetting);
		}
		else if(imode == USAGE_DATA){
			addPreferencesFromResource(R.xml.usages);
		}

		// 各設定値の表示
		setPrefSummary(imode);
	}

	/** 各設定値の生成メソッド */
	private void setPrefSummary(int prefmode){

		Log.d(TAG, "setPrefSummary Start");
		Log.d(TAG, "  mode:" + String.valueOf(prefmode));

		// Each block looks up a Preference by key, enables it and sets its summary. Coded values
		// map to string resources, with "-" for unknown codes, while numeric values get a unit
		// string appended.
		if(prefmode == PAPER_SETTING){
			// 紙種情報
			prefTemp = findPreference("r_Type_RJ_Key");
			if (prefTemp != null) {
				prefTemp.setEnabled(true);
				String value =pref_remote.getString("Type_RJ","");
				// Codes "40" to "49" each have their own string. A missing key reads as "",
				// matches nothing and so shows "-".
				if(value.equals("40")) value=getString(R.string.r_Type_RJ_40);
				else if(value.equals("41")) value=getString(R.string.r_Type_RJ_41);
				else if(value.equals("42")) value=getString(R.string.r_Type_RJ_42);
				else if(value.equals("43")) value=getString(R.string.r_Type_RJ_43);
				else if(value.equals("44")) value=getString(R.string.r_Type_RJ_44);
				else if(value.equals("45")) value=getString(R.string.r_Type_RJ_45);
				else if(value.equals("46")) value=getString(R.string.r_Type_RJ_46);
				else if(value.equals("47")) value=getString(R.string.r_Type_RJ_47);
				else if(value.equals("48")) value=getString(R.string.r_Type_RJ_48);
				else if(value.equals("49")) value=getString(R.string.r_Type_RJ_49);
				else value="-";
				prefTemp.setSummary(value);
			}
			// エプロン設定
			prefTemp = findPreference("r_Effect_Key");
			if (prefTemp != null) {
				prefTemp.setEnabled(true);
				String value =pref_remote.getString("Effect","");
				if(value.equals("0")) value=getString(R.string.r_Effect_0);
				else if(value.equals("1")) value=getString(R.string.r_Effect_1);
				else if(value.equals("2")) value=getString(R.string.r_Effect_2);
				else if(value.equals("3")) value=getString(R.string.r_Effect_3);
				else if(value.equals("4")) value=getString(R.string.r_Effect_6);
				else if(value.equals("5")) value=getString(R.string.r_Effect_4);
				else if(value.equals("6")) value=getString(R.string.r_Effect_5);
				else value="-";
				prefTemp.setSummary(value);
			}
			// ロールカット
			prefTemp = findPreference("r_RollCut_Key");
			if (prefTemp != null) {
				prefTemp.setEnabled(true);
				String value =pref_remote.getString("RollCut","");
				if(value.equals("0")) value=getString(R.string.r_RollCut_0);
				else if(value.equals("1")) value=getString(R.string.r_RollCut_1);
				else value="-";
				prefTemp.setSummary(value);
			}
			// カット方法
			prefTemp = findPreference("r_CutMethod_Key");
			if (prefTemp != null) {
				prefTemp.setEnabled(true);
				String value =pref_remote.getString("CutMethod","");
				if(value.equals("0")) value=getString(R.string.r_CutMethod_0);
				else if(value.equals("1")) value=getString(R.string.r_CutMethod_1);
				else if(value.equals("2")) value=getString(R.string.r_CutMethod_2);
				else if(value.equals("3")) value=getString(R.string.r_CutMethod_3);
				else value="-";
				prefTemp.setSummary(value);
			}
			// コンディション
			prefTemp = findPreference("r_Condition_Key");
			if (prefTemp != null) {
				prefTemp.setEnabled(true);
				String value =pref_remote.getString("Condition","");
				if(value.equals("0")) value=getString(R.string.r_Condition_0);
				else if(value.equals("1")) value=getString(R.string.r_Condition_1);
				else value="-";
				prefTemp.setSummary(value);
			}
			// 解像度
			prefTemp = findPreference("r_PrintResolution_Key");
			if (prefTemp != null) {
				prefTemp.setEnabled(true);
				String value =pref_remote.getString("PrintResolution","");
				if(value.equals("0")) value=getString(R.string.r_PrintResolution_0);
				else if(value.equals("1")) value=getString(R.string.r_PrintResolution_1);
				else if(value.equals("2")) value=getString(R.string.r_PrintResolution_2);
				else if(value.equals("3")) value=getString(R.string.r_PrintResolution_3);
				else if(value.equals("4")) value=getString(R.string.r_PrintResolution_4);
				else value="-";
				prefTemp.setSummary(value);
			}
			// 印字開始方向
			prefTemp = findPreference("r_Direction_Key");
			if (prefTemp != null) {
				prefTemp.setEnabled(true);
				String value =pref_remote.getString("Direction","");
				if(value.equals("0")) value=getString(R.string.r_Direction_0);
				else if(value.equals("1")) value=getString(R.string.r_Direction_1);
				else value="-";
				prefTemp.setSummary(value);
			}
			// インク拒否率_B版
			prefTemp = findPreference("r_ink_b_Key");
			if (prefTemp != null) {
				prefTemp.setEnabled(true);
				String value =pref_remote.getString("ink_b","");
				// No mapping here: the stored text is shown as is with the unit appended, so a
				// missing value shows only the unit.
				value=value+getString(R.string.r_unit_1);
				prefTemp.setSummary(value);
			}
			// インク拒否率_C版
			prefTemp = findPreference("r_ink_c_Key");
			if (prefTemp != null) {
				prefTemp.setEnabled(true);
				String value =pref_remote.getString("ink_c","");
				value=value+getString(R.string.r_unit_1);
				prefTemp.setSummary(value);
			}
			// インク乾燥タイマー
			prefTemp = findPreference("r_InkDryTime_Key");
			if (prefTemp != null) {
				prefTemp.setEnabled(true);
				String value =pref_remote.getString("InkDryTimer","");
				value=value+getString(R.string.r_unit_2);
				prefTemp.setSummary(value);
			}
		}
		else if(prefmode == USAGE_DATA){
			// 残りの印字可能長さ
			prefTemp = findPreference("r_RemainLength_Key");
			if (prefTemp != null) {
				prefTemp.setEnabled(true);
				// Usage values are shown raw plus a unit. The length uses a different unit
				// resource from the waste tank and the cutter life.
				String value =pref_remote.getString("RemainLength","");
				value=value+getString(R.string.r_unit_9);
				prefTemp.setSummary(value);
			}
			// 残りの廃液容量
			prefTemp = findPreference("r_RemainWasteTank_Key");
			if (prefTemp != null) {
				prefTemp.setEnabled(true);
				String value =pref_remote.getString("RemainWasteTank","");
				value=value+getString(R.string.r_unit_1);
				prefTemp.setSummary(value);
			}
			// カッターの残り寿命
			prefTemp = findPreference("r_RemainCutterLife_Key");
			if (prefTemp != null) {
				prefTemp.setEnabled(true);
				String value =pref_remote.getString("RemainCutterLife","");
				value=value+getString(R.string.r_unit_1);
				prefTemp.setSummary(value);
			}
			// インク残量の取得
			String inkStat = pref_remote.getString("InkStat","");
			String s0sub = "";
			String s1sub = "";
			String s2sub = "";
			String s3sub = "";
			String remain1 = "1";
			String remain2 = "2";
			String remain3 = "3";
			String remain4 = "4";
			String remain ="";
			// Example: "1,80;3,40;1,75" gives s0sub "80<unit>,75<unit>," and s2sub "40<unit>,",
			// and entries with any other first field are ignored. An empty InkStat splits into one
			// empty entry that matches nothing, so every ink summary becomes "".
			String tmp[] = inkStat.split(";");
			for (int loop=0; loop<tmp.length;loop++){
				String tmp2[] = tmp[loop].split(",");
				// An entry whose first field matches a color must also carry a second field, or
				// reading tmp2[1] throws. Entries with other first fields are never indexed.
				if(tmp2[0].equals(remain1)){
					s0sub = s0sub + tmp2[1] +getString(R.string.r_unit_1) + ",";
				}
				else if(tmp2[0].equals(remain2)){
					s1sub = s1sub + tmp2[1] +getString(R.string.r_unit_1) + ",";
				}
				else if(tmp2[0].equals(remain3)){
					s2sub = s2sub + tmp2[1] +getString(R.string.r_unit_1) + ",";
				}
				else if(tmp2[0].equals(remain4)){
					s3sub = s3sub + tmp2[1] +getString(R.string.r_unit_1) + ",";
				}
			}
			// K
			prefTemp = findPreference("r_RemainInkK_Key");
			if (prefTemp != null) {
				prefTemp.setEnabled(true);
				// Drops the trailing comma, so "80<unit>,75<unit>," becomes "80<unit>,75<unit>".
				// An empty string is shown as is.
				if(s0sub.length()>1){
					remain = s0sub.substring(0,s0sub.length()-1);
				}
				else{
					remain = s0sub;
				}
				prefTemp.setSummary(remain);
			}
			// C
			prefTemp = findPreference("r_RemainInkC_Key");
			if (prefTemp != null) {
				prefTemp.setEnabled(true);
				if(s1sub.length()>1){
					remain = s1sub.substring(0,s1sub.length()-1);
				}
				else{
					remain = s1sub;
				}
				prefTemp.setSummary(remain);
			}
			// M
			prefTemp = findPreference("r_RemainInkM_Key");
			if (prefTemp != null) {
				prefTemp.setEnabled(true);
				if(s2sub.length()>1){
					remain = s2sub.substring(0,s2sub.length()-1);
				}
				else{
					remain = s2sub;
				}
				prefTemp.setSummary(remain);
			}
			// Y
			prefTemp = findPreference("r_RemainInkY_Key");
			if (prefTemp != null) {
				prefTemp.setEnabled(true);
				if(s3sub.length()>1){
					remain = s3sub.substring(0,s3sub.length()-1);
				}
				else{
					remain = s3sub;
				}
				prefTemp.setSummary(remain);
			}
		}
	}

	/** 端末のハードウェアキーの制御 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		Log.d(TAG, "onKeyDown Start");

		Intent intent = new Intent();

		// 端末のBackキーを押下時に処理
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Back sets RESULT_OK with an empty intent and finishes. The method returns false for
			// every key, back included.
			this.setResult(RESULT_OK, intent);
			PaperSettingUsagesActivity.this.finish();
		}
		return false;
	}

	/** ボタン押下時の処理 */
	public void onClick(View v) {

		Log.d(TAG, "onClick Start");

		switch (v.getId()) {
		case R.id.homeBtn:
			// The caller receives -2 for home, which differs from the RESULT_OK used by back; no
			// data intent is attached.
			this.setResult(-2, null);
			PaperSettingUsagesActivity.this.finish();
			break;
		case R.id.updateBtn:
			// 情報更新
			// ハンドラ生成
			handler = new Handler();
			final ConnectProgressDialog connectProgressDialog = new ConnectProgressDialog(PaperSettingUsagesActivity.this, getString(R.string.r_msg_0));
			// Shown before the thread starts, and dismissed only by the last runnable that thread
			// posts.
			connectProgressDialog.show();
			//通信処理
			new Thread(new Runnable() {

				@SuppressLint("WorldReadableFiles")
				public void run() {
					remoteCommon.mContext = getApplicationContext();
					remoteCommon.mSerial = SerialNum;
					// The "connect" preference decides which demo flag is read. "0" reads
					// "DemoFlg_VSM", "1" reads a key built from the PRINTER_NAME extra, and any
					// other value keeps demoFlg at "0".
					SharedPreferences pref = getSharedPreferences("connect",MODE_PRIVATE);
					String connectFlg = pref.getString("connectFlg", "");
					String demoFlg = "0";
					SharedPreferences preferences = null;
					preferences = getSharedPreferences("Demo",MODE_PRIVATE);
					// 接続状態に応じたデモフラグの取得
					if(connectFlg.equals("0")){
						demoFlg = preferences.getString("DemoFlg_VSM", "0");
					}
					else if(connectFlg.equals("1")){
						demoFlg = preferences.getString("DemoFlg_Direct_"+getIntent().getStringExtra("PRINTER_NAME"),"0");
					}
					Log.d(TAG,"  デモフラグ：" +demoFlg);
					// ==========================================================================
					// リモコン処理
					// ==========================================================================
					if(demoFlg.equals("0")){
						// 通常
						RemoteCommon rc=new RemoteCommon();
						rc.remotePanelCall(getApplicationContext(), ip, act, SerialNum);
					}
					else if(demoFlg.equals("1")){
						// デモ
						RemoteCommon rc=new RemoteCommon();
						rc.remotePanelCall_Demo(getApplicationContext(), ip, act, SerialNum);
					}
					// ==========================================================================
					handler.post(new Runnable() {
						//----------------------------------------------
						// ネットワークエラー処理
						//----------------------------------------------
						public void run() {
							// A resultFlg in "put" other than 1 shows the network error message;
							// an absent flag reads as 0 and shows it too.
							if(put.getInt("resultFlg", 0)!=1){
								String msg=getString(R.string.r_msg_29);
								Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
							}
						}
					});
					handler.post(new Runnable() {
						//----------------------------------------------
						// 各項目の表示更新処理
						//----------------------------------------------
						public void run() {
							// 各設定値の表示
							setPrefSummary(imode);
						}
					});
					handler.post(new Runnable() {
						//----------------------------------------------
						// プログレスダイアログの制御
						//----------------------------------------------
						public void run() {
							connectProgressDialog.dismiss();
						}
					});

				}
			}
			).start();
			break;
		}
	}

	/** アクティビティが実行の最終段階（disable状態）になる時に実行 */
	@Override
	protected void onDestroy() {

		Log.d(TAG, "onDestroy Start");

		super.onDestroy();
		// Runs after super.onDestroy and walks the view tree from the list root, releasing images,
		// text and backgrounds.
		cleanupView(this.findViewById(R.id.preference_list));
	}

	/** 画像&ビュー破棄 */
	public static final void cleanupView(View view) {
        // ImageButton and ImageView lose their image, and SeekBar loses its progress and thumb
        // drawables. Any other TextView, Button included, loses its text.
        if (view instanceof ImageButton) {
            ImageButton btn = (ImageButton)view;
            btn.setImageDrawable(null);
        } else if (view instanceof ImageView) {
            ImageView imgView = (ImageView)view;
            imgView.setImageDrawable(null);
        } else if (view instanceof SeekBar) {
            SeekBar seekBar = (SeekBar)view;
            seekBar.setProgressDrawable(null);
            seekBar.setThumb(null);
        } else if (view instanceof TextView) {
            TextView textView = (TextView)view;
            textView.setText(null);
        }
        // Every view has its background cleared, whichever branch above matched.
        view.setBackgroundDrawable(null);
        // Recurses into each child of a ViewGroup, so the whole subtree is cleared depth first.
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup)view;
            int len = vg.getChildCount();
            for (int loop = 0 ; loop < len ; loop++) {
                cleanupView(vg.getChildAt(loop));
            }
        }
    }
}
