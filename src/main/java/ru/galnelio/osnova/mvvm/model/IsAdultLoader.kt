/*
 * Calls setSubsiteIsAdult through the user use case and returns its isAdult flag.
 */
package ru.galnelio.osnova.mvvm.model

internal class IsAdultLoader(
    private val model: SearchHashtagModel
) {
    suspend fun execute(): Boolean {
        return model.userUseCase.setSubsiteIsAdult().isAdult
    }
}
