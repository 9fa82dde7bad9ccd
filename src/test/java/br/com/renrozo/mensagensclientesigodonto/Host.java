/*
 * Shared helpers for the Robolectric tests. servidor() starts a ServidorClinica on copies of the
 * data file and logo in a new temporary folder, and keeps the copy in dados so tests can read what
 * the server wrote. buscar() saves that server's address in the app's preferences and drives
 * BuscarSuporte through one search. esperar() is the wait loop that buscar and the tests rely on:
 * it advances the main looper until a condition becomes true.
 */
package br.com.renrozo.mensagensclientesigodonto;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import servidor.ServidorClinica;

/**
 * What the host does for the tests: the stub server on a free port of this machine, and running
 * the main looper until background work has reported.
 */
public final class Host {

    private Host() {}

    /** The data file of the last stub server started. */
    public static Path dados;

    /** The stub server on a copy of stubs/dados.txt. */
    public static ServidorClinica servidor() throws IOException {
        // A fresh folder on every call means the server's writes never reach stubs/dados.txt or a
        // copy another test is using.
        Path pasta = Files.createTempDirectory("stub");
        dados = pasta.resolve("dados.txt");
        Files.copy(Paths.get("stubs/dados.txt"), pasta.resolve("dados.txt"));
        // The logo must sit next to the data file, because ServidorClinica resolves logo.jpg as a
        // sibling of it.
        Files.copy(Paths.get("stubs/logo.jpg"), pasta.resolve("logo.jpg"));
        // Port 0 lets the system pick a free port; getPorta() reads back the real one.
        return new ServidorClinica(0, dados);
    }

    /** Saves the server's address, then searches the token with that button of BuscarSuporte. */
    public static void buscar(ServidorClinica servidor, int botao, String token) throws InterruptedException {
        // commit() finishes the write before it returns, so the activity built on the next line
        // already sees the address.
        RuntimeEnvironment.getApplication().getSharedPreferences(Preferencias.PREF_NAME, Context.MODE_PRIVATE)
                .edit().putString("urlRenrozo", endereco(servidor)).commit();
        ActivityController<BuscarSuporte> tela = Robolectric.buildActivity(BuscarSuporte.class).setup();
        EditText campo = tela.get().findViewById(R.id.token);
        campo.setText(token);
        tela.get().findViewById(botao).performClick();
        // The search counts as done once the token field is empty; if it never empties, esperar
        // fails after ten seconds.
        esperar(() -> campo.getText().length() == 0);
        tela.pause().stop().destroy();
    }

    public static String endereco(ServidorClinica servidor) {
        // Has no trailing slash; MainActivityTest adds one itself before saving.
        return "http://127.0.0.1:" + servidor.getPorta();
    }

    /**
     * Runs the main looper, the clock going on with it, until the condition holds, for ten seconds
     * at most.
     */
    public static void esperar(BooleanSupplier condicao) throws InterruptedException {
        long limite = System.currentTimeMillis() + 10_000;
        while (true) {
            // idleFor moves Robolectric's clock 20 ms ahead and runs whatever is due on the main
            // looper, delayed posts included; the real sleep below gives background threads time
            // to post.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condicao.getAsBoolean()) return;
            // The limit is wall-clock time and is checked after the condition, so a condition met
            // on the last pass still succeeds.
            if (System.currentTimeMillis() > limite) fail("timed out");
            Thread.sleep(20);
        }
    }
}
