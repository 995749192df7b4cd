// Stand-in for the TriangleLabelView library: a corner triangle in one colour with its text on it.
package jp.shts.android.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class TriangleLabelView extends View {

    private final Paint trianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private String primaryText = "";

    /**
     * Reads none of the label's XML attributes, unlike the library, so text and colour come only
     * from the setters and the triangle is always drawn in the top-left corner.
     */
    public TriangleLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trianglePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setPrimaryText(String text) {
        primaryText = text;
        invalidate();
    }

    public void setTriangleBackgroundColor(int color) {
        trianglePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(width, 0);
        path.lineTo(0, height);
        path.close();
        canvas.drawPath(path, trianglePaint);
        textPaint.setTextSize(Math.min(width, height) / 5f);
        canvas.save();
        canvas.rotate(-45, width / 3f, height / 3f);
        canvas.drawText(primaryText, width / 3f, height / 3f, textPaint);
        canvas.restore();
    }
}
