/*
 * Compose content for a link block, run as a Function2 that takes the Composer and an int of
 * change flags. Kind 0 wraps a kind 1 instance in AppMaterialTheme. Kind 1 builds a LinkEmbedState
 * from the block's domain, description and thumbnail and passes it to LinkBlock with two
 * LinkBlockCallback instances. Each value that depends on inputs is rebuilt only when its change
 * check is true or the value read back from the composer equals Composer.Companion.b. Otherwise
 * the earlier value is reused.
 */
package app.blocks.view;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import ru.galnelio.core_common.compose.embed.LinkEmbedState;
import ru.galnelio.core_theme.ThemeKt;
import ru.galnelio.core_utils.file.FileSource;
import ru.galnelio.core_utils.file.FileSourceStable;
import ru.galnelio.core_utils.media.Leonardo;
import ru.galnelio.feature_post.ui.block.LinkBlockKt;
import ru.galnelio.feature_post.ui.model.LinkBlockUi;
import ru.galnelio.osnova.db.Embeds;
import ru.galnelio.osnova.view.widget.blocks.LinkBlockView;

public final class LinkBlockContent implements Function2 {
   public final int kind;
   public final LinkBlockView.Data data;
   public final LinkBlockView view;

   public LinkBlockContent(LinkBlockView.Data data, LinkBlockView view, int kind) {
      this.kind = kind;
      this.data = data;
      this.view = view;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      LinkBlockView view = this.view;
      LinkBlockView.Data data = this.data;
      switch (this.kind) {
         case 0: {
            Composer composer = (Composer) composerObject;
            int changed = (Integer) changedObject;
            int defaultValue = LinkBlockView.DEFAULT_VALUE;
            // The low bit of changed and whether its low two bits differ from 2 are passed to
            // composer.p; when it returns false only composer.F runs.
            if (composer.p(changed & 1, (changed & 3) != 2)) {
               OpaqueKey key = ComposerKt.a_3;
               // Nests a new kind 1 LinkBlockContent that shares the same data and view, so the
               // block body is composed inside the theme.
               ThemeKt.AppMaterialTheme(
                  null,
                  ComposableLambdaKt.b(-1537446300, new LinkBlockContent(data, view, 1), composer),
                  composer,
                  48,
                  1
               );
            } else {
               composer.F();
            }

            return Unit.INSTANCE;
         }
         default: {
            Composer composer = (Composer) composerObject;
            int changed = (Integer) changedObject;
            int defaultValue = LinkBlockView.DEFAULT_VALUE;
            if (composer.p(changed & 1, (changed & 3) != 2)) {
               OpaqueKey key = ComposerKt.a_3;
               Embeds.DBBlockLink block = data.block;
               String domain;
               // A missing block or domain gives an empty domain string rather than null.
               if (block == null || (domain = block.getDomain()) == null) {
                  domain = "";
               }

               String description = block != null ? block.getDescription() : null;
               String title;
               // A null or empty description is replaced by the localized placeholder string, so a
               // link with no description still shows a title.
               if (description != null && description.length() != 0) {
                  title = description;
               } else {
                  title = view.getContext().getString(ru.artrobot.siliconrus.R.string.post_link_description_placeholder);
               }

               // image stays null when there is no block, no thumb or no uuid, and the thumbnail
               // passed on is then null.
               String image = null;
               if (block != null) {
                  Embeds.DBThumb thumb = block.getThumb();
                  if (thumb != null) {
                     image = thumb.getUuid();
                     if (image != null) {
                        // Plain ids are turned into crop urls; full media urls are kept
                        if (!StringsKt.O(image, "https://images.example", false)) {
                           image = Leonardo.buildCropUrl(310, image);
                        }
                     }
                  }
               }

               // A new FileSourceStable wrapping the image is stored through composer.q only when
               // composer.M(image) is true or the read-back value equals Composer.Companion.b; a
               // null image stores null.
               boolean result = composer.M(image);
               Object remembered = composer.x();
               if (result || remembered == Composer.Companion.b) {
                  FileSource.External external;
                  if (image != null) {
                     external = new FileSource.External(image);
                  } else {
                     external = null;
                  }

                  if (external != null) {
                     remembered = new FileSourceStable(external);
                  } else {
                     remembered = null;
                  }

                  composer.q(remembered);
               }

               FileSourceStable stable = (FileSourceStable) remembered;
               FileSource.External thumbnail = stable != null ? stable.source : null;
               Modifier modifier = SizeKt.d(Modifier.Companion, 1.0F);
               LinkBlockUi ui = new LinkBlockUi(new LinkEmbedState(domain, title != null ? title : "", thumbnail));
               // The non-short-circuit OR makes composer.z run for both data and view even when
               // the first call already returns true.
               boolean clickChanged = composer.z(data) | composer.z(view);
               Object clickCallback = composer.x();
               if (clickChanged || clickCallback == Composer.Companion.b) {
                  // Kind 0 of LinkBlockCallback is the short-click path, which calls onLinkClick.
                  clickCallback = new LinkBlockCallback(data, view, 0);
                  composer.q(clickCallback);
               }

               Function0 onClick = (Function0) clickCallback;
               // Same pattern as the click callback, but the slot holds the kind 1 callback that
               // calls onLinkLongClick.
               boolean longClickChanged = composer.z(data) | composer.z(view);
               Object longClickCallback = composer.x();
               if (longClickChanged || longClickCallback == Composer.Companion.b) {
                  longClickCallback = new LinkBlockCallback(data, view, 1);
                  composer.q(longClickCallback);
               }

               LinkBlockKt.LinkBlock(modifier, ui, false, onClick, (Function0) longClickCallback, composer, 6, 4);
            } else {
               composer.F();
            }

            return Unit.INSTANCE;
         }
      }
   }
}
