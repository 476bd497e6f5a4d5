/*
 * Implements VideoFrameMetadataListener with a callback that does nothing with its four arguments,
 * so registering it has no per-frame effect.
 */
package app.dispatch3;

import android.media.MediaFormat;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.video.VideoFrameMetadataListener;

public final class VideoFrameMetadataNoOpListener implements VideoFrameMetadataListener {
    @Override
    public final void onVideoFrameAboutToBeRendered(
            long presentationTimeUs, long releaseTimeNs, Format format, MediaFormat mediaFormat) {
    }
}
