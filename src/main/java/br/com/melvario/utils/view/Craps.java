/*
 * Plays craps with two dice in a custom View. onSizeChanged stores the height and builds the
 * button and dice position. A touch inside the button calls throwDice, which creates two new Dice
 * and applies the come-out or point rules to their getN total, updating score and the state flags.
 * onDraw paints the dice, button, result message and score, and resets the win and lose flags once
 * it has shown them.
 */
package br.com.melvario.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import br.com.melvario.utils.LogUtil;
import br.com.melvario.utils.view.objects.Dice;
import br.com.melvario.utils.view.objects.Rectangle;

public class Craps extends View {
	private static final String TAG = "wsweb-libs";
	
	private int boxHeight;
	
	private int corBranco = Color.argb(210, 255, 255, 255);
	private int corPreto = Color.argb(210, 0, 0, 0);
	private int corVerde = Color.argb(210, 0, 153, 102);
	private int corAzulCinzento = Color.argb(210, 100, 150, 200);
	private int corCinza = Color.argb(210, 100, 100, 100);
	private int corVermelho = Color.argb(120, 255, 0, 0);
	
	private Rectangle button;
	
	private Dice dice;
	private Dice dice2;
	
	/**
	 * point holds the come-out total that must repeat. firstTurn chooses between the come-out
	 * rules and the point rules.
	 */
	private int point;
	private boolean firstTurn = true;
	private boolean winGame = false;
	private boolean lostGame = false;
	
	private int score = 0;

	private int diceX;
	private int diceY;

	private final float scale = this.getResources().getDisplayMetrics().density;

	/**
	 * The cast truncates scale first: density 2.75 becomes 2, giving diceWidth 200 and ballRad 12.
	 */
	private int ballRad = (int) scale * 6;
	private int diceWidth = (int) scale * 100;
	private int diceHeight = diceWidth ;


	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	private void makeTable(int w) {	
		// Centres both dice with a 10 px gap: w=500 and diceWidth 200 give diceX 45, and the
		// second die starts at 255.
		diceX = (w - diceWidth * 2 - 10)/2;
		diceY = 50;
		
		// The button is placed from boxHeight, so onSizeChanged sets boxHeight before calling
		// here.
		button = new Rectangle(10, boxHeight-40, 60, 20, corCinza);

	}

	private void throwDice() {
			
		if(firstTurn)
		{
			dice = new Dice(diceX, diceY, diceWidth, diceHeight, ballRad, corVerde);
			dice2 = new Dice(10 + diceX + diceWidth, diceY, diceWidth, diceHeight, ballRad, corVerde);
			
			// Come-out: 2, 3 and 12 lose, and 7 and 11 win. Any other total, such as 6, becomes
			// the point. firstTurn turns false either way; onDraw sets it back after a win or
			// loss.
			int lucky = dice.getN() + dice2.getN();
			
			if(lucky == 2 || lucky == 3) {
				lostGame = true;
				score--;
			}
			else if (lucky == 7 || lucky == 11) {
				winGame = true;					
				score++;
			}
			else if (lucky == 12) {
				lostGame = true;
				score--;
			}
			else {
				point = lucky;
			}
			
			firstTurn = false;
		}
		else
		{
			dice = new Dice(diceX, diceY, diceWidth, diceHeight, ballRad, corVerde);
			dice2 = new Dice(10 + diceX + diceWidth, diceY, diceWidth, diceHeight, ballRad, corVerde);
			
			int lucky = dice.getN() + dice2.getN();
			
			// Example with point 6: a 6 wins, a 7 loses, and an 8 leaves firstTurn false for
			// another throw.
			if(point == lucky) {
				winGame = true;
				score++;	
				firstTurn = true;
			}
			else if (lucky == 7) {
				lostGame = true;				
				score--;
				firstTurn = true;
			}
		}

		invalidate();
	}

	public Craps(Context context, AttributeSet atrs) {
		super(context, atrs);
	}

	public Craps(Context context) {
		this(context, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if(dice != null && dice2 != null) {
			dice.draw(canvas);
			dice2.draw(canvas);
			
			paint.setColor(corVerde);
			paint.setTextSize(20);
			// Shows the current dice total, not the score.
			canvas.drawText("Points: " + (dice.getN() + dice2.getN()), 10, boxHeight - 50, paint);
			
		}
		
		button.draw(canvas);
		button.drawStroke(canvas, corVermelho, 2);

		paint.setColor(corBranco);
		paint.setTextSize(10);
		canvas.drawText("Throw Dice", 14, boxHeight-26, paint);

		// The flags are cleared during this draw, so the message appears only until the next
		// redraw.
		if (lostGame) {
			paint.setColor(corVermelho);
			paint.setTextSize(10);
			canvas.drawText("You lose!", 75, boxHeight-26, paint);
			
			lostGame = false;
			winGame = false;
			firstTurn = true;
		}
		
		if (winGame) {
			paint.setColor(corVerde);
			paint.setTextSize(10);
			canvas.drawText("You win!", 75, boxHeight-26, paint);
			
			lostGame = false;
			winGame = false;
			firstTurn = true;
		}
		
		// After a result has been shown, firstTurn is true again, so this message is hidden.
		if(!firstTurn) {
			paint.setColor(corAzulCinzento);
			paint.setTextSize(10);
			canvas.drawText("Need follow-up throw. "+point, 75, boxHeight-26, paint);
		}
		
		paint.setColor(corCinza);
		paint.setTextSize(10);
		canvas.drawText("Score: " + score, 75, boxHeight-12, paint);
		
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH) {
		super.onSizeChanged(w, h, oldW, oldH);
		
		boxHeight = h;
		
		makeTable(w);
		
		LogUtil.i(TAG, "Craps. onSizeChanged:" + w);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);

		int viewWidth = MeasureSpec.getSize(widthSpec);
		int viewHeight = MeasureSpec.getSize(heightSpec);

		// The size is not stored here; boxHeight comes from onSizeChanged.
		setMeasuredDimension(viewWidth, viewHeight);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if(event.getActionMasked() == MotionEvent.ACTION_DOWN){
			performClick();
		}
		
			int x = (int) event.getX();
			int y = (int) event.getY();
			
			
			// The button is hit-tested on every touch action, not only ACTION_DOWN, and each hit
			// calls throwDice.
			if(button.overRectangle(x, y)) {
				throwDice();				
				LogUtil.i(TAG, "Craps. getX:" + x);
			}
								
		return super.onTouchEvent(event);
	}
	
    @Override
    public boolean performClick(){
        super.performClick();     
        return true;
    }

}
