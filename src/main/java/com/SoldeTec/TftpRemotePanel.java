/*
 * Builds request payloads for a remote-panel protocol as hexadecimal text and returns them as
 * bytes. createPutFile compares the integer commandKind with the constants below and picks one of
 * several layouts: panel enable/disable, a single write record whose address and values depend on
 * the kind and on numbers parsed from addInfo, fixed read requests, and per-model bulk reads that
 * stack many read records. Each layout opens with four lead bytes, the caller's stereoVal hex and
 * eight zero bytes, and its records follow. asByteArray turns the finished text into bytes two
 * digits at a time, and asHex does the reverse. The methods read no fields, so calls do not depend
 * on each other.
 */
package com.SoldeTec;

import android.util.Log;

//========================================================
//処理名 ¦ TFTPリモートパネル
//機能   ¦ TFTPリモートパネルなコマンド文字列の成形
//========================================================
public class TftpRemotePanel {
	//remoteパネルコマンド文字列
	static final int REMOTE_START					= 1001;
	/**
	 * Selector values for commandKind. createPutFile only compares them with == and puts them in
	 * the Log tag, never in the payload. Each one needs to stay distinct, but its number is not
	 * sent.
	 */
	static final int REMOTE_END						= 1002;
	/**
	 * The six test-pattern kinds share the 03000000 address word and differ only in a selector
	 * value from 1 to 6 appended after it. The selector does not follow the constant's number:
	 * TEST_DRAW_MODE sends 2 and TEST_DRAW_NOZZLE_B sends 6.
	 */
	static final int TEST_DRAW_NOZZLE				= 2001;
	static final int TEST_DRAW_NOZZLE_B				= 2003;
	static final int TEST_DRAW_MODE					= 2002;
	static final int TEST_DRAW_SET					= 2005;
	static final int TEST_DRAW_PALETTE				= 2010;
	static final int TEST_DRAW_MAINTE				= 2015;
	/**
	 * PAPER_CUT_W builds a two-value record with cut type and cut timing from addInfo[0] and
	 * addInfo[1]. PRINT_CANCEL is the one write kind whose record carries no value at all.
	 */
	static final int PAPER_CUT_W					= 2119;
	static final int PRINT_CANCEL					= 2120;
	/**
	 * The four older cleaning kinds all write to the 03000010 word with one selector value from 1
	 * to 4. Their V3 counterparts below reuse that word but send a caller value plus a zero in a
	 * two-value record.
	 */
	static final int CLEANING_SMALL					= 2101;
	static final int CLEANING_NORMAL				= 2105;
	static final int CLEANING_STRONG				= 2110;
	static final int CLEANING_SMALL_FILLER			= 2115;
	/**
	 * Each setting kind from here on writes exactly one value, addInfo[0], to its own address
	 * word, except MEDIA_WIDTH_W, which sends that value plus a zero word. SLEEP_MODE_S_W and
	 * SLEEP_MODE_E_W map to the same word and branch, so for equal addInfo they yield identical
	 * bytes.
	 */
	static final int TIMER_SET_W					= 2202;
	static final int PREFEED_W						= 2201;
	static final int SLEEP_MODE_S_W					= 2203;
	static final int SLEEP_MODE_E_W					= 2204;
	static final int SIDE_MARGIN_W					= 2205;
	static final int WAITHEAT_W						= 2206;
	static final int OVERWRITE_CNT_W				= 2207;
	static final int OVERWRITE_WAIT_W				= 2208;
	static final int MEDIA_DETECT_W					= 2209;
	static final int MEDIA_WIDTH_W					= 2210;
	static final int SLEEP_AUTO_TIMER_W				= 2211;
	static final int STICK_CHECK_W					= 2212;
	static final int HEAD_TRAVEL_W					= 2213;
	static final int OBLIQUE_CHECK_W				= 2214;
	static final int EXHAUST_FAN_W					= 2215;
	static final int HEADER_DUMP_W					= 2216;
	static final int PREFEED_AMOUNT_W				= 2217;
	static final int SINGLE_HEAD_W					= 2218;
	static final int HEATER_CTR_W					= 2219;
	static final int LOW_SPEED_W					= 2220;
	static final int TOP_EDGE_W						= 2221;
	static final int END_EDGE_W						= 2222;
	static final int MULTI_LAYER_W					= 2223;
	static final int WHITE_MAINTENANCE_W			= 2224;
	static final int SHOW_EDGES						= 2225;
	static final int START_FEED						= 2226;
	static final int HEATER_AUTO_OFF_W				= 2227;
	static final int OBSTACLE_DETECTION_W			= 2228;
	static final int DETAILED_SET_W					= 2229;
	/**
	 * The kinds in this group also send addInfo[0] as one value. INIT_W is the only one here whose
	 * address word starts with 03 rather than 01.
	 */
	static final int PLATEN_HEATER_W				= 2305;
	static final int PRE_HEATER_W					= 2304;
	static final int PRINT_MODE_W					= 2302;
	static final int USER_TYPE_W					= 2301;
	static final int EFFECT_W						= 2303;
	static final int DRYER_W						= 2306;
	static final int VACUUM_FAN_W					= 2307;
	static final int FLASHING_W						= 2308;
	static final int RETURN_CNT_W					= 2309;
	static final int PEROER_OUT_PUT_W				= 2310;
	static final int INK_DRY_TIME_W					= 2311;
	static final int WAIT_TIME_W					= 2312;
	static final int DRAW_TIME_W					= 2313;
	static final int DRAW_BEFORE_W					= 2314;
	static final int ROLLED_PAPER_SET_W				= 2315;
	static final int ROLLED_PAPER_LEN_W				= 2316;
	static final int INIT_W							= 2317;
	static final int CUT_TYPE_W						= 2318;
	static final int CUT_PRESS_W					= 2319;
	/**
	 * Paper feed kinds send a zero word and then an amount. Backward negates addInfo[0] and
	 * forward sends it as is. Stop sends two zeros without reading addInfo.
	 */
	static final int PAPER_FEED_BACKWARD			= 2320;
	static final int PAPER_FEED_STOP				= 2321;
	static final int PAPER_FEED_FORWARD				= 2322;
	static final int HEAD_WASH_W					= 2328;
	static final int FULL_UP_W						= 2327;
	/**
	 * These five V3 cleaning kinds, together with FULL_UP_W and HEAD_WASH_W, all use the 03000010
	 * word and send addInfo[0] followed by a zero word. For these seven the kind changes the bytes
	 * only through that caller value.
	 */
	static final int CLEANING_SMALL_V3				= 2323;
	static final int CLEANING_NORMAL_V3				= 2324;
	static final int CLEANING_STRONG_V3				= 2325;
	static final int CLEANING_SMALL_FILLER_V3		= 2326;
	static final int CLEANING_INIT_FILLER_V3		= 2345;
	/**
	 * CR maintenance start and cancel differ only in their first value: 1 for start and 0 for
	 * cancel. Neither reads addInfo.
	 */
	static final int CR_MAINTE_START_W				= 2329;
	static final int CR_MAINTE_CANCEL_W				= 2330;
	/**
	 * The two adjust settings build three-value records at 01000400, and the three pattern kinds
	 * build two-value records at 030003F0. The first value is 1 for the default kinds, 2 for the
	 * fine kinds and 0 for confirm.
	 */
	static final int DEFAULT_ADJUST_SETTING			= 2401;
	static final int FINE_ADJUST_SETTING			= 2404;
	static final int DEFAULT_ADJUST_PATTERN			= 2400;
	static final int CONFIRM_ADJUST					= 2402;
	static final int FINE_ADJUST_PATTERN			= 2403;
	/**
	 * The three cleaning-mode kinds go through the same address word and the same single-value
	 * branch, so only addInfo[0] separates them in the output.
	 */
	static final int CLEANING_MODE_0_W				= 2331;
	static final int CLEANING_MODE_1_W				= 2332;
	static final int CLEANING_MODE_2_W				= 2333;
	/**
	 * RESET_WASTE_INK is listed with the cleaning kinds in the selection test but is encoded like
	 * a setting: one addInfo[0] value at 01000140.
	 */
	static final int RESET_WASTE_INK				= 2020;
	/**
	 * The layer kinds share the 01000265 word and are told apart by a layer number from 1 to 4
	 * sent before addInfo[0]. METALLIC gets 4 although its constant is out of sequence with the
	 * other three.
	 */
	static final int EACH_LAYER_COLOR_W				= 2335;
	static final int EACH_LAYER_WHITE_W				= 2336;
	static final int EACH_LAYER_VARNISH_W			= 2337;
	static final int EACH_LAYER_METALLIC_W			= 2342;
	static final int SCANS							= 2338;
	static final int POST_CURE						= 2339;
	static final int PAGE_GAP						= 2340;
	static final int FAN_MODE						= 2341;
	static final int PRINT_STOP_W					= 2343;
	static final int POWER_ON_W						= 2344;
	/**
	 * ALERT_BUZZER_W is encoded like the settings: one addInfo[0] value at 01000670.
	 */
	static final int ALERT_BUZZER_W					= 2500;
	/**
	 * RJ900_ALL builds a fixed bulk read of sixteen records and ignores addInfo.
	 */
	static final int RJ900_ALL						= 3000;
	/**
	 * Fixed read requests: each builds a constant string around stereoVal and ignores addInfo.
	 * FULL_UP_STATUS_R and HEAD_WASH_STATUS_R produce identical bytes.
	 */
	static final int SLEEP_MODE_R					= 3304;
	static final int SLEEP_MODE_628X_R				= 3305;
	static final int FULL_UP_STATUS_R				= 3317;
	static final int HEAD_WASH_STATUS_R				= 3318;
	static final int CR_MAINTE_R					= 3319;
	/**
	 * Per-model bulk reads. An _ALL_1 kind draws records from a 32-entry address table, and an
	 * _ALL_2 kind draws from a 15-entry table plus extra records. There is one _ALL_1 kind for
	 * 628/628X but separate VJ628_ALL_2 and VJ628X_ALL_2 kinds, and VJ1628X_ALL_2 has no _1
	 * counterpart.
	 */
	static final int VJ1638X_ALL_1					= 4000;
	static final int VJ1638X_ALL_2					= 4001;
	static final int VJ1638WX_ALL_1					= 4002;
	static final int VJ1638WX_ALL_2					= 4003;
	static final int VJ1624_ALL_1					= 4004;
	static final int VJ1624_ALL_2					= 4005;
	static final int VJ1324_ALL_1					= 4006;
	static final int VJ1324_ALL_2					= 4007;
	static final int VJ1624W_ALL_1					= 4008;
	static final int VJ1624W_ALL_2					= 4009;
	static final int VJ1638_ALL_1					= 4010;
	static final int VJ1638_ALL_2					= 4011;
	static final int VJ2638_ALL_1					= 4012;
	static final int VJ2638_ALL_2					= 4013;
	static final int VJ1638W_ALL_1					= 4014;
	static final int VJ1638W_ALL_2					= 4015;
	static final int VJ628_628X_ALL_1				= 4016;
	static final int VJ628_ALL_2					= 4017;
	static final int VJ426_ALL_1					= 4018;
	static final int VJ426_ALL_2					= 4019;
	static final int VJ1938TX_ALL_1					= 4020;
	static final int VJ628X_ALL_2					= 4021;
	static final int VJ1638UH_ALL_1					= 4022;
	static final int VJ1938TX_ALL_2					= 4025;
	static final int VJ628MP_ALL_1					= 4024;
	static final int VJ1628X_ALL_2					= 4023;
	static final int VJ626_ALL_1					= 4028;
	static final int VJ628MP_ALL_2					= 4029;
	static final int VJ1638UR_ALL_1					= 4030;
	static final int VJ1638UH_ALL_2					= 4027;
	static final int VJ1638UR_ALL_2					= 4035;
	static final int VJ1948WX_ALL_1					= 4026;
	static final int VJ626_ALL_2					= 4033;
	static final int VJ1948WX_ALL_2					= 4031;
	/**
	 * REMOTE_VER_R builds a single fixed read whose address word is 02999999.
	 */
	static final int REMOTE_VER_R					= 9999;

	static String[] updateInfo;
	//=================================================================
	//処理:コマンド文字列作成メソッド
	//引数:コマンドの種類、付随情報
	//=================================================================
	public byte[] createPutFile(String stereoVal, int commandKind,String[] addInfo){
		// Returns the payload for commandKind, or null when no block below recognises it. The
		// blocks are separate if statements, not an else chain: the first sets the string to null
		// for every kind but start and end, and a later block overwrites it. VJ628X_ALL_2 and
		// VJ628MP_ALL_2 are the only kinds handled by two blocks, the second appending to the
		// first. addInfo must hold decimal integers in the slots the kind reads. stereoVal must be
		// hex with an even digit count, or asByteArray throws or misaligns every later byte.
		String commandString;

		//コマンド文字列作成(リモートパネル開始・終了コマンド)
		if((commandKind == REMOTE_START)||(commandKind == REMOTE_END)){
			// Lead bytes 0001 followed by 0x20 (32) for start or 0x1c (28) for end. With an
			// 8-digit stereoVal these equal the bytes this branch appends: 16 header bytes plus a
			// 16-byte record for start, or a 12-byte record for end.
			commandString = "00" + "01"+ "00"; //OPCODE+RID+開始位置nnnn
			commandString += (commandKind == REMOTE_START)?Integer.toHexString(0x20):Integer.toHexString(0x1c); //データ長( DV0+DV1 )
			commandString += stereoVal;                               //ステレオ値
			// Eight zero bytes end the header. The ninth is the high byte of the record length,
			// which the next line completes as 0x10 for start or 0x0c for end.
			commandString += "00" + "00"+ "00"+ "00"+ "00"+ "00"+ "00"+ "00"+ "00";
			commandString += (commandKind == REMOTE_START)?Integer.toHexString(0x10):"0c";    //DV0=コマンドを受け取るキューの名称の文字列長
			// A zero byte, then 01 for start or 00 for end. At the same position the write block
			// puts a byte that grows by one for each 4-byte value its record carries.
			commandString += "00";
			//DV1=コマンドを受け取るキューの名称
			if(commandKind == REMOTE_START){
				commandString += "01";//リモートパネル有効化
			}
			else{
				commandString += "00";//リモートパネル無効化
			}
			// With the byte chosen next, this forms the 4-byte word 00000000 for start or 00000001
			// for end, and a zero word follows.
			commandString += "00" + "00" + "00";
			if(commandKind == REMOTE_START){
				commandString += "00";
			}
			else{
				commandString += "01";
			}
			commandString += "00" + "00" + "00" + "00";
			// Only start adds this last zero word, which makes its record 16 bytes against end's
			// 12.
			if(commandKind == REMOTE_START){
				commandString += "00" + "00"+ "00" + "00";
			}
			// Logged under a tag that includes the numeric commandKind; every other block logs the
			// same way once its string is built.
			Log.d("コマンド文字列(" + String.valueOf(commandKind) + ")", commandString);
		}
		else{
			// Every other kind starts from null here. A later block must assign a fresh string, or
			// the method returns null.
			commandString = null;
		}

		// The kinds in this test share one write-record layout. A kind added here also needs a
		// branch in the address chain and in the value chain below, plus a record length and value
		// count that match what those branches append.
		if((commandKind == TEST_DRAW_NOZZLE)||(commandKind == TEST_DRAW_NOZZLE_B)||(commandKind == TEST_DRAW_SET)||(commandKind == TEST_DRAW_PALETTE)||(commandKind == TEST_DRAW_MAINTE)||(commandKind == TEST_DRAW_MODE)||//通常円形テストデータ印刷
				(commandKind == PAPER_CUT_W) ||(commandKind == PRINT_CANCEL) || //カット・印刷キャンセル
				(commandKind == CLEANING_SMALL)||(commandKind == CLEANING_NORMAL)||(commandKind == CLEANING_STRONG)||(commandKind == CLEANING_SMALL_FILLER)||(commandKind == RESET_WASTE_INK)||//クリーニング
				(commandKind == PREFEED_W)||(commandKind == TIMER_SET_W)||(commandKind == SLEEP_MODE_S_W)||(commandKind == SLEEP_MODE_E_W)||(commandKind == SIDE_MARGIN_W)||(commandKind == WAITHEAT_W)||(commandKind == OVERWRITE_CNT_W)||(commandKind == OVERWRITE_WAIT_W)||(commandKind == MEDIA_DETECT_W)||(commandKind == MEDIA_WIDTH_W)||(commandKind == SLEEP_AUTO_TIMER_W)||(commandKind == STICK_CHECK_W)||(commandKind == HEAD_TRAVEL_W)||(commandKind == OBLIQUE_CHECK_W)||(commandKind == EXHAUST_FAN_W)||(commandKind == HEADER_DUMP_W)||(commandKind == PREFEED_AMOUNT_W)||(commandKind == SINGLE_HEAD_W)||(commandKind == HEATER_CTR_W)||//各種設定
				(commandKind == USER_TYPE_W)||(commandKind == PRINT_MODE_W)||(commandKind == EFFECT_W)||(commandKind == PRE_HEATER_W)||(commandKind == PLATEN_HEATER_W)||(commandKind == DRYER_W)||(commandKind == VACUUM_FAN_W)||(commandKind == FLASHING_W)||(commandKind == RETURN_CNT_W)||(commandKind == PEROER_OUT_PUT_W)||(commandKind == INK_DRY_TIME_W)||(commandKind == WAIT_TIME_W)||(commandKind == DRAW_TIME_W)||(commandKind == DRAW_BEFORE_W)||(commandKind == ROLLED_PAPER_SET_W)||(commandKind == ROLLED_PAPER_LEN_W)||(commandKind == INIT_W)||(commandKind == CUT_TYPE_W)||(commandKind == CUT_PRESS_W)||(commandKind == CLEANING_SMALL_V3)||(commandKind == CLEANING_NORMAL_V3)||(commandKind == CLEANING_STRONG_V3)||(commandKind == CLEANING_SMALL_FILLER_V3)||(commandKind == CLEANING_INIT_FILLER_V3)||(commandKind == FULL_UP_W)||(commandKind == HEAD_WASH_W)||(commandKind == PAPER_FEED_BACKWARD)||(commandKind == PAPER_FEED_STOP)||(commandKind == PAPER_FEED_FORWARD)||(commandKind == CR_MAINTE_START_W)||(commandKind == CR_MAINTE_CANCEL_W)||(commandKind == DEFAULT_ADJUST_SETTING)||(commandKind == FINE_ADJUST_SETTING)||(commandKind == DEFAULT_ADJUST_PATTERN)||(commandKind == CONFIRM_ADJUST)||(commandKind == FINE_ADJUST_PATTERN)||(commandKind == CLEANING_MODE_0_W)||(commandKind == CLEANING_MODE_1_W)||(commandKind == CLEANING_MODE_2_W)||//清掃モード設定
				(commandKind == LOW_SPEED_W)||(commandKind == TOP_EDGE_W)||(commandKind == END_EDGE_W)||(commandKind == MULTI_LAYER_W)||(commandKind == WHITE_MAINTENANCE_W)||(commandKind == EACH_LAYER_COLOR_W)||(commandKind == EACH_LAYER_WHITE_W)||(commandKind == EACH_LAYER_VARNISH_W)||(commandKind == EACH_LAYER_METALLIC_W)||//各層設定
				(commandKind == SHOW_EDGES)||(commandKind == SCANS)||(commandKind == POST_CURE)||(commandKind == PAGE_GAP)||(commandKind == FAN_MODE)||//各種機能
				(commandKind == START_FEED)||(commandKind == SLEEP_AUTO_TIMER_W)||(commandKind == PRINT_STOP_W)||(commandKind == POWER_ON_W)||
				(commandKind == HEATER_AUTO_OFF_W)||(commandKind == OBSTACLE_DETECTION_W)||(commandKind == DETAILED_SET_W)//詳細設定
				||(commandKind == ALERT_BUZZER_W)
			){
			//キュー名称が長いコマンド
			boolean isLongQueue = (commandKind == PAPER_CUT_W)||(commandKind == MEDIA_WIDTH_W)||(commandKind == CLEANING_SMALL_V3)||(commandKind == CLEANING_NORMAL_V3)||(commandKind == CLEANING_STRONG_V3)||(commandKind == CLEANING_SMALL_FILLER_V3)||(commandKind == CLEANING_INIT_FILLER_V3)||(commandKind == FULL_UP_W)||(commandKind == HEAD_WASH_W)||(commandKind == PAPER_FEED_BACKWARD)||(commandKind == PAPER_FEED_STOP)||(commandKind == PAPER_FEED_FORWARD)||(commandKind == CR_MAINTE_START_W) ||(commandKind == CR_MAINTE_CANCEL_W)||(commandKind == DEFAULT_ADJUST_PATTERN)||(commandKind == CONFIRM_ADJUST)||(commandKind == FINE_ADJUST_PATTERN)||(commandKind == EACH_LAYER_COLOR_W)||(commandKind == EACH_LAYER_WHITE_W)||(commandKind == EACH_LAYER_VARNISH_W)||(commandKind == EACH_LAYER_METALLIC_W);
			// Same 00 01 00 lead bytes as start and end. The length byte and record length chosen
			// next depend on how many 4-byte values the record carries.
			commandString = "00" + "01"+ "00";
			//OPCODE+RID+開始位置nnnn
			commandString += isLongQueue?
					Integer.toHexString(0x24):((commandKind == PRINT_CANCEL)?Integer.toHexString(0x1c):(((commandKind == DEFAULT_ADJUST_SETTING))||(commandKind == FINE_ADJUST_SETTING))?Integer.toHexString(0x28):Integer.toHexString(0x20));                                     //データ長(DV0+DV1=)
			commandString += stereoVal;                               //ステレオ値
			commandString += "00" + "00"+ "00"+ "00"+ "00"+ "00"+ "00"+ "00"+ "00";
			// Record length is 12 bytes of fixed fields plus 4 per value: 0x14 for two values,
			// 0x0c for none, 0x18 for three and 0x10 for one. The uppercase "0C" is harmless
			// because asByteArray parses either case.
			commandString += isLongQueue?Integer.toHexString(0x14):((commandKind == PRINT_CANCEL)?"0C":((commandKind == DEFAULT_ADJUST_SETTING)||((commandKind == FINE_ADJUST_SETTING))?Integer.toHexString(0x18):Integer.toHexString(0x10)));//DV0=コマンドを受け取るキューの名称の文字列長
			commandString += "00";
			//DV1=コマンドを受け取るキューの名称
			if(isLongQueue){
				// Value-count byte: 02 for the isLongQueue kinds, 00 for cancel, 03 for the two
				// adjust settings and 01 otherwise, in step with the record length above.
				commandString += "02";
			}
			else if(commandKind == PRINT_CANCEL){
				commandString += "00";
			}
			else if((commandKind == DEFAULT_ADJUST_SETTING)||(commandKind == FINE_ADJUST_SETTING)){
				commandString += "03";
			}
			else{
				commandString += "01";
			}
			// Address word for the record. Its first byte is 03 or 01 and its last two bytes vary.
			// Several kinds share one word (test patterns, cleaning, paper feed, position adjust,
			// layers) and are told apart only by the values appended further down.
			if((commandKind == TEST_DRAW_NOZZLE)||(commandKind == TEST_DRAW_NOZZLE_B) || (commandKind == TEST_DRAW_SET)||(commandKind == TEST_DRAW_PALETTE)||(commandKind == TEST_DRAW_MAINTE)||(commandKind == TEST_DRAW_MODE)){
				commandString += "03000000"; //テストパターンのナンバーを選択
			}
			else if((commandKind == CLEANING_SMALL)||(commandKind == CLEANING_NORMAL)||(commandKind == CLEANING_STRONG)||(commandKind == CLEANING_SMALL_FILLER)){
				commandString += "03000010";//クリーニングモード
			}
			else if(commandKind == PAPER_CUT_W){
				commandString += "03000420";//用紙カット
			}
			else if(commandKind == PRINT_CANCEL){
				commandString += "03000911";//処理キャンセル
			}
			else if(commandKind == PREFEED_W){
				// These 01 words reappear as addresses in the bulk-read tables; for example
				// EFFECT_W's 0060 is entry 2 of the first VJ table.
				commandString += "010001C0";//ポンプならし
			}
			else if(commandKind == TIMER_SET_W){
				commandString += "01000330";//タイマー設定
			}
			else if((commandKind == SLEEP_MODE_S_W) ||(commandKind == SLEEP_MODE_E_W)){
				commandString += "030003B0"; //スリープモード
			}
			else if(commandKind == SIDE_MARGIN_W){
				commandString += "01000210"; //サイドマージン
			}
			else if(commandKind == WAITHEAT_W){
				commandString += "01000250"; //加温(再加温)時間
			}
			else if(commandKind == OVERWRITE_CNT_W){
				commandString += "01000260"; //上書き印刷回数
			}
			else if(commandKind == OVERWRITE_WAIT_W){
				commandString += "01000270"; //上書き間隔時間
			}
			else if(commandKind == MEDIA_DETECT_W){
				commandString += "01000220"; //メディア検出
			}
			else if(commandKind == MEDIA_WIDTH_W){
				commandString += "01000230"; //メディア幅
			}
			else if(commandKind == STICK_CHECK_W){
				commandString += "01000240"; //粘着チェック
			}
			else if(commandKind == HEAD_TRAVEL_W){
				commandString += "010001E0"; //ヘッド移動量
			}
			else if(commandKind == OBLIQUE_CHECK_W){
				commandString += "01000280"; //斜めチェック
			}
			else if(commandKind == EXHAUST_FAN_W){
				commandString += "01000310"; //排気ファン
			}
			else if(commandKind == HEADER_DUMP_W){
				commandString += "01000320"; //ヘッダダンプ
			}
			else if(commandKind == PREFEED_AMOUNT_W){
				commandString += "010001D0"; //ポンプならし吸引量
			}
			else if(commandKind == SINGLE_HEAD_W){
				commandString += "01000370"; //シングルヘッド
			}
			else if(commandKind == HEATER_CTR_W){
				commandString += "01000380"; //ヒーター制御
			}
			else if(commandKind == USER_TYPE_W){
				commandString += "01000000"; //モードタイプ
			}
			else if(commandKind == PRINT_MODE_W){
				commandString += "01000020"; //印刷パス
			}
			else if(commandKind == EFFECT_W){
				commandString += "01000060"; //エフェクト
			}
			else if(commandKind == PRE_HEATER_W){
				commandString += "010000E0"; //予熱ヒーター
			}
			else if(commandKind == PLATEN_HEATER_W){
				commandString += "010000F0"; //プラテンヒーター
			}
			else if(commandKind == DRYER_W){
				commandString += "01000100"; //乾燥ヒーター
			}
			else if(commandKind == VACUUM_FAN_W){
				commandString += "01000110"; //真空ファン
			}
			else if(commandKind == FLASHING_W){
				commandString += "010001F0"; //点滅実施
			}
			else if(commandKind == RETURN_CNT_W){
				commandString += "01000200"; //繰り返し回数
			}
			else if(commandKind == PEROER_OUT_PUT_W){
				commandString += "010000A0";
			}
			else if(commandKind == INK_DRY_TIME_W){
				commandString += "01000090"; //インク乾燥時間
			}
			else if(commandKind == WAIT_TIME_W){
				commandString += "01000290"; //待機時間
			}
			else if(commandKind == DRAW_TIME_W){
				commandString += "010002B0"; //描画時間
			}
			else if(commandKind == DRAW_BEFORE_W){
				commandString += "010002D0"; //描画事前時間
			}
			else if(commandKind == ROLLED_PAPER_SET_W){
				commandString += "010002F0"; //ロール紙設定
			}
			else if(commandKind == ROLLED_PAPER_LEN_W){
				commandString += "01000300"; //ロール紙残量
			}
			else if(commandKind == INIT_W){
				commandString += "03000020";
			}
			else if(commandKind == CUT_TYPE_W){
				commandString += "010000B0"; //カットタイプ
			}
			else if(commandKind == CUT_PRESS_W){
				commandString += "010003A0"; //カット押し量
			}
			else if((commandKind == CLEANING_SMALL_V3)||(commandKind == CLEANING_NORMAL_V3)||(commandKind == CLEANING_STRONG_V3)||(commandKind == CLEANING_SMALL_FILLER_V3)||(commandKind == CLEANING_INIT_FILLER_V3)||(commandKind == FULL_UP_W)||(commandKind == HEAD_WASH_W)){
				// The V3 cleaning kinds, FULL_UP_W and HEAD_WASH_W reuse the older cleaning word
				// 03000010. Being isLongQueue kinds, they carry two values.
				commandString += "03000010";//クリーニングモード(V3)
			}
			else if((commandKind == PAPER_FEED_BACKWARD)||(commandKind == PAPER_FEED_STOP)||(commandKind == PAPER_FEED_FORWARD)){
				commandString += "03000410";//ロール給紙巻取り装置
			}
			else if((commandKind == CR_MAINTE_START_W)||(commandKind == CR_MAINTE_CANCEL_W)){
				commandString += "03000430";//CRメンテナンス
			}
			else if((commandKind == FINE_ADJUST_SETTING)||(commandKind == DEFAULT_ADJUST_SETTING)){
				commandString += "01000400"; //印刷位置調整設定
			}
			else if((commandKind == CONFIRM_ADJUST)||(commandKind == DEFAULT_ADJUST_PATTERN)||(commandKind == FINE_ADJUST_PATTERN)){
				commandString += "030003F0"; //印刷位置調整パターン
			}
			else if((commandKind == CLEANING_MODE_0_W)||(commandKind == CLEANING_MODE_1_W)||(commandKind == CLEANING_MODE_2_W)){
				// The three cleaning-mode kinds all land here and in the single-value branch
				// below, so their bytes differ only by addInfo[0].
				commandString += "01000285"; //インク排出とクリーニングの組み合わせ設定
			}
			else if(commandKind == RESET_WASTE_INK){
				commandString += "01000140"; //廃インク容器リセット
			}
			else if(commandKind == LOW_SPEED_W){
				commandString += "01000580"; //低速印刷
			}
			else if(commandKind == TOP_EDGE_W){
				commandString += "010004A0"; //トップエッジ
			}
			else if(commandKind == END_EDGE_W){
				commandString += "010004B0"; //エンドエッジ
			}
			else if(commandKind == MULTI_LAYER_W){
				commandString += "01000540"; //多層設定
			}
			else if(commandKind == WHITE_MAINTENANCE_W){
				commandString += "01000590"; //ホワイトメンテナンス
			}
			else if((commandKind == EACH_LAYER_COLOR_W)||(commandKind == EACH_LAYER_WHITE_W)||(commandKind == EACH_LAYER_VARNISH_W)||(commandKind == EACH_LAYER_METALLIC_W)){
				// One word serves all four layer kinds; the layer number appended later tells them
				// apart.
				commandString += "01000265"; //各層処理有効化設定(印刷中設定)
			}
			else if(commandKind == SHOW_EDGES){
				commandString += "010005A0"; //エッジ出力
			}
			else if(commandKind == SCANS){
				commandString += "010005C0"; //スキャン設定
			}
			else if(commandKind == POST_CURE){
				commandString += "010005D0"; //ポストキュア
			}
			else if(commandKind == PAGE_GAP){
				commandString += "010005F0"; //ページギャップ
			}
			else if(commandKind == FAN_MODE){
				commandString += "01000115"; //ファンモード
			}
			else if(commandKind == START_FEED){
				commandString += "01000600";
			}
			else if(commandKind == SLEEP_AUTO_TIMER_W){
				commandString += "01000335";
			}
			else if(commandKind == PRINT_STOP_W){
				commandString += "01000303"; //印刷一時停止
			}
			else if(commandKind == HEATER_AUTO_OFF_W){
				commandString += "01000620"; //オートオフ
			}
			else if(commandKind == POWER_ON_W){
				commandString += "010004E0"; //電源ON
			}
			else if(commandKind == OBSTACLE_DETECTION_W){
				commandString += "01000640"; //障害物検知
			}
			else if(commandKind == DETAILED_SET_W){
				commandString += "01000660"; //詳細設定
			}
			else if(commandKind == ALERT_BUZZER_W){
				// Every kind admitted by the test above has a branch in this chain. A kind without
				// one would get no address word and a record shorter than its declared length.
				commandString += "01000670"; //アラートブザー
			}
			// Zero word between the address word and the values, added for every write kind,
			// including the value-less cancel.
			commandString += "00"+"00"+"00"+"00";

			if((commandKind == EACH_LAYER_COLOR_W)||(commandKind == EACH_LAYER_WHITE_W)||(commandKind == EACH_LAYER_VARNISH_W)||(commandKind == EACH_LAYER_METALLIC_W) ){
				// Layer number first, then the caller's value, giving the two values the 0x14
				// record declares.
				if(commandKind == EACH_LAYER_COLOR_W){  commandString += "00000001";}
				else if(commandKind == EACH_LAYER_WHITE_W){ commandString += "00000002";}
				else if(commandKind == EACH_LAYER_VARNISH_W){ commandString += "00000003";}
				else if(commandKind == EACH_LAYER_METALLIC_W){ commandString += "00000004";}
				//値の設定
				String shortZeroString= "0000000" + Integer.toHexString(Integer.parseInt(addInfo[0]));
				// Padding idiom used throughout: parse addInfo as decimal, format as hex, prefix
				// seven zeros and keep the last eight digits. For example "300" gives 12c, then
				// 000000012c, then 0000012c. A negative number formats as eight two's-complement
				// digits, so "-1" becomes ffffffff. Non-numeric text throws NumberFormatException,
				// and an addInfo that is too short throws ArrayIndexOutOfBoundsException.
				commandString += shortZeroString.substring(shortZeroString.length() -8) ;
			}
			else if((commandKind == TEST_DRAW_NOZZLE)||(commandKind == TEST_DRAW_NOZZLE_B) ||  (commandKind == TEST_DRAW_SET)||(commandKind == TEST_DRAW_PALETTE)||(commandKind == TEST_DRAW_MAINTE)||(commandKind == TEST_DRAW_MODE)){
				if(commandKind == TEST_DRAW_NOZZLE){
					// Selector per test pattern: 1 nozzle, 2 mode, 3 set, 4 palette, 5 mainte, 6
					// nozzle B. None of these kinds read addInfo.
					commandString += "00000001"; //形式種別+命令種別
				}
				else if (commandKind == TEST_DRAW_MODE){
					commandString += "00000002"; //形式種別+命令種別
				}
				else if (commandKind == TEST_DRAW_SET){
					commandString += "00000003"; //形式種別+命令種別
				}
				else if (commandKind == TEST_DRAW_PALETTE){
					commandString += "00000004"; //形式種別+命令種別
				}
				else if (commandKind == TEST_DRAW_MAINTE){
					commandString += "00000005"; //形式種別+命令種別
				}
				else if(commandKind == TEST_DRAW_NOZZLE_B){
					commandString += "00000006"; //形式種別+命令種別
				}
			}
			else if((commandKind == CLEANING_SMALL)||(commandKind == CLEANING_NORMAL)||(commandKind == CLEANING_STRONG)||(commandKind == CLEANING_SMALL_FILLER)){
				if(commandKind == CLEANING_SMALL){
					// Cleaning selector from 1 to 4; these kinds take nothing from addInfo.
					commandString += "00000001"; //形式種別
				}
				else if(commandKind == CLEANING_NORMAL){
					commandString += "00000002"; //形式種別
				}
				else if(commandKind == CLEANING_STRONG){
					commandString += "00000003"; //形式種別
				}
				else if(commandKind == CLEANING_SMALL_FILLER){
					commandString += "00000004"; //形式種別
				}
			}
			else if(commandKind == PAPER_CUT_W){//カット情報
				//カット種別
				String shortZeroString = "0000000" + Integer.toHexString(Integer.parseInt(addInfo[0]));
				// addInfo[0], the cut type, padded to eight hex digits.
				commandString += shortZeroString.substring(shortZeroString.length() -8) ;
				//カットタイミング
				shortZeroString = "0000000" + Integer.toHexString(Integer.parseInt(addInfo[1]));
				// addInfo[1], the cut timing, so PAPER_CUT_W needs at least two entries.
				commandString += shortZeroString.substring(shortZeroString.length() -8) ;
			}
			else if((commandKind == MEDIA_WIDTH_W)||(commandKind == CLEANING_SMALL_V3)||(commandKind == CLEANING_NORMAL_V3)||(commandKind == CLEANING_STRONG_V3)||(commandKind == CLEANING_SMALL_FILLER_V3)||(commandKind == CLEANING_INIT_FILLER_V3)||(commandKind == FULL_UP_W)||(commandKind == HEAD_WASH_W)){
				String shortZeroString = "0000000" + Integer.toHexString(Integer.parseInt(addInfo[0]));
				commandString += shortZeroString.substring(shortZeroString.length() -8) ;
				// The zero second value fills out the two-value record these isLongQueue kinds
				// declare.
				commandString += "00000000";
			}
			else if(commandKind == PRINT_CANCEL){
				//付随情報なし
			}
			else if((commandKind == PREFEED_W)||(commandKind == SLEEP_MODE_S_W)||(commandKind == SLEEP_MODE_E_W)||(commandKind == TIMER_SET_W)||
					(commandKind == SIDE_MARGIN_W)||(commandKind == WAITHEAT_W)||(commandKind == OVERWRITE_CNT_W)||(commandKind == OVERWRITE_WAIT_W)||(commandKind == MEDIA_DETECT_W)||(commandKind == STICK_CHECK_W)||(commandKind == HEAD_TRAVEL_W)||(commandKind == OBLIQUE_CHECK_W)||
					(commandKind == EXHAUST_FAN_W)||(commandKind == HEADER_DUMP_W)||(commandKind == PREFEED_AMOUNT_W)||(commandKind == SINGLE_HEAD_W)||(commandKind == HEATER_CTR_W)||(commandKind == USER_TYPE_W)||(commandKind == PRINT_MODE_W)||(commandKind == EFFECT_W)||(commandKind == PRE_HEATER_W)||(commandKind == PLATEN_HEATER_W)||(commandKind == DRYER_W)||
					(commandKind == VACUUM_FAN_W)||(commandKind == FLASHING_W)||(commandKind == RETURN_CNT_W)||(commandKind == PEROER_OUT_PUT_W)||(commandKind == INK_DRY_TIME_W)||(commandKind == WAIT_TIME_W)||(commandKind == DRAW_TIME_W)||(commandKind == DRAW_BEFORE_W)||(commandKind == ROLLED_PAPER_SET_W)||(commandKind == ROLLED_PAPER_LEN_W)||(commandKind == INIT_W)||
					(commandKind == CUT_TYPE_W)||(commandKind == CUT_PRESS_W)||(commandKind == CLEANING_MODE_0_W)||(commandKind == CLEANING_MODE_1_W)||(commandKind == CLEANING_MODE_2_W)||(commandKind == RESET_WASTE_INK)||(commandKind == LOW_SPEED_W)||(commandKind == TOP_EDGE_W)||(commandKind == END_EDGE_W)||(commandKind == MULTI_LAYER_W)||(commandKind == WHITE_MAINTENANCE_W)||(commandKind == SHOW_EDGES)||
					(commandKind == SCANS)||(commandKind == POST_CURE)||(commandKind == PAGE_GAP)||(commandKind == FAN_MODE)||(commandKind == START_FEED)||(commandKind == SLEEP_AUTO_TIMER_W)||(commandKind == PRINT_STOP_W)||(commandKind == HEATER_AUTO_OFF_W)||(commandKind == POWER_ON_W)||(commandKind == OBSTACLE_DETECTION_W)||(commandKind == DETAILED_SET_W)||(commandKind == ALERT_BUZZER_W)){
				//設定値
				String shortZeroString = "0000000" + Integer.toHexString(Integer.parseInt(addInfo[0]));
				// One setting value. Every kind in this test must be a single-value kind, because
				// its record length was set to 0x10 above.
				commandString += shortZeroString.substring(shortZeroString.length() -8) ;
			}
			//ロール給紙巻取り装置設定
			else if(commandKind == PAPER_FEED_BACKWARD){
				// Backward feed sends a zero word, then the amount negated before formatting.
				// "500" becomes -500, whose hex fffffe0c already has eight digits, so the
				// substring keeps it whole. A negative input would be turned positive.
				commandString += "00000000";
				//送り量を負の値で設定
				String shortZeroString = "0000000" + Integer.toHexString(-Integer.parseInt(addInfo[0]));
				commandString += shortZeroString.substring(shortZeroString.length() -8) ;
			}
			else if(commandKind == PAPER_FEED_STOP){
				// Stop sends two zero words and reads no addInfo, still filling the two-value
				// record.
				commandString += "0000000000000000";
			}
			else if(commandKind == PAPER_FEED_FORWARD){
				commandString += "00000000";
				// Forward feed sends the amount unchanged after the zero word.
				String shortZeroString = "0000000" + Integer.toHexString(Integer.parseInt(addInfo[0]));
				commandString += shortZeroString.substring(shortZeroString.length() -8) ;
			}
			else if(commandKind == CR_MAINTE_START_W){
				// Start flag 1, then a zero word.
				commandString += "00000001";
				commandString += "00000000";
			}
			//CRメンテナンス中止文字列
			else if(commandKind == CR_MAINTE_CANCEL_W){
				// Cancel sends both words as zero.
				commandString += "00000000";
				commandString += "00000000";
			}
			else if(commandKind == DEFAULT_ADJUST_SETTING){
				// Default setting: selector 1, then PatNum from addInfo[0] and RegisterdModeIs
				// from addInfo[1]. These are the three values the 0x18 record declares.
				commandString += "00000001" ;
				//PatNum
				String shortZeroString= "0000000" + Integer.toHexString(Integer.parseInt(addInfo[0]));
				commandString += shortZeroString.substring(shortZeroString.length() -8);
				//RegisterdModeIs
				shortZeroString= "0000000" + Integer.toHexString(Integer.parseInt(addInfo[1]));
				commandString += shortZeroString.substring(shortZeroString.length() -8);
			}
			else if(commandKind == FINE_ADJUST_SETTING){
				//FitNum
				commandString += "00000002" ;
				// Fine setting: selector 2, a zero word, then addInfo[0], again three values.
				commandString += "00000000";
				String shortZeroString= "0000000" + Integer.toHexString(Integer.parseInt(addInfo[0]));
				commandString += shortZeroString.substring(shortZeroString.length() -8);
			}
			else if(commandKind == DEFAULT_ADJUST_PATTERN){
				// Default pattern: selector 1, then addInfo[0].
				commandString += "00000001" ;
				String shortZeroString= "0000000" + Integer.toHexString(Integer.parseInt(addInfo[0]));
				commandString += shortZeroString.substring(shortZeroString.length() -8);
			}
			//CheckPattern調整パターン印刷
			else if(commandKind == CONFIRM_ADJUST){
				// Confirm pattern: zero selector, then addInfo[0].
				commandString += "00000000";
				String shortZeroString= "0000000" + Integer.toHexString(Integer.parseInt(addInfo[0]));
				commandString += shortZeroString.substring(shortZeroString.length() -8);
			}
			else if(commandKind == FINE_ADJUST_PATTERN){
				// Fine pattern: selector 2 and a zero word, with no caller value.
				commandString += "00000002" ;
				commandString += "00000000";
			}
			// Logged once the record is complete.
			Log.d("コマンド文字列(" + String.valueOf(commandKind) + ")", commandString);
		}

		//コマンド文字列(スリープ条件)の取得
		if(commandKind == SLEEP_MODE_R){
			// Two read records, each made of 0010 0001 0200, an address and eight zero bytes. The
			// leads 0002 and 0x30 mean 2 records and 48 bytes (16 header + 2 × 16). The read
			// addresses 03B0 and 0330 are the words that SLEEP_MODE_S_W/E_W and TIMER_SET_W write.
			commandString = "00020030" + stereoVal;
			commandString += "0000000000000000";
			commandString += "00100001020003B0";
			commandString += "0000000000000000";
			commandString += "0010000102000330";
			commandString += "0000000000000000";
			Log.d("スリープモード", commandString);
		}
		//コマンド文字列(スリープ条件)の取得
		if(commandKind == SLEEP_MODE_628X_R){
			// Same as the sleep read with a third record at 0335, the word SLEEP_AUTO_TIMER_W
			// writes. The leads become 0003 and 0x40 (16 + 3 × 16 = 64).
			commandString = "00030040" + stereoVal;
			commandString += "0000000000000000";
			commandString += "00100001020003B0";
			commandString += "0000000000000000";
			commandString += "0010000102000330";
			commandString += "0000000000000000";
			commandString += "0010000102000335";
			commandString += "0000000000000000";
			Log.d("スリープモード(628X)", commandString);
		}
		//コマンド文字列(ファンクション)の取得
		if((commandKind == FULL_UP_STATUS_R)||(commandKind == HEAD_WASH_STATUS_R)){
			// One record at 03C0, shared by both status kinds, so they send identical bytes.
			commandString = "00010028" + stereoVal;
			commandString += "0000000000000000";
			commandString += "00180003020003C0";
			//Var1
			commandString += "0000000000000000";
			//Var2
			commandString += "0000000000000000";
			Log.d("インク充填/ヘッド洗浄", commandString);
		}
		//コマンド文字列(ファンクション)の取得
		if(commandKind == CR_MAINTE_R){
			// One read at 0430, the word the CR maintenance writes use. Lead 0x24 = 16 header
			// bytes + a 0x14-byte record (8 bytes + 12 zero bytes).
			commandString = "00010024" + stereoVal;
			commandString += "0000000000000000";
			commandString += "0014000202000430";
			commandString += "000000000000000000000000";
			Log.d("CRメンテナンス", commandString);
		}
		//バージョン確認
		if(commandKind == REMOTE_VER_R){
			// Version query: one 16-byte read record with the word 02999999, so 0x20 = 16 + 16.
			commandString = "00010020" + stereoVal;
			commandString += "0000000000000000";
			commandString += "0010000102999999";
			commandString += "0000000000000000";
			Log.d("リモートパネルバージョン", commandString);
		}
		//オールサイズ
		if(commandKind == RJ900_ALL){
			// Lead bytes 0010 and 0120 mean 16 records and 288 bytes: 16 header bytes, 15 read
			// records of 16 bytes and a final 32-byte record.
			commandString = "00"+Integer.toHexString(0x10);
			commandString += "01"+Integer.toHexString(0x20);
			commandString += stereoVal; //ステレオ値
			commandString += "00"+"00"+"00"+"00"+"00"+"00"+"00"+"00";
			// Fifteen read records. The loop index selects the address in the switch, and that
			// index order is the order of records in the payload.
			for(int i=0; i < (0x0f);i++ ){
				// Read record prefix: 0010, 0001 and 0200 (reads use 02 where writes use 01 or
				// 03), followed by a two-byte address and eight zero bytes.
				commandString += "00"+Integer.toHexString(0x10)+"00"+"01"+"02"+"00";
				switch(i){
				case 0x00:
					commandString += "00"+"00";
					break;
				case 0x01:
					commandString += "00"+Integer.toHexString(0x60);
					break;
				case 0x02:
					commandString += "00"+Integer.toHexString(0xa0);
					break;
				case 0x03:
					commandString += "00"+Integer.toHexString(0xb0);
					break;
				case 0x04:
					commandString += "00"+Integer.toHexString(0x30);
					break;
				case 0x05:
					commandString += "00"+Integer.toHexString(0x40);
					break;
				case 0x06:
					commandString += "00"+Integer.toHexString(0x50);
					break;
				case 0x07:
					commandString += "00"+Integer.toHexString(0x70);
					break;
				case 0x08:
					commandString += "00"+Integer.toHexString(0x71);
					break;
				case 0x09:
					commandString += "00"+Integer.toHexString(0x90);
					break;
				case 0x0a:
					// From case 0x0a the high address byte becomes 01; the address is written as
					// that byte plus toHexString of the low byte.
					commandString += "01"+Integer.toHexString(0xc0);
					break;
				case 0x0b:
					commandString += "01"+Integer.toHexString(0xd0);
					break;
				case 0x0c:
					commandString += "01"+Integer.toHexString(0x30);
					break;
				case 0x0d:
					commandString += "01"+Integer.toHexString(0x40);
					break;
				case 0x0e:
					commandString += "01"+Integer.toHexString(0x50);
					break;
				}
				commandString += "00"+"00"+"00"+"00"+"00"+"00"+"00"+"00";
			}
			// Final record: declared length 0x20 with 0009 and address 0120. It is built from
			// eight bytes, eight zero bytes and sixteen more zero bytes, 32 in total.
			commandString += "00"+Integer.toHexString(0x20)+"00"+"09"+"02"+"00"+"01"+Integer.toHexString(0x20);
			commandString += "00"+"00"+"00"+"00"+"00"+"00"+"00"+"00";
			for(int i=0; i < 16;i++ ){
				commandString +="00";
			}
			Log.d("RJ一括取得1", commandString);
		}
		//オールサイズ(1)
		if((commandKind == VJ1638X_ALL_1)||(commandKind == VJ1638WX_ALL_1)||(commandKind == VJ1624_ALL_1)||(commandKind == VJ1324_ALL_1)||
				(commandKind == VJ1624W_ALL_1)||(commandKind == VJ1638_ALL_1)||(commandKind == VJ2638_ALL_1)||(commandKind == VJ1638W_ALL_1)||
				(commandKind == VJ628_628X_ALL_1)||(commandKind == VJ426_ALL_1)||(commandKind == VJ1938TX_ALL_1)||(commandKind == VJ1638UH_ALL_1)||
				(commandKind == VJ628MP_ALL_1)||(commandKind == VJ1948WX_ALL_1)||(commandKind == VJ626_ALL_1)||(commandKind == VJ1638UR_ALL_1)){
			// Lead bytes are the record count and total length for the model. For VJ1638X the loop
			// keeps 28 of 32 entries, giving 0x1c, and 16 + 28 × 16 = 464 = 0x1d0. A change to a
			// skip list below changes both numbers.
			if((commandKind == VJ1638X_ALL_1)||(commandKind == VJ1624_ALL_1)||(commandKind == VJ1638_ALL_1)||(commandKind == VJ2638_ALL_1)){
				commandString = "00"+Integer.toHexString(0x1c);
				commandString += "01"+Integer.toHexString(0xd0);
			}
			// VJ1324 skips five entries, leaving 27 = 0x1b records and 16 + 432 = 448 = 0x1c0
			// bytes.
			if(commandKind == VJ1324_ALL_1){
				commandString = "00"+Integer.toHexString(0x1b);
				commandString += "01"+Integer.toHexString(0xc0);
			}
			// These three skip nine entries, leaving 23 = 0x17 records and 16 + 368 = 384 = 0x180
			// bytes.
			if((commandKind == VJ1638WX_ALL_1)||(commandKind == VJ1624W_ALL_1)||(commandKind == VJ1638W_ALL_1)){
				commandString = "00"+Integer.toHexString(0x17);
				commandString += "01"+Integer.toHexString(0x80);
			}
			if(commandKind == VJ628_628X_ALL_1){
				commandString = "00"+Integer.toHexString(0x19);
				commandString += "01"+Integer.toHexString(0xa0);
			}
			if(commandKind == VJ426_ALL_1){
				// VJ426 skips 19 entries, leaving 13 = 0x0D records and 16 + 208 = 224 = 0xe0
				// bytes, so the length's high byte is 00.
				commandString = "00"+"0D";
				commandString += "00"+Integer.toHexString(0xe0);
			}
			if(commandKind == VJ1938TX_ALL_1){
				commandString = "00"+Integer.toHexString(0x14);
				commandString += "01"+Integer.toHexString(0x50);
			}
			if(commandKind == VJ1638UH_ALL_1){
				commandString = "00"+"0F";
				commandString += "01"+"00";
			}
			// VJ626 skips 16 entries but keeps 29 to 31, leaving 16 = 0x10 records and 272 = 0x110
			// bytes.
			if(commandKind == VJ626_ALL_1){
				commandString = "00"+"10";
				commandString += "01"+"10";
			}
			if(commandKind == VJ628MP_ALL_1){
				// VJ628MP skips six entries, leaving 26 = 0x1a records and 16 + 416 = 432 = 0x1b0
				// bytes.
				commandString = "00"+Integer.toHexString(0x1a);
				commandString += "01"+Integer.toHexString(0xb0);
			}
			if(commandKind == VJ1638UR_ALL_1){
				commandString = "00"+Integer.toHexString(0x12);
				commandString += "01"+Integer.toHexString(0x30);
			}
			if(commandKind == VJ1948WX_ALL_1){
				commandString = "00"+Integer.toHexString(0x1b);
				commandString += "01"+Integer.toHexString(0xc0);
			}
			// The lead bytes must already be set by one of the model tests above. Every kind
			// admitted to this block has one.
			commandString += stereoVal; //ステレオ値
			commandString += "00"+"00"+"00"+"00"+"00"+"00"+"00"+"00";
			// Walks the 32-entry address table and drops the entries a model does not read. The
			// counts above are derived from these skip tests.
			for(int i=0x00; i < 32;i++ ){
				//機種ごとに取得しない項目を飛ばす
				if((commandKind == VJ1638WX_ALL_1)||(commandKind == VJ1624W_ALL_1)||(commandKind == VJ1638W_ALL_1)){
					if((i == 3)||(i == 4)||(i == 5)||(i == 15)||(i == 16)||(i == 28)||(i == 29)||(i == 30)||(i == 31)){
						continue;
					}
				}
				else if(commandKind == VJ1324_ALL_1){
					if((i == 26)||(i == 28)||(i == 29)||(i == 30)||(i == 31)){
						continue;
					}
				}
				else if(commandKind == VJ628_628X_ALL_1){
					if((i == 3)||(i == 5)||(i == 26)||(i == 28)||(i == 29)||(i == 30)||(i == 31)){
						continue;
					}
				}
				else if(commandKind == VJ426_ALL_1){
					if((i == 3)||(i == 4)||(i == 5)||(i == 9)||(i == 10)||(i == 11)||(i == 12)||(i == 13)||(i == 14)||(i == 15)||(i == 16)||(i == 20)||(i == 24)||(i == 25)||(i == 26)||(i == 28)||(i == 29)||(i == 30)||(i == 31)){
						continue;
					}
				}
				else if(commandKind == VJ1938TX_ALL_1){
					if((i == 3)||(i == 4)||(i == 5)||(i == 6)||(i == 13)||(i == 14)||(i == 15)||(i == 16)||(i == 28)||(i == 29)||(i == 30)||(i == 31)){
						continue;
					}
				}
				else if(commandKind == VJ1638UH_ALL_1){
					if((i == 3)||(i == 4)||(i == 5)||(i == 10)||(i == 11)||(i == 12)||(i == 13)||(i == 14)||(i == 15)||(i == 16)||(i == 21)||(i == 22)||(i == 23)||(i == 28)||(i == 29)||(i == 30)||(i == 31)){
						continue;
					}
				}
				else if(commandKind == VJ628MP_ALL_1){
					if((i == 3)||(i == 5)||(i == 26)||(i == 29)||(i == 30)||(i == 31)){
						continue;
					}
				}
				else if(commandKind == VJ1638UR_ALL_1){
					if((i == 3)||(i == 4)||(i == 5)||(i == 10)||(i == 12)||(i == 15)||(i == 16)||(i == 21)||(i == 22)||(i == 23)||(i == 28)||(i == 29)||(i == 30)||(i == 31)){
						continue;
					}
				}
				else if(commandKind == VJ1948WX_ALL_1){
					if((i == 5)||(i == 28)||(i == 29)||(i == 30)||(i == 31)){
						continue;
					}
				}
				else if(commandKind == VJ626_ALL_1){
					if((i == 3)||(i == 4)||(i == 5)||(i == 9)||(i == 10)||(i == 11)||(i == 12)||(i == 13)||(i == 14)||(i == 15)||(i == 16)||(i == 20)||(i == 24)||(i == 25)||(i == 26)||(i == 28)){
						continue;
					}
				}
				else {
					// Default models read entries 0 to 27 and skip the last four.
					if((i == 28)||(i == 29)||(i == 30)||(i == 31)){
						continue;
					}
				}

				// Same 16-byte read record as in the RJ900 block.
				commandString += "00"+Integer.toHexString(0x10)+"00"+"01"+"02"+"00";
				// Maps table index to address, not in address order. The skip lists refer to these
				// indexes, so renumbering cases would change which addresses each model skips.
				switch(i){
				case 0x00:
					commandString += "00"+"00";
					break;
				case 0x01:
					commandString += "00"+Integer.toHexString(0x20);
					break;
				case 0x02:
					commandString += "00"+Integer.toHexString(0x60);
					break;
				case 0x03:
					commandString += "00"+Integer.toHexString(0xe0);
					break;
				case 0x04:
					commandString += "00"+Integer.toHexString(0xf0);
					break;
				case 0x05:
					commandString += "01"+"00";
					break;
				case 0x06:
					commandString += "01"+Integer.toHexString(0x10);
					break;
				case 0x07:
					commandString += "01"+Integer.toHexString(0xf0);
					break;
				case 0x08:
					commandString += "02"+"00";
					break;
				case 0x09:
					commandString += "02"+Integer.toHexString(0x10);
					break;
				case 0x0a:
					commandString += "02"+Integer.toHexString(0x20);
					break;
				case 0x0b:
					commandString += "00"+Integer.toHexString(0xa0);
					break;
				case 0x0c:
					commandString += "00"+Integer.toHexString(0x90);
					break;
				case 0x0d:
					commandString += "00"+Integer.toHexString(0xb0);
					break;
				case 0x0e:
					commandString += "03"+Integer.toHexString(0xa0);
					break;
				case 0x0f:
					commandString += "02"+Integer.toHexString(0x40);
					break;
				case 0x10:
					commandString += "02"+Integer.toHexString(0x50);
					break;
				case 0x11:
					commandString += "01"+Integer.toHexString(0xe0);
					break;
				case 0x12:
					commandString += "02"+Integer.toHexString(0x60);
					break;
				case 0x13:
					commandString += "02"+Integer.toHexString(0x70);
					break;
				case 0x14:
					commandString += "02"+Integer.toHexString(0x80);
					break;
				case 0x15:
					commandString += "02"+Integer.toHexString(0x90);
					break;
				case 0x16:
					commandString += "02"+Integer.toHexString(0xb0);
					break;
				case 0x17:
					commandString += "02"+Integer.toHexString(0xd0);
					break;
				case 0x18:
					commandString += "02"+Integer.toHexString(0xf0);
					break;
				case 0x19:
					commandString += "03"+"00";
					break;
				case 0x1a:
					commandString += "03"+Integer.toHexString(0x10);
					break;
				case 0x1b:
					commandString += "03"+Integer.toHexString(0x20);
					break;
				case 0x1c:
					commandString += "04"+Integer.toHexString(0xe0);
					break;
				case 0x1d:
					commandString += "06"+Integer.toHexString(0x60);
					break;
				case 0x1e:
					commandString += "06"+Integer.toHexString(0x40);
					break;
				case 0x1f:
					commandString += "06"+Integer.toHexString(0x70);
					break;
				}
				// Eight zero bytes close each 16-byte record.
				commandString += "00"+"00"+"00"+"00"+"00"+"00"+"00"+"00";
			}
			Log.d("VJ一括取得1", commandString);
		}
		//オールサイズ(2)
		if((commandKind == VJ1638X_ALL_2)||(commandKind == VJ1638WX_ALL_2)||(commandKind == VJ1624_ALL_2)||(commandKind == VJ1324_ALL_2)||
				(commandKind == VJ1624W_ALL_2)||(commandKind == VJ1638_ALL_2)||(commandKind == VJ2638_ALL_2)||(commandKind == VJ1638W_ALL_2)||
				(commandKind == VJ628_ALL_2)||(commandKind == VJ426_ALL_2)||(commandKind == VJ628X_ALL_2)||(commandKind == VJ1628X_ALL_2)||
				(commandKind == VJ1938TX_ALL_2)||(commandKind == VJ1638UH_ALL_2)||(commandKind == VJ628MP_ALL_2)||(commandKind == VJ1948WX_ALL_2)||
				(commandKind == VJ626_ALL_2)||(commandKind == VJ1638UR_ALL_2)){
			// Lead bytes for the second bulk read. VJ1638X keeps entries 0 to 7 (8 records) and
			// then adds the 0x14, 0x18 and 0x30 records, giving 11 = 0x0B records and 16 + 128 +
			// 20 + 24 + 48 = 236 = 0xec bytes.
			if((commandKind == VJ1638X_ALL_2)||(commandKind == VJ1638_ALL_2)||(commandKind == VJ2638_ALL_2)){
				commandString = "00"+"0B";
				commandString += "00"+Integer.toHexString(0xec);
			}
			if((commandKind == VJ1638WX_ALL_2)||(commandKind == VJ1638W_ALL_2)||(commandKind == VJ1628X_ALL_2)){
				commandString = "00"+"0A";
				commandString += "00"+Integer.toHexString(0xdc);
			}
			if((commandKind == VJ1624_ALL_2)||(commandKind == VJ1324_ALL_2)||(commandKind == VJ1624W_ALL_2)){
				commandString = "00"+"09";
				commandString += "00"+Integer.toHexString(0xbc);
			}
			if((commandKind == VJ628_ALL_2)||(commandKind == VJ1948WX_ALL_2)){
				commandString = "00"+"08";
				commandString += "00"+Integer.toHexString(0xbc);
			}
			// VJ426: 9 + 1 + 1 + 1 + 4 + 3 = 19 = 0x13 records and 16 + 144 + 20 + 24 + 40 + 80 +
			// 48 = 372 = 0x174 bytes.
			if(commandKind == VJ426_ALL_2){
				commandString = "00"+Integer.toHexString(0x13);
				commandString += "01"+Integer.toHexString(0x74);
			}
			// VJ628X's numbers include the record appended after this block: 3 + 1 + 1 + 1 + 3 + 4
			// + 1 = 14 = 0x0E records and 16 + 48 + 20 + 24 + 48 + 60 + 64 + 48 = 328 = 0x148
			// bytes.
			if(commandKind == VJ628X_ALL_2){
				commandString = "00"+"0E";
				commandString += "01"+Integer.toHexString(0x48);
			}
			if(commandKind == VJ1938TX_ALL_2){
				commandString = "00"+"0A";
				commandString += "00"+Integer.toHexString(0xdc);
			}
			// VJ1638UH keeps five table entries and gets no 0x14 record: 5 + 2 = 7 records and 16
			// + 80 + 24 + 48 = 168 = 0xa8 bytes.
			if(commandKind == VJ1638UH_ALL_2){
				commandString = "00"+"07";
				commandString += "00"+Integer.toHexString(0xa8);
			}
			if(commandKind == VJ628MP_ALL_2){
				commandString = "00"+"0E";
				commandString += "01"+Integer.toHexString(0x44);
			}
			if(commandKind == VJ1638UR_ALL_2){
				commandString = "00"+"05";
				commandString += "00"+Integer.toHexString(0x88);
			}
			if(commandKind == VJ626_ALL_2){
				commandString = "00"+Integer.toHexString(0x12);
				commandString += "01"+Integer.toHexString(0x6c);
			}
			commandString += stereoVal; //ステレオ値
			commandString += "00"+"00"+"00"+"00"+"00"+"00"+"00"+"00";
			// Fifteen-entry table. The 628-family, VJ426 and VJ626 tests list entries to keep
			// (!=), while the others list entries to drop (==).
			for(int i=0x00; i < (0x0f);i++ ){
				//機種ごとに取得しない項目を飛ばす
				if(commandKind == VJ628_ALL_2){
					if((i != 0x08)&&(i != 0x09)){
						continue;
					}
				}
				else if((commandKind == VJ628X_ALL_2)||(commandKind == VJ628MP_ALL_2)){
					if((i != 0x08)&&(i != 0x09)&&(i != 0x0e)){
						continue;
					}
				}
				else if(commandKind == VJ426_ALL_2){
					if((i != 0x04)&&(i != 0x06)&&(i != 0x07)&&(i != 0x08)&&(i != 0x0a)&&(i != 0x0b)&&(i != 0x0c)&&(i != 0x0d)&&(i != 0x0e)){
						continue;
					}
				}
				else if(commandKind == VJ626_ALL_2){
					if((i != 0x04)&&(i != 0x06)&&(i != 0x07)&&(i != 0x08)&&(i != 0x0a)&&(i != 0x0d)&&(i != 0x0e)){
						continue;
					}
				}
				else if(commandKind == VJ1938TX_ALL_2){
					if((i == 0x01)||(i == 0x08)||(i == 0x09)||(i == 0x0a)||(i == 0x0b)||(i == 0x0c)||(i == 0x0d)||(i == 0x0e)){
						continue;
					}
				}
				else if(commandKind == VJ1638UH_ALL_2){
					if((i == 0x01)||(i == 0x05)||(i == 0x07)||(i == 0x08)||(i == 0x09)||(i == 0x0a)||(i == 0x0b)||(i == 0x0c)||(i == 0x0d)||(i == 0x0e)){
						continue;
					}
				}
				else if(commandKind == VJ1638UR_ALL_2){
					if((i == 0x01)||(i == 0x02)||(i == 0x03)||(i == 0x05)||(i == 0x07)||(i == 0x08)||(i == 0x09)||(i == 0x0a)||(i == 0x0b)||(i == 0x0c)||(i == 0x0d)||(i == 0x0e)){
						continue;
					}
				}
				else if(commandKind == VJ1948WX_ALL_2){
					if((i == 0x00)||(i == 0x01)||(i == 0x07)||(i == 0x08)||(i == 0x09)||(i == 0x0a)||(i == 0x0b)||(i == 0x0c)||(i == 0x0d)||(i == 0x0e)){
						continue;
					}
				}
				else if((commandKind == VJ1638WX_ALL_2)||(commandKind == VJ1638W_ALL_2)){
					if((i == 0x01)||(i == 0x08)||(i == 0x09)||(i == 0x0a)||(i == 0x0b)||(i == 0x0c)||(i == 0x0d)||(i == 0x0e)){
						continue;
					}
				}
				else if((commandKind == VJ1624_ALL_2)||(commandKind == VJ1324_ALL_2)||(commandKind == VJ1624W_ALL_2)){
					if((i == 0x00)||(i == 0x01)||(i == 0x08)||(i == 0x09)||(i == 0x0a)||(i == 0x0b)||(i == 0x0c)||(i == 0x0d)||(i == 0x0e)){
						continue;
					}
				}
				else if(commandKind == VJ1628X_ALL_2){
					if((i == 0x00)||(i == 0x08)||(i == 0x09)||(i == 0x0a)||(i == 0x0b)||(i == 0x0c)||(i == 0x0d)||(i == 0x0e)){
						continue;
					}
				}
				else {
					if((i == 0x08)||(i == 0x09)||(i == 0x0a)||(i == 0x0b)||(i == 0x0c)||(i == 0x0d)||(i == 0x0e)){
						continue;
					}
				}

				// Same 16-byte read record format as the first bulk read.
				commandString += "00"+Integer.toHexString(0x10)+"00"+"01"+"02"+"00";
				switch(i){
				case 0x00:
					commandString += "03"+Integer.toHexString(0x70);
					break;
				case 0x01:
					commandString += "03"+Integer.toHexString(0x80);
					break;
				case 0x02:
					commandString += "03"+Integer.toHexString(0x30);
					break;
				case 0x03:
					commandString += "03"+Integer.toHexString(0xb0);
					break;
				case 0x04:
					commandString += "03"+Integer.toHexString(0x40);
					break;
				case 0x05:
					commandString += "03"+Integer.toHexString(0x50);
					break;
				case 0x06:
					commandString += "03"+Integer.toHexString(0x60);
					break;
				case 0x07:
					commandString += "03"+Integer.toHexString(0x90);
					break;
				case 0x08:
					commandString += "01"+Integer.toHexString(0x40);
					break;
				case 0x09:
					commandString += "02"+Integer.toHexString(0x85);
					break;
				case 0x0a:
					commandString += "05"+Integer.toHexString(0x80);
					break;
				case 0x0b:
					commandString += "04"+Integer.toHexString(0xa0);
					break;
				case 0x0c:
					commandString += "04"+Integer.toHexString(0xb0);
					break;
				case 0x0d:
					commandString += "05"+Integer.toHexString(0x40);
					break;
				case 0x0e:
					commandString += "05"+Integer.toHexString(0x90);
					break;
				}
				commandString += "00"+"00"+"00"+"00"+"00"+"00"+"00"+"00";
			}
			// A 20-byte record at 0230 (eight bytes plus twelve zero bytes) for every model except
			// VJ1638UH and VJ1638UR.
			if((commandKind != VJ1638UH_ALL_2)&&(commandKind != VJ1638UR_ALL_2)){
				commandString += "00"+Integer.toHexString(0x14);
				commandString += "00"+"02";
				commandString += "02"+"00";
				commandString += "02"+Integer.toHexString(0x30);
				commandString += "00"+"00"+"00"+"00"+"00"+"00"+"00"+"00"+"00"+"00"+"00"+"00";
			}
			// A 24-byte record at 01a0 (eight bytes plus sixteen zero bytes), added for every
			// model.
			commandString += "00"+Integer.toHexString(0x18);
			commandString += "00"+"03";
			commandString += "02"+"00";
			commandString += "01"+Integer.toHexString(0xa0);
			for(int i= 0x00; i < 16;i++ ){
				commandString +="00";
			}
			// A record at 0120 whose size depends on the model: 0x20 with 0009, 0x28 with 000D, or
			// 0x30 with 0011. Eight bytes, eight zero bytes and then 16, 24 or 32 zero bytes fill
			// the declared size.
			if((commandKind == VJ1624_ALL_2)||(commandKind == VJ1324_ALL_2)||(commandKind == VJ1624W_ALL_2)){
				commandString += "00"+Integer.toHexString(0x20);
				commandString += "00"+"09";
				commandString += "02"+"00";
				commandString += "01"+Integer.toHexString(0x20);
				commandString += "00"+"00"+"00"+"00"+"00"+"00"+"00"+"00";
				for(int i= 0x00; i < 16;i++ ){
					commandString +="00";
				}
			}
			else if((commandKind == VJ426_ALL_2)||(commandKind == VJ626_ALL_2)){
				commandString += "00"+Integer.toHexString(0x28);
				commandString += "00"+"0D";
				commandString += "02"+"00";
				commandString += "01"+Integer.toHexString(0x20);
				commandString += "00"+"00"+"00"+"00"+"00"+"00"+"00"+"00";
				for(int i= 0x00; i < 24;i++ ){
					commandString +="00";
				}
			}
			else{
				commandString += "00"+Integer.toHexString(0x30);
				commandString += "00"+Integer.toHexString(0x11);
				commandString += "02"+"00";
				commandString += "01"+Integer.toHexString(0x20);
				commandString += "00"+"00"+"00"+"00"+"00"+"00"+"00"+"00";
				for(int i= 0x00; i < 32;i++ ){
					commandString +="00";
				}
			}
			// Four 20-byte records for VJ426 and VJ626: the first at 0235 with value 0, the rest
			// at 0265 with values 1, 2 and 3. Each value sits between two zero words.
			if((commandKind == VJ426_ALL_2)||(commandKind == VJ626_ALL_2)){
				for(int i=0; i < 4;i++ ){
					commandString += "00"+Integer.toHexString(0x14);
					commandString += "00"+"02"+"02"+"00";
					if(i == 0){
						commandString += "02"+Integer.toHexString(0x35);
					}
					else{
						commandString += "02"+Integer.toHexString(0x65);
					}
					commandString += "00"+"00"+"00"+"00";
					switch(i){
					case 1:
						commandString += "00"+"00"+"00"+"01";
						break;
					case 2:
						commandString += "00"+"00"+"00"+"02";
						break;
					case 3:
						commandString += "00"+"00"+"00"+"03";
						break;
					default:
						commandString += "00"+"00"+"00"+"00";
						break;
					}
					commandString += "00"+"00"+"00"+"00";
				}
			}
			// VJ628X adds three records at 0265 with values 1, 2 and 4.
			if(commandKind == VJ628X_ALL_2){
				for(int i=0; i < 3;i++ ){
					commandString += "00"+Integer.toHexString(0x14);
					commandString += "00"+"02"+"02"+"00";
					commandString += "02"+Integer.toHexString(0x65);
					commandString += "00"+"00"+"00"+"00";
					switch(i){
					case 0:
						commandString += "00"+"00"+"00"+"01";
						break;
					case 1:
						commandString += "00"+"00"+"00"+"02";
						break;
					case 2:
						commandString += "00"+"00"+"00"+"04";
						break;
					}
					commandString += "00"+"00"+"00"+"00";
				}
			}
			// VJ628MP adds two records at 0265 with values 1 and 2.
			if(commandKind == VJ628MP_ALL_2){
				for(int i=0; i < 2;i++ ){
					commandString += "00"+Integer.toHexString(0x14);
					commandString += "00"+"02"+"02"+"00";
					commandString += "02"+Integer.toHexString(0x65);
					commandString += "00"+"00"+"00"+"00";
					switch(i){
					case 0:
						commandString += "00"+"00"+"00"+"01";
						break;
					case 1:
						commandString += "00"+"00"+"00"+"02";
						break;
					}
					commandString += "00"+"00"+"00"+"00";
				}
			}
			// Eight-entry table used by the 628 family, VJ426 and VJ626, each keeping its own
			// subset: 0 to 2 for 426/626, 3 to 5 for 628, 3 to 6 for 628X and 3 to 7 for 628MP.
			if((commandKind == VJ628_ALL_2)||(commandKind == VJ426_ALL_2)||(commandKind == VJ628X_ALL_2)||(commandKind == VJ628MP_ALL_2)||(commandKind == VJ626_ALL_2)){
				for(int i=0; i < 8;i++ ){
					//機種ごとに取得する項目のみ出力
					if((commandKind == VJ426_ALL_2)||(commandKind == VJ626_ALL_2)){
						if((i != 0)&&(i != 1)&&(i != 2)){
							continue;
						}
					}
					else if(commandKind == VJ628_ALL_2){
						if((i != 3)&&(i != 4)&&(i != 5)){
							continue;
						}
					}
					else if(commandKind == VJ628X_ALL_2){
						if((i != 3)&&(i != 4)&&(i != 5)&&(i != 6)){
							continue;
						}
					}
					else if(commandKind == VJ628MP_ALL_2){
						if((i != 3)&&(i != 4)&&(i != 5)&&(i != 6)&&(i != 7)){
							continue;
						}
					}
					// Same 16-byte read record format.
					commandString += "00"+Integer.toHexString(0x10)+"00"+"01"+"02"+"00";
					switch(i){
					case 0:
						commandString += "05"+Integer.toHexString(0xa0);
						break;
					case 1:
						commandString += "05"+Integer.toHexString(0xc0);
						break;
					case 2:
						commandString += "05"+Integer.toHexString(0xd0);
						break;
					case 3:
						commandString += "05"+Integer.toHexString(0xf0);
						break;
					case 4:
						commandString += "01"+Integer.toHexString(0x15);
						break;
					case 5:
						commandString += "06"+"00";
						break;
					case 6:
						commandString += "03"+"03";
						break;
					case 7:
						commandString += "06"+Integer.toHexString(0x20);
						break;
					}
					commandString += "00"+"00"+"00"+"00"+"00"+"00"+"00"+"00";
				}
			}
			// VJ626 ends with a 24-byte record at 0630.
			if(commandKind == VJ626_ALL_2){
				commandString += "00"+Integer.toHexString(0x18);
				commandString += "00"+"03";
				commandString += "02"+"00";
				commandString += "06"+Integer.toHexString(0x30);
				for(int i= 0x00; i < 16;i++ ){
					commandString +="00";
				}
			}
			// VJ628X and VJ628MP are not logged here, because the next block still appends to
			// their string.
			if((commandKind != VJ628X_ALL_2)&&(commandKind != VJ628MP_ALL_2)){
				Log.d("VJ一括取得2", commandString);
			}
		}
		// Closing 48-byte record at 0125 for VJ628X and VJ628MP, counted in the lead bytes set for
		// them above. It runs only after the bulk-read block has built their string, so it appends
		// rather than starting from null.
		if((commandKind == VJ628X_ALL_2)||(commandKind == VJ628MP_ALL_2)){
			commandString += "00"+Integer.toHexString(0x30);
			commandString += "00"+Integer.toHexString(0x11);
			commandString += "02"+"00";
			commandString += "01"+Integer.toHexString(0x25);
			commandString += "00"+"00"+"00"+"00"+"00"+"00"+"00"+"00";
			for(int i= 0x00; i < 32;i++ ){
				commandString +="00";
			}
			Log.d("VJ一括取得2", commandString);
		}
		// Converted only when some block built a string; otherwise the caller gets null.
		byte[] result = null;
		if(commandString != null){
			result = asByteArray(commandString);
		}
		return result;

	}

	// 16進数文字列をバイト配列に変換して返す
	public byte[] asByteArray(String hexString) {
		// One byte per two hex digits. An odd-length string leaves its last digit unread, and a
		// non-hex character throws NumberFormatException.
		byte bytes[] = new byte[hexString.length()/2];
		for(int i = 0; i < bytes.length; i++){
			// Parses one pair. Results from 0x80 to 0xff wrap to negative bytes in the cast but
			// keep the same bit pattern, so "ff" becomes -1.
			bytes[i] = ( byte )Integer.parseInt(hexString.substring(i * 2, (i + 1) * 2), 16);
		}
		return bytes;
	}


	// バイト配列として与えられたデータを16進数文字列に変換して返す
	public String asHex(byte buf[]) {
		// Lowercase two-digit hex for each byte, in order; an empty array yields an empty string.
		StringBuffer strbuf = new StringBuffer(buf.length * 2);
		int i;

		for (i = 0; i < buf.length; i++) {
			// Pads bytes below 0x10 with a leading zero, so 0x0a becomes "0a" and every byte takes
			// two characters.
			if (((int) buf[i] & 0xff) < 0x10)
				strbuf.append("0");
			// Masking with 0xFF stops sign extension, so byte -1 prints as "ff" rather than
			// "ffffffff".
			strbuf.append(Integer
					.toHexString((int) buf[i] & 0xFF));
		}
		return strbuf.toString();
	}


}
