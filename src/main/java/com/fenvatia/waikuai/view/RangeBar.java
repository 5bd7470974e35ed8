package com.fenvatia.waikuai.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.fenvatia.waikuai.R;

/**
 * RangeBar 生成一个TickBar, 一直有一个在TickBar上，代表范围大小
 * RangeBar generates a horizontal tick bar and two thumb components to
 * select a range of the tick bar. The selector can be used to select range rather than a single point.
 * 
 */
public class RangeBar extends View {

	/**
	 * Built in onSizeChanged and rebuilt by the setters, so drawing and touch handling assume the
	 * first layout has already happened.
	 */
	private TickBar tickBar;//底部刻度尺
	private float centerY;//刻度Y值
	/**
	 * Index of the tick the right thumb sits on, kept within 0 to tickCount - 1.
	 */
	private int rightIndex;//终点刻度值

	//默认值
	private int tickCount = 3;//刻度数
	private float tickHeight = 24.0F;//刻度高度
	private float barWeight = 2.0F;//刻度尺背景宽度
	private int barColor = 0xFFCCCCCC;//刻度尺背景颜色
	private float connectingLineWeight = 4.0F; // dp
	private int connectingLineColor = 0xFF33B5E5;
	private int thumbImageNormal = R.mipmap.ic_fork;//图标
	private int thumbImagePressed = R.mipmap.ic_fork;//图标
	private float thumbRadius = -1;//起始点大小
	private int thumbColorNormal = 0xFFFFFFFF;
	private int thumbColorPressed = 0xFFFFFFFF;

	/**
	 * Stays true until a thumb is pressed or setThumbIndices is called. While it is true,
	 * setTickCount moves rightIndex to the last tick.
	 */
	private boolean firstSetTickCount = true;

	int defaultWidth = 500;
	int defaultHeight = 100;

	private Thumb leftThumb, rightThumb;//刻度起点，用来画线
	private OnRangeBarChangeListener listener;

	/**
	 * Interface for a callback when the thumbs are moved.
	 */
	public interface OnRangeBarChangeListener {

		/**
		 * Executed when the TickBar selector bars are moved
		 * @param rangeBar The RangeBar that was moved.
		 * @param index The index of the right thumb.
		 */
		void onRangeBarChange(RangeBar rangeBar, int index);
	}

	/**
	 * Constructor for creating a view from an attribute set.
	 */
	public RangeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}
	public RangeBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttributes(context, attrs);
	}

	/**
	 * Called during construction to set member variables from an attribute set.
	 */
	private void initAttributes(Context context, AttributeSet attrs) {

		TypedArray attributes = context.obtainStyledAttributes(attrs,
				R.styleable.RangeBar, 0, 0);

		try {

			// A missing attribute gives 3 ticks.
			int tickCountAttr = attributes.getInteger(R.styleable.RangeBar_tickCount, 3);
			if(isValidTickCount(tickCountAttr)) {
				this.tickCount = tickCountAttr;
				// A valid XML tick count always starts the right thumb at the first tick.
				this.rightIndex = 0;
				if (listener != null) {
					listener.onRangeBarChange(this , rightIndex);
				}
			}
			else
				Log.e("RangeBar", "tickCount less than 2; invalid tickCount. XML input ignored.");

			this.tickHeight = attributes.getDimension(R.styleable.RangeBar_tickHeight,
					24F);

			this.barWeight = attributes.getDimension(R.styleable.RangeBar_barWeight,
					2F);
			this.barColor = attributes.getColor(R.styleable.RangeBar_barColor,
					0xFFCCCCCC);
			this.connectingLineWeight = attributes.getDimension(
					R.styleable.RangeBar_connectingLineWeight, 4F);
			this.connectingLineColor = attributes.getColor(
					R.styleable.RangeBar_connectingLineColor, 0xFF33B5E5);
			this.thumbRadius = attributes.getDimension(R.styleable.RangeBar_thumbRadius, -1);
			this.thumbImageNormal = attributes.getResourceId(R.styleable.RangeBar_thumbImageNormal,
					R.mipmap.ic_fork);
			this.thumbImagePressed = attributes.getResourceId(R.styleable.RangeBar_thumbImagePressed,
					R.mipmap.ic_fork);
			this.thumbColorNormal = attributes.getColor(R.styleable.RangeBar_thumbColorNormal, 0xFFFFFFFF);
			this.thumbColorPressed = attributes.getColor(R.styleable.RangeBar_thumbColorPressed, 0xFFFFFFFF);
		}
		finally {
			// Recycled in finally so the TypedArray is returned even if one of the reads throws.
			attributes.recycle();
		}
	}

	/**
	 * Get the right thumb index.
	 * @return rightIndex
	 */
	public int getRightIndex() {
		return rightIndex;
	}

	/**
	 * Rebuilds the right thumb if the RangeBar attributes have changed significantly.
	 */
	private void rebuildRightThumb() {

		Context context = getContext();
		float yPos = getYPos();

		// Replaces the right thumb using the current colors, radius and images, centered
		// vertically in the view and placed on the tick of rightIndex.
		rightThumb = new Thumb(context, yPos, thumbColorNormal,
				thumbColorPressed, thumbRadius, thumbImageNormal, thumbImagePressed);
		rightThumb.setX(getMarginLeft() + ((float) rightIndex / (float) (tickCount - 1) * getBarLength()));
		invalidate();
	}

	/**
	 * Rebuilds the tick bar if the RangeBar attributes have changed significantly.
	 */
	private void rebuildTickBar() {

		Context context = getContext();
		float marginLeft = getMarginLeft();
		float yPos = getYPos();
		float barLength = getBarLength();

		tickBar = new TickBar(context, marginLeft, yPos, barLength,
				tickCount, tickHeight, barWeight, barColor);
		invalidate();
	}

	/**
	 * Invalidates the view to trigger a redraw.
	 */
	private void redraw() {
		invalidate();
	}

	/*
	 * Gets the x-position of the left margin.
	 */
	private float getMarginLeft() {
		// Half the thumb width, so a thumb centered on either end of the bar stays inside the
		// view. It is 0 until onSizeChanged has created leftThumb.
		return (leftThumb != null) ? leftThumb.getHalfWidth() : 0;
	}

	/*
	 * Gets the length of the tick bar.
	 */
	private float getBarLength() {
		// For example, width 500 with a half width of 20 gives a bar length of 460.
		return getWidth() - 2 * getMarginLeft();
	}

	/*
	 * Gets the y-position of the two thumbs.
	 */
	private float getYPos() {
		return getHeight() / 2F;
	}

	/*
	 * Presses the right thumb if it was touched and the left thumb is not pressed.
	 */
	private void pressThumbAt(float x, float y) {

		boolean leftThumbIsNotPressed = !leftThumb.isPressed();
		boolean rightThumbIsTouched = rightThumb.isInTargetZone(x, y);

		// Only the right thumb can become pressed here, and only when the touch lands in its
		// target zone.
		if (leftThumbIsNotPressed && rightThumbIsTouched) {
			pressThumb(rightThumb);
		}
	}

	/*
	 * Marks the given thumb as pressed and redraws the widget.
	 */
	private void pressThumb(Thumb thumb) {

		// Sets the first press state to false as soon as a
		// thumb is touched.
		if (firstSetTickCount) {
			// After the first touch, later setTickCount calls keep the user's index instead of
			// jumping to the last tick.
			firstSetTickCount = false;
		}

		thumb.press();
		redraw();
	}

	/*
	 * Sets the pin value of the thumb closest to the given
	 * x-position and redraws the widget.
	 */
	private void moveThumbTo(Thumb thumb, float x) {
		// An x outside the bar leaves the thumb where it was; it is not clamped to the end.
		if (!(x < tickBar.getLeftX()) && !(x > tickBar.getRightX())) {
			thumb.setX(x);
			redraw();
		}
	}
	/*
	 * Moves the right thumb and broadcasts the corresponding
	 * right index.
	 */
	private void moveRightThumb(float rx) {
		if (rightThumb.isPressed()) {
			moveThumbTo(rightThumb, rx);
		}
		// If the drag carries the right thumb past the left one, the two references swap. This
		// keeps rightThumb the larger x, so the highlighted rectangle always runs left to right.
		if(leftThumb.getX() > rightThumb.getX())
		{
			Thumb t = leftThumb;
			leftThumb = rightThumb;
			rightThumb = t;
		}

		int index = tickBar.getNearestTickIndex(rightThumb);
		// The listener fires only when the nearest tick changes, not on every move event.
		if(index != rightIndex) {
			rightIndex = index;
			if (listener != null) {
				listener.onRangeBarChange(this, rightIndex);
			}
		}
	}

	/*
	 * Sets the pin value of the right thumb to its closest index
	 * and redraws the widget.
	 */
	private void snapRightThumb() {

		if (rightThumb.isPressed()) {
			snapThumb(rightThumb);
		}
	}

	/*
	 * Sets the pin value of the given thumb to its closest index
	 * and redraws the widget.
	 */
	private void snapThumb(Thumb thumb) {

		// Snapping to the nearest tick and then releasing means a finished drag always leaves the
		// thumb exactly on a tick.
		float closestR = tickBar.getNearestTickCoordinate(thumb);
		thumb.setX(closestR);
		thumb.release();
		redraw();
	}

	/*
	 * Checks that the given thumb indices lie within the
	 * bounds of the tick bar.
	 */
	private boolean isIndexOutOfBounds(int index) {
		// With tickCount 3, the valid indices are 0, 1 and 2.
		return (index < 0 || index >= tickCount);
	}

	/*
	 * Checks that the given tick count is valid.
	 */
	private boolean isValidTickCount(int tickCount) {
		// At least two ticks are required because tickCount - 1 is the divisor when onSizeChanged
		// places the thumb.
		return (tickCount > 1);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Draw order: bar first, then the range rectangle, then the ticks, and the thumb last so
		// it sits on top.
		tickBar.draw(canvas);

		// The red rounded rectangle spans from the left thumb to the right thumb. It is barWeight
		// thick around centerY, and a radius of half its thickness rounds the ends.
		Paint paint = new Paint();
		// 矩形红色画笔
		paint.setColor(Color.RED);
		// 画矩形
		canvas.drawRoundRect(new RectF(leftThumb.getX(), centerY - barWeight/2, rightThumb.getX(), centerY + barWeight/2), barWeight/2, barWeight/2, paint);
		
		//画刻度
		tickBar.drawTicks(canvas);

		// Only the right thumb is drawn. The left thumb just marks where the range starts.
		rightThumb.draw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		// An UNSPECIFIED width falls back to 500 px.
		if (widthMode != MeasureSpec.AT_MOST && widthMode != MeasureSpec.EXACTLY) {
			width = defaultWidth;
		}

		// An AT_MOST height is capped at 100 px, and an UNSPECIFIED height becomes 100 px.
		if (heightMode == MeasureSpec.AT_MOST) {
			height = Math.min(defaultHeight, height);
		} else if (heightMode != MeasureSpec.EXACTLY) {
			height = defaultHeight;
		}

		setMeasuredDimension(width, height);
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {

		// Only the Bundle built by onSaveInstanceState is unpacked. Its keys must match the ones
		// written there.
		if(state instanceof Bundle) {

			Bundle bundle = (Bundle) state;

			this.tickCount = bundle.getInt("TICK_COUNT");
			this.tickHeight = bundle.getFloat("TICK_HEIGHT_DP");
			this.barWeight = bundle.getFloat("BAR_WEIGHT");
			this.barColor = bundle.getInt("BAR_COLOR");
			this.connectingLineWeight = bundle.getFloat("CONNECTING_LINE_WEIGHT");
			this.connectingLineColor = bundle.getInt("CONNECTING_LINE_COLOR");
			this.thumbImageNormal = bundle.getInt("THUMB_IMAGE_NORMAL");
			this.thumbImagePressed = bundle.getInt("THUMB_IMAGE_PRESSED");
			this.thumbRadius = bundle.getFloat("THUMB_RADIUS_DP");
			this.thumbColorNormal = bundle.getInt("THUMB_COLOR_NORMAL");
			this.thumbColorPressed = bundle.getInt("THUMB_COLOR_PRESSED");
			this.rightIndex = bundle.getInt("RIGHT_INDEX");
			this.firstSetTickCount = bundle.getBoolean("FIRST_SET_TICK_COUNT");

			// This validates rightIndex against the restored tickCount and throws if it is out of
			// range. It also sets firstSetTickCount to false, overriding the restored value.
			setThumbIndices(rightIndex);
			// The superclass gets back its own nested state, not the whole bundle.
			super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
		}
		else {
			super.onRestoreInstanceState(state);
		}
	}

	@Override
	public Parcelable onSaveInstanceState() {

		Bundle bundle = new Bundle();
		// The superclass state is nested under "instanceState" so that onRestoreInstanceState can
		// return it.
		bundle.putParcelable("instanceState", super.onSaveInstanceState());

		bundle.putInt("TICK_COUNT", tickCount);
		bundle.putFloat("TICK_HEIGHT_DP", tickHeight);
		bundle.putFloat("BAR_WEIGHT", barWeight);
		bundle.putInt("BAR_COLOR", barColor);
		bundle.putFloat("CONNECTING_LINE_WEIGHT", connectingLineWeight);
		bundle.putInt("CONNECTING_LINE_COLOR", connectingLineColor);
		bundle.putInt("THUMB_IMAGE_NORMAL", thumbImageNormal);
		bundle.putInt("THUMB_IMAGE_PRESSED", thumbImagePressed);
		bundle.putFloat("THUMB_RADIUS_DP", thumbRadius);
		bundle.putInt("THUMB_COLOR_NORMAL", thumbColorNormal);
		bundle.putInt("THUMB_COLOR_PRESSED", thumbColorPressed);

		bundle.putInt("RIGHT_INDEX", rightIndex);
		bundle.putBoolean("FIRST_SET_TICK_COUNT", firstSetTickCount);

		return bundle;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		Context context = getContext();
		// Every size change recreates both thumbs and the bar, so any pressed state is dropped.
		centerY = h / 2F;
		
		//左起始值一直存在
		leftThumb = new Thumb(context, centerY, thumbColorNormal,
				thumbColorPressed, thumbRadius, thumbImageNormal, thumbImagePressed);
		
		// 右起始值，可以滑动
		rightThumb = new Thumb(context, centerY, thumbColorNormal,
				thumbColorPressed, thumbRadius, thumbImageNormal, thumbImagePressed);

		float marginLeft = leftThumb.getHalfWidth();
		float barLength = w - 2 * marginLeft;
		tickBar = new TickBar(context, marginLeft, centerY, barLength,
				tickCount, tickHeight, barWeight, barColor);
		// Example: with rightIndex 1, tickCount 3, margin 20 and barLength 460, x = 20 + 0.5 * 460
		// = 250.
		float rightX = marginLeft + ((float) rightIndex / (float) (tickCount - 1) * barLength);
		rightThumb.setX(rightX);
		
		tickBar.getNearestTickIndex(leftThumb);

		// The index is recomputed from where the thumb actually lands. The listener is told only
		// if it differs.
		int index = tickBar.getNearestTickIndex(rightThumb);
		if(index != rightIndex) {
			rightIndex = index;
			
			if(listener != null) {
				listener.onRangeBarChange(this, rightIndex);
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled view returns false so the touch events go elsewhere.
		if (!isEnabled()) return false;
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			pressThumbAt(event.getX(), event.getY());
			return true;
		case MotionEvent.ACTION_MOVE:
			moveRightThumb(event.getX());
			// Stops the parent, such as a scroll container, from taking over the gesture mid-drag.
			// UP and CANCEL hand control back.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			getParent().requestDisallowInterceptTouchEvent(false);

			// A cancelled gesture also snaps, so the thumb never rests between ticks.
			snapRightThumb();
			return true;
		default:
			break;
		}
		return false;
	}

	/**
	 * Sets the bar color.
	 * @param barColor The 8-digit ARGB color to set.
	 */
	public void setBarColor(int barColor) {
		this.barColor = barColor;
		rebuildTickBar();
	}

	/**
	 * Sets the bar weight.
	 * @param barWeight The weight to set.
	 */
	public void setBarWeight(float barWeight) {
		this.barWeight = barWeight;
		rebuildTickBar();
	}

	/**
	 * Sets the connecting line color.
	 * @param connectingLineColor The 8-digit ARGB color to set.
	 */
	public void setConnectingLineColor(int connectingLineColor) {
		this.connectingLineColor = connectingLineColor;
		redraw();
	}

	/**
	 * Sets the connecting line weight.
	 * @param connectingLineWeight The weight to set.
	 */
	public void setConnectingLineWeight(float connectingLineWeight) {
		this.connectingLineWeight = connectingLineWeight;
		redraw();
	}

	/**
	 * Sets a listener to receive notifications of changes to the RangeBar. This will overwrite
	 * any existing set listener.
	 * @param listener to receive messages for click events.
	 */
	public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener ) {
		// Only one listener is kept. Passing null stops the callbacks.
		this.listener = listener;
	}

	/**
	 * Set the normal color for the right thumb.
	 * @param color An 8-digit ARGB color.
	 */
	public void setThumbColorNormal(int color) {
		this.thumbColorNormal = color;
		rebuildRightThumb();
	}

	/**
	 * Set the pressed color for the right thumb.
	 * @param color An 8-digit ARGB color.
	 */
	public void setThumbColorPressed(int color) {
		this.thumbColorPressed = color;
		rebuildRightThumb();
	}

	/**
	 * Set the image for a normally pressed right thumb. Must be a resource.
	 * @param resId The resource reference to a thumb image.
	 */
	public void setThumbImageNormal(int resId) {
		this.thumbImageNormal = resId;
		rebuildRightThumb();
	}

	/**
	 * Set the image for the right thumb when it is pressed. Must be a resource.
	 * @param resId The resource reference to a thumb image.
	 */
	public void setThumbImagePressed(int resId) {
		this.thumbImagePressed = resId;
		rebuildRightThumb();
	}

	/**
	 * Sets the rightIndex value.
	 * @param rightIndex The rightIndex to set. Must lie on the tick bar.
	 */
	public void setThumbIndices(int rightIndex) {

		if (isIndexOutOfBounds(rightIndex)) {
			Log.e("RangeBar", "A thumb index is out of bounds. Check that it is between 0 and mTickCount - 1");
			throw new IllegalArgumentException("A thumb index is out of bounds. Check that it is between 0 and mTickCount - 1");
		} else {

			// Set the first press to false so we respond to these new index values
			if (firstSetTickCount) {
				firstSetTickCount = false;
			}

			this.rightIndex = rightIndex;

			// The listener fires even when the index is unchanged.
			rebuildRightThumb();
			if(listener != null) {
				listener.onRangeBarChange(this, this.rightIndex);
			}
			invalidate();
			requestLayout();
		}
	}

	/**
	 * Sets the thumbRadiusDP value.
	 * @param radius The radius to set.
	 */
	public void setThumbRadius(float radius) {
		this.thumbRadius = radius;
		rebuildRightThumb();
	}

	/**
	 * Sets the tick count. If this value is less than 2, a runtime
	 * exception will occur. On the first call, or if the right index
	 * is out of bounds, the right index is set to the last tick.
	 * @param tickCount The tick count to set.
	 */
	public void setTickCount(int tickCount) {
		if (isValidTickCount(tickCount)) {
			this.tickCount = tickCount;
			
			// On the first call before any touch, the right thumb moves to the last tick.
			if(firstSetTickCount) {
				// When the tick count is first set, move the right index to the last tick.
				this.rightIndex = tickCount - 1;
				if(listener != null) {
					listener.onRangeBarChange(this, this.rightIndex);
				}
			}

			// Shrinking the count, for example from 5 to 3 with rightIndex 4, resets the index to
			// 2.
			if(isIndexOutOfBounds(rightIndex)) {
				// Reset the rightIndex to the right hand side of the bar.
				this.rightIndex = tickCount - 1;
				if(listener != null) {
					listener.onRangeBarChange(this, this.rightIndex);
				}
			}

			// The bar is rebuilt before the thumb so both use the new tick count and layout.
			rebuildTickBar();
			rebuildRightThumb();
		}
		else {
			Log.e("RangeBar", "tickCount less than 2; invalid tickCount.");
			throw new IllegalArgumentException("tickCount less than 2; invalid tickCount.");
		}
	}

	/**
	 * Sets the height of the ticks in the tick bar.
	 * @param tickHeight The height to set.
	 */
	public void setTickHeight(float tickHeight) {
		this.tickHeight = tickHeight;
		rebuildTickBar();
	}
}
