package com.norlanex.mycancercoach.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.text.DecimalFormat;

/**
 * Circular gauge. It draws a dimmed full disc, a solid wedge for the value, an inner circle that
 * hollows both into a ring, and centred text. Touching the ring band sets the value.
 */
public class CircleDisplay extends View implements GestureDetector.OnGestureListener {
    public static final int PAINT_TEXT = 1;
	public static final int PAINT_ARC = 2;
	public static final int PAINT_INNER = 3;

	private static final String LOG_TAG = "CircleDisplay";
	private RectF mCircleBox;

	private Paint mArcPaint;
    private Paint mInnerCirclePaint;
	private Paint mTextPaint;
    private GestureDetector mGestureDetector;

	private String mUnit = "%";

	/**
	 * Canvas angles run clockwise from 3 o'clock, so 270 starts the arc at the top.
	 */
	private float mStartAngle = 270;
    private float mStepSize = 1.f;

	private float mAngle = 0;
	private float mPhase = 0;
	private float mValue = 0;
	private float mMaxValue = 0;
    /**
     * Share of the radius taken by the ring. For example, radius 200 at 50 leaves an inner circle
     * of radius 100.
     */
    private float mValueWidthPercent = 50;

	private boolean mDrawInner = true;
	private boolean mDrawText = true;
    private boolean mTouchEnabled = true;

    /**
     * The box is built once, on the first draw, because the view has no size before layout. A
     * later size change keeps the first box.
     */
    private boolean mBoxSetup;

	private int mDimAlpha = 80;

	private ObjectAnimator mDrawAnimator;
    private DecimalFormat mFormatValue = new DecimalFormat("###,###,###,##0.0");
	private String[] mCustomText = null;

    private SelectionListener mListener;

	public CircleDisplay(final Context context) {
		super(context);
		init();
	}

	public CircleDisplay(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircleDisplay(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
        mBoxSetup = false;
        mCircleBox = new RectF();

		mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mArcPaint.setStyle(Paint.Style.FILL);
		mArcPaint.setColor(Color.rgb(192, 255, 140));

		mInnerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mInnerCirclePaint.setStyle(Paint.Style.FILL);
		mInnerCirclePaint.setColor(Color.WHITE);

		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setStyle(Paint.Style.STROKE);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(Utils.convertDpToPixel(getResources(), 24));

        // Animates the "phase" property through setPhase and getPhase by name, so renaming them
        // breaks the animation. Phase runs from 0 to 1 over 3000 ms by default.
        mDrawAnimator = ObjectAnimator.ofFloat(this, "phase", new float[] { mPhase, 1f }).setDuration(3000);
        mDrawAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        mGestureDetector = new GestureDetector(getContext(), this);
	}

	@Override
	protected void onDraw(final Canvas c) {
		super.onDraw(c);
        if (!mBoxSetup) {
            mBoxSetup = true;
            setupBox();
        }

        // Order matters: the inner circle must be drawn over the disc and the wedge to hollow
        // them, and the text goes on top.
        drawWholeCircle(c);
		drawValue(c);
		if (mDrawInner) {
			drawInnerCircle(c);
		}
		if (mDrawText) {
            if (mCustomText != null) {
                drawCustomText(c);
            }
            else {
                drawText(c);
            }
		}
	}

	private void drawText(final Canvas c) {
        // The text counts up with the phase. Value 40 at phase 0.5 shows "20.0 %".
        String text = mFormatValue.format(mValue * mPhase) + " " + mUnit;
		c.drawText(text, getWidth() / 2, getHeight() / 2 + mTextPaint.descent(), mTextPaint);
	}

	private void drawCustomText(final Canvas c) {
        // Index is the shown value divided by the step. Value 7, step 1 and phase 1 give
        // mCustomText[7]. With step 0 the cast of the infinite or NaN result gives
        // Integer.MAX_VALUE or 0.
        int position = (int) ((mValue * mPhase) / mStepSize);
		if (position < mCustomText.length) {
            c.drawText(mCustomText[position], getWidth() / 2, getHeight() / 2 + mTextPaint.descent(), mTextPaint);
		} else {
			Log.e(LOG_TAG, "Custom text array not long enough.");
		}
	}

	private void drawWholeCircle(final Canvas c) {
        // The arc paint is shared with drawValue, which resets alpha to 255, so this call must
        // stay before it.
        mArcPaint.setAlpha(mDimAlpha);
        float radius = getRadius();
		c.drawCircle(getWidth() / 2, getHeight() / 2, radius, mArcPaint);
	}

	private void drawInnerCircle(final Canvas c) {
        float radius = getRadius();
		float newRadius = radius / 100 * (100 - mValueWidthPercent);
		c.drawCircle(getWidth() / 2, getHeight() / 2, newRadius, mInnerCirclePaint);
	}

	private void drawValue(final Canvas c) {
		mArcPaint.setAlpha(255);
        float currentAngle = mAngle * mPhase;
        // useCenter makes a wedge to the centre. The inner circle drawn later leaves only the ring
        // segment visible.
        c.drawArc(mCircleBox, mStartAngle, currentAngle, true, mArcPaint);
	}

    private void setupBox() {
        int width = getWidth();
        int height = getHeight();

        float diameter = getDiameter();
        float radius = diameter / 2;

        float left = (width / 2) - radius;
        float top = (height / 2) - radius;
        float right = (width / 2) + radius;
        float bottom = (height / 2) + radius;

        mCircleBox = new RectF(left, top, right, bottom);
    }

    /*###################
     * PUBLIC METHODS
     ###################*/

	/**
	 * set the selection value of the view (the selected arc angle), MAX is 100% and should represent the max value in
	 * the units that are displayed
	 * 
	 * @param value
	 *        the value of the selection in the set units
	 * @param max
	 *        the maximum value in the set units
	 * @param animate
	 *        should the view animate to the new selection or just change the value
	 */
	public void showValue(final float value, final float max, final boolean animate) {
        // The value becomes a percentage, then 3.6 degrees per percent. Value 25 of max 200 gives
        // 12.5%, which is 45 degrees. max must be non-zero.
        mAngle = calcAngle(value / max * 100);
        mValue = value;
        mMaxValue = max;

        if (animate) {
            startAnim();
        } else {
            // Without animation, phase jumps to 1 so the full angle and value show at once.
            mPhase = 1f;
            invalidate();
        }
	}

	/**
	 * set the unit text that is displayed next to the value in the center of the view
	 * 
	 * @param unit
	 *        the unit to be used
	 */
	public void setUnit(final String unit) {
		mUnit = unit;
	}

	/**
	 * Return the current value that is set.
	 * @return
	 * 		value of display
	 */
	public float getValue() {
		return mValue;
	}

	public void startAnim() {
		// Every start replays from empty, because the animator's end value is 1.
		mPhase = 0f;
		mDrawAnimator.start();
	}

	/**
	 * set the duration for the value drawing animation in milliseconds
	 * 
	 * @param millis
	 */
	public void setAnimDuration(final int millis) {
		mDrawAnimator.setDuration(millis);
	}

    public float getDiameter() {
        // Uses the shorter side so the circle fits inside the view.
        return Math.min(getWidth(), getHeight());
    }

    public float getRadius() {
        return getDiameter() / 2f;
    }

	/**
	 * set the starting offset in degrees (0 = right of circle, 90 = bottom of circle etc)
	 * 
	 * @param angle
	 */
	public void setStartAngle(final float angle) {
		mStartAngle = angle;
	}

	/**
	 * set the drawing phase 
	 * 
	 * @param phase
	 */
	public void setPhase(final float phase) {
		mPhase = phase;
		invalidate();
	}

    public float getPhase() {
        return mPhase;
    }

	/**
	 * set state of drawing circle [default - true]
	 *
	 * @param doDraw
     */
	public void setDrawInnerCircle(final boolean doDraw) {
		mDrawInner = doDraw;
	}

	/**
	 * is the circle inside the view being drawn
	 * 
	 * @return
	 */
	public boolean isDrawInnerCircleEnabled() {
		return mDrawInner;
	}

	/**
	 * Set state of drawing text.
	 * @param doDraw
	 */
	public void setDrawText(final boolean doDraw) {
		mDrawText = doDraw;
	}

	/**
	 * is the text beeing displayed in the center of the circle
	 * 
	 * @return
	 */
	public boolean isDrawTextEnabled() {
		return mDrawText;
	}

	/**
	 * set a single color that should be used for drawing the selection arc
	 * 
	 * @param color
	 *        the color for the arc
	 */
	public void setColor(final int color) {
		mArcPaint.setColor(color);
	}

	/**
	 * Set the size of the text that is displayed in the center of the circle.
	 * @param size
	 * 		size for the tex (dp)
	 */
	public void setTextSize(final float size) {
		mTextPaint.setTextSize(Utils.convertDpToPixel(getResources(), size));
	}

	/**
	 * set the width of the selection bar in percent. The remaining percent translate to the drawable inner circle that
	 * is displayed inside the widget
	 * 
	 * @param width
	 */
	public void setValueWidthPercent(final float width) {
		mValueWidthPercent = width;
	}

	/**
	 * Set an array of string that will be displayed instead of some given values that are selected.
	 * @param strings
	 */
	public void setCustomText(final String[] strings) {
		mCustomText = strings;
	}

	/**
	 * set the number of digits that should be shown in the full value text
	 * 
	 * @param digits
	 *        the number of digits to be shown
	 */
	public void setFormatDigits(final int digits) {
		// digits 2 builds ".00", giving a pattern ending "##0.00". Zero or negative gives no
		// decimals.
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < digits; i++) {
			if (i == 0) {
				s.append(".");
			}
			s.append("0");
		}
		mFormatValue = new DecimalFormat("###,###,###,##0" + s.toString());
	}

	/**
	 * sets the alpha value that is used for dimming the whole arc behind the drawable value arc (range: 0 - 255)
	 * 
	 * @param alpha
	 */
	public void setDimAlpha(final int alpha) {
		mDimAlpha = alpha;
	}

	/**
	 * set a Paint object for the specified drawing object of the view
	 * 
	 * @param which
	 *        one of PAINT_ARC, PAINT_INNER or PAINT_TEXT
	 * @param mPaint
	 *        the desired Paint object
	 */
	public void setPaint(final int which, final Paint mPaint) {
		switch (which) {
		case PAINT_ARC:
			mArcPaint = mPaint;
			break;
		case PAINT_INNER:
			mInnerCirclePaint = mPaint;
			break;
		case PAINT_TEXT:
			mTextPaint = mPaint;
			break;
		}
	}

    /**
     * The step size of this circle display. If the step size is 0.0, stepping is deactivated.
     * @param step
     *      the step size
     */
    public void setStepSize(final float step) {
        // Only a step of exactly 0 switches off snapping in updateValue.
        mStepSize = step;
    }

    public float getStepSize() {
        return mStepSize;
    }

    public PointF getCenter() {
        return new PointF(getWidth() / 2, getHeight() / 2);
    }

    /**
     * Enable / disable touch selection
     * @param enabled
     */
    public void setTouchEnabled(final boolean enabled) {
        mTouchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return mTouchEnabled;
    }

    public void setSelectionListener(final SelectionListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (mTouchEnabled) {
            if(mListener == null) {
                Log.w(LOG_TAG, "No SelectionListener specified. Use setSelectionListener(...) " +
                        "to set a listener for callbacks when selecting values.");
            }

            // onSingleTapUp returns true, so a completed tap ends here. onDown returns false, so
            // ACTION_DOWN and moves fall through to the ring check.
            if (mGestureDetector.onTouchEvent(event)) {
                return true;
            }

            float x = event.getX();
            float y = event.getY();

            float distance = distanceToCenter(x, y);
            float radius = getRadius();

            // Only points inside the ring band count. At radius 200 and 50% width that is 100 <=
            // distance < 200.
            if (distance >= radius - ((mValueWidthPercent * radius) / 100) && distance < radius) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    break;
                case MotionEvent.ACTION_MOVE:
                    updateValue(x, y);
                    invalidate();
                    if (mListener != null) {
                        mListener.onSelectionUpdate(mValue, mMaxValue);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mListener != null) {
                        mListener.onValueSelected(mValue, mMaxValue);
                    }
                    break;
                }
            }

            // While touch is enabled, every event is consumed, even outside the ring, so parents
            // never receive them.
            return true;
        }

        return super.onTouchEvent(event);
    }

    private void updateValue(final float x, final float y) {
        float angle = getAngleForPoint(x, y);
        // 90 degrees with mMaxValue 200 gives 50.
        float value = angle / 360 * mMaxValue;
        if (mStepSize == 0f) {
            mValue = value;
            mAngle = angle;
        } else {
            // Snaps to the nearest step and rounds halves down. Step 10 turns 57 into 60 and 54
            // into 50. The angle is then rebuilt from the snapped value so the arc matches the
            // number.
            float modValue = value % mStepSize;
            if (modValue <= mStepSize / 2) {
                value -= modValue;
            } else {
                value = value - modValue + mStepSize;
            }

            angle = getAngleForValue(value);
            mAngle = angle;
            mValue = value;
        }
    }

    @Override public boolean onDown(final MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(final MotionEvent e) {

    }

    @Override public boolean onSingleTapUp(final MotionEvent e) {
        float distance = distanceToCenter(e.getX(), e.getY());
        float radius = getRadius();

        if (distance >= radius - ((mValueWidthPercent * radius) / 100) && distance < radius) {
            updateValue(e.getX(), e.getY());
            invalidate();
            if (mListener != null) {
                mListener.onValueSelected(mValue, mMaxValue);
            }
        }

        return true;
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(final MotionEvent e) {

    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        return false;
    }

    /**
     * Returns degrees clockwise from 12 o'clock in (0, 360]: right is 90, bottom 180, left 270,
     * and top 360. A point exactly at the centre gives NaN.
     */
    public float getAngleForPoint(final float x, final float y) {
        PointF c = getCenter();
        double tx = x - c.x;
        double ty = y - c.y;
        double length = Math.sqrt(tx * tx + ty * ty);
        double r = Math.acos(ty / length);

        float angle = (float) Math.toDegrees(r);

        if (x > c.x) {
            angle = 360f - angle;
        }

        angle += 180f;

        if (angle > 360f) {
            angle -= 360f;
        }

        return angle;
    }

    public float getAngleForValue(final float value) {
        // mMaxValue 0 yields an infinite or NaN angle.
        return (value / mMaxValue) * 360f;
    }

    public float getValueForAngle(final float angle) {
        return (angle / 360f) * mMaxValue;
    }

    public float distanceToCenter(final float x, final float y) {
        PointF c = getCenter();

        float dist = 0f;

        float xDist = 0f;
        float yDist = 0f;

        if (x > c.x) {
            xDist = x - c.x;
        } else {
            xDist = c.x - x;
        }

        if (y > c.y) {
            yDist = y - c.y;
        } else {
            yDist = c.y - y;
        }

        // pythagoras
        dist = (float)Math.sqrt(Math.pow(xDist, 2) + Math.pow(yDist, 2));

        return dist;
    }

    private float calcAngle(final float percentage) {
        // 360 / 100 = 3.6 degrees per percent.
        return (360f / 100) * percentage;
    }

    public interface SelectionListener {
        /**
         * onValueSelected fires on a tap or on lift-off inside the ring. onSelectionUpdate fires
         * on each move inside the ring.
         */
        void onValueSelected(final float value, final float maxValue);
        void onSelectionUpdate(final float value, final float maxValue);
    }

    public static abstract class Utils {
        public static float convertDpToPixel(final Resources resources, final float dp) {
            DisplayMetrics metrics = resources.getDisplayMetrics();
            // Scales by densityDpi / 160. For example, 24 dp at 480 dpi is 72 px.
            float px = dp * (metrics.densityDpi / 160f);
            return px;
        }
    }
}
