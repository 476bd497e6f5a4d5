/*
 * Post block shown as a button, labelled with plain text.
 */
package ru.galnelio.feature_post.ui.model

data class ButtonBlockUi(
    val text: String,
) : BlockUi
