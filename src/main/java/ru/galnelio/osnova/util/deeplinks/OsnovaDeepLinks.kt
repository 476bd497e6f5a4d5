/*
 * Declares an empty singleton object that has no members.
 */
package ru.galnelio.osnova.util.deeplinks

object OsnovaDeepLinks
