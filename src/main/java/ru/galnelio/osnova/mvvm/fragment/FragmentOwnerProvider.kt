/*
 * Wraps a fragment as a lambda that returns it, usable as an owner producer.
 */
package ru.galnelio.osnova.mvvm.fragment

import androidx.fragment.app.Fragment

internal class FragmentOwnerProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke() = fragment
}
