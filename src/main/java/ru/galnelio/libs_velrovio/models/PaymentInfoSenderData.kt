/*
 * Holds a payment sender's name, comment and feedback. All three can change after the object is
 * built and all three take part in equals and hashCode, so changing a field changes the object's
 * hash.
 */
package ru.galnelio.libs_velrovio.models

class PaymentInfoSenderData() {
    var name: String? = null
    var comment: String? = null
    var feedback: String? = null
    override fun equals(o: kotlin.Any?): kotlin.Boolean {
        if (this === o) return true
        if (o !is PaymentInfoSenderData) return false
    
        if (name != o.name) return false
        if (comment != o.comment) return false
        if (feedback != o.feedback) return false
    
        return true
    }
    
    override fun hashCode(): kotlin.Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (comment?.hashCode() ?: 0)
        result = 31 * result + (feedback?.hashCode() ?: 0)
        return result
    }
    
    override fun toString(): kotlin.String {
        return "PaymentInfoSenderData(name=" + name + ", comment=" + comment + ", feedback=" + feedback + ")"
    }
}
