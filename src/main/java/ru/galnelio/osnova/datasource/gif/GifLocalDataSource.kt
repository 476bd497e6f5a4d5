package ru.galnelio.osnova.datasource.gif

import ru.galnelio.osnova.db.dao.GifDao

/** The favourite GIFs stored on the device. */
interface GifLocalDataSource : GifDao
