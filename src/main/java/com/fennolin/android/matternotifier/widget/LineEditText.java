/*
 * Draws a ruled line under each line of text in an edit field. onDraw asks for each line's bounds
 * and baseline and draws a black stroke one pixel below the baseline across the line's width. It
 * then lets EditText draw the text on top.
 */
package com.fennolin.android.matternotifier.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

public class LineEditText extends EditText {

	private Rect mRect;
	private Paint mPaint;

	public LineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Created once here and reused on every draw rather than allocated in onDraw.
		mRect = new Rect();
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.BLACK);
	}

	@Override
	public void onDraw(Canvas canvas) {
		int count = getLineCount();
		int baseLine = 0;
		for (int i = 0; i < count; i++) {
			baseLine = getLineBounds(i, mRect);
			canvas.drawLine(mRect.left, baseLine + 1, mRect.right,
					baseLine + 1, mPaint);
		}

		super.onDraw(canvas);
	}

}
