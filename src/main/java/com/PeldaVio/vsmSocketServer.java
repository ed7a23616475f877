/*
 * Sends one text request over a TCP connection and returns the peer's reply, or an error code
 * string. The constructor only stores the target address. socketGetData opens a new socket per
 * call, connects with a timeout, writes the request as UTF-8, then polls the input once a second
 * until data arrives or the timer runs out. It closes the socket through closeSoket on its send
 * and receive exits. mSocket is shared between socketGetData and closeSoket, so overlapping calls
 * on one instance would act on the same socket field.
 */
package com.PeldaVio;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class vsmSocketServer {
    private static final String UTF_8_CODE 						= "UTF-8";			// 文字コード(UTF-8)
    private static final String SHIFT_JIS_CODE 					= "Shift-JIS";		// 文字コード(Shift-JIS)
    private static final String TAG = "SocketServer";							// ログ用タグ

    private Socket mSocket;														// ソケット
    private OutputStream mOut;													// 送信ストリーム
    public String recvd_data = "";												// 受信データバッファ
    private int mTimer;															// タイマ値

    private InetSocketAddress mSocketAddress;									// IPアドレス/ポート

    /**
     * コンストラクタ
     * @param ip	IPアドレス
     * @param port	ポート
     */
    public vsmSocketServer (String ip, int port){
    	Log.d(TAG, "SocketServer Start");

    	this.mSocketAddress = new InetSocketAddress(ip, port);
    }

    /**
     * パケット送信
     * @param str	送信データ
     * @param timer	タイマ値(秒)
     * @return	受信データ、またはエラーコード
     */
    public String socketGetData(String str, String timer) {
    	Log.d(TAG, "connect Start");
    	byte[] buf = null;
        // timer is parsed outside any try block, so a non-numeric value throws
        // NumberFormatException to the caller instead of returning an error code.
        mTimer = Integer.parseInt(timer);	// 接続・受信待ちのタイマ値(秒)

    	/*-------------------------------------------------------------------------------*/
        /* ソケット作成	Socketを作成													 */
    	/*-------------------------------------------------------------------------------*/
        mSocket = new Socket();

        try {
			// Seconds become milliseconds by appending three zeros as text: timer "5" gives
			// "5000", that is 5000 ms.
			mSocket.connect(mSocketAddress, Integer.parseInt(mTimer + "000"));
		} catch (SocketTimeoutException sce) {
	    	Log.d(TAG, "SocketTimeoutException");
	    	sce.printStackTrace();

			// 接続に失敗したため、ソケットクローズ後、リターンする
	    	if (mSocket != null) {
	            try {
					mSocket.close();
					mSocket = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

	    	// Both connect catch blocks return the same E_CONN_ERR code; only the log line
	    	// differs.
	    	return "E_CONN_ERR";
		} catch (Exception e) {
	    	Log.d(TAG, "Exception");
	    	e.printStackTrace();

			// 接続に失敗したため、ソケットクローズ後、リターンする
	    	if (mSocket != null) {
	            try {
					mSocket.close();
					mSocket = null;
				} catch (IOException et) {
					et.printStackTrace();
				}
			}

	    	return "E_CONN_ERR";
		}
    	/*-------------------------------------------------------------------------------*/
        /*	リクエスト送信																 */
    	/*-------------------------------------------------------------------------------*/
    	try {
    		/*--------------------------------------------------------------------*/
            /*	10msec Waitをかける												  */
    		/*--------------------------------------------------------------------*/
			Thread.sleep(10);

			/*--------------------------------------------------------------------*/
            /*	送信															   */
			/*--------------------------------------------------------------------*/
		    if( null != mSocket && mSocket.isConnected()) {
		    	/*----------------------------------------------------------------*/
	            /*	UTF-8に変換														  */
		    	/*----------------------------------------------------------------*/
		    	buf = str.getBytes(UTF_8_CODE);

		    	/*----------------------------------------------------------------*/
	            /*	Byteを送信														 */
		    	/*----------------------------------------------------------------*/
		        mOut = mSocket.getOutputStream( );
		        // If the socket is not connected, nothing is written and the method still goes on
		        // to wait for a reply.
		        mOut.write(buf);
		        mOut.flush();
		    }
		} catch (Exception e) {
	    	Log.d(TAG, "reqInkRemaind Exception Start");

			// 送信データの送信に失敗したため、ソケットクローズ後、リターンする
		    closeSoket();
			// A failure while sleeping, encoding or writing ends the call with E_SEND_ERR after
			// the socket is closed.
			return "E_SEND_ERR";
		}
    	/*-------------------------------------------------------------------------------*/
        /*	レスポンス受信																 */
    	/*-------------------------------------------------------------------------------*/
    	try {
    		InputStream is = null;

    		String respmsg ="";
    		// タイムアウト時のみfalseとなる(切断時は空文字を返す)
    		boolean wait_flg = true;

    		Thread.sleep(20);

    		/*-----------------------------------------------------------------------*/
            /*	パケット受信															*/
    		/*-----------------------------------------------------------------------*/
		    int count = 0;
                    int timercnt = 0;
				    // The loop checks for data at most mTimer+1 times. With timer "3" it checks at
				    // about 0, 1, 2 and 3 seconds, then breaks when timercnt reaches 3. With timer
				    // "0", a single empty check already times out.
				    while (mSocket != null &&  mSocket.isConnected()) {
				    	if (null == is ) {
				    		is = mSocket.getInputStream();
				    	}
					    /*---------------------------------------------------------------*/
					    /*	受信データの存在確認										 */
					    /*---------------------------------------------------------------*/
					    if(is.available() != 0 ) {
						    // データを受け取る
						    buf = SocketServer.readArrived(is);
						    // count keeps its last value and stays 0 until a read happens, so an
						    // empty poll falls through to the timer branch.
						    count = buf.length;
					    }
					    // 受信データがある場合
		    	        if (count >0) {
		    	        	// 受信データを文字列で格納する(末尾1バイトは除く)
		    	        	String Str= new String(buf,0,count-1,SHIFT_JIS_CODE);
		    	        	// Encoding the decoded string to UTF-8 and decoding it again yields
		    	        	// the same text. respmsg is therefore the Shift-JIS reading of the
		    	        	// reply minus its final byte, and a one-byte reply gives an empty
		    	        	// string.
		    	        	byte[] buf2 = Str.getBytes(UTF_8_CODE);
			    	        respmsg = new String(buf2,UTF_8_CODE);

			    	        wait_flg = true;
			    	        break;
			    	    } else {
		                    if (timercnt == mTimer) {
		                        wait_flg = false;
		                        break;
		                    }

			    	    	Thread.sleep(1000);
			                timercnt++;
		                    Log.d(TAG, "timer = " + timercnt);
				        }
				    }
				    // The socket is closed here on both the timeout and the reply path, before the
				    // result is chosen.
				    closeSoket();
					if (wait_flg == false) {
						return "E_TIMEOUT_ERR";
					}
					else
						return respmsg;
				} catch (Exception e) {
			    	Log.d(TAG, "waitRcvData Exception Start");
			    	e.printStackTrace();
			    	closeSoket();
			    	// Any exception while polling, reading or decoding returns E_RECV_ERR after
			    	// closing the socket.
			    	return "E_RECV_ERR";
				}
    }

    /**
     * ソケットクローズ処理
     */
    public void closeSoket() {
    	// Setting mSocket to null after close makes repeat calls do nothing. If close throws, the
    	// field keeps the old socket.
    	Log.d(TAG, "closeSoket Start");
        /*-------------------------------------------------------------------------------*/
        /*	ソケットクローズ処理														 */
        /*-------------------------------------------------------------------------------*/
        if(null != mSocket) {
			try {
				mSocket.close();
				mSocket = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
    }
}
