/*
 * Collects constants shared across the app: string keys and result names used in messages, printer
 * setting keys, slot numbers "1" to "13" with codes for unknown, cleaner and Multi, ink color and
 * ink type abbreviations, the request codes REQ000 to REQ004, and the VSM response codes that
 * MsmConnectErrorDialog turns into messages. MAX_IP and MAX_PORT give 255 and 65535 as upper
 * bounds for one part of an address and for a port number. The one mutable member is the static
 * kishuMap, which stays empty until createKisyuMap fills it with code to model name pairs and
 * returns that same map.
 */
package com.PeldaVio;

import java.util.HashMap;

/**
 * 定数値クラス
 * 
 */
public class ConstData {

	// ***********************Messageで使用**************************

	/** 接続名 */
	public static final String CONN_NAME = "CONN_NAME";

	/** シリアル番号 */
	public static final String SERIAL_NUM = "SERIAL_NUM";

	/** ACTIVEコード */
	public static final String ACTIVE_CODE = "ACTIVE_CODE";

	/** 登録ID */
	public static final String REGIST_ID = "REGIST_ID";

	/** 接続OK : CONN_OK */
	public static final String CONN_OK = "CONN_OK";

	/** 送信OK : SEND_OK */
	public static final String SEND_OK = "SEND_OK";

	/** 接続エラー : CONN_ERROR */
	public static final String CONN_ERROR = "CONN_ERROR";

	/** 送信エラー : SEND_ERROR */
	public static final String SEND_ERROR = "SEND_ERROR";

	/** 受信エラー : RECV_ERROR */
	public static final String RECV_ERROR = "RECV_ERROR";

	/** 接続タイムアウト : CONN_TIMEOUT */
	public static final String CONN_TIMEOUT = "CONN_TIMEOUT";

	/** 受信タイムアウト : RECV_TIMEOUT */
	public static final String RECV_TIMEOUT = "RECV_TIMEOUT";

	// ***********************プリンター**************************

	/** 正常 : 0 */
	public static final String PASS_FLG = "0";

	/** 登録フラグ : REGIST_FLG */
	public static final String REGIST_FLG = "REGIST_FLG";

	/** IPアドレス : IP_ADD */
	public static final String IP_ADD = "IP_ADD";

	/** OIPアドレス : ポート番号 */
	public static final String PORT_NO = "PORT_NO";

	/** プリンター名 : PRINTER */
	public static final String PRINTER_NAME = "PRINTER_NAME";

	// ***********************メニュー**************************
	/** 新規編集フラグ : NEW_EDIT_FLG */
	public static final String NEW_EDIT_FLG = "NEW_EDIT_FLG";

	/** 最大IP値 : 255 */
	public static final int MAX_IP = 255;

	/** 最大ポート値 : 65535 */
	public static final int MAX_PORT = 65535;

	/** 1号車 - 13号車 */
	/** 1号車 */
	public static final String SLOT_1 = "1";

	/** 2号車 */
	public static final String SLOT_2 = "2";

	/** 3号車 */
	public static final String SLOT_3 = "3";

	/** 4号車 */
	public static final String SLOT_4 = "4";

	/** 5号車 */
	public static final String SLOT_5 = "5";

	/** 6号車 */
	public static final String SLOT_6 = "6";

	/** 7号車 */
	public static final String SLOT_7 = "7";

	/** 8号車 */
	public static final String SLOT_8 = "8";

	/** 9号車 */
	public static final String SLOT_9 = "9";

	/** 10号車 */
	public static final String SLOT_10 = "10";

	/** 11号車 */
	public static final String SLOT_11 = "11";

	/** 12号車 */
	public static final String SLOT_12 = "12";

	/** 13号車 */
	public static final String SLOT_13 = "13";

	/** 不明 */
	public static final String UNKNOWN = "U";

	/** クリーナ */
	public static final String CLEANER = "CL";

	/** Multi */
	public static final String MULTI = "Mul";

	/** ビビッドブラック */
	public static final String COLOR_BLACK = "K";

	/** ライトブラック */
	public static final String COLOR_LBLACK = "Lk";

	/** ライトライトブラック */
	public static final String COLOR_LLBLACK = "LLk";

	/** スマートチャージ */
	public static final String SMART_CHARGE = "S";

	/** ビビッドシアン */
	public static final String COLOR_CYAN = "C";

	/** ライトシアン */
	public static final String COLOR_LCYAN = "Lc";

	/** ビビッドマゼンダ */
	public static final String COLOR_MAGENTA = "M";

	/** ライトマゼンダ */
	public static final String COLOR_LMAGENTA = "Lm";

	/** ブルー */
	public static final String COLOR_BLUE = "B";

	/** グリーン */
	public static final String COLOR_GREEN = "G";

	/** イエロー */
	public static final String COLOR_YELLOW = "Y";

	/** オレンジ */
	public static final String COLOR_ORANGE = "O";

	/** メタリック */
	public static final String METALLIC = "MT";

	/** Varnish */
	public static final String VARNISH = "Va";

	/** 専用インク */
	public static final String SPECIALTY = "CT";

	/** ホワイト */
	public static final String WHITE = "W";

	/** slot、モデル名マップ */
	public static HashMap<String, String> kishuMap = new HashMap<String, String>();

	/** REQ000 : 接続確認 */
	public static final String REQ000 = "REQ000";

	/** REQ001 : Loading */
	public static final String REQ001 = "REQ001";

	/** REQ002 : 基本情報 */
	public static final String REQ002 = "REQ002";

	/** REQ003 : パラメータ取得（Ink Status） */
	public static final String REQ003 = "REQ003";

	/** REQ004 : パラメータ設定 */
	public static final String REQ004 = "REQ004";

	/** VSM Response -1 */
	public static final String VSM_ERROR_1 = "-1";

	/** VSM Response -101 */
	public static final String VSM_ERROR_101 = "-101";

	/** VSM Response -102 */
	public static final String VSM_ERROR_102 = "-102";

	/** VSM Response -103 */
	public static final String VSM_ERROR_103 = "-103";

	/** VSM Response -104 */
	public static final String VSM_ERROR_104 = "-104";

	/** VSM Response -105 */
	public static final String VSM_ERROR_105 = "-105";

	/**
	 * Nothing is set up here; every field and the one method are static, so callers use the class
	 * name and never need an instance.
	 */
	public ConstData() {
		super();
	}

	/**
	 * 機種コードとモデル名のマップを作成する
	 * 
	 * @return 機種マップ
	 */
	public static HashMap<String, String> createKisyuMap() {
		// Fills the shared static map in place rather than building a new one. Each put replaces
		// any value already stored under its key, so calling the method again writes the same
		// pairs and leaves the size unchanged. The key HB1J is put here and again in the HB1 group
		// with the same value, so the map stores it once.
		kishuMap.put("HB1J", "RJ-901XJ");
		kishuMap.put("ER1C", "RJ-901ProC");
		kishuMap.put("ER1E", "RJ-901ProE");
		kishuMap.put("ER1T", "RJ-901ProT");

		// Each line maps one code to one model name. After this method runs, kishuMap.get("FAAJ")
		// returns "VJ-2606J", while a code never put here returns null from HashMap.get, so a
		// caller must handle a code that has no entry.
		kishuMap.put("EY4A", "VJ-1204A");
		kishuMap.put("EY4E", "VJ-1204E");
		kishuMap.put("EY4J", "VJ-1204J");
		kishuMap.put("EY4S", "VJ-1204AS");
		kishuMap.put("FAAA", "VJ-2606A");
		kishuMap.put("FAAE", "VJ-2606E");
		kishuMap.put("FAAJ", "VJ-2606J");
		kishuMap.put("FAAR", "VJ-2606K2");
		kishuMap.put("FB6A", "VJ-1604A");
		kishuMap.put("FB6E", "VJ-1604E");
		kishuMap.put("FB6G", "VJ-1604G");
		kishuMap.put("FB6J", "VJ-1604J");
		kishuMap.put("FB6K", "VJ-1604K4");
		kishuMap.put("FB6R", "VJ-1604K2");
		kishuMap.put("FJ5A", "VJ-1304A");
		kishuMap.put("FJ5E", "VJ-1304E");
		kishuMap.put("FJ5J", "VJ-1304J");
		kishuMap.put("FK6A", "VJ-1608A");
		kishuMap.put("FK6E", "VJ-1608E");
		kishuMap.put("FK6J", "VJ-1608J");
		kishuMap.put("FL6A", "VJ-1618A");
		kishuMap.put("FL6E", "VJ-1618E");
		kishuMap.put("FL6R", "VJ-1618K2");
		kishuMap.put("FO6A", "VJ-1614A");
		kishuMap.put("FO6E", "VJ-1614E");
		kishuMap.put("FO6J", "VJ-1614J");
		kishuMap.put("FP6R", "VJ-1618W2");
		kishuMap.put("FU6A", "VJ-1614AX");
		kishuMap.put("FV5A", "VJ-1304AX");
		kishuMap.put("FZ6A", "VJ-1608HA");
		kishuMap.put("FZ6E", "VJ-1608HE");
		kishuMap.put("FZ6J", "VJ-1608HJ");
		kishuMap.put("GB5A", "VJ-1304WA");
		kishuMap.put("GB5E", "VJ-1304WE");
		kishuMap.put("GB5K", "VJ-1304WK4");
		kishuMap.put("GB5R", "VJ-1304WK2");

		kishuMap.put("GHAU", "VJ-2628TD");
		kishuMap.put("GI6U", "VJ-1628TD");
		kishuMap.put("GL6R", "VJ-1624WK2");
		kishuMap.put("GL6U", "VJ-1624W");
		kishuMap.put("GN6A", "VJ-1608HSA");
		kishuMap.put("GN6E", "VJ-1608HSE");
		kishuMap.put("GN6J", "VJ-1608HSJ");
		kishuMap.put("GO6R", "VJ-1624K2");
		kishuMap.put("GO6U", "VJ-1624");
		kishuMap.put("GP5R", "VJ-1324K2");
		kishuMap.put("GP5U", "VJ-1324");
		kishuMap.put("GQ6R", "VJ-1638K2");
		kishuMap.put("GQ6U", "VJ-1638");
		kishuMap.put("GR6R", "VJ-1638WK2");
		kishuMap.put("GR6U", "VJ-1638W");
		kishuMap.put("GS4A", "VJ-1204GA");
		kishuMap.put("GW7R", "VJ-1924WK2");
		kishuMap.put("GXAU", "VJ-2638");

		kishuMap.put("GY6U", "VJ-1617H");

		// Keys in this group share their first three characters and differ only in the last, so a
		// lookup needs all four exactly; HB1J repeats an earlier entry with the same value and
		// adds no key.
		kishuMap.put("HB1A", "RJ-901XA");
		kishuMap.put("HB1C", "RJ-901XK1");
		kishuMap.put("HB1E", "RJ-901XE");
		kishuMap.put("HB1J", "RJ-901XJ");
		kishuMap.put("HB1K", "RJ-901XK4");
		kishuMap.put("HB1R", "RJ-901XK2");
		kishuMap.put("HB1T", "RJ-901XK3");

		// Uses the same endings as the HB1 group under the HB4 prefix; for example, HB4K maps to
		// "RJ-900XK4".
		kishuMap.put("HB4A", "RJ-900XA");
		kishuMap.put("HB4C", "RJ-900XK1");
		kishuMap.put("HB4E", "RJ-900XE");
		kishuMap.put("HB4J", "RJ-900XJ");
		kishuMap.put("HB4K", "RJ-900XK4");
		kishuMap.put("HB4R", "RJ-900XK2");
		kishuMap.put("HB4T", "RJ-900XK3");

		kishuMap.put("HF6U", "VJ-1638X");

		// Keys ending in R here pair with the U key of the same prefix, for example HF6U to
		// "VJ-1638X" and HF6R to "VJ-1638X-K2".
		kishuMap.put("HF6R", "VJ-1638X-K2");
		kishuMap.put("HG6U", "VJ-1638WX");
		kishuMap.put("HG6R", "VJ-1638WX-K2");
		kishuMap.put("HH1U", "VJ-628");
		kishuMap.put("HI3U", "VJ-426UF");

		kishuMap.put("HE6U", "VJ-1626UH");
		kishuMap.put("HK7U", "VJ-1938WX");
		kishuMap.put("HQ1U", "VJ-628X");
		kishuMap.put("HN6U", "VJ-1628X");
		kishuMap.put("HT5U", "VJ-1324X");
		kishuMap.put("HU6U", "VJ-1624X");
		kishuMap.put("HV6U", "VJ-1624WX");
		kishuMap.put("HW7U", "VJ-1924WX");
		kishuMap.put("HXAU", "VJ-2638X");
		kishuMap.put("HL7U", "VJ-1938TX");

		kishuMap.put("ID6U", "VJ-1638UH");
		kishuMap.put("II7U", "VJ-1938X");
		kishuMap.put("IK7U", "VJ-1948WX");
		// This key has three characters where the others have four; HashMap compares keys with
		// equals, so only the exact string "IR5" finds "VJ-1324XS".
		kishuMap.put("IR5", "VJ-1324XS");
		kishuMap.put("IQ2U", "VJ-626UF");
		kishuMap.put("IO1U", "VJ-628MP");
		kishuMap.put("IU6U", "VJ-1638UR");

		// The "demo" key maps to the same text, so a lookup with that code returns "demo".
		kishuMap.put("demo", "demo");

		// Returns the static field itself, so entries the caller adds or removes are seen through
		// ConstData.kishuMap and by later callers.
		return kishuMap;
	}

}
