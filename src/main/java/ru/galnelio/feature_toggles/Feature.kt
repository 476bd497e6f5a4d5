package ru.galnelio.feature_toggles

import java.io.Serializable

/**
 * Key-value parameter from server (remote config)
 *
 * @param key Key from remote config
 * @param defaultValue Default local value instead no value on server
 */
class Feature<T : Any>(
    val key: String,
    val value: Serializable,
    defaultValue: Any
) {

    /**
     * The cast to T is unchecked, so a defaultValue of another type is not caught here, only where
     * it is later used as T.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val defaultValue = defaultValue as T

    private var updatePolicy: UpdatePolicy = UpdatePolicy.IMMEDIATELY

    /**
     * Equality and hashCode cover the same four fields, so features with one key but different
     * values or defaults are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other is Feature<*>) {
            key == other.key && value == other.value && defaultValue == other.defaultValue && other.updatePolicy == updatePolicy
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + defaultValue.hashCode()
        result = 31 * result + updatePolicy.hashCode()
        return result
    }

    override fun toString(): String {
        return "Feature(key=$key, value=$value, defaultValue=$defaultValue, updatePolicy=$updatePolicy)"
    }
}
