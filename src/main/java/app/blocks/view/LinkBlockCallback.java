/*
 * Kotlin no-argument callback that forwards a link block's URL to the view's listener. Kind 0
 * calls onLinkClick and any other kind calls onLinkLongClick. Nothing is sent when the block, its
 * URL or the listener is null, and Unit is returned in every case.
 */
package app.blocks.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.galnelio.osnova.db.Embeds;
import ru.galnelio.osnova.view.widget.blocks.LinkBlockView;

public final class LinkBlockCallback implements Function0 {
   public final int kind;
   public final LinkBlockView.Data data;
   public final LinkBlockView view;

   public LinkBlockCallback(LinkBlockView.Data data, LinkBlockView view, int kind) {
      this.kind = kind;
      this.data = data;
      this.view = view;
   }

   @Override
   public final Object invoke() {
      LinkBlockView.Data data = this.data;
      LinkBlockView view = this.view;
      switch (this.kind) {
         case 0: {
            int defaultValue = LinkBlockView.DEFAULT_VALUE;
            Embeds.DBBlockLink block = data.block;
            if (block != null) {
               String url = block.getUrl();
               if (url != null) {
                  // The listener is read from the view when the callback runs, not when it is
                  // created, so a listener set later is still reached.
                  LinkBlockView.Listener currentListener = view.listener;
                  if (currentListener != null) {
                     currentListener.onLinkClick(url);
                  }
               }
            }

            return Unit.INSTANCE;
         }
         default: {
            int defaultValue = LinkBlockView.DEFAULT_VALUE;
            Embeds.DBBlockLink block = data.block;
            if (block != null) {
               String url = block.getUrl();
               if (url != null) {
                  LinkBlockView.Listener currentListener = view.listener;
                  if (currentListener != null) {
                     currentListener.onLinkLongClick(url);
                  }
               }
            }

            return Unit.INSTANCE;
         }
      }
   }
}
