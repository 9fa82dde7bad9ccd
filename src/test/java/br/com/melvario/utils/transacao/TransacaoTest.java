/*
 * Checks that TransacaoActivity, TransacaoActivityLocal and TransacaoFragment all run a Transacao
 * the same way, through the shared helper rodaAtras. Each test passes rodaAtras its normal and
 * light entry points. A Registro records which thread ran executar and whether atualizarView came
 * after it. The helper runs three cases in a fixed order: a run that succeeds, then one that
 * fails, then one with no active network. The no-network case comes last because it leaves the
 * shadowed network unset for the rest of that test.
 */
package br.com.melvario.utils.transacao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import br.com.melvario.R;
import br.com.renrozo.mensagensclientesigodonto.Host;
import br.com.renrozo.mensagensclientesigodonto.transacao.TransacaoActivityLocal;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TransacaoTest {

    /** Records where executar ran and whether atualizarView came after it. */
    static class Registro implements Transacao {
        /**
         * The exception executar throws, or null for a run that succeeds.
         */
        final Exception erro;
        /**
         * Volatile because executar writes it on a worker thread and the test thread reads it.
         */
        volatile Thread thread;
        /**
         * Set only by atualizarView, so it stays false when executar threw, which the failing case
         * checks.
         */
        volatile boolean atualizada;

        Registro(Exception erro) {
            this.erro = erro;
        }

        @Override
        public void executar() throws Exception {
            thread = Thread.currentThread();
            if (erro != null) throw erro;
        }

        @Override
        public void atualizarView() {
            atualizada = true;
        }
    }

    /**
     * start is the normal entry point, which checks the network first. light is the variant that
     * still runs the transaction with no active network, as the last case shows.
     */
    private static void rodaAtras(AppCompatActivity tela, Consumer<Transacao> start, Consumer<Transacao> light) throws Exception {
        Registro ok = new Registro(null);
        start.accept(ok);
        // The progress dialog must already be showing when start returns, before the background
        // work ends.
        ProgressDialog progresso = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progresso.isShowing());
        Host.esperar(() -> ok.atualizada);
        // executar must not have run on the main looper's thread.
        assertNotSame(Looper.getMainLooper().getThread(), ok.thread);
        assertFalse(progresso.isShowing());

        Registro falha = new Registro(new IllegalStateException("sem dados"));
        start.accept(falha);
        // The error alert comes only after the background run fails, so the test waits for it
        // instead of reading it at once.
        Host.esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The alert text is "Erro: " followed by the exception's own message.
        assertEquals("Erro: sem dados", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(falha.atualizada);

        ConnectivityManager rede = (ConnectivityManager) tela.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, start refuses at once, so the next assertion reads the alert
        // without waiting.
        shadowOf(rede).setActiveNetworkInfo(null);
        Registro offline = new Registro(null);
        start.accept(offline);
        assertEquals(tela.getString(R.string.erro_conexao_indisponivel),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The light entry point ignores the missing network and still reaches atualizarView.
        light.accept(offline);
        Host.esperar(() -> offline.atualizada);
    }

    @Test
    public void activityRodaATransacaoAtrasDoProgresso() throws Exception {
        TransacaoActivity tela = Robolectric.buildActivity(TransacaoActivity.class).setup().get();
        rodaAtras(tela, tela::startTransacao, tela::startTransacaoLight);
    }

    @Test
    public void activityLocalDoAppRodaATransacaoAtrasDoProgresso() throws Exception {
        TransacaoActivityLocal tela = Robolectric.buildActivity(TransacaoActivityLocal.class).setup().get();
        rodaAtras(tela, tela::startTransacao, tela::startTransacaoLight);
    }

    @Test
    public void fragmentRodaATransacaoAtrasDoProgresso() throws Exception {
        AppCompatActivity tela = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TransacaoFragment fragment = new TransacaoFragment();
        // commitNow attaches the fragment synchronously, so it has its activity before rodaAtras
        // uses it.
        tela.getSupportFragmentManager().beginTransaction().add(fragment, "transacao").commitNow();
        // The fragment is given the progress string id here; the activities are used as built.
        fragment.setProgressId(R.string.aguarde);
        rodaAtras(tela, fragment::startTransacao, fragment::startTransacaoLight);
    }
}
