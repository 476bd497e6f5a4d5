/*
 * Builds the search list's footer adapter on demand, wiring both its load-more and retry callbacks
 * to loadingMore on the fragment's view model.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.galnelio.osnova.adapter.ListAdapterWithFooter;

public final class DiscoverySearchAdapterFactory implements Function0<ListAdapterWithFooter> {
    public final DiscoverySearchFragment fragment;

    public DiscoverySearchAdapterFactory(DiscoverySearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final ListAdapterWithFooter invoke() {
        var adapter = new ListAdapterWithFooter(0);

        // Looks the view model up through the fragment each time more items are requested; the
        // Unit return satisfies the Kotlin function type.
        adapter.setOnLoadMore(() -> {
            fragment.getViewModel().loadingMore();
            return Unit.INSTANCE;
        });
        // The view model is taken once, when the adapter is created.
        DiscoverySearchViewModel viewModel = fragment.getViewModel();
        adapter.setOnRetry(() -> {
            viewModel.loadingMore();
            return Unit.INSTANCE;
        });

        return adapter;
    }
}
