/*
 * Supplies activity properties lazily from the launching intent's extras, keyed by the property's
 * name. A missing intent, missing extras or missing key gives null.
 */
package ru.galnelio.osnova.appwidget.big

import android.app.Activity
import kotlin.reflect.KProperty
import ru.galnelio.osnova.util.LazyProvider

internal typealias ActivityLazy<T> = LazyProvider<Activity, T>

internal class ArgumentProvider<T> : ActivityLazy<T?> {
    override fun provideDelegate(thisRef: Activity, property: KProperty<*>) = lazy {
        thisRef.intent?.extras?.get(property.name) as T?
    }
}
