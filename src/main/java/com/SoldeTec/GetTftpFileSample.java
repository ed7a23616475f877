/*
 * Runs one TFTP transfer in binary mode through the commons-net client, either sending a file from
 * a fixed local directory or receiving a remote file into the caller's stream, as args[0] chooses.
 */
package com.SoldeTec;

import org.apache.commons.net.tftp.TFTP;
import org.apache.commons.net.tftp.TFTPClient;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * TFTP クライアント（commons-net TFTPClient のラッパー）
 * args = {"-s"(送信) | "-r"(受信), ホスト, ローカルファイル名, リモートファイル名}
 */
public class GetTftpFileSample {

	/** 送信ファイルの置き場所（アプリの files ディレクトリ） */
	private static final String FILE_PATH = "/data/data/com.TelbeTra/files/";
	/** 1 ブロックの応答待ち時間（ミリ秒） */
	private static final int TIMEOUT = 1000;

	private final String[] args;

	public GetTftpFileSample(String[] args) {
		this.args = args;
	}

	/**
	 * 転送を 1 回行う。"-r" のときは out に書き込み、out は閉じない。
	 * @return 転送がすべて終わったとき true
	 */
	public boolean tftpConnect(OutputStream out) {
		// Any first argument other than "-s" receives; args[0] is read outside the try, so an
		// empty array throws instead of returning false.
		boolean send = "-s".equals(args[0]);
		TFTPClient tftp = new TFTPClient();
		tftp.setDefaultTimeout(TIMEOUT);
		// Each block waits up to TIMEOUT ms, and the transfer fails once two timeouts occur.
		tftp.setMaxTimeouts(2);
		InputStream in = null;
		try {
			tftp.open();
			if (send) {
				in = new FileInputStream(FILE_PATH + args[2]);
				tftp.sendFile(args[3], TFTP.BINARY_MODE, in, args[1]);
			} else {
				tftp.receiveFile(args[3], TFTP.BINARY_MODE, out, args[1]);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The socket is closed on both paths, but out is left open for the caller.
			tftp.close();
		}
	}
}
