/*
 * Resumes confirm-success handling with neither an action nor a message id.
 */
package ru.galnelio.osnova.mvvm.model

internal suspend fun MainModel.onConfirmSuccessContinuation() = onConfirmSuccess(action = null, messageId = null)
