package com.fenvatia.waikuai.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.fenvatia.waikuai.util.AppUtils;

/**
 * 当键盘弹起的时候，保持获取焦点的EditText显示在屏幕
 * Controls screen scrolling to the focused view when the keyboard is presented
 */
public class SmoothScrollTo extends LinearLayout {

	/**
	 * The minimum height difference between the screen height and the visible portion should the
	 * keyboard be visible.
	 */
	private final int keyboardThreshold = 100;

	/**
	 * The height of the screen.
	 */
	int screenHeight;

	/**
	 * Constructor for creating a new SmoothScrollTo linear layout group.
	 */
	public SmoothScrollTo(Context context) {
		this(context, null);
	}

	/**
	 * Constructor for creating a new SmoothScrollTo linear layout group.
	 */
	public SmoothScrollTo(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Constructor for creating a new SmoothScrollTo linear layout group.
	 */
	public SmoothScrollTo(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// The screen height is read once, at construction.
		screenHeight = AppUtils.getScreenHeight(context);
	}

	/**
	 * Adds a global layout listener to this layout. This function will help determine
	 * if the keyboard is shown or hidden, whether to scroll to the new focused view, or both.
	 * 
	 * @param scrollView The parent scroll view. This is the ScrollView that wraps this layout.
	 * @param view The child view to scroll to.
	 */
	public void scrollToViewOnKeyboard(final ScrollView scrollView, final View view) {
		// Each call registers its own additional layout listener.
		getViewTreeObserver()
		.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			int scrollOffset;
			int[] location;

			@Override
			public void onGlobalLayout() {
				Rect rcVisibleInset = new Rect();
				scrollView.getWindowVisibleDisplayFrame(rcVisibleInset);

				// The keyboard pulls up the bottom of the visible frame. The gap to the screen
				// height approximates the keyboard height.
				int visibleHeight = rcVisibleInset.bottom;
				int heightDifference = screenHeight - visibleHeight;

				// A gap of more than 100 px is treated as the keyboard being shown. Anything
				// smaller scrolls back to the top.
				if (heightDifference > keyboardThreshold) {

					// The view's window position is captured on the first keyboard appearance and
					// reused after that.
					if(location == null)
					{
						location = new int[2];
						view.getLocationInWindow(location);
					}

					// Example: with screen 1920, view top 1500 and height 100, the space below is
					// 320. A keyboard of 800 then gives an offset of 800 - 320 + 15 = 495.
					int focussedViewBottom = screenHeight - location[1] - view.getHeight();
					if (focussedViewBottom < heightDifference) {
						// The extra 15 px leaves a little room between the view and the keyboard.
						scrollOffset = heightDifference - focussedViewBottom + 15;
					}

					scrollView.smoothScrollTo(0, scrollOffset);
				} else {
					scrollView.smoothScrollTo(0, 0);
				}
			}
        });
    }
}
