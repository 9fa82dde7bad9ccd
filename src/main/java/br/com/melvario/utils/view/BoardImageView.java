/*
 * Draws one PictureDrawable as a square sized from the screen density, 50 px from the top and
 * centred horizontally. Its drawable id comes either from the pic XML attribute, read by init, or
 * from the int constructor argument. The drawable is built once in the constructor. onMeasure only
 * moves it so it stays centred in the measured width.
 */
package br.com.melvario.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import br.com.melvario.R;
import br.com.melvario.utils.LogUtil;
import br.com.melvario.utils.view.objects.PictureDrawable;

public class BoardImageView extends View {

    private static final String TAG = "wsweb-libs";
    /**
     * Density cubed, truncated by (int) where used: at density 2 the square is 8 × 100 = 800 px,
     * at density 1.5 it is 3 × 100 = 300 px.
     */
    private final float scale =getResources().getDisplayMetrics().density *
            getResources().getDisplayMetrics().density *
            getResources().getDisplayMetrics().density;
	private final float wWidth=getResources().getDisplayMetrics().widthPixels;
	private int sx, sy,height, width;

    private int pic;
    PictureDrawable img;
    Context ctx;

    public BoardImageView(Context context) {
        this(context, null);
    }
	
    public BoardImageView(Context context, int image) {
        this(context, null, image);
    }

    public BoardImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
        // init runs first so the pic attribute is set before the drawable is built from it.
        init(context, attrs);
        ctx = context;
        int w = (int)scale * 100;
        // Centred on the screen width until onMeasure re-centres it in the view.
        int x = (int)(wWidth - w) / 2;

        sx = x;
        sy = 50;
        height = w;
        width = height;
        img = new PictureDrawable(ctx, pic, sx, sy,width, height);
	}

    public BoardImageView(Context context, AttributeSet attrs, int image) {
        super(context, attrs);
        LogUtil.i(TAG,"BoardImageView. pic:"+image);
        ctx = context;
        int w = (int)scale * 100;
        int x = (int)(wWidth - w) / 2;
        pic = image;

        sx = x;
        sy = 50;
        height = w;
        width = height;
        img = new PictureDrawable(ctx, pic, sx, sy,width, height);
    }

    private void init(Context context, AttributeSet attrs) {
        LogUtil.i(TAG,"BoardImageView. init");

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BoardImageView, 0, 0);
        try {
            // 0 when the attribute is missing, as with a null AttributeSet.
            pic = array.getResourceId(R.styleable.BoardImageView_pic, 0);
        } finally {
            array.recycle();
        }

    }

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        img.draw(canvas);
    }
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);

        int x = (width - img.getSwidth())/2;

		img.setSx(x);
	}

     /**
      * Only the field changes; the drawable built in the constructor keeps the id it was given.
      */
     public void setPic(int resID) {
        pic = resID;
    }
    public int getPic() {

        return pic;
    }
}
