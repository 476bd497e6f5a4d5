/*
 * Holds card details typed in for a payment, along with the `save` flag, and compares instances by
 * value: two are equal when all four fields match, and a null field matches only a null.
 */
package ru.galnelio.libs_velrovio.models

class PaymentCardData(val number: String?, val date: String?, val cvc: String?, val save: kotlin.Boolean) {
    override fun equals(o: kotlin.Any?): kotlin.Boolean {
        if (this === o) return true
        if (o !is PaymentCardData) return false
    
        if (number != o.number) return false
        if (date != o.date) return false
        if (cvc != o.cvc) return false
        if (save != o.save) return false
    
        return true
    }
    
    /**
     * Each field's hash is folded in with a multiplier of 31, and a null counts as 0. The hash
     * uses the same fields as equals, so equal objects always hash the same.
     */
    override fun hashCode(): kotlin.Int {
        var result = number?.hashCode() ?: 0
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (cvc?.hashCode() ?: 0)
        result = 31 * result + save.hashCode()
        return result
    }
    
    override fun toString(): kotlin.String {
        return "PaymentCardData(number=" + number + ", date=" + date + ", cvc=" + cvc + ", save=" + save + ")"
    }
}
