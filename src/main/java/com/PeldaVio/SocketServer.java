/*
 * Connects as a TCP client to one fixed address, sends comma-separated requests encoded as UTF-8,
 * and reads replies decoded as Shift-JIS. socketGetData does connect, send, receive and close in
 * one blocking call, and returns either the reply or an error word. The other path runs on
 * background threads. The caller sets the listeners, calls connect, and waits for "CONN_OK". It
 * then calls one of the req methods, which answers "SEND_OK" or "SEND_ERROR", and then
 * waitRecvData, which answers with the reply, "RECV_TIMEOUT" or "RECV_ERROR". mSocket, mOut and
 * mTimer are fields shared by these calls, and every listener callback is posted to mHandler.
 */
package com.PeldaVio;

import android.os.Handler;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * @brief 外部ソフトウェア連動機能
 *
 */
public class SocketServer {
    private static final String TAG = "SocketServer";

    public interface onRequestListener {
        void onRequest(String message);
    }

    public interface onReceiveListener {
        void onReceive(String message);
    }

    public interface onConnectedListener {
        void onConnected(String message);
    }

    private onRequestListener mReqListener;
    private onReceiveListener mListener;
    private onConnectedListener mConnListener;
    private Socket mSocket;
    private InetSocketAddress mSocketAddress;
    public String recvd_data = "";
    private OutputStream mOut;

    /**
     * Timeout in seconds, set by connect or socketGetData. It serves both as the connect timeout
     * and as the number of one-second waits for a reply.
     */
    private int mTimer;
    private final static String SHIFT_JIS_CODE = "Shift-JIS";
    private final static String UTF_8_CODE = "UTF-8";
    /**
     * A reply is read in pieces of at most 1024 bytes, for as long as more of it has arrived.
     */
    private final static int BYTE = 1024;

    /**
     * Reads what has arrived, and goes on while more keeps arriving, so a reply longer than one
     * piece or sent in several segments stays whole. Called once available() is not 0.
     */
    static byte[] readArrived(InputStream in) throws IOException, InterruptedException {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        byte[] piece = new byte[BYTE];
        do {
            // Writes only as many bytes as this read returned, so the unused end of the buffer
            // never enters the result.
            all.write(piece, 0, in.read(piece));
            // The 20 ms pause gives a following segment time to arrive before available() is
            // checked again.
            Thread.sleep(20);
        } while (in.available() != 0);
        return all.toByteArray();
    }

    private Handler mHandler = null;

    public SocketServer(Handler h, String ip, int port) {
        Log.d(TAG, "SocketServer Start");
        // When h is null, new Handler() binds to the Looper of the thread running this constructor,
        // so build the object on a thread that has one. Every listener callback runs on the
        // handler's thread.
        mHandler = (h != null) ? h : new Handler();
        // The address is resolved here, once. Every later connect reuses it.
        mSocketAddress = new InetSocketAddress(ip, port);
    }

    //接続・送信・受信を同期で行い、受信データまたはエラー文字列を返す
    public String socketGetData(String setData, String timeout) {
        Log.d(TAG, "connect Start");
        // timeout must be a decimal integer string, or parseInt throws a NumberFormatException
        // before any try block.
        mTimer = Integer.parseInt(timeout);
        mSocket = new Socket();

        try {
            // Appending "000" turns seconds into milliseconds: "5" gives 5000 ms. "0" gives 0,
            // which Socket.connect treats as no timeout.
            mSocket.connect(mSocketAddress, Integer.parseInt(mTimer + "000"));
        } catch (SocketTimeoutException e) {
            Log.d(TAG, "SocketTimeoutException");
            e.printStackTrace();
            return "CONN_ERR";
        } catch (Exception e) {
            Log.d(TAG, "Exception");
            e.printStackTrace();
            return "CONN_ERR";
        }

        try {
            Thread.sleep(10);

            if (mSocket != null && mSocket.isConnected()) {
                // The request is written as UTF-8 without a terminator or length prefix.
                byte[] sendBuff = setData.getBytes(UTF_8_CODE);
                mOut = mSocket.getOutputStream();
                mOut.write(sendBuff);
                mOut.flush();
            }
        } catch (Exception e) {
            Log.d(TAG, "reqInkRemaind Exception Start");
            closeSoket();
            return "SEND_ERR";
        }

        try {
            Thread.sleep(20);
            String ret = "";
            byte[] result = null;
            int i = 0;
            int waitFlg = 1;
            int readSize = 0;

            // Polls once a second. With timeout "3", it checks at about 0, 1, 2 and 3 seconds,
            // then stops with waitFlg 0. With "0", it checks once.
            while (mSocket != null && mSocket.isConnected()) {
                InputStream in = mSocket.getInputStream();
                // available() is non-zero only once bytes have arrived. Until then readSize stays
                // 0 and the loop keeps waiting.
                if (in.available() != 0) {
                    result = readArrived(in);
                    readSize = result.length;
                }

                if (readSize > 0) {
                    // The last byte received is left out of the text: a 10-byte reply decodes only
                    // its first 9 bytes. The rest is decoded as Shift-JIS.
                    byte[] temp = new String(result, 0, (readSize - 1), SHIFT_JIS_CODE).getBytes(UTF_8_CODE);
                    ret = new String(temp, UTF_8_CODE);
                    break;
                } else {
                    if (i == mTimer) {
                        waitFlg = 0;
                        break;
                    } else {
                        Thread.sleep(1000);
                        i += 1;
                        Log.d(TAG, "timer = " + i);
                    }
                }
            }
            // The socket is closed on every return from the receive stage, whether the reply
            // arrived or the wait timed out.
            closeSoket();
            if(waitFlg == 0){
                return "TIMEOUT_ERR";
            }else{
                return ret;
            }

        } catch (Exception e) {
            Log.d(TAG, "waitRcvData Exception Start");
            e.printStackTrace();
            closeSoket();
            return "RECV_ERR";
        }
    }

    /**
     * @param [in]    timeout ：タイムアウト時間(秒単位)
     * @param [out]   なし
     * @return なし
     * @brief 外部ソフトウェア連動機能 通信機能 接続要求
     */
    public void connect(String timeout) {
        Log.d(TAG, "connect Start");
        mTimer = Integer.parseInt(timeout);
        // A new Socket replaces the field on the caller's thread. The blocking connect then runs
        // on a worker thread, so this method returns at once.
        mSocket = new Socket();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mSocket.connect(mSocketAddress, Integer.parseInt(mTimer + "000"));
                } catch (SocketTimeoutException e) {
                    Log.d(TAG, "SocketTimeoutException");
                    e.printStackTrace();
                    // mConnListener is called through the handler, so it must be set before
                    // connect, or the posted callback finds it null.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The three results are "CONN_TIMEOUT" when the timeout elapses,
                            // "CONN_ERROR" for any other failure, and "CONN_OK" on success.
                            mConnListener.onConnected("CONN_TIMEOUT");
                        }
                    });
                    return;
                } catch (Exception e) {
                    Log.d(TAG, "Exception");
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mConnListener.onConnected("CONN_ERROR");
                        }
                    });
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mConnListener.onConnected("CONN_OK");
                    }
                });
            }
        }).start();
    }

    /**
     * @param [in]    なし
     * @return なし
     * @brief 外部ソフトウェア連動機能 通信機能 受信待機要求
     */
    public void waitRecvData() {
        Log.d(TAG, "waitRcvData Start");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] result = null;
                    int i = 0;
                    int readSize = 0;
                    // Needs the socket that connect opened. If the socket is not connected, the
                    // loop is skipped and "RECV_TIMEOUT" is posted at once.
                    while (mSocket != null && mSocket.isConnected()) {
                        InputStream in = mSocket.getInputStream();
                        if (in.available() != 0) {
                            result = readArrived(in);
                            readSize = result.length;
                        }

                        if (readSize > 0) {
                            // As in socketGetData, the final received byte is dropped before
                            // decoding.
                            readSize = readSize - 1;

                            byte[] temp = new String(result, 0, readSize, SHIFT_JIS_CODE).getBytes(UTF_8_CODE);
                            final String txtReceive = new String(temp, UTF_8_CODE);

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mListener.onReceive(txtReceive);
                                }
                            });
                            // One reply ends the session: after posting it, the socket is closed,
                            // so a new exchange needs connect again.
                            closeSoket();
                            return;
                        } else {
                            // mTimer counts one-second waits here, and keeps the value from the
                            // last connect call.
                            if (i == mTimer) {
                                break;
                            } else {
                                Thread.sleep(1000);
                                i += 1;
                                Log.d(TAG, "timer = " + i);
                            }
                        }
                    }

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "RECV_TIMEOUT");
                            mListener.onReceive("RECV_TIMEOUT");
                        }
                    });
                    closeSoket();
                    return;

                } catch (Exception e) {
                    Log.d(TAG, "waitRcvData Exception Start");
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onReceive("RECV_ERROR");
                        }
                    });
                    closeSoket();
                    return;
                }
            }
        }).start();
    }

    /**
     * @param [in]    reqFlg      ：要求フラグ
     * @param [in]    activationCd：アクティベーションコード
     * @param [in]    reqNo       ：要求ナンバー
     * @param [out]   なし
     * @return なし
     * @brief 外部ソフトウェア連動機能 業務要求機能 マシン登録要求
     */
    public void reqMsmNum(String reqFlg, String activationCd, String reqNo) {
        Log.d(TAG, "reqMsmNum Start");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // When the socket is not connected nothing is written and SEND_ERROR is
                    // posted.
                    if (mSocket != null && mSocket.isConnected()) {
                        // The payload is the three fields joined by commas: "1", "X", "2" become
                        // "1,X,2". It is encoded as UTF-8.
                        String setData = reqFlg + "," + activationCd + "," + reqNo;
                        byte[] buff = setData.getBytes("UTF-8");
                        // mOut is replaced with the socket's current stream on each send.
                        mOut = mSocket.getOutputStream();
                        mOut.write(buff);
                        mOut.flush();
                    } else {
                        throw new IOException("not connected");
                    }
                } catch (Exception e) {
                    Log.d(TAG, "reqMsmNum Exception Start");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mReqListener.onRequest("SEND_ERROR");
                        }
                    });
                    // A failed send closes the socket, so connect must run again before another
                    // request.
                    closeSoket();
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mReqListener.onRequest("SEND_OK");
                    }
                });
            }
        }).start();
    }

    /**
     * @param [in]    reqFlg      ：要求フラグ
     * @param [in]    passCd      ：パスコード
     * @param [in]    reqNo       ：要求ナンバー
     * @param [in]    machineNo   ：マシンナンバー
     * @param [out]   なし
     * @return なし
     * @brief 外部ソフトウェア連動機能 業務要求機能 インク残量設定要求
     */
    public void reqInkRemaind(String reqFlg, String passCd, String reqNo, String machineNo) {
        Log.d(TAG, "reqInkRemaind Start");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mSocket != null && mSocket.isConnected()) {
                        // The payload is the four fields joined by commas, sent without a
                        // terminator. SEND_ERROR follows when the socket is not connected.
                        String setData = reqFlg + "," + passCd + "," + reqNo + "," + machineNo;
                        byte[] buff = setData.getBytes("UTF-8");
                        mOut = mSocket.getOutputStream();
                        mOut.write(buff);
                        mOut.flush();
                    } else {
                        throw new IOException("not connected");
                    }
                } catch (Exception e) {
                    Log.d(TAG, "reqInkRemaind Exception Start");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mReqListener.onRequest("SEND_ERROR");
                        }
                    });
                    closeSoket();
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mReqListener.onRequest("SEND_OK");
                    }
                });
            }
        }).start();
    }

    /**
     * @param [in]    reqFlg      ：要求フラグ
     * @param [in]    passCd      ：パスコード
     * @param [in]    reqNo       ：要求ナンバー
     * @param [in]    machineNo   ：マシンナンバー
     * @param [out]   なし
     * @return なし
     * @brief 外部ソフトウェア連動機能 業務要求機能 機種データ送信要求
     */
    public void reqKisyudDataSend(String reqFlg, String passCd, String reqNo, String machineNo) {
        Log.d(TAG, "reqKisyudDataSend Start");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mSocket != null && mSocket.isConnected()) {
                        // The same four-field layout as reqInkRemaind. Only reqFlg tells the
                        // receiver which request this is.
                        String setData = reqFlg + "," + passCd + "," + reqNo + "," + machineNo;
                        byte[] buff = setData.getBytes("UTF-8");
                        mOut = mSocket.getOutputStream();
                        mOut.write(buff);
                        mOut.flush();
                    } else {
                        throw new IOException("not connected");
                    }
                } catch (Exception e) {
                    Log.d(TAG, "reqKisyudDataSend Exception Start");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mReqListener.onRequest("SEND_ERROR");
                        }
                    });
                    closeSoket();
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mReqListener.onRequest("SEND_OK");
                    }
                });
            }
        }).start();
    }

    /**
     * @param [in]    なし
     * @param [out]   なし
     * @return なし
     * @brief 外部ソフトウェア連動機能 ソケット切断
     */
    public void closeSoket() {
        Log.d(TAG, "closeSoket Start");
        try {
            // Closes only a socket that is connected. The object stays in mSocket until the next
            // connect or socketGetData replaces it.
            if (mSocket != null && mSocket.isConnected()) {
                mSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param [in]    listener    ：リクエストリスナー
     * @return なし
     * @brief 外部ソフトウェア連動機能 要求リスナー設定
     */
    public void setOnRequestListener(onRequestListener listener) {
        Log.d(TAG, "setOnRequestListener Start");
        // Must be set before any req method, since its result is delivered only through this
        // listener.
        mReqListener = listener;
    }

    /**
     * @param [in]    listener    ：受信リスナー
     * @return なし
     * @brief 外部ソフトウェア連動機能 受信リスナー設定
     */
    public void setOnReceiveListener(onReceiveListener listener) {
        Log.d(TAG, "setOnReceiveListener Start");
        // Receives the decoded reply or "RECV_TIMEOUT" or "RECV_ERROR" from waitRecvData.
        mListener = listener;
    }

    /**
     * @param [in]    listener    ：接続リスナー
     * @return なし
     * @brief 外部ソフトウェア連動機能 接続リスナー設定
     */
    public void setOnConnectListener(onConnectedListener listener) {
        Log.d(TAG, "setOnConnectListener Start");
        // Receives the connect result. Needed before calling connect.
        mConnListener = listener;
    }
}
