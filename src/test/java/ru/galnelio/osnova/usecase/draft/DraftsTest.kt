/*
 * Signs in, saves a post through EditorRepositoryImpl, then reads the drafts twice through
 * GetDraftsUseCase, before and after RemoveDraftPostUseCase runs. The order save, list, remove,
 * list is required, because each listing checks the state the step before it left.
 */
package ru.galnelio.osnova.usecase.draft

import android.app.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.core_model.editor.PostEditorModel
import ru.galnelio.data_editor.EditorRepositoryImpl
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.StandIn

/** Job 65: a draft saved in the editor is listed among the drafts until it is removed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DraftsTest {
    /**
     * A new StandIn for each test instance, closed in stop after the test.
     */
    private val s = StandIn()
    private val app = AppGraph(s)

    @After
    fun stop() = s.close()

    @Test
    fun aSavedDraftIsListedUntilRemoved() = runBlocking {
        app.signIn()
        val draft = app.get<EditorRepositoryImpl>().updatePost(
            PostEditorModel(0, "Черновик", 1, 0, false, emptyList(), false, true, false, false, null, null, null)
        ).getOrThrow()
        val drafts = app.get<GetDraftsUseCase>()

        // The saved draft must be the very first item of this page, matched on id and title
        // together.
        val first = drafts.getDrafts(0, 20).items.first()
        assertEquals(draft.id.toInt() to "Черновик", first.entryId to first.title)

        // Built by hand with Dispatchers.Unconfined, so the removal starts in the calling
        // coroutine. It is invoked with Params holding the draft's id as an Int, the same form the
        // listing uses for entryId.
        RemoveDraftPostUseCase(Dispatchers.Unconfined)(RemoveDraftPostUseCase.Params(draft.id.toInt()))
        // Only the absence of this id is checked, so other drafts may stay listed.
        assertFalse(drafts.getDrafts(0, 20).items.any { it.entryId == draft.id.toInt() })
    }
}
