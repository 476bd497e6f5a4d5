/*
 * Maps an external service between DTO and model, keeping the id as is and turning the name into
 * an enum constant and back.
 */
package ru.galnelio.core_mapper.andropov

import javax.inject.Inject

import ru.galnelio.core_model.andropov.AndropovModel
import ru.galnelio.core_utils.mapper.MapperRevert
import ru.galnelio.osnova.sdk.model.attach.ExternalServiceDto

class AndropovExternalServiceMapper @Inject constructor() : MapperRevert<ExternalServiceDto, AndropovModel.ExternalService> {
    override fun convert(data: ExternalServiceDto): AndropovModel.ExternalService =
        fromDto(data)

    override fun convertBack(data: AndropovModel.ExternalService): ExternalServiceDto =
        ExternalServiceDto(
            id = data.id,
            name = data.name.name.lowercase()
        )

    companion object {
        // Upper-cases the name before valueOf, so "foo" and "Foo" both map to FOO, which
        // convertBack writes as "foo". A name with no matching constant throws
        // IllegalArgumentException.
        fun fromDto(data: ExternalServiceDto) = AndropovModel.ExternalService(
            id = data.id,
            name = AndropovModel.ExternalService.ServiceName.valueOf(data.name.uppercase())
        )
    }
}
