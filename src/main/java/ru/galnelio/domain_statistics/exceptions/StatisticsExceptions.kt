package ru.galnelio.domain_statistics.exceptions

/** The user may not see this blog's statistics. */
class StatisticsNoAccessException : Exception()

/** The blog's user does not exist. */
class StatisticsUserNotFoundException : Exception()
