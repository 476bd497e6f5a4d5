/*
 * Sends the HashMap held in the Ref's element to the API's userMeTuneCatalog method.
 */
package ru.galnelio.osnova.mvvm.model

import kotlin.jvm.internal.Ref
import ru.galnelio.osnova.sdk.API

internal suspend fun saveTuneCatalog(ref: Ref.ObjectRef<*>) {
    API.instance.methods.userMeTuneCatalog(ref.element as HashMap<*, *>)
}
