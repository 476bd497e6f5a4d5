// A stand-in for androidx.window.sidecar:sidecar (a device API that no registry here serves): the type
// the app names, with what androidx.window reads of it. No device here provides a sidecar.
package androidx.window.sidecar;

import android.graphics.Rect;

/** A fold (type 1) or hinge (type 2) of the display, at its bounds. */
public final class SidecarDisplayFeature {
    private Rect rect = new Rect();
    private int type;

    public Rect getRect() { return rect; }
    public void setRect(Rect rect) { this.rect = rect; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
