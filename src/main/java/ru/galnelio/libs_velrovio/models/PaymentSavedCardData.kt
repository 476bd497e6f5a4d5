/*
 * Points to a stored card by its id, together with a CVC. Instances are equal when both nullable
 * fields match, and the hash uses the same two fields.
 */
package ru.galnelio.libs_velrovio.models

class PaymentSavedCardData(val cardId: String?, val cvc: String?) {
    override fun equals(o: kotlin.Any?): kotlin.Boolean {
        if (this === o) return true
        if (o !is PaymentSavedCardData) return false
    
        if (cardId != o.cardId) return false
        if (cvc != o.cvc) return false
    
        return true
    }
    
    override fun hashCode(): kotlin.Int {
        var result = cardId?.hashCode() ?: 0
        result = 31 * result + (cvc?.hashCode() ?: 0)
        return result
    }
    
    override fun toString(): kotlin.String {
        return "PaymentSavedCardData(cardId=" + cardId + ", cvc=" + cvc + ")"
    }
}
