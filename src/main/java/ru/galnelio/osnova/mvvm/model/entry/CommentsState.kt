/*
 * The states of loading comments, with each error kind told apart by its cause.
 */
package ru.galnelio.osnova.mvvm.model.entry

enum class CommentsState {
    NORMAL,
    LOADING,
    ERROR,
    ERROR_NOT_AUTHORIZED,
    ERROR_HAVE_NOT_ACCESS,
    ERROR_TOO_MANY_REQUESTS
}
