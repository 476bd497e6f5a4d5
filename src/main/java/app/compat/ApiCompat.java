/*
 * Static wrappers that each forward to a single platform call: blur render effects, rounded
 * corners read from window insets, builders for ContentInfo and ViewTranslationRequest, and two
 * setters. No state is held and no arguments are checked, so callers pass objects straight
 * through.
 */
package app.compat;

import android.content.ClipData;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;
import android.view.autofill.AutofillId;
import android.view.translation.ViewTranslationRequest;

import androidx.appcompat.widget.AppCompatImageView;

public final class ApiCompat {

	/**
	 * Both axes use radius 20 with CLAMP edges, which extend the edge pixels outward;
	 * largeBlurEffect differs only in its radius of 60.
	 */
	public static RenderEffect smallBlurEffect() {
		return RenderEffect.createBlurEffect(20, 20, Shader.TileMode.CLAMP);
	}

	/**
	 * The platform returns null for a corner the display does not round, so callers must allow for
	 * a null result.
	 */
	public static RoundedCorner getTopRightCorner(WindowInsets windowInsets) {
		return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
	}

	public static RenderEffect largeBlurEffect() {
		return RenderEffect.createBlurEffect(60, 60, Shader.TileMode.CLAMP);
	}

	public static ContentInfo.Builder newContentInfoBuilder(ClipData clip, int source) {
		return new ContentInfo.Builder(clip, source);
	}

	public static RoundedCorner getTopLeftCorner(WindowInsets windowInsets) {
		return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
	}

	public static ViewTranslationRequest.Builder newViewTranslationRequestBuilder(
			AutofillId autofillId, long sourceFlag) {
		return new ViewTranslationRequest.Builder(autofillId, sourceFlag);
	}

	public static void noOp() {
		// no-op
	}

	public static void setContentExtras(ContentInfo.Builder builder, Bundle extras) {
		builder.setExtras(extras);
	}

	/**
	 * Passing null removes any effect set earlier, such as one from the blur methods above.
	 */
	public static void clearRenderEffect(AppCompatImageView imageView) {
		imageView.setRenderEffect(null);
	}

}
