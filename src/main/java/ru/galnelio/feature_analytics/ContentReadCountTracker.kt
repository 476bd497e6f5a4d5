/*
 * Contract for reporting a read of content by integer id and its read count.
 */
package ru.galnelio.feature_analytics

interface ContentReadCountTracker {
    fun trackContentRead(contentId: Int)
    fun trackReadCount(contentId: Int, count: Int)
}
