package ru.galnelio.dynamic_resources.serialize

/**
 * Equality compares value only; the fixed name never differs.
 */
data class SerializedResource(val value: String) {
    // The resource name is always "accent"; it still takes part in hashCode and toString
    override fun hashCode(): Int = value.hashCode() + "accent".hashCode() * 31

    override fun toString(): String = "SerializedResource(name=accent, value=$value)"
}
