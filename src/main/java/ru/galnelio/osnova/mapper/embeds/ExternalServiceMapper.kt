/*
 * Converts an external video service description into the stored service embed, nesting its
 * additional ids and hash in a Data object.
 */
package ru.galnelio.osnova.mapper.embeds

import javax.inject.Inject
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.mapper.Mapper
import ru.galnelio.osnova.sdk.model.ExternalService

class ExternalServiceMapper @Inject constructor() : Mapper<ExternalService?, Embeds.DBExtService?> {
    override fun convert(service: ExternalService?): Embeds.DBExtService? {
        return service.mapExternalService()
    }

    companion object {
        /**
         * Always returns an object, even for a null receiver, so convert never returns null
         * despite its nullable type. name is written both at the top level and inside Data.
         */
        fun ExternalService?.mapExternalService(): Embeds.DBExtService {
            return Embeds.DBExtService(
                name = this?.name,
                id = this?.id,
                mp4Url = this?.mp4,
                data = Embeds.DBExtService.Data(
                    name = this?.name,
                    oId = this?.additionalData?.oId,
                    vId = this?.additionalData?.vId,
                    hash = this?.additionalData?.hash
                )
            )
        }
    }
}
