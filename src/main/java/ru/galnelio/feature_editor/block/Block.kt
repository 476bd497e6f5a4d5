/*
 * A block of the editor's document, identified by its string id.
 */
package ru.galnelio.feature_editor.block

interface Block {
    val id: String
}
