/*
 * Picks a card brand icon for an ImageView from the first digits typed into a card number field,
 * acting as the CardImageLoader hook of the card editor. loadImage infers a brand code from number
 * prefixes unless forcedType holds one. It then maps that code to a drawable and reports whether
 * an icon was set.
 */
package ru.galnelio.libs_velrovio.helpers

import android.text.TextUtils
import android.widget.ImageView
import ru.artrobot.siliconrus.R
import ru.galnelio.libs_edit_card.util.CardImageLoader

class CardIconCreator : CardImageLoader {
    override fun loadImage(view: ImageView, numberPart: String): Boolean {

        // Starts from forcedType when it is set; otherwise the type stays OTHER unless a prefix
        // below matches.
        var type: Int = forcedType ?: OTHER

        if(forcedType == null) {

            if (!TextUtils.isEmpty(numberPart)) {
                // Spaces are stripped so grouped input such as "2200 12" is read as "220012".
                val partNumber: String = numberPart.replace(" ", "")
                if (partNumber.startsWith("4")) {
                    //VISA
                    type =
                        VISA
                } else if (partNumber.length >= 2) {
                    // toIntOrNull guards against non-digit input; a null prefix leaves the type at
                    // OTHER.
                    val start =
                        partNumber.substring(0, 2).toIntOrNull()
                    if (start != null) {
                        if (start in 51..55) {
                            //MASTERCARD
                            type =
                                MASTERCARD
                        } else if (partNumber.length >= 4) {
                            // Example: "2300 1" gives start 23, which is outside 51..55, then
                            // bigStart 2300, which lies in 2221..2720 and yields MASTERCARD.
                            val bigStart =
                                partNumber.substring(0, 4).toIntOrNull()
                            if (bigStart != null) {
                                if (bigStart in 2221..2720) {
                                    //MASTERCARD
                                    type =
                                        MASTERCARD
                                } else if (bigStart in 2200..2204) {
                                    //MIR
                                    type =
                                        MIR
                                } else if (listOf(5018, 5020, 5038, 5893, 6304, 6759, 6761, 6762, 6763).contains(
                                        bigStart
                                    )
                                ) {
                                    //MAESTRO
                                    type =
                                        MAESTRO
                                }
                            }
                        }
                    }
                }
            }
        }

        if (type == MASTERCARD) {
            view.setImageResource(R.drawable.core_ic_editcard_master)
            return true
        }

        if (type == VISA) {
            view.setImageResource(R.drawable.core_ic_editcard_visa)
            return true
        }

        if (type == MIR) {
            view.setImageResource(R.drawable.core_ic_editcard_mir)
            return true
        }

        if (type == MAESTRO) {
            view.setImageResource(R.drawable.core_ic_editcard_maestro)
            return true
        }

        // OTHER leaves the view's image untouched and returns false.
        return false
    }

    private var forcedType: Int? = null;

    companion object {
        /**
         * Brand codes compared in loadImage; only the first four map to drawables.
         */
        const val MASTERCARD: Int = 1
        const val VISA: Int = 2
        const val MAESTRO: Int = 3
        const val MIR: Int = 4
        const val OTHER: Int = 5
    }
}
