package ru.galnelio.osnova.entry

/**
 * Репозиторий записей
 */
interface EntryRepository
