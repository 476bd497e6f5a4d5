package ru.galnelio.domain_locate

/**
 * Declares no members, so implementations owe nothing and callers can call nothing on it.
 */
interface LocateRepository
