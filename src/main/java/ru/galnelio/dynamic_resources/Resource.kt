/*
 * A property delegate that holds one nullable value. A read returns the value cast to T, and a
 * write stores it and then calls notifyListeners on the owner's app.
 */
package ru.galnelio.dynamic_resources

import ru.galnelio.dynamic_colors.ColorResources
import kotlin.reflect.KProperty

open class Resource<T> {
    var value: T? = null

    operator fun getValue(resources: ColorResources, property: KProperty<*>): T {
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    operator fun setValue(resources: ColorResources, property: KProperty<*>, value: Int?) {
        @Suppress("UNCHECKED_CAST")
        this.value = value as T?
        resources.app.notifyListeners()
    }
}
