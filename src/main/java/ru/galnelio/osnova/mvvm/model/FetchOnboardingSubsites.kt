/*
 * Loads the onboarding subsite list; null when the response has no result.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.SubsiteV2

suspend fun fetchOnboardingSubsites(): List<SubsiteV2>? {
    return API.instance.methodsV2.onboarding().result
}
