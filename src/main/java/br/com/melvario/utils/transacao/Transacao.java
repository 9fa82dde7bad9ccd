/*
 * Background work (executar) paired with a UI refresh (atualizarView) run after success.
 */
package br.com.melvario.utils.transacao;

public interface Transacao {

    void executar() throws Exception;

    void atualizarView();

}
