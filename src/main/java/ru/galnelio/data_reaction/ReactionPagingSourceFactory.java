/*
 * Supplies paging sources for reactions. Each invoke builds a new source over the repository,
 * choosing by kind between a cursor-position source for donated reactions and a position-based
 * source for user reactions. The stored content object is cast to the type the chosen branch
 * expects, so kind and content must agree.
 */
package ru.galnelio.data_reaction;

import kotlin.jvm.functions.Function0;

import ru.galnelio.domain_reaction.model.DonateReactionContent;
import ru.galnelio.domain_reaction.model.UserReactionContent;
import ru.galnelio.osnova.paging.CursorPositionBasedPagingSourceKt$cursorPositionBasedPagingSource$1;
import ru.galnelio.osnova.paging.PositionBasedPagingSourceKt$positionBasedPagingSource$1;
import ru.galnelio.osnova.paging.model.CursorPositionPagingKey;
import ru.galnelio.osnova.paging.model.PositionPagingKey;

public final class ReactionPagingSourceFactory implements Function0 {
    // 0 builds the donated-reactions source, any other value the user-reactions source
    public final int kind;
    public final Object content;
    /**
     * Handed to the page-loading lambda of whichever source invoke builds.
     */
    public final ReactionRepositoryImpl repository;

    public ReactionPagingSourceFactory(Object content, ReactionRepositoryImpl reactionRepositoryImpl, int kind) {
        this.kind = kind;
        this.content = content;
        this.repository = reactionRepositoryImpl;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                DonateReactionContent donateContent = (DonateReactionContent) this.content;
                // Fails with ClassCastException if kind is 0 but content is not a
                // DonateReactionContent; the cursor key here and the position key below are both
                // constructed with 6.
                return new CursorPositionBasedPagingSourceKt$cursorPositionBasedPagingSource$1(new CursorPositionPagingKey(6), new ReactionRepositoryImpl$paginateDonatedReactions$1$1(donateContent, this.repository, null));
            default:
                UserReactionContent userContent = (UserReactionContent) this.content;
                return new PositionBasedPagingSourceKt$positionBasedPagingSource$1(new PositionPagingKey(6), new ReactionRepositoryImpl$paginateUserReactions$1$1(userContent, this.repository, null));
        }
    }
}
