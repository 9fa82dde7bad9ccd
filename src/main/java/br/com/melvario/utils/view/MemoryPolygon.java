/*
 * A memory game view that lays out twice nCards polygon cards in two rows or two columns sized to
 * the view, with each value from fCard upward on exactly two cards before shuffle swaps values
 * between random positions. Touches flip cards in pairs and use firstPick, firstCard and
 * secondCard to carry the pick state from one touch to the next. An equal pair is marked out and
 * counted in matches, and an unequal pair is turned face down timeBack milliseconds later by
 * DrawBack runnables. The timer starts on the first touch and is drawn with the match count at the
 * bottom.
 */
package br.com.melvario.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import br.com.melvario.utils.LogUtil;
import br.com.melvario.utils.TimerUtils;
import br.com.melvario.utils.view.objects.PolyCard;

public class MemoryPolygon extends View {
    private static final String TAG = "wsweb-libs";
    private int corBranco = Color.argb(180, 255, 255, 255);
    private int corPreto = Color.argb(210, 0, 0, 0);
    private int corVerde = Color.argb(210, 0, 153, 102);
    private int backColor = Color.argb(210,128,0,128);
    private int frontBgColor = Color.argb(210,251,215,73);
    private int polyColor = Color.argb(210,254,11,00);
    private int nCards = 5;
    private int fCard = 3;
    private int cardRad;
    private int timeBack = 2000;
    private PolyCard deck[] = new PolyCard[nCards * 2];
    private Paint paint;
    private TimerUtils timer;
    private boolean firstPick = true;
    private int firstCard;
    private int secondCard;
    private int matches;
    private int boxHeight;
    private Context context;

    private final float scale = getResources().getDisplayMetrics().density * getResources().getDisplayMetrics().density * getResources().getDisplayMetrics().density;
    private final float wWidth = getResources().getDisplayMetrics().widthPixels;

    public MemoryPolygon(Context context) {
        this(context, null);
    }

    public MemoryPolygon(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        matches = 0;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timer = new TimerUtils();
    }

    /**
     * Lays the cards out along the longer of swidth and sheight - 30, which leaves room for the
     * text at the bottom. For example, 500 x 330 gives wCheck 300, so cardSize is 500 / 5 = 100,
     * and the rows sit at y 0 and y 100.
     */
    private void makeDeck(int swidth, int sheight) {
        int x = 0;
        int y = 0;
        int columnX = 0;
        int columnY = 0;
        int cardSize;

        // use the lower dimension to center it
        int wCheck = sheight - 30;
        if (swidth >= wCheck) {
            // divide width space by number of cards
            cardSize = swidth / nCards;
            columnX = cardSize;
            columnY = 0; // no Y needed cause always 0
        } else {
            // divide height space by number of cards
            cardSize = wCheck / nCards;
            columnY = cardSize;
            columnX = 0; // no X needed cause always 0
        }
        // calculate the card diameter based on it's width
        cardRad = PolyCard.getRealRadByWidth(cardSize - 8);

        LogUtil.i(TAG, "MemoryPolygon. makeDeck: cardSize " + cardSize);

        for (int i = 0; i < nCards; i++) {
            deck[i] = new PolyCard(x+4, y, cardRad,i+fCard,polyColor);
            deck[i].setSxReal(x+4);
            deck[i].setSyReal(y+4);
            x += columnX;
            y += columnY;
        }

        // The second row or column starts one cardSize over on the other axis, so it sits right
        // next to the first.
        if (swidth >= wCheck) {
            x = 0;
            y = columnX;
        } else {
            x = columnY;
            y = 0;
        }
        for (int i = nCards; i < nCards*2; i++) {
            deck[i] = new PolyCard(x+4, y, cardRad,fCard+(i-nCards),polyColor);
            deck[i].setSxReal(x+4);
            deck[i].setSyReal(y+4);
            x += columnX;
            y += columnY;
        }

        shuffle();
    }

    private void shuffle() {
        LogUtil.i(TAG, "MemoryPolygon. shuffle: ");

        int n;
        int pos1;
        int pos2;
        int vlen = deck.length;

        // Makes vlen * 3 = 30 random swaps of values only, so each value still sits on exactly two
        // cards. A swap where pos1 equals pos2 changes nothing.
        for (int i = 0; i < vlen*3; i++) {
            pos1 = (int) Math.floor((Math.random() * vlen));
            pos2 = (int) Math.floor((Math.random() * vlen));
            n = deck[pos1].getN();
            deck[pos1].setN(deck[pos2].getN());
            deck[pos2].setN(n);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < nCards*2; i++)
            if (deck[i] != null)  {
                deck[i].draw(canvas);
            }

        paint.setColor(corVerde);
        paint.setTextSize(14);
        canvas.drawText("Matches: " + matches, 10,
                boxHeight - 10,
                paint);

        paint.setColor(polyColor);
        paint.setTextSize(11);
        canvas.drawText("Timer: " + timer.getSeconds(),
                120,
                boxHeight - 10,
                paint);
    }

    /**
     * Each size change builds a new shuffled deck, while matches and the timer keep their values.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LogUtil.i(TAG, "MemoryPolygon. onSizeChanged: " + w);

        makeDeck(w,h);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // The text lines are drawn at boxHeight - 10, so they follow the measured height.
        boxHeight = height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getActionMasked() == MotionEvent.ACTION_DOWN) performClick();

        int x = (int)event.getX();
        int y = (int)event.getY();

        // The timer starts only while it still reads zero, so later touches do not restart it.
        if (timer.getSeconds() == 0.0) timer.startTimer();

        for (int i = 0; i < nCards*2; i++) {
            if (deck[i] != null && deck[i].overCard(x,y)) {
                // A card already matched ends the scan and the touch changes nothing.
                if (deck[i].isOut()) break;
                if (firstPick) {
                    deck[i].setFace(true);
                    firstCard = i;
                    firstPick = false;
                } else {
                    // A second touch on the first card is ignored, so a card cannot be paired with
                    // itself.
                    if (firstCard == i) break;

                    deck[i].setFace(true);
                    secondCard = i;
                    // Cards match on getN, the value kept after shuffling.
                    if (deck[i].getN() == deck[firstCard].getN()) {
                        deck[secondCard].setOut(true);
                        deck[firstCard].setOut(true);
                        matches++;
                    } else {
                        // Both cards of the mismatch turn back after timeBack ms (2000). The pick
                        // state resets now, so a new pair can be started before they flip.
                        postDelayed(new DrawBack(i),timeBack);
                        postDelayed(new DrawBack(firstCard),timeBack);
                    }
                    firstPick = true;
                    firstCard = 0;
                    secondCard = 0;
                }

            }
        }

        invalidate();
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    /**
     * Holds one deck index and runs on the UI thread after the delay. It reads firstPick and
     * firstCard as they are at that later moment, not as they were when it was posted.
     */
    class DrawBack implements Runnable {
        int card;

        public DrawBack(int position) {
            card = position;
        }

        @Override
        public void run() {
            // A card picked again as the current first pick stays face up.
            if (firstPick || card != firstCard) deck[card].setFace(false);
            invalidate();
        }

    }

}
