/*
 * Clips the image to a rounded rectangle, or to an oval when oval is set, then strokes the same
 * path as a border. The corner radius, border width, border color and oval flag come from XML
 * attributes, defaulting to 0, 0, black and false.
 */
package com.personalpic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valrorix.StyleableIds;

/**
 * 圆角（或圆形）带边框的图片
 */
public class RoundedImageView extends ImageView {
	private float cornerRadius;
	private float borderWidth;
	private boolean oval;
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.RoundedImageView, defStyle, 0);
		cornerRadius = a.getDimension(StyleableIds.RoundedImageView_corner_radius, 0);
		borderWidth = a.getDimension(StyleableIds.RoundedImageView_border_width, 0);
		int borderColor = a.getColor(StyleableIds.RoundedImageView_border_color, Color.BLACK);
		oval = a.getBoolean(StyleableIds.RoundedImageView_oval, false);
		a.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
		borderPaint.setColor(borderColor);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The rect is inset by half the border width because a stroke is centered on its path.
		// With a border of 4 and a width of 100, the path runs from 2 to 98 and the stroke fills 0
		// to 100.
		RectF rect = new RectF(borderWidth / 2, borderWidth / 2, getWidth() - borderWidth / 2,
				getHeight() - borderWidth / 2);
		Path path = new Path();
		if (oval) {
			path.addOval(rect, Path.Direction.CW);
		} else {
			path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
		}
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		// Restoring before the border is drawn keeps the stroke from being clipped by the same
		// path.
		canvas.restore();
		if (borderWidth > 0) {
			canvas.drawPath(path, borderPaint);
		}
	}
}
