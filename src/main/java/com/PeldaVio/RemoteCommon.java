/*
 * Talks to a printer's remote panel by exchanging request and response files over TFTP, and stores
 * the decoded settings in SharedPreferences. remotePanelCall picks one or two command codes from
 * the first three characters of a serial and hands each one to remotePanelRead. remotePanelRead
 * takes a unique id and a sequence number, sends a request through putTftpFile, then pulls the
 * reply in remoteResult and decodes it in readRcvFileRetString into the "<serial>_remote"
 * preferences. remoteExecCmd uses the same send path but reads back only a result code, which
 * getRemoteMsg turns into a message string. fileInfo writes file names into static fields that
 * putTftpFile reads right after, and the resultFlg key in the "put" preferences carries the send
 * outcome between putTftpFile and its callers; mContext and mSerial must be set, as
 * remotePanelCall does, before the read and command methods run.
 */
package com.PeldaVio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.util.Log;

import com.SoldeTec.GetTftpFileSample;
import com.SoldeTec.TftpRemotePanel;
import com.TelbeTra.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

/**
 * The ALL_1 and ALL_2 constants select the two settings replies for each model.
 * readRcvFileRetString uses the ALL_1 layout for the even codes 4000 to 4030 and the ALL_2 layout
 * for the odd codes 4001 to 4035. A new code must therefore be added to those lists as well as to
 * the dispatch in remotePanelCall.
 */
public class RemoteCommon {
	/**
	 * Shared by every instance; byteToLong and byteToLongUnsigned use its asHex to turn received
	 * bytes into hex text before parsing.
	 */
	static TftpRemotePanel remote = new TftpRemotePanel();
	// プリンタ設定(HF6,HN6)
	static final int VJ1638X_ALL_1 = 4000;
	// プリンタ設定(HF6)
	static final int VJ1638X_ALL_2 = 4001;
	
	// プリンタ設定(HG6,HK7)
	static final int VJ1638WX_ALL_1 = 4002;
	static final int VJ1638WX_ALL_2 = 4003;
	
	// プリンタ設定(GO6,HU6)
	static final int VJ1624_ALL_1 = 4004;
	static final int VJ1624_ALL_2 = 4005;
	
	// プリンタ設定(GP5,HT5,IR5)
	static final int VJ1324_ALL_1 = 4006;
	static final int VJ1324_ALL_2 = 4007;
	
	// プリンタ設定(GL6,HV6,HW7)
	static final int VJ1624W_ALL_1 = 4008;
	static final int VJ1624W_ALL_2 = 4009;
	
	// プリンタ設定(GQ6)
	static final int VJ1638_ALL_1 = 4010;
	static final int VJ1638_ALL_2 = 4011;
	
	// プリンタ設定(GXA,HXA,II7)
	static final int VJ2638_ALL_1 = 4012;
	static final int VJ2638_ALL_2 = 4013;
	
	// プリンタ設定(GR6)
	static final int VJ1638W_ALL_1 = 4014;
	static final int VJ1638W_ALL_2 = 4015;
	
	// プリンタ設定(HH1,HQ1)
	static final int VJ628_ALL_1 = 4016;
	// プリンタ設定(HH1)
	static final int VJ628_ALL_2 = 4017;
	
	// プリンタ設定(HI3)
	static final int VJ426_ALL_1 = 4018;
	static final int VJ426_ALL_2 = 4019;
	
	// プリンタ設定(HL7)
	static final int VJ1938TX_ALL_1 = 4020;
	/**
	 * The ALL_2 code is not always the ALL_1 code plus one (here 4020 and 4025), so each pair is
	 * linked only through remotePanelCall, never by arithmetic.
	 */
	static final int VJ1938TX_ALL_2 = 4025;

	// プリンタ設定(IQ2)
	static final int VJ626_ALL_1 = 4028;
	static final int VJ626_ALL_2 = 4033;

	// プリンタ設定(IQ2U999999 デモ)
	static final int VJ626_ROTALY_1 = 10000;
	static final int VJ626_ROTALY_2 = 10001;

	// プリンタ設定(HQ1)
	static final int VJ628X_ALL_2 = 4021;
	
	// プリンタ設定(HN6)
	static final int VJ1628X_ALL_2 = 4023;
	
	// プリンタ設定(IO1)
	static final int VJ628MP_ALL_1 = 4024;
	static final int VJ628MP_ALL_2 = 4029;
	
	// プリンタ設定(ID6)
	static final int VJ1638UH_ALL_1 = 4022;
	static final int VJ1638UH_ALL_2 = 4027;

	// プリンタ設定(IU6)
	static final int VJ1638UR_ALL_1 = 4030;
	static final int VJ1638UR_ALL_2 = 4035;
	
	// プリンタ設定(IK7)
	static final int VJ1948WX_ALL_1 = 4026;
	static final int VJ1948WX_ALL_2 = 4031;

	// RJ設定 返却(HB1,HB4)
	static final int RJ900_ALL = 3000;

	// スリープ設定 返却
	static final int SLEEP_MODE_R = 3304;
	// スリープ設定 返却(自動タイマー付き)
	static final int SLEEP_MODE_628X_R = 3305;

	// 本体動作状態 返却
	static final int FULL_UP_STATUS_R = 3317;
	/**
	 * These three status codes share one reply layout in readRcvFileRetString: a status word
	 * followed by two 4-byte values, stored as "a;b".
	 */
	static final int HEAD_WASH_STATUS_R = 3318;
	static final int CR_MAINTE_R = 3319;
	
	// 本体初期化
	static final int INIT_W = 2317;
	
	// リモートHomePageのバージョン取得
	static final int REMOTE_VER_R = 9999;
	
	
	/**
	 * Attempt count for the send loop in putTftpFile and for both receive loops, remoteResult and
	 * remoteExecCmdRet.
	 */
	static final int putRetry = 3;
	static int intRetCode = -1;
	/**
	 * Written by each fileInfo call and read by putTftpFile right after; being static, they hold
	 * whatever the most recent fileInfo call produced, across all instances.
	 */
	static String strAct,strSeq;
	/**
	 * act and seq as eight hex digits, e.g. "012c0011"; used as the suffix of both file names and
	 * passed to createPutFile.
	 */
	static String iframe;
	static String s_fileName;
	static String r_fileName;
	static String strRetString;
	/**
	 * Directory prefix for the request and response File objects; fileInfo returns it as element
	 * 0.
	 */
	@SuppressLint("SdCardPath")
	static String filePath = "/data/data/com.TelbeTra/files/";

	/**
	 * Replaced by a fresh GetTftpFileSample for every transfer attempt, so it only refers to the
	 * latest attempt.
	 */
	GetTftpFileSample mGetTftpFileSample;

	// コンテキストを保存
	public Context mContext = null;

	// シリアル番号を保存
	public String mSerial = null;

	/**
	 * 
	 * ファイル名取得<br>
	 * 
	 *
	 * @param act
	 * @param seq
	 * @param code 
	 * @return String[]
	 */ 
	public static String[] fileInfo(String act,String seq,int code){
		Log.d("fileInfo:","[act]"+act);
		Log.d("fileInfo:","[seq]"+seq);
		//actは10進数なので16進数に変換し、頭に0を付加し４ケタにする。
		strAct = Integer.toHexString(Integer.parseInt(act));//10進数を16進数へ
		// Pads the hex of act to four characters by prefixing zeros according to its length: act
		// "300" becomes "12c" and then "012c". Hex that already has four or more characters passes
		// through unpadded, so act 70000 gives "11170" and a longer iframe. A non-numeric act
		// makes Integer.parseInt throw NumberFormatException.
		String strZero = "";
		if(strAct.length()==1){//０が３個必要な場合
			strZero = "000";
		} else if(strAct.length()==2){
			strZero = "00";
		} else if(strAct.length()==3){
			strZero = "0";
		}
		strAct = strZero + strAct;
		Log.d("fileInfo:","[strAct]"+strAct);
		
		//seqは10進数なので16進数に変換し、頭に0を付加し４ケタにする。
		strSeq = Integer.toHexString(Integer.parseInt(seq));//10進数を16進数へ
		// Same padding for seq; getSeq keeps seq within 0 to 65535, which always fits four hex
		// digits, e.g. "17" becomes "0011".
		String strZeroSeq = "";
		if(strSeq.length()==1){//０が３個必要な場合
			strZeroSeq = "000";
		} else if(strSeq.length()==2){
			strZeroSeq = "00";
		} else if(strSeq.length()==3){
			strZeroSeq = "0";
		}
		strSeq = strZeroSeq + strSeq;
		Log.d("fileInfo:","[strSeq]"+strSeq);
		//actとseqを連結する。
		iframe = strAct + strSeq;
		
		// Picks the request prefix by command range: 1001–1999 use RmtBgn, 2001–2999 use RmtCmd,
		// and 3000–3999 and 4000 upward use RmtInq; the response is always RmtRsp with the same
		// suffix. Codes 1000, 2000 and anything below 1000 match no branch, so the static fields
		// keep the names from the previous call.
		if(code<2000&&code>1000){
			s_fileName = "RmtBgn." + iframe;
			r_fileName = "RmtRsp." + iframe;
		} else if(code<3000&&code>2000){
			s_fileName = "RmtCmd." + iframe;
			r_fileName = "RmtRsp." + iframe;
		} else if(code<4000&&code>3000){
			s_fileName = "RmtInq." + iframe;
			r_fileName = "RmtRsp." + iframe;						
		} else if(code>=4000||code==3000){//プリンタ設定・RJ設定 返却
			s_fileName = "RmtInq." + iframe;
			r_fileName = "RmtRsp." + iframe;		
		}
		// Callers index this array as 0 directory, 1 suffix, 2 request name and 3 response name;
		// remoteResult and remoteExecCmdRet read elements 0 and 3.
		String[] fileInfoArray = {filePath,iframe,s_fileName,r_fileName};
		Log.d("fileInfo:","["+filePath+"]["+iframe+"]["+s_fileName+"]["+r_fileName+"]");
		return fileInfoArray;
	}
	
	/**
	 * 
	 * パケット送信<br>
	 * 
	 *
	 * @param ctx
	 * @param serverAddr
	 * @param act
	 * @param seq
	 * @param cmdCode 
	 * @param cmdArray 
	 * @return boolean
	 */ 	
	@SuppressLint("WorldReadableFiles")
	public boolean putTftpFile(Context ctx,String serverAddr,String act,String seq,int cmdCode,String[] cmdArray){
		// put送信(result)を初期化
		fileInfo(act,seq,cmdCode);
		// Clears the whole "put" file first, so a resultFlg left by an earlier request cannot be
		// read as this request's outcome. fileInfo must run before this, because the file name and
		// iframe come from the static fields it sets.
		SharedPreferences preferences = ctx.getSharedPreferences("put", Context.MODE_PRIVATE); 
		Editor editor = preferences.edit(); 
		editor.clear().commit();
		
		// ----- リクエストファイル作成
		File file = new File(filePath + s_fileName);
		// 送信用byte配列の作成
		byte[] motoData = new TftpRemotePanel().createPutFile(iframe,cmdCode,cmdArray);
		// The request body comes from TftpRemotePanel.createPutFile, given the hex suffix, the
		// command code and the optional arguments (null for settings reads). A write failure is
		// only printed; the existence check that follows decides whether to go on.
		try {
			// 実際にファイル書き込み
			FileOutputStream outStream = new FileOutputStream(file);
			outStream.write(motoData);
			outStream.close();
		} catch (IOException e) {
			System.out.println(e);
		}
		
		// ----- リクエストファイル存在確認
		if (!file.exists()) {
			// When the request file is missing, resultFlg becomes 0 and nothing is sent.
			System.err.println("Error:file not exists. -> " + filePath + s_fileName);
			Editor editor1 = preferences.edit(); 
			editor1.putInt("resultFlg",0); 
			editor1.commit();
			return false;
		} else {

			// ----- TFTP(ファイル送信)
			boolean tftpExec = false;

			// リトライとして３回送信
			for (int i = 0; i < putRetry; i++) {
				// 送信時使用されるパラメータ
				String[] param = {"-s", serverAddr, s_fileName, s_fileName};
				// Each attempt builds a new client with "-s", the server address and the request
				// name as both the local and the remote name. A success waits 200 ms, records
				// resultFlg 1 and stops. A failure waits 1 s before the next attempt, so three
				// failures take about 3 s.
				mGetTftpFileSample =new GetTftpFileSample(param);
				tftpExec = mGetTftpFileSample.tftpConnect(null);
				if (tftpExec){
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
					}
					// put送信(result)を1へ
					Editor editor2 = preferences.edit(); 
					editor2.putInt("resultFlg",1); 
					editor2.commit();				
					break;					
				} else {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
				}
			}
			// ----- リクエストファイル削除
			file.delete();
			// The request file is deleted after the loop whether or not it was sent. Only when
			// every attempt failed is resultFlg set to 0, so the flag and the return value agree
			// on every path out of this method.
			if (!tftpExec) {
				System.err.println("Error:tftp retry end.");
				// put失敗のため(result)を0へ
				Editor editor3 = preferences.edit(); 
				editor3.putInt("resultFlg",0); 
				editor3.commit();
			}
			return tftpExec;
			
		}
	
	}

	/**
	 * 
	 * 返却データ取得<br>
	 * 
	 *
	 * @param cmdCode
	 * @param binis
	 * @return String
	 */ 	
	@SuppressLint("WorldReadableFiles")
	public String readRcvFileRetString(int cmdCode, ByteArrayInputStream binis){
		// retStr stays empty for every code except the ALL_1, ALL_2 and RJ900 layouts, which build
		// an "@"-separated list of the values read.
		String retStr = "";
		Editor prefsEditorR = null;
		SharedPreferences remoteInfoR = null;

		// The editors exist only when a context and a non-empty serial are set; without them the
		// stream is still parsed and retStr still built, but nothing is stored. remoteInfoR is set
		// in the same block, so it is non-null whenever prefsEditorR is.
		if (mContext != null && mSerial != null && mSerial.length() > 0) {
			// リモートパネル側の値保存用
			prefsEditorR = mContext.getSharedPreferences(mSerial +"_remote", Context.MODE_PRIVATE).edit();

			// ステータス情報チェック用
			remoteInfoR = mContext.getSharedPreferences(mSerial +"_status", Context.MODE_PRIVATE);
		}

		// ヘッダ部をスキップ
		binis.skip(14);
		
		// リモートパネルからの返却データ読み取り
		if(cmdCode==SLEEP_MODE_R){//モードがスリープ設定の場合
			// remoteResult has already consumed 12 bytes and the skip above takes 14 more, so
			// records start at byte 26. Each scalar record is 16 bytes: a 2-byte status, then,
			// when the status is positive, a 4-byte signed value and 10 padding bytes (2+4+10);
			// otherwise 14 bytes are skipped (2+14). Two records follow here: SleepMode, then
			// SetTimer.
			for(int i=0;i<2;i++){
				
				// 個別処理結果
				int sts = 0;
				byte t1[] = new byte[2];
				binis.read(t1, 0, 2);
				sts = (int) byteToLong(t1);
				Log.d("個別処理結果",String.valueOf(sts));
				
				// 取得データ
				byte t2[] = new byte[4];
				String ret = "-";
				int skipCount = 14;// 値が無い場合のスキップ数を初期値とする
				// A status of 0 or below means no value: "-" is stored in its place, and the
				// larger skip keeps the stream on the 16-byte boundary.
				if(sts>0){
					binis.read(t2, 0, 4);
					long retVal = byteToLong(t2);
					ret = Long.toString(retVal);
					Log.d("取得データ",String.valueOf(retVal));
					skipCount = 10;
				}
				switch (i) {
					case 0://休止モード
						Log.d("SleepMode",ret);
						if (prefsEditorR != null) {
							prefsEditorR.putString("SleepMode", ret);
						}
						break;
					case 1://自動電源オフの設定(時間)
						Log.d("SetTimer",ret);
						if (prefsEditorR != null) {
							prefsEditorR.putString("SetTimer", ret);
						}
						break;
				}
	
				// 次の読み込みへのスキップ
				binis.skip(skipCount);
	
			}

		} else if(cmdCode==SLEEP_MODE_628X_R){//モードがスリープ設定(自動タイマー付き)の場合
			// Same 16-byte records as the sleep branch, with a third one for AutoTimer.
			for(int i=0;i<3;i++){
				
				// 個別処理結果
				int sts = 0;
				byte t1[] = new byte[2];
				binis.read(t1, 0, 2);
				sts = (int) byteToLong(t1);
				Log.d("個別処理結果",String.valueOf(sts));
				
				// 取得データ
				byte t2[] = new byte[4];
				String ret = "-";
				int skipCount = 14;// 値が無い場合のスキップ数を初期値とする
				if(sts>0){
					binis.read(t2, 0, 4);
					long retVal = byteToLong(t2);
					ret = Long.toString(retVal);
					Log.d("取得データ",String.valueOf(retVal));
					skipCount = 10;
				}
				switch (i) {
					case 0://休止モード
						Log.d("SleepMode",ret);
						if (prefsEditorR != null) {
							prefsEditorR.putString("SleepMode", ret);
						}
						break;
					case 1://自動電源オフの設定(時間)
						Log.d("SetTimer",ret);
						if (prefsEditorR != null) {
							prefsEditorR.putString("SetTimer", ret);
						}
						break;
					case 2://自動タイマー設定
						Log.d("AutoTimer",ret);
						if (prefsEditorR != null) {
							prefsEditorR.putString("AutoTimer", ret);
						}
						break;
				}
	
				// 次の読み込みへのスキップ
				binis.skip(skipCount);
	
			}
			
		} else if (cmdCode==FULL_UP_STATUS_R
				|| cmdCode==HEAD_WASH_STATUS_R
				|| cmdCode==CR_MAINTE_R
				) {//モードが本体動作状態の場合
		
			
			// A single record carrying two 4-byte values, stored as "first;second", or "-;-" when
			// the status is not positive. No trailing skip is needed because nothing is read after
			// it.
			byte t1[] = new byte[2];
			binis.read(t1, 0, 2);
			int sts = (int) byteToLong(t1);
			Log.d("個別処理結果",String.valueOf(sts));
			
			String ret;
			if(sts>0){
				byte t2[] = new byte[4];
				binis.read(t2, 0, 4);
				long retVal1 = byteToLong(t2);
				ret = Long.toString(retVal1);
				Log.d("取得データ",String.valueOf(retVal1));
				byte t3[] = new byte[4];
				binis.read(t3, 0, 4);
				long retVal2 = byteToLong(t3);
				ret = ret + ";" + Long.toString(retVal2);
				Log.d("取得データ",String.valueOf(retVal2));
			}else{
				ret = "-;-";
			}
			if (cmdCode==FULL_UP_STATUS_R) {//フルアップ本体動作状態
				Log.d("FullUpSt",ret);
				if (prefsEditorR != null) {
					prefsEditorR.putString("FullUpSt", ret);
				}
			}
			if (cmdCode==HEAD_WASH_STATUS_R) {//ヘッド洗浄本体動作状態
				Log.d("HeadWashSt",ret);
				if (prefsEditorR != null) {
					prefsEditorR.putString("HeadWashSt", ret);
				}
			}
			if (cmdCode==CR_MAINTE_R) {//CRメンテナンス本体動作状態
				Log.d("CrMainte",ret);
				if (prefsEditorR != null) {
					prefsEditorR.putString("CrMainte", ret);
				}
			}
		
		} else if (cmdCode==REMOTE_VER_R) {//リモートHomePageのバージョン取得
			
			// 個別処理結果
			byte t1[] = new byte[2];
			// The version is a single record whose value is stored under RemoteVer as decimal
			// text, or "-" when the status is not positive.
			binis.read(t1, 0, 2);
			
			int sts = (int) byteToLong(t1);
			Log.d("個別処理結果",String.valueOf(sts));
			
			String retVer = "-";
			if(sts>0){
				// バージョン
				byte t2[] = new byte[4];
				binis.read(t2, 0, 4);
				long retVal = byteToLong(t2);
				retVer = Long.toString(retVal);
				Log.d("取得データ",String.valueOf(retVal));
				
			}
			
			Log.d("RemoteVer",retVer);
			if (prefsEditorR != null) {
				prefsEditorR.putString("RemoteVer", retVer);
			}
			
		} else if (cmdCode==4000 || cmdCode==4002 || cmdCode==4004 || cmdCode==4006 || cmdCode==4008 || cmdCode==4010 
				|| cmdCode==4012 || cmdCode==4014 || cmdCode==4016 || cmdCode==4018 || cmdCode==4020 || cmdCode==4022 || cmdCode==4024
				|| cmdCode==4026 || cmdCode==4028 || cmdCode==4030) {//モードがプリンタ設定ALL1の場合

			// The 32 keys are in reply order. An item that a model lacks is not present in the
			// stream at all, so it is stored as "-" without reading any bytes; every supported
			// item is a 16-byte record.
			String[] itemKeys = {"UserType","PrintMode","Effect","PreHeater","PlatenHeater","Dryer","VacuumFan","Flashing",
					"ReturnCnt","SideMargin","MediaDetect","PaperOutPut","InkDryTime","CutType","CutPress","StickCheck",
					"WaitHeat","HeadTravel","OverWriteCnt","OverWriteWait","ObliqueCheck","WaitTime","DrawTime","DrawBefore",
					"RolledPaperSet","RolledPaperLen","ExhaustFan","HeaderDump","PowerOn","DetailedSet","ObstacleDetection","AlertBuzzer"};

			for(int i=0;i<32;i++){
				// 機種ごとに返却データに含まれない項目
				boolean notSupported;
				// Lists the absent indices for each code. The default drops 28 to 31, so a 4000
				// reply holds 28 records (448 bytes), and for 4006 only 26 and 28–31 are absent,
				// leaving 27 records. A new model must list exactly the items its reply omits, or
				// every later key reads the wrong record.
				if(cmdCode==4002 || cmdCode==4008 || cmdCode==4014){
					notSupported = i==3 || i==4 || i==5 || i==15 || i==16
							|| i==28 || i==29 || i==30 || i==31;
				} else if(cmdCode==4018){
					notSupported = i==3 || i==4 || i==5 || i==9 || i==10 || i==11 || i==12 || i==13 || i==14 || i==15 || i==16
							|| i==20 || i==24 || i==25 || i==26 || i==28 || i==29 || i==30 || i==31;
				} else if(cmdCode==4028){
					notSupported = i==3 || i==4 || i==5 || i==9 || i==10 || i==11 || i==12 || i==13 || i==14 || i==15 || i==16
							|| i==20 || i==24 || i==25 || i==26 || i==28;
				} else if(cmdCode==4006){
					notSupported = i==26 || i==28 || i==29 || i==30 || i==31;
				} else if(cmdCode==4016){
					notSupported = i==3 || i==5 || i==26 || i==28 || i==29 || i==30 || i==31;
				} else if(cmdCode==4020){
					notSupported = i==3 || i==4 || i==5 || i==6 || i==13 || i==14 || i==15 || i==16
							|| i==28 || i==29 || i==30 || i==31;
				} else if(cmdCode==4022){
					notSupported = i==3 || i==4 || i==5 || i==10 || i==11 || i==12 || i==13 || i==14 || i==15 || i==16
							|| i==21 || i==22 || i==23 || i==28 || i==29 || i==30 || i==31;
				} else if(cmdCode==4024){
					notSupported = i==3 || i==5 || i==26 || i==29 || i==30 || i==31;
				} else if(cmdCode==4030){
					notSupported = i==3 || i==4 || i==5 || i==10 || i==12 || i==15 || i==16
							|| i==21 || i==22 || i==23 || i==28 || i==29 || i==30 || i==31;
				} else if(cmdCode==4026){
					notSupported = i==5 || i==28 || i==29 || i==30 || i==31;
				} else {
					notSupported = i==28 || i==29 || i==30 || i==31;
				}

				if(notSupported){
					// 読み込まずに"-"を保存
					Log.d(itemKeys[i],"-");
					if (prefsEditorR != null) {
						prefsEditorR.putString(itemKeys[i], "-");
					}
					continue;
				}

				// 個別処理結果
				byte t1[] = new byte[2];
				binis.read(t1, 0, 2);
				int sts = (int) byteToLong(t1);
				Log.d("個別処理結果",String.valueOf(sts));

				String ret = "-";
				int skipCount = 14;
				if(sts>0){
					byte t2[] = new byte[4];
					binis.read(t2, 0, 4);
					long retVal = byteToLong(t2);
					ret = Long.toString(retVal);
					Log.d("取得データ",String.valueOf(retVal));
					skipCount = 10;
				}
				Log.d(itemKeys[i],ret);
				if (prefsEditorR != null) {
					prefsEditorR.putString(itemKeys[i], ret);
				}
				// retStr receives only the items actually read, so its field count varies by
				// model, while every key is still written to the preferences.
				retStr += ret + "@";

				// 次の読み込みへのスキップ
				binis.skip(skipCount);
			}
			
		}else if(cmdCode==4001 || cmdCode==4003 || cmdCode==4005 || cmdCode==4007 || cmdCode==4009
				|| cmdCode==4011 || cmdCode==4013 || cmdCode==4015 || cmdCode==4017 || cmdCode==4019 || cmdCode==4021 || cmdCode==4023
				|| cmdCode==4025 || cmdCode==4027 || cmdCode==4029 || cmdCode==4031 || cmdCode==4033 || cmdCode==4035
				){//モードがプリンタ設定ALL2の場合

			// The first 15 ALL_2 items are again 16-byte records, but here the code lists which
			// indices are read, and unread ones consume no bytes. For 4003, 4015 and 4025, i!=1 &&
			// i<8 reads indices 0 and 2 to 7, which is six records.
			String[] itemKeys = {"SingleHead","HeaterCtr","SetTimer","SleepMode","Lang","Temperature","Length","RemainInk",
					"WasteInkTank","CleaningMode","LowSpeed","TopEdge","EndEdge","MultiLayer","WhiteMaintenance"};
			String retWork = "";

			for(int i=0;i<15;i++){
				// 機種ごとに返却データに含まれる項目
				boolean readItem;
				if(cmdCode==4017){
					readItem = i==8 || i==9;
				} else if(cmdCode==4021 || cmdCode==4029){
					readItem = i==8 || i==9 || i==14;
				} else if(cmdCode==4019){
					readItem = i==4 || i==6 || i==7 || i==8 || i==10 || i==11 || i==12 || i==13 || i==14;
				} else if(cmdCode==4033){
					readItem = i==4 || i==6 || i==7 || i==8 || i==10 || i==13 || i==14;
				} else if(cmdCode==4027){
					readItem = i==0 || i==2 || i==3 || i==4 || i==6;
				} else if(cmdCode==4035){
					readItem = i==0 || i==4 || i==6;
				} else if(cmdCode==4003 || cmdCode==4015 || cmdCode==4025){
					readItem = i!=1 && i<8;
				} else if(cmdCode==4005 || cmdCode==4007 || cmdCode==4009){
					readItem = i>=2 && i<8;
				} else if(cmdCode==4023){
					readItem = i>=1 && i<8;
				} else if(cmdCode==4031){
					readItem = i>=2 && i<7;
				} else {
					readItem = i<8;
				}

				// Only SingleHead and HeaterCtr are reset to "-" for the listed models; any other
				// unread key keeps whatever an earlier reply stored.
				if(!readItem){
					// SingleHead・HeaterCtrの無い機種は"-"を保存
					if((i==1 && (cmdCode==4003 || cmdCode==4005 || cmdCode==4007 || cmdCode==4009 || cmdCode==4015
							|| cmdCode==4025 || cmdCode==4027 || cmdCode==4031 || cmdCode==4035))
						|| (i==0 && (cmdCode==4005 || cmdCode==4007 || cmdCode==4009 || cmdCode==4031))){
						Log.d(itemKeys[i],"-");
						if (prefsEditorR != null) {
							prefsEditorR.putString(itemKeys[i], "-");
						}
					}
					continue;
				}

				// 個別処理結果
				byte t1[] = new byte[2];
				binis.read(t1, 0, 2);
				int sts = (int) byteToLong(t1);
				Log.d("個別処理結果",String.valueOf(sts));

				String ret = "-";
				int skipCount = 14;
				if(sts>0){
					byte t2[] = new byte[4];
					binis.read(t2, 0, 4);
					long retVal = byteToLong(t2);
					ret = Long.toString(retVal);
					Log.d("取得データ",String.valueOf(retVal));
					skipCount = 10;
				}
				Log.d(itemKeys[i],ret);
				if (prefsEditorR != null) {
					prefsEditorR.putString(itemKeys[i], ret);
				}
				// retWork collects the ALL_2 values and becomes part of retStr only once the ink
				// status is parsed.
				retWork += ret + "@";

				// 次の読み込みへのスキップ
				binis.skip(skipCount);
			}

			// ------ メディア幅 -------
			if(cmdCode!=4027 && cmdCode!=4035){
				byte t1[] = new byte[2];
				binis.read(t1, 0, 2);
				int sts = (int) byteToLong(t1);
				Log.d("個別処理結果",String.valueOf(sts));
				String ret;
				int skipCount;
				if(sts>0){
					byte t2[] = new byte[4];
					binis.read(t2, 0, 4);
					String width = Long.toString((int) byteToLong(t2)) + ",";
					byte t3[] = new byte[4];
					binis.read(t3, 0, 4);
					ret = width + Long.toString((int) byteToLong(t3));
					retWork += ret + "@";
					Log.d("取得データ",ret);
					skipCount = 10;
				} else {
					skipCount = 18;
					ret = "-,-";
					retWork += "-,-@";
				}
				Log.d("MediaWidth",ret);
				if (prefsEditorR != null) {
					prefsEditorR.putString("MediaWidth", ret);
				}
				binis.skip(skipCount);
			}

			// ------ IPアドレス -------
			byte tAdr[] = new byte[2];
			// The address record is 24 bytes: a status, then three groups of four unsigned octets,
			// then 10 padding bytes (2+12+10), or 22 skipped bytes (2+22). Each group becomes
			// dotted text ending in "@", so the stored value has a trailing "@". The absent form
			// "-@-@-" has no trailing separator, while retWork gets "-@-@-@".
			binis.read(tAdr, 0, 2);
			int stsAdr = (int) byteToLong(tAdr);
			Log.d("個別処理結果",String.valueOf(stsAdr));
			String ipAdr;
			int skipAdr;
			if(stsAdr>0){
				ipAdr = "";
				for(int r=0;r<3;r++){
					String adr = "";
					for(int b=0;b<4;b++){
						byte lbuf[] = new byte[1];
						binis.read(lbuf,0,1);
						// byteToLongUnsigned keeps octets above 127 positive, so 0xC0 gives 192,
						// whereas byteToLong would read the top bit as a sign.
						adr += Long.toString(byteToLongUnsigned(lbuf)) + (b==3 ? "@" : ".");
					}
					ipAdr += adr;
					retWork += adr;
				}
				Log.d("取得データ",ipAdr);
				skipAdr = 10;
			} else {
				ipAdr = "-@-@-";
				retWork += "-@-@-@";
				skipAdr = 22;
			}
			Log.d("IpAdr",ipAdr);
			if (prefsEditorR != null) {
				prefsEditorR.putString("IpAdr", ipAdr);
			}
			binis.skip(skipAdr);

			// ------ インクステータス -------
			int inkCount;
			int inkSkip;
			String inkNone;
			// The ink count and the skip for the absent case are chosen together, so both paths
			// consume the same number of bytes. With 4 inks, 2 status + 4 skipped + 4×4 pair bytes
			// + 10 = 32 = 2+4+26; with 6 inks, 40 = 2+4+34; with 8 inks, 48 = 2+4+42.
			if(cmdCode==4005 || cmdCode==4007 || cmdCode==4009){
				inkCount = 4;
				inkSkip = 26;
				inkNone = "-,0;-,0;-,0;-,0";
			} else if(cmdCode==4019 || cmdCode==4033){
				inkCount = 6;
				inkSkip = 34;
				inkNone = "-,0;-,0;-,0;-,0;-,0;-,0";
			} else {
				inkCount = 8;
				inkSkip = 42;
				inkNone = "-,0;-,0;-,0;-,0;-,0;-,0;-,0;-,0";
			}
			byte tInk[] = new byte[2];
			binis.read(tInk, 0, 2);
			int stsInk = (int) byteToLong(tInk);
			Log.d("個別処理結果",String.valueOf(stsInk));
			binis.skip(4);
			String inkStat;
			if(stsInk>0){
				inkStat = "";
				// Each ink is two 2-byte signed values joined as "a,b", and inks are separated by
				// ";", e.g. "1,92;2,84"; the absent form gives each ink "-,0".
				for(int r=0;r<inkCount;r++){
					byte t3[] = new byte[2];
					binis.read(t3, 0, 2);
					String ink = Long.toString((int) byteToLong(t3)) + ",";
					byte t4[] = new byte[2];
					binis.read(t4, 0, 2);
					ink += Long.toString((int) byteToLong(t4));
					if(r!=inkCount-1){
						ink += ";";
					}
					inkStat += ink;
				}
				Log.d("取得データ",inkStat);
				retWork += inkStat;
				// retStr is assigned here rather than appended to, so everything in it so far
				// comes from retWork; the sections after this append to it.
				retStr = retWork + "@";
				inkSkip = 10;
			} else {
				inkStat = inkNone;
				retStr = retWork + inkNone + "@";
			}
			Log.d("InkStat",inkStat);
			if (prefsEditorR != null) {
				// For 8-ink replies, a 4023 reply gets an empty InkStat instead of the parsed text
				// when the "main" entry in the "<serial>_status" preferences, parsed by
				// EventIqCommon.mainVerValue, is 1.0 or less.
				if(inkCount==8){
					String mainVerS = remoteInfoR.getString("main", "");
					double mainVerD = EventIqCommon.mainVerValue(mainVerS);
					if(cmdCode==VJ1628X_ALL_2 && mainVerD <= 1.0){
						Log.d("HN6:MainVer1.00","インクステータス未対応のため、空文字を設定");
						prefsEditorR.putString("InkStat", "");
					} else {
						prefsEditorR.putString("InkStat", inkStat);
					}
				} else {
					prefsEditorR.putString("InkStat", inkStat);
				}
			}
			binis.skip(inkSkip);

			// ------ 層ごとの設定 -------
			String[] layerKeys = null;
			// Layer records are 20-byte pairs laid out like media width and stored as "a,b". Only
			// 4019, 4033, 4021 and 4029 replies carry them, each code with its own key list in
			// reply order.
			if(cmdCode==4019 || cmdCode==4033){
				layerKeys = new String[]{"MediaLength","EachLayerColor","EachLayerWhite","EachLayerVarnish"};
			} else if(cmdCode==4021){
				layerKeys = new String[]{"EachLayerColor","EachLayerWhite","EachLayerMetallic"};
			} else if(cmdCode==4029){
				layerKeys = new String[]{"EachLayerColor","EachLayerWhite"};
			}
			if(layerKeys != null){
				for(int i=0;i<layerKeys.length;i++){
					byte t1[] = new byte[2];
					binis.read(t1, 0, 2);
					int sts = (int) byteToLong(t1);
					Log.d("個別処理結果",String.valueOf(sts));
					String ret;
					int skipCount;
					if(sts>0){
						byte t2[] = new byte[4];
						binis.read(t2, 0, 4);
						String first = Long.toString((int) byteToLong(t2)) + ",";
						byte t3[] = new byte[4];
						binis.read(t3, 0, 4);
						ret = first + Long.toString((int) byteToLong(t3));
						retStr += ret + "@";
						Log.d("取得データ",ret);
						skipCount = 10;
					} else {
						skipCount = 18;
						ret = "-,-";
						retStr += "-,-@";
					}
					Log.d(layerKeys[i],ret);
					if (prefsEditorR != null) {
						prefsEditorR.putString(layerKeys[i], ret);
					}
					binis.skip(skipCount);
				}
			}

			// ------ 追加設定 -------
			if(cmdCode==4017 || cmdCode==4019 || cmdCode==4021 || cmdCode==4033 || cmdCode==4029){
				// Optional 16-byte records, read by code. 4019 and 4033 read ShowEdges, Scans and
				// PostCure; 4017 reads PageGap to StartFeed; 4021 reads PageGap to PrintStop; 4029
				// reads PageGap to AutoOff. Unread keys are not written.
				String[] optionKeys = {"ShowEdges","Scans","PostCure","PageGap","FanMode","StartFeed","PrintStop","AutoOff"};
				for(int i=0;i<8;i++){
					boolean readItem;
					if(cmdCode==4019 || cmdCode==4033){
						readItem = i<3;
					} else if(cmdCode==4017){
						readItem = i>=3 && i<=5;
					} else if(cmdCode==4021){
						readItem = i>=3 && i<=6;
					} else {
						readItem = i>=3;
					}
					if(!readItem){
						continue;
					}

					byte t1[] = new byte[2];
					binis.read(t1, 0, 2);
					int sts = (int) byteToLong(t1);
					Log.d("個別処理結果",String.valueOf(sts));
					String ret = "-";
					int skipCount = 14;
					if(sts>0){
						byte t2[] = new byte[4];
						binis.read(t2, 0, 4);
						long retVal = byteToLong(t2);
						ret = Long.toString(retVal);
						Log.d("取得データ",String.valueOf(retVal));
						skipCount = 10;
					}
					Log.d(optionKeys[i],ret);
					if (prefsEditorR != null) {
						prefsEditorR.putString(optionKeys[i], ret);
					}
					retStr += ret + "@";
					binis.skip(skipCount);
				}
			}

			// ------ インクセット -------
			if(cmdCode==4021 || cmdCode==4029){
				// Ink set is a status plus a single byte, with no padding after it. Values 0 to 8
				// are stored as text, and any other value reaches only retStr. Because byteToLong
				// treats a set top bit as a sign, a byte of 0x80 or more comes out negative.
				byte t1[] = new byte[2];
				binis.read(t1, 0, 2);
				int sts = (int) byteToLong(t1);
				Log.d("個別処理結果",String.valueOf(sts));
				String ret;
				if(sts>0){
					byte t2[] = new byte[1];
					binis.read(t2, 0, 1);
					long inkSetDecadeNum = byteToLong(t2);
					ret = Long.toString(inkSetDecadeNum) + "@";
					Log.d("取得データ（インクセット）",Long.toString(inkSetDecadeNum));
					
		        	if (inkSetDecadeNum == 0){
						Log.d("InkSet",Long.toString(inkSetDecadeNum));
						if (prefsEditorR != null) {
							prefsEditorR.putString("InkSet", "0");
						}
		        	} else if (inkSetDecadeNum == 1){
						Log.d("InkSet",Long.toString(inkSetDecadeNum));
						if (prefsEditorR != null) {
							prefsEditorR.putString("InkSet", "1");
						}
					} else if (inkSetDecadeNum == 2){
						Log.d("InkSet",Long.toString(inkSetDecadeNum));
						if (prefsEditorR != null) {
							prefsEditorR.putString("InkSet", "2");
						}
					} else if (inkSetDecadeNum == 3){
						Log.d("InkSet",Long.toString(inkSetDecadeNum));
						if (prefsEditorR != null) {
							prefsEditorR.putString("InkSet", "3");
						}
					} else if (inkSetDecadeNum == 4){
						Log.d("InkSet",Long.toString(inkSetDecadeNum));
						if (prefsEditorR != null) {
							prefsEditorR.putString("InkSet", "4");
						}
		        	} else if (inkSetDecadeNum == 5){
						Log.d("InkSet",Long.toString(inkSetDecadeNum));
						if (prefsEditorR != null) {
							prefsEditorR.putString("InkSet", "5");
						}
					} else if (inkSetDecadeNum == 6){
						Log.d("InkSet",Long.toString(inkSetDecadeNum));
						if (prefsEditorR != null) {
							prefsEditorR.putString("InkSet", "6");
						}
					} else if (inkSetDecadeNum == 7){
						Log.d("InkSet",Long.toString(inkSetDecadeNum));
						if (prefsEditorR != null) {
							prefsEditorR.putString("InkSet", "7");
						}
					} else if (inkSetDecadeNum == 8){
						Log.d("InkSet",Long.toString(inkSetDecadeNum));
						if (prefsEditorR != null) {
							prefsEditorR.putString("InkSet", "8");
						}
					}
				} else {
					ret = "-@";
				}
				retStr += ret;
			}

			// ------ メディア高さ -------
			if(cmdCode==4033){
				// Media height is read only for 4033 and carries three 4-byte values stored as
				// "a,b,c"; it is the last field, so no padding is skipped.
				byte t1[] = new byte[2];
				binis.read(t1, 0, 2);
				int sts = (int) byteToLong(t1);
				Log.d("個別処理結果",String.valueOf(sts));
				String ret;
				if(sts>0){
					byte t2[] = new byte[4];
					binis.read(t2, 0, 4);
					String h1 = Long.toString((int) byteToLong(t2)) + ",";
					byte t3[] = new byte[4];
					binis.read(t3, 0, 4);
					String h2 = Long.toString((int) byteToLong(t3)) + ",";
					byte t4[] = new byte[4];
					binis.read(t4, 0, 4);
					String h3 = Long.toString((int) byteToLong(t4));
					ret = h1 + h2 + h3;
					retStr += ret + "@";
					Log.d("取得データ",ret);
				} else {
					ret = "-,-,-";
					retStr += "-,-,-@";
				}
				Log.d("MediaHeight",ret);
				if (prefsEditorR != null) {
					prefsEditorR.putString("MediaHeight", ret);
				}
			}

		}else if(cmdCode==RJ900_ALL){//モードがRJ設定の場合

			// The RJ900 reply holds 15 records of 16 bytes in key order, followed by a 4-ink
			// status block.
			String[] itemKeys = {"Type_RJ","Effect","RollCut","CutMethod","Condition","PrintResolution","Direction",
					"ink_b","ink_c","InkDryTimer","Prefeed","PrefeedAmount","RemainLength","RemainWasteTank","RemainCutterLife"};
			String retWork = "";
			int userPaperFlg = 0;

			for(int i=0;i<15;i++){
				// 個別処理結果
				byte t1[] = new byte[2];
				binis.read(t1, 0, 2);
				int sts = (int) byteToLong(t1);
				Log.d("個別処理結果",String.valueOf(sts));

				// ユーザ用紙の場合は5項目目以降を読み飛ばす
				if(userPaperFlg==1 && i>3){
					// Once Type_RJ (index 0) reads below 45, every record from index 4 on is
					// skipped whole (2 status bytes plus 14). These records are neither stored nor
					// added to retWork, so those keys keep their older values. The flag can only
					// be set while reading index 0.
					binis.skip(14);
					continue;
				}

				String ret = "-";
				int skipCount = 14;
				if(sts>0){
					byte t2[] = new byte[4];
					binis.read(t2, 0, 4);
					long retVal = byteToLong(t2);
					Log.d("取得データ",String.valueOf(retVal));
					if(i==0 && retVal<45){
						Log.d("ユーザ用紙フラグ",String.valueOf(1));
						userPaperFlg = 1;
					}
					ret = Long.toString(retVal);
					skipCount = 10;
				}
				Log.d(itemKeys[i],ret);
				if (prefsEditorR != null) {
					prefsEditorR.putString(itemKeys[i], ret);
				}
				retWork += ret + "@";

				// 次の読み込みへのスキップ
				binis.skip(skipCount);
			}

			// ------ インクステータス -------
			byte tInk[] = new byte[2];
			// Same 32-byte layout as the 4-ink ALL_2 block, but nothing is skipped after it
			// because it ends the reply.
			binis.read(tInk, 0, 2);
			int stsInk = (int) byteToLong(tInk);
			Log.d("個別処理結果",String.valueOf(stsInk));
			binis.skip(4);
			String inkStat;
			if(stsInk>0){
				inkStat = "";
				for(int r=0;r<4;r++){
					byte t3[] = new byte[2];
					binis.read(t3, 0, 2);
					String ink = Long.toString((int) byteToLong(t3)) + ",";
					byte t4[] = new byte[2];
					binis.read(t4, 0, 2);
					ink += Long.toString((int) byteToLong(t4));
					if(r!=3){
						ink += ";";
					}
					inkStat += ink;
					Log.d("取得データ",inkStat);
				}
				// retStr is the 15 values, or the fewer read in user-paper mode, each followed by
				// "@", then the ink text and a final "@".
				retStr = retWork + inkStat + "@";
			} else {
				inkStat = "-,0;-,0;-,0;-,0";
				retStr = retWork + "-,0;-,0;-,0;-,0@";
			}
			Log.d("InkStat",inkStat);
			if (prefsEditorR != null) {
				prefsEditorR.putString("InkStat", inkStat);
			}
		}
		
		if (prefsEditorR != null) {
			// Nothing parsed above reaches the preferences until this single commit.
			prefsEditorR.commit();
		}

		Log.d("返却データ",retStr);
		return retStr;
	}

	/**
	 * Returns the bytes as a binary string of eight characters per byte with leading zeros, e.g.
	 * {0x05, 0xA0} gives "0000010110100000"; byteToLong reads only its first character, as the
	 * sign.
	 */
	public String eventBit(byte[] data){
		ArrayList<String> bList = new ArrayList<String>();

		for(int i=0; i<data.length;i++){
			// The & 0xFF keeps negative bytes in 0–255, so 0xA0 gives 160 and "10100000" rather
			// than a 32-bit negative pattern.
			int a = data[i] & 0xFF; 
			//2進数に変換し、8未満であれば0を8桁になるまで補充
			if(Integer.toBinaryString(a).length()<8){
				StringBuffer b = new StringBuffer();
				int bitInt = Integer.toBinaryString(a).length();
				for(int j=8-bitInt;j>0;j--){
					b.append("0");
				}
				bList.add(b + Integer.toBinaryString(a));
			//8桁であれば、そのまま
			}else{
				bList.add(Integer.toBinaryString(a));
			}
		}				
		
		StringBuffer aa = new StringBuffer();

		for(int i=0;i<bList.size();i++){
			aa.append(bList.get(i));
		}
		
		return aa.toString();		
		
	}	
	
	/**
	 * The first bit of the first byte is taken as the sign, and the hex text from remote.asHex is
	 * parsed as one number. Text 8 characters long is treated as 32 bits and any other length as
	 * 16 bits. A set sign bit subtracts the range of that width: hex fffffffe is 4294967294, and
	 * 4294967296 − 4294967294 = 2 gives −2; hex ffce is 65486, and 65536 − 65486 = 50 gives −50.
	 * Without the sign bit the value is returned unchanged, so 0010 gives 16.
	 */
	public long byteToLong(byte[] outByte) {
		String Bstr = eventBit(outByte);
		Log.d("nishin:",Bstr);

		boolean is = Bstr.substring(0, 1).equals("1") ? true : false;//マイナス値を表す
    	
		String tmpHex = remote.asHex(outByte);
		long retVal = 0;
		Log.d("Hex:",tmpHex);
		
		// バイト配列サイズが「４」の場合 『Long』 に変換
		if( tmpHex.length() == 8){
			// Long.parseLong is needed here because 8 hex digits above 7fffffff do not fit in an
			// int.
			retVal = Long.parseLong(tmpHex , 16);
			Log.d("retVal1:",String.valueOf(retVal));
			if (is) {
				//パケットの値は、最上位ビットを符号とした32bit補数表現だがJavaでは64bitとなるため
		         long maxVal = 0xffffffffL + 1;   //  32bitの最大値+1(＝補数のオフセット）
		         
		 		Log.d("maxVal:",String.valueOf(maxVal));
		         
		         retVal = (maxVal - retVal) * (-1);
			}
		} 
		 // バイト配列サイズが「４」 以外の 『int』 に変換
		else {
			// Every length other than 8 goes through this int path with the 16-bit offset,
			// including the single byte of the ink set.
			retVal = Integer.parseInt(tmpHex , 16);
			Log.d("retVal1:",String.valueOf(retVal));
			if (is) {
				//パケットの値は、最上位ビットを符号とした16bit補数表現だがJavaでは32bitとなるため
		         long maxVal = 0x0000ffff+ 1;   //  16bitの最大値+1(＝補数のオフセット）
		         retVal = (maxVal - retVal) * (-1);
			}
		}
		Log.d("retVal2:",String.valueOf(retVal));
		

		return retVal;

	}
	
	/**
	 * Parses the hex as a non-negative number with no sign handling, so the octet 0xFF gives 255.
	 */
	public long byteToLongUnsigned(byte[] outByte) {

		
		String tmpHex = remote.asHex(outByte);
		long retVal = 0;
		
		retVal = Integer.parseInt(tmpHex , 16);

		return retVal;

	}
	
	/**
	 * 
	 * シーケンス番号を取得<br>
	 * 
	 *
	 * @param ctx
	 * @return String
	 */   
	@SuppressLint("WorldReadableFiles")
	public String getSeq(Context ctx) {
 
		// Missing or non-numeric stored text falls back to "0", and zero starts a fresh sequence
		// at a random value from 0 to 65535. The result is that value plus one, wrapped to 0 past
		// 65535: a stored "65535" yields "0", and the next call then sees 0 and picks a random
		// start again.
		SharedPreferences preferences = ctx.getSharedPreferences(
				"remote", Context.MODE_PRIVATE);
		String currentSeq = preferences.getString("sequence", "");

		// シーケンス番号新規作成 / 問題があれば更新
		int intCurrent = 0;

		try {
			Double.parseDouble(currentSeq);
		} catch (Exception e) {
			currentSeq = "0";
		}
 
		// string → 数値に変更
		intCurrent = Integer.parseInt(currentSeq);

		// 新規
		if (intCurrent == 0) {
			Random r = new Random();
			intCurrent = r.nextInt(65536);
		}

		// 数値を+1カウントアップ
		intCurrent++;

		// 2byteサイズを超えた場合は初期値へ戻す
		if (intCurrent > 65535) {
			intCurrent = 0;
		}

		// 再保存
		Editor editor = preferences.edit();
		// The new value is stored and read back, so the returned string is exactly what the next
		// call starts from.
		editor.putString("sequence", Integer.toString(intCurrent));
		editor.commit();
		currentSeq = preferences.getString("sequence", "");
		Log.d("sequence:",currentSeq);

		// リターン
		return currentSeq;
	}
	
	/**
	 * ユニーク番号を取得<br>
	 * 
	 *
	 * @param ctx
	 * @return 返却データ
	 */   
	@SuppressLint("WorldReadableFiles")
	public String getUnique(Context ctx) {
		SharedPreferences preferences = ctx.getSharedPreferences(
				"remote", Context.MODE_PRIVATE);

		// The id is created once and then reused from the "remote" preferences for every later
		// request. It is the last five digits of a millisecond timestamp, which are the seconds
		// and milliseconds, e.g. 42.317 s gives 42317.
		String unique = preferences.getString("unique", "");

		// uniqueが既にあるかどうか確認
		if (unique.equals("")) {

			SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(
					"yyyyMMddHHmmssSSS");
			Calendar calender1 = Calendar.getInstance();
			String time = simpleDateFormat1.format(calender1.getTime());
			// 下位5桁を取得
			int intUnique = Integer.parseInt(time.substring(time.length() - 5));

			// 2byteサイズを超えた場合は65535を引く
			if (intUnique > 65535) {
				intUnique = intUnique - 65535;
			}
			
			// 保存
			Editor editor = preferences.edit();
			editor.putString("unique", Integer.toString(intUnique));
			editor.commit();
			unique = preferences.getString("unique", "");
		}
		
		Log.d("unique:",unique);

		return unique;
	}
	
	/**
	 * 
	 * リモートモードの戻りコードを保存<br>
	 * 
	 *
	 * @param ctx
	 * @param getRet
	 */   
	@SuppressLint("WorldReadableFiles")
	public void resetRemoteMode(Context ctx,int getRet){
		// intRetCodeを保存
		Editor editor = ctx.getSharedPreferences(
				"remoteMode", Context.MODE_PRIVATE).edit(); 
		// Overwrites any earlier intRetCode in the "remoteMode" preferences with getRet.
		editor.putInt("intRetCode",getRet); 
		editor.commit();
	}
	
	@SuppressLint("WorldReadableFiles")
	public void remotePanelCall (Context ctx, String serverAddress, String strURI, String serial) {
		// mContext and mSerial are set first because readRcvFileRetString uses the context to open
		// its preferences and names those files from the serial.
		this.mContext = ctx;
		this.mSerial = serial;

		// substring(0,3) throws StringIndexOutOfBoundsException for a serial shorter than three
		// characters, and a prefix that matches no branch makes no request.
		String model = serial.substring(0,3);
		
		// Most models get two reads, ALL_1 then ALL_2, each blocking on the calling thread through
		// its retries and sleeps. HF6/HN6 and HH1/HQ1 share their ALL_1 code but differ in ALL_2,
		// and HB1 and HB4 get only the RJ900 read.
		if (model.equals("HF6") || model.equals("HN6")) {
			remotePanelRead(VJ1638X_ALL_1, serverAddress, strURI);

			if (model.equals("HF6")) {
				remotePanelRead(VJ1638X_ALL_2, serverAddress, strURI);
				
			} else if (model.equals("HN6")) {
				remotePanelRead(VJ1628X_ALL_2, serverAddress, strURI);
				
			}
			
		} else if (model.equals("HG6") || model.equals("HK7")) {
			remotePanelRead(VJ1638WX_ALL_1, serverAddress, strURI);
			remotePanelRead(VJ1638WX_ALL_2, serverAddress, strURI);
			
		} else if (model.equals("GO6") || model.equals("HU6")) {
			remotePanelRead(VJ1624_ALL_1, serverAddress, strURI);
			remotePanelRead(VJ1624_ALL_2, serverAddress, strURI);
			
		} else if (model.equals("GP5") || model.equals("HT5") || model.equals("IR5")) {
			remotePanelRead(VJ1324_ALL_1, serverAddress, strURI);
			remotePanelRead(VJ1324_ALL_2, serverAddress, strURI);

		} else if (model.equals("GL6") || model.equals("HV6") || model.equals("HW7")) {
			remotePanelRead(VJ1624W_ALL_1, serverAddress, strURI);
			remotePanelRead(VJ1624W_ALL_2, serverAddress, strURI);
			
		} else if (model.equals("GXA") || model.equals("HXA") || model.equals("II7")) {
			remotePanelRead(VJ2638_ALL_1, serverAddress, strURI);
			remotePanelRead(VJ2638_ALL_2, serverAddress, strURI);
			
		} else if (model.equals("GQ6")) {
			remotePanelRead(VJ1638_ALL_1, serverAddress, strURI);
			remotePanelRead(VJ1638_ALL_2, serverAddress, strURI);

		} else if (model.equals("GR6")) {
			remotePanelRead(VJ1638W_ALL_1, serverAddress, strURI);
			remotePanelRead(VJ1638W_ALL_2, serverAddress, strURI);
			
		} else if (model.equals("HH1") || model.equals("HQ1")) {
			remotePanelRead(VJ628_ALL_1, serverAddress, strURI);
			if (model.equals("HH1")) {
				remotePanelRead(VJ628_ALL_2, serverAddress, strURI);

			} else if (model.equals("HQ1")) {
				remotePanelRead(VJ628X_ALL_2, serverAddress, strURI);
				
			}
			
		} else if (model.equals("HI3")) {
			remotePanelRead(VJ426_ALL_1, serverAddress, strURI);
			remotePanelRead(VJ426_ALL_2, serverAddress, strURI);
			
		} else if (model.equals("IQ2")) {
			remotePanelRead(VJ626_ALL_1, serverAddress, strURI);
			remotePanelRead(VJ626_ALL_2, serverAddress, strURI);

		} else if (model.equals("HL7")) {
			remotePanelRead(VJ1938TX_ALL_1, serverAddress, strURI);
			remotePanelRead(VJ1938TX_ALL_2, serverAddress, strURI);

		} else if (model.equals("ID6")) {
			remotePanelRead(VJ1638UH_ALL_1, serverAddress, strURI);
			remotePanelRead(VJ1638UH_ALL_2, serverAddress, strURI);

		} else if (model.equals("IO1")) {
			remotePanelRead(VJ628MP_ALL_1, serverAddress, strURI);
			remotePanelRead(VJ628MP_ALL_2, serverAddress, strURI);
			
		} else if (model.equals("IU6")) {
			remotePanelRead(VJ1638UR_ALL_1, serverAddress, strURI);
			remotePanelRead(VJ1638UR_ALL_2, serverAddress, strURI);
			
		} else if (model.equals("IK7")) {
			remotePanelRead(VJ1948WX_ALL_1, serverAddress, strURI);
			remotePanelRead(VJ1948WX_ALL_2, serverAddress, strURI);

		}else if (model.equals("HB1")) {
			remotePanelRead(RJ900_ALL, serverAddress, strURI);

		}else if (model.equals("HB4")) {
			remotePanelRead(RJ900_ALL, serverAddress, strURI);
		}
}

	@SuppressLint("WorldReadableFiles")
	public void remotePanelCall_Demo (Context ctx, String serverAddress, String strURI, String serial) {
		// Same dispatch as remotePanelCall, but each code goes to remotePanelRead_Demo; the serial
		// IQ2U999999 alone uses the 10000/10001 pair.
		this.mContext = ctx;
		this.mSerial = serial;

		String model = serial.substring(0,3);

		if (model.equals("HF6") || model.equals("HN6")) {
			remotePanelRead_Demo(VJ1638X_ALL_1, serverAddress, strURI);

			if (model.equals("HF6")) {
				remotePanelRead_Demo(VJ1638X_ALL_2, serverAddress, strURI);

			} else if (model.equals("HN6")) {
				remotePanelRead_Demo(VJ1628X_ALL_2, serverAddress, strURI);
			}

		} else if (model.equals("HG6") || model.equals("HK7")) {
			remotePanelRead_Demo(VJ1638WX_ALL_1, serverAddress, strURI);
			remotePanelRead_Demo(VJ1638WX_ALL_2, serverAddress, strURI);

		} else if (model.equals("GO6") || model.equals("HU6")) {
			remotePanelRead_Demo(VJ1624_ALL_1, serverAddress, strURI);
			remotePanelRead_Demo(VJ1624_ALL_2, serverAddress, strURI);

		} else if (model.equals("GP5") || model.equals("HT5") || model.equals("IR5")) {
			remotePanelRead_Demo(VJ1324_ALL_1, serverAddress, strURI);
			remotePanelRead_Demo(VJ1324_ALL_2, serverAddress, strURI);

		} else if (model.equals("GL6") || model.equals("HV6") || model.equals("HW7")) {
			remotePanelRead_Demo(VJ1624W_ALL_1, serverAddress, strURI);
			remotePanelRead_Demo(VJ1624W_ALL_2, serverAddress, strURI);

		} else if (model.equals("GXA") || model.equals("HXA") || model.equals("II7")) {
			remotePanelRead_Demo(VJ2638_ALL_1, serverAddress, strURI);
			remotePanelRead_Demo(VJ2638_ALL_2, serverAddress, strURI);

		} else if (model.equals("GQ6")) {
			remotePanelRead_Demo(VJ1638_ALL_1, serverAddress, strURI);
			remotePanelRead_Demo(VJ1638_ALL_2, serverAddress, strURI);

		} else if (model.equals("GR6")) {
			remotePanelRead_Demo(VJ1638W_ALL_1, serverAddress, strURI);
			remotePanelRead_Demo(VJ1638W_ALL_2, serverAddress, strURI);

		} else if (model.equals("HH1") || model.equals("HQ1")) {
			remotePanelRead_Demo(VJ628_ALL_1, serverAddress, strURI);
			if (model.equals("HH1")) {
				remotePanelRead_Demo(VJ628_ALL_2, serverAddress, strURI);

			} else if (model.equals("HQ1")) {
				remotePanelRead_Demo(VJ628X_ALL_2, serverAddress, strURI);
			}

		} else if (model.equals("HI3")) {
			remotePanelRead_Demo(VJ426_ALL_1, serverAddress, strURI);
			remotePanelRead_Demo(VJ426_ALL_2, serverAddress, strURI);

		} else if (model.equals("IQ2")) {
			// デモ用のロータリーモード
			if(mSerial.equals("IQ2U999999")){
				remotePanelRead_Demo(VJ626_ROTALY_1, serverAddress, strURI);
				remotePanelRead_Demo(VJ626_ROTALY_2, serverAddress, strURI);
			}
			else {
				remotePanelRead_Demo(VJ626_ALL_1, serverAddress, strURI);
				remotePanelRead_Demo(VJ626_ALL_2, serverAddress, strURI);
			}

		} else if (model.equals("HL7")) {
			remotePanelRead_Demo(VJ1938TX_ALL_1, serverAddress, strURI);
			remotePanelRead_Demo(VJ1938TX_ALL_2, serverAddress, strURI);

		} else if (model.equals("ID6")) {
			remotePanelRead_Demo(VJ1638UH_ALL_1, serverAddress, strURI);
			remotePanelRead_Demo(VJ1638UH_ALL_2, serverAddress, strURI);

		} else if (model.equals("IO1")) {
			remotePanelRead_Demo(VJ628MP_ALL_1, serverAddress, strURI);
			remotePanelRead_Demo(VJ628MP_ALL_2, serverAddress, strURI);

		} else if (model.equals("IU6")) {
			remotePanelRead_Demo(VJ1638UR_ALL_1, serverAddress, strURI);
			remotePanelRead_Demo(VJ1638UR_ALL_2, serverAddress, strURI);

		} else if (model.equals("IK7")) {
			remotePanelRead_Demo(VJ1948WX_ALL_1, serverAddress, strURI);
			remotePanelRead_Demo(VJ1948WX_ALL_2, serverAddress, strURI);
		}else if (model.equals("HB1")) {
			remotePanelRead_Demo(RJ900_ALL, serverAddress, strURI);

		}else if (model.equals("HB4")) {
			remotePanelRead_Demo(RJ900_ALL, serverAddress, strURI);
		}

	}

	/**
	 * 
	 * 返却データ構築<br>
	 * 
	 *
	 * @param cmdCode
	 * @param serverAddress
	 * @param strURI
	 */   	@SuppressLint("WorldReadableFiles")
	public void remotePanelRead( int cmdCode, String serverAddress, String strURI ){
		// sequenceとuniqueを作成
		String unique = getUnique(mContext);
		// unique and seq become the act and seq of fileInfo, so together they name the request and
		// response files; getUnique and getSeq read mContext, so it must already be set.
		String seq = getSeq(mContext);

		// ---------------- 送信＆INQUIRE-----------------------
		int i = 0;
		boolean putR = false;

	// cmd送信
	// resultの値を1秒ごとに３回確認する
	// 取得したresultの値により送信したパケットが正常かどうかを判断する
		putR = putTftpFile(mContext,serverAddress,unique,seq,cmdCode,null);
		// putTftpFile returns the send outcome and also stores it as resultFlg, and this loop
		// reads the flag back. A successful send with flag 1 fetches and parses the reply through
		// remoteResult and stops. A failed send with flag 0 stops at once. A flag of 1 without a
		// successful send sleeps 1 s per pass and gives up after three passes.
		while (true) {
			SharedPreferences preferences = mContext.getSharedPreferences("put", Context.MODE_PRIVATE); 
			int getR = preferences.getInt("resultFlg", 0);
			if(putR&&getR==1){
				remoteResult(serverAddress,unique,seq,cmdCode);
				break;
			}else if(getR==1){
				try {
					Thread.sleep(1000);
					i++;
				} catch (InterruptedException e) {
				}				
			}else if(!putR&&getR==0){
				System.err.println("remotePanelRead failed.");
				break;
			}
				
			if(i>=3){
				break;
			}
		}		
	}
	
	@SuppressLint("WorldReadableFiles")
	public void remotePanelRead_Demo( int cmdCode, String serverAddress, String strURI ){

		Log.d("RemoteCommon","remotePanelRead_Demo start");
		Log.d("mSerial",mSerial);
		// Nothing is written without a context and a non-empty serial; otherwise fixed sample
		// values go to the same "<serial>_remote" keys that a live reply fills.
		if(mContext != null && mSerial != null && mSerial.length() > 0){
			//リモートパネル側の値保存用
			Editor prefsEditorR = mContext.getSharedPreferences(mSerial +"_remote", Context.MODE_PRIVATE).edit();

			if(cmdCode==RJ900_ALL){
				prefsEditorR.putString("Type_RJ", "46");
				prefsEditorR.putString("Effect", "0");
				prefsEditorR.putString("RollCut", "1");
				prefsEditorR.putString("CutMethod", "0");
				prefsEditorR.putString("Condition", "0");
				prefsEditorR.putString("PrintResolution", "1");
				prefsEditorR.putString("Direction", "1");
				prefsEditorR.putString("ink_b", "70");
				prefsEditorR.putString("ink_c", "60");
				prefsEditorR.putString("InkDryTimer", "0");
				prefsEditorR.putString("Prefeed", "1");
				prefsEditorR.putString("PrefeedAmount", "950");
				prefsEditorR.putString("RemainLength", "0");
				prefsEditorR.putString("RemainWasteTank", "57");
				prefsEditorR.putString("RemainCutterLife", "96");
				prefsEditorR.putString("InkStat", "1,92;2,84;3,84;4,84");
			}

			// Every code from 4000 up, including the pair 10000/10001, gets the same base set of
			// keys. A handful of codes override InkStat, InkSet, MediaWidth, PrintMode and a few
			// model-specific keys.
			if(cmdCode>=4000){
				prefsEditorR.putString("CutPress", "1");
				prefsEditorR.putString("CutType", "0");
				prefsEditorR.putString("DrawBefore", "0");
				prefsEditorR.putString("DrawTime", "10");
				prefsEditorR.putString("Dryer", "30");
				prefsEditorR.putString("Effect", "0");
				prefsEditorR.putString("ExhaustFan", "2");
				prefsEditorR.putString("Flashing", "1");
				prefsEditorR.putString("HeadTravel", "0");
				prefsEditorR.putString("HeaderDump", "0");
				prefsEditorR.putString("HeaterCtr", "0");
				prefsEditorR.putString("InkDryTime", "14");
				if(cmdCode==4028){
					prefsEditorR.putString("DetailedSet", "1");
					prefsEditorR.putString("ObstacleDetection", "0");
				}
				if(cmdCode==4033){
					prefsEditorR.putString("MediaHeight","0,1000,10");
				}
				if(cmdCode==10001){
					prefsEditorR.putString("DetailedSet", "1");
					prefsEditorR.putString("MediaHeight","200,600,10");
				}
				if(cmdCode==4019 || cmdCode==4033){
					prefsEditorR.putString("InkStat", "1,50;3,60;2,70;4,80;11,90;9,95");
				}else if(cmdCode==4021||cmdCode==4023){
					prefsEditorR.putString("InkSet", "8");
					prefsEditorR.putString("InkStat", "256,100;257,100;258,100;259,100;260,100;261,100;262,100;263,100");
				}else if(cmdCode==4005 || cmdCode==4007 || cmdCode==4009){
					prefsEditorR.putString("InkStat", "1,100;2,100;3,100;4,100");
				}else if(cmdCode==4027 || cmdCode==4035){
					prefsEditorR.putString("InkStat", "1,100;3,100;2,100;4,100;11,100;11,100;9,100;9,100");
				}else if(cmdCode==4025){//VJ-1938TX
					prefsEditorR.putString("InkStat", "3,100;8,100;2,100;7,100;4,100;1,100;1,100;16,100");
				}else if(cmdCode==4029){//VJ-628MP
					prefsEditorR.putString("InkSet", "2");
					prefsEditorR.putString("InkStat", "1,100;2,100;9,100;9,100;255,100;255,100;4,100;3,100");
				}else if(cmdCode==4031){//VJ-1948WX
					prefsEditorR.putString("InkStat", "3,100;6,100;2,100;5,100;13,100;1,100;4,100;10,100");
				}else{
					prefsEditorR.putString("InkStat", "1,100;1,100;2,100;2,100;3,100;3,100;4,100;4,100");
				}
				prefsEditorR.putString("IpAdr", "192.168.2.48@255.255.255.0@192.168.104.254");
				prefsEditorR.putString("Lang", "0");
				prefsEditorR.putString("Length", "0");
				prefsEditorR.putString("MediaDetect", "0");
				if(cmdCode==4017 || cmdCode==4029){
					prefsEditorR.putString("MediaWidth", "630,1");
				}else{
					prefsEditorR.putString("MediaWidth", "300,1");
				}
				prefsEditorR.putString("ObliqueCheck", "1");
				prefsEditorR.putString("OverWriteCnt", "1");
				prefsEditorR.putString("OverWriteWait", "5");
				prefsEditorR.putString("PaperOutPut", "1");
				prefsEditorR.putString("PlatenHeater", "30");
				prefsEditorR.putString("PreHeater", "30");
				if(cmdCode==4016
				 ||cmdCode==4017
				 ||cmdCode==4018
				 ||cmdCode==4019
				 ||cmdCode==4021
				 ||cmdCode==4029
				 ||cmdCode==4028
				 ||cmdCode==4033
					){
					prefsEditorR.putString("PrintMode", "100");
				}else if(cmdCode==10000 || cmdCode==10001){
					Log.d("RemoteCommon","[demo]VJ-626UF Rotaly Mode");
					prefsEditorR.putString("PrintMode", "200");
				}else{
					prefsEditorR.putString("PrintMode", "1");
				}

				if(cmdCode==4033
				|| cmdCode==10001){
					prefsEditorR.putString("AlertBuzzer", "1");
				}

				prefsEditorR.putString("RemainInk", "0");
				prefsEditorR.putString("ReturnCnt", "3");
				prefsEditorR.putString("RolledPaperLen", "27");
				prefsEditorR.putString("RolledPaperSet", "1");
				prefsEditorR.putString("SetTimer", "4");
				prefsEditorR.putString("SideMargin", "11");
				prefsEditorR.putString("SingleHead", "2");
				prefsEditorR.putString("SleepMode", "0");
				prefsEditorR.putString("StickCheck", "1");
				prefsEditorR.putString("Temperature", "0");
				prefsEditorR.putString("UserType", "3");
				prefsEditorR.putString("VacuumFan", "1");
				prefsEditorR.putString("WaitHeat", "10");
				prefsEditorR.putString("WaitTime", "350");
				prefsEditorR.putString("WasteInkTank", "50");
				prefsEditorR.putString("CleaningMode", "1");
				prefsEditorR.putString("LowSpeed", "25");
				prefsEditorR.putString("MediaLength", "100");
				prefsEditorR.putString("EachLayerColor", "1,1");
				prefsEditorR.putString("EachLayerWhite", "2,2");
				prefsEditorR.putString("EachLayerVarnish", "3,3");
				prefsEditorR.putString("TopEdge", "0");
				prefsEditorR.putString("EndEdge", "0");
				prefsEditorR.putString("MultiLayer", "0");
				prefsEditorR.putString("WhiteMaintenance", "0");
				prefsEditorR.putString("RemainInk", "0");
				prefsEditorR.putString("StartFeed", "-100");
				prefsEditorR.putString("FanMode", "1");
				prefsEditorR.putString("PageGap", "1");
				prefsEditorR.putString("ShowEdges", "1");
				prefsEditorR.putString("Scans", "4");
				prefsEditorR.putString("PostCure", "1");
				prefsEditorR.putString("EachLayerMetallic", "4,4");
				prefsEditorR.putString("PrintStop", "1");
				prefsEditorR.putString("PowerOn", "1");
				prefsEditorR.putString("AutoOff", "1");
			}
			if(cmdCode== SLEEP_MODE_R){//モードがスリープ設定の場合
				prefsEditorR.putString("SetTimer", "24");
				prefsEditorR.putString("SleepMode", "0");
			}
			if(cmdCode== SLEEP_MODE_628X_R){//モードがスリープ設定(自動タイマー付き)の場合
				prefsEditorR.putString("SetTimer", "24");
				prefsEditorR.putString("SleepMode", "0");
				prefsEditorR.putString("AutoTimer", "1");
			}

			if(cmdCode== FULL_UP_STATUS_R){//本体動作状態
				prefsEditorR.putString("FullUpSt", "7;0");//フルアップ本体動作状態
			}

			if(cmdCode== HEAD_WASH_STATUS_R){//本体動作状態
				prefsEditorR.putString("HeadWashSt", "9;0");//ヘッド洗浄本体動作状態
			}

			if(cmdCode== CR_MAINTE_R){//本体動作状態
				prefsEditorR.putString("CrMainte", "0;0");//CRメンテナンス本体動作状態
			}

			//リモートHomePageのバージョン
			if(cmdCode== REMOTE_VER_R){
				prefsEditorR.putString("RemoteVer", "13");
			}
			prefsEditorR.commit();

			// resultFlg is left at 1, the same state putTftpFile leaves after a successful send,
			// and the thread then sleeps 700 ms.
			Editor editor = mContext.getSharedPreferences(
					"put", Context.MODE_PRIVATE).edit();
			editor.clear().commit(); //前回のresult情報を削除
			editor.putInt("resultFlg", 1);
			editor.commit();

			try {
				Thread.sleep(700);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

		}
	}
	
	/**
	 * 
	 * 返却ファイル受信<br>
	 * 
	 *
	 * @param serverAddress
	 * @param unique 
	 * @param seq 
	 * @param cmdCode
	 * @return boolean
	 */   
	@SuppressLint("WorldWriteableFiles")
	public boolean remoteResult(String serverAddress,String unique,String seq,int cmdCode){
		// ---------------- 返却処理----------------------------
		// ファイル書き込み
		File p_file = null;
		// Makes up to three attempts to fetch the response file named by fileInfo. The return
		// value is the outcome of the last transfer, so true means that attempt's TFTP get
		// succeeded, whether or not its file held data.
		boolean ret = false;

		for (int i = 0; i < putRetry; i++) {
			
			// --- ファイル情報(RmtRsp系)獲得
			String[] filePath = fileInfo(unique,seq,cmdCode);

			String path = filePath[0];
			String name = filePath[3];

			// ---- ファイル作成
			p_file = new File(path + name);
			try {
				p_file.createNewFile();
			} catch (IOException e) {
				System.out.println(e);
			}
			
			//受信したファイルをファイルに書き込むための出力先File
			FileOutputStream fos = null;

			// If opening fails, fos stays null and is still passed to tftpConnect.
			try {
				fos = mContext.openFileOutput(name, Context.MODE_PRIVATE);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			
			// "-r" asks for the response name as both the remote and the local name.
			String[] param = {"-r", serverAddress, name, name};
			mGetTftpFileSample =new GetTftpFileSample(param);
			ret = mGetTftpFileSample.tftpConnect(fos);
			if (ret){
			// 受信データ取得
				FileInputStream fis = null;
				try {
					//受信したファイルを読み込むための入力先File
					fis = mContext.openFileInput(name);
					// The whole received file is read in one call sized by available(). Then 10
					// bytes are skipped and 2 read into temp, 12 in all; readRcvFileRetString
					// skips 14 more, so decoding starts at byte 26, the offset remoteExecCmdRet
					// reads its result code from.
					byte[] ary = new byte[fis.available()];
					fis.read(ary);
					ByteArrayInputStream bis = new ByteArrayInputStream(ary);
							
					byte[] temp = new byte[2];
					Log.d("リモートパネル取得結果:",asHex(ary));
						
					// An empty file does not end the loop: the attempt is counted, the file
					// deleted, and the next attempt starts after 500 ms. A non-empty file is
					// parsed once and the loop stops.
					if (ary.length > 0) {
						bis.skip(10);
						bis.read(temp, 0, 2);
						Log.d("★★★ファイル内容:",readRcvFileRetString(cmdCode,bis));
						break;
					}
				} catch (FileNotFoundException e) {
					ret = false;
				} catch (IOException e) {
					ret = false;
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
						}
					}
				}
			}


	        try
	        {
	        	// The response file is deleted between attempts; a break skips this, so the check
	        	// after the loop deletes the last one.
	        	p_file.delete();
		        Thread.sleep(500);
	        }
	        catch(InterruptedException e)
	        {

	        }
		}// <-- for loop

		if(p_file != null){
			p_file.delete();
		}
		return ret;
	}
	
	/**
	 * 
	 * リモートコマンド実行<br>
	 * 
	 *
	 * @param cmdCode
	 * @param serverAddress
	 * @param strURI
	 * @param cmdCodes
	 * @return int
	 */   	@SuppressLint("WorldReadableFiles")
	public int remoteExecCmd( int cmdCode, String serverAddress, String strURI, String[] cmdCodes ){
		Log.d("リモートコマンド実行:",String.valueOf(cmdCode) + "," + strURI);
		if(cmdCodes!=null){
			for(int i=0;i<cmdCodes.length;i++){
				Log.d("リモートコマンド実行（引数）:",cmdCodes[i]);
			}
		}
		// sequenceとuniqueを作成
		String unique = getUnique(mContext);
		String seq = getSeq(mContext);
	
		// ---------------- 送信＆INQUIRE-----------------------
		int ii = 0;
		int ret = -1;
		boolean putR = false;
		
	// resultの値を3秒ごとに３回確認する
		putR = putTftpFile(mContext,serverAddress,unique,seq,cmdCode,cmdCodes);
		// Same send-and-check loop as remotePanelRead, except that the command arguments go into
		// the request and a flag of 1 without a successful send waits 3 s per pass. The return
		// value is the code from remoteExecCmdRet, or −1 when the send fails or three waits pass.
		while (true) {
			SharedPreferences preferences = mContext.getSharedPreferences("put", Context.MODE_PRIVATE); 
			int getR = preferences.getInt("resultFlg", 0);
			if(putR&&getR==1){
				ret = remoteExecCmdRet(serverAddress,unique,seq,cmdCode);
				return ret;
			}else if(getR==1){
				try {
					Thread.sleep(3000);
					ii++;
				} catch (InterruptedException e) {
				}				
			}else if(!putR&&getR==0){
				System.err.println("remoteExecCmd failed.");
				break;
			}
				
			if(ii>=3){
				break;
			}
		}		

		return ret;
	}
	
	@SuppressLint("WorldReadableFiles")
	public int remoteExecCmd_Demo( int cmdCode, String serverAddress, String strURI, String[] cmdCodes ){
		Log.d("リモートコマンド実行（デモモード）:",String.valueOf(cmdCode) + "," + strURI);
		// Sets the same resultFlg of 1 that a successful send leaves, waits 1 s and reports 1, a
		// positive code that getRemoteMsg maps to the command's success message.
		Editor editor = mContext.getSharedPreferences("put", Context.MODE_PRIVATE).edit(); 
		editor.clear().commit(); //前回のresult情報を削除
		editor.putInt("resultFlg", 1);
		editor.commit();
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		return 1;


	}

	/**
	 * 
	 * リモートコマンド実行結果の受信<br>
	 * 
	 *
	 * @param serverAddress
	 * @param unique 
	 * @param seq 
	 * @param cmdCode
	 * @return int
	 */   
	@SuppressLint("WorldWriteableFiles")
	public int remoteExecCmdRet(String serverAddress,String unique,String seq,int cmdCode){
		// ---------------- 返却処理----------------------------
		// ファイル書き込み
		File p_file = null;
		// Returns the signed 2-byte result code at byte 26 of the reply. A non-zero code ends the
		// loop; a zero code, or a failed or empty transfer, retries, for up to three attempts. The
		// result is the last code read, 0 if every code read was zero, or −1 if nothing was read.
		int ret = -1;

		for (int i = 0; i < putRetry; i++) {
			
			// --- ファイル情報(RmtRsp系)獲得
			String[] filePath = fileInfo(unique,seq,cmdCode);

			String path = filePath[0];
			String name = filePath[3];

			// ---- ファイル作成
			p_file = new File(path + name);
			try {
				p_file.createNewFile();
			} catch (IOException e) {
				System.out.println(e);
			}
			
			//受信したファイルをファイルに書き込むための出力先File
			FileOutputStream fos = null;

			try {
				fos = mContext.openFileOutput(name, Context.MODE_PRIVATE);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			
			String[] param = {"-r", serverAddress, name, name};
			mGetTftpFileSample =new GetTftpFileSample(param);
			boolean tftpRet = mGetTftpFileSample.tftpConnect(fos);
			if (tftpRet){
			// 受信データ取得
				FileInputStream fis = null;
				try {
					//受信したファイルを読み込むための入力先File
					fis = mContext.openFileInput(name);
					byte[] ary = new byte[fis.available()];
					fis.read(ary);
					ByteArrayInputStream bis = new ByteArrayInputStream(ary);
							
					byte[] temp = new byte[2];
					Log.d("リモートパネル実行結果:",asHex(ary));
						
					if (ary.length > 0) {									
						//処理結果
						bis.skip(26);
						bis.read(temp, 0, 2);								
						// Decoded with the 16-bit sign rule, so bytes ff f6 give −10 and ff ff
						// give −1.
						int ret1 = (int) byteToLong(temp);
						ret = ret1;

						Log.d("リモートコマンド実行結果コード",String.valueOf(ret1));
						if(ret1!=0){
							break;
						}
					}
				} catch (IOException e) {
					// An IOException, a missing file included, stops all attempts and returns
					// whatever code was read before.
					break;
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
						}
					}
				}
			}

			//データを受信できなかった場合のリトライ
	        try
	        {
	        	p_file.delete();
	        	//本体初期化の場合は待ち時間を多めにする。
	        	if(cmdCode == INIT_W){
		        	// INIT_W waits 1 s between attempts instead of 500 ms.
		        	Thread.sleep(1000);
	        	}else{
		        	Thread.sleep(500);     		
	        	}
	        }
	        catch(InterruptedException e)
	        {

	        }
		}// <-- for loop

		if(p_file != null){
			p_file.delete();
		}
		return ret;
	}

	/**
	 * Writes two lowercase hex digits per byte, zero-padded, e.g. {0x0A, 0xFF} gives "0aff"; used
	 * here only to log received replies.
	 */
	public String asHex (byte buf[]) {
	    StringBuffer strBuf = new StringBuffer(buf.length * 2);
	    int i;

	    for (i = 0; i < buf.length; i++) {
	        int data = buf[i] & 0xFF;
	        if (data < 0x10)
	            strBuf.append("0");
	        strBuf.append(Integer.toHexString(data));
	    }
	    return strBuf.toString();
	}
	
	/**
	 * 
	 * コマンドと戻り値からメッセージを返す<br>
	 * 
	 *
	 * @param cmdCode
	 * @param getRet 
	 * @param sleepFlg 
	 * @return String
	 */   
	@SuppressLint("WorldReadableFiles")
	public String getRemoteMsg(int cmdCode,int getRet,int sleepFlg){
		// Needs mContext for the resources. A positive getRet selects a success message by
		// cmdCode, with r_msg_4 for unlisted codes; negative codes select error strings, most with
		// the code appended in parentheses.
		String retStr = "";
		Resources res = mContext.getResources();
		if( getRet > 0 ){
			if(cmdCode==1001){
				retStr = res.getString(R.string.r_msg_5);
			} else if(cmdCode==1002){
				retStr = res.getString(R.string.r_msg_6);
			} else if(cmdCode==2001){
				retStr = res.getString(R.string.r_msg_7);
			} else if(cmdCode==2002){
				retStr = res.getString(R.string.r_msg_25);
			} else if(cmdCode==2003){
				retStr = res.getString(R.string.r_msg_64);
			} else if(cmdCode==2005){
				retStr = res.getString(R.string.r_msg_8);
			} else if (cmdCode == 2010) {
				retStr = res.getString(R.string.r_msg_9);
			} else if(cmdCode == 2015) {
				retStr = res.getString(R.string.r_msg_10);
			} else if (cmdCode == 2110	
					|| cmdCode == 2325	
					) {
				retStr = res.getString(R.string.r_msg_13);
			} else if (cmdCode == 2115	
					|| cmdCode == 2326	
					) {
				retStr = res.getString(R.string.r_msg_14);
			} else if (cmdCode == 2101	
					|| cmdCode == 2323	
					) {
				retStr = res.getString(R.string.r_msg_11);
			} else if (cmdCode == 2105		
					|| cmdCode == 2324	
					) {
				retStr = res.getString(R.string.r_msg_12);
			} else if( cmdCode == 2345){
				retStr = res.getString(R.string.r_msg_67);
			} else if( cmdCode == 2400
					|| cmdCode == 2402
					|| cmdCode == 2403
					){
				retStr = res.getString(R.string.r_msg_59);
			} else if( cmdCode == INIT_W	//本体初期化 
					){
				retStr = res.getString(R.string.r_msg_15);
			} else if( cmdCode == 2320){
				retStr = res.getString(R.string.r_msg_41);
			} else if( cmdCode == 2321){
				retStr = res.getString(R.string.r_msg_42);
			} else if( cmdCode == 2322){
				retStr = res.getString(R.string.r_msg_43);
			} else if( cmdCode == 2329){
				retStr = res.getString(R.string.r_msg_55);
			} else if( cmdCode == 2330){
				retStr = res.getString(R.string.r_msg_57);
			} else if( cmdCode == 2327){
				retStr = res.getString(R.string.r_msg_51);
			} else if( cmdCode == 2328){
				retStr = res.getString(R.string.r_msg_53);
			} else if( cmdCode == 2120){
				retStr = res.getString(R.string.r_msg_47);
			} else if( cmdCode == 2020){
				retStr = res.getString(R.string.r_msg_63);
			}else {
				retStr = res.getString(R.string.r_msg_4);
			}
		}else if( getRet == -1 ){
			retStr = res.getString(R.string.r_msg_29) + "(" + getRet + ")";
			return retStr;

		} else if( getRet == -2 || getRet == -3 || getRet == -4){
			retStr = res.getString(R.string.r_msg_21) + "(" + getRet + ")";
				
		} else if( getRet == -10){
			// For cmdCode 1002, codes −10 to −13 return the same r_msg_6 string as a positive
			// result.
			if(cmdCode==1002){
				retStr = res.getString(R.string.r_msg_6);
			} else {
				retStr = res.getString(R.string.r_msg_30) + "(" + getRet + ")";
			}
		} else if( getRet == -11){	
			if(cmdCode==1002){
				retStr = res.getString(R.string.r_msg_6);
			} else {
			retStr = res.getString(R.string.r_msg_31) + "(" + getRet + ")";
			}
		} else if( getRet == -12){
			if(cmdCode==1002){
				retStr = res.getString(R.string.r_msg_6);
			} else {
				// With code −12, a sleepFlg of 0 appends r_msg_62 after the code.
				if(sleepFlg == 0){
					retStr = res.getString(R.string.r_msg_32) + "(" + getRet + ")" + res.getString(R.string.r_msg_62);
				}else{
					retStr = res.getString(R.string.r_msg_32) + "(" + getRet + ")";
				}
			}

		} else if( getRet == -13){
			if(cmdCode==1002){
				retStr = res.getString(R.string.r_msg_6);
			} else {
				retStr = res.getString(R.string.r_msg_33) + "(" + getRet + ")";
			}			

		} else if(getRet == -20){
			retStr = res.getString(R.string.r_msg_26) + "(" + getRet + ")";
			
		} else if(getRet == -21){
			retStr = res.getString(R.string.r_msg_34) + "(" + getRet + ")";
			
		} else if(getRet == -22){
			retStr = res.getString(R.string.r_msg_24) + "(" + getRet + ")";
			
		} else if(getRet == -995){
			// Codes −995 to −999 return their strings without the code appended.
			retStr = res.getString(R.string.r_msg_34);
			
		} else if(getRet == -996){
			retStr = res.getString(R.string.r_msg_36);
			
		} else if(getRet == -997){
			retStr = res.getString(R.string.r_msg_37);
			
		} else if(getRet == -998){
			retStr = res.getString(R.string.r_msg_28);
			
		} else if(getRet == -999){
			retStr = res.getString(R.string.r_msg_27);
			
		} else {
			// Zero and any unlisted negative code get the same r_msg_29 text as −1, with the code
			// appended.
			retStr = res.getString(R.string.r_msg_29) + "(" + getRet + ")";
		}
		
		return retStr;
	}	
	
}
