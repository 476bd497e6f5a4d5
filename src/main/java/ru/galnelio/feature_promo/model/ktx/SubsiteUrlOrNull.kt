/*
 * Gives the url of a V2 subsite model and always null for a V1 model, so callers must handle a
 * missing url.
 */
package ru.galnelio.feature_promo.model.ktx

import ru.galnelio.feature_promo.model.DataModel

fun DataModel.AdModel.ContentItemModel.ContentModel.SubsiteModel.extractUrl(): String? {
    return when (this) {
        is DataModel.AdModel.ContentItemModel.ContentModel.SubsiteModel.SubsiteModelV1 -> null
        is DataModel.AdModel.ContentItemModel.ContentModel.SubsiteModel.SubsiteModelV2 -> this.url
    }
}
