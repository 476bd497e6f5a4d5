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
import com.google.firebase.auth.AuthCredential

class SocialsCallbacks {
    abstract class AbstractSocialCallback<T, S, F> {
        /**
         * Untyped slots; callers must cast to the signature they expect before invoking.
         */
        var successCallback: Function2<*, *, *>? = null
        var failureCallback: Function0<*>? = null
    }

    private var googleClient: GoogleSignInClient? = null

    val google = object :
        AbstractSocialCallback<(resultCode: Int, requestCode: Int, data: Intent) -> Unit, (String, String) -> Unit, () -> Unit>() {}
    val apple = object :
        AbstractSocialCallback<(credential: AuthCredential, token: String) -> Unit, (String, String) -> Unit, () -> Unit>() {}

    /**
     * Creates the client once and caches it. Later calls return the cached client and ignore their
     * arguments.
     */
    fun getGoogleSignInClient(
        context: Context,
        activity: FragmentActivity,
        authGooglePlusToken: String
    ): GoogleSignInClient? {
        if (googleClient == null) {

            val availability = GoogleApiAvailability.getInstance()
            val code = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
            // If Play services isn't available, null is returned and nothing is cached, so the
            // next call checks again.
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
