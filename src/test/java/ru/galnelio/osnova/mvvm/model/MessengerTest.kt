/*
 * Tests the messenger's chat list and the chat "d1x2" against the StandIn s, signed in with the
 * default account. chat() builds MessengerChatModel by hand from the graph's objects and attaches
 * forever-observers to viewScrollTo and channel so both LiveData deliver values. texts() reads the
 * message texts from viewScrollTo. Each test waits with await for the state it needs, then checks
 * the local store or the server through s.api.
 */
package ru.galnelio.osnova.mvvm.model

import android.app.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.dao.MessengerDao
import ru.galnelio.osnova.db.entities.DBMessengerMessage
import ru.galnelio.osnova.messenger.MessengerServiceImpl
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.view.listitem.ChannelListItem
import ru.galnelio.osnova.view.listitem.ChatMessageListItem

/** Jobs 57-59: the chat list, a chat's messages and sending, and a chat's menu actions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessengerTest {
    private val s = StandIn()
    private val app = AppGraph(s).apply { signIn() }

    @After
    fun stop() = s.close()

    /**
     * The constructor's dependencies are resolved by type inference from app.get(), except the
     * last, which is asked for as MessengerServiceImpl. The observers are never removed, and each
     * test builds its own model.
     */
    private fun chat() = MessengerChatModel("d1x2", app.get(), app.get(), app.get(), app.get(), app.get(), app.get(), app.get(), app.get<MessengerServiceImpl>())
        .apply { viewScrollTo.observeForever {}; channel.observeForever {} }

    /**
     * Keeps only message rows, in list order. The !! fails on a message row that carries no
     * message.
     */
    private fun MessengerChatModel.texts() = viewScrollTo.value.orEmpty().filterIsInstance<ChatMessageListItem>().map { it.data.message!!.text }

    @Test
    fun theChatListShowsTheUsersChats() {
        val model = app.viewModel<MessengerChannelsModel>()
        // Without an active observer, channels.value would not update.
        model.channels.observeForever {}
        model.loadChannels()
        // ifEmpty { null } keeps the wait going while the first element of the pair is an empty
        // list.
        val items = await { model.channels.value?.first?.ifEmpty { null } }
        assertEquals(listOf("d1x2"), items.map { (it as ChannelListItem).data.channel!!.channelId })
    }

    @Test
    fun aStoredMessageTheServerNoLongerHasIsGoneAfterTheChatListIsRefreshed() {
        // Stores a message locally for "d1x2" that the server does not have, before any refresh.
        // The insert runs on the IO dispatcher.
        runBlocking(Dispatchers.IO) {
            app.get<MessengerDao>().insertMessages(listOf(DBMessengerMessage("gone1", null, 0, "2", "Старое сообщение", null,
                dtCreated = System.currentTimeMillis(), channel = Embeds.MessengerChannel("d1x2"))))
        }
        val list = app.viewModel<MessengerChannelsModel>()
        list.channels.observeForever {}
        list.loadChannels()
        // The chat list is refreshed before the chat is opened, and the stored message must be
        // gone after this refresh.
        await { list.channels.value?.first?.ifEmpty { null } }

        val chat = chat()
        // Three or more rows means the server's messages have been shown, so the stale one would
        // be visible by now if it had survived.
        val texts = await { chat.texts().takeIf { it.size >= 3 } }
        assertFalse(texts.contains("Старое сообщение"))
    }

    @Test
    fun aSentMessageReachesTheServerAndShowsFirst() {
        val chat = chat()
        // The chat starts with three messages, the newest first in the list.
        assertEquals("Попробую так же настроить.", await { chat.texts().takeIf { it.size == 3 } }.first())

        chat.sendMessage("Удачи!")
        // The wait ends once any shown message id is longer than 13 characters. If one of the
        // three loaded messages had such an id, the wait would end at once.
        await { chat.viewScrollTo.value.orEmpty().filterIsInstance<ChatMessageListItem>().firstOrNull { it.data.message!!.messageId.length > 13 } }
        // The sent text must be on top, directly above the last loaded message.
        assertEquals(listOf("Удачи!", "Попробую так же настроить."), chat.texts().take(2))
        // The time bound is in seconds and reaches 60 s past now, so the message just sent is
        // inside the range.
        val onServer = runBlocking { s.api.methodsV2.messengerMessages("d1x2", System.currentTimeMillis() / 1000.0 + 60).result!!.items }
        // Matches on both the text and author id "1".
        assertTrue(onServer.any { it.text == "Удачи!" && it.author?.id == "1" })
    }

    @Test
    fun mutingAChatIsKeptOnTheServerAndInTheChat() {
        val chat = chat()
        // Waits for the channel to load, so toggleMute starts from the server's muted state.
        await { chat.channel.value }

        chat.toggleMute()
        await { chat.channel.value?.takeIf { it.isMuted } }
        // The muted flag must also be set in the channel the server returns.
        assertTrue(runBlocking { s.api.methodsV2.messengerChannel("d1x2").result!!.channel!!.isMuted })
    }
}
