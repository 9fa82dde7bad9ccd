/*
 * Loads a drawable once from a resource id and paints it into a fixed-size box on each draw call.
 * Only the horizontal position can change afterwards, through setSx, and the next draw picks it
 * up.
 */
package br.com.melvario.utils.view.objects;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A drawable drawn at (sx, sy) with the given size. Id 0 means no picture, and nothing is drawn.
 */
public class PictureDrawable {
    private int sx;
    private final int sy;
    private final int swidth;
    private final int sheight;
    private final Drawable pic;

    public PictureDrawable(Context context, int idPic, int sx, int sy, int swidth, int sheight) {
        this.sx = sx;
        this.sy = sy;
        this.swidth = swidth;
        this.sheight = sheight;
        this.pic = idPic != 0 ? context.getDrawable(idPic) : null;
    }

    public void draw(Canvas canvasToDrawOn) {
        if (pic == null) return;
        // Bounds are set on every draw because sx may have moved since the last call. For example,
        // sx 10 and swidth 50 give left 10 and right 60.
        pic.setBounds(sx, sy, sx + swidth, sy + sheight);
        pic.draw(canvasToDrawOn);
    }

    public int getSwidth() {
        return swidth;
    }

    public void setSx(int sx) {
        this.sx = sx;
    }
}
