/*
 * Fragment counterpart of TransacaoActivity: it starts a TransacaoFragmentTask for a Transacao,
 * checking network reachability first in startTransacao but not in startTransacaoLight, and in
 * onDestroy cancels a running task and hides its progress.
 */
package br.com.melvario.utils.transacao;

import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import br.com.melvario.R;
import br.com.melvario.utils.AndroidUtils;
import br.com.melvario.utils.ConnectUtils;

public class TransacaoFragment extends Fragment {

	private TransacaoFragmentTask task;

	/**
	 * Passed to every task; it stays 0 unless setProgressId is called before a start method.
	 */
	private int progressId;

	protected void alert(int mensagemId) {
		AndroidUtils.alertDialog(getActivity(), mensagemId);
    }

	@Override
	public Context getContext() {
		return getActivity();
	}

    public void startTransacao(Transacao transacao) {
    	if (ConnectUtils.isNetworkReachable(getActivity())) {
        task = new TransacaoFragmentTask(this,transacao, progressId);
        task.execute();
    	} else {
    		AndroidUtils.alertDialog(getActivity(), R.string.erro_conexao_indisponivel);
    	}
    }

	public void startTransacaoLight(Transacao transacao) {
		task = new TransacaoFragmentTask(this,transacao, progressId);
		task.execute();
	}

	public void setProgressId(int progressId) {
		this.progressId = progressId;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if(task != null && task.getStatus().equals(AsyncTask.Status.RUNNING)) {
			task.cancel(true);
			task.hideProgress();
		}
	}
}
