/*
 * Picasso transformation that crops a bitmap to its centered square and draws it as a circle,
 * optionally inside a colored ring. transform returns a new bitmap and recycles the source, and
 * key encodes both border settings so differently bordered results are cached apart.
 */
package ru.galnelio.osnova.util.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Круглые аватарки
 */
public final class CircleTransformation implements Transformation {
  private int borderColor;
  private int borderWidth;

  public CircleTransformation(final int borderColor, final int borderWidth) {
    this.borderColor = borderColor;
    this.borderWidth = borderWidth;
  }

  /**
   * Color 0 is fully transparent and width 0 leaves no ring, so the result is a plain circle.
   */
  public CircleTransformation() {
    this.borderColor = 0;
    this.borderWidth = 0;
  }

  @Override
  public Bitmap transform(final Bitmap source) {
    if (source == null) {
      return null;
    }

    final int size = Math.min(source.getWidth(), source.getHeight());

    // Offsets of the centered square; e.g. a 300x200 source gives size 200, x 50 and y 0.
    final int x = (source.getWidth() - size) / 2;
    final int y = (source.getHeight() - size) / 2;

    final Bitmap squaredBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    if (squaredBitmap != null) {

      final BitmapShader shader;

      final Canvas canvas = new Canvas(squaredBitmap);
      shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

      // The shader samples from the source's origin, so translating by -x, -y brings the centered
      // square into the new bitmap.
      if (x != 0 || y != 0) {
        final Matrix matrix = new Matrix();
        matrix.setTranslate(-x, -y);
        shader.setLocalMatrix(matrix);
      }
      final float r = size / 2f;
      final Paint border = new Paint();
      border.setColor(borderColor);
      border.setAntiAlias(true);
      // The full circle in the border color goes down first, and the image circle drawn
      // borderWidth smaller on top leaves a ring of that width.
      canvas.drawCircle(r, r, r, border);

      final Paint paint = new Paint();
      paint.setShader(shader);
      paint.setAntiAlias(true);
      canvas.drawCircle(r, r, r - borderWidth, paint);
      source.recycle();
      return squaredBitmap;
    }
    return source;
  }

  @Override
  public String key() {
    return "CircleTransformation(borderColor=" + borderColor + ", borderWidth=" + borderWidth + ")";
  }
}
