/*
 * Dispatches one no-argument callback to one of fourteen numbered behaviours or a fallback, chosen
 * by an integer tag. Each behaviour casts the untyped payload and argument to the types it
 * expects. The behaviours open in-app links from socket notifications, finish donation
 * registration, reveal hidden feed content and submit verification codes. Others find an object in
 * a composition's slot data to build a stack trace, decode an animated image, forward state values
 * to callbacks and handle clicks on annotated-text links. Callers must pair the tag, payload and
 * argument correctly, because a mismatch only shows up as a ClassCastException when the callback
 * is invoked.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.common.actions

import android.graphics.ImageDecoder
import android.view.View
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberObserverHolder
import androidx.compose.runtime.composer.gapbuffer.SlotTableKt
import androidx.compose.runtime.tooling.ComposeStackTrace
import androidx.compose.runtime.tooling.ComposeStackTraceBuilderKt
import androidx.compose.runtime.tooling.CompositionErrorContextImpl
import androidx.compose.runtime.tooling.ObjectLocation
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import coil3.gif.AnimatedImageDecoder
import coil3.decode.StaticImageDecoderKt
import coil3.gif.internal.FrameDelayRewritingSourceKt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.galnelio.core_utils.fragment.ktx.setFragmentResult
import ru.galnelio.feature_donation.mvvm.donationRegistration.DonationRegistrationFragment
import ru.galnelio.feature_donation.mvvm.donationRegistration.component.DonationToolbarState
import ru.galnelio.feature_donation.mvvm.donationRegistration.confirmNumber.ConfirmNumberViewModel
import ru.galnelio.feature_donation.mvvm.donationRegistration.registerNumber.RegisterNumberViewModel
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.dialog.mediaOptionsDialog.components.MediaOptionItem
import ru.galnelio.osnova.mvvm.fragment.entry.EntryFragment
import ru.galnelio.osnova.mvvm.model.entry.Menu
import ru.galnelio.osnova.util.contracter.MediaResultContract
import ru.galnelio.osnova.util.helper.websocketio.MessengerEventsHandler
import ru.galnelio.osnova.util.helper.websocketio.NotificationsEventsHandler
import ru.galnelio.osnova.view.activity.OsnovaActivity
import ru.galnelio.osnova.view.listitem.entry.feed.EntryFeedContentListItem
import ru.galnelio.osnova.view.widget.InAppNotification
import java.nio.Buffer
import java.nio.ByteBuffer
import kotlin.jvm.internal.Ref

/**
 * Callback that runs one of several actions, selected by [tag], on [payload] and [argument].
 */
class TaggedAction(
    @JvmField val tag: Int,
    @JvmField val payload: Any?,
    @JvmField val argument: Any?
) : () -> Any? {

    /**
     * Link-click form: it fixes tag 13 and stores the annotated range as payload and the URI
     * handler as argument.
     */
    constructor(
        scope: TextLinkScope,
        range: AnnotatedString.Range<*>,
        uriHandler: UriHandler
    ) : this(13, range, uriHandler)

    /**
     * The order is swapped here: the activity becomes the payload and the notification the
     * argument, which matches the casts in tag 1.
     */
    constructor(
        notification: NotificationsEventsHandler.WebSocketPayload.Notification,
        activity: OsnovaActivity
    ) : this(1, activity, notification)

    override fun invoke(): Any? = when (tag) {
        // Opens the messenger channel named by the notification's channel id through the in-app
        // link scheme.
        0 -> {
            val activity = payload as OsnovaActivity
            val notification = argument as MessengerEventsHandler.WebSocketPayload.MessengerNotification
            Main.openOsnovaLink(activity, "osnova://messenger/" + notification.channelId, true)
            Unit
        }
        1 -> {
            val notification = argument as NotificationsEventsHandler.WebSocketPayload.Notification
            val activity = payload as OsnovaActivity
            // Only achievement notifications navigate; every other action type does nothing and
            // still returns Unit.
            when (notification.actionType) {
                InAppNotification.NotificationActionType.GOT_NEW_ACHIEVEMENT -> {
                    Main.openOsnovaLink(activity, "osnova://my-achievements", true)
                }
                else -> {}
            }
            Unit
        }
        2 -> {
            val fragment = payload as DonationRegistrationFragment
            val view = argument as ComposeView
            // The success result is set before the screen leaves, so it is already pending for
            // whoever listens on that request key.
            fragment.setFragmentResult(
                "donation_registration_request",
                bundleOf("donation_registration_result_success" to true)
            )
            view.findNavController().popBackStack()
            Unit
        }
        3 -> {
            // Hides the adult-content overlay on this holder and clears the blur flag on the
            // item's subsite; when subsite() gives null, only the overlay is hidden.
            val holder = payload as RecyclerView.ViewHolder
            val item = argument as EntryFeedContentListItem
            (holder as EntryFeedContentListItem.ViewHolder).binding.adultView.visibility = View.GONE
            item.data.subsite()?.blurNsfw = false
            Unit
        }
        4 -> {
            // Finds the group or slot that holds the argument and builds the stack trace leading to it
            val composer = (payload as CompositionErrorContextImpl).a
            val table = composer.d
            var location: ObjectLocation? = null
            val reader = table.g()
            try {
                var group = 0
                // Groups are scanned in order, and the labelled break ends both loops at the first
                // match. An object stored twice is therefore reported at its earliest group and
                // slot. A match means the same reference, or a RememberObserverHolder that wraps
                // the argument.
                search@ while (group < table.b) {
                    if (reader.l(group)) {
                        val node = reader.n(group)
                        if (node === argument || (node as? RememberObserverHolder)?.a === argument) {
                            // A group-level hit records a null slot index, which tells it apart
                            // from the slot hits found below.
                            location = ObjectLocation(group, null)
                            break@search
                        }
                    }
                    val groups = reader.b
                    val slotsStart = SlotTableKt.c(groups, group)
                    val nextGroup = group + 1
                    // For the last group there is no following group, so its slot range ends at
                    // the reader's overall end.
                    val slotsEnd = if (nextGroup < reader.c) groups[nextGroup * 5 + 4] else reader.e
                    for (index in 0 until slotsEnd - slotsStart) {
                        val slot = reader.h(group, index)
                        if (slot === argument || (slot as? RememberObserverHolder)?.a === argument) {
                            location = ObjectLocation(group, index)
                            break@search
                        }
                    }
                    group = nextGroup
                }
            } finally {
                // Closing in finally releases the reader even when a cast or lookup inside the
                // search throws.
                reader.c()
            }
            // When nothing is found, the frame list is empty. Otherwise a fresh reader builds
            // frames for the located group and slot, and the list from composer.k0() is placed in
            // front of them.
            val frames = location?.let { found ->
                val dataReader = table.g()
                val groupFrames = try {
                    ComposeStackTraceBuilderKt.c(dataReader, found.a, found.b)
                } finally {
                    dataReader.c()
                }
                composer.k0() + groupFrames
            } ?: emptyList()
            ComposeStackTrace(frames)
        }
        5 -> {
            val focusManager = payload as FocusManager
            val viewModel = argument as ConfirmNumberViewModel

            focusManager.clearFocus(force = true)
            // Focus is cleared on every call. confirmCode runs on the IO dispatcher only when the
            // toolbar state is READY; in any other state nothing else happens.
            if (viewModel.state.value.toolbarState == DonationToolbarState.READY) {
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.confirmCode()
                }
            }
            Unit
        }
        6 -> {
            val decoder = payload as AnimatedImageDecoder
            val ref = argument as Ref.BooleanRef
            // Returns the decoded drawable. The flag turns true inside the header callback, so the
            // caller can tell that decoding reached the header.
            FrameDelayRewritingSourceKt.a(decoder.a, decoder.c).use { source ->
                // Without a direct decoder source the whole stream is copied into a direct buffer
                val imageSource = StaticImageDecoderKt.a(source, decoder.b, true)
                    ?: ImageDecoder.createSource(source.source().use { bufferedSource ->
                        bufferedSource.g(Long.MAX_VALUE)
                        // The direct buffer is sized from the byte count the buffer holds after
                        // the request above, and the loop reads until that buffer reports it is
                        // drained.
                        val buffer = ByteBuffer.allocateDirect(bufferedSource.f().b.toInt())
                        while (!bufferedSource.f().l0()) {
                            bufferedSource.f().read(buffer)
                        }
                        (buffer as Buffer).flip()
                        buffer
                    })
                ImageDecoder.decodeDrawable(imageSource) { _, _, _ ->
                    ref.element = true
                }
            }
        }
        7 -> {
            val focusManager = payload as FocusManager
            val viewModel = argument as RegisterNumberViewModel

            focusManager.clearFocus(force = true)
            // Same flow as tag 5, but gated on the state's step field and ending in sendCode.
            if (viewModel.state.value.step == DonationToolbarState.READY) {
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.sendCode()
                }
            }
            Unit
        }
        8 -> {
            // Passes the chosen option's action to the callback.
            @Suppress("UNCHECKED_CAST")
            (payload as (Any?) -> Unit).invoke((argument as MediaOptionItem).action)
        }
        9 -> {
            (payload as Regex).b(argument as CharSequence)
        }
        10 -> {
            // Reads the state's value at click time and casts it to String; a value of any other
            // type throws.
            @Suppress("UNCHECKED_CAST")
            (payload as (String) -> Unit).invoke((argument as MutableState<*>).value as String)
        }
        11 -> {
            @Suppress("UNCHECKED_CAST")
            val launcher = payload as ManagedActivityResultLauncher<MediaResultContract.MediaTypes, *>
            val mediaTypes = argument as MediaResultContract.MediaTypes

            // Starts the media contract with the requested types; the outcome arrives through the
            // launcher's registered callback, not through this return value.
            launcher.launch(mediaTypes)
        }
        12 -> {
            @Suppress("UNCHECKED_CAST")
            (payload as (Float) -> Unit).invoke((argument as MutableFloatState).a())
        }
        13 -> {
            val range = payload as AnnotatedString.Range<*>
            val uriHandler = argument as UriHandler
            val link = range.item as LinkAnnotation
            // URL links prefer their own listener, and only when it is null is the URL handed to
            // the URI handler.
            if (link is LinkAnnotation.Url) {
                val listener = link.linkInteractionListener
                if (listener != null) {
                    listener.onClick(link)
                } else {
                    try {
                        uriHandler.openUri(link.url)
                    } catch (e: IllegalArgumentException) {
                        // The URI cannot be opened; the click is ignored
                    }
                }
            } else if (link is LinkAnnotation.Clickable) {
                // A Clickable link has no URL to fall back on, so without a listener the click
                // does nothing. Annotations of any other type are ignored.
                link.linkInteractionListener?.onClick(link)
            }
            Unit
        }
        else -> {
            // Every tag not matched above, including negative ones, lands here and passes the menu
            // on with false as the second argument.
            val fragment = payload as EntryFragment
            val menu = argument as Menu
            fragment.handleMenu(menu, false)
            Unit
        }
    }
}
