/*
 * Covers the notifications tab and the unread counter. The first test feeds
 * NotificationsModel.pagingData into an AsyncPagingDataDiffer and reads its snapshot. The second
 * test opens tab 3 of the whole app and measures the first row's layout. The last two tests run
 * NotificationCountStarter once and CheckNewNotificationsWorker through WorkManager, and both
 * expect a stored count of 1. The graph is lazy and signed in with the default account.
 */
package ru.galnelio.osnova.mvvm.model.notifications

import android.app.Application
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.BasicMainModel
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.mvvm.fragment.NotificationsFragment
import ru.galnelio.osnova.NotificationCountStarter
import ru.galnelio.osnova.notifications.CheckNewNotificationsWorker
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.MainScreen.Companion.all
import ru.galnelio.osnova.sdk.OnAppServer
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.sdk.coveredBy
import ru.galnelio.osnova.sdk.isSeen
import ru.galnelio.osnova.sdk.touch
import ru.galnelio.osnova.storage.NotificationsCountRepo
import ru.galnelio.osnova.usecase.notification.GetNotificationsUseCase
import ru.galnelio.osnova.view.listitem.ProfileNotificationListItem

/** Jobs 60, 63: the notifications tab, and the unread counter the main screen refreshes every minute and WorkManager every 15. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationsTest : OnAppServer() {
    private val s = StandIn()
    /**
     * Lazy, so the graph is only built and signed in once a test first uses app.
     */
    private val app by lazy { AppGraph(s).apply { signIn() } }

    @After
    fun stop() = s.close()

    @Test
    fun theTabListsTheNotificationsNewestFirstAndMarkingAllReadClearsTheCount() {
        val model = app.viewModel<NotificationsModel>()
        // Items are the same only if they are the same object, and their contents match by equals.
        // The callback ignores updates because the test reads only snapshot().
        val differ = AsyncPagingDataDiffer(object : DiffUtil.ItemCallback<ListItem>() {
            override fun areItemsTheSame(a: ListItem, b: ListItem) = a === b
            override fun areContentsTheSame(a: ListItem, b: ListItem) = a == b
        }, object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {}
            override fun onRemoved(position: Int, count: Int) {}
            override fun onMoved(fromPosition: Int, toPosition: Int) {}
            override fun onChanged(position: Int, count: Int, payload: Any?) {}
        })
        // The page is stored first: Room's paging source can miss an invalidation that comes before its first load is done.
        runBlocking { app.get<GetNotificationsUseCase>().execute(GetNotificationsUseCase.Params(clearAll = true, markAsRead = false, lastId = null)) }
        // collectLatest drops an unfinished submitData when newer PagingData arrives.
        CoroutineScope(Dispatchers.Main).launch { model.pagingData.collectLatest { differ.submitData(it) } }

        // The cast fails if any row is not a notification row. ifEmpty { null } keeps the wait
        // going until the first page shows.
        val shown = await { differ.snapshot().items.map { (it as ProfileNotificationListItem).notification.id }.ifEmpty { null } }
        // Id 2 must come before id 1.
        assertEquals(listOf(2, 1), shown)
        model.onMarkAllAsRead()
        // Polls the server's unread count until it is 0. The count is read again on each poll.
        await { runBlocking { s.api.methodsV2.notificationsCount().result!!.count }.takeIf { it == 0 } }
    }

    // Job 60: tab 3 shows Anna's notifications, newest first, uncovered by the loading skeleton, on its first opening, under its toolbar's icon.
    @Test
    @Config(application = MainApplication::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTabShowsTheNotifications() = MainScreen(signedIn = true).use { screen ->
        val tabs = screen.main.findViewById<ViewGroup>(R.id.tabsContainer)
        tabs.getChildAt(3).touch()
        // The screenshot is taken in finally, so it is saved even when the wait fails.
        val rows = try {
            // Keeps only text views that are seen, not covered, and start with either of the two
            // expected author names. The wait ends at exactly two rows.
            await { screen.main.window.decorView.all().filterIsInstance<TextView>().filter { it.isSeen() && it.coveredBy() == null && (it.text.startsWith("Вера Смирнова") || it.text.startsWith("Борис Иванов")) }.toList().takeIf { it.size == 2 } }
        } finally { screen.screenshot("notifications-tab") }
        // The newer notification's author must be in the top row.
        assertTrue(rows[0].text.startsWith("Вера"))
        // A row shows its avatar at its text's start and its date under the text.
        val row = rows[0].parent as View
        // Fills one Rect per id in screen coordinates, in the order avatar, text, date.
        val (avatar, text, date) = listOf(R.id.avatarImageView, R.id.notifyTextView, R.id.timeTextView).map { Rect().also { r -> row.findViewById<View>(it).getGlobalVisibleRect(r) } }
        // The avatar must end before the text starts and overlap it vertically. The date must
        // start at or below the text's bottom and not be empty. The message prints all three
        // rectangles.
        assertTrue("$avatar $text $date", avatar.right <= text.left && avatar.top < text.bottom && date.top >= text.bottom && !date.isEmpty)
        // The toolbar's icon shows, with no spinner over it.
        val views = screen.main.window.decorView.all()
        // A toolbarLoadingIcon that isShown fails the test even if something covers it.
        assertTrue(views.any { it.id == R.id.toolbarButtonIcon && it.isSeen() } && views.none { it.id == R.id.toolbarLoadingIcon && it.isShown })
    }

    @Test
    fun theMinuteStarterStoresTheUnreadCount() {
        // Runs the starter once, directly, with no timer in between.
        NotificationCountStarter(app.viewModel<BasicMainModel>()).run()
        // Waits for the first stored count to be 1.
        assertEquals(1, await { runBlocking { app.get<NotificationsCountRepo>().dao.observeCount().first() } })
    }

    @Test
    fun theWorkManagerWorkerStoresTheUnreadCount() {
        // The repository is taken before the work runs, and its dao is read after the work.
        val counts = app.get<NotificationsCountRepo>()
        val request = OneTimeWorkRequest.Builder(CheckNewNotificationsWorker::class.java).build()
        WorkManager.getInstance(s.context).enqueue(request)
        // Waits for any finished state, so a failed or cancelled run also ends the wait and is
        // caught below.
        val info = await { WorkManager.getInstance(s.context).getWorkInfoById(request.id).get()?.takeIf { it.state.isFinished } }
        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        // The worker must have written a count of 1.
        assertEquals(1, runBlocking { counts.dao.observeCount().first() })
    }
}
