// A stand-in for Firebase Auth (com.google.firebase:firebase-auth), which no registry here serves:
// only what the app calls, some of it under the shrunk names it calls. Sign-in is refused (cancelled).
package com.google.firebase.auth

import android.app.Activity
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException

abstract class AuthCredential

interface AuthResult {
    val credential: AuthCredential?
}

/** A provider for sign-in in a web flow; the builder's bundle holds its provider id. */
class OAuthProvider(val a: Bundle) {
    class Builder(@JvmField val a: Bundle)

    companion object {
        /** The builder for Sign in with Apple, the only provider the app starts. */
        fun a() = Builder(Bundle().apply { putString("com.google.firebase.auth.KEY_PROVIDER_ID", "apple.com") })
    }
}

class FirebaseAuth private constructor() {
    /** What every sign-in answers: cancelled. Only a test may set another answer. */
    var signInAnswer: Task<AuthResult> = Tasks.forException(FirebaseException("The sign-in was cancelled: Firebase Auth is not available"))

    /** Starts sign-in with [provider] in a web flow over [activity]. */
    fun d(activity: Activity, provider: OAuthProvider): Task<AuthResult> = signInAnswer

    companion object {
        private val auth by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance() = auth
    }
}
