/*
 * Function1 that casts its argument to SidecarDisplayFeature and returns SidecarAdapter.g's
 * result; any other argument type throws ClassCastException.
 */
package app.window.sidecar;

import androidx.window.layout.adapter.sidecar.SidecarAdapter;
import androidx.window.sidecar.SidecarDisplayFeature;

import kotlin.jvm.functions.Function1;

public final class SidecarFeatureMapperThree implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object feature) {
        return SidecarAdapter.g((SidecarDisplayFeature) feature);
    }
}
