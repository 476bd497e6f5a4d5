/*
 * Static helpers that set a trace tag on a JobInfo.Builder and turn off use-bounds-for-width on a
 * StaticLayout.Builder.
 */
package app.platform.compat;

import android.app.job.JobInfo;
import android.text.StaticLayout;

public final class CompatBuilders {
    public static void applyTraceTag(JobInfo.Builder builder, String traceTag) {
        builder.setTraceTag(traceTag);
    }

    public static void disableBoundsForWidth(StaticLayout.Builder builder) {
        builder.setUseBoundsForWidth(false);
    }
}
