package ru.galnelio.domain_andropov.usecase.exceptions

/**
 * Sealed, so every subtype sits in this package and module and a when over it can be exhaustive.
 */
sealed class ValidateFileException : Exception() {
    /** Error code describing why the file failed validation. */
    abstract val errorCode: Int
}
