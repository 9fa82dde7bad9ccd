/*
 * Runs one background job per execute call in the style of Android's AsyncTask. onPreExecute runs
 * on the main thread, doInBackground runs on a single daemon worker thread, and onPostExecute runs
 * back on the main thread with the result. Every hop to the main thread goes through one Handler
 * bound to the main Looper. publishProgress uses that same Handler, so onProgressUpdate also runs
 * on the main thread. Because the executor has only one thread, repeated execute calls on the same
 * instance run their background steps in submission order.
 */
package br.com.melvario.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncTaskExecutorService<Params, Progress, Result> {

    private final ExecutorService executor;

    private Handler handler;

    protected AsyncTaskExecutorService() {
        // The worker is a daemon thread, so it does not keep the JVM alive on its own.
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        });
    }

    protected AsyncTaskExecutorService(Context context, String texto, Void parametro) {
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        });
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public Handler getHandler() {
        // Created on first use and bound to the main Looper, so every post from this class runs on
        // the main thread whatever thread calls it.
        if (handler == null)
            synchronized (AsyncTaskExecutorService.class) {
                handler = new Handler(Looper.getMainLooper());
            }
        return handler;
    }

    protected void onPreExecute() {

    }

    protected abstract Result doInBackground(Params parametro);

    /**
     * Overload used by execute(List); subclasses must implement both doInBackground forms even if
     * they use only one.
     */
    protected abstract Result doInBackground(List lista);

    protected void onProgressUpdate(Progress progress) {

    }

    protected abstract void onPostExecute(Result result);

    public void publishProgress(Progress progress) {
        getHandler().post(() -> onProgressUpdate(progress));
    }

    public void execute() {
        // The cast to Params selects the single-parameter overload; a bare null would be ambiguous
        // between Params and List.
        this.execute((Params) null);
    }

    public void execute(Params parametro) {
        // onPreExecute is posted first, and the background work is submitted only from inside that
        // post, so it never starts before onPreExecute returns.
        getHandler().post(() -> {
            onPreExecute();
            executor.execute(() -> {
                Result result = doInBackground(parametro);
                getHandler().post(() -> {
                    onPostExecute(result);
                });
            });
        });
    }

    public void execute(List lista) {
        getHandler().post(() -> {
            onPreExecute();
            executor.execute(() -> {
                Result result = doInBackground(lista);
                getHandler().post(() -> {
                    onPostExecute(result);
                });
            });
        });
    }

    public void shutDown() {
        if (this.executor != null) {
            // shutdownNow drops queued jobs, so their onPostExecute never runs, and it interrupts
            // the running job.
            this.executor.shutdownNow();
        }
    }

    public boolean isCancelled() {
        // True as soon as shutDown has been called, even while a job is still finishing, because
        // isShutdown turns true before isTerminated.
        return this.executor == null || this
                .executor
                .isTerminated() || this
                .executor
                .isShutdown();
    }

}
