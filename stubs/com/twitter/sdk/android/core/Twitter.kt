// A stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core), which no registry here serves:
// only what the app calls. Its sign-in (identity.TwitterLoginButton) fails.
package com.twitter.sdk.android.core

abstract class Callback<T> {
    abstract fun success(result: Result<T>?)
    abstract fun failure(exception: TwitterException?)
}

class Result<T>(@JvmField val data: T)

class TwitterException(message: String) : RuntimeException(message)

class TwitterAuthToken(val token: String, val secret: String)

class TwitterSession(val authToken: TwitterAuthToken)
