/*
 * Handles clicks on an audio block's controls and picks the action from the kind fixed at
 * construction. Kinds 0 and 1 each call a method on the MusicConnection's MediaController. Kind 2
 * toggles play and pause, or builds a MediaItem from this block and hands it to the controller.
 * Any other kind cycles the playback speed. Every action except starting a new track runs only
 * while the view reports it is the current track.
 */
package app.blocks.view;

import android.view.View;

import androidx.media3.common.MediaItem;
import androidx.media3.session.MediaController;

import ru.galnelio.osnova.db.Embeds;
import ru.galnelio.osnova.leonardo.LeonardoOsnova;
import ru.galnelio.osnova.modules.music.MusicConnection;
import ru.galnelio.osnova.view.widget.blocks.AudioBlockView;

public final class AudioBlockClickListener implements View.OnClickListener {
   /**
    * Selects the branch in onClick: 0, 1 and 2 each have their own case, and every other value
    * falls to the speed branch.
    */
   public final int kind;
   public final AudioBlockView view;

   public AudioBlockClickListener(AudioBlockView audioBlockView, int kind) {
      this.kind = kind;
      this.view = audioBlockView;
   }

   @Override
   public final void onClick(View clicked) {
      AudioBlockView view;
      switch (this.kind) {
         case 0:
            view = this.view;
            // Clicks on a block that is not the current track do nothing here, and a null
            // controller is skipped.
            if (view.isCurrentTrack) {
               MediaController controller = view.getMusicConnection().controller;
               if (controller != null) {
                  controller.B0();
               }
            }
            break;
         case 1:
            view = this.view;
            if (view.isCurrentTrack) {
               MediaController controller = view.getMusicConnection().controller;
               if (controller != null) {
                  controller.A0();
               }
            }
            break;
         case 2:
            view = this.view;
            if (view.isCurrentTrack) {
               // For the current track the MusicConnection itself toggles playback, so the block
               // data is not read at all.
               view.getMusicConnection().togglePlayPause();
            } else {
               AudioBlockView.Data blockData = view.getBlockData();
               Embeds.DBBlockAudio block = blockData.block;
               Embeds.DBThumb image;
               String uuid;
               // uuid stays null when the block or its image is missing, and previewUrl then
               // receives null.
               if (block != null && (image = block.getImage()) != null) {
                  uuid = image.getUuid();
               } else {
                  uuid = null;
               }

               String previewUrl = LeonardoOsnova.previewUrl(700, uuid);
               String imageUrl;
               // A null or empty preview URL is replaced by a fixed placeholder URL, so
               // createMediaItem always gets a non-null image string.
               if (previewUrl != null && previewUrl.length() != 0) {
                  imageUrl = previewUrl.toString();
               } else {
                  imageUrl = "https://null";
               }

               MusicConnection musicConnection = view.getMusicConnection();
               String hash = blockData.hash;
               // Without a hash nothing is reset, built or sent, so the click has no effect.
               if (hash != null) {
                  int entryId = blockData.entryId;
                  String title = block != null ? block.getTitle() : null;
                  String author = blockData.author;
                  int authorId = blockData.authorId;
                  // String.valueOf on a null reference yields the text "null", so a missing block
                  // or mp3 URL reaches createMediaItem as that literal string, not as null.
                  String mp3Url = String.valueOf(block != null ? block.getMp3url() : null);
                  // The connection is reset before the new item is created and handed to the
                  // controller.
                  musicConnection.reset();
                  MediaItem item = musicConnection.mediaItemProvider.createMediaItem(entryId, authorId, hash, title, author, mp3Url, imageUrl);
                  MediaController controller = musicConnection.controller;
                  if (controller != null) {
                     controller.z(item);
                  }
               }
            }
            break;
         default:
            view = this.view;
            if (view.isCurrentTrack) {
               // The flag is set before the speed is read and even when the controller is null.
               view.pendingSpeedTransition = true;
               // The speed cycles 1.0 to 1.25 to 1.5 and back to 1.0; any other current value,
               // such as 2.0, also resets to 1.0.
               float currentSpeed = ((Number) view.getMusicConnection().speed.getValue()).floatValue();
               float nextSpeed = 1.0F;
               if (currentSpeed == 1.0F) {
                  nextSpeed = 1.25F;
               } else if (currentSpeed == 1.25F) {
                  nextSpeed = 1.5F;
               }

               MediaController controller = view.getMusicConnection().controller;
               if (controller != null) {
                  controller.setPlaybackSpeed(nextSpeed);
               }
            }
      }

   }
}
