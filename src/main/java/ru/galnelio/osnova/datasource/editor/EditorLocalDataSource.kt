package ru.galnelio.osnova.datasource.editor

import javax.inject.Inject

/**
 * Nothing of the editor is kept on the device yet; drafts live on the server.
 */
interface EditorLocalDataSource

class EditorLocalDataSourceImpl @Inject constructor() : EditorLocalDataSource
