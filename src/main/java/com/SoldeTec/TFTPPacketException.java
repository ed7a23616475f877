/*
 * Checked exception thrown when a received request datagram fails the format checks.
 */
package com.SoldeTec;

/**
 * 受信した TFTP パケットが不正なときの例外
 */
public class TFTPPacketException extends Exception {

	public TFTPPacketException(String message) {
		super(message);
	}
}
