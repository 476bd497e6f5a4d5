/*
 * Returns one value per index, ranging from constants and new adapter, scroll-state or
 * coroutine-scope objects to image loader components put together on the spot. Indexes 8 and 9
 * sort the fetcher and decoder target lists with descending comparators and then read entries from
 * each target. Index 28 builds a disk cache whose size depends on device storage. Indexes without
 * a case, such as 14, fall through to Unit.
 */
package app.provider

import android.os.StatFs
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.retain.ForgetfulRetainedValuesStore
import androidx.room.InvalidationTracker
import coil3.`RealImageLoaderKt$addServiceLoaderComponents$lambda$3$$inlined$sortedByDescending$1`
import coil3.`RealImageLoaderKt$addServiceLoaderComponents$lambda$6$$inlined$sortedByDescending$1`
import coil3.compose.AsyncImageModelEqualityDelegate
import coil3.compose.AsyncImagePreviewHandler
import coil3.disk.DiskCache
import coil3.disk.RealDiskCache
import coil3.disk.UtilsKt
import coil3.util.DecoderServiceLoaderTarget
import coil3.util.FetcherServiceLoaderTarget
import coil3.util.ServiceLoaderComponentRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okio.FileSystem
import ru.galnelio.core_recyclerview.adapter.SimpleListAdapter
import ru.galnelio.osnova.adapter.ListAdapter

// Supplies a value chosen by the index it was created with.
class IndexedProvider(val index: Int) : () -> Any? {

    // The tracker is not used; only the index selects the value.
    constructor(tracker: InvalidationTracker, index: Int) : this(index)

    override operator fun invoke(): Any? {
        return when (index) {
            0 -> true
            1 -> ListAdapter()
            2 -> Unit
            3 -> Unit
            4 -> Unit
            5 -> true
            6 -> Dispatchers.Main.immediate
            7 -> UtilsKt.a.value as DiskCache
            8 -> {
                // Fetcher factories paired with their types, skipping targets without a type.
                val targets = ServiceLoaderComponentRegistry.b.value as List<FetcherServiceLoaderTarget<*>>
                // sortedWith returns a new sorted list and leaves the registry's list in its own
                // order.
                val sorted = targets.sortedWith(
                    `RealImageLoaderKt$addServiceLoaderComponents$lambda$3$$inlined$sortedByDescending$1`()
                )
                val result = ArrayList<Pair<*, *>>()
                for (i in 0 until sorted.size) {
                    val target = sorted[i] as FetcherServiceLoaderTarget<Any>
                    val factory = target.a()
                    val type = target.type()
                    // With three sorted targets where one has a null type, the result holds two
                    // pairs, still in sorted order.
                    val pair = if (type == null) null else Pair(factory, type)
                    if (pair != null) {
                        result.add(pair)
                    }
                }
                result
            }
            9 -> {
                val targets = ServiceLoaderComponentRegistry.c.value as List<DecoderServiceLoaderTarget>
                val sorted = targets.sortedWith(
                    `RealImageLoaderKt$addServiceLoaderComponents$lambda$6$$inlined$sortedByDescending$1`()
                )
                val result = ArrayList<Any?>()
                for (i in 0 until sorted.size) {
                    // Unlike index 8, nothing is filtered here, so the output has exactly one
                    // entry per target.
                    result.add(sorted[i].a())
                }
                result
            }
            10 -> ForgetfulRetainedValuesStore.a
            11 -> AsyncImageModelEqualityDelegate.a
            12 -> AsyncImagePreviewHandler.a
            13 -> Unit
            15 -> Unit
            16 -> Unit
            // A new list state that starts at the first item with no scroll offset.
            17 -> LazyListState(0, 0)
            18 -> null
            19 -> Unit
            20 -> LazyGridState(0, 0)
            21 -> ListAdapter()
            22 -> SimpleListAdapter()
            23 -> CoroutineScope(Dispatchers.Main)
            24 -> LazyStaggeredGridState(intArrayOf(0), intArrayOf(0))
            25 -> null
            26 -> null
            // This index never returns a value, so a caller that asks for it must handle the
            // exception.
            27 -> throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
            28 -> {
                // Builds a disk cache in the system temporary directory, sized from the free space.
                val builder = DiskCache.Builder()
                val directory = FileSystem.SYSTEM_TEMPORARY_DIRECTORY / "coil3_disk_cache"
                val maxSizePercent = builder.b
                val maxSize: Long
                // When maxSizePercent is zero or negative, the storage query is skipped and the
                // cache gets a maximum size of 0.
                if (maxSizePercent > 0.0) {
                    maxSize = try {
                        val file = directory.toFile()
                        // StatFs is given this directory's path, so the directory is created
                        // first. If it already exists, mkdir just returns false.
                        file.mkdir()
                        val absolutePath = file.absolutePath
                        val stats = StatFs(absolutePath)
                        // Total bytes are the block size times the block count. For example,
                        // 4096-byte blocks times 1,000,000 blocks is 4,096,000,000 bytes. A
                        // maxSizePercent of 0.02 then gives 81,920,000, which is clamped between
                        // builder.c and builder.d.
                        val blockCount = stats.blockCountLong
                        (maxSizePercent * (stats.blockSizeLong * blockCount)).toLong().coerceIn(builder.c, builder.d)
                    } catch (e: Exception) {
                        // Any exception in the query falls back to builder.c, the same value used
                        // as the lower clamp bound.
                        builder.c
                    }
                } else {
                    maxSize = 0L
                }
                val fileSystem = builder.a
                val cleanupContext = builder.e
                // Only the size and directory are worked out here. The file system and cleanup
                // context come straight from the builder.
                RealDiskCache(maxSize, cleanupContext, fileSystem, directory)
            }
            else -> Unit
        }
    }
}
