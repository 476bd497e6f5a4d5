/*
 * Holds the payment fragment as a property; it has no other members.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.fragments

class RatingSelectListener(val fragment: PaymentInfoFragment) {

}
