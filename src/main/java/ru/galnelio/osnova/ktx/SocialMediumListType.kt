/*
 * Subclassing TypeToken keeps List<SocialMedium> at runtime for Gson deserialization.
 */
package ru.galnelio.osnova.ktx

import com.google.gson.reflect.TypeToken
import ru.galnelio.osnova.sdk.model.SocialMedium

class SocialMediumListType : TypeToken<List<SocialMedium>>()
