package ru.galnelio.osnova.mvvm.fragment

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty
import ru.galnelio.osnova.mvvm.model.ProfileFavoritesModel
import ru.galnelio.osnova.util.LazyProvider

// Reads the section from the fragment arguments, keyed by the property name
class ArgumentLazyProvider : LazyProvider<Fragment, ProfileFavoritesModel.Section> {
    override fun provideDelegate(thisRef: Fragment, prop: KProperty<*>): Lazy<ProfileFavoritesModel.Section> = lazy {
        // requireArguments throws when no arguments are set, and the cast throws when the key is
        // missing or holds another type.
        thisRef.requireArguments().get(prop.name) as ProfileFavoritesModel.Section
    }
}
