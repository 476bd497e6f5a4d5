/*
 * Wraps and unwraps an attachment. On the way in it resolves the type name, parses the raw JSON
 * payload with Gson into the matching DTO class and lets AndropovDataMapper build the model. On
 * the way out it reverses both steps and stores the payload as a Gson JSON tree.
 * AndropovDataMapper calls back here for nested attachments.
 */
package ru.galnelio.core_mapper.andropov

import com.google.gson.Gson

import javax.inject.Inject

import ru.galnelio.core_model.andropov.AndropovModel
import ru.galnelio.core_utils.mapper.MapperRevert
import ru.galnelio.osnova.sdk.model.attach.AndropovDataDto
import ru.galnelio.osnova.sdk.model.attach.AndropovDto

class AndropovMapper @Inject constructor(
    private val gson: Gson,
    private val andropovDataMapper: AndropovDataMapper
) : MapperRevert<AndropovDto, AndropovModel> {
    override fun convert(data: AndropovDto): AndropovModel {
        // Throws NoSuchElementException when no Type has this typeName, before any JSON is parsed.
        val type = AndropovModel.Type.all.first { it.typeName == data.type }
        // The raw JSON payload is parsed into the DTO class that matches the type
        val dto: AndropovDataDto = when (type) {
            AndropovModel.Type.Image -> gson.fromJson(data.data, AndropovDto.Image::class.java)
            AndropovModel.Type.Movie -> gson.fromJson(data.data, AndropovDto.Movie::class.java)
            AndropovModel.Type.Video -> gson.fromJson(data.data, AndropovDto.Video::class.java)
            AndropovModel.Type.Audio -> gson.fromJson(data.data, AndropovDto.Audio::class.java)
            AndropovModel.Type.UniversalBox -> gson.fromJson(data.data, AndropovDto.UniversalBox::class.java)
            AndropovModel.Type.Link -> gson.fromJson(data.data, AndropovDto.Link::class.java)
            AndropovModel.Type.Telegram -> gson.fromJson(data.data, AndropovDto.Telegram::class.java)
        }
        val model = andropovDataMapper.convert(dto)
        return AndropovModel(
            type = type,
            data = model
        )
    }

    /**
     * The type name comes from the model's Type, so convert finds the same Type again on a round
     * trip.
     */
    override fun convertBack(data: AndropovModel): AndropovDto =
        AndropovDto(
            type = data.type.typeName,
            data = andropovDataMapper.convertBack(data.data).let { dto -> gson.toJsonTree(dto) }
        )
}
