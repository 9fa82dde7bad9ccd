/*
 * An Android service that, for each start request, sets one local support record to ok and sends
 * the matching WhatsApp status command to the remote server. onCreate resolves the endpoint URL
 * once. onStartCommand turns the intent extras into a ChangeStatus thread. That thread performs
 * the local update and the RestOpenTask call, then stops the service for its own startId.
 * onDestroy turns off the ativo flag of every worker it tracked.
 */
package br.com.renrozo.mensagensclientesigodonto.suporte;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import br.com.melvario.utils.ConnectUtils;
import br.com.melvario.utils.LogUtil;
import br.com.melvario.utils.RestOpenTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SuporteSendStatusWhatsApp extends Service {

    private static final String HTTP_ACTION = "br.com.renrozo.suportecontatocliente.mudarstatus";

    private static final int MAX = 10;

    private static final String CATEGORIA = "wsweb-serv";

    private Uri httpUrl;

    /**
     * Holds the workers started by this service instance. onDestroy walks this list to disable
     * them and then empties it.
     */
    private final List<ChangeStatus> threads = new ArrayList<>();

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        LogUtil.i(CATEGORIA, "SuporteSendStatusWhatsApp.onCreate");
        final SharedPreferences preferencias = getSharedPreferences("mcwPreferences", MODE_PRIVATE);
        // The base URL is read from a stored preference, with a default, and then the script path
        // is appended as a path segment.
        this.httpUrl = Uri.parse(preferencias.getString("urlRenrozo", "http://www.clinic-app.example/interno"));
        this.httpUrl = Uri.withAppendedPath(httpUrl, "includes/XmlMakerPublico.php");


    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // A null intent, or one without extras, starts no worker, and no stopSelf call is made for
        // that startId.
        if (intent != null) {
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                final String token = extras.getString("token");
                final String idCliente = extras.getString("idCliente");
                final String idCompromisso = extras.getString("idCompromisso");
                final String id = extras.getString("id");
                final String tipo = extras.getString("tipo");

                LogUtil.i(CATEGORIA, "SuporteSendStatusWhatsApp.onStartCommand id cliente: " + idCliente + " " + tipo );
                // The id extra must be a decimal long. Otherwise Long.parseLong throws on the main
                // thread and the worker is neither added nor started.
                final ChangeStatus changeStatus = new ChangeStatus(startId, idCliente, idCompromisso, id, token, tipo);
                threads.add(changeStatus);
                changeStatus.start();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        LogUtil.i(CATEGORIA, "SuporteSendStatusWhatsApp.onDestroy");
        for (final ChangeStatus changeStatus : threads) {
            // A worker that has already passed the check at the top of run is not stopped by this
            // flag.
            changeStatus.ativo = false;
        }
        threads.clear();
    }

    class ChangeStatus extends Thread {

        private final String idCliente;
        private final String idCompromisso;
        private final String token;
        private final String tipo;
        private final long id;
        private final int startId;
        private boolean ativo;
        private int count;

        public ChangeStatus(final int startId, final String idCliente, final String idCompromisso, final String id, final String token, final String tipo) {
            this.idCliente = idCliente;
            this.idCompromisso = idCompromisso;
            this.token = token;
            this.tipo = tipo;
            this.id = Long.parseLong(id);
            this.startId = startId;
            ativo = true;
        }

        @Override
        public void run() {
            // The body runs only while ativo is true and count has not passed MAX.
            if(ativo && count <= MAX) {
                // When no network is reachable, both the local update and the report are skipped,
                // and the service is stopped for this startId.
                if (!ConnectUtils.isNetworkReachable(SuporteSendStatusWhatsApp.this)) {
                    SuporteSendStatusWhatsApp.this.stopSelf(startId);
                    return;
                }
                this.count++;

                // The record with this id is saved as ok before the request is built, so the local
                // status stays ok even if the request fails.
                final Suporte suporte = new Suporte(SuporteSendStatusWhatsApp.this.getApplicationContext(), id);
                suporte.setStatus("ok");
                suporte.Atualizar(SuporteSendStatusWhatsApp.this.getApplicationContext());

                LogUtil.i(CATEGORIA, "SuporteSendStatusWhatsApp. Token: ***");

                try {
                    HashMap<String, String> map = new HashMap<>();

                    // The command carries the wapp suffix. "opcional" maps to
                    // changestatusbirthdayswapp, "terceiro" maps to changestatuswelcomewapp, and
                    // every other tipo maps to changestatussuportewapp. A null tipo throws here,
                    // and the error is caught and logged, so nothing is sent.
                    if (this.tipo.equals("opcional")) {
                        map.put("cmd", "changestatusbirthdayswapp");
                    } else if (this.tipo.equals("terceiro")) {
                        map.put("cmd", "changestatuswelcomewapp");
                    } else {
                        map.put("cmd", "changestatussuportewapp");
                    }
                    map.put("token", token);
                    map.put("cliente", idCliente);
                    // idCompromisso is sent under the parameter name key.
                    map.put("key", idCompromisso);

                    new RestOpenTask(SuporteSendStatusWhatsApp.this, HTTP_ACTION, "UTF-8", map).execute(SuporteSendStatusWhatsApp.this.httpUrl.toString());
                } catch (Exception e) {
                    LogUtil.e(CATEGORIA, e.getMessage(), e);
                }
            }
            // Runs after either outcome of the check above, so each worker that reaches it
            // releases its startId.
            SuporteSendStatusWhatsApp.this.stopSelf(startId);
        }
    }

}
