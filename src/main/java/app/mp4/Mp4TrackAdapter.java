/*
 * Serves a FragmentedMp4Extractor in two roles: as an identity Guava Function over Track and as a
 * ReorderingBufferQueue output consumer.
 */
package app.mp4;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.ReorderingBufferQueue;
import androidx.media3.extractor.CeaUtil;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.mp4.Track;

import com.google.common.base.Function;

public final class Mp4TrackAdapter implements Function<Track, Track>, ReorderingBufferQueue.OutputConsumer {
    public final FragmentedMp4Extractor extractor;

    public Mp4TrackAdapter(FragmentedMp4Extractor extractor) {
        this.extractor = extractor;
    }

    @Override
    public Track apply(Track track) {
        return track;
    }

    @Override
    public void consume(long timeUs, ParsableByteArray byteArray) {
        // Each sample the queue releases is handed to CeaUtil.a with its timestamp in microseconds
        // and the extractor's J field, which is read at call time.
        CeaUtil.a(timeUs, byteArray, this.extractor.J);
    }
}
