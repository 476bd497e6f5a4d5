/*
 * Exposes an EditText's text as a cold Flow. Each collection first emits the current text and then
 * every change reported by a TextWatcher. The watcher is removed when the collector cancels.
 */
package ru.galnelio.osnova.ktx

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart

fun EditText.textChanges(): Flow<CharSequence?> = callbackFlow {
    val listener = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) = Unit
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // trySend never suspends the UI callback; if the channel buffer is full, the value is
            // dropped.
            trySend(s)
        }
    }

    addTextChangedListener(listener)
    // awaitClose keeps the producer open until collection ends, then detaches the watcher.
    awaitClose { removeTextChangedListener(listener) }
}.onStart { emit(text) }
