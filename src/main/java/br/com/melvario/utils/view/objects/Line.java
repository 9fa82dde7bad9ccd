/*
 * A straight segment from (sx, sy) to (ex, ey) drawn with a fixed thickness, plus a test of
 * whether a circle overlaps it.
 */
package br.com.melvario.utils.view.objects;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Line {
    private int sx, sy, ex, ey;
    private int thickness;
    private int color;
    private Paint paint;

    public Line(int sx, int sy, int ex, int ey, int thickness, int color) {
        this.sx = sx;
        this.sy = sy;
        this.ex = ex;
        this.ey = ey;
        this.thickness = thickness;
        this.color = color;

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(this.color);
        this.paint.setStrokeWidth(this.thickness);
    }

    public void draw(Canvas canvasToDrawOn) {
        canvasToDrawOn.drawLine(this.sx,this.sy,this.ex,this.ey,this.paint);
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

    public int getEx() {
        return ex;
    }

    public void setEx(int ex) {
        this.ex = ex;
    }

    public int getEy() {
        return ey;
    }

    public void setEy(int ey) {
        this.ey = ey;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean intersectBall(int x, int y, int rad) {
        // direction of the line
        double dx = this.ex - this.sx;
        double dy = this.ey - this.sy;

        // projection of the circle center onto the line
        double dot = ((x - this.sx) * dx + (y - this.sy) * dy) / (dx * dx + dy * dy);

        // find the closest point on the segment
        dot = 0 > dot ? 0 : 1 < dot ? 1 : dot;
        // After the clamp, dot is the fraction along the segment of the point nearest the circle
        // center, 0 at the start and 1 at the end. A zero-length segment makes the projection 0/0
        // = NaN; both clamp tests are then false, and the method returns false.
        double closestX = this.sx + dot * (this.ex - this.sx);
        double closestY = this.sy + dot * (this.ey - this.sy);

        //is this segment and the circle intersect?
        double distance = (closestX-x)*(closestX-x) + (closestY-y)*(closestY-y);

        // The comparison is strict, so a circle that only touches the segment does not count. For
        // example, segment (0,0)-(10,0) and center (5,3) with rad 4 give dot 0.5, closest point
        // (5,0) and distance 9 < 16, so the result is true.
        if (distance < rad*rad) {
            //if intersect
            return true;
        }

        return false;

    }
}
