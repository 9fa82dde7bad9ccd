/*
 * Gives activities shared UI shortcuts on top of TransacaoActivity: toolbar setup, short toasts,
 * debug logs under one tag, alert dialogs through AndroidUtils, long snackbars and resource
 * lookups. Overloads that take resource ids resolve them with getString first, and getActivity and
 * getContext return the activity itself so subclasses can pass it wherever a Context is needed.
 */
package br.com.melvario.utils.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;

import br.com.melvario.utils.AndroidUtils;
import br.com.melvario.utils.LogUtil;
import br.com.melvario.utils.transacao.TransacaoActivity;

public class BaseActivity extends TransacaoActivity {

    private static final String TAG = "wsweb-libs";


    protected void setUpToolbar(int idToolBar) {
            Toolbar toolbar = findViewById(idToolBar);
            // findViewById returns null when the layout has no view with this id; in that case the
            // action bar is left unset instead of failing.
            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }
    }

    protected void toast(final String txt) {
        Toast.makeText(getContext(), txt, Toast.LENGTH_SHORT).show();
    }

    protected void toast(final int idRes) {
        Toast.makeText(getContext(), idRes, Toast.LENGTH_SHORT).show();
    }

    protected void log(final String txt) {
        LogUtil.d(TAG, txt);
    }

    protected void alert(final String txt) {
        AndroidUtils.alertDialog(this, txt);
    }

    protected void alert(final String titulo, final String mensagem) {
        AndroidUtils.alertDialog(this, titulo, mensagem);
    }

    /**
     * Because this is an override, a call made through a TransacaoActivity reference also runs
     * here and shows a dialog with the resolved message.
     */
    @Override
    protected void alert(final int idResMsg) {
        AndroidUtils.alertDialog(this, getString(idResMsg));
    }

    protected void alert(final int idResTit, final int idResMsg) {
        AndroidUtils.alertDialog(this, getString(idResTit), getString(idResMsg));
    }

    protected void snack(final View view, final int idResTxt, final Runnable actionRunnable) {
        Snackbar snackbar = Snackbar.make(view, idResTxt, Snackbar.LENGTH_LONG);
        // The OK button is added only when a runnable is given; snack(view, idResTxt) passes null,
        // so it shows the text alone.
        if (actionRunnable != null) snackbar.setAction(android.R.string.ok, v -> actionRunnable.run());
        snackbar.show();
    }

    protected void snack(final View view, final int idResTxt) {
        snack(view, idResTxt, null);
    }

    protected void snack(final View view, final String txt) {
        Snackbar.make(view, txt, Snackbar.LENGTH_LONG).show();
    }

    public boolean getBoolean(int idResBoolean) {
        return getResources().getBoolean(idResBoolean);
    }

    public String getRecourseString(int idRes) {
        return getResources().getString(idRes);
    }

    protected AppCompatActivity getActivity() {
        return this;
    }

    protected Context getContext() {
        return this;
    }

}
