/*
 * Gives fragments the toast and snackbar shortcuts of the activity base, using the fragment's
 * context.
 */
package br.com.melvario.utils.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import br.com.melvario.utils.transacao.TransacaoFragment;

public class BaseFragment extends TransacaoFragment {

    /**
     * Fragment.getContext is null while the fragment is detached, so call these helpers only while
     * it is attached.
     */
    @Override
    public Context getContext() {
        return super.getContext();
    }

    protected void toast(final String txt) {
        Toast.makeText(getContext(), txt, Toast.LENGTH_SHORT).show();
    }

    protected void toast(final int idRes) {
        Toast.makeText(getContext(), idRes, Toast.LENGTH_SHORT).show();
    }

    /**
     * Unlike the activity version, this shows the text as a short toast, not a dialog.
     */
    protected void alert(final String txt) {
        Toast.makeText(getContext(), txt, Toast.LENGTH_SHORT).show();
    }

    protected void snack(final View view, final String txt) {
        Snackbar.make(view, txt, Snackbar.LENGTH_LONG).show();
    }

}
