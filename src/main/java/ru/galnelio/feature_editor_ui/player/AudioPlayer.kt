package ru.galnelio.feature_editor_ui.player

import kotlinx.coroutines.flow.Flow

interface AudioPlayer {

    /** What plays now; nothing is emitted while no item is set. */
    val stateFlow: Flow<State>

    data class Item(val id: String, val url: String)

    sealed interface State {

        /**
         * Play and Pause both carry the item, so pausing keeps which item resumes.
         */
        data class Play(val item: Item) : State

        data class Pause(val item: Item) : State

    }

}
