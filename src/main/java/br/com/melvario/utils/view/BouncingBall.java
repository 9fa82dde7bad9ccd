/*
 * ballX/ballY and the Ball object both hold the moving ball's position. updateData reads it from
 * the Ball, adds the velocity, clamps each coordinate to the box set in onMeasure and flips the
 * matching velocity at an edge, then moves the Ball and calls invalidate. onDraw paints the shapes
 * and posts the next step. onTouchEvent only logs touches that ball2.overBall or
 * line.intersectBall report.
 */
package br.com.melvario.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import br.com.melvario.utils.LogUtil;
import br.com.melvario.utils.view.objects.Ball;
import br.com.melvario.utils.view.objects.Line;
import br.com.melvario.utils.view.objects.PictureCard;
import br.com.melvario.utils.view.objects.Polygon;
import br.com.melvario.utils.view.objects.Rectangle;

/**
 * Draws a ball, a line, a second ball, a polygon and, when built with a drawable id, a picture
 * card, and moves the first ball every 100 ms.
 */
public class BouncingBall extends View {
	
	private static final String TAG = "wsweb-libs";

    /**
     * Velocities are pixels per step; the box is the measured view size and stays 0 until
     * onMeasure.
     */
    private int ballX,ballY,ballVX,ballVY,ballRad,boxWidth,boxHeight;
    private int corBranco = Color.argb(180, 255, 255, 255);
    private int corPreto = Color.argb(180, 0, 0, 0);
    private int corVerde = Color.argb(180, 0, 153, 102);
    private final float scale =getResources().getDisplayMetrics().density;
    private int color;
    private Paint paint;
    
    private Ball ball;
    private Ball ball2;
    private Polygon poly;
    private Rectangle rect;
    private Line line;
    private PictureCard card;
    
    private RectF oval;
    
	public BouncingBall(Context context) {
		this(context, null);
	}
	
	/**
	 * Only this constructor builds the picture card, so onDraw draws a card only for views made
	 * here.
	 */
	public BouncingBall(Context context, int id) {
		super(context, null);
		// (int) truncates scale before the multiplication. At density 2 the radius is 10 px; the
		// XML constructor doubles it.
		ballRad = (int)scale *5;
	    ballX = 20;
	    ballY = 30;
	    ballVX = 4;
	    ballVY = 8;
		
	    paint = new Paint();
	    ball = new Ball(ballX,ballY,ballRad,corPreto);
	    
	    ball2 = new Ball(150, 150, 80, corVerde);
	    poly = new Polygon(150, 150, 80, 5, corPreto);
	    rect = new Rectangle(70, 340, 70, 10, corPreto);
	    line = new Line(120, 20, 190, 20, 1, corVerde);
	    card = new PictureCard(context, id, 120, 220, 120, 200, corVerde);
	    oval = new RectF();
	}
	
	
	public BouncingBall(Context context, AttributeSet attrs) {
		super(context, attrs);
		ballRad = (int)scale *10;
	    ballX = 20;
	    ballY = 30;
	    ballVX = 4;
	    ballVY = 8;
		
	    paint = new Paint();
	    ball = new Ball(ballX,ballY,ballRad,corPreto);
	    
	    ball2 = new Ball(150, 150, 80, corVerde);
	    rect = new Rectangle(70, 340, 70, 10, corPreto);
	    line = new Line(20, 20, 170, 20, 10, corVerde);
	    poly = new Polygon(150, 150, 80, 5, corPreto);
	    
	    oval = new RectF();
	}

    private Runnable updateData = new Runnable() {
        public void run()  {
            int x = ball.getSx() + ballVX;
            int y = ball.getSy() + ballVY;

            // With boxWidth 300, x 298 and ballVX 4, x becomes 302, is clamped to 300 and ballVX
            // turns to -4, so the next step gives 296.
            if(x > boxWidth) {
            	ballVX = -ballVX;
            	x = boxWidth;
            }
            if(x < 0) {
            	ballVX = -ballVX;	
            	x = 0;
            }
            if(y > boxHeight) {
            	y = boxHeight;
            	ballVY = -ballVY;
            }
            if(y < 0) {
            	ballVY = -ballVY;
            	y = 0;
            }

            // ballX and ballY only mirror the Ball; the next step reads the position back from it.
            ballX = x;
            ballY = y;

            ball.goTo(ballX, ballY);

            invalidate();
        }        
    };

    @Override
    protected void onDraw(Canvas canvas) {
     super.onDraw(canvas);
     ball.draw(canvas);
     line.draw(canvas);
     ball2.draw(canvas);
     poly.draw(canvas);
     if (card != null) card.draw(canvas);
     
     // Each draw schedules the next step, replacing a pending one, and each step calls
     // invalidate, which keeps one animation running at about 10 frames per second.
     removeCallbacks(updateData);
     postDelayed(updateData, 100);
    }  
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	int width = MeasureSpec.getSize(widthMeasureSpec);
    	int height = MeasureSpec.getSize(heightMeasureSpec);
    	setMeasuredDimension(width, height);
    	boxWidth = width;
    	// updateData is first posted from onDraw, which runs after measuring, so the first step
    	// already sees the measured box.
    	boxHeight = height;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
       // Reporting ACTION_DOWN as a click lets click listeners and accessibility services treat
       // the touch as a click.
       if(event.getActionMasked() == MotionEvent.ACTION_DOWN)
          performClick();
        
       int x = (int)event.getX();
       int y = (int)event.getY();
       
       // Hits are only logged; the event still goes on to View's default handling.
       if(ball2.overBall(x, y))
    	   LogUtil.i(TAG, "BouncingBall. overball getX: "+x);
       
       if(line.intersectBall(x, y, 10))
    	   LogUtil.i(TAG, "BouncingBall. intersectBall 10px getX: "+x);
       
       return super.onTouchEvent(event);
    }
    
    @Override
    public boolean performClick() {
       super.performClick();
       return true;
    }
}
