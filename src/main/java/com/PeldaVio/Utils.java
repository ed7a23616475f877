/*
 * Joins string arrays or lists with a separator, and copies an array into an ArrayList.
 * RegistMsmDao uses both to build its column lists and SQL text.
 */
package com.PeldaVio;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * -----------------------------------------------------------------
 * 画面名称：Utils
 * 画面概要：文字列処理の共通
 * -----------------------------------------------------------------
 */

public class Utils {
    private static String TAG = "Utils";

    /**
     * メソッド名：join
     * メソッド概要：文字列の結合処理
     *
     * @param：list：文字列のリスト
     * @param：s    ：セパレータ
     * @param[out]：なし
     * @return ：結合した文字列
     */
    public static String join(List<String> list, String s) {
        // Converts the list to an array and delegates, so both overloads join the same way.
        return join(list.toArray(new String[]{}), s);
    }

    /**
     * メソッド名：join
     * メソッド概要：文字列の結合処理
     *
     * @param：str  ：文字列
     * @param：delim：セパレータ
     * @param[out]：なし
     * @return ：結合した文字列
     */
    public static String join(String[] str, String delim) {
        Log.d(TAG, "join Start");
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < str.length; i++) {
            // The separator is added only once the buffer holds text. So {"a","b"} gives "a,b", an
            // empty array gives "", and {"","b"} gives "b" with no leading comma.
            if (buff.length() != 0) {
                buff.append(delim);
            }
            buff.append(str[i]);
        }
        return buff.toString();
    }

    /**
     * メソッド名：list
     * メソッド概要：文字列の配列リストのコピー
     *
     * @param：str：文字列
     * @param[out]：なし
     * @return ：文字列のリスト
     */
    public static ArrayList<String> list(String[] str) {
        Log.d(TAG, "list Start");
        ArrayList<String> list = new ArrayList<String>();
        // Copies the elements in array order into a new list that can grow. Later changes to the
        // array do not reach the list.
        for (int i = 0; i < str.length; i++) {
            list.add(str[i]);
        }
        return list;
    }
}
