/*
 * Lets the user choose a VSM or direct connection. A click on either button clears the "connect"
 * preferences, stores connectFlg "0" for VSM or "1" for direct, and opens the matching setup
 * screen for a result. A -2 result from that screen is passed up and closes this one, while back
 * and the single options menu item also close it.
 */
package com.TelbeTra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Map;

public class CommunicationSettingActivity extends Activity implements View.OnClickListener {
    // デバッグ用TAG
    private static final String TAG = "CommunicationSettingActivity";

    /*
     * (非 Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     * 通信設定Activity表示
     */
    @SuppressLint("WorldReadableFiles")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate Start");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.communication_setting);

        // 通信設定のバージョンをログに出力する
        Log.d(TAG, "  通信設定のバージョン：" + getString(R.string.connSetting));

        // デモ用データ状態をログに出力する
        SharedPreferences demo = getSharedPreferences("Demo", MODE_PRIVATE);
        // getAll returns every entry of the Demo preferences; they are only logged.
        Map<String, ?> allDemo = demo.getAll();
        Log.d(TAG, "  デモ情報：" + allDemo.toString());

        // VSMボタン押下
        Button vsm = (Button) findViewById(R.id.vsmBtn);
        vsm.setOnClickListener(this);

        //直結ボタン押下
        Button direct = (Button) findViewById(R.id.directBtn);
        direct.setOnClickListener(this);
    }

    // オプションメニュー作成時
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Log.d(TAG, "onCreateOptionsMenu Start");

        //戻るメニューを表示
        MenuItem item = menu.add(Menu.NONE, 0, Menu.NONE, getString(R.string.exitMenu));
        item.setIcon(android.R.drawable.ic_menu_close_clear_cancel);
        
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "onOptionsItemSelected Start");
        switch (item.getItemId()) {
            // Case 0 has no break and falls into the empty default; the method returns true either
            // way.
            case 0:
                finish();
            default:
        }

        // SPECの返り値の記述
        // ・OptionMenuのItemClick時の返答
        // ・OptionMenuに個別のOnClickListenerは設定しないので、クリックを個別対応したい場合は[ true ]を返すこと
        // ・通常の場合[ false ]でOK
        return true;
    }

    /**
     * VSM or 直結。リスナー
     */
    @SuppressLint("WorldReadableFiles")
    @Override
    public void onClick(View v) {
        Log.d(TAG, "onClick Start");
        Intent intent;
        SharedPreferences pref = getSharedPreferences("connect", MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();

        // 設定リセット
        edit.clear().commit();

        // The clear is committed before the switch, so the old connectFlg and any other connect
        // entries are gone before the new flag is written.
        switch (v.getId()) {
            // 直結だったら
            case R.id.directBtn:
                // 自Activityで通信設定(直結)を行う
                edit.putString("connectFlg", "1");
                // The flag is committed before the next activity starts.
                edit.commit();
                // 接続先選択画面表示(結果を返す)
                intent = new Intent(getApplicationContext(), SelectPrinterDirectActivity.class);
                startActivityForResult(intent, 0);
                break;
            // VSMだったら
            case R.id.vsmBtn:
                edit.putString("connectFlg", "0");
                edit.commit();
                // VSMログイン画面表示(結果を返す)
                intent = new Intent(getApplicationContext(), RegistMsmActivity.class);
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult Start");
        Log.d(TAG, "  requestCode:" + requestCode);
        Log.d(TAG, "  resultCode:" + resultCode);
        // Only -2 is acted on; any other result leaves this screen open so another connection type
        // can be picked.
        switch (resultCode) {
            //ホーム画面ボタン
            case -2:
                // タイトル(ホーム)画面(入口)に戻る
                setResult(-2, null);
                finish();
                break;
            default:
                break;
        }
    }

    // 画面の戻るボタンが押下された時
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bRet = false;
        Log.d(TAG, "onKeyDown Start");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back reports RESULT_CANCELED with the launching intent as data, moves the task to
            // the background and then finishes.
            setResult(Activity.RESULT_CANCELED, getIntent());
            moveTaskToBack(true);
            try {
                this.finalize();
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
            finish();
        }
        return bRet;
    }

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
            // Same cleanup as in AlertDetailActivity: depth first over the tree, starting with the
            // view passed in, which must not be null.
            ViewGroup vg = (ViewGroup) view;

            int nChildCount = vg.getChildCount();
            for (int i = 0; i < nChildCount; i++) {
                cleanupView(vg.getChildAt(i));
            }
        }

    }
}
