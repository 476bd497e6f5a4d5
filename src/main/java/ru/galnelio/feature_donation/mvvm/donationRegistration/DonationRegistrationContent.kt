package ru.galnelio.feature_donation.mvvm.donationRegistration

import android.net.Uri
import android.view.View
import androidx.compose.runtime.Composable
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import ru.galnelio.feature_donation.mvvm.donationRegistration.confirmNumber.ConfirmNumberScreen
import ru.galnelio.feature_donation.mvvm.donationRegistration.confirmNumber.ConfirmNumberViewModel
import ru.galnelio.feature_donation.mvvm.donationRegistration.confirmNumber.model.ConfirmNumberParam
import ru.galnelio.feature_donation.mvvm.donationRegistration.registerNumber.RegisterNumberScreen

/** Donation registration: the phone number first, then the code sent to it. */
@Composable
internal fun DonationRegistrationContent(contentFragment: DonationRegistrationFragment, view: View) {
    val navController = rememberNavController()
    NavHost(navController, startDestination = "registerNumber") {
        composable("registerNumber") {
            RegisterNumberScreen(hiltViewModel()) { phone -> navController.navigate("confirmNumber/" + Uri.encode(phone)) }
        }
        composable("confirmNumber/{confirmationNumber}") { entry ->
            val number = entry.arguments?.getString("confirmationNumber") ?: ""
            val model = hiltViewModel<ConfirmNumberViewModel, ConfirmNumberViewModel.Factory> { it.create(ConfirmNumberParam(number)) }
            ConfirmNumberScreen(model, { contentFragment.onConfirmed(view) }, { navController.popBackStack() })
        }
    }
}
