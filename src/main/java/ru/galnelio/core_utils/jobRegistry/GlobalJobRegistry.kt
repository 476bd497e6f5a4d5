/*
 * Holds a process-wide map from string ids to jobs, and each finished job drops out by itself.
 */
package ru.galnelio.core_utils.jobRegistry

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job

object GlobalJobRegistry {
    private val jobs = ConcurrentHashMap<CoroutineId, Job>()

    fun register(id: String, job: Job) {
        val coroutineId = CoroutineId(id)
        jobs[coroutineId] = job

        // Drop the entry once the job has finished
        job.invokeOnCompletion {
            // The two-argument remove skips the entry if a later job has replaced this one under
            // the same id.
            jobs.remove(coroutineId, job)
        }
    }

    fun getJob(id: String): Job? = jobs[CoroutineId(id)]
}
