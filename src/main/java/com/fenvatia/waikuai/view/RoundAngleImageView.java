/*
 * Shows an image with rounded corners: the normal ImageView output is rendered into an offscreen
 * bitmap, then four corner pieces are erased before the bitmap is copied to the real canvas. The
 * corner radii come from the roundWidth and roundHeight attributes, which are read at construction
 * along with both paints.
 */
package com.fenvatia.waikuai.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenvatia.waikuai.R;

/**
 * 带圆弧角的ImageView
 * 
 * 默认的圆角弧度：x方向30，y方向30
 */
public class RoundAngleImageView extends ImageView {
	/**
	 * This paint has no transfer mode, so the masked bitmap is drawn over the real canvas with
	 * default source-over blending, and the erased corners stay transparent.
	 */
	private Paint bitmapPaint;
	/**
	 * This is the horizontal radius of each corner arc, in pixels; the arc comes from an ellipse 2
	 * * cornerWidth wide.
	 */
	private int cornerWidth = 30;// 圆角所在矩形的宽度
	private int cornerHeight = 30;// 圆角所在矩形的高度

	/**
	 * DST_OUT erases the destination wherever this paint draws, so only its alpha counts, not its
	 * white color. Anti-aliasing softens the curved edge.
	 */
	private Paint maskPaint;
	
	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}
	
	public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
		cornerWidth = attributes.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundWidth, cornerWidth);
		cornerHeight = attributes.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundHeight, cornerHeight);
		attributes.recycle();

		maskPaint = new Paint();
		maskPaint.setColor(Color.WHITE);
		maskPaint.setAntiAlias(true);
		maskPaint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.DST_OUT));

		bitmapPaint = new Paint();
		bitmapPaint.setXfermode(null);
	}
	
	/**
	 * The path goes up the left edge to the corner and along the top edge. The arc then starts at
	 * the ellipse's top point and sweeps -90 degrees to its left point, and close() seals the
	 * piece outside the curve.
	 */
	private void drawTopLeftCorner(Canvas canvas) {
		Path mPathLeftTop = new Path();

		mPathLeftTop.moveTo(0, cornerHeight);
		mPathLeftTop.lineTo(0, 0);
		mPathLeftTop.lineTo(cornerWidth, 0);
		mPathLeftTop.arcTo(new RectF(0, 0, cornerWidth * 2, cornerHeight * 2),
				-90, -90);

		mPathLeftTop.close();
		canvas.drawPath(mPathLeftTop, maskPaint);
	}
	
	private void drawBottomLeftCorner(Canvas canvas) {
		Path mPathLeftBottom = new Path();

		mPathLeftBottom.moveTo(0, getHeight() - cornerHeight);
		mPathLeftBottom.lineTo(0, getHeight());
		mPathLeftBottom.lineTo(cornerWidth, getHeight());
		mPathLeftBottom.arcTo(new RectF(0, getHeight() - cornerHeight * 2, cornerWidth * 2,
				getHeight()), 90, 90);

		mPathLeftBottom.close();
		canvas.drawPath(mPathLeftBottom, maskPaint);
	}
	
	private void drawBottomRightCorner(Canvas canvas) {
		Path mPathRightBottom = new Path();

		mPathRightBottom.moveTo(getWidth() - cornerWidth, getHeight());
		mPathRightBottom.lineTo(getWidth(), getHeight());
		mPathRightBottom.lineTo(getWidth(), getHeight() - cornerHeight);
		mPathRightBottom.arcTo(new RectF(getWidth() - cornerWidth * 2, getHeight() - cornerHeight * 2,
				getWidth(), getHeight()), 0, 90);

		mPathRightBottom.close();
		canvas.drawPath(mPathRightBottom, maskPaint);
	}
	
	/**
	 * With width 200 and 30 px radii, the path runs (200,30) to (200,0) to (170,0). The arc of
	 * rect (140,0,200,60) then sweeps from -90 to 0 degrees, back to (200,30).
	 */
	private void drawTopRightCorner(Canvas canvas) {
		Path mPathRightTop = new Path();

		mPathRightTop.moveTo(getWidth(), cornerHeight);
		mPathRightTop.lineTo(getWidth(), 0);
		mPathRightTop.lineTo(getWidth() - cornerWidth, 0);
		mPathRightTop.arcTo(new RectF(getWidth() - cornerWidth * 2, 0, getWidth(),
				cornerHeight * 2), -90, 90);

		mPathRightTop.close();
		canvas.drawPath(mPathRightTop, maskPaint);
	}

	@Override
	public void draw(Canvas canvas) {
		// Drawing first into an ARGB_8888 offscreen bitmap lets DST_OUT clear to transparency
		// inside it. With a zero width or height there is nothing to draw, and createBitmap would throw.
		if (getWidth() == 0 || getHeight() == 0) return;
		Bitmap bitmap = Bitmap.createBitmap(getWidth(),
				getHeight(), Bitmap.Config.ARGB_8888);
		Canvas offscreenCanvas = new Canvas(bitmap);
		// The background and image are painted into the bitmap first, so the corner cuts that
		// follow erase both.
		super.draw(offscreenCanvas);
		drawTopLeftCorner(offscreenCanvas);
		drawBottomLeftCorner(offscreenCanvas);
		drawTopRightCorner(offscreenCanvas);
		drawBottomRightCorner(offscreenCanvas);
		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
		bitmap.recycle();
	}
}
