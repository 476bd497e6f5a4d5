/*
 * Builds a new footer-equipped list adapter for RepostsFragment on each invoke. The footer action
 * is an ActionLambda over the fragment, and the load-more listener is a reference to the view
 * model's no-argument loadingMore method. The view model is read when invoke runs.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts;

import app.callbacks.ActionLambda;

import kotlin.jvm.functions.Function0;

import ru.galnelio.osnova.adapter.ListAdapterWithFooter;

public final class RepostsAdapterProvider implements Function0 {
    public final RepostsFragment fragment;

    public RepostsAdapterProvider(RepostsFragment repostsFragment) {
        this.fragment = repostsFragment;
    }

    @Override
    public final Object invoke() {
        ListAdapterWithFooter footer = new ListAdapterWithFooter(0);
        RepostsFragment fragment;
        footer.footerAction = new ActionLambda(fragment = this.fragment, 3);
        footer.loadMoreListener = new RepostsFragment$adapter$2$1$2(0, fragment.getViewModel(), RepostsViewModel.class,
                "loadingMore", "loadingMore()V", 0);
        return footer;
    }
}
