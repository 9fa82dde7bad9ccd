/*
 * Exercises BuscarSuporte end to end against a local ServidorClinica, started before each test and
 * stopped after it. The tests cover saving the server address, sending a token with each of the
 * three buttons, storing the reply and listing it in Resultados. They also cover the cases that
 * stop a search: no stored address, no network, a stopped server, and an address for which the
 * screen relabels its buttons. abrir keeps one ActivityController in the tela field and tears the
 * previous screen down before building the next, so only one BuscarSuporte is live at a time.
 */
package br.com.renrozo.mensagensclientesigodonto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import br.com.renrozo.mensagensclientesigodonto.suporte.Suporte;
import br.com.renrozo.mensagensclientesigodonto.suporte.SuporteBDTask;
import br.com.renrozo.mensagensclientesigodonto.suporte.SuporteRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import servidor.ServidorClinica;

@RunWith(RobolectricTestRunner.class)
public class BuscarSuporteTest {

    private ServidorClinica servidor;

    @Before
    public void iniciar() throws Exception {
        // A fresh server for each test, so stopping it in one test doesn't affect the next.
        servidor = Host.servidor();
    }

    @After
    public void parar() {
        servidor.parar();
    }

    @Test
    public void buscaGravaEListaEmResultados() throws Exception {
        Preferencias prefs = Robolectric.buildActivity(Preferencias.class).setup().get();
        ((EditText) prefs.findViewById(R.id.http)).setText(Host.endereco(servidor) + "/");
        // The address is typed on the preferences screen and saved with its button, as a user
        // would.
        prefs.findViewById(R.id.btSave).performClick();

        // Each row holds the button id, the tipo every listed record should carry (null means
        // empty) and the client names expected, in order.
        Object[][] botoes = {
                {R.id.btEnviar, null, Arrays.asList("Bruno Araújo", "João Conceição", "Ângela Müller")},
                {R.id.btOptional, "opcional", Arrays.asList("Cecília Gonçalves", "Mário Sérgio")},
                {R.id.btSecOptional, "terceiro", Arrays.asList("Lúcia Fontão")},
        };
        for (Object[] botao : botoes) {
            BuscarSuporte busca = abrir();
            EditText token = busca.findViewById(R.id.token);
            token.setText("clinica-a");
            busca.findViewById((int) botao[0]).performClick();
            // The token field is cleared once the reply is handled, which marks the end of the
            // request.
            Host.esperar(() -> token.getText().length() == 0);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            Resultados resultados = Robolectric.buildActivity(Resultados.class).setup().get();
            ListView lista = resultados.findViewById(R.id.list);
            // Resultados fills its list asynchronously, so the test waits for the adapter.
            Host.esperar(() -> lista.getAdapter() != null);
            List<String> nomes = new ArrayList<>();
            for (int i = 0; i < lista.getAdapter().getCount(); i++) {
                Suporte suporte = (Suporte) lista.getAdapter().getItem(i);
                nomes.add(suporte.getCliente());
                // Records from the main button carry an empty tipo, not null.
                assertEquals(botao[1] == null ? "" : botao[1], suporte.getTipo());
            }
            // Names are compared in order and with their accents, so both ordering and encoding
            // count.
            assertEquals(botao[2], nomes);
        }
    }

    @Test
    public void respostaComATelaPausadaEGravadaERegistroRuimNaoApagaAsLinhas() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The address is written straight into shared preferences, skipping the Preferencias
        // screen.
        app.getSharedPreferences(Preferencias.PREF_NAME, Context.MODE_PRIVATE)
                .edit().putString("urlRenrozo", Host.endereco(servidor)).commit();
        BuscarSuporte busca = abrir();
        EditText token = busca.findViewById(R.id.token);
        token.setText("clinica-a");
        busca.findViewById(R.id.btEnviar).performClick();
        Dialog progresso = ShadowDialog.getLatestDialog();
        tela.pause(); // the screen goes off while the request runs
        Host.esperar(() -> token.getText().length() == 0);
        // Even with the screen paused, the request finishes: the dialog is closed and three rows
        // are stored.
        assertFalse(progresso.isShowing());
        assertEquals(3, SuporteRepository.getSuportes(app).size());

        // A record with a non-numeric id keeps the rows stored before, and reports false.
        List<Intent> respostas = new ArrayList<>();
        // Registered on the application for the action that SuporteBDTask is given below, so its
        // broadcast reaches this list.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                respostas.add(intent);
            }
        }, new IntentFilter("teste.bd"), Context.RECEIVER_NOT_EXPORTED);
        List<Suporte> lista = new ArrayList<>(SuporteRepository.getSuportes(app));
        // Only the second record gets a non-numeric id.
        lista.get(1).setIdCliente("sem número");
        new SuporteBDTask(app, "teste.bd").execute(lista);
        Host.esperar(() -> respostas.size() == 1);
        // The default is true, so a missing extra would also fail this check.
        assertFalse(respostas.get(0).getBooleanExtra(SuporteBDTask.BD_RESPONSE, true));
        // The failed write leaves the three earlier rows in place.
        assertEquals(3, SuporteRepository.getSuportes(app).size());
    }

    @Test
    public void semEnderecoSemRedeSemServidorEEnderecoInterno() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(Preferencias.PREF_NAME, Context.MODE_PRIVATE);
        BuscarSuporte busca = abrir();
        // With no stored address, the main button shows the no_url toast and opens no dialog.
        busca.findViewById(R.id.btEnviar).performClick();
        assertEquals(busca.getString(R.string.no_url), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        prefs.edit().putString("urlRenrozo", Host.endereco(servidor)).commit();
        ConnectivityManager rede = (ConnectivityManager) busca.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the second button shows an alert instead of sending a request.
        shadowOf(rede).setActiveNetworkInfo(null);
        busca = abrir();
        busca.findViewById(R.id.btOptional).performClick();
        assertEquals("Sem conexão com internet", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // The network is restored so the next case reaches the request.
        shadowOf(rede).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // With the server stopped, the progress dialog closes and the buscando_suporte_error toast
        // appears.
        servidor.parar();
        busca = abrir();
        busca.findViewById(R.id.btSecOptional).performClick();
        Dialog progresso = ShadowDialog.getLatestDialog();
        Host.esperar(() -> !progresso.isShowing());
        assertEquals(busca.getString(R.string.buscando_suporte_error), ShadowToast.getTextOfLatestToast());

        // With this address, the first two buttons are relabelled and the third is hidden.
        prefs.edit().putString("urlRenrozo", "https://clinic-portal.example/interno/").commit();
        // The screen is reopened to pick up the new address.
        busca = abrir();
        assertEquals(busca.getString(R.string.oportunidades), ((Button) busca.findViewById(R.id.btEnviar)).getText());
        assertEquals(busca.getString(R.string.boletos), ((Button) busca.findViewById(R.id.btOptional)).getText());
        assertEquals(View.INVISIBLE, busca.findViewById(R.id.btSecOptional).getVisibility());
    }

    /**
     * Kept between abrir calls so the previous screen can be paused, stopped and destroyed.
     */
    private ActivityController<BuscarSuporte> tela;

    /** Opens BuscarSuporte as the screen in front, the one before it closed. */
    private BuscarSuporte abrir() {
        // The previous screen is torn down in lifecycle order before a new one is built.
        if (tela != null) tela.pause().stop().destroy();
        tela = Robolectric.buildActivity(BuscarSuporte.class).setup();
        return tela.get();
    }
}
