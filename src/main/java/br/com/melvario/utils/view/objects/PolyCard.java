/*
 * A square card centered on (sx, sy) whose side is 4*rad. While face is false it shows a filled
 * back in its color; once face is true it shows a light face carrying a regular n-sided polygon of
 * radius rad in that color. When out is set it draws nothing. The Real accessors translate between
 * the center kept in sx, sy and the card's top-left corner, and overCard tests against that
 * square.
 */
package br.com.melvario.utils.view.objects;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class PolyCard {
    // rad é o raio do poligono que vai circular a peça
    private int sx, sy; //posição da <peça>
    private int rad; //fluencia dimensional do <peça>
    private int n;
    private float angle;
    private int color; //cor da peça
    private int corBranco;
    private int corPreto;
    private Paint paint;
    private boolean face, out;


    public PolyCard(int sx, int sy, int rad, int n, int color) {

        //constan loader
        corBranco = Color.argb(210, 205,205,205);
        corPreto = Color.argb(210, 0,0,0);
        face = false;
        out = false;

        this.sx = sx;
        this.sy = sy;
        this.rad = rad;
        this.n = n;
        this.color = color;
        // angle is the turn between neighbouring polygon vertices; setN recomputes it too, keeping
        // the two in step.
        this.angle = (float)(2 * Math.PI) / n;

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    }

    public void draw(Canvas canvasToDrawOn) {
        if(this.isOut()){
            return;
        }

        if(!this.face){
            drawBack(canvasToDrawOn);
            return;
        }
        //draw peça
        this.paint.setColor(corPreto);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(5f);
        canvasToDrawOn.drawRect(sx-rad*2,sy-rad*2,sx+rad*2,sy+rad*2, paint);

        this.paint.setColor(corBranco);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrokeWidth(0);
        canvasToDrawOn.drawRect(sx-rad*2,sy-rad*2,sx+rad*2,sy+rad*2, paint);

        this.paint.setColor(this.color);
        Path path = new Path();
        path.reset();
        // Vertices sit at angle*(k-0.5), so they straddle the x axis. For n 4 and rad 10 they fall
        // at (sx±7.07, sy±7.07), an axis-aligned square. The first lineTo repeats the start point.
        // The closing edge comes from the FILL style set above, which closes the contour when it
        // is filled.
        path.moveTo(sx+rad*(float)Math.cos(angle*(-0.5)), sy+rad*(float)Math.sin(angle*(-0.5)));
        for (int i=0; i<n; i++)
            path.lineTo(sx+rad*(float)Math.cos(angle*(i-0.5)), sy+rad*(float)Math.sin(angle*(i-0.5)));
        canvasToDrawOn.drawPath(path, paint);

    }

    public void drawBack(Canvas canvasToDrawOn) {
        //draw peça
        this.paint.setColor(corPreto);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(5f);
        canvasToDrawOn.drawRect(sx-rad*2,sy-rad*2,sx+rad*2,sy+rad*2, paint);

        this.paint.setColor(this.color);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrokeWidth(0);
        canvasToDrawOn.drawRect(sx-rad*2,sy-rad*2,sx+rad*2,sy+rad*2, paint);

    }

    public boolean isFace() {
        return face;
    }

    public void setFace(boolean face) {
        this.face = face;
    }

    public boolean isOut() {
        return out;
    }

    public void setOut(boolean out) {
        this.out = out;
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
        this.angle = (float)(2 * Math.PI) / n;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getSxReal(){
        return sx - (rad*2);
    }

    /**
     * Converts a top-left x into the stored center using the current rad, so set the width before
     * the real position. A later width change keeps the center and moves the corner.
     */
    public void setSxReal(int sx){
        this.sx = sx + (rad*2);
    }

    public int getSyReal() {
        return sy - (rad*2);
    }

    public void setSyReal(int sy){
        this.sy = sy + (rad*2);
    }

    public int getSwidth() {
        return (rad*4);
    }

    /**
     * Integer division drops any remainder: a width of 202 gives rad 50, so getSwidth then returns
     * 200.
     */
    public void setSwidth(int swidth){
        this.rad = swidth / 4;
    }

    public void goTo(int x, int y){
        this.sx = x;
        this.sy = y;
    }

    public void moveIt(int x, int y) {
        this.sx += x;
        this.sy += y;
    }

    public static int getRealRadByWidth(int width) {
        return width / 4;
    }

    public static int getRealWidthByRad(int rad) {
        return rad * 4;
    }

    /**
     * The card is square, so getSwidth also serves as the height; edges count as inside.
     */
    public boolean overCard(int x, int y) {
        return (x >= this.getSxReal() && x <= this.getSxReal()+this.getSwidth() &&
                y >= this.getSyReal() && y <= this.getSyReal()+this.getSwidth());
    }

}
