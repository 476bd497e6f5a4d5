/*
 * Supplies a lazy property delegate that reads a ProfileFavoritesModel.Section from a Bundle. The
 * delegated property's name is used as the key.
 */
package ru.galnelio.osnova.mvvm.model

import android.os.Bundle
import androidx.lifecycle.ViewModel
import kotlin.reflect.KProperty
import ru.galnelio.osnova.util.LazyProvider

class ProfileFavoritesModelArgumentDelegate(
    private val bundle: Bundle?
) : LazyProvider<Any, ProfileFavoritesModel.Section> {

    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ) = lazy {

        val model = thisRef as ViewModel
        val name = property.name

        // This lookup runs on the property's first read, and lazy caches the result for later
        // reads.
        bundle?.get(name) as ProfileFavoritesModel.Section
    }
}
