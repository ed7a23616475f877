/*
 * Lets the user choose which items of an HL7, ID6 or IU6 printer's menu appear on its My Menu
 * screen, and stores each choice in shared preferences. The serial number from the starting Intent
 * picks the preferences file (serial plus "_menu") and, by its first three characters, the item
 * list that menuNames builds. Each item is a MyMenu holding a name and a flag; MenuArrayAdapter
 * draws it as a row of text and a check box, and a row tap and a direct box tap both change that
 * same MyMenu. Only the setting button writes the flags; home, Back and a -2 result from a child
 * screen leave without writing.
 */
package com.TelbeTra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.PeldaVio.ConstData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 * My Menu edit screen of MyMenu119Activity (HL7, ID6, IU6); MyMenuEdit121Activity gives it other items.
 */
public class MyMenuEdit119Activity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	// ログ出力TAG文字列
	private static final String TAG = "MyMenuEdit119Activity";

	// 共有設定データ
	static SharedPreferences pref_menu;
	/**
	 * Static, so every instance shares the preferences and the single editor opened in onCreate;
	 * onClick writes through this editor.
	 */
	static SharedPreferences.Editor pref_menu_edit;

	// 機種に応じたメニューと、トグルON・OFFの情報
	private MyMenu[] menus;

	// 　リストビュー用
	private ListView mainListView;
	private ArrayAdapter<MyMenu> listAdapter;

	// シリアルNo
	String SerialNum;

	/**
	 * SerialNum must be read before the preferences and the menu list are built, because both are
	 * keyed by it.
	 */
	@SuppressLint("WorldReadableFiles")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate Start");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mymenu_edit_list);

		// 遠隔操作パネルボタン設定、非活性表示
		ImageButton imagebuttonRemotepanel = (ImageButton) findViewById(R.id.remotepanelBtn);
		// The four header buttons get their images but are disabled, so home and setting are the
		// only header buttons given a click listener here.
		imagebuttonRemotepanel.setImageResource(R.xml.remotepanel_btn);
		imagebuttonRemotepanel.setEnabled(false);
		// 警告ボタン設定、非活性表示
		ImageButton imagebuttonAlert = (ImageButton) findViewById(R.id.alertBtn);
		imagebuttonAlert.setImageResource(R.xml.alert_btn);
		imagebuttonAlert.setEnabled(false);
		// プリンター状態ボタン設定、非活性表示
		ImageButton imagebuttonPrinterStatus = (ImageButton) findViewById(R.id.printerStatusBtn);
		imagebuttonPrinterStatus.setImageResource(R.xml.printer_status_btn);
		imagebuttonPrinterStatus.setEnabled(false);
		// 部品情報ボタン設定、非活性表示
		ImageButton imagebuttonPartsInfo = (ImageButton) findViewById(R.id.partsInfoBtn);
		imagebuttonPartsInfo.setImageResource(R.xml.parts_info_btn);
		imagebuttonPartsInfo.setEnabled(false);

		ImageButton imageButton = (ImageButton) findViewById(R.id.homeBtn);
		imageButton.setImageResource(R.xml.home_btn);
		imageButton.setOnClickListener(this);
		Button buttonBack = (Button) findViewById(R.id.settingBtn);
		buttonBack.setOnClickListener(this);
		TextView headerText = (TextView) findViewById(R.id.headerText);
		TextView pankuzu = (TextView) findViewById(R.id.pankuzu);
		TextView modelName = (TextView) findViewById(R.id.modelName);

		// 処理済みのシリアルNo.を取得
		Intent it = getIntent();
		// The serial needs at least four characters: the first four pick the model name and the
		// first three the item list.
		SerialNum = it.getStringExtra("SERIAL_NUM");

		headerText.setText(getString(R.string.r_MyMenuReg));
		pankuzu.setText(R.string.r_Path_116);
		// 画面上にモデル名を設定
		modelName.setText((CharSequence) ConstData.createKisyuMap().get(SerialNum.substring(0, 4)));

		// データが無い場合も空のドキュメントを作成する
		pref_menu = (this.getSharedPreferences(SerialNum + "_menu", 0));
		// One editor is kept for the screen's life; onClick reuses it for the clear and for every
		// put.
		pref_menu_edit = pref_menu.edit();

		// listViewの設定
		mainListView = (ListView) findViewById(android.R.id.list);
		mainListView.setOnItemClickListener(this);

		// 機種により、取得リソースファイルと表示メニューを変更する。
		String[] names = menuNames(SerialNum.substring(0, 3));
		if (names != null) {
			// プリファレンスチェックのログ表示用
			Log.d(TAG, "プリファレンスチェック:" + pref_menu.contains(getString(R.string.r_UserType)));
			// On first use (no UserType flag saved yet) every item starts unchecked, as in
			// MyMenuEdit1638Activity; afterwards each item shows the flag saved under its name.
			boolean saved = pref_menu.contains(getString(R.string.r_UserType));
			// menus keeps the order of names, which is also the row order on screen and the order
			// in which onClick writes the flags.
			menus = new MyMenu[names.length];
			for (int i = 0; i < names.length; i++) {
				if (saved == false) {
					menus[i] = new MyMenu(names[i]);
				} else {
					menus[i] = new MyMenu(names[i], pref_menu.getBoolean(names[i], false));
				}
			}
		}

		// ArrayListに、取得したメニューの情報を詰め込む
		ArrayList<MyMenu> menuList = new ArrayList<MyMenu>();
		// The adapter gets its own ArrayList, but it holds the same MyMenu objects as menus, so a
		// tick made in the list changes the object that onClick later saves.
		menuList.addAll( Arrays.asList(menus) );

		// ListViewを生成
		listAdapter = new MenuArrayAdapter(this, menuList);
		mainListView.setAdapter( listAdapter );				

	}

	/**
	 * The items of the model's My Menu: each name is the flag key that MyMenu119Activity.setPrefSummary
	 * reads, in its order. The overwrite wait row is flagged as r_OverWriteWait on HL7 and as
	 * r_DryingTime on ID6 and IU6; other serials get no list (null), as in MyMenuEdit1638Activity.
	 * ID6 and IU6 lack Auto Cleaning, and ID6 Paper Output and Cut Type, as their Setup screens do.
	 */
	protected String[] menuNames(String prefix) {
		String waitName;
		// waitName is the only item that differs by prefix: for example, an ID6 serial stores the
		// wait row's flag under the text of r_DryingTime.
		if (prefix.equals("HL7")) {
			waitName = getString(R.string.r_OverWriteWait);
		} else if (prefix.equals("ID6") || prefix.equals("IU6")) {
			waitName = getString(R.string.r_DryingTime);
		} else {
			return null;
		}
		// The list is copied into an ArrayList because the fixed-size list from Arrays.asList
		// cannot have items removed. Each name is also a preference key, so keys joined as group +
		// " " + item change whenever either string resource changes.
		List<String> names = new ArrayList<String>(Arrays.asList(
				getString(R.string.r_UserType),
				getString(R.string.r_PrintMode),
				getString(R.string.r_Effect),
				getString(R.string.r_VacuumFan),
				getString(R.string.r_MediaSetting),
				getString(R.string.r_Flashing),
				getString(R.string.r_SideMargin),
				getString(R.string.r_MediaDetect),
				getString(R.string.r_MediaWidth),
				getString(R.string.r_PaperOutPut),
				getString(R.string.r_CutType),
				getString(R.string.r_HeadTravel),
				getString(R.string.r_OverWriteCnt),
				waitName,
				getString(R.string.r_ObliqueCheck),
				getString(R.string.r_AutoCleaning),
				getString(R.string.r_RolledPaperSet),
				getString(R.string.r_ExhaustFan),
				getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_0),
				getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_1),
				getString(R.string.r_Init) + " " + getString(R.string.r_InitAll_2),
				getString(R.string.r_HeaderDump),
				getString(R.string.r_SingleHead),
				getString(R.string.r_TestPrint) + " " + getString(R.string.r_NozzleCheck),
				getString(R.string.r_TestPrint) + " " + getString(R.string.r_ModePrint),
				getString(R.string.r_TestPrint) + " " + getString(R.string.r_SetupList),
				getString(R.string.r_TestPrint) + " " + getString(R.string.r_Palette),
				getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_1),
				getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_2),
				getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_3),
				getString(R.string.r_Cleaning) + " " + getString(R.string.r_Cleaning_4),
				getString(R.string.r_SleepMode)));
		// remove(Object) drops the first entry equal to the string. That leaves HL7 with 32 items,
		// IU6 with 31 and ID6 with 29.
		if (!prefix.equals("HL7")) {
			names.remove(getString(R.string.r_AutoCleaning));
		}
		if (prefix.equals("ID6")) {
			names.remove(getString(R.string.r_PaperOutPut));
			names.remove(getString(R.string.r_CutType));
		}
		return names.toArray(new String[0]);
	}

	/**
	 * 　リストビュー選択時のイベント処理 　選択された時にCheckBoxとMenuのデータ部を切り替え
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.d(TAG, "onItemClick Start");
		Log.d(TAG, "  position = " + position);
		
		// The row view's tag is the MyMenuViewHolder set in getView, so the box is updated in
		// place without redrawing the list. The item is toggled first so the box shows its new
		// state.
		MyMenu item = listAdapter.getItem(position);
		item.checkBoxChange();
		MyMenuViewHolder viewHolder = (MyMenuViewHolder)view.getTag();
		viewHolder.getCheckBox().setChecked(item.getChecked());

		Log.d(TAG, "  item:" + item.getName());
		Log.d(TAG, "  checkbox:" + item.getChecked());
	}

	/**
	 * 子画面からの戻り処理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult Start");
		Log.d(TAG, "  requestCode:" + requestCode);
		Log.d(TAG, "  resultCode:" + resultCode);

		// Only -2, meaning home was chosen on a child screen, is acted on: it is passed back to
		// this screen's caller. Any other result keeps this screen open.
		switch (resultCode) {
		case -2:
			// 　ホーム画面へ戻るを選択した場合の処理
			setResult(-2, null);
			finish();
			return;
		default:
			;
		}
	}

	/**
	 * 　編集画面のイベント処理（クリック）
	 */
	@Override
	public void onClick(View v) {
		Log.d(TAG, "onClick Start");
		Intent intent = new Intent();
		switch (v.getId()) {
		// Home returns -2 without writing, so every tick made since onCreate is dropped.
		case (R.id.homeBtn):
			// 　ホーム画面へ戻る
			setResult(-2, intent);
			finish();
			break;
		case (R.id.settingBtn):
			// 　設定内容を保存して設定画面へ戻る。
			pref_menu_edit.clear().commit();
			pref_menu_edit.putInt("MyMenuFlag", 1);
			pref_menu_edit.commit();
			for( int i=0; i<menus.length; i++ ){
				MyMenu item = menus[i];
				Log.d(TAG, "  item:" + item.getName());
				Log.d(TAG, "  checkbox:" + item.getChecked());
				pref_menu_edit.putBoolean(item.getName(),item.getChecked());
				pref_menu_edit.commit();
			}
			setResult(Activity.RESULT_OK, new Intent());
			finish();
			return;
		}

	}

	/**
	 * 　編集画面のイベント処理（ハードキー）
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d(TAG, "onKeyDown Start");
		// Back finishes with RESULT_OK, the same code the setting button gives, but writes
		// nothing, so its ticks are lost. The method returns false for every key, Back included.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(Activity.RESULT_OK, new Intent());
			finish();
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy Start");
		super.onDestroy();

		// ロードしたView配下の画像を解放する
		cleanupView(findViewById(R.id.mymenu_edit_list));
	}

	// クリーンアップ処理
	public static final void cleanupView(View view) {
		// ImageButton is an ImageView, so its branch must come before the ImageView branch to be
		// taken. Button and CheckBox extend TextView, so they lose their text in the TextView
		// branch.
		if (view instanceof ImageButton) {
			ImageButton imageBtn = (ImageButton) view;
			imageBtn.setImageDrawable(null);
		} else if (view instanceof ImageView) {
			ImageView imageView = (ImageView) view;
			imageView.setImageDrawable(null);
		} else if (view instanceof SeekBar) {
			SeekBar seekBar = (SeekBar) view;
			seekBar.setProgressDrawable(null);
			seekBar.setThumb(null);
		} else if (view instanceof TextView) {
			TextView textView = (TextView) view;
			textView.setText(null);
		}
		// Every view loses its background, whatever its class.
		view.setBackgroundDrawable(null);

		// Each parent is cleaned before its children, so the cleanup goes depth first through the
		// whole tree.
		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;
			int count = viewGroup.getChildCount();
			for (int i = 0; i < count; i++) {
				cleanupView(viewGroup.getChildAt(i));
			}
		}
	}

	/**
	 * name is both the row text and the preference key under which onClick stores checked.
	 */
	private static class MyMenu {

		// 選択項目とON・OFFの情報を保持
		private String name = "";
		private boolean checked = false;

		// コンストラクタ
		public MyMenu( String name ) {
			this.name = name;
		}

		/**
		 * Used when a save exists; the one-argument constructor leaves checked false.
		 */
		public MyMenu( String name, boolean checked ) {
			this.name = name;
			this.checked = checked;
		}

		public String getName() {
			return this.name;
		}

		public boolean getChecked() {
			return this.checked;
		}

		public void setChecked(boolean value) {
			this.checked = value;
		}

		/**
		 * Called from onItemClick. The check-box listener in getView uses setChecked with the
		 * box's own state instead, because a CheckBox has already toggled itself when its
		 * OnClickListener runs.
		 */
		public void checkBoxChange() {
			this.checked = !this.checked;
		}

		/**
		 * Row text does not come from this: getView sets rowTextView from getName.
		 */
		@Override
		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append( "name="    ).append( name ).append( "\n" );
			sb.append( "checked=" ).append( checked );
			return sb.toString();
		}
	}

	/**
	 * Keeps a row's two child views, stored as the row view's tag, so a reused row needs no
	 * findViewById.
	 */
	private static class MyMenuViewHolder {

		private CheckBox checkBox;
		private TextView textView;

		public MyMenuViewHolder( TextView textView, CheckBox checkBox ) {
			this.checkBox = checkBox;
			this.textView = textView;
		}

		public CheckBox getCheckBox() {
			return this.checkBox;
		}

		public TextView getTextView() {
			return this.textView;
		}
	}

	private static class MenuArrayAdapter
	extends ArrayAdapter<MyMenu> {

		private LayoutInflater inflater;

		public MenuArrayAdapter( Context context, List<MyMenu> objects ) {
			// getView below inflates the same row layout itself and fills both child views.
			super( context, R.layout.mymenu_edit_row, R.id.rowTextView, objects );
			inflater = LayoutInflater.from( context );
		}

		@Override
		public View getView( int position, View convertView, ViewGroup parent ) {
			
			MyMenu item = getItem(position);
			CheckBox checkBox;
			TextView textView;
			
			// A row is inflated only when the list offers none to reuse. Its click listener is
			// attached once, and finds its item through the box's tag rather than a position,
			// because the row may later show another item.
			if ( null == convertView ) {
				convertView = inflater.inflate( R.layout.mymenu_edit_row, null );
				textView    = (TextView) convertView.findViewById( R.id.rowTextView );
				checkBox    = (CheckBox) convertView.findViewById( R.id.checkBox );
				convertView.setTag( new MyMenuViewHolder( textView, checkBox) );
				checkBox.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.d(TAG, "onClick(checkbox) Start");
						CheckBox checkBox = (CheckBox)v;
						MyMenu item = (MyMenu)checkBox.getTag();
						item.setChecked( checkBox.isChecked() );
						Log.d(TAG, "  item:" + item.getName());
						Log.d(TAG, "  checkbox:" + item.getChecked());
					}
				});
			} else {
				MyMenuViewHolder viewHolder = (MyMenuViewHolder)convertView.getTag();
				checkBox = viewHolder.getCheckBox();
				textView = viewHolder.getTextView();				
			}
			// The tag is reset on every call, for new and reused rows alike, so a recycled box
			// points at the item it now shows. setChecked does not fire the OnClickListener; only
			// a click does.
			checkBox.setTag( item );
			checkBox.setChecked( item.getChecked() );
			textView.setText( item.getName() );

			return convertView;
		}
	}
	
}
