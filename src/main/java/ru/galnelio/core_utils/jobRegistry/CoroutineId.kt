/*
 * Wraps a job id string as a key whose equality and hash depend only on that string.
 */
package ru.galnelio.core_utils.jobRegistry

class CoroutineId(
    val jobId: String
) {
    override fun equals(other: Any?): Boolean {
        if (other !is CoroutineId) return false
        if (jobId != other.jobId) return false
        return true
    }

    override fun hashCode(): Int {
        return jobId.hashCode()
    }

    override fun toString(): String {
        return "CoroutineId(id=$jobId)"
    }
}
