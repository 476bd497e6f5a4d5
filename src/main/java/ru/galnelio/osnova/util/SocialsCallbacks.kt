/*
 * Holds callback slots for Google and Apple sign-in results and lazily builds a Google sign-in
 * client. Callers set successCallback and failureCallback, then forward activity results to
 * google.handleResult, which resolves the account from the result intent and routes it to one of
 * the two callbacks.
 */
package ru.galnelio.osnova.util

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException

class SocialsCallbacks {
    /**
     * Single-method interfaces, so callers can pass lambdas.
     */
    fun interface SuccessCallback<T> { fun onSuccess(result: T) }
    fun interface FailureCallback { fun onFailure(error: Exception) }

    abstract class AbstractSocialCallback<T> {
        var successCallback: SuccessCallback<T>? = null
        var failureCallback: FailureCallback? = null
    }

    /** Google's account picker answers through onActivityResult with request code 8800. */
    class GoogleCallback : AbstractSocialCallback<GoogleSignInAccount>() {
        /**
         * resultCode is not checked; a failed or cancelled sign-in surfaces as an ApiException
         * from getResult and goes to failureCallback, while other exception types propagate to the
         * caller.
         */
        fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (requestCode != 8800) return
            try {
                successCallback?.onSuccess(GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java))
            } catch (e: ApiException) {
                failureCallback?.onFailure(e)
            }
        }
    }

    /** Apple gives the name only at the first sign-in. */
    class AppleAccount(val accessToken: String?, val email: String?, val name: Name) {
        class Name(val firstName: String?, val lastName: String?) {
            /**
             * Joins the non-null parts with a space and returns null when the result is blank: Ann
             * and null give Ann, and two nulls give null.
             */
            fun completeOrNull() = listOfNotNull(firstName, lastName).joinToString(" ").ifBlank { null }
        }
    }

    private var googleClient: GoogleSignInClient? = null

    val google = GoogleCallback()
    /**
     * Nothing is parsed here for Apple, so this anonymous subclass only holds the two callbacks.
     */
    val apple = object : AbstractSocialCallback<AppleAccount>() {}

    fun getGoogleSignInClient(
        context: Context,
        activity: FragmentActivity,
        authGooglePlusToken: String
    ): GoogleSignInClient? {
        // The client is built once and then cached; when Play Services is unavailable, null is
        // returned and nothing is cached, so a later call tries again.
        if (googleClient == null) {

            val availability = GoogleApiAvailability.getInstance()
            val code = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
            // activity is used for the availability check and context for building the client; the
            // token is passed to requestIdToken as the server client ID.
            val result = availability.isGooglePlayServicesAvailable(activity, code)

            if (result == ConnectionResult.SUCCESS) {

                val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(authGooglePlusToken)
                    .requestEmail()
                    .build()

                googleClient = GoogleSignIn.getClient(context, options)
            } else
                return null
        }

        return googleClient
    }
}
