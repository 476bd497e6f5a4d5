/*
 * Sets the subscribed-to-new-posts flag on the current entry's subsite, then republishes the entry
 * and the rebuilt item list. It runs as a Kotlin no-argument function returning Unit.
 */
package ru.galnelio.osnova.mvvm.model.entry;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.galnelio.osnova.db.entities.DBSubsite;
import ru.galnelio.osnova.db.pojo.EntryPOJO;
import ru.galnelio.osnova.models.AdapterItems;

public final class EntrySubscribeAction implements Function0 {
    public final EntryModel model;
    public final boolean subscribed;

    public EntrySubscribeAction(EntryModel entryModel, boolean subscribed) {
        this.model = entryModel;
        this.subscribed = subscribed;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        EntryModel entryModel = this.model;
        EntryPOJO entryPOJO = entryModel.entry;
        EntryModel.InternalItemsManager internalItemsManager = entryModel.itemsManager;
        // With no entry or no subsite the flag is skipped, but the item list is still rebuilt and
        // republished.
        if (entryPOJO != null) {
            DBSubsite dBSubsite = entryPOJO.subsite;
            if (dBSubsite != null) {
                dBSubsite.setSubscribedToNewPosts(this.subscribed);
            }
        }
        // entry is read again here rather than reusing entryPOJO. A null entry skips the i call on
        // entryLiveData.
        EntryPOJO currentEntry = entryModel.entry;
        if (currentEntry != null) {
            entryModel.entryLiveData.i(currentEntry);
        }
        // Top items are rebuilt before getAllItems is read, so the published AdapterItems holds
        // the rebuilt list.
        internalItemsManager.buildPostTopItems();
        entryModel.itemsLiveData.i(new AdapterItems(internalItemsManager.getAllItems(), 0, 12));
        return Unit.INSTANCE;
    }
}
