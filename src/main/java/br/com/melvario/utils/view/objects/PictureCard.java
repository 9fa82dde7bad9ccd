/*
 * A rectangular card that draws either its face or its back, and both sides get the same black
 * frame. The face is a light fill with a drawable centered at its intrinsic size, and the back is
 * a fill in the card color. The drawable is loaded once from the resource id in the constructor,
 * and overCard gives an inclusive hit test on the card rectangle.
 */
package br.com.melvario.utils.view.objects;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import br.com.melvario.utils.LogUtil;

public class PictureCard {
    private static final String TAG = "wsweb-libs";
    private int sx, sy;
    private int swidth, sheight;
    private int color;
    private int corBranco;
    private int corPreto;
    Drawable pic;
    private Paint paint;


    public PictureCard(Context context, int idPic, int sx, int sy, int swidth, int sheight, int color) {

        //constan loader
        corBranco = Color.argb(210, 205,205,205);
        corPreto = Color.argb(210, 0,0,0);

        this.sx = sx;
        this.sy = sy;
        this.swidth = swidth;
        this.sheight = sheight;
        this.color = color;

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.pic = context.getDrawable(idPic);
    }

    public void draw(Canvas canvasToDrawOn) {
        //draw peça
        this.paint.setColor(corPreto);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(5f);
        // The stroke straddles the rectangle edge, and the fill drawn next covers its inner half,
        // so only the outer part of the 5-pixel frame stays visible.
        canvasToDrawOn.drawRect(sx,sy,sx+swidth,sy+sheight, paint);
        this.paint.setColor(corBranco);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrokeWidth(0);
        canvasToDrawOn.drawRect(sx,sy,sx+swidth,sy+sheight, paint);

        int w = this.pic.getIntrinsicWidth();
        int h = this.pic.getIntrinsicHeight();
        // The margins split the free space evenly: a 200-wide card and a 96-wide image give mx 52
        // and bounds 52 to 148 from sx. An image larger than the card gives a negative margin, so
        // it spills past the frame.
        int mx = (this.swidth-w)/2;
        int my = (this.sheight-h)/2;
        this.pic.setBounds(sx+mx,sy+my,sx + this.swidth-mx,sy + this.sheight-my);
        this.pic.draw(canvasToDrawOn);

        LogUtil.i(TAG, "PictureCard. getIntrinsicWidth:"+w);
        LogUtil.i(TAG, "PictureCard. getIntrinsicHeight:"+h);
    }

    public void drawBack(Canvas canvasToDrawOn) {
        //draw peça
        this.paint.setColor(corPreto);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(5f);
        canvasToDrawOn.drawRect(sx,sy,sx+swidth,sy+sheight, paint);

        // The back reads the color field directly, so setColor takes effect at the next drawBack.
        this.paint.setColor(this.color);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrokeWidth(0);
        canvasToDrawOn.drawRect(sx,sy,sx+swidth,sy+sheight, paint);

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
    }

    /**
     * Edges count as inside on all four sides.
     */
    public boolean overCard(int x, int y) {
        return (x >= this.getSx() && x <= this.getSx()+this.getSwidth() &&
                y >= this.getSy() && y <= this.getSy()+this.getSheight());
    }

}
