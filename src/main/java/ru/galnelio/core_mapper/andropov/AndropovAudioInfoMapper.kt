/*
 * Copies the six audio info fields, from bitrate to listens count, unchanged between DTO and model
 * in both directions.
 */
package ru.galnelio.core_mapper.andropov

import javax.inject.Inject

import ru.galnelio.core_model.andropov.AndropovModel
import ru.galnelio.core_utils.mapper.MapperRevert
import ru.galnelio.osnova.sdk.model.attach.AndropovDto

class AndropovAudioInfoMapper @Inject constructor() : MapperRevert<AndropovDto.Audio.Info, AndropovModel.Data.Audio.Info> {
    override fun convert(data: AndropovDto.Audio.Info): AndropovModel.Data.Audio.Info = fromDto(data)

    override fun convertBack(data: AndropovModel.Data.Audio.Info): AndropovDto.Audio.Info = AndropovDto.Audio.Info(
        bitrate = data.bitrate,
        duration = data.duration,
        channel = data.channel,
        framesCount = data.framesCount,
        format = data.format,
        listensCount = data.listensCount
    )

    companion object {
        // Kept in the companion so AndropovDataMapper can call it without an injected instance;
        // convert delegates here, so both callers map the same way.
        fun fromDto(data: AndropovDto.Audio.Info) = AndropovModel.Data.Audio.Info(
            bitrate = data.bitrate,
            duration = data.duration,
            channel = data.channel,
            framesCount = data.framesCount,
            format = data.format,
            listensCount = data.listensCount
        )
    }
}
