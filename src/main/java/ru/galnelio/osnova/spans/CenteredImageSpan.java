/*
 * Draws an image vertically centered on the midpoint between the font's ascent and descent, not on
 * the baseline. Both draw and getSize get the drawable through resolveDrawable, which keeps a weak
 * reference and asks ImageSpan.getDrawable again only when that reference is empty or cleared.
 */
package ru.galnelio.osnova.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

/**
 * Image span, vertically centered on the text's ascent/descent
 */
public class CenteredImageSpan extends ImageSpan {
  public CenteredImageSpan(final Drawable drawable) {
    super(drawable, ImageSpan.ALIGN_BASELINE);
  }

  private WeakReference<Drawable> drawableRef;

  private Drawable resolveDrawable() {
    Drawable drawable = drawableRef != null
            ? drawableRef.get()
            : null;

    if (drawable == null) {
      drawable = getDrawable();
      drawableRef = new WeakReference<>(drawable);
    }

    return drawable;
  }

  @Override
  public void draw(
    final Canvas canvas, final CharSequence text, final int start, final int end,
    final float x, final int top, final int y, final int bottom, final Paint paint
  ) {
    final Drawable drawable = resolveDrawable();

    canvas.save();
    final int drawableHeight = drawable.getIntrinsicHeight();
    final Paint.FontMetricsInt fm = paint.getFontMetricsInt();
    final int fmOffset = (fm.descent - fm.ascent) / 2;
    // The text's vertical middle lies at y + descent - fmOffset, and subtracting half the drawable
    // height centers the image on it; e.g. ascent -20, descent 6 and height 20 give fmOffset 13
    // and transY y - 17.
    final int transY = y + fm.descent - fmOffset - drawableHeight / 2;
    canvas.translate(x, transY);
    drawable.draw(canvas);
    canvas.restore();
  }

  @Override
  public int getSize(
    final Paint paint, final CharSequence text, final int start, final int end,
    final Paint.FontMetricsInt fm
  ) {
    final Rect rect = resolveDrawable().getBounds();
    // Copying the paint's own metrics keeps the line as tall as the text, so a taller image does
    // not push the line apart.
    if (fm != null) {
      final Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
      fm.ascent = fmPaint.ascent;
      fm.descent = fmPaint.descent;
      fm.top = fmPaint.top;
      fm.bottom = fmPaint.bottom;
    }
    // Width is the bounds' right edge, so the span reports zero width until the drawable's bounds
    // are set.
    return rect.right;
  }
}
