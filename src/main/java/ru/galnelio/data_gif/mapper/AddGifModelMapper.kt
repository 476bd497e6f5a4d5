/*
 * Turns an AddGifModel into a string. The Andropov variant is copied field by field into
 * AddGifAndropovDto and serialized to JSON with the injected Gson. The Raw variant returns its
 * blob unchanged.
 */
package ru.galnelio.data_gif.mapper

import com.google.gson.Gson
import javax.inject.Inject
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.data_gif.model.AddGifAndropovDto
import ru.galnelio.domain_gif.model.AddGifModel

class AddGifModelMapper @Inject constructor(
    private val gson: Gson
) : Mapper<AddGifModel, String> {

    override fun convert(data: AddGifModel): String {
        // The when has no else branch, so a new AddGifModel subtype will need its own branch here
        // before this compiles.
        return when (data) {
            is AddGifModel.Andropov -> {
                // With Gson's default settings, a null bitrate or size is left out of the output
                // instead of being written as null.
                gson.toJson(
                    AddGifAndropovDto(
                        type = data.type,
                        data = AddGifAndropovDto.Data(
                            width = data.data.width,
                            height = data.data.height,
                            type = data.data.type,
                            uuid = data.data.uuid,
                            color = data.data.color,
                            bitrate = data.data.bitrate,
                            size = data.data.size
                        )
                    )
                )
            }
            is AddGifModel.Raw -> data.blob
        }
    }

}
