/*
 * Custom view that shows two dice side by side and the total of their faces. Once the view has a
 * width, onSizeChanged calls makeTable, which builds both Dice objects. Each Dice rolls itself in
 * its constructor, so every size change replaces the pair with a fresh throw. onDraw draws nothing
 * until both dice exist, then draws each die and the sum as text.
 */
package br.com.melvario.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import br.com.melvario.utils.LogUtil;
import br.com.melvario.utils.view.objects.Dice;

public class ThrowDice extends View {
    private static final String TAG = "wsweb-libs";

    private int ballRad;
    private int diceWidth;
    private int diceHeight;

    //colors
    private int corBranco = Color.argb(180, 255,255,255);
    private int corPreto = Color.argb(180, 0,0,0);
    private int corVerde = Color.argb(180, 0,153,102);

    //screen density
    private final float scale = getResources().getDisplayMetrics().density;
    private final float wHeight = getResources().getDisplayMetrics().heightPixels;

    //Variables
    private Paint paint;
    private Dice dice;
    private Dice dice2;

    private int diceX, diceY;


    public ThrowDice(final Context context) {
        this(context, null);
    }

    public ThrowDice(final Context context, AttributeSet attrs) {
		super(context, attrs);

        // The cast binds to scale alone, so the density is truncated before multiplying. For
        // example, density 3 gives ballRad 18 and diceWidth 300, and density 1.5 is truncated to 1.
        ballRad = (int)scale*6;
        diceWidth = (int)scale*100;
        diceHeight = diceWidth;

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	}

    /**
     * Centers the pair horizontally with a 10-pixel gap. For w 1080 and diceWidth 300, diceX is
     * (1080-600-10)/2 = 235, so the dice span 235-535 and 545-845, leaving 235 pixels on each
     * side. A view narrower than 2*diceWidth+10 gives a negative diceX, and the pair starts left
     * of the view.
     */
    private void makeTable(int w) {
        diceX = (w-diceWidth*2-10) /2;
        diceY = 50;
        dice = new Dice(diceX,diceY,diceWidth,diceHeight,ballRad,corVerde);
        dice2 = new Dice(diceX+diceWidth+10,diceY,diceWidth,diceHeight,ballRad,corVerde);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // Before the first onSizeChanged the dice are null, so nothing is drawn.
        if(dice==null || dice2==null) return;

        dice.draw(canvas);
        dice2.draw(canvas);

        paint.setColor(corVerde);
        paint.setTextSize(20);

        // Each die holds 1 to 6, so the total ranges from 2 to 12.
        int points = dice.getN()+dice2.getN();
        // The baseline is measured from the view's own height.
        canvas.drawText("Points: "+points, 10, getHeight()-50, paint);

    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        makeTable(w);

        LogUtil.i(TAG, "ThrowDice. onSizeChanged:"+w);

    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The spec mode is ignored, so under an AT_MOST spec such as wrap_content the view still
        // takes the full size offered.
        final int w = MeasureSpec.getSize(widthMeasureSpec);
        final int h = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(w, h);
    }

	
}
