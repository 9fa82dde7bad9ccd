/*
 * Base activity that runs a Transacao through a TransacaoTask showing the aguarde message, and
 * cancels a still-running task on destroy. startTransacao first checks network reachability and
 * only shows an alert when it fails; startTransacaoLight skips that check.
 */
package br.com.melvario.utils.transacao;

import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import br.com.melvario.R;
import br.com.melvario.utils.AndroidUtils;
import br.com.melvario.utils.ConnectUtils;

public class TransacaoActivity extends AppCompatActivity {

    /**
     * Only the most recent task is held, so onDestroy can cancel just that one.
     */
    private TransacaoTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

    protected void alert(int mensagemId) {
    	AndroidUtils.alertDialog(this, mensagemId);
    }
    
    public void startTransacao(Transacao transacao) {
    	if (ConnectUtils.isNetworkReachable(this)) {
    		task = new TransacaoTask(this,transacao, R.string.aguarde);
    		task.execute();
    	} else {
    		AndroidUtils.alertDialog(this, R.string.erro_conexao_indisponivel);
    	}
    }

	public void startTransacaoLight(Transacao transacao) {
		task = new TransacaoTask(this,transacao, R.string.aguarde);
		task.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if(task != null && task.getStatus().equals(AsyncTask.Status.RUNNING)) {
			// The dialog is closed here as well, since its window belongs to the activity being
			// destroyed.
			task.cancel(true);
			task.fecharProgress();
		}

	}
}
