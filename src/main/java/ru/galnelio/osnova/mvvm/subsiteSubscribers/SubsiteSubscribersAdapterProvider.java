/*
 * Implements Function0 so the fragment can get its adapter on demand. The provider only holds the
 * fragment reference, and getViewModel is called during invoke rather than at construction, so
 * each adapter's callbacks target whichever view model the fragment returns at that moment.
 */
package ru.galnelio.osnova.mvvm.subsiteSubscribers;

import kotlin.jvm.functions.Function0;

import ru.galnelio.osnova.adapter.ListAdapterWithFooter;

/* Creates the subscribers list adapter with load-more and retry callbacks bound to the view model. */
public final class SubsiteSubscribersAdapterProvider implements Function0 {
    public final SubsiteSubscribersFragment fragment;

    public SubsiteSubscribersAdapterProvider(SubsiteSubscribersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        ListAdapterWithFooter footer = new ListAdapterWithFooter(0);
        SubsiteSubscribersFragment fragment = this.fragment;
        // The name strings and "()V" descriptors identify the no-argument, void view-model methods
        // that each callback calls.
        footer.onLoadMore = new SubsiteSubscribersFragment$adapter$2$1$1(0, fragment.getViewModel(), SubsiteSubscribersViewModel.class,
                "loadingMore", "loadingMore()V", 0);
        footer.onRetry = new SubsiteSubscribersFragment$adapter$2$1$2(0, fragment.getViewModel(), SubsiteSubscribersViewModel.class, "onRetry",
                "onRetry()V", 0);
        return footer;
    }
}
