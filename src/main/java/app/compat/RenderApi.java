/*
 * Static wrappers that create a named RenderNode, set its bounds, mark an accessibility node as a
 * text-entry key and build video PerformancePoint values.
 */
package app.compat;

import android.graphics.RenderNode;
import android.media.MediaCodecInfo;
import android.view.accessibility.AccessibilityNodeInfo;

public final class RenderApi {

	public static RenderNode newEdgeEffectRenderNode() {
		return new RenderNode("AndroidEdgeEffectOverscrollEffect");
	}

	/**
	 * The bounds always start at the origin, so 400 by 300 gives the rectangle (0, 0, 400, 300).
	 */
	public static void setNodePosition(RenderNode renderNode, int width, int height) {
		renderNode.setPosition(0, 0, width, height);
	}

	public static void noOp() {
		// no-op
	}

	public static void markTextEntryKey(AccessibilityNodeInfo nodeInfo) {
		nodeInfo.setTextEntryKey(true);
	}

	/**
	 * Gives the same result as newPerformancePoint(1280, 720, 60): 1280x720 frames at 60 per
	 * second.
	 */
	public static MediaCodecInfo.VideoCapabilities.PerformancePoint newPerformancePoint720p() {
		return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
	}

	public static MediaCodecInfo.VideoCapabilities.PerformancePoint newPerformancePoint(int width, int height, int fps) {
		return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, fps);
	}
}
