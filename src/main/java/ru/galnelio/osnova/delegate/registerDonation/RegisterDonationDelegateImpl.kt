/*
 * Decides, when donation registration is requested, whether to open the registration screen or
 * show an error dialog. It reads the user id from Auth, then loads the user from the repository
 * inside appScope. It asks the availability use case about that user and sends the chosen
 * destination to NavigationEventBus. The caller is not suspended, and navigation happens later
 * from the coroutine.
 */
package ru.galnelio.osnova.delegate.registerDonation

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.data_user.UserRepositoryImpl
import ru.galnelio.domain_donation.usecase.IsDonationRegistrationAvailableUseCase
import ru.galnelio.domain_user.UserRepository
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.common.dialogs.MessageDialog
import ru.galnelio.osnova.modules.auth.Auth
import ru.artrobot.siliconrus.R

class RegisterDonationDelegateImpl @Inject constructor(
    private val appScope: CoroutineScope,
    private val auth: Auth,
    private val isDonationRegistrationAvailableUseCase: IsDonationRegistrationAvailableUseCase,
    private val userRepository: UserRepository,
    private val navigationEventBus: NavigationEventBus
) : RegisterDonationDelegate {

    override fun handleDonationRegistration() {
        // Without a user id nothing happens: no coroutine is started and nothing is navigated. The
        // id string must parse as a Long.
        val userId = auth.getUserId()?.toLong() ?: return

        appScope.launch {
            // The cast requires the injected UserRepository to be a UserRepositoryImpl.
            val user = (userRepository as UserRepositoryImpl).getUser(userId, false)
            // mapCatching turns a null user, a failed use case result or an exception from execute
            // into a failure instead of throwing. A failed user result passes through unchanged.
            val result = user.mapCatching { isDonationRegistrationAvailableUseCase.execute(requireNotNull(it)).getOrThrow() }

            // Every failure counts as unavailable. Only a successful true opens the registration
            // screen, while false, a missing user or any error shows the validation-error dialog.
            if (result.getOrDefault(false)) {
                navigationEventBus.navigate(
                    ScreenData.ById(
                        id = R.id.donationRegistrationFragment,
                        args = null
                    )
                )
            } else {
                navigationEventBus.navigate(
                    ScreenData.ByNavDirections(
                        GraphsDirections.showMessageDialog(
                            MessageDialog.Data(
                                titleRes = R.string.donation_registration_validation_error_title,
                                messageRes = R.string.donation_registration_validation_error_summary,
                                positiveButtonRes = R.string.action_got_it
                            )
                        )
                    )
                )
            }
        }
    }
}
