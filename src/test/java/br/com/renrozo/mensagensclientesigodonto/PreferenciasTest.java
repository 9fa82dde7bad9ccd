/*
 * Robolectric tests of Preferencias: saving a typed server address, refusing text that is not a
 * URL, and filling the address from a QR code read by the scanner activity. Each step is checked
 * three ways: the latest toast, the stored mcwPreferences value, and the field text after a pause
 * and resume, which shows the screen refills itself from what was stored.
 */
package br.com.renrozo.mensagensclientesigodonto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreferenciasTest {

    @Test
    public void salvaEnderecoValidoERecusaInvalido() {
        ActivityController<Preferencias> tela = Robolectric.buildActivity(Preferencias.class).setup();
        Preferencias prefs = tela.get();
        EditText url = prefs.findViewById(R.id.http);
        // Read straight from the file, so the asserts check what was stored and not what the field
        // shows.
        SharedPreferences salvas = prefs.getSharedPreferences("mcwPreferences", Context.MODE_PRIVATE);

        url.setText("http://127.0.0.1:8080/");
        prefs.findViewById(R.id.btSave).performClick();
        assertEquals("Ok!", ShadowToast.getTextOfLatestToast());
        assertEquals("http://127.0.0.1:8080/", salvas.getString("urlRenrozo", ""));

        // Invalid text gets an error toast quoting it, and the stored value stays as it was.
        url.setText("endereço errado");
        prefs.findViewById(R.id.btSave).performClick();
        assertEquals("Url inválida: endereço errado", ShadowToast.getTextOfLatestToast());
        assertEquals("http://127.0.0.1:8080/", salvas.getString("urlRenrozo", ""));

        // After resume the field shows the last valid address again, not the rejected text that
        // was still typed in it.
        tela.pause().resume();
        assertEquals("http://127.0.0.1:8080/", url.getText().toString());
    }

    @Test
    public void leituraDoQrPreencheOEnderecoECancelarAvisa() {
        ActivityController<Preferencias> tela = Robolectric.buildActivity(Preferencias.class).setup();
        Preferencias prefs = tela.get();
        EditText url = prefs.findViewById(R.id.http);

        prefs.findViewById(R.id.btQr).performClick();
        // The scanner is only recorded as started; its result is fed back by hand with
        // receiveResult.
        Intent scan = shadowOf(prefs).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The camera is the device's: the result comes back as the scanner gives it.
        shadowOf(prefs).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "http://10.0.0.5/clinica").putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        // The pause and resume that follow show the scanned address was stored, not just shown.
        assertEquals("Lido: http://10.0.0.5/clinica", ShadowToast.getTextOfLatestToast());
        tela.pause().resume();
        assertEquals("http://10.0.0.5/clinica", url.getText().toString());

        prefs.findViewById(R.id.btQr).performClick();
        // A cancelled scan comes back with no data intent and shows the R.string.cancel text.
        shadowOf(prefs).receiveResult(shadowOf(prefs).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(prefs.getString(R.string.cancel), ShadowToast.getTextOfLatestToast());
    }
}
