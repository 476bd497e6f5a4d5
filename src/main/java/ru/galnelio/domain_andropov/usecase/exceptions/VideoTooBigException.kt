package ru.galnelio.domain_andropov.usecase.exceptions

/** The file is larger than [size] megabytes allowed for videos. */
class VideoTooBigException(val size: Int) : ValidateFileException() {
    override val errorCode: Int = 2
}
