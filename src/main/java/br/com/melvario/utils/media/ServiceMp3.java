/*
 * Bound service that plays mp3 files through one PlayerMp3 created with the service. Clients get
 * the ConnectionInterfaceMp3 binder from onBind, call getService for the InterfaceMp3 view of this
 * service, and drive start, pause and stop, which forward to the player; onDestroy closes the
 * player when the service ends.
 */
package br.com.melvario.utils.media;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import br.com.melvario.utils.LogUtil;

public class ServiceMp3 extends Service implements InterfaceMp3 {

    private static final String TAG = "wsweb-libs";

    private PlayerMp3 player = new PlayerMp3();

    private final ConnectionInterfaceMp3 connection = new ConnectionInterfaceMp3();

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.i(TAG, "ServiceMp3.onBind");
        return connection;
    }

    @Override
    public void onCreate() {
        LogUtil.i(TAG, "ServiceMp3.onCreate");
    }


    @Override
    public void onStart(Intent intent, int startId) {
        LogUtil.i(TAG, "ServiceMp3.onStart");
    }

    @Override
    public void start(String streaming) {
        try {
            player.start(streaming);
        } catch(Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void onDestroy() {
        LogUtil.i(TAG, "ServiceMp3.onDestroy encerrando MediaPlayer");
        player.close();
    }


    /**
     * getService hands back the enclosing service object itself, so this binder serves only
     * clients in the same process.
     */
    public class ConnectionInterfaceMp3 extends Binder {
        public InterfaceMp3 getService() {
            return ServiceMp3.this;
        }

    }


}
