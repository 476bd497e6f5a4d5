/*
 * Fetches onboarding subsites from the v2 API and returns only the response result.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.osnova.sdk.API

internal suspend fun fetchOnboardingSubsites() =
    API.instance.methodsV2.onboarding().result
