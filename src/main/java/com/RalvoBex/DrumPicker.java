package com.RalvoBex;

import java.util.ArrayList;
import java.util.HashMap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

// ドラム式の選択部品。列ごとに文字列の並びを持ち、中央の行が選択値
public class DrumPicker extends View {
	private static final String TAG = "DrumPicker";
	private static final int VISIBLE_ROWS = 3;

	/**
	 * Fires once per touch gesture, when the finger is lifted, with the row the column will settle
	 * on. setPosition does not fire it.
	 */
	public interface OnPositionChangedListener {
		public void onPositionChanged(int column, int row);
	}

	// One drum column. y is the scroll position in px; row r is centred when y == r * mRowHeight.
	private static class Column {
		String[] labels;
		int width;
		int row;
		float y;
		boolean moving = false;
		float fromY;
		float toY;
		long startTime;
		long duration;
	}

	private final ArrayList<Column> mColumns = new ArrayList<Column>();
	// setPosition calls for columns that do not exist yet; addRow applies them.
	private final HashMap<Integer, Integer> mPending = new HashMap<Integer, Integer>();
	private OnPositionChangedListener mListener = null;
	private final IDrumPickerScroller mScroller;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRowHeight;
	private final float mTextSize;
	private final int mTouchSlop;

	private VelocityTracker mVelocityTracker = null;
	private int mTouchColumn = -1;
	private float mDownY;
	private float mLastY;
	private boolean mDragged;

	public DrumPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		float scale = Util.getDisplayScale(context);
		mRowHeight = 50 * scale;
		mTextSize = 26 * scale;
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// OverScroller exists from Android 2.3 (API 9).
		if (Build.VERSION.SDK_INT >= 9) {
			mScroller = new DrumPickerScroller2_3(context);
		} else {
			mScroller = new DrumPickerScroller(context);
		}
	}

	public DrumPicker(Context context) {
		this(context, null);
	}

	/**
	 * Adds one column with the given labels, width in px. A position set earlier for this column
	 * is applied now.
	 */
	public void addRow(String[] labels, int width) {
		Log.d(TAG, "addRow start");
		Column column = new Column();
		column.labels = labels;
		column.width = width;
		mColumns.add(column);
		Integer row = mPending.remove(mColumns.size() - 1);
		setPosition(mColumns.size() - 1, row == null ? 0 : row);
		requestLayout();
	}

	public void setPosition(int column, int row) {
		Log.d(TAG, "setPosition start");
		if (column >= mColumns.size()) {
			mPending.put(column, row);
			return;
		}
		Column c = mColumns.get(column);
		c.row = Math.max(0, Math.min(row, c.labels.length - 1));
		c.y = c.row * mRowHeight;
		c.moving = false;
		invalidate();
	}

	public void setOnPostionChangedListener(OnPositionChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getPaddingLeft() + getPaddingRight();
		for (Column c : mColumns) {
			width += c.width;
		}
		int height = (int) (VISIBLE_ROWS * mRowHeight) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	// Left edge of column 0: the columns are centred in the view.
	private float left() {
		int width = 0;
		for (Column c : mColumns) {
			width += c.width;
		}
		return (getWidth() - width) / 2f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centre = getHeight() / 2f;
		float x = left();
		for (Column c : mColumns) {
			canvas.save();
			canvas.clipRect(x, 0, x + c.width, getHeight());
			// 背景と選択帯
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(0xFFF4F4F4);
			canvas.drawRect(x, 0, x + c.width, getHeight(), mPaint);
			mPaint.setColor(0xFFBBDDFF);
			canvas.drawRect(x, centre - mRowHeight / 2, x + c.width, centre + mRowHeight / 2, mPaint);
			mPaint.setColor(0xFF808080);
			canvas.drawLine(x, 0, x, getHeight(), mPaint);
			mPaint.setTextAlign(Paint.Align.CENTER);
			for (int i = 0; i < c.labels.length; i++) {
				float rowCentre = centre + i * mRowHeight - c.y;
				if (rowCentre < -mRowHeight || rowCentre > getHeight() + mRowHeight) {
					continue;
				}
				mPaint.setTextSize(mTextSize);
				// Shrink a label that is wider than its column.
				float textWidth = mPaint.measureText(c.labels[i]);
				if (textWidth > c.width * 0.9f) {
					mPaint.setTextSize(mTextSize * c.width * 0.9f / textWidth);
				}
				mPaint.setColor(i == c.row ? 0xFF000000 : 0xFF707070);
				canvas.drawText(c.labels[i], x + c.width / 2f,
						rowCentre - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
			}
			canvas.restore();
			x += c.width;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mTouchColumn = -1;
			float x = left();
			for (int i = 0; i < mColumns.size(); i++) {
				if (event.getX() >= x && event.getX() < x + mColumns.get(i).width) {
					mTouchColumn = i;
				}
				x += mColumns.get(i).width;
			}
			if (mTouchColumn < 0) {
				return false;
			}
			mColumns.get(mTouchColumn).moving = false;
			mDownY = y;
			mLastY = y;
			mDragged = false;
			mVelocityTracker = VelocityTracker.obtain();
			mVelocityTracker.addMovement(event);
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mTouchColumn < 0) {
				return false;
			}
			mVelocityTracker.addMovement(event);
			if (Math.abs(y - mDownY) > mTouchSlop) {
				mDragged = true;
			}
			if (mDragged) {
				Column c = mColumns.get(mTouchColumn);
				c.y = Math.max(0, Math.min(c.y - (y - mLastY), (c.labels.length - 1) * mRowHeight));
				invalidate();
			}
			mLastY = y;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mTouchColumn < 0) {
				return false;
			}
			mVelocityTracker.addMovement(event);
			mVelocityTracker.computeCurrentVelocity(1000);
			float velocity = mVelocityTracker.getYVelocity();
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			Column c = mColumns.get(mTouchColumn);
			int row;
			if (mDragged) {
				row = flingRow(c, velocity);
			} else {
				// A tap selects the row drawn under the finger.
				row = Math.round((c.y + y - getHeight() / 2f) / mRowHeight);
			}
			settle(c, Math.max(0, Math.min(row, c.labels.length - 1)));
			int column = mTouchColumn;
			mTouchColumn = -1;
			if (mListener != null) {
				mListener.onPositionChanged(column, c.row);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	// Lets the scroller run the fling and returns the row nearest to where it would stop.
	private int flingRow(Column c, float velocity) {
		int maxY = (int) ((c.labels.length - 1) * mRowHeight);
		// Dragging down (positive velocity) brings earlier rows to the centre, so y decreases.
		if (mScroller instanceof DrumPickerScroller2_3) {
			((DrumPickerScroller2_3) mScroller).fling(0, (int) c.y, 0, (int) -velocity, 0, 0, 0, maxY);
		} else {
			((DrumPickerScroller) mScroller).fling(0, (int) c.y, 0, (int) -velocity, 0, 0, 0, maxY);
		}
		return Math.round(mScroller.getFinalY() / mRowHeight);
	}

	// Selects the row at once and lets the drum glide there.
	private void settle(Column c, int row) {
		c.row = row;
		c.fromY = c.y;
		c.toY = row * mRowHeight;
		c.startTime = SystemClock.uptimeMillis();
		c.duration = 150 + (long) Math.min(650, Math.abs(c.toY - c.fromY) / mRowHeight * 40);
		c.moving = true;
		removeCallbacks(mAnimation);
		post(mAnimation);
	}

	private final Runnable mAnimation = new Runnable() {
		public void run() {
			boolean more = false;
			long now = SystemClock.uptimeMillis();
			for (Column c : mColumns) {
				if (!c.moving) {
					continue;
				}
				float t = Math.min(1f, (now - c.startTime) / (float) c.duration);
				// Slows down towards the end, like a drum coming to rest.
				c.y = c.fromY + (c.toY - c.fromY) * (1 - (1 - t) * (1 - t));
				if (t >= 1f) {
					c.moving = false;
				} else {
					more = true;
				}
			}
			invalidate();
			if (more) {
				postDelayed(this, 16);
			}
		}
	};
}
