package ru.galnelio.osnova.mvvm.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.toast.ktx.showToastMessage
import ru.galnelio.osnova.AuthDirections
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.mvvm.model.MainModel

class ScreenEventCollector(private val fragment: MainFragment) : FlowCollector<MainModel.Event> {
    override suspend fun emit(value: MainModel.Event) {
        when (value) {
            is MainModel.Event.ShowToast -> {
                val message = value.text

                // Skip the toast when the fragment is detached or has no view, since
                // requireContext would throw without a context.
                if (fragment.context == null || fragment.view == null) return
                fragment.requireContext().showToastMessage(0, message)
            }

            MainModel.Event.CloseAuth -> {
                // Pop the auth screen only when it is on the back stack
                if (!fragment.navController.currentBackStack.value.any { of ->
                        return@any of.destination.id == R.id.auth
                }) return

                fragment.navController.popBackStack(R.id.auth, true)
            }

            is MainModel.Event.NavigateToChangePasswordScreen -> {
                // Builds the change-password action carrying the event's token and navigates with
                // it. The action belongs to the auth graph, so auth is opened first when it isn't.
                val action = AuthDirections.actionAuthToChangePassword(value.token)
                if (fragment.navController.currentDestination?.parent?.id != R.id.auth) fragment.navController.navigate(GraphsDirections.toAuth())
                fragment.navController.navigate(action)
            }
        }
    }
}
