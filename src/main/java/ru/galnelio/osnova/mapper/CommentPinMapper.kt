/*
 * Turns an SDK CommentPin into a CommentPinModel that keeps only its id and its pinned flag.
 */
package ru.galnelio.osnova.mapper

import javax.inject.Inject

import ru.galnelio.osnova.models.CommentPinModel
import ru.galnelio.osnova.sdk.model.CommentPin

class CommentPinMapper @Inject constructor() : Mapper<CommentPin, CommentPinModel> {
    override fun convert(data: CommentPin) = CommentPinModel(data.id, data.isPinned)
}
