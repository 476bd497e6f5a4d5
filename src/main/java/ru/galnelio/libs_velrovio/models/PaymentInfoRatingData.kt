/*
 * Holds a rating score and the list of chosen component strings. Two instances are equal when the
 * score and the list match, and the list is compared element by element in order.
 */
package ru.galnelio.libs_velrovio.models

class PaymentInfoRatingData(val components: ArrayList<String>) {
    /**
     * The score can change after the object is built, and it feeds into hashCode. Changing it
     * while the object sits in a hash-based collection leaves the object under its old hash.
     */
    var score: kotlin.Int = 0
    override fun equals(o: kotlin.Any?): kotlin.Boolean {
        if (this === o) return true
        if (o !is PaymentInfoRatingData) return false
    
        if (score != o.score) return false
        if (components != o.components) return false
    
        return true
    }
    
    override fun hashCode(): kotlin.Int {
        var result = score.hashCode()
        result = 31 * result + components.hashCode()
        return result
    }
    
    override fun toString(): kotlin.String {
        return "PaymentInfoRatingData(score=" + score + ", components=" + components + ")"
    }
}
