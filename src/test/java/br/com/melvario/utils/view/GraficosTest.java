/*
 * Checks BarChart, PieChart and PieChartP by feeding them data through their setters, showing them
 * at 400x400 and reading back the recorded rectangles, arcs, arc colours and texts. setOutput
 * switches the value labels between the default two-decimal form, whole numbers and percent. The
 * shared dados map gives three values that sum to 40.
 */
package br.com.melvario.utils.view;

import static br.com.melvario.utils.view.CanvasGravador.desenhar;
import static br.com.melvario.utils.view.CanvasGravador.mostrar;
import static br.com.melvario.utils.view.CanvasGravador.tela;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.RectF;

import java.util.HashMap;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class GraficosTest {

    /**
     * The values sum to 40, so Fev's 25 is 62.5% of the pie and 2.5 times Jan.
     */
    private static HashMap<String, Double> dados() {
        HashMap<String, Double> dados = new HashMap<>();
        dados.put("Jan", 10.0);
        dados.put("Fev", 25.0);
        dados.put("Mar", 5.0);
        return dados;
    }

    @Test
    public void barChartDesenhaBarrasRotulosEEscalaEmCadaSaida() {
        BarChart grafico = new BarChart(tela());
        // With 10 as the last argument, the axis is labelled 0, 10, 20 and 30, one step past the
        // largest value, 25.
        grafico.setBarChart(dados(), 10, 10, 80, 80, 10);
        mostrar(grafico, 400, 400);

        CanvasGravador c = desenhar(grafico);
        // Each bar: shadow, fill and outline; its height follows its value.
        assertEquals(9, c.retangulos.size());
        // The fill is index 1 of each bar's shadow-fill-outline triple, so 1, 4 and 7 are the
        // three fills.
        float jan = c.retangulos.get(1).height();
        float fev = c.retangulos.get(4).height();
        float mar = c.retangulos.get(7).height();
        assertTrue(fev > jan && jan > mar);
        // Heights are proportional to values: 25 / 10 = 2.5, within 0.05.
        assertEquals(2.5, fev / jan, 0.05);
        assertTrue(c.textos.containsAll(java.util.Arrays.asList("Jan", "Fev", "Mar", "0", "10", "20", "30")));
        // Formatted with the default locale, the same way the chart formats its labels.
        assertTrue(c.textos.contains(String.format("%.2f", 25.0)));

        grafico.setOutput(BarChart.OUTPUT_INT);
        assertTrue(desenhar(grafico).textos.contains("25"));
        grafico.setOutput(BarChart.OUTPUT_PERCENT);
        assertTrue(desenhar(grafico).textos.contains(String.format("%.2f", 25.0) + "%"));
        // 99 is not a known output code and gives the same two-decimal text as the default.
        grafico.setOutput(99);
        assertTrue(desenhar(grafico).textos.contains(String.format("%.2f", 25.0)));
        // Each redraw keeps the bars' width.
        assertEquals(c.retangulos.get(1).width(), desenhar(grafico).retangulos.get(1).width(), 0);
    }

    @Test
    public void barChartComFracoesFicaNoEixoEVazioNaoDesenha() {
        HashMap<String, Double> fracoes = new HashMap<>();
        fracoes.put("A", 0.5);
        fracoes.put("B", 0.95);
        BarChart grafico = new BarChart(tela());
        // A step of 1, with all values below 1, keeps the top of the axis at 1.0.
        grafico.setBarChart(fracoes, 10, 10, 80, 80, 1);
        mostrar(grafico, 400, 400);
        // The Y axis runs 90% of the chart's 320 px less startY 40: 248 px; 0.95 of a 1.0 top.
        float maior = 0;
        for (RectF r : desenhar(grafico).retangulos) maior = Math.max(maior, r.height());
        // The tallest bar is 0.95 × 248 ≈ 235.6 px, allowing 1 px either way.
        assertEquals(0.95 * 248, maior, 1);

        // An empty map draws nothing, not even the axis rectangles.
        grafico.setBarChart(new HashMap<>(), 10, 10, 80, 80, 1);
        assertTrue(desenhar(grafico).retangulos.isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths, for the legend
    public void pieChartDesenhaFatiasPercentuaisELegenda() {
        PieChart grafico = new PieChart(tela());
        grafico.setPieChart(dados(), 5, 5, 60, 90, 2);
        mostrar(grafico, 400, 400);

        CanvasGravador c = desenhar(grafico);
        // The shadow disc, then one slice per value, sweeping its share of 360 degrees.
        assertEquals(4, c.arcos.size());
        // The first arc is the shadow disc, sweeping the full 360 degrees.
        assertEquals(360, c.angulos.get(0)[1], 0);
        float fim = 0;
        for (int i = 1; i < 4; i++) {
            // Each slice starts where the previous one ended, starting from 0.
            assertEquals(fim, c.angulos.get(i)[0], 0.01);
            fim += c.angulos.get(i)[1];
        }
        assertEquals(360, fim, 0.01);
        // Fev's share: 25 / 40 = 62.50%.
        assertTrue(c.textos.contains("62.50%"));
        assertTrue(c.textos.contains("Fev:" + String.format("%.2f", 25.0)));
        // The longest label ends inside the legend box, two characters narrower than the box.
        RectF legenda = c.retangulos.get(1);
        String rotulo = "Fev:" + String.format("%.2f", 25.0);
        // The average character width, assuming the box is two characters wider than the label.
        float largura = legenda.width() / (rotulo.length() + 2);
        assertTrue(largura > 0);
        // The label's x plus its estimated width must end inside the box, with half a pixel of
        // tolerance.
        assertTrue(c.xTextos.get(c.textos.indexOf(rotulo)) + rotulo.length() * largura <= legenda.right + 0.5f);

        grafico.setOutput(PieChart.OUTPUT_INT);
        assertTrue(desenhar(grafico).textos.contains("Fev:25"));
        grafico.setOutput(PieChart.OUTPUT_PERCENT);
        assertTrue(desenhar(grafico).textos.contains("Fev:" + String.format("%.2f", 25.0) + "%"));
    }

    @Test
    public void pieChartPOrdenaAsCoresConformeOConstrutor() {
        int verde = Color.argb(120, 0, 255, 0);
        int amarelo = Color.argb(120, 255, 255, 0);
        int vermelho = Color.argb(120, 255, 0, 0);
        // The no-argument constructor and false both give green, yellow, red; true swaps the last
        // two.
        int[][] esperadas = {{verde, amarelo, vermelho}, {verde, amarelo, vermelho}, {verde, vermelho, amarelo}};
        PieChartP[] graficos = {new PieChartP(tela()), new PieChartP(tela(), false), new PieChartP(tela(), true)};
        for (int g = 0; g < graficos.length; g++) {
            graficos[g].setPieChart(dados(), 5, 5, 60, 90, 2);
            mostrar(graficos[g], 400, 400);
            CanvasGravador c = desenhar(graficos[g]);
            for (int i = 0; i < 3; i++) {
                // i + 1 skips the shadow arc at index 0.
                assertEquals(esperadas[g][i], (int) c.coresArcos.get(i + 1));
            }
        }
    }
}
