/*
 * An item's amount, description, currency and data, compared by those four values, with an id that
 * is always 0.
 */
package ru.galnelio.feature_payment_api.item

class CloudPaymentsItem(
    val amount: Int,
    val description: String,
    val currency: String,
    val data: String
) {
    /**
     * Fixed at 0, so it adds the same start value to every hash and is left out of equals.
     */
    val id = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CloudPaymentsItem) return false
        // Equal items hash alike because hashCode uses these same four fields plus the constant
        // id.
        return description == other.description && amount == other.amount &&
            currency == other.currency && data == other.data
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    override fun toString(): String {
        return "CloudPaymentsItem(id=$id, description=$description, amount=$amount, currency=$currency, data=$data)"
    }
}
