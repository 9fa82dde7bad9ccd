/*
 * Robolectric tests of MainActivity: the bundled logo and buttons it opens with, a logo fetched
 * from ServidorClinica once a new address is saved, and the screen each button and menu item
 * starts. Activities are never really launched: each click leaves an intent that ShadowActivity
 * records, and the test reads it back with getNextStartedActivity.
 */
package br.com.renrozo.mensagensclientesigodonto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import servidor.ServidorClinica;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void abreComLogoEmbutidoEQuatroBotoes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ImageView logo = main.findViewById(R.id.logo);
        // getCreatedFromResId proves the drawable came from the bundled resource and not from a
        // download.
        assertEquals(R.drawable.mcw_logo_mini, shadowOf(logo.getDrawable()).getCreatedFromResId());
        for (int id : new int[]{R.id.btContacts, R.id.btResults, R.id.btPrefs, R.id.btExit}) {
            assertNotNull(main.findViewById(id));
        }

        // Only the intent is recorded; Preferencias itself is never created here.
        main.findViewById(R.id.btPrefs).performClick();
        Intent aberta = shadowOf(main).getNextStartedActivity();
        assertEquals(Preferencias.class.getName(), aberta.getComponent().getClassName());
    }

    @Test
    public void carregaOLogoDoServidorAoVoltarDasPreferencias() throws Exception {
        // Creating Picasso's provider is the host's part.
        Robolectric.setupContentProvider(PicassoProvider.class, BuildConfig.APPLICATION_ID + ".com.squareup.picasso");
        ServidorClinica servidor = Host.servidor();
        try {
            ActivityController<MainActivity> tela = Robolectric.buildActivity(MainActivity.class).setup();
            ImageView logo = tela.get().findViewById(R.id.logo);
            // The address is saved after setup. The pause and resume below stand for coming back
            // from Preferencias, which is when the activity should read it again.
            tela.get().getSharedPreferences(MainActivity.PREF_NAME, Context.MODE_PRIVATE).edit()
                    .putString("urlRenrozo", Host.endereco(servidor) + "/").commit();
            tela.pause().resume();
            // The bundled logo is 160 px wide, the server's 120.
            Host.esperar(() -> ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 120);
        } finally {
            // Stopping in finally frees the port even when the wait times out.
            servidor.parar();
        }
    }

    @Test
    public void botoesEMenuAbremAsTelasESairFecha() {
        // Each row pairs a button or menu id with the activity class it must start.
        Object[][] destinos = {
                {R.id.btContacts, BuscarSuporte.class}, {R.id.btResults, Resultados.class},
                {R.id.action_contact, BuscarSuporte.class}, {R.id.action_results, Resultados.class},
                {R.id.action_about, Sobre.class}, {R.id.action_prefs, Preferencias.class},
        };
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity sombra = shadowOf(main);
        for (Object[] destino : destinos) {
            int id = (int) destino[0];
            // An id found in the layout is a button and is clicked; any other id is a menu item
            // and goes through clickMenuItem.
            if (main.findViewById(id) != null) main.findViewById(id).performClick();
            else sombra.clickMenuItem(id);
            // getNextStartedActivity removes the intent it returns, so each pass checks only the
            // intent from its own click.
            assertEquals(((Class<?>) destino[1]).getName(), sombra.getNextStartedActivity().getComponent().getClassName());
        }

        sombra.clickMenuItem(R.id.action_exit);
        assertTrue(main.isFinishing());
        // A second activity is needed, because the first is already finishing after the exit menu
        // item.
        MainActivity outra = Robolectric.buildActivity(MainActivity.class).setup().get();
        outra.findViewById(R.id.btExit).performClick();
        assertTrue(outra.isFinishing());
    }
}
