/*
 * Room type converters that store lists, social accounts, media and a subsite subtype as single
 * column values. The instance methods turn values into JSON and back with the Gson passed to the
 * constructor. The companion's static methods handle plain string lists joined by a fixed
 * separator, and enum names, so they need no instance. joinElements writes the form that
 * splitElements and splitToLongs read back.
 */
package ru.galnelio.osnova.db.converters

import android.text.TextUtils
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.sdk.model.SocialAccount

class EntityTypeConverter(
    val gson: Gson
) {

    @TypeConverter
    fun socialAccountsToJson(accounts: List<SocialAccount>?): String {
        // Gson writes a null list as the text null.
        return gson.toJson(accounts)
    }

    @TypeConverter
    fun toMedia(json: String?): List<Embeds.DBBlockMedia> {
        // The anonymous TypeToken subclass keeps the generic element type, which a plain List
        // class would erase.
        val type = object : TypeToken<List<Embeds.DBBlockMedia>>() {}.type
        return gson.fromJson(json, type)
    }

    @TypeConverter
    fun toSocialAccounts(json: String?): List<SocialAccount> {
        val type = object : TypeToken<List<SocialAccount>>() {}.type
        return gson.fromJson(json, type)
    }

    companion object {

        private const val ELEMENT_SEPARATOR = "{ELEMENT_SEPARATOR}"

        @JvmStatic
        @TypeConverter
        fun joinElements(elements: List<String>?): String {
            // Both null and an empty list become the empty string, so a null list reads back
            // through splitElements as an empty list, not null.
            return if (elements == null) {
                ""
            } else {
                TextUtils.join(ELEMENT_SEPARATOR, elements)
            }
        }

        @JvmStatic
        @TypeConverter
        fun splitToLongs(value: String?): List<Long>? {
            return if (value != null) {
                // Pieces that are not valid longs are dropped. For example
                // "1{ELEMENT_SEPARATOR}x{ELEMENT_SEPARATOR}3" gives [1, 3], and the empty string
                // splits to [""], which gives an empty list.
                value
                    .split(ELEMENT_SEPARATOR)
                    .mapNotNull { it.toLongOrNull() }
            } else {
                null
            }
        }

        @JvmStatic
        @TypeConverter
        fun splitElements(value: String?): List<String>? {
            return if (value != null) {
                // joinElements writes an empty list as an empty string, which reads back empty.
                if (value.isEmpty()) emptyList() else value.split(ELEMENT_SEPARATOR)
            } else {
                null
            }
        }

        @JvmStatic
        @TypeConverter
        fun toSubsiteSubType(value: String?): DBSubsite.SubsiteSubType? {
            return if (value != null) {
                // valueOf needs the exact constant name and throws IllegalArgumentException for
                // any other text, including the empty string.
                DBSubsite.SubsiteSubType.valueOf(value)
            } else {
                null
            }
        }
    }
}
