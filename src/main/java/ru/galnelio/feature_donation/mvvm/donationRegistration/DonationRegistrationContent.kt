/*
 * Builds a two-screen inner navigation host for donation registration. The number screen navigates
 * to the confirmation route with the number in its path. The confirmation screen gets its view
 * model from an assisted factory fed with that number. Back on the code screen returns to the
 * number screen, while confirmation leaves through the fragment's own navigation controller.
 */
package ru.galnelio.feature_donation.mvvm.donationRegistration

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.findNavController
import ru.galnelio.core_theme.AppMaterialTheme
import ru.galnelio.core_utils.fragment.ktx.setFragmentResult
import ru.galnelio.feature_donation.mvvm.donationRegistration.confirmNumber.ConfirmNumberScreen
import ru.galnelio.feature_donation.mvvm.donationRegistration.confirmNumber.ConfirmNumberViewModel
import ru.galnelio.feature_donation.mvvm.donationRegistration.confirmNumber.model.ConfirmNumberParam
import ru.galnelio.feature_donation.mvvm.donationRegistration.registerNumber.RegisterNumberScreen

/**
 * The registration flow in the app theme: the number screen first, then the code screen for the
 * number it sends. On confirmation the fragment reports success under "donation_registration_request"
 * and leaves the flow.
 */
@Composable
internal fun DonationRegistrationContent(contentFragment: DonationRegistrationFragment, view: ComposeView) =
    AppMaterialTheme {
        val navController = rememberNavController()
        // The inner host always starts at the number screen.
        NavHost(navController, "register_number") {
            composable("register_number") {
                // The number is placed in the route path and read back as the {number} argument
                // below.
                RegisterNumberScreen(hiltViewModel()) { number -> navController.navigate("confirm_number/$number") }
            }
            // A missing argument becomes an empty number.
            composable("confirm_number/{number}") { entry ->
                val number = entry.arguments?.getString("number").orEmpty()
                ConfirmNumberScreen(
                    viewModel = hiltViewModel<ConfirmNumberViewModel, ConfirmNumberViewModel.Factory> {
                        // Creates the view model through its assisted factory, using the number
                        // taken from the route.
                        it.create(ConfirmNumberParam(number))
                    },
                    onConfirmed = {
                        // Set before leaving, so the listener for this request key sees it.
                        contentFragment.setFragmentResult(
                            "donation_registration_request",
                            bundleOf("donation_registration_result_success" to true)
                        )
                        view.findNavController().popBackStack()
                    },
                    onBackClicked = { navController.popBackStack() },
                )
            }
        }
    }
