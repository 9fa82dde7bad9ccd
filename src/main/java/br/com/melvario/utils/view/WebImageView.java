package br.com.melvario.utils.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import br.com.melvario.utils.IOUtils;
import br.com.melvario.utils.LogUtil;

import java.net.URL;

/**
 * Classe de visualização de imagem, com funcionalidade de consumo de imagem através de URL
 */
public class WebImageView extends AppCompatImageView {
	//Constantes
	private static final String TAG = "wsweb-libs";
	
	private Drawable mImage, mPlaceHolder;

	/**
	 * Construtor.
	 */
	public WebImageView(final Context context) {
		this(context, null);
	}

	/**
	 * Construtor.
	 */
	public WebImageView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Construtor.
	 */
	public WebImageView(final Context context, final AttributeSet attrs,
						final int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Seta a imagem placeholder numa versão Drawable.
	 * @param placeHolder drawable
	 */
	public void setPlaceHolderImage(final Drawable placeHolder) {
		mPlaceHolder = placeHolder;
		
		// The placeholder is shown only until a downloaded image arrives; a later placeholder
		// never replaces a loaded image.
		if (mImage == null) {
			setImageDrawable(placeHolder);
		}
	}

	/**
	 * Seta a imagem placeholder numa versão Resource ID.
	 * @param resId referencia do recurso
	 */
	public void setPlaceHolderImage(final int resId) {
		mPlaceHolder = getResources().getDrawable(resId);
		
		if (mImage == null) {
			setImageDrawable(mPlaceHolder);
		}
	}
	
	/**
	 * Seta a imagem através de uma URL
	 * @param url endereço da imagem
	 */	
	public void setImageUrl(final String url) {
		// Each call starts its own task with no cancellation, so when calls overlap, whichever
		// download finishes last is shown.
		new DownloadTask().execute(url);
	}
	
	/**
	 * Classe de download da imagem de forma assincrona
	 */
	private class DownloadTask extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(final String... params) {
			Bitmap bm = null;
			
			String url = params[0];
			
			try {
				// Any failure here (malformed URL, network or read error) is logged and leaves the
				// result null.
				byte[] bt = IOUtils.toBytes(new URL(url).openConnection().getInputStream());
				// This yields null when the bytes are not a decodable image.
				bm = BitmapFactory.decodeByteArray(bt, 0, bt.length);
				
			} catch (Exception e) {
				LogUtil.e(TAG, e.getMessage(), e);
			}
			
			return bm;
		}

		@Override
		protected void onPostExecute(final Bitmap bmap) {
			// On null, the current drawable (placeholder or an earlier image) stays in place.
			if(bmap!=null){
				// This runs on the UI thread, so the view can be updated here.
				mImage = new BitmapDrawable(getResources(), bmap);
				setImageDrawable(mImage);
			}
		}
	}

}
