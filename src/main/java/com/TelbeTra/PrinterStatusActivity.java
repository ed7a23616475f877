/*
 * Shows one printer's current status messages as a list, read from the SharedPreferences file
 * named by the launching intent's SERIAL_NUM plus "_status". onCreate joins the "||"-separated
 * pieces of status_1, status_2 and status_3 into one list and shows them through
 * PrinterStatusAdapter. Tapping a row opens PrinterStatusDetailActivity at that row's page. Result
 * codes link the screens: -2 means go home and is passed up by setting it again and finishing,
 * while RESULT_OK from the detail screen keeps this list open.
 */
package com.TelbeTra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.PeldaVio.ListItem;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * プリンタの状態を表示するクラス
 */
public class PrinterStatusActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener{

	/* ログ出力タグ */
	private static final String TAG = "PrinterStatusActivity";
	/* 状態内容の重複チェック用フラグ */
	private int juhuku_flg;

	
	/** プリンタの状態保持 */
	ArrayList<ListItem> mAlertList = null;

	
	@SuppressLint({ "WorldReadableFiles", "SimpleDateFormat" })
	@Override
	public void onCreate(Bundle savedInstanceState) {

		Log.d(TAG,"onCreate Start");
		super.onCreate(savedInstanceState);

		// レイアウトをプリンタの状態画面に設定
		setContentView(R.layout.alert);

		// インテントの取得
		Intent intent = getIntent();	
		/* ヘッダー部の設定 */
		TextView headerText = (TextView) findViewById(R.id.headerText);
		headerText.setText(getString(R.string.printState));
		/* *****ここで注意喚起のフラグを見て読み込む***** */
		SharedPreferences pref = getSharedPreferences(intent.getStringExtra("SERIAL_NUM")+"_status", MODE_PRIVATE);
		// Only the exact value "1" selects the highlighted alert icon; a missing key gives "" and
		// the plain icon.
		String alertFlg = pref.getString("alertFlg", "");
		
		/* リモートパネルのアイコン */
		ImageButton remotepanelBtn = (ImageButton) findViewById(R.id.remotepanelBtn);
		remotepanelBtn.setImageResource(R.xml.remotepanel_btn);
		remotepanelBtn.setEnabled(false);	//アイコンは選択不能にする
		
		/* 注意喚起のアイコン */
		ImageButton alertBtn = (ImageButton) findViewById(R.id.alertBtn);
		alertBtn.setOnClickListener(this);
		if(alertFlg.equals("1")){
			alertBtn.setImageResource(R.xml.alert_on_btn);
		}else
			alertBtn.setImageResource(R.xml.alert_btn);
		
		/* プリンタの状態のアイコン */
		ImageButton printerstatusBtn = (ImageButton) findViewById(R.id.printerStatusBtn);
		printerstatusBtn.setImageResource(R.xml.printer_status_btn);
		// Disabled because this is the status screen itself, so its onClick case has nothing to
		// do.
		printerstatusBtn.setEnabled(false);
		
		/* パーツ情報のアイコン */
		ImageButton partsinfoBtn = (ImageButton) findViewById(R.id.partsInfoBtn);
		partsinfoBtn.setImageResource(R.xml.parts_info_btn);
		partsinfoBtn.setOnClickListener(this);
		
		/* ホームアイコン */
		ImageButton homeBtn = (ImageButton) findViewById(R.id.homeBtn);
		homeBtn.setImageResource(R.xml.home_btn);
		homeBtn.setOnClickListener(this);

		/* プリンタの状態解析結果をプリンタ毎に保存するためのリスト */
		ArrayList<ListItem> mAlertList = new ArrayList<ListItem>();
		
		/* プリンタの状態ListView作成 */
		PrinterStatusAdapter adapter = new PrinterStatusAdapter(getApplicationContext(), R.layout.alert_list, mAlertList);
		/* プリンタの状態保持クラスの生成 */
		ListItem item = new ListItem();

		/* プリンタ毎に保存された情報の取得 */
		String serial_num = intent.getStringExtra("SERIAL_NUM");
		pref = getSharedPreferences(serial_num+"_status", MODE_PRIVATE);		
		String attention = pref.getString("status_1", "");

		// Each key holds messages joined by "||". split drops trailing empty pieces, and an empty
		// value gives one empty string, which the length check skips, so a missing key adds
		// nothing.
		if(attention.split("\\|\\|") != null){
			/* 状態内容 「||」 毎に保存 */
			for (int i = 0; i < (attention.split("\\|\\|")).length; i++) {
				// Empty pieces from a leading or doubled separator are skipped. Repeats are kept
				// for status_1 and status_2.
				if((attention.split("\\|\\|"))[i].length() > 0){
					item = new ListItem();
					item.setAlertText((attention.split("\\|\\|"))[i].toString());
					mAlertList.add(item);
				}
			}
		}
		attention = pref.getString("status_2", "");
		if(attention.split("\\|\\|") != null){
			/* 状態内容 「||」 毎に保存 */
			for (int i = 0; i < (attention.split("\\|\\|")).length; i++) {
				if((attention.split("\\|\\|"))[i].length() > 0){
					item = new ListItem();
					item.setAlertText((attention.split("\\|\\|"))[i].toString());
					mAlertList.add(item);
				}
			}
		}
		attention = pref.getString("status_3", "");
		if(attention.split("\\|\\|") != null){
			/* 状態内容 「||」 毎に保存 */
			for (int i = 0; i < (attention.split("\\|\\|")).length; i++) {
				// For status_3 only, a piece is added only when no earlier status_3 piece has the
				// same text; status_1 and status_2 entries are not compared. Example: "A||B||A"
				// adds A and B.
				if((attention.split("\\|\\|"))[i].length() > 0){
					juhuku_flg = 0;
					for (int j = 0; j < i ; j++){
						if((attention.split("\\|\\|"))[i].equals((attention.split("\\|\\|"))[j]))
							juhuku_flg++;
					}
						if(juhuku_flg == 0){
							item = new ListItem();
							item.setAlertText((attention.split("\\|\\|"))[i].toString());
							mAlertList.add(item);
						}
				}
			}
		}
		/* プリンタ名の表示 */
		TextView printerName = (TextView) findViewById(R.id.printerName);
		printerName.setText(intent.getStringExtra("PRINTER_NAME"));
		// システムクロックから現在時刻(UTCからの経過時間)を取得
		long curr = System.currentTimeMillis();
		// 日付「yyyy-MM-dd HH:mm」の表示形式を設定
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		/* 取得時間の表示 */
		TextView timeText = (TextView) findViewById(R.id.timeText);
		// The time shown is when this screen was built, taken from the device clock and formatted
		// in the default time zone.
		timeText.setText(sdf.format(new Date(curr)).toString());
		/* 状態内容の数を表示 */
		TextView alertCount = (TextView) findViewById(R.id.alertCount);
		// The size is counted after empty pieces and status_3 repeats were dropped, so it equals
		// the number of rows.
		alertCount.setText(getString(R.string.state_list) + mAlertList.size());

		/* 状態内容のリストを作成 */
		ListView lv = (ListView) findViewById(R.id.alertList);
		// The adapter was built on the same list object filled above, so every added item is
		// shown.
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Log.d(TAG,"onItemClick Start");

		/* 選択された個所を表示（ログ出力） */
		Log.d(TAG,"  position = "+position);

		/* プリンタ状態詳細画面への遷移 */
		// インテントの取得
		Intent intent = getIntent();	
		
		Intent printerStatusDetailIntent = new Intent(getApplicationContext(), PrinterStatusDetailActivity.class);
		printerStatusDetailIntent.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
		printerStatusDetailIntent.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
		// The detail screen rebuilds its pages from the same keys with the same empty-piece and
		// status_3 repeat rules, so row position N opens page N. Request code 0 sends its result
		// to onActivityResult.
		printerStatusDetailIntent.putExtra("PAGE", position);
		startActivityForResult(printerStatusDetailIntent, 0);
	}

	@Override
	public void onClick(View v) {
		Log.d(TAG,"onClick Start");
		// インテントの取得
		Intent intent = getIntent();		
		/* 取得したボタンID毎に処理を行う */
		switch(v.getId()){
			/* 注意喚起ボタン選択時の処理 */
			case R.id.alertBtn:
				Intent alertIntent = new Intent(getApplicationContext(), AlertActivity.class);
				alertIntent.putExtra("SERIAL_NUM",intent.getStringExtra("SERIAL_NUM"));
				alertIntent.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
				// This screen closes, so the next one's result (home: -2) goes to its caller.
				alertIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				startActivity(alertIntent);
				finish();
				break;
			/* プリンタの状態ボタン選択時の処理 */
			case R.id.printerStatusBtn:
				// Never reached while the button stays disabled in onCreate.
				break;
			/* パーツ情報ボタン選択時の処理 */
			case R.id.partsInfoBtn:
				/* パーツ情報（レイヤ）画面に遷移 */
				Intent partsInfoIntent = new Intent(getApplicationContext(), PartsInfoActivity.class);
				partsInfoIntent.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
				partsInfoIntent.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
				// Same forwarding as the alert case: the parts screen replaces this one, and its
				// result goes to this screen's caller.
				partsInfoIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				startActivity(partsInfoIntent);
				finish();
				break;
			/* ホームボタン選択時の処理 */
			case R.id.homeBtn:
				// -2 tells the caller to go home too, the same way onActivityResult passes it up.
				setResult(-2, null);
				finish();
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d(TAG,"onKeyDown Start");
		// Back returns RESULT_OK with the original intent and closes. The method returns false for
		// every key, so no key is reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			/* 設定前の画面へ戻る */
			setResult(Activity.RESULT_OK, getIntent());
			finish();
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG,"onActivityResult Start");
		Log.d(TAG,"  requestCode:"+requestCode);
		Log.d(TAG,"  resultCode:"+resultCode);
		/* 取得した結果コード毎に処理を行う */
		switch(resultCode) {
			// RESULT_OK is -1, which the detail screen sends from its back key and status button,
			// so the list stays showing. -2 is passed on before closing. Any other code also
			// closes this screen, for example RESULT_CANCELED when the detail screen finished
			// without setting a result.
			case Activity.RESULT_OK:
				break;
			case -2:
				setResult(-2, null);
				finish(); 
				break;
			default:
				/* 機能を終了させる */
				finish(); 
				break;		
		}
	}
	
	@Override
	protected void onDestroy() {
		Log.d(TAG,"onDestroy Start");
		super.onDestroy();
		// Runs after super.onDestroy on the root found by R.id.alertview and clears its whole
		// tree.
		cleanupView(findViewById(R.id.alertview));
	}

	/**
	 * Walks a view tree depth first, removing image, progress, thumb and background drawables and
	 * clearing text. Any TextView subclass, buttons included, loses its text.
	 */
	public final static void cleanupView(View view) {
		if (view instanceof ImageButton) {
			((ImageButton)view).setImageDrawable(null);
		} else if (view instanceof ImageView) {
			((ImageView)view).setImageDrawable(null);
		} else if (view instanceof SeekBar) {
		    SeekBar bar = (SeekBar)view;
		    bar.setProgressDrawable(null);
		    bar.setThumb(null);
		} else if (view instanceof TextView) {
			((TextView)view).setText(null); // maybe do this only for buttons
		}
		view.setBackgroundDrawable(null);

		// Recursion reaches the children of every ViewGroup, so nested layouts and attached list
		// rows are cleared too.
		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup)view;
			int liesnum = viewGroup.getChildCount();
	        for(int n = 0; n < liesnum; n++) { 
	            cleanupView(viewGroup.getChildAt(n));
	        } 
		}
	}
}
