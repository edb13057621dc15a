/*
 * Loads images into views through Glide, with an optional transformation that rounds corners.
 * getCornerTransform builds the transformation and loadImage attaches it to the request, so Glide
 * passes each decoded bitmap through transform before showing it.
 */
package com.alsavo.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class DDImageLoader {
	// Rounds the bitmap's corners by radius px.
	public static Transformation<Bitmap> getCornerTransform(Context context, final int radius) {
		return new BitmapTransformation(context) {
			@Override
			protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
				// The new bitmap is the source's own size and starts transparent. The clamped
				// shader paints the source one to one inside the rounded rectangle only, so the
				// corners outside it stay clear.
				Bitmap result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
				new Canvas(result).drawRoundRect(new RectF(0, 0, result.getWidth(), result.getHeight()), radius, radius, paint);
				return result;
			}

			@Override
			public String getId() {
				// Glide uses this id in its cache keys, so results with different radii are cached
				// apart and the same radius shares them.
				return "corner" + radius;
			}
		};
	}

	public static void loadImage(Context context, String url, ImageView view, Transformation<Bitmap> transform) {
		// Setting a transformation means Glide skips the crop or fit it would otherwise pick from
		// the view's scale type.
		Glide.with(context).load(url).bitmapTransform(transform).into(view);
	}
}
