/*
 * Runs a ball-and-paddle game inside a custom View. onMeasure records the box bounds, and
 * onSizeChanged turns the percentage layout of the paddle and blocks into pixels. Each onDraw
 * paints the blocks, ball, paddle and score text, then posts updateData after velocity ms.
 * updateData moves the paddle by step, bounces the ball off the paddle and walls, adjusts points
 * and velocity, and invalidates, which triggers the next draw. Touch events only set step.
 */
package br.com.melvario.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import br.com.melvario.utils.LogUtil;
import br.com.melvario.utils.view.objects.Ball;
import br.com.melvario.utils.view.objects.Rectangle;

public class Breakout extends View {
	private static final String TAG = "wsweb-libs";

	private int boxWidth;
	private int boxHeight;
	private int color;

	private int corBranco = Color.argb(180, 255, 255, 255);
	private int corPreto = Color.argb(180, 0, 0, 0);
	private int corVerde = Color.argb(210, 0, 153, 102);
	private int corVerdeTransparente = Color.argb(180, 0, 153, 102);
	private int corVermelho = Color.argb(210, 255, 0, 0);
	private int corLaranja = Color.argb(210, 255, 153, 0);

	private int points = 0;
	/**
	 * velocity is the tick delay in ms and fvelocity keeps its starting value. Each top or bottom
	 * wall hit lowers velocity by 1 while it is above 10, so from 100 it bottoms out at 10 after
	 * 90 hits.
	 */
	private int velocity = 100;
	private int fvelocity = 100;
	
	/**
	 * Block width and height as percentages of the view: with w=400, wBlock 20 gives 80 px blocks.
	 */
	private int wBlock = 20;
	private int hBlock = 5;
	
	private int nBlocks = 2;
    /**
     * coords holds percent positions read by makeGame for each of the nBlocks entries, so it needs
     * at least nBlocks points.
     */
    private Rectangle[] blocks = new Rectangle[nBlocks];
    private Point[] coords = new Point[] {new Point(10,10), new Point(20,20)};
	
	/**
	 * The screen density: density 2 gives ballRad 10 below.
	 */
	private final float scale = this.getResources().getDisplayMetrics().density;

	private final float wHeight = this.getResources().getDisplayMetrics().heightPixels;

	/**
	 * One game tick: it computes the ball's next position from its velocity, clamps and applies
	 * the paddle move, tests the paddle, then the walls, and stores the result.
	 */
	private Runnable updateData = new Runnable() {
		@Override
		public void run() {
			int ibx = ball.getSx() + ballVX;
			int iby = ball.getSy() + ballVY;

			boolean noSideTested = true;			
			
			// keep the paddle inside the box without changing the requested step
			int move = step;
			int stx = rect.getSx() + step;
			int stx2 = stx + rect.getSwidth();
			// Example: paddle at sx=5 with step -10 gives stx=-5, so move becomes -5 and the
			// paddle stops at 0.
			if(stx < 0) {
				move = -rect.getSx();
			}	
			else if (stx2 > boxWidth) {
				move = (boxWidth - (rect.getSx() + rect.getSwidth()));
			}
			rect.moveIt(move, 0);

			// only one paddle side is tested per tick
			if(ballVY > 0)
			{
				// Half the radius is added in the direction of travel. A hit needs testY strictly
				// inside the paddle's height and ibx strictly inside its width, so landing exactly
				// on an edge misses.
				int testY = iby + ballRad/2;
				if (testY > rect.getSy() && testY < rect.getSy()+rect.getSheight()
						&& ibx > rect.getSx() && ibx < rect.getSx()+rect.getSwidth() ) {
					ballVY = -ballVY;
				}
				noSideTested = false;
			}
			
			// The first branch may already have flipped ballVY to negative; the flag stops this
			// branch from flipping it back. The horizontal tests below run only when ballVY is 0.
			if(ballVY < 0 && noSideTested)
			{
				int testY = iby - ballRad/2;
				if (testY > rect.getSy() && testY < rect.getSy()+rect.getSheight()
						&& ibx > rect.getSx() && ibx < rect.getSx()+rect.getSwidth() ) {
					ballVY = -ballVY;
				}
				noSideTested = false;
			}
			
			if (ballVX > 0 && noSideTested) {
				int testX = ibx + ballRad/2;
				
				if (testX > rect.getSx() && testX < rect.getSx()+rect.getSwidth() 
						&& iby > rect.getSy() && iby < rect.getSy()+ rect.getSheight() ) {
					ballVX = -ballVX;
				}
				noSideTested = false;
			}
			
			if (ballVX < 0 && noSideTested) {
				int testX = ibx - ballRad/2;
				if (testX > rect.getSx() && testX < rect.getSx()+rect.getSwidth()
						&& iby > rect.getSy() && iby < rect.getSy()+ rect.getSheight() ) {
					ballVX = -ballVX;
				}
			}

			
			// Each wall clamps the ball to the box and reflects it. The bottom wall costs a point,
			// the top wall earns one, and both shorten the delay.
			if (ibx > boxWidth) {
				ibx = boxWidth;
				ballVX = -ballVX;
			}

			if (ibx < 0) {
				ibx = 0;
				ballVX = -ballVX;
			}

			if (iby > boxHeight) {
				iby = boxHeight;
				ballVY = -ballVY;
				points -= 1;
				if (velocity > 10) {
					velocity -= 1;
				}
			}

			if (iby < 0) {
				iby = 0;
				ballVY = -ballVY;
				points += 1;
				if (velocity > 10) {
					velocity -= 1;
				}
			}
			

			ballX = ibx;
			ballY = iby;
			ball.goTo(ibx, iby);

			invalidate();
		}
	};
	

	/**
	 * The cast applies to scale before the multiply: density 1.5 is cast to 1, so ballRad is 5.
	 */
	private int ballRad = (int) scale * 5;
	private int ballX = 20;
	private int ballY = 30;
	private int ballVX = 4;
	private int ballVY = 8;
	private int tabX = 30;
	/**
	 * Starts from the full display height and is replaced by the view height in makeGame.
	 */
	private int tabY = (int)wHeight*85/100;
	private int tabLen = 70;
	private int tabHt = 10;
	private int	step = 0;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Ball ball = new Ball(ballX, ballY, ballRad, corPreto);
	
	private Rectangle rect = new Rectangle(tabX, tabY, tabLen, tabHt, corVerde);

	/**
	 * Called from onSizeChanged. Example: w=400, h=800 puts the paddle at x=120, y=680, and the
	 * first block at (40, 80), sized 80x40.
	 */
	private void makeGame(int w, int h) {
		

		// tabX stays a percentage, so a later size change places the paddle the same way.
		tabY = h * 85 / 100;
		
		rect.setSx(tabX * w / 100);
		rect.setSy(tabY);

		int wB = wBlock * w / 100;
		int hB = hBlock * h / 100;
		
		for(int i=0; i<nBlocks; i++) {
			int x = coords[i].x * w / 100;
			int y = coords[i].y * h / 100;						
			blocks[i] = new Rectangle(x, y, wB, hB, corLaranja);
		}
		
	}

	public Breakout(Context context, AttributeSet atrs) {
		super(context, atrs);
	}

	public Breakout(Context context) {
		this(context, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		for(Rectangle block:blocks) {
    		if(block != null) {
    			block.draw(canvas);
    		}
		}
		
		ball.draw(canvas);
		rect.draw(canvas);
		
		// Every frame schedules the next tick after velocity ms, replacing a pending one, and the
		// tick's invalidate() leads back here, which keeps one game loop running.
		removeCallbacks(updateData);
		postDelayed(updateData, velocity);


		paint.setColor(corVerdeTransparente);
		paint.setTextSize(20);
		canvas.drawText("Points: " + points, 10, boxHeight - 10, paint);

		paint.setColor(corVermelho);
		paint.setTextSize(10);
		// Difficulty starts at 0 and rises by 1 per top or bottom hit, up to 90.
		canvas.drawText("Difficult: " + (fvelocity - velocity), 110, boxHeight - 10, paint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH) {
		super.onSizeChanged(w, h, oldW, oldH);
		
		LogUtil.i(TAG, "Breakout. onSizeChanged:" + w + " " + h);
		
	    makeGame(w, h);	
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);

		int viewWidth = MeasureSpec.getSize(widthSpec);
		int viewHeight = MeasureSpec.getSize(heightSpec);

		setMeasuredDimension(viewWidth, viewHeight);

		// These bounds drive the wall tests in updateData; the spec size is used whatever the
		// measure mode.
		boxWidth = viewWidth;
		boxHeight = viewHeight;

		LogUtil.i(TAG, "Breakout. onMeasure: height" + viewHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			performClick();
		}


		int x = (int) event.getX();
		
		
		// step is kept between events, including the one sent when the finger lifts, so the paddle
		// keeps moving 10 px per tick. It stops at a box edge, or when a touch lands exactly on
		// the paddle's left x.
		if (x > rect.getSx()) {
			step = 10;
		}
		else if (x < rect.getSx()) {
			step = -10;
		}
		else {
			step = 0;
		}	
		
		LogUtil.i(TAG, "Breakout. getX:" + x);

		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		super.performClick();
		return true;
	}

}
