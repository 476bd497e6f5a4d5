/*
 * Shows attachment thumbnails in a row that scrolls sideways and tracks their uploads. Each
 * FileItem is kept in the items list and, in the same order, as a child of a container inside a
 * HorizontalScrollView built in init. uploadItem uploads an item's file or link in a coroutine and
 * records the job. addItem can instead register an element already on the server. Results are
 * found through the uploader by item uuid and FINISHED state. Removal drops the uploader entry,
 * the list entry and the view, then recomputes margins and visibility.
 */
package ru.galnelio.osnova.view.widget.fileitem

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonElement
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.util.dpToPx

class AttachesList(context: Context, attrs : AttributeSet?) : FrameLayout(context, attrs) {

    private val items = mutableListOf<FileItem>()
    /**
     * Uploads are keyed by item uuid. It gets the application context, not this view's.
     */
    private var uploader: FileUploader? = FileUploader(API.instance, context.applicationContext)
    /**
     * Jobs launched by uploadItem stay here, even when done, until cancelUploads.
     */
    private val uploadJobs = mutableListOf<Job>()

    /** The server's attach of an uploaded item, null while it is not uploaded. */
    private fun uploaded(item: FileItem) =
        uploader?.getAllFiles()?.find { it.id == item.uuid && it.state == FileUploader.State.FINISHED }?.metadata

    fun getCount() = items.size

    var maxItemsCount: Int = 5

    /**
     * addItem does not check this, so callers must. With the default 5, the fifth added item makes
     * this true.
     */
    fun isFull() = items.size >= maxItemsCount

    private var scrollView: HorizontalScrollView? = null
    private var itemsContainer: LinearLayoutCompat? = null
    var fileItemClickListener: FileItem.Listener? = null

    init{
        //Create layout programmatically
        //Create scroll view
        scrollView = HorizontalScrollView(context).apply {
            isHorizontalScrollBarEnabled = false
            layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        addView(scrollView)

        //Create container for file items
        itemsContainer = LinearLayoutCompat(context).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        scrollView?.addView(itemsContainer)
    }

    /**
     * Hides the whole view when empty. Gives every child a 15dp start margin and only the last a
     * 15dp end margin: with three items only index 2 gets it. So this must run after every add and
     * removal.
     */
    private fun updateItemMargins() {
        val itemsContainer = itemsContainer ?: return
        val itemCount = itemsContainer.childCount
        visibility = if (itemCount == 0) View.GONE else View.VISIBLE
        itemsContainer?.let {
            val cnt = it.childCount
            for(i in 0 until cnt) {
                val child = it.getChildAt(i)
                val layoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    setMarginStart(15.dpToPx(context))
                    setMarginEnd(if(i + 1 == itemCount) 15.dpToPx(context) else 0)
                }
                child.layoutParams = layoutParams
            }
        }
    }

    fun addItem(fileItem: FileItem, attachedElement: JsonElement? = null) {

        // An element already on the server is registered with the uploader under the item's uuid,
        // and the item is shown as finished without any upload.
        if(attachedElement != null) {
            uploader?.addFile(FileUploader.FileData(fileItem.uuid, metadata = attachedElement))
            fileItem.markFinished()
        }

        items.add(fileItem)
        // The listener is copied when the item is added, so a later change to
        // fileItemClickListener does not reach items already added.
        fileItem.clickListener = fileItemClickListener
        itemsContainer?.addView(fileItem)
        updateItemMargins()

        //scroll
        val scrollView = scrollView ?: return
        // Before layout the new child has no width yet. Scrolling to the right end then waits for
        // the next layout, and the listener removes itself so it runs once.
        if (ViewCompat.isLaidOut(scrollView) && !scrollView.isLayoutRequested) {
            scrollView?.fullScroll(View.FOCUS_RIGHT)
        } else {
            scrollView.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v.removeOnLayoutChangeListener(this)
                    scrollView?.fullScroll(View.FOCUS_RIGHT)
                }
            })
        }
    }

    fun getAttachesItems(): List<FileItem> {
        return items
    }

    fun getAttachesCount(): Int {
        return items.size
    }

    /**
     * Empty unless every item is uploaded, and also empty when there is no uploader. Otherwise
     * returns the server elements in item order.
     */
    fun getAllUploadedElements(): List<JsonElement> {
        val result = mutableListOf<JsonElement>()
        if (uploader == null || items.size <= 0 || !isAllUploaded()) return result
        for (item in items) {
            uploaded(item)?.let { result.add(it) }
        }
        return result
    }

    fun getUploadedElements(): List<JsonElement> {
        val result = mutableListOf<JsonElement>()
        if (items.size <= 0 || !isAllUploaded()) return result
        for(item in items) {
            uploaded(item)?.let { result.add(it) }
        }

        return result
    }

    /**
     * Jobs are cancelled first so no upload finishes onto an item while it is being removed.
     */
    fun clearAll() {
        cancelUploads()
        // Iterate over a copy, removal modifies the items list
        for(item in items.toList())
            removeItemByUuid(item.uuid)
    }

    fun isAllUploaded(): Boolean {
        for(item in items) {
            // With no uploader every item passes.
            if(uploader != null && uploaded(item) == null)
                return false
        }

        return true
    }

    fun cancelUploads() {
        uploadJobs.forEach { it.cancel() }
        uploadJobs.clear()
    }

    /**
     * Removes the first item with that uuid and does nothing if none matches.
     */
    fun removeItemByUuid(uuid: String) {
        var item: FileItem? = null
        for(i in items.indices) {
            if(items[i].uuid.compareTo(uuid) == 0) {
                item = items[i]
                break
            }
        }
        item?.let { removeItem(it) }
    }

    fun removeItem(fileItem: FileItem) {
        uploader?.removeFiles(listOf(fileItem.uuid))
        items.remove(fileItem)
        itemsContainer?.removeView(fileItem)
        updateItemMargins()
    }

    /** A file goes to the uploader, a link to its extractor; the item shows the progress and result. */
    fun uploadItem(fileItem: FileItem) {
        val data = FileUploader.FileData(fileItem.uuid, fileItem.file, fileItem.link)
        fileItem.setState(FileItem.StateView.LOADING)
        // With no lifecycle owner above this view, nothing is launched and no job is recorded.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            if (data.file != null) uploader?.upload(data) else uploader?.uploadLink(data)
            if (data.state == FileUploader.State.FINISHED) fileItem.markFinished() else fileItem.setState(FileItem.StateView.ERROR)
        }?.let { uploadJobs += it }
    }

}
