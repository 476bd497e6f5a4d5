package ru.galnelio.feature_editor

import ru.galnelio.feature_editor.block.Block

/**
 * Base of editors that work on blocks of type T.
 */
abstract class AbstractEditor<T : Block> : Editor
