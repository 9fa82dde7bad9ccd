/*
 * Wraps one MediaPlayer with a status field so start can be called repeatedly. The status decides
 * whether start loads the path, resumes or resets first, and pause and stop record the new status.
 * After close the player field is null, so the object cannot be used again.
 */
package br.com.melvario.utils.media;

import android.media.MediaPlayer;

import br.com.melvario.utils.LogUtil;

public class PlayerMp3 implements MediaPlayer.OnCompletionListener {

    private static final String TAG = "wsweb-libs";

    private static final int NOVO   = 0;
    private static final int INICIADO = 1;
    private static final int PAUSADO = 2;
    private static final int PARADO = 3;

    private int status = NOVO;

    private MediaPlayer player;

    private String mp3;

    public PlayerMp3() {
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
    }

    public void start(String mp3) {

        this.mp3 = mp3;
        try {

            // NOVO loads for the first time; INICIADO must stop and reset before a new data source
            // is accepted; PAUSADO resumes the current track without loading the given path;
            // PARADO only resets, since the player is already stopped.
            switch (status) {
                case NOVO:
                    player.setDataSource(mp3);
                    player.prepare();
                    player.start();
                    break;
                case INICIADO:
                    player.stop();
                    player.reset();

                    player.setDataSource(mp3);
                    player.prepare();
                    player.start();
                    break;
                case PAUSADO:
                    player.start();
                    break;
                case PARADO:
                    player.reset();

                    player.setDataSource(mp3);
                    player.prepare();
                    player.start();

                    break;
                default:

            }

            // Reached only if nothing threw, so a failed load leaves the previous status in place.
            status = INICIADO;

        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }

    }

    public void pause() {
        player.pause();
        status = PAUSADO;
    }

    public void stop() {
        player.stop();
        status = PARADO;
    }

    public void close() {
        stop();
        player.release();
        player = null;
    }

    /**
     * Status stays INICIADO after a track ends, so the next start takes the stop-and-reset path.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        LogUtil.i(TAG, "PlayerMp3: Fim da Música " + mp3);
    }
}
