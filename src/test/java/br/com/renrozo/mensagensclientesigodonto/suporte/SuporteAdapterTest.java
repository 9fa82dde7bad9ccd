/*
 * Robolectric tests of the rows that Resultados shows after a search on ServidorClinica: marking a
 * row as contacted through the status dialog, opening a WhatsApp conversation, and sending an SMS.
 * Each test first calls Host.buscar with one search button and token, then builds a new Resultados
 * and takes a row view from its adapter. The server is started before every test and stopped after
 * it, so each test begins with an unchanged copy of the data file.
 */
package br.com.renrozo.mensagensclientesigodonto.suporte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import br.com.renrozo.mensagensclientesigodonto.Host;
import br.com.renrozo.mensagensclientesigodonto.R;
import br.com.renrozo.mensagensclientesigodonto.Resultados;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephony;

import servidor.ServidorClinica;

@RunWith(RobolectricTestRunner.class)
public class SuporteAdapterTest {

    /**
     * One server per test, each on its own copy of the data file, so status marks from one test
     * never reach another.
     */
    private ServidorClinica servidor;
    /**
     * The Resultados built by the last linha call; tests read started activities and colours from
     * it.
     */
    private Resultados resultados;

    @Before
    public void iniciar() throws Exception {
        servidor = Host.servidor();
    }

    @After
    public void parar() {
        servidor.parar();
    }

    /** Resultados as the user sees it: the adapter's view of that row. */
    private View linha(int posicao) throws InterruptedException {
        // Each call builds a new Resultados, which is how the test sees the list again after the
        // server has changed.
        resultados = Robolectric.buildActivity(Resultados.class).setup().get();
        ListView lista = resultados.findViewById(R.id.list);
        // The test takes a set adapter as the sign that the rows have arrived.
        Host.esperar(() -> lista.getAdapter() != null);
        // With no view to reuse, getView inflates the row just as the list would.
        return lista.getAdapter().getView(posicao, null, lista);
    }

    @Test
    public void statusMarcaContatadoPorSmsOuWhatsApp() throws Exception {
        // Each case gives the search button, the dialog button that confirms, the service that
        // must start, and the start of the data line it must mark (type, token, client id, key).
        // The last column is the channel the server writes at the end of that line.
        Object[][] casos = {
                {R.id.btEnviar, AlertDialog.BUTTON_POSITIVE, SuporteSendStatus.class, "suporte|clinica-a|103|5003|", "sms"},
                {R.id.btOptional, AlertDialog.BUTTON_NEUTRAL, SuporteSendStatusWhatsApp.class, "birthdays|clinica-a|104|0|", "whatsapp"},
                {R.id.btSecOptional, AlertDialog.BUTTON_POSITIVE, SuporteSendStatus.class, "welcome|clinica-a|106|5006|", "sms"},
        };
        for (Object[] caso : casos) {
            Host.buscar(servidor, (int) caso[0], "clinica-a");
            View linha = linha(0);
            linha.findViewById(R.id.btStatus).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            // The negative button must start no service; idle() first runs anything the click
            // posted.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

            linha.findViewById(R.id.btStatus).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton((int) caso[1]).performClick();
            // The confirming button differs per case: positive leads to the SMS service, neutral
            // to the WhatsApp one.
            shadowOf(Looper.getMainLooper()).idle();
            // Starting the recorded service is the host's part.
            Intent pedido = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(((Class<?>) caso[2]).getName(), pedido.getComponent().getClassName());
            // startCommand(0, 1) passes no flags and start id 1, as a first start would.
            Robolectric.buildService((Class<? extends Service>) caso[2], pedido).create().startCommand(0, 1);
            String registro = (String) caso[3];
            // Passes once the data file has a line that starts with the case's record and ends
            // with its channel, which shows the service's request reached the server. A read error
            // fails the test at once instead of being retried.
            Host.esperar(() -> {
                try {
                    return Files.readAllLines(Host.dados).stream().anyMatch(l -> l.startsWith(registro) && l.endsWith("|" + caso[4]));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });

            // The row is rebuilt from a new Resultados and must show the dark-green bar and the
            // status_ok icon.
            View reaberta = linha(0);
            assertEquals(resultados.getColor(R.color.verde_escuro),
                    ((ColorDrawable) reaberta.findViewById(R.id.vStatus).getBackground()).getColor());
            assertEquals(R.drawable.status_ok,
                    shadowOf(((ImageButton) reaberta.findViewById(R.id.btStatus)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void whatsAppAbreAConversaComAMensagem() throws Exception {
        Host.buscar(servidor, R.id.btOptional, "clinica-b");
        linha(0).findViewById(R.id.btWhatsApp).performClick();

        // Read from resultados, the activity that linha just built.
        Intent conversa = shadowOf(resultados).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, conversa.getAction());
        assertTrue(conversa.getDataString().startsWith("https://api.whatsapp.com/send?phone=5521987650002&text="));
        // getQueryParameter decodes the value, so the &, % and # in the message only come back
        // whole if the link encoded them.
        assertEquals("Parabéns, Otávio! Ganhe 10% de desconto & um brinde #1.", conversa.getData().getQueryParameter("text"));
    }

    @Test
    public void smsVaiAoAppPadraoSemAcentosMenosEmTablet() throws Exception {
        Host.buscar(servidor, R.id.btOptional, "clinica-a");
        linha(0).findViewById(R.id.btMessage).performClick();
        // With no default SMS app set, tapping the SMS button starts nothing.
        assertNull(shadowOf(resultados).getNextStartedActivity());

        // The default SMS app is the device's.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.example.sms");
        linha(0).findViewById(R.id.btMessage).performClick();
        Intent sms = shadowOf(resultados).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sms.getAction());
        assertEquals("com.example.sms", sms.getPackage());
        assertEquals("sms:11987650004", sms.getStringExtra("address"));
        // The expected text has no accented letters, unlike the WhatsApp message above, where they
        // are kept.
        assertEquals("Parabens, Cecilia! Feliz aniversario.", sms.getStringExtra(Intent.EXTRA_TEXT));

        // Adding the xlarge screen qualifier makes the SMS button start nothing again, even though
        // a default SMS app is now set.
        RuntimeEnvironment.setQualifiers("+xlarge");
        linha(0).findViewById(R.id.btMessage).performClick();
        assertNull(shadowOf(resultados).getNextStartedActivity());
    }
}
