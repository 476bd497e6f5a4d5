package valsarix

import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.view.fragment.BaseFragment

class FragmentCallback(val fragment: BaseFragment, val kind: Int) : (Any?) -> Any? {
    override fun invoke(data: Any?) {
        // Only kind 0 navigates back. Other kinds throw ClassCastException unless data is a Pair
        // whose first element is a BaseViewModel.State.
        when (kind) {
            0 -> {
                fragment.onBackPressed()
            }
            else -> {
                // The state must be present; nothing further is done with it.
                (data as Pair<*, *>).first as BaseViewModel.State
            }
        }
    }
}
