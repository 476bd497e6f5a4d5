/*
 * Scrolls the entry to the position that the items manager maps to a clicked anchor's URL.
 */
package ru.galnelio.osnova.mvvm.model.entry;


import java.util.HashMap;



import ru.galnelio.feature_text_parser_api.listener.OnAnchorClickListener;
import ru.galnelio.feature_text_parser_api.model.Hyperlink;

public final class EntryAnchorClickHandler implements OnAnchorClickListener {
    public final EntryModel.InternalItemsManager itemsManager;
    public final EntryModel model;

    public EntryAnchorClickHandler(EntryModel.InternalItemsManager internalItemsManager, EntryModel entryModel) {
        this.itemsManager = internalItemsManager;
        this.model = entryModel;
    }

    public final void onAnchorClicked(Hyperlink.Anchor anchor) {
        int position;
        HashMap<String, Integer> hashMap = this.itemsManager.getAnchors();
        // An empty map, an unknown URL and a mapped position of 0 all leave the scroll unchanged.
        // For example, a URL mapped to 7 scrolls to 7, but one mapped to 0 does nothing, so
        // position 0 is never scrolled to from here.
        if (!hashMap.isEmpty()) {
            Integer num = hashMap.get(anchor.getUrl());
            if (num != null) {
                position = num.intValue();
            } else {
                position = 0;
            }
            if (position != 0) {
                this.model.scrollTo(position);
            }
        }
    }
}
