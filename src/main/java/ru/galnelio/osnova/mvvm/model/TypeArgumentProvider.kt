/*
 * Supplies a lazy ViewModel property delegate that, on first read, takes the Int stored in the
 * bundle under the property's own name.
 */
package ru.galnelio.osnova.mvvm.model

import android.os.Bundle
import androidx.lifecycle.ViewModel
import kotlin.reflect.KProperty
import ru.galnelio.osnova.util.LazyProvider

class TypeArgumentProvider(private val bundle: Bundle?): LazyProvider<ViewModel, Int> {
    override operator fun provideDelegate(thisRef: ViewModel, prop: KProperty<*>): Lazy<Int> = lazy {
        bundle?.get(prop.name) as Int
    }
}
