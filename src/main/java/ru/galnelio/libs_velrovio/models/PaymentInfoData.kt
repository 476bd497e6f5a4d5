/*
 * Describes one payment: the amount, a fee, whether the payer covers that fee, and optional sender
 * and rating parts. Equality works by value, and it checks the sender and rating objects through
 * their own equals.
 */
package ru.galnelio.libs_velrovio.models

class PaymentInfoData(val amount: Double, val feeAmount: Double, val feeFromPayer: kotlin.Boolean,  val sender: PaymentInfoSenderData?, val rating: PaymentInfoRatingData?) {
    override fun equals(o: kotlin.Any?): kotlin.Boolean {
        if (this === o) return true
        if (o !is PaymentInfoData) return false
    
        // Double.compareTo treats NaN as equal to NaN and treats 0.0 and -0.0 as different. That
        // matches Double.hashCode, which `==` on primitive doubles would not.
        if (amount.compareTo(o.amount) != 0) return false
        if (feeAmount.compareTo(o.feeAmount) != 0) return false
        if (feeFromPayer != o.feeFromPayer) return false
        if (sender != o.sender) return false
        if (rating != o.rating) return false
    
        return true
    }
    
    override fun hashCode(): kotlin.Int {
        var result = amount.hashCode()
        result = 31 * result + feeAmount.hashCode()
        result = 31 * result + feeFromPayer.hashCode()
        result = 31 * result + (sender?.hashCode() ?: 0)
        result = 31 * result + (rating?.hashCode() ?: 0)
        return result
    }
    
    override fun toString(): kotlin.String {
        return "PaymentInfoData(amount=" + amount + ", feeAmount=" + feeAmount + ", feeFromPayer=" + feeFromPayer + ", sender=" + sender + ", rating=" + rating + ")"
    }
    
    companion object {
        
        // A missing amount counts as zero
        fun ofAmount(amount: Double?): PaymentInfoData {
            // The sender's three fields are already null when it is built, so these assignments
            // leave it unchanged.
            val sender = PaymentInfoSenderData()
            sender.name = null
            sender.comment = null
            sender.feedback = null
            // For example, ofAmount(null) gives amount 0.0, fee 0.0, feeFromPayer false, an empty
            // sender, and a rating with no components and score 0.
            return PaymentInfoData(amount ?: 0.0, 0.0, false, sender, PaymentInfoRatingData(ArrayList()))
        }
    }
}
