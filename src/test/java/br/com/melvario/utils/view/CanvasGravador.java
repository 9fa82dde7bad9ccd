/*
 * A test Canvas that does not paint; each drawing call appends its geometry to public lists, which
 * tests index in drawing order. Static helpers show a view, draw it, touch it and advance
 * Robolectric's main looper clock. The usual order: tela builds an activity, and mostrar puts the
 * view in it and idles the looper so it is laid out. tocar and passar then change state, and
 * desenhar returns a fresh recorder holding only that one draw.
 */
package br.com.melvario.utils.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * A Canvas that records what is drawn on it: texts (with their x), arcs (with their colour), rectangles, lines,
 * paths and bitmaps.
 */
public class CanvasGravador extends Canvas {

    /**
     * textos and xTextos grow together, so index i in one matches index i in the other.
     */
    public final List<String> textos = new ArrayList<>();
    public final List<Float> xTextos = new ArrayList<>();
    /**
     * arcos, angulos and coresArcos are parallel too: one entry each per drawArc call.
     */
    public final List<RectF> arcos = new ArrayList<>();
    public final List<float[]> angulos = new ArrayList<>();
    public final List<Integer> coresArcos = new ArrayList<>();
    public final List<RectF> retangulos = new ArrayList<>();
    public final List<Rect> bitmaps = new ArrayList<>();
    /**
     * Lines and paths are only counted, not recorded.
     */
    public int linhas;
    public int caminhos;

    public CanvasGravador() {
        // The 1x1 bitmap gives the Canvas a backing store; the overridden calls never paint into
        // it.
        super(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
    }

    /** A caller's screen, in which a view is shown. */
    public static Activity tela() {
        // Each call builds a new activity that has gone through setup.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Shows the view in its activity, sized by its layout. */
    public static <T extends View> T mostrar(T view, int largura, int altura) {
        ((Activity) view.getContext()).setContentView(view, new ViewGroup.LayoutParams(largura, altura));
        // Idling the main looper runs the pending layout, so the view has its size before it is
        // drawn.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /**
     * A new recorder on every call, so lists from one draw never mix with another.
     */
    public static CanvasGravador desenhar(View view) {
        CanvasGravador canvas = new CanvasGravador();
        view.draw(canvas);
        return canvas;
    }

    /** Robolectric's clock goes on by that many ms, running what is due. */
    public static void passar(long ms) {
        // Tasks posted for later run only if their time falls inside the given span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Only ACTION_DOWN is sent, with no matching up event, and with event time and meta state 0.
     */
    public static void tocar(View view, int x, int y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    /** The last text drawn that starts with this prefix, or null. */
    public String texto(String prefixo) {
        // Scans from the end, so the last matching text drawn wins.
        for (int i = textos.size() - 1; i >= 0; i--) {
            if (textos.get(i).startsWith(prefixo)) return textos.get(i);
        }
        return null;
    }

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
        textos.add(text);
        xTextos.add(x);
    }

    @Override
    public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
        // The oval is copied so later changes to the caller's RectF don't alter the record.
        arcos.add(new RectF(oval));
        angulos.add(new float[]{startAngle, sweepAngle});
        coresArcos.add(paint.getColor());
    }

    @Override
    public void drawRect(float left, float top, float right, float bottom, Paint paint) {
        retangulos.add(new RectF(left, top, right, bottom));
    }

    @Override
    public void drawRect(Rect r, Paint paint) {
        retangulos.add(new RectF(r));
    }

    @Override
    public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
        linhas++;
    }

    @Override
    public void drawPath(Path path, Paint paint) {
        caminhos++;
    }

    @Override
    public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
        bitmaps.add(new Rect(dst));
    }

    @Override
    public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
        // The destination rectangle takes the bitmap's own size, after truncating left and top to
        // ints.
        bitmaps.add(new Rect((int) left, (int) top, (int) left + bitmap.getWidth(), (int) top + bitmap.getHeight()));
    }
}
