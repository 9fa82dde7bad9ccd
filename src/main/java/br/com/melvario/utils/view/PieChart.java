package br.com.melvario.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import br.com.melvario.utils.LogUtil;

import java.util.HashMap;
import java.util.Locale;

/**
 * Esta classe desenha um gráfico em formato de Pizza
 * 
 * Utilização:
 * 
 * 
 * PieChart chart = new PieChart(this);
 * chart.setPieChart(data, 65, 5, 30, 90, 2);
 * chart.setOutput(PieChart.OUTPUT_PERCENT);
 *
 */
public class PieChart extends View {

	private static final String TAG = "wsweb-libs";

	public static final int OUTPUT_NORMAL  = 0;
    public static final int OUTPUT_INT     = 1;
    public static final int OUTPUT_PERCENT = 2;

    //Variaveis do gráfico
    private HashMap<String, Double> data;
	private int output = OUTPUT_NORMAL;
	private int percWidth;
	private int percHeight;
	private int percX;
	private int percY;
	//Variaveis "auxiliares"
	private int chartHeight;
	private int chartWidth;
	private int startX;
	private int startY;
	private int canvasHeight;
	private int canvasWidth;
	private int markDataIncrementsIn;

	//Dimensoes
    private final float textDP = 10.5f;
    /**
     * Field initializers run after super(context, attrs), so getResources() already has a context
     * here.
     */
    private final float scale = getResources().getDisplayMetrics().scaledDensity;
    /**
     * Text size in pixels from 10.5 scaled units. With scaledDensity 2.0 this is 10.5 * 2 + 0.5 =
     * 21.5 px, and it stays a float, so nothing is rounded.
     */
    private final float textPX = textDP * scale + 0.5f;
    
    //Cores
	private final int corBranco 		= Color.argb(120, 255, 255, 255);
	private final int corPreto 			= Color.argb(120, 0, 0, 0);
	private final int corAzul 			= Color.argb(120, 0, 0, 255);
	private final int corVermelho 		= Color.argb(120, 255, 0, 0);   
	private final int corVerde 			= Color.argb(120, 0, 255, 0);
	private final int corVerdeEscuro	= Color.argb(120, 0, 155, 0);
	private final int corAmarelo 		= Color.argb(120, 255, 255, 0);  
	private final int corMagenta		= Color.argb(120, 255, 0, 255);
	private final int corCiano			= Color.argb(120, 0, 255, 255);
	private final int corAzulCinzento	= Color.argb(120, 100, 150, 200);
	private final int corCinza			= Color.argb(120, 100, 100, 100);
	private final int corCinzaClaro		= Color.argb(120, 220, 220, 220);
	private final int corAzulMedio		= Color.argb(120, 50, 150, 255);
	private final int corAzulClaro		= Color.argb(120, 0, 204, 255);
	private final int corLaranja		= Color.argb(120, 255, 153, 0);
	private final int corTextoAzul		= Color.argb(255, 0, 102, 153);
	private final int corTextoPreto		= Color.argb(255, 0, 0, 0);
	private final int corBrancoFosco	= Color.argb(255, 255, 255, 255);
	
	/**
	 * Slices take these colours in order and wrap after the tenth. Alpha 120 of 255 makes every
	 * fill translucent.
	 */
	private final int[] cores = {corAmarelo, corVerde, corVermelho, corAzul, corMagenta, corLaranja, corAzulCinzento ,corVerdeEscuro, corAzulClaro, corCinzaClaro};
	private final int shadowColor 	= corCinza;
    private final int shadowBlur 	= 3;
    private final int shadowOffsetX = 2;
    private final int shadowOffsetY = 2;
	
	private final Paint paint 		= new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint 	= new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint();
	private final RectF oval			 = new RectF();
	private final Rect bounds		 = new Rect();
	
	
	/**
	 * Init a new PieChart.
	 * 
	 * @context: instance context
	 */
	public PieChart(Context context) {
		this(context, null);
	}
	
	
	/**
	 * Gets run once a view is inflated and is initiated using 
	 * Views created in code use this method instead.
	 */
	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	@Override
	protected void onDraw(Canvas canvas){

		//Convertendo para DP
        textPaint.setTextSize(textPX);
		
        //Descobrindo o tamanho da fonte:
        //Para fontes monoespacadas medimos um character para pegar o tamanho de todos.
        textPaint.getTextBounds("A", 0, 1, bounds);
        // Every character is taken to be as wide as "A". The legend box width rests on this, so
        // wider glyphs can run past its edge.
        double larguraFonte = bounds.width();
		double alturaFonte = bounds.height();
		
		LogUtil.i(TAG, "PieChart. larguraFonte:"+larguraFonte);
		LogUtil.i(TAG, "PieChart. alturaFonte:"+alturaFonte);
		
		
		//Obtem o numero de valores
		int numberValues = data.size();

		//Criando variaveis do grafico
		int diameter = Math.min(chartWidth, chartHeight) / 2;
		
		// diameter is used as the radius, because the oval spans centerX ± diameter. With
		// chartWidth 300 and chartHeight 400, diameter is 150 and the disc is 300 px across, with
		// its left edge at startX and centred vertically in the chart area.
		int centerX  = startX + diameter;
		int centerY  = startY + chartHeight / 2;
		
		float right  = centerX + diameter;
		float left   = centerX - diameter;
		float top    = centerY - diameter;
		float bottom = centerY + diameter;

		//Monta a legenda para somar o tamanho total e o gráfico
		int maiorTamanho=0;
            
		//Reseta o total
		double total = 0;

		//Somar o total 
		for (double value: data.values()) {
	         // Values are unboxed here, so no map value may be null. setPieChart must also have
	         // been called before the first draw, since data is read with no null check. An empty
	         // map still draws the shadow disc and a legend box alturaFonte/2 high.
	         total += value;
	    } 
		
		
		//Verifica o tamanho do maior texto da legenda
		for (String key: data.keySet()) {
			
			String quantidade;
			
			// OUTPUT_INT truncates toward zero, so 2.9 gives "2". OUTPUT_PERCENT prints the stored
			// value with a '%' added and computes no share of the total. The other formats use the
			// default locale, so the separator may be a comma. setOutput stores only the three
			// known codes, so the default branch is never reached.
			switch(output){
	    		case OUTPUT_INT:
	            	quantidade = Integer.toString((int) data.get(key).doubleValue());
	    			break;
	    		case OUTPUT_NORMAL:
	    			quantidade = String.format("%.2f", data.get(key));
	    			break;
	    		case OUTPUT_PERCENT:
	            	quantidade = String.format("%.2f", data.get(key)) + '%';
	    			break;
	    		default:
	            	quantidade = String.format("%.2f", data.get(key));
	    	}
			
			String label = key+":"+quantidade;
			
			int tamanho = label.length();
			
			// maiorTamanho counts characters. It is later multiplied by the width of "A" to size
			// the legend.
			if(tamanho > maiorTamanho) {
				
				maiorTamanho = tamanho;
			}			
			
	    }


		//Criando variáveis auxiliares
		double fromAngle = 0;
		double toAngle   = 0;
		
		
		int compDiameter = diameter / 2;
		
		int corAtual = 0;
		
		LogUtil.i(TAG, "PieChart. right:"+right);
		LogUtil.i(TAG, "PieChart. numero de valores:"+numberValues);
		LogUtil.i(TAG, "PieChart. diametro:"+diameter);
		LogUtil.i(TAG, "PieChart. centro:"+centerX+" "+centerY);
		LogUtil.i(TAG, "PieChart. total:"+total);
		LogUtil.i(TAG, "PieChart. maiorTamanho:"+maiorTamanho);
		LogUtil.i(TAG, "PieChart. textopx:"+textPX);

		
		//Desenhando a sombra da pizza
		oval.set(left+shadowOffsetX, top+shadowOffsetY, right+shadowOffsetX, bottom+shadowOffsetY);
		
        paint.setColor(shadowColor);
        // The shadow disc is drawn first, shifted 2 px, so the translucent slices drawn over it
        // let it show through.
        canvas.drawArc (oval, 0, 360, true, paint);
		
		
		//Desenhando a caixa de texto	
		int legendaWidth  = (int) ((maiorTamanho+2) * larguraFonte);
		// The box holds every row. With alturaFonte 15 and 4 values it is (15 + 5) * 4 + 7.5 = 87
		// px high, and two characters wider than the longest label.
		int legendaHeight = (int) (((alturaFonte+5) * numberValues) + alturaFonte/2);
		
		// The box is pinned to the bottom-right corner of the view, because its width and height
		// are subtracted from the canvas size.
		int legendaX   	  = (int) (canvasWidth - (maiorTamanho+2) * larguraFonte);
		int legendaY   	  = (int) (canvasHeight - alturaFonte/2 - ((alturaFonte+5) * numberValues));
		
		retangulo(canvas, paint, corBrancoFosco, legendaX, legendaY, legendaWidth, legendaHeight, true);
		
		
		LogUtil.i(TAG, "PieChart. legenda:"+legendaWidth+" "+legendaHeight);
		
		int contadorLinha = 0;
		
		String porcentagem;
		double porcent;
		String quantidade;

		//Desenhando cada valor passado
		for(String key: data.keySet()) {
		
			// HashMap order is unspecified but repeats across both passes while the map is
			// unmodified, so slices, legend rows and colours stay matched.
			Double value = data.get(key);
			
			switch(output){
	    		case OUTPUT_INT:
	            	quantidade = Integer.toString((int) value.doubleValue());
	    			break;
	    		case OUTPUT_NORMAL:
	    			quantidade = String.format("%.2f", value);
	    			break;
	    		case OUTPUT_PERCENT:
	            	quantidade = String.format("%.2f", value) + '%';
	    			break;
	    		default:
	            	quantidade = String.format("%.2f", value);
	    	}
			
			String label = key+":"+quantidade;

			// A zero total gives every slice a share of 0.
			double porcentAtual = total == 0 ? 0 : (value / total) * 100; 
			
			// Locale.US keeps a dot as the decimal separator on slice labels, whatever the device
			// locale.
			porcentagem = String.format(Locale.US, "%.2f", porcentAtual) + '%';
			
			// This is the slice sweep in degrees: values 1 and 3 give 90 and 270. Angles start at
			// 3 o'clock and grow clockwise, since the canvas y axis points down.
			porcent		= total == 0 ? 0 : ((value / total) * 360);
			
			// fromAngle carries the previous slice's end, so the slices tile the full circle in
			// iteration order.
			toAngle = fromAngle + porcent;
			
			
			//Calculando o centro
			double valorDeAngulo2 = (toAngle - (porcent / 2));
			
			
			//Pegando as coordenadas para escrever os nomes na tela
			double radianosApontado 		= degToRad(toAngle);
			double radianosCentro 			= degToRad(valorDeAngulo2);
			
            double x = Math.cos(radianosApontado) * compDiameter;
            double y	 = Math.sin(radianosApontado) * compDiameter;
            
            int porcentX = (int) (compDiameter/2 + Math.cos(radianosCentro) * compDiameter);
            int porcentY = (int) (-compDiameter/2 + (Math.sin(radianosCentro) * compDiameter));
            
            final int r1 = diameter / 2;
            
            // r1 * 2.1 equals 1.05 * diameter, so the percentage is centred just outside the disc
            // on the slice's middle angle. With diameter 150 that is 157.5 px from the centre.
            float x0 = (float) (centerX + Math.cos(degToRad(valorDeAngulo2)) * r1 *2.1);
            float y0 = (float) (centerY + Math.sin(degToRad(valorDeAngulo2)) * r1 *2.1);
            
            
            oval.set(left, top, right, bottom);

			paint.setColor(cores[corAtual]);
			//Desenha o bloco
			canvas.drawArc (oval, (float) fromAngle, (float) porcent, true, paint);

			textPaint.setColor(corTextoAzul);
			
			//Adiciona a sombra ao texto
			textPaint.setShadowLayer(shadowBlur, shadowOffsetX, shadowOffsetY, shadowColor);
			
			//Coloca as percentagens no texto
	        textPaint.setTextAlign(Paint.Align.CENTER);
	        textPaint.setTextSize(textPX);
	       
	        
	        canvas.drawText(porcentagem, x0 , y0, textPaint);


	        
	        //Posição, texto
	        //Coloca as datas ao lado
			float legendX = (float) (legendaX + (2*larguraFonte));
			// The baseline of row k is legendaY + k * (alturaFonte + 5) + 1.5 * alturaFonte, using
			// the same 5 px gap as the box height.
			float legendY = (float) (legendaY + (contadorLinha * (alturaFonte+5)) + (alturaFonte) + alturaFonte/2);
			              
	        // With LEFT alignment, legendX is where the label starts. Its colour swatch is drawn
	        // two character widths to the left, at the box's left edge, so the longest label ends at
	        // the box's right edge.
	        textPaint.setTextAlign(Paint.Align.LEFT);
	        canvas.drawText(label, legendX, legendY, textPaint);
	        
	        //Calculando a posição recomendada:
	        //Medida X, Medida Y, Tamanho em X, Tamanho em Y
	        retangulo(canvas, paint, cores[corAtual], (int) (legendX-(larguraFonte*2)), (int) (legendY-alturaFonte+2), (int) (1.5f*larguraFonte), (int) alturaFonte, true);
		
			contadorLinha++;	
			fromAngle = toAngle;
			
			corAtual++;
			
			// The eleventh slice reuses the first colour.
			if(corAtual >= cores.length) {
				
				corAtual = 0;
			}
		}	
	}
	
	
	/**
	 * Override the measure of the view so that we can set the class
	 * variables { canvasHeight, canvasWidth, chartWidth, chartHeight, startX, startY } 
	 * and set { measuredWidth, measuredHeight }
	 * 
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){

		// Only the sizes are read and the spec mode is ignored, so the view takes whatever size
		// the parent offers.
		int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(measuredWidth, measuredHeight);
		LogUtil.i(TAG, "PieChart.onMeasure width:"+measuredWidth);
		LogUtil.i(TAG, "PieChart.onMeasure height:"+measuredHeight);
		
        //Reseta as variaveis.
        canvasWidth  = measuredWidth;
        canvasHeight = measuredHeight;
        
        //Ajustando o grafico com base nas porcentagens.
        chartWidth   = percWidth  * measuredWidth / 100;
        chartHeight  = percHeight * measuredHeight / 100;
        startX    	 = percX  * measuredWidth / 100;
        startY    	 = percY * measuredHeight / 100;              
        
	}
	
	
	/**
	 * The map reference is kept as given. The percentages only take effect when onMeasure runs
	 * again, because nothing here invalidates the view or requests layout.
	 */
	public void setPieChart(HashMap<String, Double> data, int percX, int percY, int percWidth, int percHeight, int markDataIncrementsIn){
		
		this.data = data;
        this.percX = percX;
        this.percY = percY;
        this.percWidth = percWidth;
        this.percHeight = percHeight;
        this.markDataIncrementsIn = markDataIncrementsIn;
	}
	
	
	public void setOutput(int output) {

		// Any unknown code falls back to OUTPUT_NORMAL.
		if(output == OUTPUT_NORMAL || output == OUTPUT_INT  || output == OUTPUT_PERCENT) {

	        this.output = output;

		} else {

	        this.output = OUTPUT_NORMAL;
		}
	}
	
	//Função para desenhar um bloco em formato retangular.
	private void retangulo(Canvas canvas, Paint paint, int corTemp, int mdX, int mdY, int largura, int altura, boolean preenchido){

        // Order matters: the shadow, then the fill, then the outline, each painted over the last.
        paint.setColor(shadowColor);
        canvas.drawRect(mdX+shadowOffsetX, mdY+shadowOffsetY, mdX+largura+shadowOffsetX, mdY+altura+shadowOffsetY, paint);
		
		paint.setColor(corTemp);
		
		canvas.drawRect(mdX, mdY, mdX+largura, mdY+altura, paint);
		
		//Criando rect do stroke
		strokePaint.setStyle( Paint.Style.STROKE );
		strokePaint.setColor(corPreto);
		paint.setStrokeWidth(1);
		canvas.drawRect( mdX, mdY, mdX+largura, mdY+altura, strokePaint );

	}
	
	
	//Função para desenhar uma linha
	private void linha(Canvas canvas, Paint paint, int corTemp, int mdX, int mdY, int destX, int destY){

        paint.setColor(shadowColor);
        canvas.drawLine(mdX+shadowOffsetX, mdY+shadowOffsetY, destX+shadowOffsetX, destY+shadowOffsetY, paint);
		
		paint.setColor(corTemp);
        canvas.drawLine(mdX, mdY, destX, destY, paint);
	}
	
	
	/**
	 * Converte graus para Radianos
	 * 
	 * @method degToRad
	 * @param angle
	 * @return
	 */
	private double degToRad(double angle) {
		// For example, 90 gives π/2.
		return angle / 180.0 * Math.PI;
	}

}
