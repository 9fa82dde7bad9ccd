/*
 * Covers the package's small static helpers, one per test, each against Robolectric's versions of
 * Android services. IOUtils is tested on streams and private app files, and DateUtils on
 * yyyy-MM-dd dates across month and year ends. TimerUtils is tested on the wall clock, SDCardUtils
 * on the external storage root, ConnectUtils on the active network's transport and
 * NotificationUtil on the notification manager.
 */
package br.com.melvario.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class UtilitariosTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void ioUtilsLeFluxosEArquivosPrivados() throws Exception {
        byte[] bytes = "olá".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(bytes, IOUtils.toBytes(new ByteArrayInputStream(bytes)));
        assertEquals("olá", IOUtils.toString(new ByteArrayInputStream(bytes), "UTF-8"));
        InputStream falha = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("rede caiu");
            }
        };
        // A read error reaches the caller as IOException rather than being turned into null or an
        // empty string.
        assertThrows(IOException.class, () -> IOUtils.toString(falha, "UTF-8"));

        // Before the file exists, both the text read and the input stream come back null rather
        // than throwing.
        assertNull(IOUtils.readFile(app, "notas.txt", "UTF-8"));
        assertNull(IOUtils.getFileInput(app, "notas.txt"));
        try (OutputStream os = IOUtils.getFileOutput(app, "notas.txt")) {
            os.write(bytes);
        }
        assertEquals("olá", IOUtils.readFile(app, "notas.txt", "UTF-8"));
        assertEquals("olá", IOUtils.toString(IOUtils.getFileInput(app, "notas.txt"), "UTF-8"));
        assertTrue(IOUtils.getFile(app, "notas.txt").exists());
    }

    @Test
    public void dateUtilsConverteESomaPassandoFimDeMesEAno() {
        // toBr reorders yyyy-MM-dd into dd/MM/yyyy, and toUS does the reverse.
        assertEquals("31/12/2026", new DateUtils("2026-12-31").toBr());
        assertEquals("2026-12-31", DateUtils.toUS("31/12/2026"));
        DateUtils data = new DateUtils("2026-12-31");
        // One day past 2026-12-31 rolls both month and year, giving 2027-01-01.
        data.addDia(1);
        assertEquals("2027-01-01", data.getData());
        data.setData("2026-01-31");
        // January 31 plus one month clamps to the last day of February, which is the 28th in 2026.
        data.addMes(1);
        assertEquals("2026-02-28", data.getData());
        data.setData("2024-02-29");
        // 2024-02-29 plus one year lands on 2025-02-28, because 2025 has no February 29.
        data.addAno(1);
        assertEquals("2025-02-28", data.getData());
        // Going back 59 days from 2025-02-28: 28 days reach 2025-01-31, and 31 more reach
        // 2024-12-31.
        data.addDia(-59);
        assertEquals("2024-12-31", data.getData());
        // hoje gives today's date in the same yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), DateUtils.hoje());
    }

    @Test
    public void timerUtilsContaOsSegundos() throws Exception {
        TimerUtils timer = new TimerUtils();
        // Before startTimer, the elapsed time is 0.
        assertEquals(0, timer.getSeconds(), 0);
        // It reads the wall clock.
        timer.startTimer();
        Thread.sleep(300);
        double segundos = timer.getSeconds();
        // The 300 ms sleep must show as at least 0.3 seconds and under one second.
        assertTrue(segundos >= 0.3 && segundos < 1);
        Thread.sleep(100);
        // 100 ms later getEndTime still gives the value of the last getSeconds call, so getSeconds
        // fixes the end time it reports.
        assertEquals(segundos, timer.getEndTime(), 0);
        timer.resetTimer();
        // resetTimer clears the end time back to 0.
        assertEquals(0, timer.getEndTime(), 0);
    }

    @Test
    public void sdCardUtilsGravaNoArmazenamentoExterno() throws Exception {
        File arquivo = SDCardUtils.getSdCardFile("relatorios", "dia.txt");
        // The result is the directory under the external storage root, with the file name inside
        // it.
        assertEquals(new File(new File(Environment.getExternalStorageDirectory(), "relatorios"), "dia.txt"), arquivo);
        SDCardUtils.writeToSdCard(arquivo, "linha".getBytes(StandardCharsets.UTF_8));
        assertEquals("linha", new String(Files.readAllBytes(arquivo.toPath()), StandardCharsets.UTF_8));
        // A null file gives a null result rather than an exception.
        assertNull(SDCardUtils.writeToSdCard(null, new byte[0]));
    }

    @Test
    public void connectUtilsPorTipoDeRede() {
        ConnectivityManager rede = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        int[] tipos = {NetworkCapabilities.TRANSPORT_CELLULAR, NetworkCapabilities.TRANSPORT_WIFI,
                NetworkCapabilities.TRANSPORT_ETHERNET, NetworkCapabilities.TRANSPORT_BLUETOOTH};
        for (int tipo : tipos) {
            NetworkCapabilities capacidades = ShadowNetworkCapabilities.newInstance();
            shadowOf(capacidades).addTransportType(tipo);
            // Each pass of the loop gives the active network a single transport type before both
            // checks run.
            shadowOf(rede).setNetworkCapabilities(rede.getActiveNetwork(), capacidades);
            // Cellular, Wi-Fi and Ethernet count as reachable and Bluetooth does not; only Wi-Fi
            // counts for isWifiReachable.
            assertEquals(tipo != NetworkCapabilities.TRANSPORT_BLUETOOTH, ConnectUtils.isNetworkReachable(app));
            assertEquals(tipo == NetworkCapabilities.TRANSPORT_WIFI, ConnectUtils.isWifiReachable(app));
        }
    }

    @Test
    public void notificationUtilPublicaECancelaPorId() {
        NotificationManager notificacoes = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id 7 is what later finds and cancels this same notification.
        NotificationUtil.create(app, "Consulta", "texto", "Amanhã às 9h", android.R.drawable.ic_dialog_info, 7, new Intent());
        assertNotNull(shadowOf(notificacoes).getNotification(7));
        assertEquals("Consulta", shadowOf(shadowOf(notificacoes).getNotification(7)).getContentTitle());
        assertEquals("texto", shadowOf(shadowOf(notificacoes).getNotification(7)).getContentText());
        // The third text goes into the notification's sub-text extra.
        assertEquals("Amanhã às 9h", shadowOf(notificacoes).getNotification(7).extras.getCharSequence(Notification.EXTRA_SUB_TEXT));
        NotificationUtil.cancell(app, 7);
        assertNull(shadowOf(notificacoes).getNotification(7));
        // After id 7 is cancelled, no notification remains.
        assertFalse(shadowOf(notificacoes).getAllNotifications().size() > 0);
    }
}
