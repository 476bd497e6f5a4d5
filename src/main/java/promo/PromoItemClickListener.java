/*
 * Routes a click on a promo list item to one of five ViewHolder handlers chosen by kind, passing
 * the listener, the post id and the clicked view. 0 is author, 1 creator, 2 subsite text, 3
 * subsite, and any other value image.
 */
package promo;

import android.view.View;

import ru.galnelio.feature_promo.ui.PromoListItem;

public final class PromoItemClickListener implements View.OnClickListener {
    public final int kind;
    public final PromoListItem.Listener listener;
    /**
     * postId is captured at construction, so every click reports this id; binding the view to a
     * different post needs a new listener instance.
     */
    public final long postId;

    public PromoItemClickListener(PromoListItem.Listener listener, long postId, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.postId = postId;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                PromoListItem.ViewHolder.onAuthorClickEvent(listener, postId, view);
                return;
            }
            case 1: {
                PromoListItem.ViewHolder.onCreatorClickEvent(listener, postId, view);
                return;
            }

            case 2: {
                PromoListItem.ViewHolder.onSubsiteTextClickEvent(listener, postId, view);
                return;
            }

            case 3: {
                PromoListItem.ViewHolder.onSubsiteClickEvent(listener, postId, view);
                return;
            }

            // Any kind outside 0 to 3, including negative values, falls through to the image
            // handler.
            default: {
                PromoListItem.ViewHolder.onImageClickEvent(listener, postId, view);
                return;
            }
        }
    }
}
