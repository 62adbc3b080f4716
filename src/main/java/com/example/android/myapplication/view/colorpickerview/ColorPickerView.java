/*
 * Turns a point on a colour wheel into a colour. Touches, the first layout and setSelectorPoint
 * after layout all go through select, which stores the point, computes the colour, redraws and
 * calls the listener. The wheel's shader depends on the view size, so it is rebuilt in
 * onSizeChanged. The first onLayout selects the stored point or the centre, so a listener gets one
 * report (white at the centre) before any touch; ColorPickerDialog discards that report.
 */
package com.example.android.myapplication.view.colorpickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour wheel: hue by the angle around the centre, saturation from white at the centre to full at
 * the rim. The colour is computed from the selected point, so a point beyond the rim takes the
 * rim's colour.
 */
public class ColorPickerView extends View {
    private ColorListener colorListener;
    private Point selectedPoint;
    /**
     * Before the first layout, select would work with zero width and height, so setSelectorPoint
     * only stores the point.
     */
    private boolean laidOut = false;
    private int color = Color.WHITE;
    private Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setStrokeWidth(4);
        selectorPaint.setColor(Color.BLACK);
    }

    public void setColorListener(ColorListener colorListener) {
        this.colorListener = colorListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Prefers 200dp and takes the smaller granted side, so the view is always square.
        int preferred = (int) (200 * getResources().getDisplayMetrics().density);
        int size = Math.min(resolveSize(preferred, widthMeasureSpec), resolveSize(preferred, heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Red at both ends closes the hue loop. The sweep starts at three o'clock and turns
        // clockwise on screen, matching atan2 with y growing downward.
        int[] hues = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
        Shader sweep = new SweepGradient(w / 2f, h / 2f, hues, null);
        // White fading to transparent toward the rim lowers saturation near the centre; the radius
        // is at least 1 so a zero size still gives a valid gradient.
        Shader white = new RadialGradient(w / 2f, h / 2f, Math.max(1, Math.min(w, h) / 2f), Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP);
        wheelPaint.setShader(new ComposeShader(sweep, white, PorterDuff.Mode.SRC_OVER));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs once, after the size is known.
        if (!laidOut) {
            laidOut = true;
            if (selectedPoint == null) {
                selectedPoint = new Point(getWidth() / 2, getHeight() / 2);
            }
            select(selectedPoint.x, selectedPoint.y);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, wheelPaint);
        if (selectedPoint != null) {
            canvas.drawCircle(selectedPoint.x, selectedPoint.y, 10, selectorPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            select((int) event.getX(), (int) event.getY());
        }
        // Only down and move select, but returning true keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    /**
     * Before the first layout the point is only kept; that layout then selects it.
     */
    public void setSelectorPoint(int x, int y) {
        selectedPoint = new Point(x, y);
        if (laidOut) {
            select(x, y);
        }
    }

    private void select(int x, int y) {
        selectedPoint = new Point(x, y);
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        float radius = Math.max(1, Math.min(getWidth(), getHeight()) / 2f);
        // atan2 gives -180..180 degrees, which is shifted to 0..360. E.g. a point below the centre
        // gives hue 90 and, at or beyond the rim, saturation 1; HSV(90, 1, 1) is 0xFF80FF00.
        float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        float saturation = (float) Math.min(1, Math.hypot(dx, dy) / radius);
        // Value is fixed at 1, so the wheel never yields dark colours.
        color = Color.HSVToColor(new float[]{hue, saturation, 1});
        invalidate();
        if (colorListener != null) {
            colorListener.onColorSelected(color);
        }
    }

    /**
     * The selected colour as six upper-case hex digits, without '#'.
     */
    public String getColorHtml() {
        // The mask drops alpha, e.g. 0xFF80FF00 gives "80FF00".
        return String.format("%06X", 0xFFFFFF & color);
    }

    public Point getSelectedPoint() {
        return selectedPoint;
    }
}
