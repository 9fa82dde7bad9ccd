/*
 * Checks AsyncTaskExecutorService through Soma, which records each callback with the thread it ran
 * on. A single Integer goes through doInBackground(Integer), publishes progress and doubles; a
 * List goes through the List overload and sums without progress. Each run waits on Host.esperar
 * until onPostExecute has stored a result, then compares the recorded steps and the value. Last,
 * it checks that shutDown marks the task cancelled.
 */
package br.com.melvario.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import br.com.renrozo.mensagensclientesigodonto.Host;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsyncTaskExecutorServiceTest {

    /** Sums in the background, and notes on which thread each step ran ("main" or "bg"). */
    static class Soma extends AsyncTaskExecutorService<Integer, Integer, Integer> {
        /**
         * Callbacks add entries from both the main thread and a background thread, so the list
         * must accept concurrent writes.
         */
        final List<String> passos = new CopyOnWriteArrayList<>();
        /**
         * Volatile because it is set in onPostExecute and polled by the waiting condition.
         */
        volatile Integer resultado;

        private String thread() {
            return Looper.getMainLooper().isCurrentThread() ? "main" : "bg";
        }

        @Override
        protected void onPreExecute() {
            passos.add("pre " + thread());
        }

        @Override
        protected Integer doInBackground(Integer parametro) {
            passos.add("bg " + thread());
            // The progress step must appear on main, between the background and post steps;
            // execute(21) records "progress 21 main".
            publishProgress(parametro);
            return parametro * 2;
        }

        @Override
        protected Integer doInBackground(List lista) {
            passos.add("bg " + thread());
            int soma = 0;
            for (Object n : lista) soma += (Integer) n;
            return soma;
        }

        @Override
        protected void onProgressUpdate(Integer progresso) {
            passos.add("progress " + progresso + " " + thread());
        }

        @Override
        protected void onPostExecute(Integer resultado) {
            passos.add("post " + thread());
            this.resultado = resultado;
        }
    }

    @Test
    public void cadaPassoRodaNaSuaThread() throws Exception {
        Soma soma = new Soma();
        soma.execute(21);
        Host.esperar(() -> soma.resultado != null);
        assertEquals(42, (int) soma.resultado);
        assertEquals(Arrays.asList("pre main", "bg bg", "progress 21 main", "post main"), soma.passos);

        Soma lista = new Soma();
        lista.execute(Arrays.asList(1, 2, 3));
        Host.esperar(() -> lista.resultado != null);
        assertEquals(6, (int) lista.resultado);
        // The List path never calls publishProgress, so no progress step is recorded.
        assertEquals(Arrays.asList("pre main", "bg bg", "post main"), lista.passos);

        assertFalse(lista.isCancelled());
        // After a finished run the task is still not cancelled; it becomes cancelled only through
        // shutDown.
        lista.shutDown();
        assertTrue(lista.isCancelled());
    }
}
