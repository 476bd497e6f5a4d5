/*
 * Saves the nickname after checking authorization. If the account isn't authorized, it opens
 * authorization and returns without saving. Otherwise it starts saveNickname in viewModelScope, so
 * the save is tied to the view model's lifetime.
 */
package ru.galnelio.feature_nickname.mvvm

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext
import ru.galnelio.osnova.di.impl.myAccount.MyAccountImpl

class NicknameSaveAction(private val viewModel: NicknameEditorViewModel) : () -> Unit {
    override fun invoke() {
        val authed = (viewModel.myAccount as MyAccountImpl).auth.isAuthorized()

        if (!authed) {
            viewModel.navigator.openAuthorization()
            return
        }

        val coroutineScope = viewModel.viewModelScope

        // EmptyCoroutineContext and CoroutineStart.DEFAULT match launch's own defaults.
        coroutineScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            viewModel.saveNickname()
        }
    }
}
