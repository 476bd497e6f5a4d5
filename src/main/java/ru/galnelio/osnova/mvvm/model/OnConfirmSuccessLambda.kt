/*
 * Holds a model and text so that invoking it runs doAfterSuccessAuth with that text.
 */
package ru.galnelio.osnova.mvvm.model

class OnConfirmSuccessLambda(private val model: MainModel, private val text: String) {
    suspend operator fun invoke() {
        model.doAfterSuccessAuth(text)
    }
}
