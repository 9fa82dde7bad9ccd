/*
 * Draws a vertical bar chart of a String-to-Double map, with one bar per entry, each key and
 * formatted value under its bar, and numbered ticks beside the Y axis. setBarChart supplies the
 * data plus position and size as percentages of the view. onMeasure turns those into pixels.
 * onDraw derives a rounded axis top from the largest value and scales bars and ticks against it.
 */
package br.com.melvario.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import br.com.melvario.utils.LogUtil;

import java.util.HashMap;

public class BarChart extends View {
	
	private static final String TAG = "wsweb-libs"; 
	
	/**
	 * Formats for the value under each bar: two decimals, truncated to an integer, or two decimals
	 * with a % sign.
	 */
	public static final int OUTPUT_NORMAL  = 0;
	public static final int OUTPUT_INT  = 1;
	public static final int OUTPUT_PERCENT  = 2;
	
	private int output;
	
	/**
	 * Percentages of the measured view size, given by setBarChart; onMeasure turns them into the
	 * pixel fields below.
	 */
	private int percHeight, percWidth, percX, percY;
	
	private int chartHeight, barWidth, startX, startY;
	/**
	 * Value step between Y-axis tick labels; onDraw divides by it, so it must be positive.
	 */
	private int markDataIncrementsIn;
	
	private final float textDP = 10.5f;
	private final float scale =getResources().getDisplayMetrics().scaledDensity;
	/**
	 * Text size in pixels from 10.5 sp: at scaledDensity 2.0 it is 10.5 × 2 + 0.5 = 21.5.
	 */
	private final float textPX = textDP * scale + 0.5f;
	
	/**
	 * Alpha 120 of 255 makes bars and lines semi-transparent; the two text colours are opaque.
	 */
	private int corBranco = Color.argb(120, 255, 255, 255);
	private int corPreto = Color.argb(120, 0, 0, 0);
	private int corAzul = Color.argb(120, 0, 0, 255);
	private int corVermelho = Color.argb(120, 255, 0, 0);
	private int corVerde = Color.argb(120, 0, 255, 0);
	private int corVerdeEscuro = Color.argb(120, 0, 155, 0);
	private int corAmarelo = Color.argb(120, 255, 255, 0);
	private int corMagenta = Color.argb(120, 255, 0, 255);
	private int corCiano = Color.argb(120, 0, 255, 255);
	private int corAzulCinzento = Color.argb(120, 100, 150, 200);
	private int corCinza = Color.argb(120, 100, 100, 100);
	private int corCinzaClaro = Color.argb(120, 220,220,220);
	private int corAzulMedio = Color.argb(120, 50, 150, 255);
	private int corAzulClaro = Color.argb(120, 0, 204, 255);
	private int corLaranja = Color.argb(120, 255, 153, 0);
	private int corTextoAzul = Color.argb(255, 0, 102, 153);
	private int corTextoPreto = Color.argb(255, 0, 0, 0);
	/**
	 * Bar fill colours, used in turn and restarted after the tenth bar.
	 */
	private int[] cores = {corAmarelo, corVerde, corVermelho, corAzul, 
							corMagenta, corLaranja, corAzulCinzento, 
							corVerdeEscuro,corAzulClaro,corCinzaClaro};


	/**
	 * Bars and axes are first drawn in this colour shifted by the offsets; the blur is used only
	 * for the text shadow.
	 */
	private int shadowColor = corCinza;
	private int shadowBlur = 3;
	private int shadowOffsetX = 2;
	private int shadowOffsetY = 2;
	private Paint paint;
	private Paint textPaint;
	private Paint strokePaint;
    private Rect bounds;
    private HashMap<String, Double> data;
	
    public BarChart(Context context) {
        this(context, null);
    }
	
    public BarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		output = OUTPUT_NORMAL;
		paint = new Paint();
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint = new Paint();
        bounds = new Rect();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		int larguraEixoY;
		int numeroValores;
		int valorMax = 0;
		double valorTopo = 0;
		int barX0;
		int barY0;
		
		double maxValor = 0;
		double incrementoValor = 0;
		double distEntrePontos;
		
		textPaint.setTextSize(textPX);
		// The height of a capital A sets the spacing of the two label lines under each bar.
		textPaint.getTextBounds("A", 0, 1, bounds);
		double textWidth = bounds.width();
		double textHeight = bounds.height();
		
		// An empty map draws nothing.
		numeroValores = data.size();
		if (numeroValores == 0) return;
		// Y-axis length in pixels: with chartHeight 500 and startY 50 it is 450 − 50 = 400.
		larguraEixoY = (int) (chartHeight*0.9f - startY);
		barX0 = startX + barWidth + 20;
		barY0 = chartHeight;
		// barWidth keeps the whole bar area measured in onMeasure, so every draw divides it anew.
		int larguraBarra = barWidth / data.size();
		int valorExp = 10;
		
		// valorMax keeps only the integer part of the largest value, for the step; maxValor keeps
		// the value itself, for the axis top. If all values are negative, both stay 0.
		for(Double dados: data.values()) {
			if (dados > valorMax) {
				valorMax = dados.intValue();
			}	
			if (dados > maxValor) maxValor = dados;
		}
		// escala do eixo Y: incremento conforme a ordem de grandeza do maior valor
		valorExp = String.valueOf(valorMax).length();
		int incrementoExp = (int) Math.pow(10.0, valorExp-1);
		if (valorMax < 1) {
			incrementoValor = 0.1;
		} else if (valorMax< 10) {
			incrementoValor = 1;
		} else if (valorMax < 2*incrementoExp) {
			incrementoValor = incrementoExp/5;
		} else if (valorMax < 5*incrementoExp) {
			incrementoValor = incrementoExp/2;
		} else if (valorMax < 10*incrementoExp) {
			incrementoValor = incrementoExp;
		}
		// Steps are added until valorTopo exceeds maxValor, so the axis top is always above the
		// largest bar. With 347 and a step of 50, nValor is 7 and valorTopo is 350; with 0.95 and a
		// step of 0.1 it is 1.0.
		int nValor = 0;
		while(maxValor >= valorTopo) {
			nValor++;
			valorTopo += incrementoValor;
		}
		
		// Integer division before widening: 400 / 7 gives 57.0.
		distEntrePontos = larguraEixoY/nValor;
		
		LogUtil.i(TAG,"BarChart. numero de valores:"+numeroValores);
		LogUtil.i(TAG,"BarChart. larguraEixoY: "+larguraEixoY);
		LogUtil.i(TAG,"BarChart. barWidth: "+larguraBarra);
		LogUtil.i(TAG,"BarChart. valorTopo: "+valorTopo);
		LogUtil.i(TAG,"BarChart. distEntrePontos: "+distEntrePontos);
		
		linha(canvas, paint, corPreto, startX, barY0, startX, startY);
		linha(canvas, paint, corPreto, startX, barY0, barX0, barY0);

		int x=0;
		int cor = 0;
		// Bars follow HashMap iteration order, which is neither insertion nor key order.
		for(String chave: data.keySet()) {
			Double valorAtual = data.get(chave);			
			// String.format uses the default locale, so the decimal separator may be a comma.
			String mensagem = this.output == OUTPUT_INT?
					String.valueOf(valorAtual.intValue()):
						this.output == OUTPUT_PERCENT?String.format("%.2f", valorAtual)+"%":
															String.format("%.2f", valorAtual);			
			// Heights scale against valorTopo: 347 of 350 on a 400 px axis gives 396 px.
			int valor = (int) ((valorAtual / valorTopo)* larguraEixoY);
			if( valorAtual > maxValor) maxValor = valorAtual;
			
			// The extra x adds one pixel between bars: with 60 px bars, bar 1 starts at startX +
			// 61.
			retangulo(canvas, paint, cores[cor], startX+x*larguraBarra+x, barY0-valor, larguraBarra, valor, true);
			textPaint.setColor(corTextoAzul);
			textPaint.setShadowLayer(shadowBlur, shadowOffsetX, shadowOffsetY, shadowColor);
			textPaint.setTextAlign(Paint.Align.CENTER);
			textPaint.setTextSize(textPX);
			
			// Key on the first line at 1.2 text heights below the axis, formatted value on the
			// second at 2.4.
			canvas.drawText(chave, (startX+x*larguraBarra+x) + (larguraBarra/2),  barY0 + (int)(1.2*textHeight), textPaint);
			canvas.drawText(mensagem, (startX + x*larguraBarra+x) + (larguraBarra/2),  barY0 + (int)(2.4*textHeight), textPaint);
	        x=x+1;
	        cor++; 
	        if(cor >= cores.length) cor = 0;
		}
		
		LogUtil.i(TAG,"BarChart. valorTopo: "+valorTopo);
		textPaint.setColor(corTextoPreto);
		// Right alignment ends each tick label at startX, left of the Y axis.
		textPaint.setTextAlign(Paint.Align.RIGHT);
		textPaint.setTextSize(textPX);
		
		int valor = 0;
		// Ticks start at 0 and share the bars' valorTopo scale: 347 with a step of 100 gives
		// ceil(3.47) + 1 = 5 labels, 0 to 400.
		int numMarcas = (int) (Math.ceil(maxValor / markDataIncrementsIn) + 1);
		
		for(int i = 0; i < numMarcas; i++) { 
		
			canvas.drawText(String.valueOf(valor), 
							startX, 
							barY0 - (int)((valor/valorTopo)* larguraEixoY),	textPaint);
			valor += markDataIncrementsIn;
		}
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		LogUtil.i(TAG,"BarChart.onMeasure width:"+width);
		LogUtil.i(TAG,"BarChart.onMeasure height:"+height);
		// The MeasureSpec size is used whatever the mode: a 1000 px width with percWidth 80 gives
		// barWidth 800.
		barWidth = percWidth*width/100;
		chartHeight = percHeight*height/100;
		startX = percX*width/100;
		startY = percY*height/100;
	}
	
	/**
	 * Keeps the map itself, and must run before the first draw because onDraw reads it without a
	 * null check. New percentages apply only at the next measure, which this method does not
	 * request.
	 */
	public void setBarChart(HashMap<String, Double> data, int percX, int percY, int percWidth, int percHeight, int markDataIncrementsIn) {
		this.data = data;
		this.percX = percX;
		this.percY = percY;
		this.percWidth = percWidth;
		this.percHeight = percHeight;
		this.markDataIncrementsIn = markDataIncrementsIn;
		
	}

	public void setOutput(int output) {
		if(output == OUTPUT_NORMAL || 
		   output == OUTPUT_INT || 
		   output == OUTPUT_PERCENT)
			this.output = output;
		else 
			this.output = OUTPUT_NORMAL;
	}
	
	/**
	 * Three passes: offset shadow, colour fill, then a black outline through strokePaint.
	 */
	private void retangulo(Canvas canvas, Paint paint, int cor, int x, int y, 
						   int swidth, int sheight, boolean fill) {
		paint.setColor(shadowColor);
		canvas.drawRect(x+shadowOffsetX, y+shadowOffsetY, 
						(x + swidth)+shadowOffsetX, (y + sheight)+shadowOffsetY, paint);
		paint.setColor(cor);
		canvas.drawRect(x, y, x + swidth, y + sheight, paint);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(corPreto);
		paint.setStrokeWidth(1.0f);
		canvas.drawRect(x, y, x + swidth, y + sheight, strokePaint);
	}

	/**
	 * Shadow line first, shifted by the shadow offsets, then the line in its own colour.
	 */
	private void linha(Canvas canvas, Paint paint, int cor, int x1, int y1, 
						   int x2, int y2) {
		paint.setColor(shadowColor);
		canvas.drawLine(x1+shadowOffsetX, y1+shadowOffsetY, 
						x2+shadowOffsetX, y2+shadowOffsetY, paint);
		paint.setColor(cor);
		canvas.drawLine(x1, y1, x2, y2, paint);
	}
	
}
