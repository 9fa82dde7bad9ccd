/*
 * Checks two image views. BoardImageView takes its picture either from the pic layout attribute or
 * from a resource id passed to its constructor. WebImageView keeps its placeholder until the image
 * fetched from a URL arrives. The web test starts a local ServidorClinica through Host and stops
 * it in finally, so a failed assertion doesn't leave it running. The finally call also runs after
 * the server was already stopped mid-test.
 */
package br.com.melvario.utils.view;

import static br.com.melvario.utils.view.CanvasGravador.desenhar;
import static br.com.melvario.utils.view.CanvasGravador.mostrar;
import static br.com.melvario.utils.view.CanvasGravador.tela;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import br.com.melvario.R;
import br.com.renrozo.mensagensclientesigodonto.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import servidor.ServidorClinica;

@RunWith(RobolectricTestRunner.class)
public class ImagensTest {

    @Test
    public void boardImageViewDesenhaAFiguraCentrada() {
        Activity tela = tela();
        // A 100 px picture (density 1) on a 400 px wide view starts at x 150, 50 from the top.
        RectF centrada = new RectF(150, 50, 250, 150);
        // The attribute set is built in code, standing in for a layout file.
        BoardImageView doLayout = new BoardImageView(tela, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pic, "@android:color/black").build());
        // getPic returns the resource id read from the attribute.
        assertEquals(android.R.color.black, doLayout.getPic());
        assertEquals(centrada, desenhar(mostrar(doLayout, 400, 300)).retangulos.get(0));

        BoardImageView doCodigo = new BoardImageView(tela(), android.R.color.white);
        // Both constructors give the same centred rectangle.
        assertEquals(centrada, desenhar(mostrar(doCodigo, 400, 300)).retangulos.get(0));
    }

    @Test
    public void webImageViewMostraAImagemBaixadaOuOPlaceholder() throws Exception {
        ServidorClinica servidor = Host.servidor();
        try {
            WebImageView imagem = mostrar(new WebImageView(tela()), 200, 200);
            imagem.setPlaceHolderImage(android.R.color.darker_gray);
            // Read back after setting, so the later assertSame compares against the exact drawable
            // instance.
            Drawable placeholder = imagem.getDrawable();

            imagem.setImageUrl(Host.endereco(servidor) + "/images/logo/logo.jpg");
            // Right after setImageUrl the placeholder still shows, because the download does not
            // run synchronously.
            assertSame(placeholder, imagem.getDrawable());
            Host.esperar(() -> imagem.getDrawable() instanceof BitmapDrawable);
            // 120 is the pixel width of the downloaded bitmap.
            assertEquals(120, ((BitmapDrawable) imagem.getDrawable()).getBitmap().getWidth());

            WebImageView semServidor = mostrar(new WebImageView(tela()), 200, 200);
            semServidor.setPlaceHolderImage(android.R.color.darker_gray);
            Drawable outro = semServidor.getDrawable();
            // The server is stopped before the URL is set, so the fetch meets a refused
            // connection.
            servidor.parar();
            semServidor.setImageUrl(Host.endereco(servidor) + "/images/logo/logo.jpg");
            // A refused connection fails at once; the fetch is given half a second.
            Thread.sleep(500);
            // Runs due main-looper work, so a late result would already be applied before the
            // check.
            CanvasGravador.passar(20);
            assertSame(outro, semServidor.getDrawable());
        } finally {
            servidor.parar();
        }
    }
}
