/*
 * Converts between the uploaded audio model and the audio block's data in both directions. The
 * uuid, file name, size and the six info fields are copied one to one. CommonBlockMapper calls map
 * when loading blocks and mapBack when saving them.
 */
package ru.galnelio.feature_editor_ui.mapper

import ru.galnelio.core_model.andropov.AndropovModel
import ru.galnelio.feature_editor_ui.post.block.AudioBlock

/**
 * An uploaded audio file to the audio block's data and back; anything but audio is Undefined.
 */
object AudioAndropovModelMapper {
    /**
     * Model data other than audio yields Undefined instead of throwing, so such a block is later
     * left out of a save.
     */
    fun map(model: AndropovModel): AudioBlock.Data = when (val data = model.data) {
        is AndropovModel.Data.Audio -> with(data.info) {
            AudioBlock.Data.AndropovAudio(
                data.uuid, data.fileName, data.size,
                AudioBlock.Data.AndropovAudio.Info(bitrate, duration, channel, framesCount, format, listensCount)
            )
        }
        else -> AudioBlock.Data.Undefined
    }

    /**
     * The result is always tagged with the Audio type.
     */
    fun mapBack(data: AudioBlock.Data.AndropovAudio): AndropovModel = with(data.info) {
        AndropovModel(
            AndropovModel.Type.Audio,
            AndropovModel.Data.Audio(
                data.uuid, data.fileName, data.size,
                AndropovModel.Data.Audio.Info(bitrate, duration, channel, framesCount, format, listensCount)
            )
        )
    }
}
