/*
 * Stateless static wrappers, each making a single Android framework call. They cover
 * TrackChangeEvent.Builder setters, a blur RenderEffect, font and glyph helpers, a surface-control
 * transaction and unchecked casts to OutcomeReceiver and ViewTranslationCallback. The builder
 * setters change the builder passed in and return nothing, so callers keep and finish the same
 * builder. shapeSpaceGlyphs and getFirstFont chain: shaping a space with a Paint and then reading
 * glyph 0 gives the font that Paint resolves for a space.
 */
package app.media.misc;

import android.graphics.Paint;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.graphics.fonts.Font;
import android.graphics.text.PositionedGlyphs;
import android.graphics.text.TextRunShaper;
import android.media.metrics.TrackChangeEvent;
import android.os.OutcomeReceiver;
import android.view.AttachedSurfaceControl;
import android.view.SurfaceControl;
import android.view.translation.ViewTranslationCallback;

public final class PlatformHelpers {

    public static void applyChannelCount(TrackChangeEvent.Builder builder, int channelCount) {
        // Values are passed straight through with no range check; the same holds for every setter
        // here.
        builder.setChannelCount(channelCount);
    }

    public static void applyCodecName(TrackChangeEvent.Builder builder, String codecName) {
        builder.setCodecName(codecName);
    }

    public static void applyWidth(TrackChangeEvent.Builder builder, int width) {
        builder.setWidth(width);
    }

    public static void applyHeight(TrackChangeEvent.Builder builder, int height) {
        builder.setHeight(height);
    }

    /**
     * radiusX and radiusY are the horizontal and vertical blur radii. CLAMP repeats edge pixels past the
     * bounds.
     */
    public static RenderEffect createBlurEffect(float radiusX, float radiusY, RenderEffect renderEffect) {
        return RenderEffect.createBlurEffect(radiusX, radiusY, renderEffect, Shader.TileMode.CLAMP);
    }

    public static Font.Builder newFontBuilder(Font font) {
        // The new builder starts from the given font's settings, and the font passed in is left as
        // it is.
        return new Font.Builder(font);
    }

    public static Font getFirstFont(PositionedGlyphs positionedGlyphs) {
        // Reads only glyph 0, so the shaped run must hold at least one glyph.
        return positionedGlyphs.getFont(0);
    }

    public static PositionedGlyphs shapeSpaceGlyphs(Paint paint) {
        // Shapes the single character at index 0 as its own context, at origin (0, 0), left to
        // right.
        return TextRunShaper.shapeTextRun(" ", 0, 1, 0, 1, 0.0f, 0.0f, false, paint);
    }

    public static OutcomeReceiver asOutcomeReceiver(Object receiver) {
        // Unchecked cast: a receiver of another type throws ClassCastException.
        // asViewTranslationCallback below behaves the same way.
        return (OutcomeReceiver) receiver;
    }

    public static ViewTranslationCallback asViewTranslationCallback(Object callback) {
        return (ViewTranslationCallback) callback;
    }

    public static void applyTrackChangeReason(TrackChangeEvent.Builder builder, int reason) {
        builder.setTrackChangeReason(reason);
    }

    public static void applyContainerMimeType(TrackChangeEvent.Builder builder, String mimeType) {
        builder.setContainerMimeType(mimeType);
    }

    public static void applyTransactionOnDraw(AttachedSurfaceControl attachedSurfaceControl, SurfaceControl.Transaction transaction) {
        // The transaction is applied together with the next frame drawn for that surface, not
        // immediately.
        attachedSurfaceControl.applyTransactionOnDraw(transaction);
    }

    public static void applyBitrate(TrackChangeEvent.Builder builder, int bitrate) {
        builder.setBitrate(bitrate);
    }

    public static void applySampleMimeType(TrackChangeEvent.Builder builder, String mimeType) {
        builder.setSampleMimeType(mimeType);
    }
}
