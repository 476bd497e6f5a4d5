/*
 * Reacts to each fragment attaching to a FragmentManager by looking up its tag in collections held
 * by the given DialogFragmentNavigator.
 */
package app.lambdas

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import androidx.navigation.fragment.DialogFragmentNavigator

class DialogDetachListener(
    val navigator: DialogFragmentNavigator
) : FragmentOnAttachListener {
    override fun onAttachFragment(
        fragmentManager: FragmentManager,
        fragment: Fragment
    ) {
        if (navigator.e.remove(fragment.tag)) {
            fragment.lifecycle.a(navigator.f)
        }
        // This removal runs whether or not the removal above succeeded.
        navigator.g.remove(fragment.tag)
    }
}
