/*
 * Holds a TFTP read or write request: peer address and port, opcode, filename and a mode index
 * into MODE_STRINGS. One constructor takes these fields directly to build a request; the other
 * parses them from a received datagram, checking the opcode and both zero-terminated strings and
 * throwing TFTPPacketException on bad input.
 */
package com.SoldeTec;

import java.net.DatagramPacket;
import java.net.InetAddress;

/**
 * TFTP 読み込み・書き込み要求パケット（RFC 1350: opcode, filename, 0, mode, 0）
 */
public abstract class TFTPRequestPacket {

	/** 転送モード名（0: netascii, 1: octet） */
	static final String[] MODE_STRINGS = { "netascii", "octet" };

	final InetAddress address;
	final int port;
	final int type;
	final String filename;
	final int mode;

	TFTPRequestPacket(InetAddress address, int port, int type, String filename, int mode) {
		this.address = address;
		this.port = port;
		this.type = type;
		this.filename = filename;
		this.mode = mode;
	}

	TFTPRequestPacket(int type, DatagramPacket datagram) throws TFTPPacketException {
		byte[] data = datagram.getData();
		int offset = datagram.getOffset();
		int end = offset + datagram.getLength();
		// At least four bytes are needed: two opcode bytes plus two terminators. The opcode's high
		// byte must be 0 and its low byte must equal type.
		if (datagram.getLength() < 4 || data[offset] != 0 || data[offset + 1] != type) {
			throw new TFTPPacketException("TFTP operator code does not match type.");
		}
		int index = offset + 2;
		int start = index;
		while (index < end && data[index] != 0) {
			index++;
		}
		String name = new String(data, start, index - start);
		// No zero after the filename means the mode string is missing.
		if (index >= end) {
			throw new TFTPPacketException("Bad filename and mode format.");
		}
		start = ++index;
		while (index < end && data[index] != 0) {
			index++;
		}
		// Matching ignores case, so "OCTET" gives mode 1.
		String modeName = new String(data, start, index - start).toLowerCase();
		int found = -1;
		for (int i = 0; i < MODE_STRINGS.length; i++) {
			if (MODE_STRINGS[i].equals(modeName)) {
				found = i;
			}
		}
		if (found < 0) {
			throw new TFTPPacketException("Unrecognized TFTP transfer mode: " + modeName);
		}
		this.address = datagram.getAddress();
		this.port = datagram.getPort();
		this.type = type;
		this.filename = name;
		this.mode = found;
	}
}
