package ru.galnelio.osnova.view.widget

/**
 * A choice in the sorting menu: shown on the sorting view, then reported to the listener.
 */
class FeedSortingClickListener(
    val sortingView: FeedSortingView,
    val listener: FeedSortingView.Listener?
) {
    fun onItemClick(position: Int) {
        sortingView.currentPosition = position
        listener?.onPositionSelected(position)
    }
}
