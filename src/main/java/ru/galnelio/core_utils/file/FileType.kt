package ru.galnelio.core_utils.file

/** The kind of media a file holds, by its MIME type. */
enum class FileType { Image, Video, Audio, Unknown }
