package ru.galnelio.libs_velrovio.ui.activities.tips.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.artrobot.siliconrus.R
import ru.galnelio.libs_velroVio.databinding.RvItemPaymentCardSingleBinding
import ru.galnelio.libs_velrovio.helpers.CardIconCreator
import ru.galnelio.libs_velrovio.helpers.CommonHelper
import ru.galnelio.libs_velrovio.models.CardData
import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentCardBottomFragment
import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.SavedCardClickListener
import ru.galnelio.libs_edit_card.CardBaseField

internal class CardListAdapter(
    private val paymentFragment: PaymentCardBottomFragment
): RecyclerView.Adapter<CardListAdapter.ViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter; the caller has to do that.
     */
    var cards = emptyList<CardData>()
    var iconResId: Int? = null



    /* OPEN    **************************************************************************************************************************** */

    override fun getItemCount(): Int = cards.size


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.rv_item_payment_card_single, parent, false))


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cardData = cards[position]

        holder.bind(cardData)
    }






    /* INNER CLASS   **************************************************************************************************************************** */

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        /* * * * * * * * * * * * * * * * * * * * * * * * * * * * *
         *
         * VARIABLES
         *
         * * * * * * * * * * * * * * * * * * * * * * * * * * * * */

        private val viewBinding: RvItemPaymentCardSingleBinding by viewBinding(RvItemPaymentCardSingleBinding::class.java)

        // чтобы слушатели добавлялись только один раз и не перезатереть введенные пользователем cvc-данные той же карты
        private var filled = false

        // карта, данные которой сейчас отображены в элементе
        private var boundItem: CardData? = null


        /* * * * * * * * * * * * * * * * * * * * * * * * * * * * *
         *
         * PRIVATE METHODS
         *
         * * * * * * * * * * * * * * * * * * * * * * * * * * * * */

        private fun onItemSelected(): Unit = with(viewBinding) {
            // The card is looked up by the holder's current adapter position.
            val card = cards[bindingAdapterPosition]
            val code = editCard.cvc

            paymentFragment.apply {
                this.startEnable(false)
                // This is true only when exactly three cvc characters are entered. For example,
                // two characters give false.
                this.isMirPay = code.length == 3
                // Each cvc change replaces the pay button listener with this card and the cvc
                // captured now, so the last edited card wins.
                this.bindingFooter.btnPay.setOnClickListener(SavedCardClickListener(this, card, code))
            }


        }




        /* PUBLIC    **************************************************************************************************************************** */

        fun bind(item: CardData): Unit = with(viewBinding) {
            // Later binds of this holder with the same card do nothing, and typed cvc text is kept.
            // A different card refreshes the fields and clears the cvc. Listeners are not added twice.
            if (boundItem == item) return
            val listenersAdded = filled
            filled = false
            boundItem = item

            // инициализация основных полей
            editCard.apply {
                // This sets the bit with value 2 and keeps any bits already set.
                this.blockedFields = this.blockedFields or 2
                // Because gone mode is set here, the date field is never made visible below.
                this.dateEditText.setGoneMode(true)
                this.dateEditText.visibility = View.INVISIBLE
                this.showClearCard()
                this.setBlockedMaskedCardNumber(item.maskedNumber ?: "")
                // иконка по типу карты, тип ищется по имени без учета регистра
                val cardType = CardData.Type.values().firstOrNull { it.name.equals(item.type, ignoreCase = true) }
                this.imageLoader = CardIconCreator().apply {
                    this.setCardType(cardType)
                }
                this.setCvc(null)
                this.dateEditText.setAllowExpired(true)
            }

            filled = true
            if (listenersAdded) return


            // слушатель изменений текста: реагируем только на изменения у поля Cvc,
            // при любом его изменении выбираем эту карту
            val textListener = CardBaseField.CardTextChangedListener { view, start, before, count ->
                when (view) {
                    editCard.cvcEditText -> {
                        if (filled) onItemSelected()
                    }
                }
            }

            editCard.cardNumberEditText .addTextChangedListener(textListener)
            editCard.dateEditText .addTextChangedListener(textListener)
            editCard.cvcEditText .addTextChangedListener(textListener)
            editCard.cvcEditText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) onItemSelected()

                // The bottom line's selected state follows cvc focus.
                bottomLineView.isSelected = hasFocus
            }

            editCard.cardNumberEditText.setShortMode(true)

            // показываю поля даты и cvc, если они не скрыты
            if (!editCard.dateEditText.goneMode) {
                editCard.dateEditText.visibility = View.VISIBLE
                editCard.dateEditText.alpha = 1.0f
            }
            if (!editCard.cvcEditText.goneMode) {
                editCard.cvcEditText.visibility = View.VISIBLE
                editCard.cvcEditText.alpha = 1.0f
            }

            // подкрашу линию под элементом цветом, являющимся элементом темы
            this.bottomLineView.apply {
                CommonHelper.tintBackground(this, iconResId)
            }

            // по нажатию на элемент ставлю фокус на поле cvc и показываю клавиатуру
            this.fakeClickView.apply {
                this.setOnClickListener {
                    editCard.cvcEditText.requestFocus()

                    val cvcEditText: View? = editCard.cvcEditText
                    if (cvcEditText != null) {
                        val inputMethodManager = cvcEditText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.showSoftInput(cvcEditText, InputMethodManager.SHOW_IMPLICIT)
                    }
                }
            }
        }



    }
}
