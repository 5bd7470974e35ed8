/*
 * Draws a seven-column line chart: vertical grid lines and a baseline, seven labels under them,
 * six segments joining seven values with a translucent fill beneath, and a marker and bubble image
 * with the last value's text. setData stores the lists and requests a redraw. Each onDraw reruns
 * init from the current size, which reloads the bitmaps, resets the paints and clears the path,
 * then calls drawAxes, drawLabels and drawCurve. drawCurve needs the scale that drawAxes sets, so
 * that order is required. Lists whose size is not exactly 7 are skipped.
 */
package com.fenvatia.waikuai.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.fenvatia.waikuai.R;

import java.util.ArrayList;

public class CurveView extends View {
    private Bitmap pointBitmap,arrowBitmap;
    private int pointHeight,pointWidth;
    private Context context;
    private Paint labelPaint;
    Paint axisPaint;
    Paint fillPaint;
    Paint linePaint;
    private float viewHeight, viewWidth;
    private ArrayList<String> labels;
    private ArrayList<Double> values;
    private float scale,columnWidth;
    private Path curvePath;

    /**
     * Space below the baseline, where drawLabels places the labels.
     */
    private float bottomPadding =42f;
    private float leftPadding =20f;

    private int valueTextSize = 26;
    private int labelTextSize = 30;
    float labelOffset = 8;
    /**
     * A value equal to maxValue reaches topY, and 0 sits on the baseline.
     */
    private double maxValue = 100;
    /**
     * init replaces this starting value on every draw.
     */
    private float topY = 45;

    public CurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CurveView(Context context) {
        super(context);
    }

    /**
     * 设置7个横轴标签和7个数值
     */
    public void setData(ArrayList<String> labels, ArrayList<Double> values) {
        // The lists are kept by reference, so later changes to them appear at the next redraw.
        this.labels = labels;
        this.values = values;
        invalidate();
    }

    //从资源加载图片
    private Bitmap loadBitmap(int source) {
        return BitmapFactory.decodeResource(getContext().getResources(), source);
    }
    private void init() {
        viewHeight = getHeight();
        viewWidth = getWidth();
        int padding = 10;
        //把drawable的图片转化为bitmap
        pointBitmap = loadBitmap( R.mipmap.icon_dian);
        arrowBitmap = loadBitmap( R.mipmap.down_next);
        pointHeight  = pointBitmap.getHeight();
        pointWidth = pointBitmap.getWidth();
        // pointHeight equals the bitmap height, so this reserves twice the marker height plus 10
        // px above the chart; a 20 px marker gives a topY of 50.
        topY = pointBitmap.getHeight() + pointHeight + padding ;
        // With a width of 700, columns are 100 px wide and the seven grid lines fall at x = 20,
        // 120 and so on up to 620.
        columnWidth = viewWidth / 7;
        if (axisPaint == null) {
            axisPaint = new Paint();
        }
        labelPaint = new Paint();
        labelPaint.setTextSize(valueTextSize);
        setupPaint(axisPaint, Paint.Style.FILL, 1f, Color.parseColor("#eaeaea"), labelTextSize);
        if (fillPaint == null) {
            fillPaint = new Paint();
        }
        setupPaint(fillPaint, Paint.Style.FILL, 2f, Color.parseColor("#ea5404"), labelTextSize);
        if (linePaint == null) {
            linePaint = new Paint();
        }
        setupPaint(linePaint, Paint.Style.FILL, 2f, Color.parseColor("#ea5404"), labelTextSize);
        if (curvePath == null) {
            curvePath = new Path();
        }
        curvePath.reset();
    }
    private void drawCurve(Canvas canvas) {
        if (values == null || values.size() != 7) {
            return;
        }
        float startX, startY,stopX,stopY;
        // The alpha is set here because setColor in init also resets the alpha to that of the
        // colour; 20 out of 255 gives the faint fill.
        fillPaint.setAlpha(20);
        for (int i = 0; i < 6; i++) {
            startX = columnWidth * i + leftPadding;
            // y = height − value/maxValue·scale − bottomPadding. With height 400 and topY 50,
            // scale is 308, and a value of 50 lands at y = 400 − 154 − 42 = 204.
            startY = (float) (viewHeight - (values.get(i) / maxValue) * scale - bottomPadding);

            stopX = columnWidth * (i + 1) + leftPadding;
            stopY = (float) (viewHeight - (values.get(i + 1) / maxValue) * scale - bottomPadding);

            canvas.drawLine(startX, startY, stopX, stopY, linePaint);
            // Each segment adds a closed trapezoid down to the baseline, and the whole path is
            // filled once after the last segment; init starts the path afresh for each drawing.
            curvePath.moveTo(columnWidth * i + leftPadding, viewHeight - bottomPadding);
            curvePath.lineTo(columnWidth * i + leftPadding, startY);
            curvePath.lineTo(columnWidth * (i + 1) + leftPadding, stopY);
            curvePath.lineTo(columnWidth * (i + 1) + leftPadding, viewHeight - bottomPadding);
            // i == 5 is the last of the six segments, so the fill and the end marker are drawn
            // once.
            if(i == 5){
                fillPaint.setAntiAlias(true);
                canvas.drawPath(curvePath, fillPaint);
                //绘制最后一个点
                float x = stopX;
                float y = stopY;
                labelPaint.setColor(Color.WHITE);
                canvas.drawBitmap(pointBitmap, x-pointWidth/2, y-pointHeight/2, linePaint);
                // The value text is measured so the bubble can be 10 px wider than it.
                int textLength = (int) labelPaint.measureText(String.valueOf(values.get(6)));
                int arrowHeight = arrowBitmap.getHeight();
                // The bubble's bottom edge sits at the marker's top edge, y − pointHeight/2, and
                // its height is arrowHeight.
                drawBitmapRect(canvas, arrowBitmap, (int) x, (int) y- arrowHeight-pointHeight/2, textLength+10, arrowHeight);
                canvas.drawText(String.valueOf(values.get(6)), x-textLength/2, y-arrowBitmap.getHeight()/2-arrowHeight/4+5, labelPaint);
            }
        }
    }

    private void drawLabels(Canvas canvas) {
        if (labels == null || labels.size() != 7) {
            return;
        }
        axisPaint.setTextSize(labelTextSize);
        for (int i = 0; i < 7; i++) {
            // Each label starts labelOffset px left of its grid line, with its baseline 8 px above
            // the bottom edge.
            float startX = columnWidth * i + leftPadding - labelOffset;
            float startY = viewHeight - 8;
            canvas.drawText(labels.get(i), startX, startY, axisPaint);
        }
    }
    private void drawAxes(Canvas canvas) {
        columnWidth = viewWidth / 7;

        float startX, startY, stopX, stopY;

        startX = leftPadding;
        startY = viewHeight - bottomPadding;
        // The baseline stops leftPadding short of the right edge.
        stopX = viewWidth - leftPadding;
        stopY = viewHeight - bottomPadding;
        canvas.drawLine(startX, startY, stopX, stopY, axisPaint);

        for (int i = 0; i < 7; i++) {
            startX = columnWidth * i + leftPadding;
            startY = topY;
            stopX = columnWidth * i + leftPadding;
            stopY = viewHeight - bottomPadding;
            canvas.drawLine(startX, startY, stopX, stopY, axisPaint);
            // scale is the pixel span from the baseline up to topY that a value of maxValue
            // covers; drawCurve reads it.
            scale = (viewHeight - bottomPadding) - topY;
        }


    }

    /**
     *  设置画笔
     * @param paint  画笔
     * @param style  画笔类型
     * @param width  宽度
     * @param color  颜色
     * @param textSize textSize的大小
     */

    public Paint setupPaint(Paint paint, Paint.Style style, float width, int color, float textSize){
        paint.setStyle(style);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        paint.setDither(true);
        // A textSize of 0 leaves the paint's current text size unchanged. The same paint is
        // returned so calls can be chained.
        if(textSize!=0) paint.setTextSize(textSize);
        return  paint;
    }

    /**
     * @param canvas
     * @param bitmap 要绘制的图片
     * @param x     矩形中心点x坐标
     * @param y     矩形上边y坐标
     * @param width  矩形宽度
     * @param height 矩形高度
     * 说明：图片水平居中绘制在以x为中心的矩形内

     */
    public void drawBitmapRect(Canvas canvas, Bitmap bitmap, int x, int y, int width, int height) {
        Rect rect = new Rect();
        rect.left = x-width/2;
        rect.top = y;
        rect.right = x + width / 2;
        rect.bottom = y + height;
        // With a null source rect, the whole bitmap is stretched to fill rect. For example, x 620
        // and width 60 give a span from 590 to 650.
        canvas.drawBitmap(bitmap, null, rect, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        init();
        drawAxes(canvas);
        drawLabels(canvas);
        drawCurve(canvas);
    }
}
