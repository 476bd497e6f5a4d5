/*
 * Emits the mini-player state when a fragment's view is created: true for ProfileMoreFragment,
 * false for other fragments, and nothing for NavHostFragment.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import ru.galnelio.osnova.mvvm.fragment.ProfileMoreFragment

class OnNewFragmentViewCreatedScope(private val fragment: Fragment, private val model: MainModel) {
    suspend operator fun invoke() {
        if (fragment !is NavHostFragment)
            model.miniPlayerState.emit(fragment is ProfileMoreFragment)
    }
}
