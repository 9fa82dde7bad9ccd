/*
 * Lets the user enter a token and fetch one of three message lists from the saved server, then
 * hands the parsed items to local storage. Each of the three request buttons posts a different
 * "cmd" through RestOpenTask and shows a progress dialog; receiver gets the reply on HTTP_ACTION,
 * turns each "consulta" element into a Suporte and passes the list to SuporteBDTask, whose
 * completion arrives on BD_ACTION in bdReceiver, which closes the dialog and clears the token. The
 * flags doOptional and doSecOptional are set by the button pressed and read only later, when
 * receiver parses the reply. The saved base URL also decides the button labels and whether the
 * third button is visible.
 */
package br.com.renrozo.mensagensclientesigodonto;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import br.com.renrozo.mensagensclientesigodonto.suporte.Suporte;
import br.com.renrozo.mensagensclientesigodonto.suporte.SuporteBDTask;
import br.com.melvario.utils.ConnectUtils;
import br.com.melvario.utils.LogUtil;
import br.com.melvario.utils.RestOpenTask;
import br.com.melvario.utils.XMLUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class BuscarSuporte extends AppCompatActivity {

    private static final String CATEGORIA = "wsweb";
    /**
     * Shared by RestOpenTask, which broadcasts the reply under this action, and by the
     * IntentFilter in onPostCreate; the two must stay equal or replies are never received.
     */
    private static final String HTTP_ACTION = "br.com.renrozo.informaconsultasms.buscarsuporte";
    /**
     * Same pairing as HTTP_ACTION, but for the completion broadcast from SuporteBDTask that
     * bdReceiver listens for.
     */
    private static final String BD_ACTION = "br.com.renrozo.informaconsultasms.criarbd";

    /**
     * Used both to encode the request values and to parse the XML reply, so request and reply use
     * one encoding.
     */
    private static final String charset = "UTF-8";

    private Uri httpUrl;
    private String urlToken;

    private ProgressDialog progress;
    private EditText token;
    /**
     * True only when the saved URL exactly equals one of the eight fixed internal addresses
     * checked in onCreate; it switches the button labels and hides the third button.
     */
    private boolean doMcwInterno = false;
    private boolean doRenrozo = false;
    /**
     * At most one of these two is true. The first button clears both, the second sets doOptional,
     * the third sets doSecOptional, and receiver maps them to the Suporte "tipo".
     */
    private boolean doOptional = false;
    private boolean doSecOptional = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buscar_suporte);

        // Same preference file and key that Preferencias writes and MainActivity reads.
        SharedPreferences prefs = getSharedPreferences(Preferencias.PREF_NAME, Context.MODE_PRIVATE);
        // An empty saved URL leaves doRenrozo false. Every request button then shows a toast
        // instead of sending anything.
        if (prefs.getString("urlRenrozo", "").isEmpty()) doRenrozo = false;
        else doRenrozo = true;
        httpUrl = Uri.parse(prefs.getString("urlRenrozo", ""));
        // The endpoint path is appended to the saved base URL. With an empty base the result is
        // only this relative path, which is why the buttons check doRenrozo first.
        httpUrl = Uri.withAppendedPath(httpUrl, "includes/XmlMakerPublico.php");

        // Plain string equality is used, so case, port or any extra path makes the check fail. The
        // default is only used when the key is absent, and it is not one of the listed values, so
        // a missing key leaves doMcwInterno false.
        if (prefs.getString("urlRenrozo", "http://www.clinic-portal.example").equals("http://www.clinic-portal.example/interno") ||
                prefs.getString("urlRenrozo", "http://www.clinic-portal.example").equals("http://clinic-portal.example/interno") ||
                prefs.getString("urlRenrozo", "http://www.clinic-portal.example").equals("http://www.clinic-portal.example/interno/") ||
                prefs.getString("urlRenrozo", "http://www.clinic-portal.example").equals("http://clinic-portal.example/interno/")) {
            doMcwInterno = true;
        }

        // Same four variants (with or without "www", with or without a trailing slash) under
        // https, making eight accepted values in all.
        if (prefs.getString("urlRenrozo", "http://www.clinic-portal.example").equals("https://www.clinic-portal.example/interno") ||
                prefs.getString("urlRenrozo", "http://www.clinic-portal.example").equals("https://clinic-portal.example/interno") ||
                prefs.getString("urlRenrozo", "http://www.clinic-portal.example").equals("https://www.clinic-portal.example/interno/") ||
                prefs.getString("urlRenrozo", "http://www.clinic-portal.example").equals("https://clinic-portal.example/interno/")) {
            doMcwInterno = true;
        }

        LogUtil.i(CATEGORIA, "BuscarSuporte. URL: " + httpUrl);
        token = findViewById(R.id.token);
        Button btUrl = findViewById(R.id.btEnviar);

        // The label and the request the button sends are independent: the button always sends cmd
        // "suporte", whatever its text.
        if (doMcwInterno) btUrl.setText(R.string.oportunidades);
        else btUrl.setText(R.string.agenda);
        btUrl.setOnClickListener(v -> {
            if (!doRenrozo) {
                Toast.makeText(BuscarSuporte.this, R.string.no_url, Toast.LENGTH_LONG).show();
                return;
            }
            // Checked before anything is sent; the dialog's OK button only closes it, and the user
            // has to press again.
            if (!ConnectUtils.isNetworkReachable(BuscarSuporte.this)) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BuscarSuporte.this);
                alertDialogBuilder
                        .setTitle("Sem conexão com internet")
                        .setMessage("Não estou conseguindo achar conexão com a internet. " +
                                "Por favor ligue a conexão ou tente mais tarde.")
                        .setPositiveButton("OK", null);
                final AlertDialog msgErrorSigodo = alertDialogBuilder.create();
                msgErrorSigodo.show();
                return;
            }
            // Read at press time and sent as typed; an empty token is still sent.
            urlToken = token.getText().toString();
            LogUtil.i(CATEGORIA, "BuscarSuporte. Token: " + urlToken);
            try {
                // Both flags are cleared so a reply to this request leaves "tipo" unset on every
                // item.
                doOptional = false;
                doSecOptional = false;
                Map<String, String> addedValues = new HashMap<>();
                addedValues.put("cmd", "suporte");
                addedValues.put("token", urlToken);
                addedValues.put("order", String.valueOf(1));

                // The reply is expected as a broadcast on HTTP_ACTION, which receiver hears
                // from onPostCreate to onDestroy.
                RestOpenTask task = new RestOpenTask(this, HTTP_ACTION, charset, addedValues);
                task.execute(httpUrl.toString());
                // Shown after execute, so it is not shown if creating or starting the task throws.
                // It is indeterminate and is dismissed in receiver when there is no response, or
                // in bdReceiver after saving.
                progress = ProgressDialog.show(BuscarSuporte.this, getResources().getString(R.string.buscando_suporte),
                        getResources().getString(R.string.buscando_suporte_message), true);
            } catch (Exception e) {
                // Failures are only logged; no dialog or toast tells the user.
                LogUtil.e(CATEGORIA, e.getMessage(), e);
            }
        });

        Button btOptional = findViewById(R.id.btOptional);

        if (doMcwInterno) btOptional.setText(R.string.boletos);
        else btOptional.setText(R.string.aniversariantes);
        btOptional.setOnClickListener(v -> {
            if (!doRenrozo) {
                Toast.makeText(BuscarSuporte.this, R.string.no_url, Toast.LENGTH_LONG).show();
                return;
            }
            if (!ConnectUtils.isNetworkReachable(BuscarSuporte.this)) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BuscarSuporte.this);
                alertDialogBuilder
                        .setTitle("Sem conexão com internet")
                        .setMessage("Não estou conseguindo achar conexão com a internet. " +
                                "Por favor ligue a conexão ou tente mais tarde.")
                        .setPositiveButton("OK", null);
                final AlertDialog msgErrorSigodo = alertDialogBuilder.create();
                msgErrorSigodo.show();
                return;
            }

            urlToken = token.getText().toString();

            LogUtil.i(CATEGORIA, "BuscarSuporte. Token: " + urlToken);
            try {
                // Items from this request are tagged "opcional" by receiver.
                doOptional = true;
                doSecOptional = false;
                Map<String, String> addedValues = new HashMap<>();
                addedValues.put("cmd", "birthdays");
                addedValues.put("token", urlToken);
                addedValues.put("order", String.valueOf(1));

                RestOpenTask task = new RestOpenTask(this, HTTP_ACTION, charset, addedValues);
                task.execute(httpUrl.toString());

                progress = ProgressDialog.show(BuscarSuporte.this, getResources().getString(R.string.buscando_suporte),
                        getResources().getString(R.string.buscando_suporte_message), true);
            } catch (Exception e) {
                LogUtil.e(CATEGORIA, e.getMessage(), e);
            }
        });

        Button btSecOptional = findViewById(R.id.btSecOptional);

        // INVISIBLE still reserves the button's space, and its click listener below is still
        // attached.
        if (doMcwInterno) btSecOptional.setVisibility(View.INVISIBLE);
        else {
            btSecOptional.setText(R.string.boasvindas);
        }
        btSecOptional.setOnClickListener(v -> {
            if (!doRenrozo) {
                Toast.makeText(BuscarSuporte.this, R.string.no_url, Toast.LENGTH_LONG).show();
                return;
            }
            if (!ConnectUtils.isNetworkReachable(BuscarSuporte.this)) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BuscarSuporte.this);
                alertDialogBuilder
                        .setTitle("Sem conexão com internet")
                        .setMessage("Não estou conseguindo achar conexão com a internet. " +
                                "Por favor ligue a conexão ou tente mais tarde.")
                        .setPositiveButton("OK", null);
                final AlertDialog msgErrorSigodo = alertDialogBuilder.create();
                msgErrorSigodo.show();
                return;
            }

            urlToken = token.getText().toString();

            LogUtil.i(CATEGORIA, "BuscarSuporte. Token: " + urlToken);
            try {
                doOptional = false;
                // Items from this request are tagged "terceiro" by receiver.
                doSecOptional = true;
                Map<String, String> addedValues = new HashMap<>();
                addedValues.put("cmd", "welcome");
                addedValues.put("token", urlToken);
                addedValues.put("order", String.valueOf(1));

                RestOpenTask task = new RestOpenTask(this, HTTP_ACTION, charset, addedValues);
                task.execute(httpUrl.toString());

                progress = ProgressDialog.show(BuscarSuporte.this, getResources().getString(R.string.buscando_suporte),
                        getResources().getString(R.string.buscando_suporte_message), true);
            } catch (Exception e) {
                LogUtil.e(CATEGORIA, e.getMessage(), e);
            }
        });

        ImageButton resultButton = findViewById(R.id.btResults);

        resultButton.setOnClickListener(view -> {
            LogUtil.i(CATEGORIA, "BuscarSuporte. Resultados");
            // This screen is finished before Resultados starts, so going back from Resultados
            // skips it.
            finish();
            Intent intent = new Intent(BuscarSuporte.this, Resultados.class);
            startActivity(intent);
        });

        ImageButton backButton = findViewById(R.id.btBack);
        backButton.setOnClickListener(view -> {
            LogUtil.i(CATEGORIA, "BuscarSuporte.Exit");
            finish();
        });

    }

    /**
     * Receivers are registered here and unregistered in onDestroy, so the two calls form one pair
     * across the activity's life.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // RECEIVER_NOT_EXPORTED limits both receivers to broadcasts from this app. They stay
        // registered until onDestroy, so a reply that arrives while the screen is paused is still
        // handled.
        ContextCompat.registerReceiver(this, receiver,
                new IntentFilter(HTTP_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, bdReceiver,
                new IntentFilter(BD_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        unregisterReceiver(bdReceiver);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "httpResponse" extra is taken as a failed request: the error toast is
            // shown and nothing is stored.
            String result = intent.getStringExtra("httpResponse");
            if (result == null) {
                Toast.makeText(BuscarSuporte.this,
                        getResources().getString(R.string.buscando_suporte_error), Toast.LENGTH_SHORT).show();
                progress.dismiss();
                return;
            }
            List<Suporte> supportList = new ArrayList<>();
            Element documentElement = XMLUtils.getRoot(result, charset);
            LogUtil.i(CATEGORIA, "root xml : " + documentElement);
            // Only direct children named "consulta" become items. A reply with none yields an
            // empty list, which still goes to SuporteBDTask.
            List<Node> childNodes = XMLUtils.getChildren(documentElement, "consulta");

            for (Node node : childNodes) {
                Suporte supp = new Suporte();
                supp.setIdCliente(XMLUtils.getText(node, "idCliente"));
                supp.setIdCompromisso(XMLUtils.getText(node, "idCompromisso"));
                supp.setCliente(XMLUtils.getText(node, "cliente"));
                supp.setCelular(XMLUtils.getText(node, "celular"));
                supp.setData(XMLUtils.getText(node, "data"));
                supp.setToken(XMLUtils.getText(node, "token"));
                supp.setMensagem(XMLUtils.getText(node, "mensagem"));
                // When neither flag is set, setTipo is not called and the item keeps the Suporte
                // default.
                if (doOptional) supp.setTipo("opcional");
                if (doSecOptional) supp.setTipo("terceiro");
                LogUtil.i(CATEGORIA, "Suporte: " + supp.getCliente());
                supportList.add(supp);
            }
            LogUtil.i(CATEGORIA, "Suportes encontrados: " + supportList.size());
            Toast.makeText(BuscarSuporte.this, "Itens encontratos: " + supportList.size(), Toast.LENGTH_SHORT).show();
            // Storage runs in SuporteBDTask. Its end is reported through BD_ACTION, so the
            // progress dialog stays up until then.
            new SuporteBDTask(BuscarSuporte.this, BD_ACTION).execute(supportList);
        }
    };

    private final BroadcastReceiver bdReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The dialog and token field are reset only if a request from this instance created a
            // dialog.
            if (progress != null) {
                progress.dismiss();
                token.setText("");
            }
            LogUtil.i(CATEGORIA, "BuscarSuporte completo");
        }
    };
}
