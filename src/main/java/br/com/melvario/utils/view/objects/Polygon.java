/*
 * Stores a regular polygon as an integer centre, circumradius and side count, and draws it as an
 * anti-aliased path on an Android canvas. The constructor and setN derive the step angle from the
 * side count, so n must be changed through setN. Position changes made through goTo or moveIt show
 * on the next draw.
 */
package br.com.melvario.utils.view.objects;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

// a basic regular polygon class which encapsulates drawing, moving and returns polygon state
public class Polygon {
    private int sx;
    private int sy;
    private int rad;
    private int n;
    private int color;
    private float angle;
    private Paint paint;

    public Polygon(int sx,int sy,int rad,int n,int color){

        this.sx=sx;
        this.sy=sy;
        this.rad=rad;
        this.n=n;
        this.color=color;

        // Angle between neighbouring vertices; for example, n=4 gives π/2.
        angle=2.0f*(float)Math.PI/n;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(this.color);
    }

    // draw a polygon to canvas
    public void draw(Canvas c){
        Path polygonPath = new Path();

        float x,y;

        polygonPath.reset();

        // Vertices sit at angle*(i-0.5), half a step off the x axis, so for n=4 the corners land
        // at -45°, 45°, 135° and 225°, giving an axis-aligned square.
        polygonPath.moveTo(sx+rad*(float)Math.cos(angle*(-0.5)),sy+rad*(float)Math.sin(angle*(-0.5)));

        // The i=0 point repeats the start point, and the default fill style closes the final edge
        // back to it.
        for(int i=0;i<n;i++){
            x=sx+rad*(float)Math.cos(angle*(i-0.5));
            y=sy+rad*(float)Math.sin(angle*(i-0.5));

            polygonPath.lineTo(x,y);

        }

        c.drawPath(polygonPath,paint);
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

    public int getN() {
        return n;
    }

    public void setN(int n) {
        this.n = n;
        angle=2.0f*(float)Math.PI/n;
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

    // see if the point lies within the polygon's circumscribed circle
    public boolean overBall(int mouseX,int mouseY){
        // Compares squared distances to avoid a square root; with rad=10, an offset of (6,8) gives
        // 36+64=100, which counts as inside.
        return (((mouseX-sx)*(mouseX-sx) + (mouseY-sy)*(mouseY-sy)) <= rad*rad);
    }

}
