/*
 * Runnable posted for a VideoView, with kind selecting the work. Kind 0 calls the view's
 * onDelayedRun. Any other kind prepares the view's OsnovaMediaPlayer with the media item's url,
 * configures its player, attaches a DebugTextViewHelper to the binding's debug view, and connects
 * the binding's TextureView so the player gets a Surface. The player is read again from
 * osnovaMediaPlayer.player before each step, and each step is skipped when it is null.
 */
package videoplayer;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.util.DebugTextViewHelper;

import ru.galnelio.osnova.databinding.WidgetBlockVideoBinding;
import ru.galnelio.osnova.exoplayer.OsnovaMediaPlayer;
import ru.galnelio.osnova.view.widget.media.MediaItem;
import ru.galnelio.osnova.view.widget.media.VideoView;

public final class VideoPlayerAttachTask implements Runnable {
    public final int kind;
    public final VideoView videoView;

    public VideoPlayerAttachTask(VideoView videoView, int kind) {
        this.kind = kind;
        this.videoView = videoView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                int initMarker = VideoView.initMarker;
                this.videoView.onDelayedRun();
                return;
            }
            default:
                VideoView videoView = this.videoView;
                int initMarker = VideoView.initMarker;
                final OsnovaMediaPlayer osnovaMediaPlayer = videoView.getOsnovaMediaPlayer();
                final WidgetBlockVideoBinding binding = videoView.binding;
                MediaItem mediaItem = videoView.mediaItem;
                osnovaMediaPlayer.prepare(String.valueOf(mediaItem != null ? mediaItem.url : null));
                Player currentPlayer = osnovaMediaPlayer.player;
                if (currentPlayer != null) {
                    currentPlayer.setRepeatMode(videoView.isLooping() ? 1 : 0);
                }
                Player currentPlayer2 = osnovaMediaPlayer.player;
                if (currentPlayer2 != null) {
                    currentPlayer2.x(true);
                }
                Player currentPlayer3 = osnovaMediaPlayer.player;
                if (currentPlayer3 != null) {
                    currentPlayer3.H(videoView.playerListener);
                }
                ExoPlayer it = osnovaMediaPlayer.player;
                if (it != null) {
                    DebugTextViewHelper debugTextViewHelper = new DebugTextViewHelper(it, binding.debug);
                    videoView.debugHelper = debugTextViewHelper;
                    // Starts the helper once: registers its listener and posts the first update
                    if (!debugTextViewHelper.d) {
                        debugTextViewHelper.d = true;
                        debugTextViewHelper.a_3.H(debugTextViewHelper.c_2);
                        debugTextViewHelper.b();
                    }
                }
                OsnovaMediaPlayer osnovaMediaPlayer2 = videoView.getOsnovaMediaPlayer();
                TextureView textureView = binding.texture;
                // textureAttached is set before the listener is registered. OsnovaMediaPlayer
                // itself serves as the SurfaceTextureListener, so later texture events go to it.
                osnovaMediaPlayer2.textureAttached = true;
                textureView.setSurfaceTextureListener(osnovaMediaPlayer2);
                // A texture that is already available brings no new callback once the listener is
                // set. This branch therefore creates the Surface and calls
                // onSurfaceTextureAvailable directly with the view's current width and height.
                if (textureView.isAvailable()) {
                    osnovaMediaPlayer2.surface = new Surface(textureView.getSurfaceTexture());
                    SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
                    if (surfaceTexture != null) {
                        osnovaMediaPlayer2.onSurfaceTextureAvailable(surfaceTexture, textureView.getWidth(), textureView.getHeight());
                    }
                }
                Player exoPlayer = osnovaMediaPlayer2.player;
                if (exoPlayer != null) {
                    // The player is given osnovaMediaPlayer2.surface. That is the Surface just
                    // created when the texture was available; otherwise it is whatever the field
                    // already held.
                    exoPlayer.g(osnovaMediaPlayer2.surface);
                    return;
                }
                return;
        }
    }
}
