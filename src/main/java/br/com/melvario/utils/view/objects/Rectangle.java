/*
 * Keeps an axis-aligned rectangle as an integer top-left corner plus a width and a height, and
 * draws it on an Android canvas. It can be filled with its own paint or outlined with a colour and
 * width chosen by the caller. The fill paint is built once, and setColor updates only its colour.
 * Each stroke call builds a fresh paint, so outlines never alter the fill. goTo and moveIt shift
 * the corner without touching the size.
 */
package br.com.melvario.utils.view.objects;

import android.graphics.Canvas;
import android.graphics.Paint;

// a basic rectangle class which encapsulates drawing, moving and returns a rectangle state
public class Rectangle {
    private int sx;
    private int sy;
    private int swidth;
    private int sheight;
    private int color;
    private Paint paint;

    public Rectangle(int sx,int sy,int swidth,int sheight,int color){
        this.sx=sx;
        this.sy=sy;
        this.swidth=swidth;
        this.sheight=sheight;
        this.color=color;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(this.color);
        paint.setStyle(Paint.Style.FILL);
    }

    // draw a rectangle to canvas
    public void draw(Canvas c){

        // The right and bottom edges are recomputed from the corner on every draw, so size and
        // position changes appear immediately.
        c.drawRect(sx,sy,sx+swidth,sy+sheight,paint);

    }

    // draw the stroke on rectangle to canvas
    public void drawStroke(Canvas c,int color, int width){

        // A new paint for each call keeps the stroke colour, width and style apart from the stored
        // fill paint.
        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(color);
        strokePaint.setStrokeWidth(width);
        strokePaint.setStyle(Paint.Style.STROKE);

        c.drawRect(sx,sy,sx+swidth,sy+sheight,strokePaint);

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

    public int getSwidth() {
        return swidth;
    }

    public void setSwidth(int swidth) {
        this.swidth = swidth;
    }

    public int getSheight() {
        return sheight;
    }

    public void setSheight(int sheight) {
        this.sheight = sheight;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(this.color);
    }

    public void goTo(int x,int y){
        sx=x;
        sy=y;
    }

    public void moveIt(int x,int y){
        sx+=x;
        sy+=y;
    }

    // see if the point lies inside the rectangle
    public boolean overRectangle(int x, int y){
        // Edges are inclusive: for a 10x5 rectangle at (0,0), the point (10,5) counts as inside.
        return x >= this.getSx() && x <= this.getSx() + this.getSwidth() && y >= this.getSy() && y <= this.getSy() + this.getSheight();
    }

}
