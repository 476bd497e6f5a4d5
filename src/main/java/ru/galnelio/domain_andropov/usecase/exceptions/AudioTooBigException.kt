package ru.galnelio.domain_andropov.usecase.exceptions

/** The file is larger than [size] megabytes allowed for audios. */
class AudioTooBigException(val size: Int) : ValidateFileException() {
    override val errorCode: Int = 3
}
