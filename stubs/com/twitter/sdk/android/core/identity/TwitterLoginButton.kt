// A stand-in for Twitter Kit's sign-in button (com.twitter.sdk.android:twitter-core), which no
// registry here serves: only what the app calls. Signing in fails.
package com.twitter.sdk.android.core.identity

import android.content.Context
import android.content.Intent
import android.widget.Button
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession

/** A click signs in and tells the callback how it went. */
class TwitterLoginButton(context: Context) : Button(context) {
    private var callback: Callback<TwitterSession>? = null

    init {
        setOnClickListener {
            answer?.let { callback?.success(it) } ?: callback?.failure(TwitterException("Log in with Twitter failed: Twitter Kit is not available"))
        }
    }

    fun setCallback(callback: Callback<TwitterSession>) {
        this.callback = callback
    }

    /** The sign-in answers in the click itself, so no activity result is for it. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    companion object {
        /** A session to sign in with: none, so signing in fails. Only a test may set one. */
        var answer: Result<TwitterSession>? = null
    }
}
