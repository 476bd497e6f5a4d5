/*
 * Static wrappers over Android platform APIs for an audio track builder's context, text segment
 * finders, job scheduler namespacing and broadcasts. Each method with a body passes its arguments
 * to one framework call and returns that call's result, if it has one.
 */
package audio.dispatch;

import android.app.BroadcastOptions;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.Bundle;
import android.text.GraphemeClusterSegmentFinder;
import android.text.SegmentFinder;
import android.text.TextPaint;

public final class AndroidApiHelper {

    public static void setBuilderContext(AudioTrack.Builder builder, Context context) {
        builder.setContext(context);
    }

    /**
     * Throws ClassCastException when segmentFinder is not a SegmentFinder.
     */
    public static SegmentFinder asSegmentFinder(Object segmentFinder) {
        return (SegmentFinder) segmentFinder;
    }

    public static GraphemeClusterSegmentFinder createGraphemeFinder(CharSequence charSequence, TextPaint textPaint) {
        // Segments charSequence into grapheme clusters, using the text settings of textPaint.
        return new GraphemeClusterSegmentFinder(charSequence, textPaint);
    }

    public static JobScheduler forWorkNamespace(JobScheduler jobScheduler) {
        // Returns a JobScheduler scoped to the fixed namespace string, so jobs seen through it are
        // kept apart from the default namespace.
        return jobScheduler.forNamespace("androidx.work.systemjobscheduler");
    }

    public static BroadcastOptions withShareIdentity(BroadcastOptions broadcastOptions) {
        // Returns the same options object with identity sharing turned on.
        return broadcastOptions.setShareIdentityEnabled(true);
    }

    public static void sendBroadcastWithOptions(Context context, Intent intent, Bundle bundle) {
        // The null receiver permission sets no permission requirement, and bundle is passed as the
        // broadcast options.
        context.sendBroadcast(intent, null, bundle);
    }

    public static void noOp() {
    }
}
