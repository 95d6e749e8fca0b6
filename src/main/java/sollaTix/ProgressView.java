/*
 * Draws a centred row of dots in which one highlighted dot steps back and forth every 300 ms.
 * Construction sets the paints and starts DotAnimator, which reposts itself on the view's handler
 * until the view is detached, and calls invalidate. onDraw then paints the dot named by
 * activeIndex.
 */
package sollaTix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.iApp.thdtone.R;

import androidx.core.content.ContextCompat;

public class ProgressView extends View {

	public Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public int measuredWidth;
	public int measuredHeight;
	public float dotRadius;
	public float dotSpacing = 2f;
	public Handler handler = new Handler();
	public int activeIndex = 0;
	public int dotsCount = 5;
	public int step = 1;

	public Runnable animationRunnable = new DotAnimator();

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initPaints(context);

	}

	public final void initPaints(Context context) {
		float density = getResources().getDisplayMetrics().density;

		// At density 2 this gives a 10 px radius and 4 px spacing.
		dotRadius = 5 * density;
		dotSpacing = dotSpacing * density;

		activePaint.setStyle(Paint.Style.FILL);
		activePaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));

		inactivePaint.setStyle(Paint.Style.FILL);
		inactivePaint.setColor(ContextCompat.getColor(context, R.color.lighter_gray));

		restartAnimation();

	}

	public void restartAnimation() {
		// Starting at -1 means the first step lands on dot 0. Removing pending callbacks first
		// keeps only one animation loop running.
		activeIndex = -1;
		handler.removeCallbacks(animationRunnable);
		handler.post(animationRunnable);

	}

	// Moves the highlighted dot back and forth across the row
	public class DotAnimator implements Runnable {

		@Override
		public void run() {

			activeIndex += step;

			// The dot bounces from either end, so five dots step 0,1,2,3,4,3,2,1,0,1. With a
			// single dot, dotsCount - 2 is negative, so the index stays at 0.
			if (activeIndex < 0) {
				activeIndex = 1;
				step = 1;
			} else if (activeIndex > dotsCount - 1) {

				if (dotsCount - 2 >= 0) {
					activeIndex = dotsCount - 2;
					step = -1;
				} else {
					activeIndex = 0;
					step = 1;
				}

			}

			invalidate();
			handler.postDelayed(animationRunnable, 300);
		}

	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The screen is closing; stops the repost loop so it no longer holds this view.
		handler.removeCallbacks(animationRunnable);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		measuredHeight = (int) dotRadius * 2 + getPaddingBottom() + getPaddingTop();

		setMeasuredDimension(measuredWidth, measuredHeight);

	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The first centre is offset so the span (n-1)(2r+s) sits in the middle: width 300, r 10,
		// s 4 and five dots give centres at 102, 126, 150, 174 and 198.
		float totalOccupiedSpace = ((dotsCount - 1) * dotRadius * 2) + (dotsCount - 1) * dotSpacing;
		float cx = (measuredWidth - totalOccupiedSpace) / 2;
		float cy = measuredHeight / 2;

		for (int i = 0; i < dotsCount; i++) {

			if (i == activeIndex) {

				canvas.drawCircle(cx, cy, dotRadius, activePaint);

			} else {

				canvas.drawCircle(cx, cy, dotRadius, inactivePaint);

			}
			cx += (dotRadius * 2) + dotSpacing;
		}

	}

	/**
	 * Takes effect on the next frame. An index beyond the new count shows no highlight until the
	 * animator steps it back into range.
	 */
	public void setDotsCount(int dotsCount) {
		this.dotsCount = dotsCount;
	}

}
