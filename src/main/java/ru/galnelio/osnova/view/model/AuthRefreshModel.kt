package ru.galnelio.osnova.view.model

import androidx.lifecycle.ViewModel

/**
 * Shared by the activity's AuthRefreshFragments: the id of the subsite they last saw, -2 until
 * the first one sees one.
 */
class AuthRefreshModel : ViewModel() {
    var subsiteId = -2
}
