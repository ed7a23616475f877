/*
 * Names the SQLite table, its column definitions and its column names. RegistMsmDao and
 * RegistMsmDto use them in the same order: id, machine code, connection name, activation code, IP
 * address, port, timeout, registration flag.
 */
package com.PeldaVio;

/**
 * -----------------------------------------------------------------
 * 画面名称：RegistMsmSchema
 * 画面概要：登録MSMテーブルデータ
 * -----------------------------------------------------------------
 */
public class RegistMsmSchema {

    /**
     * Some queries in RegistMsmDao also write the column names t_msm_cd and t_reg_flg as literals,
     * so renaming a column here must be repeated there.
     */
    public final static String TABLE_NAME = "msm_info_tbl";

    /**
     * createTable joins these with commas into the CREATE TABLE body. Every column but i_id is
     * TEXT, so ports, timeouts and flags are stored as text.
     */
    public final static String[] CREATE_TABLE_INFO = { // テーブル生成パラメータ
            "i_id INTEGER PRIMARY KEY AUTOINCREMENT",
            "t_msm_cd TEXT",
            "t_conn_name TEXT",
            "t_activation_cd TEXT",
            "t_ip_add TEXT",
            "t_port_no TEXT",
            "t_conn_timeout TEXT",
            "t_reg_flg TEXT"};

    /**
     * ID
     */
    public final static String ID = "i_id";

    /**
     * マシンコード
     */
    public final static String MSM_CODE = "t_msm_cd";

    /**
     * コネクト名
     */
    public final static String CONNECT_NAME = "t_conn_name";

    /**
     * アクティベーションコード
     */
    public final static String ACTIVATION_CODE = "t_activation_cd";

    /**
     * IPアドレス
     */
    public final static String IP_ADRESS = "t_ip_add";

    /**
     * ポートナンバー
     */
    public final static String PORT_NUMBER = "t_port_no";

    /**
     * コネクトタイムアウト
     */
    public final static String CONNECT_TIMEOUT = "t_conn_timeout";

    /**
     * 登録フラグ
     */
    public final static String REGIST_FLG = "t_reg_flg";
}
