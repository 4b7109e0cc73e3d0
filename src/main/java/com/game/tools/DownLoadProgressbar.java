/*
 * Custom view that draws a dark gray track and, from the left, a green fill whose width is
 * currentValue divided by maxValue of the view width. Each setter calls invalidate, so the next
 * onDraw shows the new value.
 */
package com.game.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain bar: the part of its width that the current value makes of the max value is filled.
 */
public class DownLoadProgressbar extends View {
    private final Paint paint = new Paint();
    private int maxValue;
    private int currentValue;

    public DownLoadProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        // A max of zero or less draws only the track, which also avoids dividing by zero.
        if (maxValue > 0) {
            paint.setColor(Color.GREEN);
            // The value is clamped to the max, so the fill never passes the right edge, and the
            // float division keeps fractions: 3 of 8 on a 200-pixel view gives 200*3=600, and
            // 600/8f fills 75 pixels.
            canvas.drawRect(0, 0, getWidth() * Math.min(currentValue, maxValue) / (float) maxValue, getHeight(), paint);
        }
    }
}
