/*
 * Reacts to show-more taps in search results by marking either the topics or the blogs section as
 * expanded in the view model's shared subsites state flow, keeping the other section's flag as it
 * was.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch;

import kotlinx.coroutines.flow.MutableStateFlow;

import ru.galnelio.osnova.view.listitem.ShowMoreListItem;

public final class DiscoverySearchShowMoreListener implements ShowMoreListItem.Listener {
    public final DiscoverySearchViewModel viewModel;

    public DiscoverySearchShowMoreListener(DiscoverySearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onClick(String key) {
        MutableStateFlow<DiscoverySearchViewModel.SubsitesState> state;

        state = viewModel.subsitesState;

        // Each branch retries until the new state replaces the one it was built from.
        if (key.equals("topics_show_more_key")) {
            DiscoverySearchViewModel.SubsitesState expected;
            DiscoverySearchViewModel.SubsitesState result;

            do {
                expected = state.getValue();
                boolean blogs = expected.getBlogsExpanded();

                // The first argument is the topics flag, so from (false, true) a topics tap yields
                // (true, true). compareAndSet fails and the loop rereads if another writer changed
                // the value in the meantime.
                result = new DiscoverySearchViewModel.SubsitesState(true, blogs);
            } while (!state.compareAndSet(expected, result));

        } else if (key.equals("blogs_show_more_key")) {
            DiscoverySearchViewModel.SubsitesState expected;
            DiscoverySearchViewModel.SubsitesState result;

            do {
                expected = state.getValue();
                boolean topics = expected.getTopicsExpanded();

                var companion = DiscoverySearchViewModel.SubsitesState.Companion;
                result = new DiscoverySearchViewModel.SubsitesState(topics, true);
            } while (!state.compareAndSet(expected, result));
        }
    }
}
