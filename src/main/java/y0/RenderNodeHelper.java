/*
 * Static one-call wrappers around android.graphics.RenderNode setters. They let callers configure
 * position, pivot, rotation, scale, translation, alpha, elevation, shadow colors, outline,
 * clipping, overlap and the compositing layer through plain static calls. One extra wrapper sets
 * haptic muting on an AudioAttributes.Builder. Each method makes a single platform call and keeps
 * no state. createGraphicsLayer makes a new node that the other methods then configure.
 */
package y0;

import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RenderNode;
import android.media.AudioAttributes;

public final class RenderNodeHelper {
    /**
     * Same effect as setClipToBounds with false, offered as a fixed-argument variant.
     */
    public static void disableClipToBounds(RenderNode renderNode) {
        renderNode.setClipToBounds(false);
    }

    /**
     * Turns the compositing layer off. The paint is still passed along with the false flag.
     */
    public static void disableCompositingLayer(RenderNode renderNode, Paint paint) {
        renderNode.setUseCompositingLayer(false, paint);
    }

    /**
     * Declares that the node's content does not overlap, the fixed-false form of the overlap
     * setting.
     */
    public static void disableOverlappingRendering(RenderNode renderNode) {
        renderNode.setHasOverlappingRendering(false);
    }

    public static void enableCompositingLayer(RenderNode renderNode, Paint paint) {
        renderNode.setUseCompositingLayer(true, paint);
    }

    public static void enableOverlappingRendering(RenderNode renderNode) {
        renderNode.setHasOverlappingRendering(true);
    }

    /**
     * Clears any pivot set through setPivotX or setPivotY, so the node goes back to its default
     * pivot.
     */
    public static void resetPivot(RenderNode renderNode) {
        renderNode.resetPivot();
    }

    /**
     * Alpha runs from 0 for fully transparent to 1 for fully opaque.
     */
    public static void setAlpha(RenderNode renderNode, float alpha) {
        renderNode.setAlpha(alpha);
    }

    public static void setAmbientShadowColor(RenderNode renderNode, int color) {
        renderNode.setAmbientShadowColor(color);
    }

    public static void setCameraDistance(RenderNode renderNode, float distance) {
        renderNode.setCameraDistance(distance);
    }

    public static void setClipToBounds(RenderNode renderNode, boolean clip) {
        renderNode.setClipToBounds(clip);
    }

    public static void setClipToOutline(RenderNode renderNode, boolean clip) {
        renderNode.setClipToOutline(clip);
    }

    public static void setElevation(RenderNode renderNode, float elevation) {
        renderNode.setElevation(elevation);
    }

    /**
     * Sits among the render-node wrappers but configures audio attributes, setting whether the
     * haptic channels of the audio are muted.
     */
    public static void setHapticChannelsMuted(AudioAttributes.Builder builder, boolean muted) {
        builder.setHapticChannelsMuted(muted);
    }

    public static void setOutline(RenderNode renderNode, Outline outline) {
        renderNode.setOutline(outline);
    }

    public static void setPivotX(RenderNode renderNode, float pivotX) {
        renderNode.setPivotX(pivotX);
    }

    public static void setPivotY(RenderNode renderNode, float pivotY) {
        renderNode.setPivotY(pivotY);
    }

    /**
     * Bounds are left, top, right and bottom. For example, (10, 20, 110, 70) gives a node 100 wide
     * and 50 high whose top-left corner is at (10, 20).
     */
    public static void setPosition(RenderNode renderNode, int left, int top, int right, int bottom) {
        renderNode.setPosition(left, top, right, bottom);
    }

    public static void setRotationX(RenderNode renderNode, float rotation) {
        renderNode.setRotationX(rotation);
    }

    public static void setRotationY(RenderNode renderNode, float rotation) {
        renderNode.setRotationY(rotation);
    }

    public static void setRotationZ(RenderNode renderNode, float rotation) {
        renderNode.setRotationZ(rotation);
    }

    public static void setScaleX(RenderNode renderNode, float scale) {
        renderNode.setScaleX(scale);
    }

    public static void setSpotShadowColor(RenderNode renderNode, int color) {
        renderNode.setSpotShadowColor(color);
    }

    public static void setTranslationX(RenderNode renderNode, float translation) {
        renderNode.setTranslationX(translation);
    }

    public static void setTranslationY(RenderNode renderNode, float translation) {
        renderNode.setTranslationY(translation);
    }

    /**
     * Each call builds a fresh node. The string only names it for debugging.
     */
    public static RenderNode createGraphicsLayer() {
        return new RenderNode("graphicsLayer");
    }
}
