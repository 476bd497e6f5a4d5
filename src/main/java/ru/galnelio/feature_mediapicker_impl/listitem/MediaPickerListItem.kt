/*
 * Represents one media thumbnail in the picker grid. Binding loads the image with Coil, shows a
 * m:ss badge for videos that have a duration, and on tap passes the item's uri to the fragment's
 * listener and dismisses the picker. The diff uid comes from a constant plus the media item's
 * hashCode. Content counts as equal only when both the data and the listener are equal; otherwise
 * the item is rebound in full.
 */
package ru.galnelio.feature_mediapicker_impl.listitem

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import coil3.load
import coil3.request.transformations
import coil3.size.Scale

import com.galnelio.app_debug.DebugFeatures

import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_utils.coil3.ktx.centerCrop
import ru.galnelio.feature_mediapicker.MediaItem
import ru.galnelio.feature_mediapicker_impl.BottomSheetInsetsListener
import ru.galnelio.feature_mediapicker_impl.databinding.ListitemMediaPickerBinding

internal class MediaPickerListItem(
    private val data: Data,
    val listener: BottomSheetInsetsListener,
) : ListItem {

    private val lazyDelegate = lazy {
        ViewTypes.Category.MEDIA_PICKER + 2
    }

    data class Data(val mediaItem: MediaItem)

    class ViewHolder(val binding: ListitemMediaPickerBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Items whose media has the same hashCode get the same uid. Even distinct media items can
     * share a uid if their hashes collide.
     */
    override val uid: AdapterUid
        get() = AdapterUid(
            -1529916313,
            data.mediaItem.hashCode().toLong()
        )

    /**
     * Equal items give IsContentEquals and anything else gives CalculateImpossible, so the list
     * always holds exactly one result.
     */
    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val payloadBuilder = PayloadResultBuilder()
        val results = payloadBuilder.results
        val item = newItem as MediaPickerListItem

        if (this == item) {
            payloadBuilder.addResult(PayloadResult.IsContentEquals)
        } else {
            payloadBuilder.addResult(PayloadResult.CalculateImpossible)
        }

        if (results.isEmpty()) {
            payloadBuilder.addResult(PayloadResult.IsContentEquals)
        }
        return results
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ListitemMediaPickerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        holder as ViewHolder

        DebugFeatures.mediaPicker.isEnabled

        // Scale.FIT together with the centerCrop transformation makes the thumbnail fill the
        // square card and crop the overflow.
        holder.binding.icon.load(data.mediaItem.uri) {
            scale(Scale.FIT)
            transformations(centerCrop())
        }

        // The picked uri goes to the listener, then the picker closes.
        holder.binding.cardView.setOnClickListener {
            // If the fragment has no listener, the selection is dropped, but the picker still
            // closes.
            listener.fragment.listener?.onMediaSelected(data.mediaItem.uri)
            listener.fragment.dismiss()
        }

        val isVideo = data.mediaItem.type == MediaItem.Type.VIDEO
        val duration = data.mediaItem.duration

        if (isVideo && duration != null) {
            // Duration is divided by 1000, so it is treated as milliseconds. For example, 125500
            // gives 125 s and "2:05". Minutes do not wrap into hours, so 3725000 gives "62:05".
            val durationSeconds = duration / 1000
            val seconds = durationSeconds % 60
            val minutes = durationSeconds / 60
            holder.binding.durationTextView.text = String.format("%d:%02d", minutes, seconds)
        }

        // Visibility is set on every bind so a recycled holder does not keep a badge from an
        // earlier video. Photos and videos with a null duration hide it.
        holder.binding.durationCardView.isVisible = isVideo && duration != null
    }

    /**
     * Combines the same two fields that equals compares, so equal items hash alike. Keep the two
     * methods in sync when adding fields.
     */
    override fun hashCode(): Int {
        var result = data.mediaItem.hashCode()
        result = 31 * result + listener.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaPickerListItem) return false

        if (data != other.data) return false
        if (listener != other.listener) return false

        return true
    }

    override fun toString(): String {
        return "MediaPickerListItem(data=$data, listener=$listener)"
    }
}
