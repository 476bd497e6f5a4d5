package ru.galnelio.osnova.mvvm.model

import android.os.Bundle
import androidx.lifecycle.ViewModel
import kotlin.reflect.KProperty
import ru.galnelio.osnova.util.LazyProvider

/**
 * Lazily reads an Int argument from the bundle, using the property's name as the key.
 */
internal class ArgumentDelegate(private val arguments: Bundle?): LazyProvider<ViewModel, Int> {
    /**
     * A missing key, a null bundle or a non-Int value makes the cast throw on first access.
     */
    override fun provideDelegate(thisRef: ViewModel, prop: KProperty<*>): Lazy<Int> = lazy {
        val key = prop.name
        arguments?.get(key) as Int
    }
}
