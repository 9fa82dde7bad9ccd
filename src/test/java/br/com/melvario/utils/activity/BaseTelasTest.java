/*
 * Drives BaseActivity and BaseFragment through subclasses defined here. Tela builds a Toolbar as
 * its whole content and hands the toolbar's id to setUpToolbar. Each test then calls the toast,
 * alert and snack helpers and reads the result back from Robolectric's toast, dialog and view
 * state.
 */
package br.com.melvario.utils.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.melvario.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseTelasTest {

    /** A caller's screen with its own toolbar. */
    public static class Tela extends BaseActivity {
        Toolbar toolbar;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // A theme without an action bar must be set before super.onCreate so the toolbar can
            // serve as the support action bar.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            toolbar = new Toolbar(this);
            // setUpToolbar finds this view by its id.
            toolbar.setId(1);
            setContentView(toolbar);
            setUpToolbar(1);
        }
    }

    public static class Fragmento extends BaseFragment {
    }

    @Test
    public void baseActivityToolbarAvisosEAlertas() {
        Tela tela = Robolectric.buildActivity(Tela.class).setup().get();
        assertSame(tela.toolbar, shadowOf(tela).getContentView());
        // Equal titles show the toolbar was installed as the support action bar.
        assertEquals(tela.toolbar.getTitle(), tela.getSupportActionBar().getTitle());

        tela.toast("salvo");
        assertEquals("salvo", ShadowToast.getTextOfLatestToast());
        tela.toast(R.string.aguarde);
        assertEquals(tela.getString(R.string.aguarde), ShadowToast.getTextOfLatestToast());

        tela.alert(R.string.app_name, R.string.erro_conexao_indisponivel);
        ShadowAlertDialog alerta = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(tela.getString(R.string.app_name), alerta.getTitle().toString());
        assertEquals(tela.getString(R.string.erro_conexao_indisponivel), alerta.getMessage().toString());
        // With only one id, that string becomes the dialog's message.
        tela.alert(R.string.aguarde);
        assertEquals(tela.getString(R.string.aguarde), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        tela.alert("Título", "Mensagem");
        assertEquals("Mensagem", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // getRecourseString returns the same text as getString.
        assertEquals(tela.getString(R.string.app_name), tela.getRecourseString(R.string.app_name));
        assertSame(tela, tela.getActivity());

        boolean[] feito = {false};
        // The callback is bound to the snackbar's action, so clicking the action view runs it.
        tela.snack(tela.toolbar, R.string.aguarde, () -> feito[0] = true);
        assertEquals(tela.getString(R.string.aguarde), textoDoSnack(tela));
        tela.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertTrue(feito[0]);
        // A second screen keeps the first snackbar's views out of the lookup in textoDoSnack.
        Tela outra = Robolectric.buildActivity(Tela.class).setup().get();
        outra.snack(outra.toolbar, "salvo");
        assertEquals("salvo", textoDoSnack(outra));
    }

    /** The text of the snackbar the screen shows. */
    private static String textoDoSnack(Tela tela) {
        // Runs pending main-thread work so the snackbar view is attached before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) tela.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void baseFragmentAvisos() {
        Tela tela = Robolectric.buildActivity(Tela.class).setup().get();
        Fragmento fragmento = new Fragmento();
        // commitNow adds the fragment, which has no view, before returning, so getContext is set
        // on the next line.
        tela.getSupportFragmentManager().beginTransaction().add(fragmento, "f").commitNow();
        assertSame(tela, fragmento.getContext());

        fragmento.toast(R.string.aguarde);
        assertEquals(tela.getString(R.string.aguarde), ShadowToast.getTextOfLatestToast());
        // On the fragment, alert(String) shows a toast, not a dialog.
        fragmento.alert("aviso");
        assertEquals("aviso", ShadowToast.getTextOfLatestToast());
        fragmento.snack(tela.toolbar, "aviso");
        assertEquals("aviso", textoDoSnack(tela));
    }
}
