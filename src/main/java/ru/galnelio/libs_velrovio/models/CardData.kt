package ru.galnelio.libs_velrovio.models

class CardData(
    val number: String?,
    val externalId: String?,
    private val cardType: String?
) {
    /**
     * @return the type of the card (Visa, MasterCard, Mir or Maestro), or null if it is none of them
     */
    fun findType(): Type? = Type.values().find {
        // The name match ignores case, so "visa" maps to VISA. A null cardType never matches.
        it.name.equals(cardType, ignoreCase = true)
    }

    enum class Type { VISA, MASTERCARD, MIR, MAESTRO }
}
