/*
 * Font-size picker drawn by hand: four labelled ticks spaced evenly on a horizontal line, with a
 * dot on the chosen tick. The starting choice comes from FontConfig.fontSizeLevel. Lifting a
 * finger picks the tick nearest its x, and only if that changes the choice does the view redraw
 * and tell the listener. This view never writes the level back to FontConfig.
 */
package com.app.wantoutiao.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.app.wantoutiao.R;
import com.app.wantoutiao.api.FontConfig;

/**
 * 字号选择条：一条横线上几个档位，点哪个选哪个
 */
public class SlideSelectView extends View {
    private static final String[] LABELS = {"小", "标准", "大", "特大"};
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index into LABELS of the selected tick, 0 to 3.
     */
    private int position;
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void onSelect(int position);
    }

    public SlideSelectView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(getResources().getColor(R.color.views_line));
        linePaint.setStrokeWidth(2 * density);
        dotPaint.setColor(getResources().getColor(R.color.app_theme));
        textPaint.setColor(getResources().getColor(R.color.text_main));
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Expects fontSizeLevel in 0..3, since slotX maps the index straight to a tick position.
        position = FontConfig.fontSizeLevel;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Prefers a 60 dp height, which resolveSize cuts to the parent's limit or replaces with an
        // exact size.
        int height = (int) (60 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float slotX(int index) {
        // Leaves a margin of half a slot at each side. Example for width 800: padding 100, step
        // (800 - 200) / 3 = 200, so ticks sit at 100, 300, 500 and 700.
        float padding = getWidth() / (LABELS.length * 2f);
        return padding + index * (getWidth() - 2 * padding) / (LABELS.length - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Labels sit on a baseline at one third of the height; the line and ticks sit at two
        // thirds.
        float lineY = getHeight() * 2 / 3f;
        float density = getResources().getDisplayMetrics().density;
        canvas.drawLine(slotX(0), lineY, slotX(LABELS.length - 1), lineY, linePaint);
        for (int i = 0; i < LABELS.length; i++) {
            float x = slotX(i);
            canvas.drawLine(x, lineY - 4 * density, x, lineY + 4 * density, linePaint);
            canvas.drawText(LABELS[i], x, getHeight() / 3f, textPaint);
        }
        canvas.drawCircle(slotX(position), lineY, 8 * density, dotPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift selects, so a drag ends on the tick nearest where the finger leaves.
        // Returning true for every event, ACTION_DOWN included, keeps the later events coming.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int nearest = 0;
            for (int i = 1; i < LABELS.length; i++) {
                // Strictly-less comparison keeps the lower index on a tie. Example with the ticks
                // above: x 420 is 80 from 500 and 120 from 300, so index 2 is chosen.
                if (Math.abs(event.getX() - slotX(i)) < Math.abs(event.getX() - slotX(nearest))) {
                    nearest = i;
                }
            }
            if (nearest != position) {
                position = nearest;
                invalidate();
                if (onSelectListener != null) {
                    onSelectListener.onSelect(position);
                }
            }
        }
        return true;
    }
}
