/*
 * Holds one row of msm_info_tbl as text fields, in the same order as the table's columns.
 */
package com.PeldaVio;

/**
 * -----------------------------------------------------------------
 * 画面名称：RegistMsmDto
 * 画面概要：登録MSMテーブルデータ
 * -----------------------------------------------------------------
 */
public class RegistMsmDto {

    public String id;
    public String msmCd;
    public String connectName;
    public String activationCode;
    public String ipAddress;
    public String portNumber;
    public String connectTimeOut;
    /**
     * Text such as "1". findConnectRegistMsm selects the rows whose stored flag compares equal to
     * 1.
     */
    public String registFlg;
}
