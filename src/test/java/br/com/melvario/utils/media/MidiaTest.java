/*
 * Plays one script against PlayerMp3 directly and against ServiceMp3 through its binder. Before
 * each test, fake media files are registered with Robolectric's ShadowMediaPlayer and every
 * MediaPlayer shadow created is recorded. The shared helper checks the player state after start,
 * pause, resume, stop and the start of another file. Closing the player or destroying the service
 * must leave the MediaPlayer in the END state, the state reached after release.
 */
package br.com.melvario.utils.media;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MidiaTest {

    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void musicas() {
        // The media data is the host's part.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/musicas/a.mp3"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Each file gets a 3000 ms duration and no preparation delay, so start can reach STARTED
        // at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/musicas/b.mp3"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Shadows are collected in creation order, so players.get(0) is the first MediaPlayer
        // built by the object under test.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    private static void tocaPausaContinuaParaETocaOutra(InterfaceMp3 mp3, ShadowMediaPlayer player) {
        mp3.start("/musicas/a.mp3");
        assertEquals(State.STARTED, player.getState());
        assertEquals(DataSource.toDataSource("/musicas/a.mp3"), player.getDataSource());
        mp3.pause();
        assertEquals(State.PAUSED, player.getState());
        // Starting the same file after pause resumes it.
        mp3.start("/musicas/a.mp3");
        assertEquals(State.STARTED, player.getState());
        mp3.stop();
        assertEquals(State.STOPPED, player.getState());
        // After stop, starting another file sets the new data source on the same player.
        mp3.start("/musicas/b.mp3");
        assertEquals(State.STARTED, player.getState());
        assertEquals(DataSource.toDataSource("/musicas/b.mp3"), player.getDataSource());
    }

    @Test
    public void playerMp3() {
        PlayerMp3 player = new PlayerMp3();
        // The anonymous adapter forwards the InterfaceMp3 calls to PlayerMp3.
        tocaPausaContinuaParaETocaOutra(new InterfaceMp3() {
            public void start(String mp3) { player.start(mp3); }
            public void pause() { player.pause(); }
            public void stop() { player.stop(); }
        }, players.get(0));
        player.close();
        assertEquals(State.END, players.get(0).getState());
    }

    @Test
    public void serviceMp3LigadoPeloBinder() {
        ServiceController<ServiceMp3> servico = Robolectric.buildService(ServiceMp3.class).create();
        // The binder returned by onBind hands out the service itself as an InterfaceMp3.
        ServiceMp3.ConnectionInterfaceMp3 binder = (ServiceMp3.ConnectionInterfaceMp3) servico.get().onBind(new Intent());
        tocaPausaContinuaParaETocaOutra(binder.getService(), players.get(0));
        // Destroying the service releases its player.
        servico.destroy();
        assertEquals(State.END, players.get(0).getState());
    }
}
