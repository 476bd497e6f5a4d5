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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.osnova.BasicMainModel
import ru.galnelio.osnova.NotificationCountStarter
import ru.galnelio.osnova.notifications.CheckNewNotificationsWorker
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.storage.NotificationsCountRepo
import ru.galnelio.osnova.view.listitem.ProfileNotificationListItem

/** Jobs 60, 63: the notifications tab, and the unread counter the main screen refreshes every minute and WorkManager every 15. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationsTest {
    private val s = StandIn()
    private val app = AppGraph(s).apply { signIn() }

    @After
    fun stop() = s.close()

    @Test
    fun theTabListsTheNotificationsNewestFirstAndMarkingAllReadClearsTheCount() {
        val model = app.viewModel<NotificationsModel>()
        val differ = AsyncPagingDataDiffer(object : DiffUtil.ItemCallback<ListItem>() {
            override fun areItemsTheSame(a: ListItem, b: ListItem) = a === b
            override fun areContentsTheSame(a: ListItem, b: ListItem) = a == b
        }, object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {}
            override fun onRemoved(position: Int, count: Int) {}
            override fun onMoved(fromPosition: Int, toPosition: Int) {}
            override fun onChanged(position: Int, count: Int, payload: Any?) {}
        })
        CoroutineScope(Dispatchers.Main).launch { model.pagingData.collectLatest { differ.submitData(it) } }

        val shown = await { differ.snapshot().items.map { (it as ProfileNotificationListItem).notification.id }.ifEmpty { null } }
        assertEquals(listOf(2, 1), shown)
        model.onMarkAllAsRead()
        await { runBlocking { s.api.methodsV2.notificationsCount().result!!.count }.takeIf { it == 0 } }
    }

    @Test
    fun theMinuteStarterStoresTheUnreadCount() {
        NotificationCountStarter(app.viewModel<BasicMainModel>()).run()
        assertEquals(1, await { runBlocking { app.get<NotificationsCountRepo>().dao.observeCount().first() } })
    }

    @Test
    fun theWorkManagerWorkerStoresTheUnreadCount() {
        val request = OneTimeWorkRequest.Builder(CheckNewNotificationsWorker::class.java).build()
        WorkManager.getInstance(s.context).enqueue(request)
        val info = await { WorkManager.getInstance(s.context).getWorkInfoById(request.id).get()?.takeIf { it.state.isFinished } }
        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        assertEquals(1, runBlocking { app.get<NotificationsCountRepo>().dao.observeCount().first() })
    }
}
