/*
 * Binds the chat layout, then starts two groups of coroutines tied to the view lifecycle that
 * collect view-model flows only while the view is at least STARTED. Emitted toasts, attachment
 * lists and attach-menu requests are routed to the input view or to a bottom sheet. The attach
 * sheet is a single dialog instance kept in a field and refilled on each request. A nested
 * scroll-listener holder keeps the newest message creation time seen while scrolling and debounces
 * a read task.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import messenger2.ChatMenuActions
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.types.list.ktx.setAll
import ru.galnelio.osnova.adapter.ListAdapter
import ru.galnelio.osnova.databinding.FragmentChatBinding
import ru.galnelio.osnova.view.dialog.OsnovaBottomSheetDialogFragment
import ru.galnelio.osnova.view.listitem.ActionTextListItem
import ru.galnelio.osnova.view.listitem.ChatMessageListItem
import ru.galnelio.osnova.view.widget.notification.InAppToastView

class MessengerChatFragment : Fragment() {

    //
    // Private Classes
    //

    private class ActionReadRunnable(
        var readMessageId: Long,
        val handler: Handler,
        val readTask: Runnable
    ) {
        // Schedules the read action once a newer message becomes the last visible one
        val actionReadScrollListener = object : RecyclerView.OnScrollListener() {
            // Reads the position from the layout manager's U0() and returns early unless the
            // manager is a LinearLayoutManager, the position is non-negative, the adapter is a
            // ListAdapter and the item is a ChatMessageListItem.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val pos = (recyclerView.layoutManager as? LinearLayoutManager)?.U0() ?: return
                if (pos < 0) return
                val adapter = recyclerView.adapter as? ListAdapter ?: return
                val item = adapter.items[pos] as? ChatMessageListItem ?: return
                // A missing message falls back to 0L, which passes the check below only while
                // readMessageId is negative.
                val date = item.data.message?.dtCreated ?: 0L
                // Only strictly newer creation times move the marker, so scrolling back to older
                // messages schedules nothing; e.g. marker 100 and date 120 sets it to 120, then
                // date 110 is ignored.
                if (date > readMessageId) {
                    readMessageId = date
                    // Removing the pending callback before reposting debounces the task: dates 120
                    // then 130 within 500 ms run readTask once, 500 ms after the 130 update.
                    handler.removeCallbacks(readTask)
                    handler.postDelayed(readTask, 500)
                }
            }
        }
    }

    //
    // Private Properties
    //


    private var binding: FragmentChatBinding? = null

    /**
     * Scoped to this fragment and created lazily on first access, so it outlives view recreation.
     */
    private val viewModel: MessengerChatViewModel by viewModels()

    /**
     * Kept across requests so each attach menu reuses one dialog instead of building a new one.
     */
    private var bottomSheetDialog: OsnovaBottomSheetDialogFragment? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before any collector launches, which is why the collectors can use binding!!.
        binding = FragmentChatBinding.bind(view)
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels these children when the view drops below STARTED and
            // relaunches them on return, so every collector restarts from a fresh collect call.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { collectInAppToasts() }
                launch { collectAttaches() }
                launch { collectAttachMenuRequests() }
                launch { observeChatState() }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { observeAvatar() }
                launch { observeUnreadCount() }
                launch { observeEmptyStubText() }
                launch { observeEditMessage() }
                launch { observeMessage() }
                launch { observeForwardMessage() }
                launch { observeResponseMessage() }
                launch { observeLoading() }
                launch { observeInputEnabled() }
                launch { observeScrollToBottom() }
                launch { observeNestedScrolling() }
            }
        }
    }

    private suspend fun collectInAppToasts() {
        viewModel.toastFlow.collect {
            showInAppToast(it)
        }
    }

    private suspend fun collectAttaches() {
        viewModel.attachesFlow.collect {
            binding!!.messageEnterView.setAttaches(it)
        }
    }

    private suspend fun collectAttachMenuRequests() {
        // The emitted value is ignored; each emission just opens the menu.
        viewModel.attachMenuFlow.collect {
            showAttachMenu()
        }
    }

    private fun showInAppToast(data: InAppToastView.Data) {
    }

    private fun showAttachMenu() {
        // FEATURE_CAMERA_ANY is true for a camera facing either way, so the photo entry shows on
        // devices with only a front camera.
        val hasCamera = requireContext().packageManager
            .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
        // listOfNotNull drops the null branch, leaving one entry without a camera and two with
        // one.
        val items = listOfNotNull(
            ActionTextListItem(ActionTextListItem.Data(0, null, R.string.attach_choose_file, 0, ChatMenuActions(this, 0))),
            if (hasCamera) ActionTextListItem(ActionTextListItem.Data(0, null, R.string.attach_take_photo, 0, ChatMenuActions(this, 1)))
            else null
        )
        with(bottomSheetDialog) {
            // On a reused dialog the old entries are cleared and the empty list is pushed to its
            // adapter before the new ones are loaded.
            if (this == null) {
                bottomSheetDialog = OsnovaBottomSheetDialogFragment()
            } else {
                this.items.clear()
                adapterLazy.value.setItems(this.items)
            }
        }
        // Loads the fresh entries and hands the same list to the adapter so the sheet shows them.
        bottomSheetDialog?.apply {
            this.items.setAll(items)
            adapterLazy.value.setItems(this.items)
        }
        // The tag joins the dialog's current tag with this fragment's canonical class name; Kotlin
        // renders a null tag as the text null.
        bottomSheetDialog?.show(parentFragmentManager, bottomSheetDialog?.tag + MessengerChatFragment::class.java.canonicalName)
    }

    private fun observeChatState() {
    }

    private fun observeAvatar() {
    }

    private fun observeUnreadCount() {
    }

    private fun observeEmptyStubText() {
    }

    private fun observeEditMessage() {
    }

    private fun observeMessage() {
    }

    private fun observeForwardMessage() {
    }

    private fun observeResponseMessage() {
    }

    private fun observeLoading() {
    }

    private fun observeInputEnabled() {
    }

    private fun observeScrollToBottom() {
    }

    private fun observeNestedScrolling() {
    }
}
