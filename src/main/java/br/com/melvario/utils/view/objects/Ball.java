/*
 * A filled circle centered at (sx, sy) with radius rad. draw rebuilds its bounding oval from the
 * current fields, so goTo, moveIt and the setters take effect at the next draw.
 */
package br.com.melvario.utils.view.objects;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class Ball {
    private int sx, sy;
    private int rad;
    private int color;
    private Paint paint;
    private RectF oval;

    public Ball(int sx, int sy, int rad, int color) {
        this.sx = sx;
        this.sy = sy;
        this.rad = rad;
        this.color = color;

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(this.color);
        this.oval = new RectF();
    }

    public void draw(Canvas canvasToDrawOn) {
        oval.set(sx-rad,sy-rad,sx+rad,sy+rad);
        canvasToDrawOn.drawArc(oval,0,360,true,paint);
    }

    public int getSx() {
        return sx;
    }

    public void setSx(int sx) {
        this.sx = sx;
    }

    public int getSy() {
        return sy;
    }

    public void setSy(int sy) {
        this.sy = sy;
    }

    public int getRad() {
        return rad;
    }

    public void setRad(int rad) {
        this.rad = rad;
    }

    public int getColor() {
        return color;
    }

    /**
     * Only the color setter also updates the paint, because draw reads the color from the paint
     * rather than from the field.
     */
    public void setColor(int color) {
        this.color = color;
        this.paint.setColor(color);
    }

    public void goTo(int x, int y){
        this.sx = x;
        this.sy = y;
    }

    public void moveIt(int x, int y) {
        this.sx += x;
        this.sy += y;
    }

    /**
     * Inclusive hit test on squared distances, which avoids a square root. With center (10,10) and
     * rad 5, point (13,14) gives 9+16 = 25 <= 25, so it counts as over the ball.
     */
    public boolean overBall(int x, int y) {
        return ((x-sx)*(x-sx) + (y-sy)*(y-sy) <= (rad*rad));
    }
}
