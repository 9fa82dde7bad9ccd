/*
 * Keeps the logged-in user's session in static fields for the whole process. It records the
 * running Application in onCreate, so getInstance returns null until the system has created it.
 */
package br.com.melvario.utils.application;

import android.app.Application;

import br.com.melvario.utils.LogUtil;

/**
 * Application para controle da sessão do usuário
 */
public class UserApplication extends Application {

    private static final String TAG = "wsweb-libs";

    private static UserApplication instance;

    /**
     * Static, so every caller in the process shares one session; these defaults match what
     * onTerminate restores.
     */
    private static boolean logged = false;
    private static int id = 0;
    private static String userName = "";

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d(TAG, "UserApplication.onCreate");
        instance = this;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LogUtil.d(TAG, "UserApplication.onTerminate");
        userName = "";
        id = 0;
        logged = false;
    }

    public static UserApplication getInstance() {
        return instance;
    }

    public static boolean isLogged() {
        return logged;
    }

    public static void setLogged(boolean logged) {
        UserApplication.logged = logged;
    }

    public static int getId() {
        return id;
    }

    public static void setId(int id) {
        UserApplication.id = id;
    }

    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String userName) {
        UserApplication.userName = userName;
    }

}
