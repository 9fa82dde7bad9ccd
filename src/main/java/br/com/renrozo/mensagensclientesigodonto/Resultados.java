/*
 * Shows the stored support records in a list and offers two exits: back, or a switch to
 * BuscarSuporte. onCreate passes the activity itself to startTransacao as the Transacao. Its
 * executar loads the records from SuporteRepository into the suportes field, and its atualizarView
 * binds that field to the ListView through SuporteAdapter. The field is the only state the two
 * methods share.
 */
package br.com.renrozo.mensagensclientesigodonto;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;

import br.com.renrozo.mensagensclientesigodonto.suporte.Suporte;
import br.com.renrozo.mensagensclientesigodonto.suporte.SuporteAdapter;
import br.com.renrozo.mensagensclientesigodonto.suporte.SuporteRepository;
import br.com.renrozo.mensagensclientesigodonto.transacao.TransacaoActivityLocal;
import br.com.melvario.utils.LogUtil;
import br.com.melvario.utils.transacao.Transacao;

import java.util.List;

public class Resultados extends TransacaoActivityLocal implements Transacao {

    /**
     * Set only by executar; while it is null, atualizarView leaves the list unbound.
     */
    private List<Suporte> suportes;
    private ListView listView;
    private static final String CATEGORIA = "wsweb";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resultados);

        // Must be looked up before startTransacao, because atualizarView writes its adapter into
        // this view.
        listView = findViewById(R.id.list);

        this.startTransacao(this);

        ImageButton btExit = findViewById(R.id.btBack);

        btExit.setOnClickListener(v -> {
            LogUtil.i(CATEGORIA, "Resultados.Exit");
            finish();
        });

        ImageButton btMsg = findViewById(R.id.btContacts);

        btMsg.setOnClickListener(v -> {
            LogUtil.i(CATEGORIA, "Resultados. BuscarSuporte");
            // This screen finishes before BuscarSuporte starts, so Back from that screen does not
            // return here.
            finish();
            startActivity(new Intent(this, BuscarSuporte.class));
        });

    }

    @Override
    public void executar() throws Exception {
        // Consulta na Base de Dados
        this.suportes = SuporteRepository.getSuportes(this);
    }

    @Override
    public void atualizarView() {
        if (this.suportes != null) {
            LogUtil.i(CATEGORIA, "Resultados.atualizarView qtd sup: " + suportes.size());
            listView.setAdapter(new SuporteAdapter(this, suportes));
        }
    }
}
