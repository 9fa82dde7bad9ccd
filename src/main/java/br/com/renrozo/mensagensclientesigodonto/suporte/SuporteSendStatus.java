/*
 * An Android service that, for each start request, marks one local support record as ok and
 * reports the status change to the remote server. onCreate builds the endpoint URL once.
 * onStartCommand wraps the intent extras in a ChangeStatus worker thread. The worker updates the
 * local row, picks a command from tipo and hands the parameters to RestOpenTask. Each worker calls
 * stopSelf with its own startId, so the service stops once the worker for the newest start
 * finishes. onDestroy clears the ativo flag of every tracked worker.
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

public class SuporteSendStatus extends Service {

    private static final String HTTP_ACTION = "br.com.renrozo.suportecontatocliente.mudarstatus";

    private static final int MAX = 10;

    private static final String CATEGORIA = "wsweb-serv";

    private Uri httpUrl;

    /**
     * Holds the workers started by this instance. Only onDestroy reads this list, to switch the
     * workers off.
     */
    private final List<ChangeStatus> threads = new ArrayList<>();

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        LogUtil.i(CATEGORIA, "SuporteSendStatus.onCreate");
        final SharedPreferences preferencias = getSharedPreferences("mcwPreferences", MODE_PRIVATE);
        // The base URL comes from a stored preference, with a built-in default. The script path is
        // then appended as a path segment.
        this.httpUrl = Uri.parse(preferencias.getString("urlRenrozo", "http://www.clinic-app.example/interno"));
        this.httpUrl = Uri.withAppendedPath(httpUrl, "includes/XmlMakerPublico.php");


    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // An intent that is null, or one without extras, is ignored. In either case no worker
        // starts and stopSelf is not called for that startId.
        if (intent != null) {
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                final String token = extras.getString("token");
                final String idCliente = extras.getString("idCliente");
                final String idCompromisso = extras.getString("idCompromisso");
                final String id = extras.getString("id");
                final String tipo = extras.getString("tipo");

                LogUtil.i(CATEGORIA, "SuporteSendStatus.onStartCommand id cliente: " + idCliente + " " + tipo );
                // The id extra must parse as a long. Otherwise the constructor throws
                // NumberFormatException on the main thread, before the worker is tracked.
                final ChangeStatus changeStatus = new ChangeStatus(startId, idCliente, idCompromisso, id, token, tipo);
                threads.add(changeStatus);
                changeStatus.start();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        LogUtil.i(CATEGORIA, "SuporteSendStatus.onDestroy");
        for (final ChangeStatus changeStatus : threads) {
            // This affects only a worker that has not yet passed the check at the top of run. A
            // worker already past that check finishes its work.
            changeStatus.ativo = false;
        }
        threads.clear();
    }

    class ChangeStatus extends Thread {

        private final String idCliente;
        private final String idCompromisso;
        private final String token;
        private final String tipo;
        private long id;
        private final int startId;
        private boolean ativo;
        private int count;

        public ChangeStatus(final int startId, final String idCliente, final String idCompromisso, final String id, final String token, String tipo) {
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
            // Work happens only while ativo is true and count is within MAX.
            if(ativo && count <= MAX) {
                // Without a network, the worker releases its startId and skips both the local
                // update and the report, so the row keeps its old status.
                if (!ConnectUtils.isNetworkReachable(SuporteSendStatus.this)) {
                    SuporteSendStatus.this.stopSelf(startId);
                    return;
                }
                this.count++;

                // The local record is saved with status ok before the request is built. The local
                // change therefore holds even if the request later throws.
                final Suporte suporte = new Suporte(SuporteSendStatus.this.getApplicationContext(), id);
                suporte.setStatus("ok");
                suporte.Atualizar(SuporteSendStatus.this.getApplicationContext());

                LogUtil.i(CATEGORIA, "SuporteSendStatus. Token: ***");

                try {
                    HashMap<String, String> map = new HashMap<>();

                    // tipo "opcional" selects the birthdays command, "terceiro" selects the
                    // welcome command, and any other value selects the support command. For
                    // example, tipo terceiro sends cmd changestatuswelcome. A null tipo throws
                    // inside the try, so it is only logged and no request is sent.
                    if (this.tipo.equals("opcional")) {
                        map.put("cmd", "changestatusbirthdays");
                    } else if (this.tipo.equals("terceiro")) {
                        map.put("cmd", "changestatuswelcome");
                    } else {
                        map.put("cmd", "changestatussuporte");
                    }
                    map.put("token", token);
                    map.put("cliente", idCliente);
                    // The server receives idCompromisso under the parameter name key.
                    map.put("key", idCompromisso);

                    new RestOpenTask(SuporteSendStatus.this, HTTP_ACTION, "UTF-8", map).execute(SuporteSendStatus.this.httpUrl.toString());
                } catch (Exception e) {
                    LogUtil.e(CATEGORIA, e.getMessage(), e);
                }
            }
            // Reached whether or not a request was made, so every worker that gets here releases
            // its startId.
            SuporteSendStatus.this.stopSelf(startId);
        }
    }

}
