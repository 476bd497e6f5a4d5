/*
 * Turns an ad's content DTO into a ContentModel by copying the text fields and converting media,
 * subsite, creator and button when they are present. Subsite and creator arrive as raw JSON and
 * are decoded with Gson, which tries the richer V2 shape first and falls back to V1.
 */
package ru.galnelio.feature_promo_impl.mapper

import com.google.gson.Gson
import com.google.gson.JsonElement
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.core_utils.media.Leonardo
import ru.galnelio.feature_promo.model.DataModel.AdModel
import ru.galnelio.feature_promo_impl.model.DataDto
import ru.galnelio.feature_promo_impl.model.MediaItemDto.MediaDto
import javax.inject.Inject

class ContentMapper @Inject constructor(
    private val gson: Gson,
) : Mapper<DataDto.AdDto.ContentItemDto.ContentDto, AdModel.ContentItemModel.ContentModel> {
    override fun convert(data: DataDto.AdDto.ContentItemDto.ContentDto): AdModel.ContentItemModel.ContentModel {
        return AdModel.ContentItemModel.ContentModel(
            contentId = data.id,
            link = data.link,
            title = data.title,
            description = data.description,
            date = data.date,
            image = data.media?.data?.toImageModel(),
            subsite = data.subsite?.parseSubsite(),
            creator = data.creator?.parseSubsite(),
            button = data.button?.let { AdModel.ContentItemModel.ContentModel.ButtonModel(it.text, it.url) },
        )
    }

    /**
     * Returns V2 only when the JSON decodes into SubsiteDtoV2 with a non-null url. A decode error
     * or a missing url falls through to a V1 attempt, and the result is null if that attempt also
     * fails.
     */
    private fun JsonElement.parseSubsite(): AdModel.ContentItemModel.ContentModel.SubsiteModel? {
        return runCatching { gson.fromJson(this, DataDto.AdDto.ContentItemDto.ContentDto.SubsiteDtoV2::class.java) }.getOrNull()
            ?.takeIf { it.url != null }
            ?.let {
                AdModel.ContentItemModel.ContentModel.SubsiteModel.SubsiteModelV2(
                    id = it.id,
                    url = it.url,
                    name = it.name,
                    avatar = it.avatar.data.toImageModel()
                )
            }
            ?: runCatching { gson.fromJson(this, DataDto.AdDto.ContentItemDto.ContentDto.SubsiteDtoV1::class.java) }.getOrNull()
                ?.let {
                    AdModel.ContentItemModel.ContentModel.SubsiteModel.SubsiteModelV1(
                        name = it.name,
                        avatar = it.avatar.data.toImageModel()
                    )
                }
    }

    companion object {
        /**
         * Width, height and color are copied unchanged. The url comes from Leonardo.buildCropUrl
         * with the fixed argument 700 and the media uuid.
         */
        private fun MediaDto.toImageModel(): AdModel.ContentItemModel.ContentModel.ImageModel {
            return AdModel.ContentItemModel.ContentModel.ImageModel(
                width = width,
                height = height,
                color = color,
                url = Leonardo.buildCropUrl(700, uuid),
            )
        }
    }
}
