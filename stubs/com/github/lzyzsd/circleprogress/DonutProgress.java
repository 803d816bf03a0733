/*
 * Stand-in for the circle-progress library's DonutProgress: a ring whose arc shows a percentage,
 * with a text in the middle. Sizes follow the view's width and height.
 */
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {

    private static final int FINISHED_COLOR = Color.rgb(66, 145, 241);
    private static final int TEXT_COLOR = Color.rgb(33, 33, 33);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private String text = "";
    private int progress;

    public DonutProgress(Context context) {
        super(context);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public String getText() {return text;}

    /** Takes a whole percentage as text and keeps it within 0..100. */
    public void setDonut_progress(String percent) {
        progress = Math.max(0, Math.min(100, Integer.parseInt(percent.trim())));
        invalidate();
    }

    public int getProgress() {return progress;}

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = (size - stroke) / 2;
        oval.set(cx - r, cy - r, cx + r, cy + r);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(oval, paint);
        // The finished arc starts at the top and runs clockwise.
        paint.setColor(FINISHED_COLOR);
        canvas.drawArc(oval, -90, progress * 3.6f, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(TEXT_COLOR);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 14);
        canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
