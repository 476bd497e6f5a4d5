package ru.galnelio.osnova.mvvm.fragment

import androidx.fragment.app.Fragment
import ru.galnelio.osnova.util.LazyProvider
import kotlin.reflect.KProperty

/**
 * Throws unless used on a Fragment that has arguments; a missing key yields null.
 */
class ArgumentDelegate : LazyProvider<Any, String?> {
    // Lazily reads the value stored in the fragment arguments under the property's name.
    override operator fun provideDelegate(ref: Any, property: KProperty<*>): Lazy<String?> = lazy {
        (ref as Fragment).requireArguments()[property.name] as String?
    }
}
