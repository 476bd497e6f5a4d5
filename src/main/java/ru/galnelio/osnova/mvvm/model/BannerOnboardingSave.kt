/*
 * Sends onboarding feed choices built from fetched subsites, then marks the current subsite's
 * onboarding passed; errors are only logged.
 */
package ru.galnelio.osnova.mvvm.model

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.galnelio.osnova.modules.auth.Auth
import timber.log.Timber

suspend fun bannerOnboardingSave() {
    try {
        val subsites = withContext(Dispatchers.Main) { fetchOnboardingSubsites() }
        if (subsites != null) {
            val settings = hashMapOf<String, String>()
            // "1" keeps a subsite in the feed: subscribed or recommended
            subsites.forEach {
                // Example: subsite 5, isSubscribed null, not recommended gives settings[5] = "0".
                settings["settings[${it.id}]"] = if (it.isSubscribed == true || it.isRecommended) "1" else "0"
            }
            withContext(Dispatchers.Main) { saveTuneCatalog(settings) }
            // Reached only after the save returns; a failed save leaves onboarding unmarked.
            Auth.get().getSubsite()?.apply {
                setOnboardingPassed(true)
                Auth.get().saveSubsite(this)
            }
        }
    } catch (e: Throwable) {
        Timber.e(e)
    }
}
