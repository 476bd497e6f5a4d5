/*
 * An editor action that runs when execute is called, with no arguments or result.
 */
package ru.galnelio.feature_editor.command

interface Command {
    fun execute()
}
