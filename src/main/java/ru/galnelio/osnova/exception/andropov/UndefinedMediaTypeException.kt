/*
 * The message embeds the content type for which the media type was null.
 */
package ru.galnelio.osnova.exception.andropov

data class UndefinedMediaTypeException(val contentType: String) : AndropovException("Media type is null. Check content type: $contentType")
