/*
 * Copies the result and subscribe values of a thread subscription response into the app model,
 * with no other transformation.
 */
package ru.galnelio.osnova.mapper

import javax.inject.Inject
import ru.galnelio.osnova.models.SubscribeThreadModel
import ru.galnelio.osnova.sdk.model.SubscribeThread

class SubscribeThreadMapper @Inject constructor()  : Mapper<SubscribeThread, SubscribeThreadModel> {

    override fun convert(data: SubscribeThread): SubscribeThreadModel =
        SubscribeThreadModel(
            result = data.result,
            subscribe = data.subscribe
        )

}
