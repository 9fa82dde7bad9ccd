/*
 * Runs a Transacao off the UI thread behind a ProgressDialog. onPreExecute opens the dialog,
 * doInBackground calls executar and keeps any Throwable, and onPostExecute either calls
 * atualizarView or shows an alert with the error message. The dialog is dismissed in
 * doInBackground's finally block whether executar succeeds or throws; fecharProgress is public so
 * owners can also close it when cancelling.
 */
package br.com.melvario.utils.transacao;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import br.com.melvario.R;
import br.com.melvario.utils.AndroidUtils;
import br.com.melvario.utils.LogUtil;

public class TransacaoTask extends AsyncTask<Void, Void, Boolean> {

	private static final String TAG = "wsweb-libs";
	
	private ProgressDialog progresso;
	private Throwable exceptionErro;
    private final Context context;
    private final Transacao transacao;

    private int aguardeMsg;

    public TransacaoTask(Context context, Transacao transacao, int aguardeMsg) {
        this.context = context;
        this.transacao = transacao;
		this.aguardeMsg = aguardeMsg;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        abrirProgress();
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        try {
            transacao.executar();
            return true;
        } catch (Throwable e) {
        	LogUtil.e(TAG, e.getMessage(),e);
        	exceptionErro = e;
		} finally {
        	try {
    			fecharProgress();
    		} catch(Exception e1) {
    			LogUtil.e(TAG, e1.getMessage(),e1);
    		}
		}
		return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) {
        	transacao.atualizarView();
        } else {
        	// False is returned only after the catch has set exceptionErro, so it is not null
        	// here.
        	AndroidUtils.alertDialog(context, "Erro: "+exceptionErro.getMessage());
        }
    }

    public void abrirProgress() {
        try {
    	progresso = ProgressDialog.show(context, context.getString(R.string.app_name),
            					 context.getString(aguardeMsg));
        } catch(Throwable e) {
        	LogUtil.e(TAG, e.getMessage(),e);
        }
    }

    public void fecharProgress() {
		try {
    	if(progresso!= null) {
    		this.progresso.dismiss();
    	}
    	} catch(Throwable e) {
        	LogUtil.e(TAG, e.getMessage(),e);
        }
    }

}
