/*
 * Plays Craps, ThrowDice, Maze, MemoryPolygon and BouncingBall through touches and clock ticks,
 * and checks their rules against the recorded drawings. The tests track each game's expected state
 * in local variables and compare it with what the view draws after every step. Dice pips are drawn
 * as arcs, so the arc count equals the dice sum. andar is the Maze helper: it ticks until two
 * draws in a row show the ball in the same place.
 */
package br.com.melvario.utils.view;

import static br.com.melvario.utils.view.CanvasGravador.desenhar;
import static br.com.melvario.utils.view.CanvasGravador.mostrar;
import static br.com.melvario.utils.view.CanvasGravador.passar;
import static br.com.melvario.utils.view.CanvasGravador.tela;
import static br.com.melvario.utils.view.CanvasGravador.tocar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import br.com.renrozo.mensagensclientesigodonto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class JogosTest {

    @Test
    public void crapsSegueAsRegrasDeSaidaEDePonto() {
        Craps jogo = mostrar(new Craps(tela()), 400, 400);
        // Tracks the game's point: 0 while no point is set.
        int ponto = 0;
        int placar = 0;
        boolean vitoria = false;
        boolean derrota = false;
        // Stops once both a win and a loss have been seen, or after 200 throws.
        for (int i = 0; i < 200 && !(vitoria && derrota); i++) {
            tocar(jogo, 30, 370); // the "Throw Dice" button
            CanvasGravador c = desenhar(jogo);
            // "Points: " is 8 characters long, so substring(8) is the number.
            int soma = Integer.parseInt(c.texto("Points: ").substring(8));
            // Each pip is one arc, so the arc count is the sum.
            assertEquals(soma, c.arcos.size());
            String esperado;
            // On a come-out throw, 7 or 11 wins, 2, 3 or 12 loses, and any other sum becomes the
            // point. Once a point is set, only the point wins and only 7 loses; every other sum
            // calls for another throw.
            if (ponto == 0) {
                if (soma == 7 || soma == 11) esperado = "You win!";
                else if (soma == 2 || soma == 3 || soma == 12) esperado = "You lose!";
                else esperado = "Need follow-up throw. " + (ponto = soma);
            } else if (soma == ponto) {
                esperado = "You win!";
                ponto = 0;
            } else if (soma == 7) {
                esperado = "You lose!";
                ponto = 0;
            } else {
                esperado = "Need follow-up throw. " + ponto;
            }
            if (esperado.equals("You win!")) placar++;
            if (esperado.equals("You lose!")) placar--;
            vitoria |= esperado.equals("You win!");
            derrota |= esperado.equals("You lose!");
            // The failure message lists every text drawn, showing what appeared instead.
            assertTrue(esperado + " in " + c.textos, c.textos.contains(esperado));
            assertEquals("Score: " + placar, c.texto("Score"));
        }
        assertTrue(vitoria && derrota);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void jogosCabemNumaTelaDeDensidadeTres() throws Exception {
        Craps craps = mostrar(new Craps(tela()), 1080, 1080);
        // The same button sits lower on the 1080 px view.
        tocar(craps, 30, 1050); // the "Throw Dice" button
        ThrowDice dados = mostrar(new ThrowDice(tela()), 1080, 1080);
        for (CanvasGravador c : new CanvasGravador[]{desenhar(craps), desenhar(dados)}) {
            // 300 px is 100 dp at density 3.
            assertEquals(300, c.retangulos.get(0).width(), 0);
            // Every rectangle stays inside the 1080 px view.
            for (RectF r : c.retangulos) assertTrue(r.left >= 0 && r.right <= 1080);
        }
        // The ball (radius 18) walks its corridor up to the touch.
        Maze maze = mostrar(new Maze(tela()), 1080, 1080);
        RectF bola = andar(maze, 300, 45).arcos.get(0);
        assertEquals(300, bola.centerX(), 0);
        // A radius of 18 px gives a width of 36.
        assertEquals(36, bola.width(), 0);
    }

    @Test
    public void throwDiceMostraDoisDadosESuaSoma() {
        ThrowDice dados = mostrar(new ThrowDice(tela()), 400, 400);
        CanvasGravador c = desenhar(dados);
        assertEquals(2, c.retangulos.size());
        assertEquals("Points: " + c.arcos.size(), c.texto("Points"));
    }

    /** Touches (x, y) and lets the ball walk until it stops; returns the ball's last drawing. */
    private static CanvasGravador andar(Maze maze, int x, int y) {
        tocar(maze, x, y);
        CanvasGravador antes = desenhar(maze);
        // Capped at 200 ticks; a ball still moving after that fails the test.
        for (int i = 0; i < 200; i++) {
            passar(100);
            CanvasGravador depois = desenhar(maze);
            // Two equal draws 100 ms apart mean the ball has stopped.
            if (depois.arcos.get(0).equals(antes.arcos.get(0))) return depois;
            antes = depois;
        }
        throw new AssertionError("the ball did not stop");
    }

    @Test
    public void mazeAndaAteOToqueParaNaParedeEPontuaNoFim() {
        Maze maze = mostrar(new Maze(tela()), 400, 400);

        // The wall at x = 160 (40%) stops the ball on its way to x = 300.
        RectF bola = andar(maze, 300, 15).arcos.get(0);
        assertTrue(bola.centerX() < 160 && bola.centerX() > 140);
        assertEquals(15, bola.centerY(), 0);

        // Each leg changes only x or only y, so the ball stays in one corridor from point to
        // point.
        int[][] caminho = {{20, 15}, {20, 140}, {180, 140}, {180, 100}, {300, 100}, {300, 140}, {260, 140},
                {260, 220}, {300, 220}, {300, 260}, {340, 260}, {340, 300}, {260, 300}, {260, 340}, {380, 340}};
        for (int[] ponto : caminho) {
            bola = andar(maze, ponto[0], ponto[1]).arcos.get(0);
            assertEquals(ponto[0], bola.centerX(), 0);
            assertEquals(ponto[1], bola.centerY(), 0);
        }
        // No point yet, because the goal line has not been crossed.
        assertEquals("Points: 0", desenhar(maze).texto("Points"));
        // Past the goal line (90%), through the gap at the bottom right: a point, and the ball and
        // the timer start again.
        CanvasGravador c = andar(maze, 380, 388);
        assertEquals("Points: 1", c.texto("Points"));
        // After scoring, the ball is back at (15, 15) with a radius of 6.
        assertEquals(new RectF(9, 9, 21, 21), c.arcos.get(0));
        assertEquals("Timer: 0.0", c.texto("Timer"));

        // Touches while the ball moves keep it at one step (4 px) per 100 ms.
        tocar(maze, 300, 15);
        tocar(maze, 300, 15);
        passar(100);
        // Starting from x 15, one 4 px step gives 19.
        assertEquals(19, desenhar(maze).arcos.get(0).centerX(), 0);
    }

    @Test
    public void memoryPolygonRemoveParesIguaisEViraDiferentesDepoisDeDoisSegundos() {
        MemoryPolygon memoria = mostrar(new MemoryPolygon(tela()), 500, 330);
        CanvasGravador c = desenhar(memoria);
        assertEquals(20, c.retangulos.size()); // ten cards, two rectangles each
        // Ten cards share only two distinct top edges.
        assertEquals(2, c.retangulos.stream().map(r -> r.top).distinct().count()); // in two rows
        // No path is drawn while no card is picked.
        assertEquals(0, c.caminhos);

        // Card 0 against each of the others until its pair turns up.
        boolean par = false;
        boolean repetida = false;
        for (int i = 1; i < 10 && !par; i++) {
            tocar(memoria, 50, 50);
            // Cards are 100 px apart in rows of five, with rows 100 px apart, so this touches the
            // centre of card i.
            tocar(memoria, (i % 5) * 100 + 50, i < 5 ? 50 : 150);
            c = desenhar(memoria);
            // A match removes both cards, dropping the rectangles from 20 to 16.
            par = c.texto("Matches").equals("Matches: 1");
            if (par) {
                assertEquals(16, c.retangulos.size());
                // After a match, no path remains drawn.
                assertEquals(0, c.caminhos);
            } else if (!repetida) {
                // Card 0 picked again before it turns back stays face up as the first pick.
                repetida = true;
                tocar(memoria, 50, 50);
                // Two seconds later, only card 0's path remains, because touching it again kept it
                // as the first pick.
                passar(2000);
                assertEquals(1, desenhar(memoria).caminhos);
            } else {
                // A mismatched pair draws two paths, which last through 1900 ms and are gone at
                // 2000 ms.
                assertEquals(2, c.caminhos);
                passar(1900);
                assertEquals(2, desenhar(memoria).caminhos);
                passar(100);
                assertEquals(0, desenhar(memoria).caminhos);
            }
        }
        assertTrue(par);
    }

    @Test
    public void bouncingBallQuicaDentroDaViewEDesenhaOCartao() {
        // Built with null in place of a drawable id, so no bitmap is drawn.
        BouncingBall bola = mostrar(new BouncingBall(tela(), null), 200, 300);
        assertTrue(desenhar(bola).bitmaps.isEmpty());
        boolean direita = false;
        boolean baixo = false;
        for (int i = 0; i < 200; i++) {
            passar(100);
            RectF b = desenhar(bola).arcos.get(0);
            assertTrue(b.centerX() >= 0 && b.centerX() <= 200 && b.centerY() >= 0 && b.centerY() <= 300);
            // Reaching exactly 200 or 300 shows the ball touches each far edge before turning
            // back.
            direita |= b.centerX() == 200;
            baixo |= b.centerY() == 300;
        }
        assertTrue(direita && baixo);

        // A redraw between steps keeps the ball at one step per 100 ms.
        float x = desenhar(bola).arcos.get(0).centerX();
        // A redraw between ticks must not add a step.
        desenhar(bola);
        passar(100);
        // One step is 4 px in x.
        assertEquals(4, Math.abs(desenhar(bola).arcos.get(0).centerX() - x), 0);

        BouncingBall comCartao = mostrar(new BouncingBall(tela(), R.drawable.status_ok), 200, 300);
        // With a drawable id, the card is drawn as one bitmap.
        assertEquals(1, desenhar(comCartao).bitmaps.size());
    }
}
