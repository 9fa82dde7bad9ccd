package br.com.melvario.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import br.com.melvario.utils.LogUtil;
import br.com.melvario.utils.TimerUtils;
import br.com.melvario.utils.view.objects.Ball;
import br.com.melvario.utils.view.objects.Line;

/**
 * Maze view: a touch sets a target point, and the ball steps toward it every velocity ms until a
 * wall or the target stops it. Crossing the goal line scores a point and resets the ball and
 * timer.
 */
public class Maze extends View {
    private static final String TAG = "wsweb-libs";
    private int corBranco = Color.argb(210,255,255,255);
    private int corPreto = Color.argb(210,0,0,0);
    private int corVerde = Color.argb(210,0,153,102);
    private int corVermelho = Color.argb(210,255,0,0);
    private int nWalls = 38;
    private Line walls[] = new Line[nWalls];
    /**
     * Each group of four values is x1, y1, x2, y2 as percentages of the view width and height.
     * There must be nWalls * 4 of them (38 * 4 = 152). For example, 50,10,90,10 on a 400x800 view
     * becomes the line (200,80)-(360,80).
     */
    private int coords[] = {1,1,1,90, // 0. left wall
            1,1,99,1, // 0. top wall
            99,1,99,90, // 0. right wall
            1,90,90,90, // 0. bottom wall bottom
            50,10,90,10, // 0. bottom wall top
            90,10,90,50, // 0. bottom wall right
            40,1,40,30, // 0. first column first part
            40,30,10,30, // 0. first column bottom
            10,10,30,10, // 0. first column top
            10,20,30,20, // 0. first middle line
            40,20,80,20, // 0. second column first part
            80,20,80,40, // 0. second column second part
            50,30,70,30, // 0. second column top
            20,40,60,40, // 0. first column bottom
            60,40,60,30, // 0. second middle line
            70,40,80,40, // 0. second column bottom
            10,40,10,70, // 0. third line
            20,50,20,60, // 0. lower box first line
            20,50,40,50, // 0. lower box second line
            10,70,1,70, // 0. last part of left wall
            20,60,30,60, // 0. small line
            50,40,50,50, // 0. order 1 intersection vertical
            40,60,70,60, // 0. order 1 intersection horizontal
            70,40,70,50, // 0. bff column first part
            80,50,90,50, // 0. bff column top
            80,50,80,60, // 0. bff column second part
            90,60,99,60, // 0. bff column bottom
            90,60,90,80, // 0. last line left of bottom hole
            30,70,80,70, // 0. last line bottom
            1,80,20,80, // 0. last line top
            20,80,20,80, // 0. costle wall bottom
            30,80,50,80, // 0. left part of bottom hole
            30,80,30,90, // 0. hole walls
            60,70,60,90, // 0. hole walls
            70,80,90,80, // 0. middle costle wall
            60,50,60,60, // 0. costle wall
            20,60,20,70, // 0. costle wall
            70,60,70,70}; // 0. costle wall
    private int ballRad;
    private int ballX;
    private int ballY;
    private int ballVX;
    private int ballVY;
    private Ball ball;
    private Paint paint;
    private TimerUtils timer;
    private int velocityX;
    private int velocityY;
    private int velocity = 100;
    private int toGoX;
    private int toGoY;
    private int goal;
    private int points = 0;
    private int boxHeight;

    /**
     * The screen density: density 2 gives ballRad 6 * 2 = 12 px.
     */
    private final float scale = getResources().getDisplayMetrics().density;

    public Maze(Context context) {
        this(context, null);
    }

    public Maze(Context context, AttributeSet attrs) {
        super(context, attrs);

        LogUtil.i(TAG, "Maze. scale: " + scale);

        // scale is truncated before multiplying, so density 1.5 gives 1 and ballRad 6.
        ballRad = 6 * (int)scale;
        ballX = 15 * (int)scale;
        ballY = 15 * (int)scale;
        ballVX = 4 * (int)scale;
        ballVY = 4 * (int)scale;
        velocityX = 0;
        velocityY = 0;
        toGoX = 0;
        toGoY = 0;

        ball = new Ball(ballX,ballY,ballRad,corVermelho);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timer = new TimerUtils();
    }

    private void makeMaze(int swidth, int sheight) {

        // The goal sits at 90% of the height, the same y as the bottom wall row in coords.
        goal = sheight * 90 /100;
        for (int i = 0, j = 0; i < nWalls; i++, j+=4) {
            walls[i] = new Line(
                    (coords[j]*swidth/100),
                    (coords[j+1]*sheight/100),
                    (coords[j+2]*swidth/100),
                    (coords[j+3]*sheight/100),
                    2,corVerde);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // walls stay null until the first size change, so early draws skip them.
        for (int i = 0; i < nWalls; i++)
            if (walls[i] != null)  {
                walls[i].draw(canvas);
            }

        // The score is checked at draw time, one frame after updateData moved the ball below the
        // goal.
        if (ball.getSy() > goal) {
            points++;
            ball.goTo(ballX,ballY);
            velocityX = 0;
            toGoX = 0;
            velocityY = 0;
            toGoY = 0;
            timer.resetTimer();
        }

        ball.draw(canvas);
        paint.setColor(corVerde);
        paint.setTextSize(20);
        canvas.drawText("Points: " + points, 10, boxHeight - 10,paint);

        paint.setColor(corVermelho);
        paint.setTextSize(11);
        canvas.drawText("Timer: " + timer.getSeconds(), 120, boxHeight - 10, paint);

        // This closes the animation loop: updateData moves and invalidates, and onDraw posts it
        // again while either axis still has speed.
        removeCallbacks(updateData);
        if (velocityX != 0 || velocityY != 0) postDelayed(updateData,velocity);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LogUtil.i(TAG, "Maze. onSizeChanged: " + w);

        makeMaze(w,h);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        boxHeight = height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getActionMasked() == MotionEvent.ACTION_DOWN) performClick();

        int x = (int)event.getX();
        int y = (int)event.getY();

        // The timer starts on the first touch while it reads 0.0.
        if (timer.getSeconds() == 0.0) timer.startTimer();

        // Touches within half a radius of the centre leave that axis unchanged, so an earlier
        // target on it is kept.
        if (x > ball.getSx() + ball.getRad()/2) {
            velocityX = ballVX;
            toGoX = x;
        } else if (x < ball.getSx() - ball.getRad()/2) {
            velocityX = -ballVX;
            toGoX = x;
        }
        if (y > ball.getSy() + ball.getRad()/2) {
            velocityY = ballVY;
            toGoY = y;
        } else if (y < ball.getSy() - ball.getRad()/2) {
            velocityY = -ballVY;
            toGoY = y;
        }

        LogUtil.i(TAG, "Maze. getX:"+x);

        // A pending step is replaced, so only one chain of steps runs.
        removeCallbacks(updateData);
        if (velocityX != 0 || velocityY != 0) postDelayed(updateData, velocity);

        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    private Runnable updateData = new Runnable() {
        @Override
        public void run() {
            // check sides to stop movement
            if (velocityX != 0) {
                // Each axis is tested one step ahead on its own, so the ball can keep sliding
                // along a wall that blocks only the other axis.
                for (int i = 0; i < nWalls; i++) {
                    if (walls[i] != null && walls[i].intersectBall(ball.getSx()+velocityX,ball.getSy(),ball.getRad())) {
                        velocityX = 0;
                        toGoX = 0;
                    }
                }
            }
            if (velocityY != 0) {
                for (int i = 0; i < nWalls; i++) {
                    if (walls[i] != null && walls[i].intersectBall(ball.getSx(),ball.getSy()+velocityY,ball.getRad())) {
                        velocityY = 0;
                        toGoY = 0;
                    }
                }
            }
            // check if end point is already reached
            if(velocityX > 0 && ball.getSx()+velocityX > toGoX) {
                ball.goTo(toGoX,ball.getSy());
                velocityX = 0;
                toGoX = 0;
            }
            if(velocityX < 0 && ball.getSx()+velocityX < toGoX) {
                ball.goTo(toGoX,ball.getSy());
                velocityX = 0;
                toGoX = 0;
            }
            if(velocityY > 0 && ball.getSy()+velocityY > toGoY) {
                ball.goTo(ball.getSx(),toGoY);
                velocityY = 0;
                toGoY = 0;
            }
            if(velocityY < 0 && ball.getSy()+velocityY < toGoY) {
                ball.goTo(ball.getSx(),toGoY);
                velocityY = 0;
                toGoY = 0;
            }

            // Runs even when both speeds are now zero; the invalidate still redraws the snapped
            // position.
            ball.moveIt(velocityX,velocityY);
            invalidate();
        }

    };


}
