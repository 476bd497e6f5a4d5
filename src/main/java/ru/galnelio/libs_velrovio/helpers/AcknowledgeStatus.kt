/*
 * Three possible outcomes of an acknowledgement: success, failure or timeout.
 */
package ru.galnelio.libs_velrovio.helpers

internal enum class AcknowledgeStatus {
    SUCCESS, FAIL, TIMEOUT
}
