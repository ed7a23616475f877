/*
 * Holds display data for one row of the menu list: labels, resource ids, ink figures, the printer
 * address, a sort key and an enabled flag. Each getter returns what its setter last stored, with
 * no checks or conversion. The constructor sets every String field to "" and enabled to true, so
 * text getters return empty strings rather than null until they are set. The int fields start at 0
 * and the ink Drawable at null.
 */
package com.PeldaVio;

import android.graphics.drawable.Drawable;

/**
 * メニュー用Listの各行情報
 * 
 * 
 */
public class ListItem {
	/** アイコンの名前 */
	private int iconName;
	/** テキストの名前 */
	private String textName;
	/** テキストの名前 */
	private String selealTextName;
	/** アラートアイコン */
	private int alertIconName;
	/** アラートテキスト */
	private String alertText;
	/** 色 */
	private Drawable inkColor;
	/** 残量 */
	private int inkRemainder;
	/** included ImageButton ID */
	private int imageBtnId;
	/** プリンターのIP Address */
	private String printerIPAddress;
	/** ソート用のseq番号 */
	private String seqNo;
	/** 有効フラグ */
	private boolean enabled;
	/**
	 * The capacity and the warning level are stored beside inkRemainder, but this class makes no
	 * comparison among the three values.
	 */
	private int inkMax;
	private int inkThreshold;
	private int layoutcolor;

	public ListItem() {
		textName = "";
		selealTextName = "";
		alertText = "";
		printerIPAddress = "";
		seqNo = "";
		enabled = true;
	}

	/**
	 * @return アラートIcon
	 */
	public int getAlertIconName() {
		return alertIconName;
	}

	/**
	 * @param name
	 *            アラートアイコン
	 */
	public void setAlertIconName(int name) {
		alertIconName = name;
	}

	/**
	 * @return アイコンの名前
	 */
	public int getIconName() {
		return iconName;
	}

	/**
	 * @param iconName
	 *            アイコンの名前
	 */
	public void setIconName(int iconName) {
		this.iconName = iconName;
	}

	/**
	 * @return テキストの名前
	 */
	public String getTextName() {
		return textName;
	}

	/**
	 * @param textName
	 *            テキストの名前
	 */
	public void setTextName(String textName) {
		this.textName = textName;
	}

	/**
	 * @return テキストの名前
	 */
	public String getSelealTextName() {
		return selealTextName;
	}

	/**
	 * @param textName
	 *            テキストの名前
	 */
	public void setSelealTextName(String textName) {
		this.selealTextName = textName;
	}

	/**
	 * @return Drawable, Ink Instance
	 */
	public Drawable getinkColor() {
		return inkColor;
	}

	public int getInkRemainder() {
		return inkRemainder;
	}

	/**
	 * Color and remaining amount are set together, so one call replaces both; there is no separate
	 * setter for either.
	 */
	public void setInkInfo(Drawable inkColor, int inkRemainder) {
		this.inkColor = inkColor;
		this.inkRemainder = inkRemainder;
	}

	public int getInkMax() {
		return inkMax;
	}

	public void setInkMax(int inkMax) {
		this.inkMax = inkMax;
	}

	public int getInkThreshold() {
		return inkThreshold;
	}

	public void setInkThreshold(int inkThreshold) {
		this.inkThreshold = inkThreshold;
	}

	/**
	 * @return アラートテキスト
	 */
	public String getAlertText() {
		return alertText;
	}

	/**
	 * @param name
	 *            アラートテキスト
	 */
	public void setAlertText(String name) {
		alertText = name;
	}

	public int getLayoutColor() {
		return layoutcolor;
	}

	public void setLayoutColor(int layoutcolor) {
		this.layoutcolor = layoutcolor;
	}

	/**
	 * Returns the stored ImageButton id, which stays 0 until setButtonId is called.
	 */
	public int getButtonId() {
		return imageBtnId;
	}

	public void setButtonId(int id) {
		this.imageBtnId = id;
	}

	/**
	 * @return プリンターのIP Address
	 */
	public String getPrinterIPAddress() {
		return printerIPAddress;
	}

	/**
	 * @param ipAddress
	 *            プリンターのIP Address
	 */
	public void setPrinterIPAddress(String ipAddress) {
		printerIPAddress = ipAddress;
	}

	/**
	 * The key is stored as text; String comparison orders "10" before "9", so a sort that compares
	 * these strings directly follows that order.
	 */
	public String getSeqNo() {
		return seqNo;
	}

	public void setSeqNo(String seqNo) {
		this.seqNo = seqNo;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
