/*
 * Reports whether the device has an active network and whether that network is Wi-Fi, using the
 * ConnectivityManager system service from the given Context. Both checks split at API 28. Older
 * releases read the deprecated NetworkInfo of the active network, and newer ones read the
 * NetworkCapabilities of getActiveNetwork. Neither check tries to reach the internet; they only
 * inspect what the system reports about the active network.
 */
package br.com.melvario.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class ConnectUtils {

    private final static String TAG = "wsweb-libs";


    /**
     * Verifica se a API é abaixo ou igual 27 getActiveNetworkInfo()
     *
     * Ou acima getNetworkCapabilities()
     */
    public static boolean isNetworkReachable(Context context) {

        LogUtil.i(TAG, "verificando rede ");

        ConnectivityManager conMgr =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean retorno = false;

        if (conMgr != null) {
            // Below API 28 the active network must exist and be in the CONNECTED state; a
            // connecting or suspended network counts as unreachable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                retorno = conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED;

            } else {
                // verifica a versão 28 (28 para frente)
                NetworkCapabilities networkCapabilities = conMgr.getNetworkCapabilities(conMgr.getActiveNetwork());
                LogUtil.i(TAG, "verificando rede dentro");

                // From API 28 a network counts only if it uses a cellular, Wi-Fi or Ethernet
                // transport; any other transport, or null capabilities when there is no active
                // network, leaves retorno false.
                if (networkCapabilities != null) {
                    if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)){
                        return true;
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return true;
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        return true;
                    }
                }
            }
        }
        return retorno;
    }

    /**
     * Verifica se a rede ativa é Wifi
     * <p>
     * API abaixo ou igual 27 getActiveNetworkInfo(), ou acima getNetworkCapabilities()
     */
    public static boolean isWifiReachable(Context context) {
        LogUtil.i(TAG, "verificando WIFI");

        ConnectivityManager conMgr =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean retorno = false;

        if (conMgr != null) {
            // O_MR1 is API 27, so this is the same API 28 split that isNetworkReachable uses.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                // Unlike isNetworkReachable, this older path checks only the network type, not
                // whether the network is CONNECTED.
                retorno = conMgr.getActiveNetworkInfo() != null &&
                        conMgr.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;

            } else {
                // verifica a versão 28 (28 para frente)
                NetworkCapabilities networkCapabilities = conMgr.getNetworkCapabilities(conMgr.getActiveNetwork());
                // Null capabilities, meaning there is no active network, give false.
                retorno = networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
            }
        }
        return retorno;

    }
}
