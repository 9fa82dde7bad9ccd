/*
 * Subclasses call startTransacao, which checks network reachability first and shows an error
 * dialog when offline. Alternatively they call startTransacaoLight, which skips that check. Both
 * paths run the work in a TransacaoTask that shows the aguarde message. When the activity is
 * destroyed, the task is cancelled if it is still running.
 */
package br.com.renrozo.mensagensclientesigodonto.transacao;

import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatActivity;

import br.com.renrozo.mensagensclientesigodonto.R;
import br.com.melvario.utils.AndroidUtils;
import br.com.melvario.utils.ConnectUtils;
import br.com.melvario.utils.transacao.Transacao;
import br.com.melvario.utils.transacao.TransacaoTask;

/**
 * Activity base que executa transacoes em segundo plano com TransacaoTask
 */
public class TransacaoActivityLocal extends AppCompatActivity {

    /**
     * Holds only the most recently started task. Starting another one replaces this reference, so
     * onDestroy no longer reaches the earlier task.
     */
    private TransacaoTask task;

    protected void alert(final int resourceId) {
        AndroidUtils.alertDialog(this, resourceId);
    }

    public void startTransacao(final Transacao transacao) {
        if (ConnectUtils.isNetworkReachable(this)) {
            this.task = new TransacaoTask(this, transacao, R.string.aguarde);
            this.task.execute();
        } else {
            AndroidUtils.alertDialog(this, R.string.erro_conexao_indisponivel);
        }
    }

    public void startTransacaoLight(final Transacao transacao) {
        this.task = new TransacaoTask(this, transacao, R.string.aguarde);
        this.task.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.task != null) {
            // Cancellation with interruption and closing the progress display happen only for a
            // task in the RUNNING state. A task that has finished is left alone.
            if (this.task.getStatus().equals(AsyncTask.Status.RUNNING)) {
                this.task.cancel(true);
                this.task.fecharProgress();
            }
        }
    }


}
