package ru.galnelio.feature_cache.model

import java.time.Duration

/**
 * How often the cache is cleared automatically; stored by ordinal, so keep the order.
 */
enum class AutoClearCachePeriod(val duration: Duration) {
    NEVER(Duration.ZERO),
    ONE_DAY(Duration.ofDays(1)),
    THREE_DAYS(Duration.ofDays(3)),
    ONE_WEEK(Duration.ofDays(7)),
}
