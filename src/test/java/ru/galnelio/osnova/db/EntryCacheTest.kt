/*
 * Checks the app's entry and subsite caches by writing rows through AppDatabase's DAOs and reading
 * them back under Robolectric. Entries are stored with their blocks and authors under an in-app
 * tag, then read back two ways: as a tag's ordered list and as a mini entry that carries counters,
 * author and blocks. A second test sends a subsite with an empty hash list through the same round
 * trip. Each test builds its own database from the application context and a plain Gson.
 */
package ru.galnelio.osnova.db

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.osnova.db.entities.DBBlock
import ru.galnelio.osnova.db.entities.DBEntry
import ru.galnelio.osnova.db.entities.DBSubsite

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EntryCacheTest {
    @Test
    fun feedEntriesAreStoredUnderTheirTagAndReadBack() = runBlocking {
        val dao = AppDatabase.create(ApplicationProvider.getApplicationContext(), Gson()).entryDao()
        // The counters are expected to read back views as 20, the only argument with that value.
        val entry = DBEntry(id = 7, authorId = 3, title = "Hello", inAppTagName = "feed", inAppPosition = 1,
            counters = Embeds.EntryCounters(2, 0, null, 10, 20, null, null))
        // Three entries go in. Entry 7 is at position 1 and entry 8 at position 0, both under
        // "feed". Entry 9 is copied under "other", so it must not appear when "feed" is read.
        dao.insertEntries(
            listOf(entry, entry.copy(id = 8, inAppPosition = 0), entry.copy(id = 9, inAppTagName = "other")),
            listOf(DBBlock(entryId = 7, entryTag = "feed", entryIdTagName = "7-feed", type = DBBlock.Type.TEXT, title = "text")),
            listOf(DBSubsite(id = 3, name = "Author", inAppTagName = "feed"))
        )

        // The feed comes back in inAppPosition order, so 8 (position 0) precedes 7 (position 1),
        // and 9 is left out by its tag.
        assertEquals(listOf(8, 7), dao.observeByKey("feed").first().map { it.id })
        // The mini entry is looked up by id and tag together. The assertions below expect the
        // block and author stored alongside to come back with it. The block has entryId 7 under
        // "feed", and the subsite has id 3, which is the entry's authorId.
        val mini = dao.getMiniEntry(7, "feed")!!
        assertEquals("Hello", mini.title)
        assertEquals(20, mini.counters?.views)
        assertEquals("Author", mini.author?.name)
        assertEquals(listOf(DBBlock.Type.TEXT), mini.blocks.map { it.type })
    }

    // A subsite with no user hashes is stored and read back with none, not with one empty hash.
    @Test
    fun anEmptyListReadsBackEmpty() = runBlocking {
        val dao = AppDatabase.create(ApplicationProvider.getApplicationContext(), Gson()).subsiteDao()
        dao.insertSubsite(DBSubsite(id = 4, name = "Reader", userHashes = emptyList()))
        assertEquals(emptyList<String>(), dao.observeSubsite(4).first()!!.userHashes)
    }
}
