package ru.galnelio.osnova.mvvm.fragment.entry

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.allViews
import com.google.gson.JsonParser
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppServer
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.dump
import ru.galnelio.osnova.sdk.isSeen
import ru.galnelio.osnova.sdk.touch
import ru.galnelio.osnova.view.listitem.entry.screen.EntryAudioListItem

/**
 * Jobs 7, 16: an entry's audio block; a comment's author blocked and one's own comment removed on the open entry. On the seed
 * with Anna's post in her own blog (108: Boris's comment and hers) and Boris's podcast posts (109: an audio block and a comment
 * quoting a line; 110: an audio block over a long transcript).
 */
@RunWith(RobolectricTestRunner::class)
class EntryOwnSeedTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            val seed = JsonParser.parseString(Files.readString(Path.of("../stubs/server-seed.json"))).asJsonObject
            fun json(text: String) = JsonParser.parseString(text).asJsonObject
            seed.getAsJsonArray("entries").add(json("""{"id": 108, "authorId": 1, "subsiteId": 1, "title": "Итоги года в моём блоге", "date": -60, "views": 9000,
                "blocks": [{"type": "text", "cover": true, "data": {"text": "<p>Спасибо всем, кто читал.</p>"}}]}"""))
            seed.getAsJsonArray("entries").add(json("""{"id": 109, "authorId": 2, "subsiteId": 2, "title": "Подкаст: выпуск первый", "date": -120,
                "blocks": [{"type": "audio", "data": {"title": "Выпуск 1", "audio": {"type": "audio", "data": {"uuid": "seed-audio-1", "url": "https://media-cdn.example/a1.mp3",
                "audio_info": {"bitrate": 128, "duration": 754, "channel": "stereo", "framesCount": 1, "format": "mp3", "listens_count": 1234}}}}}]}"""))
            // 110: a podcast post whose audio block comes before a long transcript.
            val transcript = (1..30).joinToString(",") { """{"type": "text", "data": {"text": "<p>Расшифровка, часть $it.</p>"}}""" }
            seed.getAsJsonArray("entries").add(json("""{"id": 110, "authorId": 2, "subsiteId": 2, "title": "Подкаст: выпуск второй", "date": -180,
                "blocks": [{"type": "audio", "data": {"title": "Выпуск 2", "audio": {"type": "audio", "data": {"uuid": "seed-audio-2", "url": "https://media-cdn.example/a2.mp3",
                "audio_info": {"bitrate": 128, "duration": 600, "channel": "stereo", "framesCount": 1, "format": "mp3", "listens_count": 10}}}}}, $transcript]}"""))
            seed.getAsJsonArray("comments").add(json("""{"id": 3010, "entryId": 109, "authorId": 3, "text": "> Лучший выпуск\nСлушал дважды.", "date": -100}"""))
            seed.getAsJsonArray("comments").add(json("""{"id": 3001, "entryId": 108, "authorId": 2, "text": "Читал всё, жду новых.", "date": -50}"""))
            seed.getAsJsonArray("comments").add(json("""{"id": 3004, "entryId": 108, "authorId": 1, "text": "Спасибо, Борис!", "date": -40}"""))
            AppServer.start(Files.createTempFile("seed", ".json").also { Files.writeString(it, seed.toString()) })
        }

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }

    // Job 16: on her post opened from the feed, Anna blocks Boris and removes her own comment: both leave the open list at once.
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aBlockedAuthorsCommentAndARemovedOneLeaveTheOpenEntry(): Unit = MainScreen(signedIn = true).use { screen ->
        screen.text("Итоги года в моём блоге").touch()
        val entry = screen.screen<EntryFragment>()
        assertTrue(entry.row(3001).shows("Читал всё, жду новых."))
        entry.row(3001).findViewById<View>(R.id.more_button).touch()
        tapMenuItem(R.string.action_block)
        entry.confirmWarning()
        AppGraph.await { Unit.takeIf { !entry.requireView().shows("Читал всё, жду новых.") } }

        assertTrue(entry.row(3004).shows("Спасибо, Борис!"))
        entry.row(3004).findViewById<View>(R.id.more_button).touch()
        tapMenuItem(R.string.action_remove)
        entry.confirmWarning()
        AppGraph.await { Unit.takeIf { entry.model.itemsManager.getPosition(3004) == null && !entry.requireView().shows("Спасибо, Борис!") } }
        screen.screenshot("entry-comments-left")
    }

    // Job 7: a link to the podcast post opens it; its audio block shows how many listened (not "null") and its controls laid out.
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theAudioBlockShowsItsListens(): Unit = MainScreen(signedIn = false, link = "https://media.example/109").use { screen ->
        val entry = screen.screen<EntryFragment>()
        // The list's items change as the comments and the ad come: the audio block's row is looked up again each time.
        val listens = AppGraph.await {
            val position = entry.listAdapter.getItems().indexOfFirst { it is EntryAudioListItem }.takeIf { it >= 0 } ?: return@await null
            entry.layoutManager!!.scrollToPositionWithOffset(position, 0)
            entry.binding.list.allViews.filterIsInstance<TextView>().firstOrNull { it.id == R.id.listenCount && it.isSeen() && it.text.filter(Char::isDigit).toString() == "1234" }
        }
        screen.screenshot("entry-audio")
        // Its controls show with a size, none over another: rewind and forward side by side on one row.
        val block = listens.parent as View
        val (play, rewind, forward) = listOf(R.id.playIcon, R.id.rewindIcon, R.id.forwardIcon).map { block.findViewById<View>(it) }
        val shown = listOf<View>(play, rewind, forward, block.findViewById(R.id.titleText), block.findViewById(R.id.durationText), block.findViewById(R.id.seekBar), listens)
        val boxes = shown.map { view -> Rect().also { view.getGlobalVisibleRect(it) } }
        assertTrue(block.dump(), shown.all { it.isSeen() } && boxes.all { a -> boxes.none { b -> a !== b && Rect.intersects(a, b) } })
        assertTrue(boxes[1].right <= boxes[2].left && boxes[1].centerY() == boxes[2].centerY())
    }

    // Job 7: reading on past the podcast's audio block keeps the post open (the block counts as read; it is no tap on the post's
    // own audio, which sends a reader without Plus to Plus).
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun readingPastTheAudioBlockKeepsThePostOpen(): Unit = MainScreen(signedIn = false, link = "https://media.example/110").use { screen ->
        val entry = screen.screen<EntryFragment>()
        val audio = AppGraph.await { entry.listAdapter.getItems().indexOfFirst { it is EntryAudioListItem }.takeIf { it >= 0 && entry.layoutManager!!.findViewByPosition(it) != null } }
        entry.binding.list.scrollToPosition(entry.listAdapter.itemCount - 1)
        AppGraph.await { Unit.takeIf { entry.layoutManager!!.findViewByPosition(audio) == null } }
        repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        assertEquals(R.id.entry, screen.home.navController.currentDestination?.id)
    }

    // Job 16: a comment that quotes a line shows the quote once, and its own text under it.
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aQuotingCommentShowsTheQuoteOnceAndItsText(): Unit = MainScreen(signedIn = false, link = "https://media.example/109").use { screen ->
        val entry = screen.screen<EntryFragment>()
        // The list's rows change as the ad comes: the comment's row is looked up again until it is seen.
        val row = AppGraph.await { entry.row(3010).takeIf { it.isSeen() } }
        val quotes = row.allViews.count { it is TextView && it.isShown && it.text.contains("Лучший выпуск") }
        assertTrue(row.dump(), quotes == 1 && row.shows("Слушал дважды."))
    }
}
