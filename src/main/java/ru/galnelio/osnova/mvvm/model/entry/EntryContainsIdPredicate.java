package ru.galnelio.osnova.mvvm.model.entry;

import kotlin.jvm.functions.Function1;

/**
 * Checks the model's newCommentIds when called; an argument that is not a Long throws
 * ClassCastException.
 */
public final class EntryContainsIdPredicate implements Function1 {
    public final EntryModel model;

    public EntryContainsIdPredicate(EntryModel entryModel) {
        this.model = entryModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Long userId = (Long) obj;
        return this.model.getNewCommentIds().contains(userId);
    }
}
