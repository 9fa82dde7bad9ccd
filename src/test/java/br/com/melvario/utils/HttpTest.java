/*
 * Runs HttpHelper and RestOpenTask against a JDK HttpServer. The server starts on a free loopback
 * port before each test and stops after it. It answers with the request method, a space, the
 * request body and the suffix " ção", so one assertion shows which method was used, how the form
 * was encoded and that the reply was decoded as UTF-8. The first test calls the static HttpHelper
 * methods directly. The second registers a broadcast receiver for one action and waits with
 * Host.esperar until RestOpenTask has sent one intent per request.
 */
package br.com.melvario.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import br.com.renrozo.mensagensclientesigodonto.Host;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {

    private HttpServer server;
    private String base;

    /** A local server: /eco answers the method and the body, /mudou redirects, others are 404. */
    @Before
    public void iniciar() throws Exception {
        // Port 0 lets the system choose a free port, which is read back into base once the server
        // has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", troca -> {
            String caminho = troca.getRequestURI().getPath();
            // /eco gives 200, /mudou gives 302 and any other path gives 404; every code still
            // carries the echo body.
            int codigo = caminho.equals("/eco") ? 200 : caminho.equals("/mudou") ? 302 : 404;
            byte[] corpo = (troca.getRequestMethod() + " " + new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) + " ção")
                    .getBytes(StandardCharsets.UTF_8);
            if (codigo == 302) troca.getResponseHeaders().set("Location", "/eco");
            // A reply to HEAD must carry no body, and a length of -1 tells the server so.
            boolean semCorpo = troca.getRequestMethod().equals("HEAD");
            troca.sendResponseHeaders(codigo, semCorpo ? -1 : corpo.length);
            try (OutputStream os = troca.getResponseBody()) {
                if (!semCorpo) os.write(corpo);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void parar() {
        server.stop(0);
    }

    @Test
    public void httpHelperGetPostECheckUrl() throws Exception {
        assertEquals("GET  ção", HttpHelper.doGet(base + "/eco", "UTF-8"));
        HashMap<String, String> form = new HashMap<>();
        form.put("nome", "João Silva");
        // The form goes out URL-encoded in UTF-8, so "João Silva" becomes "Jo%C3%A3o+Silva".
        assertEquals("POST nome=Jo%C3%A3o+Silva ção", HttpHelper.doPost(base + "/eco", "UTF-8", form));
        // An empty map still sends a POST with an empty body, hence the two spaces in the reply.
        assertEquals("POST  ção", HttpHelper.doPost(base + "/eco", "UTF-8", new HashMap<>()));

        // A redirect counts as invalid from the first call on, and other connections still follow.
        HttpURLConnection.setFollowRedirects(true);
        assertFalse(HttpHelper.checkURL(base + "/mudou"));
        assertTrue(HttpURLConnection.getFollowRedirects());
        assertTrue(HttpHelper.checkURL(base + "/eco"));
        assertFalse(HttpHelper.checkURL(base + "/nada"));
        // With the server stopped the connection is refused, and checkURL reports false instead of
        // throwing.
        server.stop(0);
        assertFalse(HttpHelper.checkURL(base + "/eco"));
    }

    @Test
    public void restOpenTaskTransmiteARespostaOuNull() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<Intent> respostas = new ArrayList<>();
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app, which is where
        // RestOpenTask sends.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                respostas.add(intent);
            }
        }, new IntentFilter("teste.rest"), Context.RECEIVER_NOT_EXPORTED);

        // Without a form map the task does a GET.
        new RestOpenTask(app, "teste.rest", "UTF-8").execute(base + "/eco");
        Host.esperar(() -> respostas.size() == 1);
        assertEquals("GET  ção", respostas.get(0).getStringExtra(RestOpenTask.HTTP_RESPONSE));

        HashMap<String, String> form = new HashMap<>();
        form.put("cmd", "x");
        // With a form map the task POSTs the encoded fields.
        new RestOpenTask(app, "teste.rest", "UTF-8", form).execute(base + "/eco");
        Host.esperar(() -> respostas.size() == 2);
        assertEquals("POST cmd=x ção", respostas.get(1).getStringExtra(RestOpenTask.HTTP_RESPONSE));

        new RestOpenTask(app, "teste.rest", "UTF-8").execute(base + "/nada");
        Host.esperar(() -> respostas.size() == 3);
        assertTrue(respostas.get(2).hasExtra(RestOpenTask.HTTP_RESPONSE));
        // For the 404 the intent still carries the HTTP_RESPONSE extra, but its value is null, so
        // a receiver must check the value and not only the key.
        assertNull(respostas.get(2).getStringExtra(RestOpenTask.HTTP_RESPONSE));
    }
}
