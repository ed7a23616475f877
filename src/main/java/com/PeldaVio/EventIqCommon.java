/*
 * Fetches a device status file through GetTftpFileSample into an app-private local file and
 * decodes it into display strings kept in SharedPreferences. setText downloads with retries,
 * records the outcome under "<serial>_connect_result" and then calls readFile. readFile walks the
 * bytes in a fixed order and writes status, alert, version and printer-state keys to
 * "<serial>_status". setText_Demo and readFile_Demo write the same keys from fixed values, with no
 * file. The helpers eventBit, getMessage and bytesToInt turn 4-byte words into bit strings,
 * message lists and integers. The mSerNum field keeps the serial last decoded or assigned by
 * either read method.
 */
package com.PeldaVio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.SoldeTec.GetTftpFileSample;
import com.TelbeTra.R;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * event.iq取得クラス
 */

@SuppressLint("DefaultLocale")
public class EventIqCommon {

	// ---------------- Defines
	static final int REMOTE_VER_R = 9999;

	// ---------------- Variables
	public String mSerNum = "";						// シリアルナンバー

	// ---------------- Filed
    private static String L_FILE_NAME = "localfilename";

	private static final String TAG = "EventIqCommon";
		
	/**
	 * event.iqファイル取得
	 * @param context ：コンテキスト
	 * @param tftpAddr ：TFTPアドレス
	 * @param serNum ：シリアルナンバー
	 * @return true:成功 / false:失敗
	 */
	@SuppressLint({ "WorldWriteableFiles", "WorldReadableFiles" })
	public boolean setText( Context context, String tftpAddr, String serNum ) {
		Log.d(TAG, "setText Start");

		// FileOutputStreamオブジェクト宣言
		FileOutputStream fos = null;
		// openFileOutput with MODE_PRIVATE and no append flag replaces any earlier contents, so
		// each fetch starts from an empty local file. If opening fails, the exception is only
		// printed and fos stays null.
		try {
			
			// ファイル書き込み
			fos = context.openFileOutput(L_FILE_NAME, Context.MODE_PRIVATE);
		}catch (FileNotFoundException e) {			
			e.printStackTrace();
		}
						
		// eventIq
		String[] argsTftp = {"-r", tftpAddr, L_FILE_NAME, "event.iq"};
		// These four strings go to GetTftpFileSample unchanged. The same instance and the same
		// output stream serve every retry below.
		GetTftpFileSample getTftpFileSample = new GetTftpFileSample(argsTftp);
		
		// This stays false unless one of the attempts returns true. It is both the stored result
		// and the return value.
		boolean bSetResult = false;
		
		// リトライ
		for( int i = 0; i < 3; i++ ) {
			// At most three attempts are made, and the loop stops at the first success.
			bSetResult = getTftpFileSample.tftpConnect(fos);
			if( bSetResult == true ) {
				break;
			}
			
	    	// 0.5秒後にもう一度トライ
	    	try {
				// The half-second pause also runs after the third failed attempt, so a full
				// failure adds about 1.5 s of sleeping. An interrupt is swallowed and the loop
				// simply continues.
				Thread.sleep(500);
			} catch (InterruptedException e) {}
		}

	    // クローズ
		if (fos != null) {
			try {
				// The stream is closed before readFile opens the same local file for reading.
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
					
		// 結果保存
   		if( serNum.length() > 0 ) {
   			// The outcome is kept per serial in "<serNum>_connect_result" under tftp_result. With
   			// an empty serNum, nothing is stored and readFile is not called.
   			SharedPreferences sharedPreferences = context.getSharedPreferences( serNum + "_connect_result", Context.MODE_PRIVATE );
			SharedPreferences.Editor e = sharedPreferences.edit();
			e.putBoolean( "tftp_result", bSetResult );
			// commit writes synchronously, so the value is on disk before readFile runs. readFile
			// can overwrite it with false when the downloaded file turns out to be empty.
			e.commit();
			
			// デコード
			if( bSetResult == true ) {
   				// Decoding runs only after a successful fetch. Anything readFile finds does not
   				// change the value returned below.
   				readFile( context, serNum );
			}
		}	

		// Reports only whether the fetch succeeded, not whether decoding produced any data.
		return bSetResult;
	}

	/**
	 * event.iqファイル取得(デモデータ)
	 * @param context ：コンテキスト
	 * @param tftpAddr ：TFTPアドレス
	 * @param serNum ：シリアルナンバー
	 * @return true:成功 / false:失敗
	 */
	@SuppressLint( { "WorldReadableFiles" })
	public boolean setText_Demo( Context context, String tftpAddr, String serNum ) {
		// Demo variant: tftpAddr is not used, no file is fetched, and success is recorded
		// unconditionally.
		Log.d(TAG, "setText_Demo Start");

		// 結果保存
   		if( serNum.length() > 0 ) {
   			SharedPreferences sharedPreferences = context.getSharedPreferences( serNum + "_connect_result", Context.MODE_PRIVATE );
			SharedPreferences.Editor e = sharedPreferences.edit();
			e.putBoolean( "tftp_result", true );
			e.commit();
			
			// デコード
   			readFile_Demo( context, serNum );
		}		

		// Returns true even when serNum is empty and nothing was stored or decoded.
		return true;
	}	

	/**
	 * event.iqファイルデコード
	 * @param context ：コンテキスト
	 * @param serNum ：シリアルナンバー
	 */
	@SuppressLint({ "WorldReadableFiles", "DefaultLocale" })
	public void readFile( final Context context, String serNum ) {
		// Reads the whole local file into memory, then decodes it sequentially through a
		// ByteArrayInputStream. Each message found is appended to one of three status buckets or
		// five alert buckets. All buckets, versions and flags are then committed to
		// "<serial>_status", and alertFlg is derived from the alert buckets. Only IOException is
		// caught; other runtime exceptions leave the method.
		Log.d(TAG, "readFile Start");
		
        // 変数宣言
		FileInputStream fis = null;							// ファイル入力ストリーム
		ByteArrayInputStream bais = null;					// バイナリ変換			
		SharedPreferences.Editor editor_status = null;		// ステータスタグ									
		SharedPreferences.Editor editor_alert = null;		// アラートタグ

		// ステータス宣言
		String status_1 = "";		// ステータス１
		String status_2 = "";		// ステータス２
		String status_3 = "";		// ステータス３		
		String alert_1 = "";		// エラー１
		String alert_2 = "";		// エラー２	
		String alert_3 = "";		// エラー３
		String alert_4 = "";		// エラー４
		String alert_5 = "";		// エラー５

		// ステータス詳細宣言
		String status_detail_1 = "";		// ステータス詳細1
		String status_detail_2 = "";		// ステータス詳細2	
		String status_detail_3 = "";		// ステータス詳細3
		String alert_detail_1 = "";			// エラー詳細1
		String alert_detail_2 = "";			// エラー詳細2	
		String alert_detail_3 = "";			// エラー詳細3
		String alert_detail_4 = "";			// エラー詳細4
		String alert_detail_5 = "";			// エラー詳細5

		try {
			// 読み込み
			fis = context.openFileInput( L_FILE_NAME );

			// 取得したデータを全て読み込む
			byte[] b60 = new byte[fis.available()];	

			// connectFlg defaults to "0" when absent. Here it only decides whether an empty file
			// stops decoding.
			SharedPreferences prefs_connect = context.getSharedPreferences( "connect", Context.MODE_PRIVATE );
			String strIp = prefs_connect.getString("connectFlg", "0");	

			// デコード実施用チェック
			if (b60.length == 0) {
				
				// 失敗タグ
				if( serNum.length() > 0 ) {
					// Empty download: when serNum is given, its connect_result file is marked
					// failed.
					SharedPreferences sharedPreferences = context.getSharedPreferences( serNum + "_connect_result", Context.MODE_PRIVATE );
					SharedPreferences.Editor e = sharedPreferences.edit();
					// clear() plus commit() removes every key in that file first, so tftp_result
					// false is then the only value stored there.
					e.clear().commit();
					e.putBoolean( "tftp_result", false );
					e.commit();
				}			
				
				// タグが空の場合、ダイレクト経由では処理を終了(VSM経由は継続)
				if( strIp.equals( "1" ) ) {
					// Worked case for an empty file when the flag is not "1": every read below
					// returns -1 and leaves its fresh array zero-filled. That gives event version
					// 0, an empty decoded serial (so serNum, which must then have at least three
					// characters, names the files), main version "-", and a printReady word of all
					// zeros. The result is a noPrintReady alert, printer_status "2" and alertFlg
					// "1".
					return;
				}
			}	

			// 読み込み ※毎回新しい情報に更新する
			fis.read(b60);
			
			// バイナリ変換
			bais = new ByteArrayInputStream(b60);

	    	// デバッグ用に16進数で取得
	    	Log.d( "event.iq\u30d5\u30a1\u30a4\u30eb\u5185\u5bb9(16\u9032\u8868\u8a18)", asHex(b60) );
	    		    	
	    	// 変数宣言
	    	byte[] eventIq = null;

			// 先頭2バイト読み捨て			
			eventIq = new byte[2];
			// The layout is positional: 2 header bytes at offsets 0-1, one skipped byte, the event
			// version at 3, 12 skipped bytes, the serial at 16-31, main at 32-39, hcont at 40-47
			// and bcont at 48-55. After 64 skipped bytes, 4-byte words follow from offset 120.
			// Every read and skip advances the stream, so changing any count or the order shifts
			// every later field.
			bais.read(eventIq, 0, eventIq.length);
			// The two header bytes are only logged as UTF-8 text.
			Log.v("readString", new String(eventIq,"UTF-8"));

			// Dummy 
			bais.skip(1);		
		
			// event version
			String strEventVer = "";									// event.iqバイナリ変換後
			int dEventVer = 0;											// event.iqバージョン情報
			
			eventIq = new byte[1];										// event.iqバージョン情報用
			// The single version byte decides which optional word blocks are read near the end of
			// the method.
			bais.read(eventIq, 0, eventIq.length);			
			strEventVer = eventBit(eventIq);				
			// Masking with 0xff reads the byte as unsigned, so 0x80 and above give 128..255
			// instead of a negative number.
			dEventVer = eventIq[0] & 0xff;	
			Log.v( TAG, "eventVer(Bit):" + strEventVer );
			Log.v( TAG, "eventVer(Int):" + String.valueOf( dEventVer ) );	

			// ※内容チェックはイベントVerで対象が変わる可能性あり
			
			// Dummy 
			bais.skip(12);
			
			// serial number	
			// ※シリアルナンバーはメンバ変数に保持
			eventIq = new byte[16];
			// The serial field is 16 bytes. deleteControlChars drops NUL padding and other control
			// characters. The result stays in mSerNum after the call.
			bais.read(eventIq, 0, eventIq.length);
			mSerNum = deleteControlChars( new String( eventIq, "UTF-8" ) );

			// 保存用のシリアルナンバー(指定があればそちらを優先)
			String strSerNum = serNum;
			// A non-empty serNum from the caller wins. The file's own serial names the preference
			// files and the model prefix only when the caller passes "".
			if( serNum.length() <= 0 ) {
				strSerNum = mSerNum;
			}
			Log.v( TAG, "serialNo:" + strSerNum );		
			
			// main verion 
			String strMainVer = "";										// mainバージョン情報
			
			eventIq = new byte[8];										// mainバージョン情報用
			// Main version field, 8 bytes, decoded as UTF-8 with control characters stripped.
			bais.read(eventIq, 0, eventIq.length);			
			String strMainVer_tmp = deleteControlChars( new String( eventIq, "UTF-8" ) );

			// 4桁に切り出し
			strMainVer_tmp = strMainVer_tmp.substring( 0, Math.min( 4, strMainVer_tmp.length() ) );	
			double dMainVer = 0;

			// データ取得時は表記反映			
			if( strMainVer_tmp.equals( "" ) ) {
				strMainVer = "-";
			} else {
				strMainVer = strMainVer_tmp;	
				// A non-numeric four-character prefix makes parseDouble throw
				// NumberFormatException, which the IOException handler below does not catch. A
				// blank field leaves dMainVer at 0.
				dMainVer = Double.parseDouble( strMainVer );
			}			
			Log.v( TAG, "mainVer:" + strMainVer );	
			Log.v( TAG, "mainVer(double):" + String.valueOf( dMainVer ) );	
		
			// h-cont version 		
			String strHcontVer = "";									// hcontバージョン情報
			boolean bAllF = false;								// event.iqファイルのhcontデータが全て「F 」か判定
			
			eventIq = new byte[8];										// hcontバージョン情報用
			bais.read(eventIq, 0, eventIq.length);
			
			// 空の場合「-」表記設定
			if(eventIq.length > 0) {	

				//バイト→16進文字列
				StringBuilder sb = new StringBuilder(eventIq.length * 2);
				// The 8 bytes become 16 lower-case hex digits. Only eight 0xFF bytes match the
				// all-f pattern below.
				for (byte b : eventIq) {
				  String s = String.format("%02x", b & 0xff);
				  sb.append(s);
				}

				//判定処理
				if (sb.toString().equals("ffffffffffffffff")) {
					Log.v( TAG, "bAllF(hcont):true" );	
					bAllF = true;
				}				
				if(bAllF == false) {
					// Any other byte pattern is decoded as UTF-8 text with control characters
					// removed.
					strHcontVer = deleteControlChars(new String(eventIq, "UTF-8"));
				} else {
					strHcontVer = "";
				}
			}
			// An all-0xFF field and a field that is blank after stripping both end up stored as
			// "-".
			if( strHcontVer.equals( "" ) ) {
				strHcontVer = "-";
			}
			Log.v( TAG, "hcont:" + strHcontVer );	
			
			// b-cont version 	
			String strBcontVer = "";									// bcontバージョン情報		
			bAllF = false;										// event.iqファイルのbcontデータが全て「F 」か判定
			
			eventIq = new byte[8];										// bcontバージョン情報用
			// bcont field, offsets 48-55, handled by the same all-0xFF and blank rules as hcont.
			bais.read(eventIq, 0, eventIq.length);
			
			// 空の場合「-」表記設定
			if(eventIq.length > 0) {	

				//バイト→16進文字列
				StringBuilder sb = new StringBuilder(eventIq.length * 2);
				for (byte b : eventIq) {
				  String s = String.format("%02x", b & 0xff);
				  sb.append(s);
				}

				//判定処理
				if (sb.toString().equals("ffffffffffffffff")) {
					Log.v( TAG, "bAllF(bcont):true" );	
					bAllF = true;
				}				
				if(bAllF == false) {
					strBcontVer = deleteControlChars(new String(eventIq, "UTF-8"));
				} else {
					strBcontVer = "";
				}
			}
			if( strBcontVer.equals( "" ) ) {
				strBcontVer = "-";
			}
			Log.v( TAG, "bcont:" + strBcontVer );	

			// Dummy
			bais.skip(64);

			// SharedPreferences保存
			editor_status = context.getSharedPreferences( strSerNum + "_status", Context.MODE_PRIVATE ).edit();
			// The "<serial>_alert" editor is committed together with the status editor, but no key
			// is put through it in this method.
			editor_alert = context.getSharedPreferences( strSerNum + "_alert", Context.MODE_PRIVATE ).edit();

			// Status1 
			status_1 = "";
			status_detail_1 = "";
			
			// Status2
			status_2 = "";
			status_detail_2 = "";

			// Status3 (※品種別に追加メッセージ有り)
			status_3 = "";
			status_detail_3 = "";

			// Alert1
			alert_1 = "";
			alert_detail_1 = "";

			// Alert2
			alert_2 = "";
			alert_detail_2 = "";

			// Alert3
			alert_3 = "";
			alert_detail_3 = "";

			// Alert4
			alert_4 = "";
			alert_detail_4 = "";

			// Alert5
			alert_5 = "";
			alert_detail_5 = "";
			
			// 品種判定用に機種ID取得(3桁)
			String strKishuId = strSerNum.substring( 0, 3 );	

			// ファームアップ用のアラート判定
			if( dMainVer <= 2.04 && ( strKishuId.equals("GP5") || strKishuId.equals("GL6") 
					|| strKishuId.equals("GO6") ) ) {
				// mainバージョンが2.04以下でこの3機種は共通で一段目で元ファイルをダウンロードする必要あり(2.03以上の場合は2段目)
				if( dMainVer >= 2.03 && dMainVer <= 2.04 ) {
					Log.v( TAG, "(GP5,GL6,GO6) dMainVer >= 2.03 && dMainVer <= 2.04 -> firmUpdateFlg = 1" );
					
					// 2段目で差分ファイルをダウンロードする必要あり
					alert_1 = "" + "||" + context.getString(R.string.r_msg_22);	
					// alert_1 is assigned here rather than appended, so the firmware message
					// becomes the first entry. A later noPrintReady entry is appended after it.
					alert_detail_1 = "" + "||" + context.getString(R.string.r_msg_23);
					
					// 2段目フラグ
					editor_status.putString( "firmUpdateFlg", "1" );
				} else {
					Log.v( TAG, "(GP5,GL6,GO6) else -> firmUpdateFlg = 2" );
	
					// mainバージョン2.03未満に対するメッセージ(1段目でのダウンロードを要求)
					alert_1 = "" + "||" + context.getString(R.string.r_msg_22);	
					alert_detail_1 = "" + "||" + context.getString(R.string.r_msg_23);
					
					// 1段目フラグ
					editor_status.putString( "firmUpdateFlg", "2" );		
				}
			} else if( dMainVer <= 2.06 && ( strKishuId.equals("GR6") || strKishuId.equals("GQ6") 
					|| strKishuId.equals("GXA") )  ) {
				// mainバージョンが2.06以下でこの3機種は共通で一段目で元ファイルをダウンロードする必要あり(2.04以上2.06以下は2段目)
				if( dMainVer >= 2.04 && dMainVer <= 2.06 ) {
					Log.v( TAG, "(GR6,GQ6,GXA) dMainVer >= 2.04 && dMainVer <= 2.06 -> firmUpdateFlg = 1" );
					
					// 2段目で差分ファイルをダウンロードする必要あり
					alert_1 = "" + "||" + context.getString(R.string.r_msg_22);	
					// Only this stage-two branch of the second group uses r_msg_40 as the detail;
					// its stage-one branch reuses r_msg_23.
					alert_detail_1 = "" + "||" + context.getString(R.string.r_msg_40);
					
					// 2段目フラグ
					editor_status.putString( "firmUpdateFlg", "1" );
				} else {
					Log.v( TAG, "(GR6,GQ6,GXA) else -> firmUpdateFlg = 2" );
	
					// mainバージョン2.04未満に対するメッセージ(1段目でのダウンロードを要求)
					alert_1 = "" + "||" + context.getString(R.string.r_msg_22);	
					alert_detail_1 = "" + "||" + context.getString(R.string.r_msg_23);
					
					// 1段目フラグ
					editor_status.putString( "firmUpdateFlg", "2" );		
				}
			} else {
				Log.v( TAG, "kishuId=" + strKishuId + ",dMainVer=" + String.valueOf( dMainVer ) + " -> firmUpdateFlg = 0" );
				
				// フラグなし
				editor_status.putString( "firmUpdateFlg", "0" );
			}

			// インターロック
			eventIq = new byte[4];
			// Interlock word at offset 120. From here on, each flag field is one big-endian 4-byte
			// word.
			bais.read(eventIq, 0, eventIq.length);

			String strMessage = "";
			// eventBit gives a 32-character string in which index 0 is the top bit of the first
			// byte. getMessage uses that index to pick from the two resource arrays.
			String interLock = eventBit(eventIq);
			Log.d(TAG, "interLock:" + interLock);
			strMessage = getMessage(interLock, context.getResources().getStringArray(R.array.interLock),
					context.getResources().getStringArray(R.array.interLockDetail));

			if( !strMessage.equals( "" ) ) {
				// strTmp[0] holds the message names and strTmp[1] their details, each joined by
				// "||". Prefixing "||" keeps each bucket a list that starts with the separator,
				// for example "||A||B".
				String[] strTmp = strMessage.split("@@");
				status_3 += "||" + strTmp[0];
				status_detail_3 += "||" + strTmp[1];	
			}

			// インクLOW
			eventIq = new byte[4];
			// Ink-low word (offset 124). Its per-bit messages go to alert_5.
			bais.read(eventIq, 0, eventIq.length);

			strMessage = "";
			String inkLow = eventBit(eventIq);
			Log.d(TAG, "inkLow:" + inkLow);
			strMessage = getMessage(inkLow, context.getResources().getStringArray(R.array.inkLow),
					context.getResources().getStringArray(R.array.inkLowDetail));

			if( !strMessage.equals( "" ) ) {
				String[] strTmp = strMessage.split("@@");
				alert_5 += "||" + strTmp[0];
				alert_detail_5 += "||" + strTmp[1];	
			}

			// インクEND
			eventIq = new byte[4];
			// Ink-end word (offset 128). Its per-bit messages go to alert_4.
			bais.read(eventIq, 0, eventIq.length);

			strMessage = "";
			String inkEnd = eventBit(eventIq);
			Log.d(TAG, "inkEnd:" + inkEnd);
			strMessage = getMessage(inkEnd, context.getResources().getStringArray(R.array.inkEnd),
					context.getResources().getStringArray(R.array.inkEndDetail));

			if( !strMessage.equals( "" ) ) {
				String[] strTmp = strMessage.split("@@");
				alert_4 += "||" + strTmp[0];
				alert_detail_4 += "||" + strTmp[1];	
			}

			// チップアブノーマル
			eventIq = new byte[4];
			// Chip-abnormal word (offset 132). Its per-bit messages go to alert_3.
			bais.read(eventIq, 0, eventIq.length);

			strMessage = "";
			String chipAb = eventBit(eventIq);
			Log.d(TAG, "chipAb:" + chipAb);
			strMessage = getMessage(chipAb, context.getResources().getStringArray(R.array.chipAb),
					context.getResources().getStringArray(R.array.chipAbDetail));

			if( !strMessage.equals( "" ) ) {
				String[] strTmp = strMessage.split("@@");
				alert_3 += "||" + strTmp[0];
				alert_detail_3 += "||" + strTmp[1];	
			}

			// カートリッジ引き抜き
			eventIq = new byte[4];
			// Cartridge pulled-out word (offset 136). Its messages also go to alert_3.
			bais.read(eventIq, 0, eventIq.length);

			strMessage = "";
			String cartPulOut = eventBit(eventIq);
			Log.d(TAG, "cartPulOut:" + cartPulOut);
			strMessage = getMessage(cartPulOut, context.getResources().getStringArray(R.array.cartPulOut),
					context.getResources().getStringArray(R.array.cartPulOutDetail));

			if( !strMessage.equals( "" ) ) {
				String[] strTmp = strMessage.split("@@");
				alert_3 += "||" + strTmp[0];
				alert_detail_3 += "||" + strTmp[1];	
			}

			// インクタンクフル
			eventIq = new byte[4];
			bais.read(eventIq, 0, eventIq.length);

			strMessage = "";
			String wasteFull = eventBit(eventIq);
			Log.d(TAG, "wasteFull:" + wasteFull);
			// This is an exact match on the whole word, so only the bytes 00 00 00 01 trigger it.
			// A word with any other bit set, even alongside bit 0, adds nothing.
			if (wasteFull.equals("00000000000000000000000000000001")) {
				Log.d(TAG, "message:" + context.getResources().getString(R.string.fullWasteInk));
				alert_3 += "||" + context.getResources().getString(R.string.fullWasteInk);
				alert_detail_3 += "||" + context.getResources().getString(R.string.fullWasteInkDetail);
			}

			// インクタンク未装着
			eventIq = new byte[4];
			bais.read(eventIq, 0, eventIq.length);

			strMessage = "";
			String wastePulOut = eventBit(eventIq);
			Log.d(TAG, "wastePulOut:" + wastePulOut);
			// Same exact-value rule as the word before, here adding noWasteInk to alert_3.
			if (wastePulOut.equals("00000000000000000000000000000001")) {
				Log.d(TAG, "message:" + context.getResources().getString(R.string.noWasteInk));
				alert_3 += "||" + context.getResources().getString(R.string.noWasteInk);
				alert_detail_3 += "||" + context.getResources().getString(R.string.noWasteInkDetail);
			}

			// スマートチップLOW
			eventIq = new byte[4];
			bais.read(eventIq, 0, eventIq.length);

			strMessage = "";
			String smartLow = eventBit(eventIq);
			Log.d(TAG, "smartLow:" + smartLow);
			// Exact value 1 adds smartLow to alert_5.
			if (smartLow.equals("00000000000000000000000000000001")) {
				Log.d(TAG, "message:" + context.getResources().getString(R.string.smartLow));
				alert_5 += "||" + context.getResources().getString(R.string.smartLow);
				alert_detail_5 += "||" + context.getResources().getString(R.string.smartLowDetail);
			}

			// スマートチップEnd
			eventIq = new byte[4];
			bais.read(eventIq, 0, eventIq.length);

			strMessage = "";
			String smartEnd = eventBit(eventIq);
			Log.d(TAG, "smartEnd:" + smartEnd);
			// Exact value 1 adds smartEnd to alert_4.
			if (smartEnd.equals("00000000000000000000000000000001")) {
				Log.d(TAG, "message:" + context.getResources().getString(R.string.smartEnd));
				alert_4 += "||" + context.getResources().getString(R.string.smartEnd);
				alert_detail_4 += "||" + context.getResources().getString(R.string.smartEndDetail);
			}

			// メディアエラー
			eventIq = new byte[4];
			// Media-error word (offset 156). Its per-bit messages go to alert_3.
			bais.read(eventIq, 0, eventIq.length);

			strMessage = "";
			String mediaErr = eventBit(eventIq);
			Log.d(TAG, "mediaErr:" + mediaErr);
			strMessage = getMessage(mediaErr, context.getResources().getStringArray(R.array.mediaErr),
					context.getResources().getStringArray(R.array.mediaErrDetail));

			if( !strMessage.equals( "" ) ) {
				String[] strTmp = strMessage.split("@@");
				alert_3 += "||" + strTmp[0];
				alert_detail_3 += "||" + strTmp[1];	
			}

			// プリンター状態1
			eventIq = new byte[4];
			// Two busy-state words (offsets 160 and 164). Their per-bit messages go to status_3.
			bais.read(eventIq, 0, eventIq.length);

			strMessage = "";
			String busySts1 = eventBit(eventIq);
			Log.d(TAG, "busySts1:" + busySts1);
			strMessage = getMessage(busySts1, context.getResources().getStringArray(R.array.busySts1),
					context.getResources().getStringArray(R.array.busySts1Detail));

			if( !strMessage.equals( "" ) ) {
				String[] strTmp = strMessage.split("@@");
				status_3 += "||" + strTmp[0];
				status_detail_3 += "||" + strTmp[1];	
			}

			// プリンター状態2
			eventIq = new byte[4];
			bais.read(eventIq, 0, eventIq.length);

			strMessage = "";
			String busySts2 = eventBit(eventIq);
			Log.d(TAG, "busySts2:" + busySts2);
			strMessage = getMessage(busySts2, context.getResources().getStringArray(R.array.busySts2),
					context.getResources().getStringArray(R.array.busySts2Detail));

			if( !strMessage.equals( "" ) ) {
				String[] strTmp = strMessage.split("@@");
				status_3 += "||" + strTmp[0];
				status_detail_3 += "||" + strTmp[1];	
			}

			// インク乾燥時間(秒)
			eventIq = new byte[4];
			// Ink dry time word (offset 168), read as a number rather than as flags.
			bais.read(eventIq, 0, eventIq.length);

			int suti;
			String inkDry2 = eventBit(eventIq);
			Log.d(TAG, "inkDry2:" + inkDry2);

			// bytesToInt combines the word big-endian. For example, 00 00 01 2C gives 300.
			suti = bytesToInt(eventIq);
			Log.d(TAG, "suti = " + suti);
			Log.d(TAG, "inkDry:" + Integer.toString(suti));

			// Zero adds nothing. A value such as 30 appends the inkDry text followed by "[30" plus
			// the seconds unit and "]".
			if (suti != 0) {
				status_3 += "||" + context.getResources().getString(R.string.inkDry) + "[" + suti + context.getResources().getString(R.string.second) + "]";
				status_detail_3 += "||" + context.getResources().getString(R.string.inkDryDetail);
			}

			// アイドリング+メディア非設定
			eventIq = new byte[4];
			// Exact value 1 adds idlMediaNon to status_3.
			bais.read(eventIq, 0, eventIq.length);

			String idlMediaNon = eventBit(eventIq);
			Log.d(TAG, "idlMediaNon:" + idlMediaNon);

			if (idlMediaNon.equals("00000000000000000000000000000001")) {
				Log.d(TAG, "message:" + context.getResources().getString(R.string.idlMediaNon));
				status_3 += "||" + context.getResources().getString(R.string.idlMediaNon);
				status_detail_3 += "||" + context.getResources().getString(R.string.idlMediaNonDetail);
			}

			// アイドリング+インク切れ
			eventIq = new byte[4];
			bais.read(eventIq, 0, eventIq.length);

			strMessage = "";
			String idleInkEmpty = eventBit(eventIq);
			Log.d(TAG, "idleInkEmpty:" + idleInkEmpty);
			strMessage = getMessage(idleInkEmpty, context.getResources().getStringArray(R.array.idleInkEmpty),
					context.getResources().getStringArray(R.array.idleInkEmptyDetail));

			if( !strMessage.equals( "" ) ) {
				String[] strTmp = strMessage.split("@@");
				status_3 += "||" + strTmp[0];
				status_detail_3 += "||" + strTmp[1];	
			}

			// 印刷中
			String strPrinterSts = "0";			// プリンタ状態フラグ(0:準備完了 / 1:印刷中 / 2:準備未完了)
			eventIq = new byte[4];
			bais.read(eventIq, 0, eventIq.length);

			String printing = eventBit(eventIq);
			Log.d(TAG, "printing:" + printing);
			// Exact value 1 marks printing, status "1". The printReady word is then still read but
			// ignored.
			if (printing.equals("00000000000000000000000000000001")) {
				Log.d(TAG, "message:" + context.getResources().getString(R.string.printing));
				status_2 += "||" + context.getResources().getString(R.string.printing);
				status_detail_2 += "||" + context.getResources().getString(R.string.printingDetail);

				strPrinterSts = "1";
			}

			// 印刷準備完了
			eventIq = new byte[4];
			bais.read(eventIq, 0, eventIq.length);

			String printReady = eventBit(eventIq);
			Log.d(TAG, "printReady:" + printReady);
			// 印刷中の場合は準備完了で上書きしない
			if( strPrinterSts.equals( "1" ) ) {
				// 印刷中表記
			} else {
				// When not printing, a value of 1 adds printReady to status_1 with status "0". A
				// value of 0 adds noPrintReady to alert_1 with status "2". Any other value adds
				// nothing and keeps "0".
				if (printReady.equals("00000000000000000000000000000001")) {
					Log.d(TAG, "message:" + context.getResources().getString(R.string.printReady));
					status_1 += "||" + context.getResources().getString(R.string.printReady);
					status_detail_1 += "||" + context.getResources().getString(R.string.printReadyDetail);
	
					strPrinterSts = "0";
				} else if (printReady.equals("00000000000000000000000000000000")) {
					Log.d(TAG, "message:" + context.getResources().getString(R.string.noPrintReady));
					alert_1 += "||" + context.getResources().getString(R.string.noPrintReady);
					alert_detail_1 += "||" + context.getResources().getString(R.string.noPrintReadyDetail);
	
					strPrinterSts = "2";
				}
			}

			// 印刷ヘッド寿命
			eventIq = new byte[4];
			// Head-life word (offset 188). Its per-bit messages go to alert_2.
			bais.read(eventIq, 0, eventIq.length);

			strMessage = "";
			String lifeHead = eventBit(eventIq);
			Log.d(TAG, "lifeHead:" + lifeHead);
			strMessage = getMessage(lifeHead, context.getResources().getStringArray(R.array.lifeHead),
					context.getResources().getStringArray(R.array.lifeHeadDetail));

			if( !strMessage.equals( "" ) ) {
				String[] strTmp = strMessage.split("@@");
				alert_2 += "||" + strTmp[0];
				alert_detail_2 += "||" + strTmp[1];	
			}

			// カッター寿命
			eventIq = new byte[4];
			bais.read(eventIq, 0, eventIq.length);

			String lifeCrM = eventBit(eventIq);
			Log.d(TAG, "lifeCrM:" + lifeCrM);
			// The cutter and perforator words (offsets 192 and 196) trigger only on exact value 1
			// and share contactDetail as their detail.
			if (lifeCrM.equals("00000000000000000000000000000001")) {
				Log.d(TAG, "message:" + context.getResources().getString(R.string.lifeCrM));
				alert_2 += "||" + context.getResources().getString(R.string.lifeCrM);
				alert_detail_2 += "||" + context.getResources().getString(R.string.contactDetail);
			}

			// パーフォレータ寿命
			eventIq = new byte[4];
			bais.read(eventIq, 0, eventIq.length);

			String lifePfM = eventBit(eventIq);
			Log.d(TAG, "lifePfM:" + lifePfM);
			if (lifePfM.equals("00000000000000000000000000000001")) {
				Log.d(TAG, "message:" + context.getResources().getString(R.string.lifePfM));
				alert_2 += "||" + context.getResources().getString(R.string.lifePfM);
				alert_detail_2 += "||" + context.getResources().getString(R.string.contactDetail);
			}

			// ポンプ寿命
			eventIq = new byte[4];
			// Pump-life word (offset 200). Its per-bit messages go to alert_2.
			bais.read(eventIq, 0, eventIq.length);

			strMessage = "";
			String lifePump = eventBit(eventIq);
			Log.d(TAG, "lifePump:" + lifePump);
			strMessage = getMessage(lifePump, context.getResources().getStringArray(R.array.lifePump),
					context.getResources().getStringArray(R.array.lifePumpDetail));

			if( !strMessage.equals( "" ) ) {
				String[] strTmp = strMessage.split("@@");
				alert_2 += "||" + strTmp[0];
				alert_detail_2 += "||" + strTmp[1];	
			}

			// ロール紙幅
			eventIq = new byte[4];
			// The roll width word (offset 204) is only logged. Reading it keeps the stream aligned
			// for the general status word that follows.
			bais.read(eventIq, 0, eventIq.length);

			int mediaWidthValue;
			String mediaWidthValue2 = eventBit(eventIq);
			Log.d(TAG, "mediaWidthValue2:" + mediaWidthValue2);

			mediaWidthValue = bytesToInt(eventIq);
			Log.d(TAG, "suti = " + mediaWidthValue);
			Log.d(TAG, "mediaWidthValue:" + Integer.toString(mediaWidthValue));

			// ジェネラルステータス
			eventIq = new byte[4];
			// General status word (offset 208). Its per-bit messages go to status_3; this is the
			// last word for event version 0.
			bais.read(eventIq, 0, eventIq.length);

			strMessage = "";
			String generalSts = eventBit(eventIq);
			Log.d(TAG, "generalSts:" + generalSts);
			strMessage = getMessage(generalSts, context.getResources().getStringArray(R.array.generalSts),
					context.getResources().getStringArray(R.array.generalStsDetail));

			if( !strMessage.equals( "" ) ) {
				String[] strTmp = strMessage.split("@@");
				status_3 += "||" + strTmp[0];
				status_detail_3 += "||" + strTmp[1];	
			}					

			// イベントVerが1以上の場合は取得処理
			if( dEventVer >= 1 ) {
				
				// インクエンドチップABS
				eventIq = new byte[4];
				// From event version 1, words continue at offset 212. The chip-none message is
				// held back so it can be merged with the chip-end result below.
				bais.read(eventIq, 0, eventIq.length);

				String chipNone = eventBit(eventIq);
				Log.d(TAG, "chipNone:" + chipNone);
				// The three chip words all take their details from inkEndDetail, while their names
				// come from their own arrays.
				String strChipNoneMessage = getMessage(chipNone, context.getResources().getStringArray(R.array.chipNone),
						context.getResources().getStringArray(R.array.inkEndDetail));					

				if( strChipNoneMessage.equals( "" ) ) {							
					strChipNoneMessage = "";
				}
				
				// インクローLowチップ
				eventIq = new byte[4];
				// Chip-low word (offset 216). Its messages go to alert_5.
				bais.read(eventIq, 0, eventIq.length);

				strMessage = "";
				String chipLow = eventBit(eventIq);
				Log.d(TAG, "chipLow:" + chipLow);
				strMessage = getMessage(chipLow, context.getResources().getStringArray(R.array.chipLow),
						context.getResources().getStringArray(R.array.inkEndDetail));

				if( !strMessage.equals( "" ) ) {				
					String[] strTmp = strMessage.split("@@");
					alert_5 += "||" + strTmp[0];
					alert_detail_5 += "||" + strTmp[1];	
				}
							
				// インクエンドチップ
				eventIq = new byte[4];
				bais.read(eventIq, 0, eventIq.length);

				strMessage = "";
				String chipEnd = eventBit(eventIq);
				Log.d(TAG, "chipEnd:" + chipEnd);
				strMessage = getMessage(chipEnd, context.getResources().getStringArray(R.array.chipEnd),
						context.getResources().getStringArray(R.array.inkEndDetail));

				if( !strMessage.equals( "" ) ) {				
					String[] strTmp = strMessage.split("@@");
					
					// インクエンドチップABSエラーも取得の場合はそちらも表記
					if( strChipNoneMessage.equals( "" ) ) {
						// With both present, the chip-end names come first, then the chip-none
						// names. For example, end "E" and none "N" give alert_4 "||E||N", and the
						// details follow the same order.
						alert_4 += "||" + strTmp[0];
						alert_detail_4 += "||" + strTmp[1];	
					} else {
						String[] strTmp2 = strChipNoneMessage.split("@@");
						alert_4 += "||" + strTmp[0] + "||" + strTmp2[0];
						alert_detail_4 += "||" + strTmp[1] + "||" + strTmp2[1];	
					}
				} else {
					// インクエンドチップがない場合はインクエンドチップABSをそのまま表記
					if( !strChipNoneMessage.equals( "" ) ) {
						String[] strTmp2 = strChipNoneMessage.split("@@");
						// With no chip-end bits set, only the chip-none entries are added.
						alert_4 += "||" + strTmp2[0];
						alert_detail_4 += "||" + strTmp2[1];
					}
				}

				// イベントVerが4以上の場合は取得処理
				if( dEventVer >= 4 ) {

					// ポンプ寿命
					eventIq = new byte[4];
					// From event version 4, words continue at offset 224, starting with the second
					// pump-life word.
					bais.read(eventIq, 0, eventIq.length);

					strMessage = "";
					String lifeCpump = eventBit(eventIq);
					Log.d(TAG, "lifeCpump:" + lifeCpump);

					// For versions 4 and 5 the word counts only as exact value 1. From version 6,
					// each bit maps through the lifeCpump arrays.
					if( dEventVer < 6 ) {
						// 旧処理
						if (lifeCpump.equals("00000000000000000000000000000001")) {
							Log.d(TAG, "message:" + context.getResources().getString(R.string.lifeCpump));
							alert_2 += "||" + context.getResources().getString(R.string.lifeCpump);
							alert_detail_2 += "||" + context.getResources().getString(R.string.contactDetail);
						}
					} else {
						// 新処理
						strMessage = "";									
						strMessage = getMessage(lifeCpump, context.getResources().getStringArray(R.array.lifeCpump),
								context.getResources().getStringArray(R.array.lifeCpumpDetail));
	
						if( !strMessage.equals( "" ) ) {
							String[] strTmp = strMessage.split("@@");
							alert_2 += "||" + strTmp[0];
							alert_detail_2 += "||" + strTmp[1];	
						}
					}						

					// 画像処理バッファ残長
					eventIq = new byte[4];
					bais.read(eventIq, 0, eventIq.length);

					Log.d(TAG, "dataLen(bit):" + eventBit(eventIq));

					// Parsing the bit string in base 2 as a long reads the word as unsigned, 0 to
					// 4294967295, unlike bytesToInt. For example, 00 00 01 00 gives "256". The
					// value is stored as a decimal string.
					String dataLen = String.valueOf(Long.parseLong(eventBit(eventIq),2));
					Log.d(TAG, "dataLen:" + dataLen);
					// These three lengths are written only for event version 4 or later. Otherwise
					// the values from an earlier run stay in the file, because the editor does not
					// remove keys it does not write.
					editor_status.putString("dataLen", dataLen);

					// プリントバッファ残長
					eventIq = new byte[4];
					bais.read(eventIq, 0, eventIq.length);

					Log.d(TAG, "printLen(bit):" + eventBit(eventIq));

					String printLen = String.valueOf(Long.parseLong(eventBit(eventIq),2));
					Log.d(TAG, "printLen:" + printLen);
					editor_status.putString("printLen", printLen);

					// 印刷時間
					eventIq = new byte[4];
					bais.read(eventIq, 0, eventIq.length);

					Log.d(TAG, "printTime(bit):" + eventBit(eventIq));

					String printTime = String.valueOf(Long.parseLong(eventBit(eventIq),2));
					Log.d(TAG, "printTime:" + printTime);
					editor_status.putString("printTime", printTime);
				}					
		
				// イベントVerが5以上の場合は取得処理
				if( dEventVer >= 5 ) {
					
					// VarS_STLifeSts_ 読み捨て
					bais.skip(4);					
	
					// UVランプ寿命
					eventIq = new byte[4];
					// From event version 5, 4 bytes at offset 240 are skipped and this word is
					// read at 244. It uses the lifeUvL arrays.
					bais.read(eventIq, 0, eventIq.length);

					strMessage = "";
					String lifeUvM = eventBit(eventIq);
					Log.d(TAG, "lifeUvM:" + lifeUvM);
					strMessage = getMessage(lifeUvM, context.getResources().getStringArray(R.array.lifeUvL),
							context.getResources().getStringArray(R.array.lifeUvLDetail));
	
					if( !strMessage.equals( "" ) ) {
						String[] strTmp = strMessage.split("@@");
						alert_2 += "||" + strTmp[0];
						alert_detail_2 += "||" + strTmp[1];	
					}

					// プリントゲルゲンタンク寿命
					eventIq = new byte[4];
					// Offset 248. Its per-bit messages go to alert_2.
					bais.read(eventIq, 0, eventIq.length);

					strMessage = "";
					String lifePgM = eventBit(eventIq);
					Log.d(TAG, "lifePgM:" + lifePgM);
					strMessage = getMessage(lifePgM, context.getResources().getStringArray(R.array.lifePgM),
									context.getResources().getStringArray(R.array.lifePgMDetail));
	
					if( !strMessage.equals( "" ) ) {
						String[] strTmp = strMessage.split("@@");
						alert_2 += "||" + strTmp[0];
						alert_detail_2 += "||" + strTmp[1];	
					}
				}		
			
				// イベントVerが6以上の場合は取得処理
				if( dEventVer >= 6 ) {			
				
					// プレートシート寿命
					eventIq = new byte[4];
					// From event version 6, words continue at offset 252. Both words feed alert_2.
					bais.read(eventIq, 0, eventIq.length);

					strMessage = "";
					String lifeCartPlg = eventBit(eventIq);
					Log.d(TAG, "lifeCartPlg:" + lifeCartPlg);
					strMessage = getMessage(lifeCartPlg, context.getResources().getStringArray(R.array.lifeCartPlg),
									context.getResources().getStringArray(R.array.lifeCartPlgDetail));
	
					if( !strMessage.equals( "" ) ) {
						String[] strTmp = strMessage.split("@@");
						alert_2 += "||" + strTmp[0];
						alert_detail_2 += "||" + strTmp[1];	
					}
					
					// カートシャッフル要求
					eventIq = new byte[4];
					bais.read(eventIq, 0, eventIq.length);

					strMessage = "";
					String cartShuffleRq = eventBit(eventIq);
					Log.d(TAG, "cartShuffleRq:" + cartShuffleRq);
					strMessage = getMessage(cartShuffleRq, context.getResources().getStringArray(R.array.cartShuffleRq),
							context.getResources().getStringArray(R.array.cartShuffleRqDetail));
	
					if( !strMessage.equals( "" ) ) {
						String[] strTmp = strMessage.split("@@");
						alert_2 += "||" + strTmp[0];
						alert_detail_2 += "||" + strTmp[1];	
					}
				}

				// イベントVerが7以上の場合は取得処理
				if( dEventVer >= 7 ) {

					// メディア残量
					int mediaRemainValue;
					// From event version 7, the media remaining word is read at offset 260.
					eventIq = new byte[4];
					bais.read(eventIq, 0, eventIq.length);
					
					String mediaRemainValue2 = eventBit(eventIq);
					Log.d(TAG, "mediaRemainValue2:" + mediaRemainValue2);

					// 先頭ビットが0(正の値)の場合のみ表記
					if( mediaRemainValue2.substring( 0, 1 ).equals( "0" ) ) {

						// A top bit of "0" means the signed value is not negative, so bytesToInt
						// is used only for 0 to 2147483647.
						mediaRemainValue = bytesToInt(eventIq);
						Log.d(TAG, "suti = " + mediaRemainValue);

						if( mediaRemainValue >= 1 ) {

							double dSuti = 0;
							String mediaRemainValueSut = "";				
							// Values from 1 to 99 show as "0.1". Larger values are divided by 1000
							// and truncated to one decimal, for example 12345 gives 12.3 and 999
							// gives 0.9.
							if( mediaRemainValue >= 1 && mediaRemainValue <= 99 ) {
								mediaRemainValueSut = "0.1";
							} else {
								dSuti = new BigDecimal( mediaRemainValue ).divide(new BigDecimal("1000"), 1,BigDecimal.ROUND_DOWN).doubleValue();
								Log.d(TAG, "dSuti:" + String.valueOf( dSuti ));
								// String.format uses the default locale here, so the decimal
								// separator follows the device setting.
								mediaRemainValueSut = String.format("%.1f",dSuti);		
							}						
							Log.d(TAG, "mediaRemainValue:" + mediaRemainValueSut);

							status_3 += "||" + context.getResources().getString(R.string.mediaRemain);
							status_detail_3 += "||" + context.getResources().getString(R.string.mediaRemainDetail) + 
									mediaRemainValueSut + context.getResources().getString(R.string.r_unit_9);	
						}
					}
					
					// 廃インク(残量少)
					eventIq = new byte[4];
					// Waste near-full word (offset 264). Exact value 1 adds wasteNearFull to
					// alert_5.
					bais.read(eventIq, 0, eventIq.length);

					String wasteNearFull = eventBit(eventIq);
					Log.d(TAG, "wasteNearFull:" + wasteNearFull);
					if (wasteNearFull.equals("00000000000000000000000000000001")) {
						Log.d(TAG, "message:" + context.getResources().getString(R.string.wasteNearFull));
						alert_5 += "||" + context.getResources().getString(R.string.wasteNearFull);
						alert_detail_5 += "||" + context.getResources().getString(R.string.wasteNearFullDetail);
					}
				}					
		
				// イベントVerが14以上の場合は取得処理
				if( dEventVer >= 14 ) {
					
					// カートリッジ未サポート
					eventIq = new byte[4];
					// From event version 14, this word is read at offset 268. Its per-bit messages
					// go to alert_3.
					bais.read(eventIq, 0, eventIq.length);

					strMessage = "";
					String cartUnsupl = eventBit(eventIq);
					Log.d(TAG, "cartUnsupl:" + cartUnsupl);
					strMessage = getMessage(cartUnsupl, context.getResources().getStringArray(R.array.cartUnsupl),
							context.getResources().getStringArray(R.array.cartUnsuplDetail));
	
					if( !strMessage.equals( "" ) ) {
						String[] strTmp = strMessage.split("@@");
						alert_3 += "||" + strTmp[0];
						alert_detail_3 += "||" + strTmp[1];	
					}										
				}			
			}				
			
			// ステータス(1～3)
			editor_status.putString("status_1", status_1);	
			// All eight buckets and their details are written even when empty. An empty string
			// replaces the message from an earlier run.
			editor_status.putString("status_detail_1", status_detail_1);	

			editor_status.putString("status_2", status_2);	
			editor_status.putString("status_detail_2", status_detail_2);	

			editor_status.putString("status_3", status_3);	
			editor_status.putString("status_detail_3", status_detail_3);	

			// アラート(1～5)
			editor_status.putString("alert_1", alert_1);
			editor_status.putString("alert_detail_1", alert_detail_1);

			editor_status.putString("alert_2", alert_2);
			editor_status.putString("alert_detail_2", alert_detail_2);

			editor_status.putString("alert_3", alert_3);
			editor_status.putString("alert_detail_3", alert_detail_3);

			editor_status.putString("alert_4", alert_4);
			editor_status.putString("alert_detail_4", alert_detail_4);

			editor_status.putString("alert_5", alert_5);
			editor_status.putString("alert_detail_5", alert_detail_5);

			// プリンター状態
			editor_status.putString( "printer_status", strPrinterSts );
			
			// 各種バージョン(main::hcont::bcont::event)
			editor_status.putString( "main", strMainVer);		// mainバージョン
			// The version keys hold "-" when absent, and event_ver holds the unsigned byte as a
			// decimal string.
			editor_status.putString( "hcont", strHcontVer);		// hcontバージョン		
			editor_status.putString( "bcont", strBcontVer);		// bcontバージョン
			editor_status.putString( "event_ver", String.valueOf( dEventVer));		// eventバージョン(取得値)

			// This commit is synchronous, so the reread below sees the alert buckets just written.
			editor_status.commit();
			editor_alert.commit();
			
			// アラートステータス保存
	    	SharedPreferences ssharedPreferences_status = context.getSharedPreferences( strSerNum + "_status", Context.MODE_PRIVATE );
			// A second editor on the same "<serial>_status" file stores the derived alert flag.
			SharedPreferences.Editor e = ssharedPreferences_status.edit();

			// 1～5のアラートを連結
			String strAlert = "";
			strAlert += ssharedPreferences_status.getString( "alert_1", "" );
			strAlert += ssharedPreferences_status.getString( "alert_2", "" );
			strAlert += ssharedPreferences_status.getString( "alert_3", "" );
			strAlert += ssharedPreferences_status.getString( "alert_4", "" );
			strAlert += ssharedPreferences_status.getString( "alert_5", "" );

			// アラートステータス判定
	    	String strAlertStatus = "";			// 0:無し / 1:有り
	    	// Buckets are non-empty only when an entry was added, and each entry starts with "||".
	    	// So any single alert, even with an empty resource text, makes this "1".
	    	if( strAlert.trim().equals( "" ) ) {
	    		strAlertStatus = "0";
	    	} else {
	    		strAlertStatus = "1";
	    	}
	    	// alertFlg is "0" when all five alert buckets are empty and "1" otherwise.
	    	e.putString( "alertFlg", strAlertStatus);	
			e.commit();				
	
		} catch (IOException e) {
			
		} finally {
			// The input stream is closed on every path out of the try block: normal end, the early
			// return, or an exception.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * event.iq(デモ起動用)決め打ち処理
	 * @param context ：コンテキスト
	 * @param serNum ：シリアルナンバー
	 */
	@SuppressLint({ "WorldReadableFiles"})	
	public void readFile_Demo( final Context context, String serNum ) {
		// Writes the same keys as readFile from fixed values, with no file read. The connect flag
		// and the model prefix decide the version and the printing state.
		Log.d(TAG, "readFile_Demo Start");
		
        // 変数宣言
		SharedPreferences.Editor editor_status = null;		// ステータスタグ									
		SharedPreferences.Editor editor_alert = null;		// アラートタグ

		// ステータス宣言
		String status_1 = "";		// ステータス１
		String status_2 = "";		// ステータス２
		String status_3 = "";		// ステータス３		
		String alert_1 = "";		// エラー１
		String alert_2 = "";		// エラー２	
		String alert_3 = "";		// エラー３
		String alert_4 = "";		// エラー４
		String alert_5 = "";		// エラー５

		// ステータス詳細宣言
		String status_detail_1 = "";		// ステータス詳細1
		String status_detail_2 = "";		// ステータス詳細2	
		String status_detail_3 = "";		// ステータス詳細3
		String alert_detail_1 = "";			// エラー詳細1
		String alert_detail_2 = "";			// エラー詳細2	
		String alert_detail_3 = "";			// エラー詳細3
		String alert_detail_4 = "";			// エラー詳細4
		String alert_detail_5 = "";			// エラー詳細5

		// 接続フラグ取得
		SharedPreferences prefs_connect = context.getSharedPreferences( "connect", Context.MODE_PRIVATE );
		// The flag decides the main version and the printing and printReady values below. Values
		// other than "0" and "1" fall through those cases.
		String strIp = prefs_connect.getString("connectFlg", "0");
		Log.v(TAG,"\u63a5\u7d9a\u30d5\u30e9\u30b0\uff080:VSM\u7d4c\u7531\u30011:\u30c0\u30a4\u30ec\u30af\u30c8\u7d4c\u7531\uff09:" + strIp);		

		// Version 14 makes every optional block below run.
		int eventVer = 14;													// デモ用のイベントVer
		Log.v( TAG, "eventVer(Bit):" + String.valueOf( eventVer ) );
		Log.v( TAG, "eventVer(Int):" + String.valueOf( eventVer ) );

		// serial number	
		mSerNum = "IO1U100001";

		// ※ファイル保存用名は「シリアルナンバー」(指定があればそちらを優先)
		String strSerNum = mSerNum;
		// A non-empty serNum names the files and the model prefix instead of the fixed serial.
		if( serNum.length() > 0 ) {
			strSerNum = serNum;
		}
		Log.v( TAG, "serialNo:" + strSerNum );	
		
		// main verion 
		String strMainVer = "";										// mainバージョン情報
		double dMainVer = 0.0;										// mainバージョン情報(数値型)
			
		// Both known flags give "3.00". Any other flag leaves "", which becomes "-" and 0.0 below.
		if( strIp.equals( "0" ) ) {
			strMainVer = "3.00";
		} else if( strIp.equals( "1" ) ) {
			strMainVer = "3.00";
		}
		
		// 数値型に変換できるかチェック
		if( strMainVer.equals( "" ) ) {
			strMainVer = "-";
		} else {
			// "3.00" parses to 3.0, which is above both firmware thresholds, so firmUpdateFlg is
			// "0" for any prefix.
			dMainVer = Double.parseDouble( strMainVer );
		}			
		Log.v( TAG, "mainVer:" + strMainVer );	
		Log.v( TAG, "mainVer(double):" + String.valueOf( dMainVer ) );	

		// h-cont version
		String strHcontVer = "";									// hcontバージョン情報
				
		// 空の場合「-」表記設定
		if( strHcontVer.equals( "" ) ) {
			strHcontVer = "-";
		}
		Log.v( TAG, "hcont:" + strHcontVer );	
		
		// b-cont version
		String strBcontVer = "";									// bcontバージョン情報		

		// 空の場合「-」表記設定
		if( strBcontVer.equals( "" ) ) {
			strBcontVer = "-";
		}
		Log.v( TAG, "bcont:" + strBcontVer );	

		// SharedPreferences保存
		editor_status = context.getSharedPreferences( strSerNum + "_status",Context.MODE_PRIVATE).edit();
		editor_alert = context.getSharedPreferences( strSerNum + "_alert",Context.MODE_PRIVATE).edit();

		// Status1 
		status_1 = "";
		status_detail_1 = "";

		// Status2
		status_2 = "";
		status_detail_2 = "";

		// Status3 (※品種別に追加メッセージ有り)
		status_3 = "";
		status_detail_3 = "";

		// Alert1
		alert_1 = "";
		alert_detail_1 = "";

		// Alert2
		alert_2 = "";
		alert_detail_2 = "";

		// Alert3
		alert_3 = "";
		alert_detail_3 = "";

		// Alert4
		alert_4 = "";
		alert_detail_4 = "";

		// Alert5
		alert_5 = "";
		alert_detail_5 = "";

		// 品種判定用に機種ID取得(3桁)
		String strKishuId = strSerNum.substring( 0, 3 );	

		// ファームアップ用のアラート判定
		if( dMainVer <= 2.04 && ( strKishuId.equals("GP5") || strKishuId.equals("GL6") 
				|| strKishuId.equals("GO6") ) ) {
			// mainバージョンが2.04以下でこの3機種は共通で一段目で元ファイルをダウンロードする必要あり(2.03以上の場合は2段目)
			if( dMainVer >= 2.03 && dMainVer <= 2.04 ) {
				Log.v( TAG, "(GP5,GL6,GO6) dMainVer >= 2.03 && dMainVer <= 2.04 -> firmUpdateFlg = 1" );
				
				// 2段目で差分ファイルをダウンロードする必要あり
				alert_1 = "" + "||" + context.getString(R.string.r_msg_22);	
				alert_detail_1 = "" + "||" + context.getString(R.string.r_msg_23);
				
				// 2段目フラグ
				editor_status.putString( "firmUpdateFlg", "1" );
			} else {
				Log.v( TAG, "(GP5,GL6,GO6) else -> firmUpdateFlg = 2" );

				// mainバージョン2.03未満に対するメッセージ(1段目でのダウンロードを要求)
				alert_1 = "" + "||" + context.getString(R.string.r_msg_22);	
				alert_detail_1 = "" + "||" + context.getString(R.string.r_msg_23);
				
				// 1段目フラグ
				editor_status.putString( "firmUpdateFlg", "2" );		
			}
		} else if( dMainVer <= 2.06 && ( strKishuId.equals("GR6") || strKishuId.equals("GQ6") 
				|| strKishuId.equals("GXA") )  ) {		
			// mainバージョンが2.06以下でこの3機種は共通で一段目で元ファイルをダウンロードする必要あり(2.04以上2.06以下は2段目)
			if( dMainVer >= 2.04 && dMainVer <= 2.06 ) {
				Log.v( TAG, "(GR6,GQ6,GXA) dMainVer >= 2.04 && dMainVer <= 2.06 -> firmUpdateFlg = 1" );
				
				// 2段目で差分ファイルをダウンロードする必要あり
				alert_1 = "" + "||" + context.getString(R.string.r_msg_22);	
				alert_detail_1 = "" + "||" + context.getString(R.string.r_msg_40);
				
				// 2段目フラグ
				editor_status.putString( "firmUpdateFlg", "1" );
			} else {
				Log.v( TAG, "(GR6,GQ6,GXA) else -> firmUpdateFlg = 2" );

				// mainバージョン2.04未満に対するメッセージ(1段目でのダウンロードを要求)
				alert_1 = "" + "||" + context.getString(R.string.r_msg_22);	
				alert_detail_1 = "" + "||" + context.getString(R.string.r_msg_23);
				
				// 1段目フラグ
				editor_status.putString( "firmUpdateFlg", "2" );		
			}
		} else {
			Log.v( TAG, "kishuId=" + strKishuId + ",dMainVer=" + String.valueOf( dMainVer ) + " -> firmUpdateFlg = 0" );
			
			// フラグなし
			editor_status.putString( "firmUpdateFlg", "0" );
		}

		// インターロック
		String strMessage = "";
		// The only set bit is at index 25, so interLock[25] and interLockDetail[25] are appended
		// to status_3.
		String interLock = "00000000000000000000000001000000";			// デモ用固定値
		Log.d(TAG, "interLock:" + interLock);
		strMessage = getMessage(interLock, context.getResources().getStringArray(R.array.interLock),
				context.getResources().getStringArray(R.array.interLockDetail));

		if( !strMessage.equals( "" ) ) {
			String[] strTmp = strMessage.split("@@");
			status_3 += "||" + strTmp[0];
			status_detail_3 += "||" + strTmp[1];	
		}

		// 追加ステータス表記
		status_3 += "||" + context.getString(R.string.coverOpe);
		status_detail_3 += "||" + context.getString(R.string.coverOpeDetail);

		status_3 += "||" + context.getString(R.string.leverUp);
		status_detail_3 += "||" + context.getString(R.string.leverUpDetail);	

		// インクLOW
		strMessage = "";
		// An empty bit string makes getMessage loop zero times and return "", so no entry is
		// added. The same holds for every empty value below.
		String inkLow = "";
		Log.d(TAG, "inkLow:" + inkLow);
		strMessage = getMessage(inkLow, context.getResources().getStringArray(R.array.inkLow),
				context.getResources().getStringArray(R.array.inkLowDetail));

		if( !strMessage.equals( "" ) ) {
			String[] strTmp = strMessage.split("@@");
			alert_5 += "||" + strTmp[0];
			alert_detail_5 += "||" + strTmp[1];	
		}

		// インクEND
		strMessage = "";
		String inkEnd = "";
		Log.d(TAG, "inkEnd:" + inkEnd);
		strMessage = getMessage(inkEnd, context.getResources().getStringArray(R.array.inkEnd),
				context.getResources().getStringArray(R.array.inkEndDetail));

		if( !strMessage.equals( "" ) ) {
			String[] strTmp = strMessage.split("@@");
			alert_4 += "||" + strTmp[0];
			alert_detail_4 += "||" + strTmp[1];	
		}

		// チップアブノーマル
		strMessage = "";
		String chipAb = "";
		Log.d(TAG, "chipAb:" + chipAb);
		strMessage = getMessage(chipAb, context.getResources().getStringArray(R.array.chipAb),
				context.getResources().getStringArray(R.array.chipAbDetail));

		if( !strMessage.equals( "" ) ) {
			String[] strTmp = strMessage.split("@@");
			alert_3 += "||" + strTmp[0];
			alert_detail_3 += "||" + strTmp[1];	
		}

		// カートリッジ引き抜き
		strMessage = "";
		String cartPulOut = "";
		Log.d(TAG, "cartPulOut:" + cartPulOut);
		strMessage = getMessage(cartPulOut, context.getResources().getStringArray(R.array.cartPulOut),
				context.getResources().getStringArray(R.array.cartPulOutDetail));

		if( !strMessage.equals( "" ) ) {
			String[] strTmp = strMessage.split("@@");
			alert_3 += "||" + strTmp[0];
			alert_detail_3 += "||" + strTmp[1];	
		}

		// インクタンクフル
		strMessage = "";
		// This fixed value means fullWasteInk is always in alert_3, so the demo always ends with
		// alertFlg "1".
		String wasteFull = "00000000000000000000000000000001";		// デモ用固定値
		Log.d(TAG, "wasteFull:" + wasteFull);
		if (wasteFull.equals("00000000000000000000000000000001")) {
			Log.d(TAG, "message:" + context.getResources().getString(R.string.fullWasteInk));
			alert_3 += "||" + context.getResources().getString(R.string.fullWasteInk);
			alert_detail_3 += "||" + context.getResources().getString(R.string.fullWasteInkDetail);
		}

		// インクタンク未装着
		strMessage = "";
		String wastePulOut = "";
		Log.d(TAG, "wastePulOut:" + wastePulOut);
		if (wastePulOut.equals("00000000000000000000000000000001")) {
			Log.d(TAG, "message:" + context.getResources().getString(R.string.noWasteInk));
			alert_3 += "||" + context.getResources().getString(R.string.noWasteInk);
			alert_detail_3 += "||" + context.getResources().getString(R.string.noWasteInkDetail);
		}

		// スマートチップLOW
		strMessage = "";
		String smartLow = "00000000000000000000000000000001";		// デモ用固定値
		Log.d(TAG, "smartLow:" + smartLow);
		if (smartLow.equals("00000000000000000000000000000001")) {
			Log.d(TAG, "message:" + context.getResources().getString(R.string.smartLow));
			alert_5 += "||" + context.getResources().getString(R.string.smartLow);
			alert_detail_5 += "||" + context.getResources().getString(R.string.smartLowDetail);
		}

		// スマートチップEnd
		strMessage = "";
		String smartEnd = "";
		Log.d(TAG, "smartEnd:" + smartEnd);
		if (smartEnd.equals("00000000000000000000000000000001")) {
			Log.d(TAG, "message:" + context.getResources().getString(R.string.smartEnd));
			alert_4 += "||" + context.getResources().getString(R.string.smartEnd);
			alert_detail_4 += "||" + context.getResources().getString(R.string.smartEndDetail);
		}

		// メディアエラー
		strMessage = "";
		// The only set bit is at index 22, selecting mediaErr[22].
		String mediaErr = "00000000000000000000001000000000";					// デモ用固定値
		Log.d(TAG, "mediaErr:" + mediaErr);
		strMessage = getMessage(mediaErr, context.getResources().getStringArray(R.array.mediaErr),
				context.getResources().getStringArray(R.array.mediaErrDetail));

		if( !strMessage.equals( "" ) ) {
			String[] strTmp = strMessage.split("@@");
			alert_3 += "||" + strTmp[0];
			alert_detail_3 += "||" + strTmp[1];	
		}									

		// プリンター状態1
		strMessage = "";
		String busySts1 = "";
		Log.d(TAG, "busySts1:" + busySts1);
		strMessage = getMessage(busySts1, context.getResources().getStringArray(R.array.busySts1),
				context.getResources().getStringArray(R.array.busySts1Detail));

		if( !strMessage.equals( "" ) ) {
			String[] strTmp = strMessage.split("@@");
			status_3 += "||" + strTmp[0];
			status_detail_3 += "||" + strTmp[1];	
		}

		// プリンター状態2
		strMessage = "";
		// Bits 18 to 23 are set. getMessage appends their entries from index 23 down to 18.
		String busySts2 = "00000000000000000011111100000000";					// デモ用固定値
		Log.d(TAG, "busySts2:" + busySts2);
		strMessage = getMessage(busySts2, context.getResources().getStringArray(R.array.busySts2),
				context.getResources().getStringArray(R.array.busySts2Detail));

		if( !strMessage.equals( "" ) ) {
			String[] strTmp = strMessage.split("@@");
			status_3 += "||" + strTmp[0];
			status_detail_3 += "||" + strTmp[1];	
		}

		// インク乾燥時間(秒)
		int suti = 0;
		String inkDry2 = "";
		Log.d(TAG, "inkDry2:" + inkDry2);
		Log.d(TAG, "suti = " + suti);
		Log.d(TAG, "inkDry:" + Integer.toString(suti));

		if (suti != 0) {
			status_3 += "||" + context.getResources().getString(R.string.inkDry) + "[" + suti + context.getResources().getString(R.string.second) + "]";
			status_detail_3 += "||" + context.getResources().getString(R.string.inkDryDetail);
		}

		// アイドリング+メディア非設定
		String idlMediaNon = "";
		Log.d(TAG, "idlMediaNon:" + idlMediaNon);

		if (idlMediaNon.equals("00000000000000000000000000000001")) {
			Log.d(TAG, "message:" + context.getResources().getString(R.string.idlMediaNon));
			status_3 += "||" + context.getResources().getString(R.string.idlMediaNon);
			status_detail_3 += "||" + context.getResources().getString(R.string.idlMediaNonDetail);
		}

		// アイドリング+インク切れ
		strMessage = "";
		String idleInkEmpty = "";
		Log.d(TAG, "idleInkEmpty:" + idleInkEmpty);
		strMessage = getMessage(idleInkEmpty, context.getResources().getStringArray(R.array.idleInkEmpty),
				context.getResources().getStringArray(R.array.idleInkEmptyDetail));

		if( !strMessage.equals( "" ) ) {
			String[] strTmp = strMessage.split("@@");
			status_3 += "||" + strTmp[0];
			status_detail_3 += "||" + strTmp[1];	
		}

		// 印刷中
		String strPrinterSts = "0";			// プリンタ状態フラグ(0:準備完了 / 1:印刷中 / 2:準備未完了)

		// Printing is set only for flag "0" with prefix HH1, or flag "1" with prefix HI3.
		String printing = "";				// 品種とVSM経由とダイレクトで条件が異なる

		if( strIp.equals( "0" ) ) {
			// VSM経由
			if( strKishuId.equals("HH1") ) {
				printing = "00000000000000000000000000000001";
			}
		} else if( strIp.equals( "1" ) ) {
			// ダイレクト経由
			if( strKishuId.equals("HI3") ) {
				printing = "00000000000000000000000000000001";
			}
		}

		Log.d(TAG, "printing:" + printing);
		if( printing.equals("00000000000000000000000000000001") ) {
			Log.d(TAG, "message:" + context.getResources().getString(R.string.printing));
			status_2 += "||" + context.getResources().getString(R.string.printing);
			status_detail_2 += "||" + context.getResources().getString(R.string.printingDetail);

			strPrinterSts = "1";
		}

		// 印刷準備完了
		String printReady = "";

		// 品種別に追加ステータス表記
		if( strIp.equals( "0" ) ) {
			// VSM経由
			if( strKishuId.equals("HH1") ) {
				// For flag "0", HI3 and HQ1 get ready and HF6 gets all zeros; for flag "1", only
				// HQ1 gets ready. For example, HF6 under flag "0" adds noPrintReady and status
				// "2". The default prefix IO1 matches none of them and leaves status "0".
				printReady = "";
			} else if( strKishuId.equals("HI3") ) {
				printReady = "00000000000000000000000000000001";
			} else if( strKishuId.equals("HQ1") ) {
				printReady = "00000000000000000000000000000001";
			} else if( strKishuId.equals("HF6") ) {
				printReady = "00000000000000000000000000000000";
			}
		} else if( strIp.equals( "1" ) ) {
			// ダイレクト経由
			if( strKishuId.equals("HI3") ) {
				printReady = "";
			} else if( strKishuId.equals("HQ1") ) {
				printReady = "00000000000000000000000000000001";
			}
		}

		Log.d(TAG, "printReady:" + printReady);

		// 印刷中の場合は準備完了で上書きしない
		if( strPrinterSts.equals( "1" ) ) {
			// 印刷中表記
		} else {
			if (printReady.equals("00000000000000000000000000000001")) {
				Log.d(TAG, "message:" + context.getResources().getString(R.string.printReady));
				status_1 += "||" + context.getResources().getString(R.string.printReady);
				status_detail_1 += "||" + context.getResources().getString(R.string.printReadyDetail);

				strPrinterSts = "0";
			} else if (printReady.equals("00000000000000000000000000000000")) {
				Log.d(TAG, "message:" + context.getResources().getString(R.string.noPrintReady));
				alert_1 += "||" + context.getResources().getString(R.string.noPrintReady);
				alert_detail_1 += "||" + context.getResources().getString(R.string.noPrintReadyDetail);

				strPrinterSts = "2";
			}
		}

		// 印刷ヘッド寿命
		strMessage = "";
		String lifeHead = "";
		Log.d(TAG, "lifeHead:" + lifeHead);
		strMessage = getMessage(lifeHead, context.getResources().getStringArray(R.array.lifeHead),
				context.getResources().getStringArray(R.array.lifeHeadDetail));

		if( !strMessage.equals( "" ) ) {
			String[] strTmp = strMessage.split("@@");
			alert_2 += "||" + strTmp[0];
			alert_detail_2 += "||" + strTmp[1];	
		}

		// カッター寿命
		String lifeCrM = "";
		Log.d(TAG, "lifeCrM:" + lifeCrM);
		if (lifeCrM.equals("00000000000000000000000000000001")) {
			Log.d(TAG, "message:" + context.getResources().getString(R.string.lifeCrM));
			alert_2 += "||" + context.getResources().getString(R.string.lifeCrM);
			alert_detail_2 += "||" + context.getResources().getString(R.string.contactDetail);
		}

		// パーフォレータ寿命
		String lifePfM = "";
		Log.d(TAG, "lifePfM:" + lifePfM);
		if (lifePfM.equals("00000000000000000000000000000001")) {
			Log.d(TAG, "message:" + context.getResources().getString(R.string.lifePfM));
			alert_2 += "||" + context.getResources().getString(R.string.lifePfM);
			alert_detail_2 += "||" + context.getResources().getString(R.string.contactDetail);
		}

		// ポンプ寿命
		strMessage = "";
		String lifePump = "";
		Log.d(TAG, "lifePump:" + lifePump);
		strMessage = getMessage(lifePump, context.getResources().getStringArray(R.array.lifePump),
				context.getResources().getStringArray(R.array.lifePumpDetail));

		if( !strMessage.equals( "" ) ) {
			String[] strTmp = strMessage.split("@@");
			alert_2 += "||" + strTmp[0];
			alert_detail_2 += "||" + strTmp[1];	
		}

		// ロール紙幅
		int mediaWidthValue = 0;
		String mediaWidthValue2 = "";
		Log.d(TAG, "mediaWidthValue2:" + mediaWidthValue2);
		Log.d(TAG, "suti = " + mediaWidthValue);
		Log.d(TAG, "mediaWidthValue:" + Integer.toString(mediaWidthValue));

		// ジェネラルステータス
		strMessage = "";
		// Bits 16 to 19 are set, giving generalSts entries 19, 18, 17 and 16 in that order.
		String generalSts = "00000000000000001111000000000000";		// デモ用固定値
		Log.d(TAG, "generalSts:" + generalSts);
		strMessage = getMessage(generalSts, context.getResources().getStringArray(R.array.generalSts),
				context.getResources().getStringArray(R.array.generalStsDetail));

		if( !strMessage.equals( "" ) ) {
			String[] strTmp = strMessage.split("@@");
			status_3 += "||" + strTmp[0];
			status_detail_3 += "||" + strTmp[1];	
		}										

		// イベントVerが1以上の場合は取得処理
		if( eventVer >= 1 ) {
			
			// インクエンドチップABS
			String chipNone = "";
			Log.d(TAG, "chipNone:" + chipNone);
			// chipNone, chipLow and chipEnd are all empty here, so none of the ink chip entries
			// are added.
			String strChipNoneMessage = getMessage(chipNone, context.getResources().getStringArray(R.array.chipNone),
					context.getResources().getStringArray(R.array.inkEndDetail));					

			if( strChipNoneMessage.equals( "" ) ) {							
				strChipNoneMessage = "";
			}
		
			// インクローLowチップ
			strMessage = "";
			String chipLow = "";
			Log.d(TAG, "chipLow:" + chipLow);
			strMessage = getMessage(chipLow, context.getResources().getStringArray(R.array.chipLow),
					context.getResources().getStringArray(R.array.inkEndDetail));

			if( !strMessage.equals( "" ) ) {				
				String[] strTmp = strMessage.split("@@");
				alert_5 += "||" + strTmp[0];
				alert_detail_5 += "||" + strTmp[1];	
			}
						
			// インクエンドチップ
			strMessage = "";
			String chipEnd = "";
			Log.d(TAG, "chipEnd:" + chipEnd);
			strMessage = getMessage(chipEnd, context.getResources().getStringArray(R.array.chipEnd),
					context.getResources().getStringArray(R.array.inkEndDetail));

			if( !strMessage.equals( "" ) ) {				
				String[] strTmp = strMessage.split("@@");
				
				// インクエンドチップABSエラーも取得の場合はそちらも表記
				if( strChipNoneMessage.equals( "" ) ) {
					alert_4 += "||" + strTmp[0];
					alert_detail_4 += "||" + strTmp[1];	
				} else {
					String[] strTmp2 = strChipNoneMessage.split("@@");
					alert_4 += "||" + strTmp[0] + "||" + strTmp2[0];
					alert_detail_4 += "||" + strTmp[1] + "||" + strTmp2[1];	
				}
			} else {
				// インクエンドチップがない場合はインクエンドチップABSをそのまま表記
				if( !strChipNoneMessage.equals( "" ) ) {
					String[] strTmp2 = strChipNoneMessage.split("@@");
					alert_4 += "||" + strTmp2[0];
					alert_detail_4 += "||" + strTmp2[1];
				}
			}
			
			// イベントVerが4以上の場合は取得処理
			if( eventVer >= 4 ) {
				
				// ポンプ寿命
				strMessage = "";
				String lifeCpump = "";
				Log.d(TAG, "lifeCpump:" + lifeCpump);

				if( eventVer < 6 ) {
					// 旧処理
					if (lifeCpump.equals("00000000000000000000000000000001")) {
						Log.d(TAG, "message:" + context.getResources().getString(R.string.lifeCpump));
						alert_2 += "||" + context.getResources().getString(R.string.lifeCpump);
						alert_detail_2 += "||" + context.getResources().getString(R.string.contactDetail);
					}
				} else {
					// 新処理
					strMessage = "";									
					strMessage = getMessage(lifeCpump, context.getResources().getStringArray(R.array.lifeCpump),
							context.getResources().getStringArray(R.array.lifeCpumpDetail));

					if( !strMessage.equals( "" ) ) {
						String[] strTmp = strMessage.split("@@");
						alert_2 += "||" + strTmp[0];
						alert_detail_2 += "||" + strTmp[1];	
					}
				}						

				// 画像処理バッファ残長
				String dataLen = String.valueOf(Long.parseLong("100"));
				Log.d(TAG, "dataLen:" + dataLen);
				editor_status.putString("dataLen", dataLen);				

				// プリントバッファ残長
				String printLen = String.valueOf(Long.parseLong("60"));
				Log.d(TAG, "printLen:" + printLen);
				editor_status.putString("printLen", printLen);				

				// 印刷時間
				String printTime = String.valueOf(Long.parseLong("299"));
				Log.d(TAG, "printTime:" + printTime);
				editor_status.putString("printTime", printTime);				
			}					
	
			// イベントVerが5以上の場合は取得処理
			if( eventVer >= 5 ) {		

				// UVランプ寿命
				strMessage = "";
				String lifeUvM = "";
				Log.d(TAG, "lifeUvM:" + lifeUvM);
				strMessage = getMessage(lifeUvM, context.getResources().getStringArray(R.array.lifeUvL),
						context.getResources().getStringArray(R.array.lifeUvLDetail));

				if( !strMessage.equals( "" ) ) {
					String[] strTmp = strMessage.split("@@");
					alert_2 += "||" + strTmp[0];
					alert_detail_2 += "||" + strTmp[1];	
				}

				// プリントゲルゲンタンク寿命
				strMessage = "";
				String lifePgM = "";
				Log.d(TAG, "lifePgM:" + lifePgM);
				strMessage = getMessage(lifePgM, context.getResources().getStringArray(R.array.lifePgM),
								context.getResources().getStringArray(R.array.lifePgMDetail));

				if( !strMessage.equals( "" ) ) {
					String[] strTmp = strMessage.split("@@");
					alert_2 += "||" + strTmp[0];
					alert_detail_2 += "||" + strTmp[1];	
				}
			}		
		
			// イベントVerが6以上の場合は取得処理
			if( eventVer >= 6 ) {			
			
				// プレートシート寿命
				strMessage = "";
				String lifeCartPlg = "";
				Log.d(TAG, "lifeCartPlg:" + lifeCartPlg);
				strMessage = getMessage(lifeCartPlg, context.getResources().getStringArray(R.array.lifeCartPlg),
								context.getResources().getStringArray(R.array.lifeCartPlgDetail));

				if( !strMessage.equals( "" ) ) {
					String[] strTmp = strMessage.split("@@");
					alert_2 += "||" + strTmp[0];
					alert_detail_2 += "||" + strTmp[1];	
				}
				
				// カートシャッフル要求
				strMessage = "";
				String cartShuffleRq = "";
				Log.d(TAG, "cartShuffleRq:" + cartShuffleRq);
				strMessage = getMessage(cartShuffleRq, context.getResources().getStringArray(R.array.cartShuffleRq),
						context.getResources().getStringArray(R.array.cartShuffleRqDetail));

				if( !strMessage.equals( "" ) ) {
					String[] strTmp = strMessage.split("@@");
					alert_2 += "||" + strTmp[0];
					alert_detail_2 += "||" + strTmp[1];	
				}
			}

			// イベントVerが7以上の場合は取得処理
			if( eventVer >= 7 ) {

				// メディア残量
				int mediaRemainValue = 0;
				// mediaRemainValue stays 0, so the check for 1 or more fails and no media
				// remaining entry is added.
				String mediaRemainValue2 = "00000000000000000000000000000001";		// デモ用固定値
				Log.d(TAG, "mediaRemainValue2:" + mediaRemainValue2);

				// 先頭ビットが0(正の値)の場合のみ表記
				if( mediaRemainValue2.substring( 0, 1 ).equals( "0" ) ) {

					Log.d(TAG, "suti = " + mediaRemainValue);

					if( mediaRemainValue >= 1 ) {

						double dSuti = 0;
						String mediaRemainValueSut = "";				
						if( mediaRemainValue >= 1 && mediaRemainValue <= 99 ) {
							mediaRemainValueSut = "0.1";
						} else {
							dSuti = new BigDecimal( mediaRemainValue ).divide(new BigDecimal("1000"), 1,BigDecimal.ROUND_DOWN).doubleValue();
							Log.d(TAG, "dSuti:" + String.valueOf( dSuti ));
							mediaRemainValueSut = String.format("%.1f",dSuti);		
						}						
						Log.d(TAG, "mediaRemainValue:" + mediaRemainValueSut);

						status_3 += "||" + context.getResources().getString(R.string.mediaRemain);
						status_detail_3 += "||" + context.getResources().getString(R.string.mediaRemainDetail) + 
								mediaRemainValueSut + context.getResources().getString(R.string.r_unit_9);	
					}
				}							

				// 廃インク(残量少)
				String wasteNearFull = "";
				Log.d(TAG, "wasteNearFull:" + wasteNearFull);
				if (wasteNearFull.equals("00000000000000000000000000000001")) {
					Log.d(TAG, "message:" + context.getResources().getString(R.string.wasteNearFull));
					alert_5 += "||" + context.getResources().getString(R.string.wasteNearFull);
					alert_detail_5 += "||" + context.getResources().getString(R.string.wasteNearFullDetail);
				}
			}			
		
			// イベントVerが14以上の場合は取得処理
			if( eventVer >= 14 ) {							

				// カートリッジ未サポート
				strMessage = "";
				// The only set bit is at index 27, selecting cartUnsupl[27].
				String cartUnsupl = "00000000000000000000000000010000";		// デモ用固定値
				Log.d(TAG, "cartUnsupl:" + cartUnsupl);
				strMessage = getMessage(cartUnsupl, context.getResources().getStringArray(R.array.cartUnsupl),
						context.getResources().getStringArray(R.array.cartUnsuplDetail));

				if( !strMessage.equals( "" ) ) {
					String[] strTmp = strMessage.split("@@");
					alert_3 += "||" + strTmp[0];
					alert_detail_3 += "||" + strTmp[1];	
				}						
			}			
		}					
		
		// ステータス(1～3)
		editor_status.putString("status_1", status_1);	
		// Same keys as readFile, so the screens reading "<serial>_status" need no demo-specific
		// handling.
		editor_status.putString("status_detail_1", status_detail_1);	

		editor_status.putString("status_2", status_2);	
		editor_status.putString("status_detail_2", status_detail_2);	

		editor_status.putString("status_3", status_3);	
		editor_status.putString("status_detail_3", status_detail_3);	

		// アラート(1～5)
		editor_status.putString("alert_1", alert_1);
		editor_status.putString("alert_detail_1", alert_detail_1);

		editor_status.putString("alert_2", alert_2);
		editor_status.putString("alert_detail_2", alert_detail_2);

		editor_status.putString("alert_3", alert_3);
		editor_status.putString("alert_detail_3", alert_detail_3);

		editor_status.putString("alert_4", alert_4);
		editor_status.putString("alert_detail_4", alert_detail_4);

		editor_status.putString("alert_5", alert_5);
		editor_status.putString("alert_detail_5", alert_detail_5);

		// プリンター状態
		editor_status.putString( "printer_status", strPrinterSts );
		
		// 各種バージョン(main::hcont::bcont::event)
		editor_status.putString( "main", strMainVer);		// mainバージョン
		editor_status.putString( "hcont", strHcontVer);		// hcontバージョン		
		editor_status.putString( "bcont", strBcontVer);		// bcontバージョン
		editor_status.putString( "event_ver", String.valueOf( eventVer ));		// eventバージョン

		// Committed before the reread below, so alertFlg reflects these values.
		editor_status.commit();
		editor_alert.commit();
		
		// アラートステータス保存
    	SharedPreferences ssharedPreferences_status = context.getSharedPreferences( strSerNum + "_status", Context.MODE_PRIVATE );
		SharedPreferences.Editor e = ssharedPreferences_status.edit();

		// 1～5のアラートを連結
		String strAlert = "";
		strAlert += ssharedPreferences_status.getString( "alert_1", "" );
		strAlert += ssharedPreferences_status.getString( "alert_2", "" );
		strAlert += ssharedPreferences_status.getString( "alert_3", "" );
		strAlert += ssharedPreferences_status.getString( "alert_4", "" );
		strAlert += ssharedPreferences_status.getString( "alert_5", "" );

		// アラートステータス判定
    	String strAlertStatus = "";			// 0:無し / 1:有り
    	// Same rule as readFile: any appended alert entry makes alertFlg "1".
    	if( strAlert.trim().equals( "" ) ) {
    		strAlertStatus = "0";
    	} else {
    		strAlertStatus = "1";
    	}
    	e.putString( "alertFlg", strAlertStatus);	
		e.commit();
	}
	
	/**
	 * 16進数に変換
	 * @param bytes
	 * @return 16進数に変換したもの
	 */
	public String asHex(byte[] bytes) {
		// Two lower-case hex digits per byte. For example, 0A FF gives "0aff", and an empty array
		// gives "".
		StringBuffer strBuf = new StringBuffer(bytes.length * 2);
		int i;

		for (i = 0; i < bytes.length; i++) {
			// Bytes below 0x10 get a leading zero, so each byte is always two characters.
			if (((int) bytes[i] & 0xff) < 0x10)
				strBuf.append("0");
			strBuf.append(Integer.toHexString((int) bytes[i] & 0xff));
		}

		return strBuf.toString();
	}
		
	/**
	 * 制御文字削除
	 * @param s
	 * @return 制御文字列削除したもの
	 */
	public static String deleteControlChars(String s) {
		// Keeps only characters above 0x1F other than 0x7F. For example, "AB" followed by two NUL
		// characters gives "AB", and text made only of control characters gives "".
		Log.d( TAG, "deleteControlChars Start" );
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c > 0x1F && c != 0x7F)
				sb.append(c);
		}
		return sb.toString();
	}		

	/**
	 * event.iq:バイト→2進数
	 * @param eventDate
	 * @return 2進数
	 */
	public String eventBit(byte[] eventDate) {
		Log.d(TAG, "eventBit Start");

		int i = 0;
		// Each byte becomes 8 binary digits, most significant first, and the results are joined in
		// array order. A 4-byte word therefore gives 32 characters, and 00 00 00 01 gives the
		// "...0001" string compared elsewhere.
		int size = eventDate.length;
		ArrayList<String> list = new ArrayList<String>();
		for (i = 0; i < size; i++) {
			int isInt = eventDate[i] & 0xff;
			// toBinaryString drops leading zeros, so they are restored here. For example, 0x05
			// gives "101", padded to "00000101".
			if (Integer.toBinaryString((int) isInt).length() < 8) {
				int j = 8 - (Integer.toBinaryString((int) isInt)).length();
				StringBuffer sb = new StringBuffer();
				for (; j > 0; j--) {
					sb.append("0");
				}
				list.add(sb + Integer.toBinaryString((int) isInt));
			} else {
				list.add(Integer.toBinaryString((int) isInt));
			}
		}
		StringBuffer sb1 = new StringBuffer();
		for (i = 0; i < list.size(); i++) {
			sb1.append(list.get(i));
		}
		return sb1.toString();
	}

	/**
	 * The stored "main" version as a number. An empty value (none stored) and the "-" that
	 * readFile stores when the printer sent none both count as 0.0; another non-numeric value
	 * throws.
	 */
	public static double mainVerValue(String mainVer) {
		// "2.04" gives 2.04. A null argument throws NullPointerException from equals.
		return mainVer.equals("") || mainVer.equals("-") ? 0.0 : Double.parseDouble(mainVer);
	}

	/**
	 * event.iq:バイト→32ビット変換
	 * @param bytes
	 * @return 32ビット
	 */
	public int bytesToInt(byte[] bytes) {
		Log.d( TAG, "bytesToInt Start" );
		// Big-endian: bytes[0] is the high byte, and at least four elements are required. A first
		// byte of 0x80 or more gives a negative int, for example FF FF FF FF gives -1.
		int addr = bytes[3] & 0xFF;
		return ((bytes[0] & 0xFF) << 24) + ((bytes[1] & 0xFF) << 16) + ((bytes[2] & 0xFF) << 8) + addr;
	}

	/**
	 * event.iq:メッセージ判定
	 * @param eventByte
	 * @param status
	 * @param statusDetail
	 * @return メッセージ
	 */
	public String getMessage(String eventByte, String[] status, String[] statusDetail) {
		Log.d( TAG, "getMessage Start" );

		// Example: "0101" with arrays s and d gives "s3||s1@@d3||d1". Index i of the bit string
		// picks element i of both arrays, and entries are appended from the last index down.
		String message = "";
		String messageDetail = "";

		// Both arrays need an element for every index holding "1", otherwise
		// ArrayIndexOutOfBoundsException is thrown. Characters other than "1" are ignored.
		for (int i = eventByte.length() - 1; i >= 0; i--) {
			if (eventByte.substring(i, i + 1).equals("1")) {
				message = message + status[i] + "||";
				messageDetail = messageDetail + statusDetail[i] + "||";
			}
		}
		// Removes the trailing "||" left by the last appended entry.
		if( message.length() > 2 ) {
			message = message.substring(0, message.length() - 2);
		}
		if( messageDetail.length() > 2 ) {
			messageDetail = messageDetail.substring(0, messageDetail.length() - 2);
		}
		if(!message.equals("")) {
			// "@@" separates names from details. A bit string with no "1" returns "" with no
			// separator, which callers test before splitting.
			message = message + "@@" + messageDetail;
		}
		return message;
	}
}
