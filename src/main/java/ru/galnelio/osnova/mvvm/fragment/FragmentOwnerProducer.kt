package ru.galnelio.osnova.mvvm.fragment

import androidx.fragment.app.Fragment

/**
 * Returns the same fragment it was built with on every call.
 */
internal class FragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
