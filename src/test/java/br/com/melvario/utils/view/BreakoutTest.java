/*
 * Drives a Breakout view through Robolectric's looper clock and reads its state back from drawings
 * recorded by CanvasGravador. The first arc is the ball and the third rectangle is the paddle.
 * Positions can only be observed by drawing, so every touch or tick is followed by a desenhar
 * call. The test then walks the ball to the edges and checks the points and difficulty texts.
 */
package br.com.melvario.utils.view;

import static br.com.melvario.utils.view.CanvasGravador.desenhar;
import static br.com.melvario.utils.view.CanvasGravador.mostrar;
import static br.com.melvario.utils.view.CanvasGravador.passar;
import static br.com.melvario.utils.view.CanvasGravador.tela;
import static br.com.melvario.utils.view.CanvasGravador.tocar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BreakoutTest {

    @Test
    public void bolaAndaPaletaSegueOToqueEBordasMudamPontos() {
        Breakout jogo = mostrar(new Breakout(tela()), 400, 400);

        CanvasGravador c = desenhar(jogo);
        RectF bola = c.arcos.get(0);
        RectF paleta = c.retangulos.get(2);
        // Drawing twice must not move the game on; only the clock advances the ball, so the next
        // check sees exactly one step.
        desenhar(jogo); // a redraw between ticks
        passar(100);
        c = desenhar(jogo);
        // One 100 ms tick moves the ball 4 px right and 8 px down.
        assertEquals(bola.centerX() + 4, c.arcos.get(0).centerX(), 0);
        assertEquals(bola.centerY() + 8, c.arcos.get(0).centerY(), 0);

        tocar(jogo, 300, 345);
        passar(100);
        c = desenhar(jogo);
        // The paddle moves 10 px per tick toward the touch at x 300, not straight to it.
        assertEquals(paleta.left + 10, c.retangulos.get(2).left, 0);

        // The paddle goes left out of the ball's way; each edge the ball reaches changes the points
        // (+1 top, -1 bottom) and the difficulty.
        tocar(jogo, 0, 345);
        int pontos = 0;
        int eventos = 0;
        // Capped at 400 ticks, so a ball that never reaches three edges fails the final count
        // instead of looping forever.
        for (int i = 0; i < 400 && eventos < 3; i++) {
            passar(100);
            c = desenhar(jogo);
            float y = c.arcos.get(0).centerY();
            // The points text changes only on the tick where the ball sits on an edge, so y is
            // then 0 or 400 in this 400 px view.
            if (!c.texto("Points").equals("Points: " + pontos)) {
                assertTrue(y == 0 || y == 400);
                pontos += y == 0 ? 1 : -1;
                eventos++;
                assertEquals("Points: " + pontos, c.texto("Points"));
                assertEquals("Difficult: " + eventos, c.texto("Difficult"));
            }
        }
        assertEquals(3, eventos);
        // With the touch at x 0, the paddle ends flush with the left edge.
        assertTrue(c.retangulos.get(2).left == 0);
    }
}
