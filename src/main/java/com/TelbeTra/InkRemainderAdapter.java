/*
 * Builds the rows of an ink-level list from one shared list of items. Item 0 holds a
 * comma-separated printer status string and feeds the first two rows. Row 0 is a status panel: a
 * WebView picture, a message, an elapsed time and a page count, each sized by the display's pixel
 * width. Row 1 is either a divider or an error layout, chosen by the status string. Every later
 * row shows one ink item: its name, a coloured progress bar picked by that name, and a warning
 * icon when the remainder is zero or below the item's threshold.
 */
package com.TelbeTra;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.PeldaVio.ListItem;

import java.util.ArrayList;

/**
 * インク残量をリストで表示するためのAdapter
 */
public class InkRemainderAdapter extends ArrayAdapter<ListItem>
{
	
	/*------------------------------------------------------*/
	/* 固定値定義											*/
	/*------------------------------------------------------*/
	private static final String		TAG				= "InkRemainderAdapter";	// TAG名
	
	/*------------------------------------------------------*/
	/* 変数定義												*/
	/*------------------------------------------------------*/
	private LayoutInflater mInflater;			// レイアウト構築用
	/**
	 * Row template inflated for every position from 2 on; rows 0 and 1 use fixed layouts instead.
	 */
	private int mResId;							// リソースID
	/**
	 * Index 0 must hold the comma-separated status string that rows 0 and 1 both split; getView
	 * reads ink entries from index 1 onward through position - 1.
	 */
	private ArrayList<ListItem> mItems;			// アイテム(表示データやメッセージ(またはID)、波線の表示有無のデータを保持)
	private Context	mContext;					// Context
	
	/**
	 * コンストラクタ
	 * @param context			Context
	 * @param textViewResId		アイテムのレイアウト
	 * @param items				表示するデータ(アイテムオブジェクト)
	 */
	public InkRemainderAdapter(Context context, int textViewResId, ArrayList<ListItem> items)
	{
		// The same list goes to ArrayAdapter, so its getCount returns items.size() and getView is
		// asked for positions 0 to size - 1.
		super(context, textViewResId, items);
		Log.d(TAG,"InkRemainderList Start");
		
		// メンバ変数にそれぞれ渡す
		mResId = textViewResId;
		mItems = items;
		mContext = context;
		
		// レイアウト構築クラス
		mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * convertView is never reused, so every call inflates a fresh view and repeats all
	 * findViewById lookups and image loads for that row.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Log.d(TAG,"getView Start");
		
		// アイテムのビューを生成
		View tempView = null;
		
		if (position == 0){
			// ステータスメッセージ表示
			ListItem item = mItems.get(0);
			LinearLayout.LayoutParams lp;
			
			// ステータス表示の生成
			tempView = (View)mInflater.inflate(R.layout.status_list,null);
			
			// 画面サイズ取得
			WindowManager windowManager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
			// Display width in pixels picks one of three buckets used throughout this branch:
			// under 600, 600 to 1199, and 1200 or more. The height is only logged.
			Display mDisplay = windowManager.getDefaultDisplay();
			int maxScrnWidth = mDisplay.getWidth();
			int maxScrnHeight = mDisplay.getHeight();
			int PaddingLeft;
			int PaddingTop;
			float PrintingMsgTextSize;
			float PrintingtimeTextSize;
			float PrintingpaperTextSize;
			int MarginLeft;
			int MarginTop;
			
			// 枠の位置・サイズもしくはImageViewの位置・サイズを、端末サイズから計算
			// ステータス表示    (状態アイコン)
			WebView prntWebview = (WebView) tempView.findViewById(R.id.printingView);
			// アタッチメント(位置)
			ImageView prntIcon = (ImageView) tempView.findViewById(R.id.printState);
			Log.d(TAG,"maxScrnWidth = " + maxScrnWidth);
			Log.d(TAG,"maxScrnHeight = " + maxScrnHeight);
			// Sets the picture box size in raw pixels per bucket. For example, a 720-pixel-wide
			// display falls in the middle bucket and gets a 280 x 140 box.
			if( maxScrnWidth < 600 )
			{
				
				lp = new LinearLayout.LayoutParams(200, 110);
				prntWebview.setLayoutParams(lp);
				Log.d(TAG,"printingViewSize(width,height) = (200, 110)");
			}
			else if( 600 <= maxScrnWidth && maxScrnWidth < 1200 )
			{
				
				lp = new LinearLayout.LayoutParams(280, 140);
				prntWebview.setLayoutParams(lp);
				Log.d(TAG,"printingViewSize(width,height) = (280, 140)");
			}
			else if( 1200 <= maxScrnWidth )
			{
				
				lp = new LinearLayout.LayoutParams(560, 250);
				prntWebview.setLayoutParams(lp);
				Log.d(TAG,"printingViewSize(width,height) = (560, 250)");
			}
			
			// ステータス表示    (メッセージ,経過時間,印刷枚数)
			TextView PrintingMsg     = (TextView) tempView.findViewById(R.id.printingMsg);
			TextView Printingtime    = (TextView) tempView.findViewById(R.id.printingtime);
			TextView Printingpaper   = (TextView) tempView.findViewById(R.id.printingpaper);
			
			// These casts need the time and page TextViews to sit in a parent whose LayoutParams
			// extend MarginLayoutParams. setMargins edits those objects in place, and the views
			// are not laid out yet, so the new margins take effect at first layout without a
			// setLayoutParams call.
			ViewGroup.MarginLayoutParams mLp1 = (ViewGroup.MarginLayoutParams)Printingtime.getLayoutParams();
			ViewGroup.MarginLayoutParams mLp2 = (ViewGroup.MarginLayoutParams)Printingpaper.getLayoutParams();
			// For widths of 600 or more, padding, text sizes (setTextSize(float) is in sp) and
			// margins grow with the bucket. The time and page lines share one left and top margin,
			// so they stack at the same indent.
			if( 600 <= maxScrnWidth && maxScrnWidth < 1200 )
			{
				PaddingLeft           = 7;
				PaddingTop            = 15;
				PrintingMsgTextSize   = 15;
				MarginLeft            = 90;
				PrintingtimeTextSize  = 9;
				MarginTop             = 18;
				PrintingpaperTextSize = 9;
				
				PrintingMsg.setPadding( PaddingLeft , PaddingTop , 0 , 0 );
				PrintingMsg.setTextSize( PrintingMsgTextSize );
				mLp1.setMargins( MarginLeft , MarginTop , 0 , 0 );
				Printingtime.setTextSize( PrintingtimeTextSize );
				mLp2.setMargins( MarginLeft , MarginTop , 0 , 0 );
				Printingpaper.setTextSize( PrintingpaperTextSize );
			}
			else if( 1200 <= maxScrnWidth )
			{
				PaddingLeft           = 10;
				PaddingTop            = 20;
				PrintingMsgTextSize   = 20;
				MarginLeft            = 140;
				PrintingtimeTextSize  = 13;
				MarginTop             = 35;
				PrintingpaperTextSize = 13;
				
				PrintingMsg.setPadding( PaddingLeft , PaddingTop , 0 , 0 );
				PrintingMsg.setTextSize( PrintingMsgTextSize );
				mLp1.setMargins( MarginLeft , MarginTop , 0 , 0 );
				Printingtime.setTextSize( PrintingtimeTextSize );
				mLp2.setMargins( MarginLeft , MarginTop , 0 , 0 );
				Printingpaper.setTextSize( PrintingpaperTextSize );
				
			}
			else
			{
				// Below 600 pixels no view is touched, so the XML values stay in force; these
				// zeros only feed the log lines that follow.
				PaddingLeft           = 0;
				PaddingTop            = 0;
				PrintingMsgTextSize   = 0;
				MarginLeft            = 0;
				PrintingtimeTextSize  = 0;
				MarginTop             = 0;
				PrintingpaperTextSize = 0;
			}
			Log.d(TAG,"PaddingLeft           = " + PaddingLeft);
			Log.d(TAG,"PaddingTop            = " + PaddingTop);
			Log.d(TAG,"PrintingMsgTextSize   = " + PrintingMsgTextSize);
			Log.d(TAG,"PrintingtimeTextSize  = " + PrintingtimeTextSize); 
			Log.d(TAG,"PrintingpaperTextSize = " + PrintingpaperTextSize); 
			Log.d(TAG,"MarginLeft            = " + MarginLeft);
			Log.d(TAG,"MarginTop             = " + MarginTop);
			// Split fields: [0] state code for the picture, [1] message, [2] elapsed time, [3]
			// page count, [4] divider flag read by row 1. With at least four fields, e.g.
			// "1,Printing,00:05,3,1", the animated picture and those three texts are shown. With
			// fewer, the field accesses throw ArrayIndexOutOfBoundsException. String.split drops
			// trailing empty fields, so "0,msg,,," yields only two elements.
			String   printer_sts_data  = item.getTextName();
			String[] statusStrings     = printer_sts_data.split(",");
			
			// 状態を表示
			PrintingMsg.setText(statusStrings[1]);
			Printingtime.setText(statusStrings[2]);
			Printingpaper.setText(statusStrings[3]);
			// アニメーション画像の読み込み→webViewに表示
			if ( statusStrings[0].equals("1") ) {
				// アニメーション画像の読み込み→webViewに表示
				if( maxScrnWidth < 600 )
				{
					//アニメーション画像の読み込み(通常サイズ)→webViewに表示
					prntWebview.loadUrl("file:///android_asset/printing.gif");
				}
				else if( 600 <= maxScrnWidth && maxScrnWidth < 1200 )
				{
					//アニメーション画像の読み込み(通常サイズ×1.5)→webViewに表示
					prntWebview.loadUrl("file:///android_asset/printing_600.gif");
				}
				else if( 1200 <= maxScrnWidth )
				{
					//アニメーション画像の読み込み(通常サイズ×2)→webViewに表示
					prntWebview.loadUrl("file:///android_asset/printing_1200.gif");
				}
			} else if ( statusStrings[0].equals("2") ) {
				// State "2" loads the not-ready still image, picked per width bucket like the
				// animation.
				if( maxScrnWidth < 600 )
				{
					//静止画像の読み込み(通常サイズ)→webViewに表示
					prntWebview.loadUrl("file:///android_asset/no_print_ready.png");
				}
				else if( 600 <= maxScrnWidth && maxScrnWidth < 1200 )
				{
					//静止画像の読み込み(通常サイズ×1.5)→webViewに表示
					prntWebview.loadUrl("file:///android_asset/no_print_ready_600.png");
				}
				else if( 1200 <= maxScrnWidth )
				{
					//静止画像の読み込み(通常サイズ×2)→webViewに表示
					prntWebview.loadUrl("file:///android_asset/no_print_ready_1200.png");
				}
			} else {
				// Any other state code, including an empty one, loads the ready still image.
				if( maxScrnWidth < 600 )
				{
					//静止画像の読み込み(通常サイズ)→webViewに表示
					prntWebview.loadUrl("file:///android_asset/print_ready.png");
				}
				else if( 600 <= maxScrnWidth && maxScrnWidth < 1200 )
				{
					//静止画像の読み込み(通常サイズ×1.5)→webViewに表示
					prntWebview.loadUrl("file:///android_asset/print_ready_600.png");
				}
				else if( 1200 <= maxScrnWidth )
				{
					//静止画像の読み込み(通常サイズ×2)→webViewに表示
					prntWebview.loadUrl("file:///android_asset/print_ready_1200.png");
				}
			}
			
			// The status icon beside the picture also follows the width bucket.
			if( maxScrnWidth < 600 )
			{
				prntIcon.setImageResource( R.drawable.print_state );
			}
			else if( 600 <= maxScrnWidth && maxScrnWidth < 1200 )
			{
				prntIcon.setImageResource( R.drawable.print_state_600 );
			}
			else if( 1200 <= maxScrnWidth )
			{
				prntIcon.setImageResource( R.drawable.print_state_1200 );
			}
			
			// Hides the scrollbars so the picture fills its box without bars.
			prntWebview.setHorizontalScrollBarEnabled(false);//水平スクロールバー無効
			prntWebview.setVerticalScrollbarOverlay(true);//スクロールバーを上に重ねる
			prntWebview.setHorizontalScrollBarEnabled(false);
			prntWebview.setVerticalScrollBarEnabled(false);//垂直スクロールバー無効
			// The touch listener is set on every inflation because each row view is new.
			prntWebview.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning true only for ACTION_MOVE swallows drags, so the picture cannot be
					// scrolled; taps and other actions still reach the WebView.
					return (event.getAction()==MotionEvent.ACTION_MOVE);
				}
			});
			
			Log.d(TAG,"webHeight = " + prntWebview.getHeight());
			Log.d(TAG,"webHeight = " + prntWebview.getWidth());
			
		} else if ( position == 1 ) {
			// 仕切り線または空リスト
			String printer_sts_data = mItems.get(0).getTextName();
			Log.d(TAG,"printer_sts_data = " + printer_sts_data);
			// プリンタステータスデータ(区切りあり)
			String[] statusStrings     = printer_sts_data.split(",");
			
			// Row 1 reads field [4] of the same status item. "0" inflates the error layout;
			// anything else inflates the divider. This needs at least five fields after split.
			if ( statusStrings[4].equals("0") ) {
				// ● ダイアログボックス内リスト 区切り線１用(無し)
				tempView = (View)mInflater.inflate(R.layout.error,null);
			} else {
				// ● ダイアログボックス内リスト 区切り線１用(あり)
				tempView = (View)mInflater.inflate(R.layout.division,null);
			}
		} else {
			// 空でないリストの場合の処理
			// テンプレートからView生成
			tempView = (View)mInflater.inflate(mResId,null);
			
			// 表示対象アイテム(ListItem)を取得
			ListItem item = mItems.get(position - 1);
			
			// Position p shows item p - 1, so position 2 shows index 1. A null item leaves the
			// inflated template empty.
			if (item != null){
				// 各アイテム内のビューを取得
				TextView inkName = (TextView)tempView.findViewById(R.id.inkName);
				ProgressBar inkBar = (ProgressBar)tempView.findViewById(R.id.inkBar);
				ImageView attentionImage = (ImageView)tempView.findViewById(R.id.attentionImage);
				
				// インク名表示
				inkName.setText(item.getTextName());
				// Name text is forced to black whatever colour the template sets.
				inkName.setTextColor(Color.BLACK);
				// インク残量バーのMAX値設定
				inkBar.setMax(item.getInkMax());
				// プログレスバーの更新
				if(item.getTextName().equals(mContext.getString(R.string.inkBlack))) {
					// The bar drawable is chosen by exact comparison of the item's name with
					// localized string resources, so names must match those strings character for
					// character. The unknown entry is compared with five full-width spaces
					// appended. Unknown and all twelve slot names share the smart-charge drawable.
					// A name matching none keeps the template's default drawable.
					inkBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_black));     // ブラック
				} else if(item.getTextName().equals(mContext.getString(R.string.inkCyanogen))) {
					inkBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_cyanogen));   // シアン
				} else if(item.getTextName().equals(mContext.getString(R.string.inkLiteCyanogen))) {
					inkBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_lightcyanogen));  // ライトシアン
				} else if(item.getTextName().equals(mContext.getString(R.string.inkMagenta))) {
					inkBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_magenta));    // マゼンタ
				} else if(item.getTextName().equals(mContext.getString(R.string.inkLiteMagenta))) {
					inkBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_lightmagenta));   // ライトマゼンタ
				} else if(item.getTextName().equals(mContext.getString(R.string.inkYellow))) {
					inkBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_yellow));     // イエロー
				} else if(item.getTextName().equals(mContext.getString(R.string.inkOrange))) {
					inkBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_orange));     // オレンジ
				} else if(item.getTextName().equals(mContext.getString(R.string.inkGreen))) {
					inkBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_green));      // グリーン
				} else if(item.getTextName().equals(mContext.getString(R.string.smartCharge))) {
					inkBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_smart_charge));   // スマートチャージ
				} else if(item.getTextName().equals(mContext.getString(R.string.unknown) + "\u3000\u3000\u3000\u3000\u3000")) {
					inkBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_smart_charge));   // 未接続
				} else if(item.getTextName().equals(mContext.getString(R.string.inkMulti))) {
					inkBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_multi));      // マルチ
				} else if(item.getTextName().equals(mContext.getString(R.string.inkCl))) {
					inkBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_cleaner));    // クリーナー
				} else if(item.getTextName().equals(mContext.getString(R.string.inkCt))) {
					inkBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_specialty));   // スペシャルティ
				} else if(item.getTextName().equals(mContext.getString(R.string.inkWhite))) {
					inkBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_white));      // ホワイト
				} else if(item.getTextName().equals(mContext.getString(R.string.inkVarnish))) {
					inkBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_varnish));    // バーニッシュ
				} else if(item.getTextName().equals(mContext.getString(R.string.inkMetallic))) {
					inkBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_metallic));   // メタリック
				} else if(item.getTextName().equals(mContext.getString(R.string.inkLiteBlack))) {
					inkBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_lightblack));  // ライトブラック
				} else if(item.getTextName().equals(mContext.getString(R.string.inkBlue))) {
					inkBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_blue));     // ブルー
				} else if(item.getTextName().equals(mContext.getString(R.string.inkLightLightBlack))) {
					inkBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_lightlightblack));    // ライトライトブラック
				} else if(item.getTextName().equals(mContext.getString(R.string.r_Slot1))) {
					inkBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_smart_charge));    // スロット1
				} else if(item.getTextName().equals(mContext.getString(R.string.r_Slot2))) {
					inkBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_smart_charge));    // スロット2
				} else if(item.getTextName().equals(mContext.getString(R.string.r_Slot3))) {
					inkBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_smart_charge));    // スロット3
				} else if(item.getTextName().equals(mContext.getString(R.string.r_Slot4))) {
					inkBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_smart_charge));    // スロット4
				} else if(item.getTextName().equals(mContext.getString(R.string.r_Slot5))) {
					inkBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_smart_charge));    // スロット5
				} else if(item.getTextName().equals(mContext.getString(R.string.r_Slot6))) {
					inkBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_smart_charge));    // スロット6
				} else if(item.getTextName().equals(mContext.getString(R.string.r_Slot7))) {
					inkBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_smart_charge));    // スロット7
				} else if(item.getTextName().equals(mContext.getString(R.string.r_Slot8))) {
					inkBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_smart_charge));    // スロット8
				} else if(item.getTextName().equals(mContext.getString(R.string.r_Slot9))) {
					inkBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_smart_charge));    // スロット9
				} else if(item.getTextName().equals(mContext.getString(R.string.r_Slot10))) {
					inkBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_smart_charge));    // スロット10
				} else if(item.getTextName().equals(mContext.getString(R.string.r_Slot11))) {
					inkBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_smart_charge));    // スロット11
				} else if(item.getTextName().equals(mContext.getString(R.string.r_Slot12))) {
					inkBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_smart_charge));    // スロット12
				}
				// Progress sits on the scale set by setMax: with max 100 and remainder 40 the bar
				// is 40% full.
				inkBar.setProgress(item.getInkRemainder());
				// The zero check runs first, so an empty ink gets the no_ink background even when
				// its threshold is 0. A remainder below the threshold, e.g. 15 against 20, shows
				// the icon with the image the template already gives it. A remainder at or above
				// the threshold hides it.
				if (item.getInkRemainder() == 0) {
					attentionImage.setBackgroundResource(R.drawable.no_ink);
					attentionImage.setVisibility(View.VISIBLE);
				} else if (item.getInkRemainder() < item.getInkThreshold()) {
					attentionImage.setVisibility(View.VISIBLE);
				} else {
					
					// INVISIBLE rather than GONE keeps the icon's space, so names and bars line up
					// across rows.
					attentionImage.setVisibility(View.INVISIBLE);
				}
			}
		}
		return tempView;  //生成したアイテムのビューを返す
	}
}
