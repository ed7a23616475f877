/*
 * Shows one printer's alert details as pages the user can swipe between. onCreate reads the serial
 * number, printer name and starting page from the launching intent. It loads up to five groups of
 * alert titles and details from that printer's status preferences and adds one ViewFlipper page
 * per non-empty title. onTouch turns horizontal drags on the main layout into previous/next flips,
 * using the firstTouch and isFlip fields to allow one flip per gesture. onClick and
 * onActivityResult move to sibling screens, and they pass a result of -2 back up so a home request
 * closes each screen in turn.
 */
package com.TelbeTra;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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

import com.PeldaVio.ListItem;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Serves as the touch listener of the main layout and the click listener of the footer buttons, so
 * onTouch and onClick receive events from several views.
 */
public class AlertDetailActivity extends Activity implements View.OnTouchListener, View.OnClickListener {
    // デバッグ用TAG
    private static final String TAG = "AlertDetailActivity";

    /** フリップ用指タッチ開始位置 X座標 */
    private float firstTouch;

    /** フリップ中フラグ */
    private boolean isFlip = false;

    /** 順番 */
    private int[] viewOrder = null;

    /** ViewFlipper */
    private ViewFlipper viewFlipper;

    /**
     * Counts how often the swipe hint toast was shown; onCreate checks it against zero so the hint
     * appears at most once per creation.
     */
    int toastflg = 0;

    ArrayList<ListItem> mAlertList = null;
    ArrayList<ListItem> mAlertDetailList = null;

    /* (非 Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     * 要注意情報画面(詳細)のOnCreate処理
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All pages and buttons are set up here once; no later method rebuilds the pages, so a
        // change to the stored alerts shows only when the screen is created again.
        Log.d(TAG, "onCreate Start");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail);

        // 要注意情報詳細:LayoutView
        LinearLayout layout = (LinearLayout) findViewById(R.id.layout_main);
        layout.setOnTouchListener(this);

        // 要注意情報詳細:画面切り替えフリッパー
        viewFlipper = (ViewFlipper) findViewById(R.id.details);
        viewFlipper.setAutoStart(false);

        // 画面タイトルヘッダー設定
        TextView textHeader = (TextView) findViewById(R.id.headerText);
        textHeader.setText(getString(R.string.attentionInfo));

        // 呼び出し元からのインテントを受け取る
        Intent intent = this.getIntent();
        // PAGE picks the page shown first and defaults to 0; it is applied with setDisplayedChild
        // after the pages are added.
        int idx = intent.getIntExtra("PAGE", 0);
        String serialNo = intent.getStringExtra("SERIAL_NUM");

        // プリンタ詳細ステータス情報を取得
        String serial = intent.getStringExtra("SERIAL_NUM");
        // The status preferences file is named by the serial number plus "_status"; the same file
        // is opened again below as preferences for the alert texts.
        String preId = serial + "_" + "status";
        SharedPreferences pref = getSharedPreferences(preId, MODE_PRIVATE);
        // A value of "1" leaves the alert button enabled. Any other value, including the default
        // when the key is absent, disables it. The remote panel button is disabled in both
        // branches.
        String alertFlg = pref.getString("alertFlg", "");

        // 要注意情報詳細画面:要注意情報の有無によるボタン制御
        if (alertFlg.equals("1")) {
            // 遠隔パネルボタン要素取得
            ImageButton remotepanelBtn = (ImageButton) findViewById(R.id.remotepanelBtn);
            // 遠隔パネルボタンにイメージをセット
            remotepanelBtn.setImageResource(R.xml.remotepanel_btn);
            // 遠隔パネルボタン選択不可
            remotepanelBtn.setEnabled(false);

            // 要注意情報ボタン要素取得
            ImageButton alertBtn = (ImageButton) findViewById(R.id.alertBtn);
            // The button stays enabled here, so a tap reaches onClick and closes this screen with
            // RESULT_OK.
            alertBtn.setOnClickListener(this);
            // 要注意情報ボタンにイメージをセット
            alertBtn.setImageResource(R.xml.alert_on_btn);
        } else {
            // 遠隔パネルボタン要素取得
            ImageButton remotepanelBtn = (ImageButton) findViewById(R.id.remotepanelBtn);
            // 遠隔パネルボタンにイメージをセット
            remotepanelBtn.setImageResource(R.xml.remotepanel_btn);
            // 遠隔パネルボタン選択不可
            remotepanelBtn.setEnabled(false);


            // 要注意情報ボタン要素取得
            ImageButton alertBtn = (ImageButton) findViewById(R.id.alertBtn);
            // The listener is set, but the button is disabled below, and disabled views deliver no
            // clicks.
            alertBtn.setOnClickListener(this);
            // 要注意情報ボタンにイメージをセット
            alertBtn.setImageResource(R.xml.alert_btn);
            // 要注意情報ボタン選択不可
            alertBtn.setEnabled(false);
        }

        // [3]プリンタステータスボタン要素取得
        ImageButton printerstatusBtn = (ImageButton) findViewById(R.id.printerStatusBtn);
        // [3]プリンタステータスボタンにイメージをセット
        printerstatusBtn.setImageResource(R.xml.printer_status_btn);
        // [3]プリンタステータスボタンのクリックリスナー設定
        printerstatusBtn.setOnClickListener(this);

        // 部品交換情報ボタン要素取得
        ImageButton partsinfoBtn = (ImageButton) findViewById(R.id.partsInfoBtn);
        // 部品交換情報ボタンにイメージをセット
        partsinfoBtn.setImageResource(R.xml.parts_info_btn);
        // 部品交換情報ボタンのクリックリスナー設定
        partsinfoBtn.setOnClickListener(this);

        // ホームボタン要素取得
        ImageButton homeBtn = (ImageButton) findViewById(R.id.homeBtn);
        // ホームボタンにイメージをセット
        homeBtn.setImageResource(R.xml.home_btn);
        // ホームボタンのクリックリスナー設定
        homeBtn.setOnClickListener(this);

        //　プリファレンスを読み込み要注意情報を表示するリソースを生成
        SharedPreferences preferences = getSharedPreferences(serialNo + "_" + "status", MODE_PRIVATE);

        // 要注意情報詳細文言格納List
        ArrayList<CharSequence> alertData = new ArrayList<CharSequence>();

        // 1. 要注意情報詳細
        String alertWarn1 = preferences.getString("alert_1", "");
        // alert_N holds titles separated by "||", and alert_detail_N holds the details at the same
        // positions; title i is paired with detail i. For example, "A||B" with "a||b" yields the
        // two pages "A\na" and "B\nb".
        String alertWarnDetail1 = preferences.getString("alert_detail_1", "");
        // String.split drops trailing empty pieces, but an absent key still yields one empty
        // piece, which the length check below skips; empty middle pieces, as in "A||||B", are
        // skipped the same way.
        String alertWarnStr1[] = alertWarn1.split("\\|\\|");
        String alertWarnDetail1Str[] = alertWarnDetail1.split("\\|\\|");
        for (int i = 0; i < alertWarnStr1.length; i++) {
            if (alertWarnStr1[i].length() > 0) {
                alertData.add(alertWarnStr1[i] + "\n" + alertWarnDetail1Str[i]);
            }
        }

        //2. 要注意情報詳細
        String alertWarn2 = preferences.getString("alert_2", "");
        // Group 2 is parsed like group 1, and its pages follow group 1's; groups 3 to 5 repeat
        // this, so page order follows the key number.
        String alertWarnDetail2 = preferences.getString("alert_detail_2", "");
        String alertWarnStr2[] = alertWarn2.split("\\|\\|");
        String alertWarnDetail2Str[] = alertWarnDetail2.split("\\|\\|");
        for (int i = 0; i < alertWarnStr2.length; i++) {
            if (alertWarnStr2[i].length() > 0) {
                alertData.add(alertWarnStr2[i] + "\n" + alertWarnDetail2Str[i]);
            }
        }

        //3. 要注意情報詳細
        String alertWarn3 = preferences.getString("alert_3", "");
        String alertWarnDetail3 = preferences.getString("alert_detail_3", "");
        String alertWarnStr3[] = alertWarn3.split("\\|\\|");
        String alertWarnDetail3Str[] = alertWarnDetail3.split("\\|\\|");
        for (int i = 0; i < alertWarnStr3.length; i++) {
            if (alertWarnStr3[i].length() > 0) {
                alertData.add(alertWarnStr3[i] + "\n" + alertWarnDetail3Str[i]);
            }
        }

        //4. 要注意情報詳細
        String alertWarn4 = preferences.getString("alert_4", "");
        String alertWarnDetail4 = preferences.getString("alert_detail_4", "");
        String alertWarnStr4[] = alertWarn4.split("\\|\\|");
        String alertWarnDetail4Str[] = alertWarnDetail4.split("\\|\\|");
        for (int i = 0; i < alertWarnStr4.length; i++) {
            if (alertWarnStr4[i].length() > 0) {
                alertData.add(alertWarnStr4[i] + "\n" + alertWarnDetail4Str[i]);
            }
        }

        //5. 要注意情報詳細
        String alertWarn5 = preferences.getString("alert_5", "");
        String alertWarnDetail5 = preferences.getString("alert_detail_5", "");
        String alertWarnStr5[] = alertWarn5.split("\\|\\|");
        String alertWarnDetail5Str[] = alertWarnDetail5.split("\\|\\|");
        for (int i = 0; i < alertWarnStr5.length; i++) {
            if (alertWarnStr5[i].length() > 0) {
                alertData.add(alertWarnStr5[i] + "\n" + alertWarnDetail5Str[i]);
            }
        }


        // ヘッダー情報にプリンタ名をセット
        TextView printerName = (TextView) findViewById(R.id.printerName);
        printerName.setText(intent.getStringExtra("PRINTER_NAME"));

        // ヘッダー情報に現在時刻をセット
        long systemTime = System.currentTimeMillis();
        // The header shows the device's current time to the minute, not a time stored with the
        // alerts.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        TextView updateTime = (TextView) findViewById(R.id.timeText);
        updateTime.setText(sdf.format(new Date(systemTime)).toString());

        //ViewFlipperのViewとして作成するViewのInflaterを生成
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // 追加するViewのLayoutを決めうちする(ここではすべて同じLayoutを利用)
        int[] list = new int[alertData.size()];
        // Every page uses the same atten_detail layout; the array only fixes how many pages are
        // inflated, one per collected alert.
        for (int i = 0; i < alertData.size(); i++) {
            list[i] = R.layout.atten_detail;
        }
        // ViewFlipperのViewとして作成したViewのIDを登録する配列を生成する
        viewOrder = new int[list.length];
        // ViewFlipperに表示するViewを決定
        for (int i = 0; i < list.length; i++) {
            // ViewFlipperとして作成するViewにLayoutを設定
            View vw = inflater.inflate(list[i], null);
            // Pages are added in alertData order, so child index i shows entry i, which the PAGE
            // extra indexes. setDisplayedChild runs on every pass, so only the last pass, with all
            // pages present, decides the page shown; ViewFlipper maps an index at or past the page
            // count to the first page.
            viewFlipper.addView(vw);
            // ViewIDを設定
            vw.setId(i);
            TextView selectedTitle = (TextView) vw.findViewById(R.id.detailText);
            selectedTitle.setText(alertData.get(i));
            selectedTitle.setTextColor(Color.rgb(242, 0, 0));
            // Each page gets its loop index as its ID, so viewOrder ends up as 0, 1, ..., n-1;
            // onTouch reads only its length.
            Log.d(TAG, "vw.getId() = %d" + vw.getId());
            // Viewに指定するIDを設定
            viewOrder[i] = vw.getId();


            // Each split yields at least one piece per key, so subtracting 5 counts the pieces
            // beyond one per key. For example, "A||B||C" in alert_1 with the other four keys
            // absent gives 3+1+1+1+1-5 = 2, which is greater than 1, so the hint is shown.
            if (alertWarnStr1.length + alertWarnStr2.length + alertWarnStr3.length + alertWarnStr4.length + alertWarnStr5.length - 5 > 1) {
                if (toastflg == 0) {
                    Toast.makeText(getApplicationContext(), R.string.flick, Toast.LENGTH_SHORT).show();
                    // Raising toastflg stops later loop passes from showing the hint again.
                    toastflg++;
                }
            }

            // インテントに渡された情報をもとに選択された項目を初期表示する
            viewFlipper.setDisplayedChild(idx);
        }
    }

    /* (非 Javadoc)
     * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
     */
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for ACTION_DOWN keeps the layout receiving the MOVE and UP events of the
        // same gesture. With zero or one page, each event is consumed at once and nothing flips.
        Log.d(TAG, "onTouch Start");
        try {
            // ViewFlipperに登録されたViewの数
            // ViewFlipperに登録されたViewが0か1の時は何もしない
            int cnt = viewOrder.length;
            if (cnt == 0 || cnt == 1)
                return true;

            //画面のどこに触れていても対応できるようにすべての位置変化にフリックを検出
            // 現在のX座標を取得
            int locationX = (int) event.getRawX();

            //MotionEventによって最初に開始位置を判定する
            switch (event.getAction()) {
                //ACTION_DOWNでは開始位置をセットする
                case MotionEvent.ACTION_DOWN:
                    // Both positions use raw screen X, so the distance does not depend on which
                    // child view the touch began over.
                    firstTouch = event.getRawX();
                    return true;

                // 指を離したタイミングでFlipを可に設定
                case MotionEvent.ACTION_UP:
                    // Lifting the finger re-arms flipping for the next gesture.
                    this.isFlip = false;
                    break;

                //ACTION_MOVEで現在のX座標から開始位置を引いた値が50より大きければ 左から右への動き
                case MotionEvent.ACTION_MOVE:
                    // isFlip allows one flip per gesture; after the first crossing of 50 pixels,
                    // MOVE events are ignored until ACTION_UP. For example, with firstTouch 100, a
                    // finger at 160 gives 60 > 50 and shows the previous page, while a finger at
                    // 40 gives 60 the other way and shows the next page.
                    if (!this.isFlip) {
                        if (locationX - firstTouch > 50) {
                            this.isFlip = true;
                            //ViewFlipperにAnimationを設定していく
                            viewFlipper.setInAnimation(
                                    AnimationUtils.loadAnimation(
                                            getApplicationContext(),
                                            R.anim.push_right_in));

                            viewFlipper.setOutAnimation(
                                    AnimationUtils.loadAnimation(
                                            getApplicationContext(),
                                            R.anim.push_right_out));
                            // showPrevious and showNext wrap around, so flipping past either end
                            // continues at the other end.
                            viewFlipper.showPrevious();
                        }
                        //反対に開始位置から現在のX座標を引いた値が50より大きければ 右から左への動き
                        else if (firstTouch - locationX > 50) {
                            this.isFlip = true;
                            //ViewFlipperにAnimationを設定していく
                            viewFlipper.setInAnimation(
                                    AnimationUtils.loadAnimation(
                                            getApplicationContext(),
                                            R.anim.push_left_in));

                            viewFlipper.setOutAnimation(
                                    AnimationUtils.loadAnimation(
                                            getApplicationContext(),
                                            R.anim.push_left_out));
                            viewFlipper.showNext();
                        }
                        break;
                    }
            }
        } catch (Exception e) {
            // Any exception is logged, and the method goes on to return false.
            Log.d(TAG, "Flip Exception Start");
            e.printStackTrace();
        }
        // MOVE and UP events end here unconsumed.
        return false;
    }

    /* (非 Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    public void onClick(View v) {
        // The launching intent is read again so SERIAL_NUM and PRINTER_NAME reach the next screen
        // unchanged.
        Log.d(TAG, "onClick Start");
        Intent intent = this.getIntent();
        switch (v.getId()) {
            //要注意情報ボタン
            case R.id.alertBtn:
                // RESULT_OK without data closes this screen and returns to whichever activity
                // started it.
                setResult(Activity.RESULT_OK, null);
                finish();
                break;
            //プリンタステータスボタン
            case R.id.printerStatusBtn:
                // Both child screens use request code 0; onActivityResult branches only on the
                // result code.
                Intent printerStatus = new Intent(getApplicationContext(), PrinterStatusActivity.class);
                printerStatus.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
                printerStatus.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
                // プリンタステータス画面起動
                startActivityForResult(printerStatus, 0);
                break;
            //部品交換情報ボタン
            case R.id.partsInfoBtn:
                Intent partsInfoIntent = new Intent(getApplicationContext(), PartsInfoActivity.class);
                partsInfoIntent.putExtra("SERIAL_NUM", intent.getStringExtra("SERIAL_NUM"));
                partsInfoIntent.putExtra("PRINTER_NAME", intent.getStringExtra("PRINTER_NAME"));
                // 部品交換情報画面起動
                startActivityForResult(partsInfoIntent, 0);
                break;
            //ホーム画面ボタン
            case R.id.homeBtn:
                // -2 is the home signal: each screen that receives it in onActivityResult sets it
                // again and finishes, passing it up the chain.
                setResult(-2, null);
                finish();
                break;
        }
    }

    /**
     * Any result from a child screen also closes this one. Only -2 is passed further up; other
     * results finish without setting a result, so the caller gets RESULT_CANCELED.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult start");
        switch (resultCode) {
            //ホーム画面ボタン
            case -2:
                setResult(-2, null);
                finish();
                break;
            //その他のボタン
            default:
                finish();
                break;
        }
    }

    /**
     * Back behaves like the alert button, with RESULT_OK and finish; the method returns false for
     * every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyDown Start");

        //画面の戻るボタンが押下された時
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK, null);
            finish();
        }
        return false;
    }

    /**
     * cleanupView runs on the root layout_main after super.onDestroy; it needs a non-null view,
     * since it calls setBackgroundDrawable on its argument unconditionally.
     */
    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy Start");
        super.onDestroy();
        cleanupView(findViewById(R.id.layout_main));
    }

    /**
     * アプリケーション終了時のメモリー領域開放
     * @param view     View定義
     */
    public static final void cleanupView(View view) {
        // タイプ別のクリーンナップ
        if (view instanceof ImageButton) {
            ((ImageButton) view).setImageDrawable(null);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        } else if (view instanceof SeekBar) {
            ((SeekBar) view).setProgressDrawable(null);
            ((SeekBar) view).setThumb(null);
        } else if (view instanceof TextView) {
            ((TextView) view).setText(null);
        }

        // 背景をクリーンアップ
        view.setBackgroundDrawable(null);

        // ViewGroup以下にツリー状に展開している場合、再帰的にクリーンナップ
        if (view instanceof ViewGroup) {
            // Children are cleaned after their parent, depth first. Buttons are TextViews, so they
            // lose their text.
            ViewGroup vg = (ViewGroup) view;

            int nChildCount = vg.getChildCount();
            for (int i = 0; i < nChildCount; i++) {
                cleanupView(vg.getChildAt(i));
            }
        }

    }
}
