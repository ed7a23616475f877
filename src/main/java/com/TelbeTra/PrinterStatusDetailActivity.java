/*
 * Shows a printer's status messages one per page in a ViewFlipper, each page holding a status
 * title and its detail text, and lets the user swipe between pages. onCreate reads the same
 * "_status" SharedPreferences as the list screen. It pairs each piece of status_N with the piece
 * at the same index of status_detail_N and opens the page passed as PAGE. onTouch turns horizontal
 * drags on the main layout into one flip per gesture, using the fields isFlip and firstTouch.
 * Buttons and the back key finish with result codes the list screen acts on: -1 to stay on the
 * list, -2 to go home.
 */
package com.TelbeTra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * プリンタの状態の詳細を表示するクラス
 */
public class PrinterStatusDetailActivity extends Activity implements View.OnTouchListener, View.OnClickListener{

	/* ログ出力タグ */
	private static final String TAG = "PrinterStatusDetailActivity";
	/* フリック処理中かどうかのフラグ */
	private boolean isFlip = false;
	/* 接触点のx座標を表す変数 */
	private float firstTouch;
	/* ViewFlipper **/
	private ViewFlipper viewFlipper;
	/* viewのIDを格納 */
	private int[] viewOrder = null;
	/* 状態内容の重複チェック用フラグ */
	private int juhuku_flg;

	/**
	 * Incremented after the swipe hint toast is shown, so the page loop shows it at most once.
	 */
	int toastflg = 0;
	
	@SuppressLint({ "SimpleDateFormat", "WorldReadableFiles" })
	@Override
	public void onCreate(Bundle savedInstanceState) {

		Log.d(TAG,"onCreate Start");
		super.onCreate(savedInstanceState);

		// レイアウトをプリンタの状態詳細画面に設定
		setContentView(R.layout.detail);

		// レイアウトのタッチリスナー登録
		LinearLayout linearLayout = (LinearLayout)findViewById(R.id.layout_main);
		linearLayout.setOnTouchListener(this);

		/* ヘッダー部の設定 */
		TextView headerText = (TextView) findViewById(R.id.headerText);
		headerText.setText(getString(R.string.printState));

		/* ViewFlipperに対しViewを追加して行く */
		viewFlipper = (ViewFlipper) findViewById(R.id.details);
		/* 自動運転を一度停止 */
		viewFlipper.setAutoStart(false);

		// インテントの取得
		Intent intent = getIntent();	
		/* ★表示したい内容のページ部分を受け取る */
		int page = intent.getIntExtra("PAGE", 0);
		
		/* *****ここで注意喚起のフラグを見て読み込む***** */
		SharedPreferences pref = getSharedPreferences(intent.getStringExtra("SERIAL_NUM")+"_status", MODE_PRIVATE);
		String alertFlg = pref.getString("alertFlg", "");
		/* リモートパネルのアイコン */
		ImageButton remotepanelBtn = (ImageButton) findViewById(R.id.remotepanelBtn);
		remotepanelBtn.setImageResource(R.xml.remotepanel_btn);
		remotepanelBtn.setEnabled(false);
		/* 注意喚起のアイコン */
		ImageButton alertBtn = (ImageButton) findViewById(R.id.alertBtn);
		alertBtn.setOnClickListener(this);
		// Flag "1" shows the highlighted icon and keeps the button usable. Any other value,
		// including a missing key, shows the plain icon and disables the button.
		if(alertFlg.equals("1")){
			alertBtn.setImageResource(R.xml.alert_on_btn);
		}else{
			alertBtn.setImageResource(R.xml.alert_btn);
			alertBtn.setEnabled(false);	//アイコンは選択不能にする
		}
		/* プリンタの状態のアイコン */
		ImageButton printerstatusBtn = (ImageButton) findViewById(R.id.printerStatusBtn);
		printerstatusBtn.setImageResource(R.xml.printer_status_btn);
		printerstatusBtn.setOnClickListener(this);
		/* パーツ情報のアイコン */
		ImageButton partsinfoBtn = (ImageButton) findViewById(R.id.partsInfoBtn);
		partsinfoBtn.setImageResource(R.xml.parts_info_btn);
		partsinfoBtn.setOnClickListener(this);
		/* ホームアイコン */
		ImageButton homeBtn = (ImageButton) findViewById(R.id.homeBtn);
		homeBtn.setImageResource(R.xml.home_btn);
		homeBtn.setOnClickListener(this);
		
		/* プリンタ毎に保存した情報を取得 */
		pref = getSharedPreferences(intent.getStringExtra("SERIAL_NUM")+"_status", MODE_PRIVATE);

		// Each page text is a status piece, a newline, then its detail piece.
		ArrayList<String> mAlertList = new ArrayList<String>(); 
		/* 分割した状態内容の要素数の合計 */
		int statusCount = 0;

		String[] attention = pref.getString("status_1", "").split("\\|\\|");
		String[] attention_detail = pref.getString("status_detail_1", "").split("\\|\\|");
		// statusCount adds every split piece, empty ones included, so three missing keys still
		// give 3. It only feeds the toast test below.
		statusCount += attention.length;
		for(int i =0; i<attention.length; i++){
			if(attention[i].length() > 0){
				// Detail pieces are taken by the same index, so status_detail_N must split into at
				// least as many pieces as status_N, or this indexing throws
				// ArrayIndexOutOfBoundsException.
				mAlertList.add(attention[i]+"\n"+attention_detail[i]);
			}
		}

		attention = pref.getString("status_2", "").split("\\|\\|");
		attention_detail = pref.getString("status_detail_2", "").split("\\|\\|");
		statusCount += attention.length;
		for(int i =0; i<attention.length; i++){
			if(attention[i].length() > 0){
				mAlertList.add(attention[i]+"\n"+attention_detail[i]);
			}
		}

		attention = pref.getString("status_3", "").split("\\|\\|");
		attention_detail = pref.getString("status_detail_3", "").split("\\|\\|");
		statusCount += attention.length;
		// renbun counts status_3 pieces skipped as repeats of an earlier status_3 piece.
		int renbun = 0;
		for(int i =0; i<attention.length; i++){
			if(attention[i].length() > 0){
				juhuku_flg = 0;
				// This is the same repeat rule as the list screen, so page numbers line up with
				// its row positions. The break stops at the first match, so each repeat adds one
				// to renbun.
				for(int j = 0; j < i; j++){
					if(attention[i].equals(attention[j])){
						juhuku_flg++;
						renbun++;
						break;
					}
				}
				if(juhuku_flg == 0)
					mAlertList.add(attention[i]+"\n"+attention_detail[i]);
			}
		}
		
		/* プリンタ名の表示 */
		TextView printerName = (TextView) findViewById(R.id.printerName);
		printerName.setText(intent.getStringExtra("PRINTER_NAME"));			
		// システムクロックから現在時刻(UTCからの経過時間)を取得
		long time = System.currentTimeMillis();
		SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		TextView timeText = (TextView) findViewById(R.id.timeText);
		timeText.setText(dataFormat.format(new Date(time)).toString());

		// 1.インフレーターを取得
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);

		// 2.リソースファイルから各viewをインフレート
		// 3.取得したviewをViewFlipperに追加
		int[] layouts = new int[mAlertList.size()];
		// Every page uses the same layout, with one entry per message.
		for (int i = 0; i < mAlertList.size(); i++) {
			layouts[i] = R.layout.atten_detail;
		}

		viewOrder = new int[layouts.length];
		for (int i = 0; i < layouts.length; i++) {
			final View vw = inflater.inflate(layouts[i], null);
			viewFlipper.addView(vw);
			// Pages get IDs 0 to n-1. onTouch uses only the length of viewOrder, to skip swiping
			// when there are fewer than two pages.
			vw.setId(i);
			/* 検知結果の表示 */
			TextView alertText = (TextView)vw.findViewById(R.id.detailText);
			alertText.setText((CharSequence) mAlertList.get(i));

			Log.d(TAG, "vw.getId() = %d" + vw.getId());
			viewOrder[i] = vw.getId();
			// Shows the swipe hint once when statusCount minus repeats minus 3 exceeds 1. Example:
			// status_1 "A||B||C" with the other keys empty gives 3+1+1-0-3 = 2, so it shows;
			// "A||B" alone gives 1 and shows nothing.
			if((statusCount - renbun - 3) > 1 && toastflg == 0){
				Toast.makeText(getApplicationContext(), R.string.flick, Toast.LENGTH_SHORT).show();
				toastflg++;
			}
			/* ★表示したい内容のページ指定 */
			viewFlipper.setDisplayedChild(page);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.d(TAG,"onTouch Start");

		try {
			int size = viewOrder.length;
			// With zero or one page the event is consumed and nothing flips.
			if (size == 0 || size == 1) {
				return true;
			}
			int x = (int) event.getRawX();
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Returning true on DOWN keeps the following MOVE and UP events coming to this
					// listener.
					firstTouch = event.getRawX();
					return true;
				case MotionEvent.ACTION_MOVE:
					// isFlip allows one flip per gesture: the first move more than 50 pixels from
					// the down point flips, and later moves are ignored until UP clears it.
					// Dragging right shows the previous page, dragging left the next, and
					// ViewFlipper wraps past either end.
					if (!isFlip) {
						if (x - firstTouch > 50) {
							isFlip = true;
							// 右へフリップ処理
							viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_right_in));
							viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_right_out));
							viewFlipper.showPrevious();
						} else if (firstTouch - x > 50) {
							isFlip = true;
							// 左へフリップ処理
							viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_left_in));
							viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_left_out));
							viewFlipper.showNext();
						} 
					}
					break;
				case MotionEvent.ACTION_UP:
					isFlip = false;
					break;
				default:
					break;
			}
		} 
		catch (Exception e) {
			// Any failure during a flip is logged, and the touch falls through to return false.
			Log.d(TAG,"Flip Exception Start");
			e.printStackTrace();
		}
		return false;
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
				// Unlike the list screen, the alert screen is started for a result and this screen
				// stays underneath, so its result arrives in onActivityResult.
				Intent alertIntent = new Intent(getApplicationContext(),
										AlertActivity.class);
				alertIntent.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
				alertIntent.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
				startActivityForResult(alertIntent, 0);	
				break;
			/* プリンタの状態ボタン選択時の処理 */
			case R.id.printerStatusBtn:
				// -1 equals RESULT_OK, which the list screen treats as staying open, so this
				// returns to the list.
				setResult(-1, null);
				finish();
				break;
			/* パーツ情報ボタン選択時の処理 */
			case R.id.partsInfoBtn:
				/* パーツ情報（レイヤ）画面に遷移 */
				Intent partsInfoIntent = new Intent(getApplicationContext(), PartsInfoActivity.class);
				partsInfoIntent.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
				partsInfoIntent.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
				// The result of the parts screen comes back to onActivityResult here, not to the
				// list screen.
				startActivityForResult(partsInfoIntent, 0);
				break;
			/* ホームボタン選択時の処理 */
			case R.id.homeBtn:
				setResult(-2, null);
				finish();
				break;
			}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG,"onActivityResult Start");
		Log.d(TAG,"  requestCode:"+requestCode);
		Log.d(TAG,"  resultCode:"+resultCode);
		/* 取得した結果コード毎に処理を行う */
		switch(resultCode) {
		// -2 is passed up so each screen closes on the way home. Any other result closes this
		// screen without setting one; that reaches the list screen as RESULT_CANCELED and closes
		// it too.
		case -2:
			setResult(-2, (Intent) null);
			finish();
			break;
		default:
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d(TAG,"onKeyDown Start");
	    // Back sends -1 (RESULT_OK) so the list screen stays open. False is returned for every
	    // key.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
			/* 設定前の画面へ戻る */
			setResult(-1, null);
			finish();
	    }
		return false;
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG,"onDestroy Start");
		super.onDestroy();
		// Clears the view tree under layout_main after super.onDestroy.
		cleanupView(findViewById(R.id.layout_main));
	}

	/**
	 * Does the same depth-first clearing of drawables and text as
	 * PrinterStatusActivity.cleanupView.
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

		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup)view;
			int liesnum = viewGroup.getChildCount();
	        for(int n = 0; n < liesnum; n++) { 
	            cleanupView(viewGroup.getChildAt(n));
	        } 
		}
	}
}
