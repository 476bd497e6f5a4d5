/*
 * Detects a shake from sensor readings by keeping a sliding window of recent samples in a linked
 * queue and calling the listener when most of them exceed an acceleration threshold. Each
 * onSensorChanged first evicts old samples, then appends the new one, then tests the window.
 * Sample nodes are recycled through a free list, so no new node is allocated once the pool holds
 * enough.
 */
package ru.galnelio.osnova.util

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import javax.inject.Inject
import ru.galnelio.osnova.ShakeDetectorListener

@Suppress("HardCodedStringLiteral")
class ShakeDetector
@Inject constructor() : SensorEventListener {
    var threshold = 13

    private val samples = SampleQueue()

    var sensorManager: SensorManager? = null
    var sensor: Sensor? = null
    var listener: ShakeDetectorListener? = null

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // Ignore
    }

    override fun onSensorChanged(event: SensorEvent) {
        val (ax, ay, az) = event.values
        // Uses the first three values, and squares both sides so no square root is needed; the
        // default threshold 13 means a sum of squares above 169.
        val isAboveThreshold = ax * ax + ay * ay + az * az > threshold * threshold
        val timeNanos = event.timestamp
        val queue = samples
        val sampleList = queue.sampleList
        // Samples more than 500 ms older than this event are evicted only while at least 4 are
        // queued, so at least 3 remain (or all of them, if fewer) before the new sample is added.
        val minTimeNanos = timeNanos - 500 * 1000000
        // Remove old samples
        while (queue.size >= 4) {
            val head = queue.head ?: break
            val elapsedTimeNanos = minTimeNanos - head.timestamp
            if (elapsedTimeNanos > 0) {
                if (head.aboveThreshold) {
                    queue.aboveCount--
                }
                queue.size--
                queue.head = head.next
                if (queue.head == null) {
                    queue.tail = null
                }
                // Evicted nodes are pushed onto the pool's head for reuse instead of being
                // dropped.
                head.next = sampleList.head
                sampleList.head = head
            } else {
                break
            }
        }
        // Add new sample
        var sample = sampleList.head
        // Takes a node from the pool when one is free and allocates one otherwise.
        if (sample == null) {
            sample = Sample()
        } else {
            sampleList.head = sample.next
        }

        sample.timestamp = timeNanos
        sample.aboveThreshold = isAboveThreshold
        sample.next = null
        if (queue.tail != null) {
            queue.tail!!.next = sample
        }
        queue.tail = sample
        if (queue.head == null) {
            queue.head = sample
        }
        queue.size++
        if (isAboveThreshold) {
            queue.aboveCount++
        }

        // Check if we've got enough samples and if so, if enough of them match our threshold.
        if (queue.head == null)
            return

        // A shake can be reported only once the window spans at least 250 ms, measured from the
        // oldest kept sample.
        val samplePeriodNanos = timeNanos - queue.head!!.timestamp
        if (samplePeriodNanos < 250 * 1000000)
            return

        // Needs roughly three quarters of the samples above the threshold, computed with integer
        // shifts: size 8 needs 4 + 2 = 6, and size 5 needs 2 + 1 = 3.
        if (queue.aboveCount >= ((queue.size shr 1) + (queue.size shr 2))) {
            // Clearing the whole window after a report means the next shake needs a fresh 250 ms
            // of samples.
            while (queue.head != null) {
                val head = queue.head
                queue.head = head!!.next
                head.next = sampleList.head
                sampleList.head = head
            }

            queue.tail = null
            queue.size = 0
            queue.aboveCount = 0

            // Report shake
            listener?.run()
        }
    }

    class Sample {
        var timestamp: Long = 0
        var aboveThreshold: Boolean = false
        var next: Sample? = null
    }

    class SamplePool {
        var head: Sample? = null
    }

    class SampleQueue {
        var head: Sample? = null
        var tail: Sample? = null
        var size: Int = 0
        var aboveCount: Int = 0
        val sampleList = SamplePool()
    }
}
