/*
 * Copies each checkbox toggle of a multi-choice dialog into the fragment view model's bools array.
 */
package valsarix

import android.content.DialogInterface
import ru.galnelio.osnova.view.fragment.PreferencesDevFragment

/** Marks the tables that dropTables clears. */
class TableChoiceListener(val fragment: PreferencesDevFragment) : DialogInterface.OnMultiChoiceClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int, isChecked: Boolean) {
        // The item position is used directly as the array index.
        fragment.viewModel.bools[which] = isChecked
    }
}
