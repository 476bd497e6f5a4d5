package ru.galnelio.libs_velrovio.helpers

import android.content.Context
import android.content.SharedPreferences

/**
 * The tips SDK's own preferences: the external id the service gave the payer's saved cards, and the
 * bank last paid through by SBP.
 */
class SharedPrefs(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("velrovio_tips", Context.MODE_PRIVATE)

    val KEY_SBP_SAVED_BANK = "sbp_saved_bank"
    private val KEY_EXTERNAL_ID = "external_id"

    /** Null until a payment with a saved card stored one. */
    fun getExternalId(): String? = prefs.getString(KEY_EXTERNAL_ID, null)

    fun saveExternalId(externalId: String) = prefs.edit().putString(KEY_EXTERNAL_ID, externalId).apply()
}
