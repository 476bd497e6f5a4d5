package ru.galnelio.osnova.modules.auth

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.galnelio.osnova.db.entities.DBSubsite

interface Auth {
    /**
     * Both methods have empty default bodies, so implementers override only the events they need.
     */
    interface AuthCallback {
        fun onTokenRefreshed(refreshToken: String) {}

        fun onLogOut(refreshToken: String) {}

        fun onSubsiteChanged(subsite: DBSubsite?) {}

        fun onSubsiteLoaded(subsite: DBSubsite?) {}

        fun onNoSubsite() {}

        fun onError() {}
    }

    fun isLoggedIn(): Boolean

    fun isCurrentUser(userId: Int?): Boolean

    fun getUserId(): Int?

    val userIdFlow: StateFlow<Int?>

    fun getSubsite(): DBSubsite?

    val subsiteFlow: MutableStateFlow<DBSubsite?>

    fun removeAccountInfo()

    /**
     * callListener decides whether the subsite-change callback is notified.
     */
    fun setAccountInfo(
        subsite: DBSubsite?,
        callListener: Boolean
    )

    fun updateUserInfo()

    /**
     * Hands [callback] the signed-in user: the stored one, or with [force] one fetched again and
     * stored; onNoSubsite when nobody is signed in, onError when the fetch fails.
     */
    fun loadUser(callback: AuthCallback, force: Boolean)

    fun isAdult(): Boolean

    fun isPlus(): Boolean

    fun isPro(): Boolean

    fun isVerified(): Boolean

    /** Hiding promo blocks is a Plus option; the stored subsite has no flag for it, so Plus stands for it. */
    fun isPromoHidden(): Boolean = isPlus()

    fun currentSubsite(): DBSubsite? = getSubsite()

    /** Stores the changed account; [callListener] as in setAccountInfo. */
    fun updateSubsite(subsite: DBSubsite?, callListener: Boolean = true) = setAccountInfo(subsite, callListener)

    fun saveSubsite(subsite: DBSubsite?) = setAccountInfo(subsite, true)

    companion object {
        /**
         * The app's one Auth, for code that is not injected; set when the singleton is built.
         */
        lateinit var instance: Auth
    }
}
