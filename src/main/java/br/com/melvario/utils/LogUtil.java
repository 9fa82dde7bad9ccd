/*
 * Static pass-throughs to android.util.Log at info, debug and error level, with the same tag,
 * message and throwable arguments.
 */
package br.com.melvario.utils;

import android.util.Log;

/**
 * Log das bibliotecas e do app, sobre android.util.Log.
 */
public class LogUtil {

    public static void i(String tag, String mensagem) {
        Log.i(tag, mensagem);
    }

    public static void d(String tag, String mensagem) {
        Log.d(tag, mensagem);
    }

    public static void e(String tag, String mensagem, Throwable erro) {
        Log.e(tag, mensagem, erro);
    }
}
