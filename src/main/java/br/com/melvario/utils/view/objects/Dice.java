/*
 * Draws one die as a square outline with pips laid out for its face value n, which the constructor
 * sets to a random 1 to 6 through throwing. A single stroke-style paint is shared by the frame and
 * every pip. draw switches the paint to black for the frame and then to the die color for the
 * pips, so setColor takes effect at the next draw even though it only stores the field.
 */
package br.com.melvario.utils.view.objects;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.Random;

public class Dice {
    //constantes geometricas
    private int lineWidth = 5;

    private Paint paint;
    private int sx, sy; //posição da <peça>
    private int swidth, sheight; //propriedades dimensionais da <peça>
    private int rad; //fluencia dimensional do <peça>
    private int n;
    private int color; //cor da peça
    private int corPreto;
    private RectF oval;

    public Dice(int sx, int sy, int swidth, int sheight, int rad, int color) {

        //constantes loader
        corPreto = Color.argb(210, 0,0,0);
        // This value is overwritten by throwing() before the constructor returns.
        n = 1;

        this.sx = sx;
        this.sy = sy;
        this.swidth = swidth;
        this.sheight = sheight;
        this.rad = rad;
        this.color = color;

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(this.color);
        this.oval = new RectF();

        throwing();
    }

    public void draw(final Canvas canvasToDrawOn) {
        this.paint.setColor(corPreto);
        this.paint.setStrokeWidth(lineWidth);
        // The stroke width of 5 stays set on the paint, so the pips are also drawn as 5-pixel
        // strokes.
        canvasToDrawOn.drawRect(sx,sy,sx+swidth,sy+sheight, paint);

        this.paint.setColor(this.color);
        // Faces are built from shared patterns: 3 is the diagonal pair plus the center, 5 is the
        // four corners plus the center, and 6 is the four corners plus two pips at mid-height. A
        // value set through setN outside 1 to 6 matches no case and leaves only the frame.
        switch (n) {
            case 1: draw1(canvasToDrawOn); break;
            case 2: draw2(canvasToDrawOn); break;
            case 3: draw2(canvasToDrawOn); draw1(canvasToDrawOn); break;
            case 4: draw4(canvasToDrawOn); break;
            case 5: draw4(canvasToDrawOn); draw1(canvasToDrawOn); break;
            case 6: draw4(canvasToDrawOn); draw2mid(canvasToDrawOn); break;
        }


    }

    /**
     * A new Random is created on each call; nextInt(6) gives 0 to 5, which is shifted to 1 to 6.
     */
    public void throwing(){
        Random gerador = new Random();
        n = gerador.nextInt(6)+1;
    }

    /**
     * Pips are rad wide (rad/2 on each side, by integer division), and corner pips sit 3*rad in
     * from each edge. With width 300 and rad 18, the corner pips are centered 54 pixels from the
     * edges and the center pip sits at 150.
     */
    private void draw1(Canvas canvasToDrawOn) {
        int x = sx + (int)(0.5*swidth);
        int y = sy + (int)(0.5*sheight);
        oval.set(x-rad/2, y-rad/2, x+rad/2, y+rad/2);
        canvasToDrawOn.drawArc(oval,0,360,true,paint);
    }

    private void draw2(Canvas canvasToDrawOn) {
        int x = sx + 3*rad;
        int y = sy + 3*rad;
        oval.set(x-rad/2, y-rad/2, x+rad/2, y+rad/2);
        canvasToDrawOn.drawArc(oval,0,360,true,paint);

        x = sx + swidth - 3*rad;
        y = sy + sheight - 3*rad;
        oval.set(x-rad/2, y-rad/2, x+rad/2, y+rad/2);
        canvasToDrawOn.drawArc(oval,0,360,true,paint);
    }

    private void draw4(Canvas canvasToDrawOn) {
        //first
        int x = sx + 3*rad;
        int y = sy + 3*rad;
        oval.set(x-rad/2, y-rad/2, x+rad/2, y+rad/2);
        canvasToDrawOn.drawArc(oval,0,360,true,paint);

        x = sx + swidth - 3*rad;
        y = sy + sheight - 3*rad;
        oval.set(x-rad/2, y-rad/2, x+rad/2, y+rad/2);
        canvasToDrawOn.drawArc(oval,0,360,true,paint);

        x = sx + 3*rad;
        y = sy + sheight - 3*rad;
        oval.set(x-rad/2, y-rad/2, x+rad/2, y+rad/2);
        canvasToDrawOn.drawArc(oval,0,360,true,paint);

        x = sx + swidth - 3*rad;
        y = sy + 3*rad;
        oval.set(x-rad/2, y-rad/2, x+rad/2, y+rad/2);
        canvasToDrawOn.drawArc(oval,0,360,true,paint);
    }

    private void draw2mid(Canvas canvasToDrawOn) {
        int x = sx + 3*rad;
        int y = sy + (int)(0.5*sheight);
        oval.set(x-rad/2, y-rad/2, x+rad/2, y+rad/2);
        canvasToDrawOn.drawArc(oval,0,360,true,paint);

        x = sx + swidth - 3*rad;
        y = sy + (int)(0.5*sheight);
        oval.set(x-rad/2, y-rad/2, x+rad/2, y+rad/2);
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
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
