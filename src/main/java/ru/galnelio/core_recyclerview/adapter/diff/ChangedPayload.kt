package ru.galnelio.core_recyclerview.adapter.diff

/**
 * A change of a list item that can be applied to its view without a full rebind.
 */
interface ChangedPayload

class DiffUtilCalculatorException(message: String) : Exception(message)
