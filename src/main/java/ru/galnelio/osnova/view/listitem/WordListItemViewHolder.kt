/*
 * Declares a view holder for the word list item; it keeps the ListitemWordBinding and passes its
 * root to BaseViewHolder.
 */
package ru.galnelio.osnova.view.listitem

import ru.galnelio.osnova.databinding.ListitemWordBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

internal class `WordListItem$ViewHolder`(val binding: ListitemWordBinding) :
    BaseViewHolder(binding.root)
