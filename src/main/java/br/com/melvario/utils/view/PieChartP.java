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
 * This draws the same chart as PieChart, but each constructor chooses the slice colour order, and
 * green always comes first.
 */
public class PieChartP extends View {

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
     * Field initializers run after the super constructor, so the resources are available to this
     * line.
     */
    private final float scale = getResources().getDisplayMetrics().scaledDensity;
    /**
     * With scaledDensity 3.0 the text size is 10.5 * 3 + 0.5 = 32 px. The value is a float and is
     * never rounded.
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
	
	//O vetor é atribuido a classe baseado no caso:
	//PieChartP(Context context) e PieChartP(Context context, AttributeSet attrs) -> Vetor em ordem natural
	//PieChartP(Context context, boolean alterar) -> Se verdadeiro, alterada a ordem da segunda e da terceira cores
	private int[] cores;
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
	 * Init a new PieChart com alteração da sequência das cores exibidas.
	 * 
	 * @param context: instance context
	 * @param alterar: boolean. Se falso, gera as cores na sequência padrão. Se verdadeiro, altera a segunda e a terceira cores.
	 */
	public PieChartP(Context context, boolean alterar) {
		// The chained constructor has already filled cores in the natural order, and this one
		// replaces it. With alterar true, yellow and red trade places as the second and third
		// colours.
		this(context, null);
		if (alterar)
			cores = new int[]{corVerde, corVermelho, corAmarelo, corAzul, corMagenta, corLaranja, corAzulCinzento ,corVerdeEscuro, corAzulClaro, corCinzaClaro};
		else 
			cores = new int[]{corVerde, corAmarelo, corVermelho, corAzul, corMagenta, corLaranja, corAzulCinzento ,corVerdeEscuro, corAzulClaro, corCinzaClaro};
	}
	
	
	/**
	 * Init a new PieChart.
	 * 
	 * @param context: instance context
	 */
	public PieChartP(Context context) {
		// The two-argument constructor already set this same order, so the reassignment below
		// changes nothing.
		this(context, null);
		cores = new int[]{corVerde, corAmarelo, corVermelho, corAzul, corMagenta, corLaranja, corAzulCinzento ,corVerdeEscuro, corAzulClaro, corCinzaClaro};
	}
	
	/**
	 * Gets run once a view is inflated and is initiated using 
	 * Views created in code use this method instead.
	 */
	public PieChartP(Context context, AttributeSet attrs) {
		// Every constructor passes through here, so cores is never null by the time onDraw runs.
		super(context, attrs);
		//Cores na ordem natural para views infladas
		cores = new int[]{corVerde, corAmarelo, corVermelho, corAzul, corMagenta, corLaranja, corAzulCinzento ,corVerdeEscuro, corAzulClaro, corCinzaClaro};
	}

	
	@Override
	protected void onDraw(Canvas canvas){

		//Convertendo para DP
        textPaint.setTextSize(textPX);
		
        //Descobrindo o tamanho da fonte:
        //Para fontes monoespacadas medimos um character para pegar o tamanho de todos.
        textPaint.getTextBounds("A", 0, 1, bounds);
        // Every glyph is assumed to be as wide as "A". The legend width depends on it, so wider
        // characters may cross the box edge.
        double larguraFonte = bounds.width();
		double alturaFonte = bounds.height();
		
		LogUtil.i(TAG, "PieChart. larguraFonte:"+larguraFonte);
		LogUtil.i(TAG, "PieChart. alturaFonte:"+alturaFonte);
		
		
		//Obtem o numero de valores
		int numberValues = data.size();

		//Criando variaveis do grafico
		int diameter = Math.min(chartWidth, chartHeight) / 2;
		
		// diameter acts as the radius. With a 300 x 400 chart area it is 150, so the disc is 300
		// px wide, touches startX on the left and is centred vertically.
		int centerX  = startX + diameter;
		int centerY  = startY + chartHeight / 2;
		
		float right  = centerX + diameter;
		float left   = centerX - diameter;
		float top    = centerY - diameter;
		float bottom = centerY + diameter;

		//Monta a legenda para somar o tamanho total e o gráfico
		int maiorTamanho=0;
		double total = 0;

		//Somar o total 
		for (double value: data.values()) {
	         // Each value is unboxed, so a null value fails here. data must have been set by
	         // setPieChart before drawing. With an empty map only the shadow disc and an empty
	         // legend box are drawn.
	         total += value;
	    } 
		
		
		//Verifica tamanho da String de aramazenamento de cada classe
		for (String key: data.keySet()) {
			
			String quantidade;
			
			// OUTPUT_INT truncates, so -2.9 gives "-2". OUTPUT_PERCENT only appends '%' to the
			// stored value. These formats follow the default locale. setOutput never stores
			// another code, so the default branch is unreachable.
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
        // Drawing the shadow 2 px off before the slices lets it tint them through their alpha.
        canvas.drawArc (oval, 0, 360, true, paint);
		
		
		//Desenhando a caixa de texto	
		int legendaWidth  = (int) ((maiorTamanho+2) * larguraFonte);
		// With alturaFonte 12 and 3 rows the height is (12 + 5) * 3 + 6 = 57 px. The width leaves
		// two spare characters beyond the longest label.
		int legendaHeight = (int) (((alturaFonte+5) * numberValues) + alturaFonte/2);
		// Subtracting the box size from the canvas size anchors it to the bottom-right corner.
		int legendaX   	  = (int) (canvasWidth 		 - (maiorTamanho+2) * larguraFonte);
		int legendaY   	  = (int) (canvasHeight 	 - alturaFonte/2 - ((alturaFonte+5) * numberValues));
		
		retangulo(canvas, paint, corBrancoFosco, legendaX, legendaY, legendaWidth, legendaHeight, true);
		
		
		LogUtil.i(TAG, "PieChart. legenda:"+legendaWidth+" "+legendaHeight);
		
		int contadorLinha = 0;
		
		String porcentagem;
		double porcent;
		String quantidade;

		//Desenhando cada valor passado
		for(String key: data.keySet()) {
		
			// Both loops walk keySet in the same unspecified HashMap order, which keeps the legend
			// rows aligned with the slices and colours.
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
			
			// Locale.US gives a dot separator on slice percentages on any device.
			porcentagem = String.format(Locale.US, "%.2f", porcentAtual) + '%';
			
			// The sweep is proportional to the value: 2 of a total of 8 gives 90 degrees. Zero
			// degrees is 3 o'clock, and sweeps run clockwise.
			porcent		= total == 0 ? 0 : ((value / total) * 360);
			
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
            
            // r1 * 2.1 places the label at 1.05 times the radius, just past the rim. For radius
            // 100 that is 105 px out.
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
			float legendX = (float) (legendaX + 2*larguraFonte);
			// Row k's baseline is legendaY + k * (alturaFonte + 5) + 1.5 * alturaFonte, matching
			// the row pitch used for the box height.
			float legendY = (float) (legendaY + (contadorLinha * (alturaFonte+5)) + (alturaFonte) + alturaFonte/2);
			              
	        textPaint.setTextAlign(Paint.Align.LEFT);
	        canvas.drawText(label, legendX, legendY, textPaint);
	        
	        //Calculando a posição recomendada:
	        //Medida X, Medida Y, Tamanho em X, Tamanho em Y
	        retangulo(canvas, paint, cores[corAtual], (int) (legendX-(larguraFonte*2)), (int) (legendY-alturaFonte+2), (int) (1.5f*larguraFonte), (int) alturaFonte, true);
			
			contadorLinha++;	
			fromAngle = toAngle;
			
			corAtual++;
			
			// After ten slices the colours start again from the first.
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

		// The spec mode is discarded, and the size offered by the parent is taken as is.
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
	 * The map is stored by reference. Nothing here triggers a redraw or a new measure, and the
	 * percentages apply at the next onMeasure.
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

		// Unrecognised codes reset the output to OUTPUT_NORMAL.
		if(output == OUTPUT_NORMAL || output == OUTPUT_INT  || output == OUTPUT_PERCENT) {

	        this.output = output;

		} else {

	        this.output = OUTPUT_NORMAL;
		}
	}
	
	//Função para desenhar um bloco em formato retangular.
	private void retangulo(Canvas canvas, Paint paint, int corTemp, int mdX, int mdY, int largura, int altura, boolean preenchido){
        // Shadow, fill and outline are painted in this order, so each covers the one before.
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
	 * @param angle
	 * @return
	 */
	private double degToRad(double angle) {
		return angle / 180.0 * Math.PI;
	}

}
