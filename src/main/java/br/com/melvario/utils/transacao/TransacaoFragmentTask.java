/*
 * Builds the parent TransacaoTask from the fragment's activity, read once at construction, and
 * makes the parent's fecharProgress public as hideProgress.
 */
package br.com.melvario.utils.transacao;

/**
 * TransacaoTask for a fragment: it runs the Transacao behind the progress dialog of the
 * fragment's activity.
 */
public class TransacaoFragmentTask extends TransacaoTask {

    public TransacaoFragmentTask(TransacaoFragment fragment, Transacao transacao, int progressId) {
        super(fragment.getActivity(), transacao, progressId);
    }

    public void hideProgress() {
        fecharProgress();
    }
}
