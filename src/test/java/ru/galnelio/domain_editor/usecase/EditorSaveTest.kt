package ru.galnelio.domain_editor.usecase

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.data_editor.EditorRepositoryImpl
import ru.galnelio.feature_editor_ui.mapper.AndropovModelMapper
import ru.galnelio.feature_editor_ui.mapper.CommonBlockMapper
import ru.galnelio.feature_editor_ui.post.PostConfig
import ru.galnelio.feature_editor_ui.post.block.HeaderBlock
import ru.galnelio.feature_editor_ui.post.block.TitleBlock
import ru.galnelio.feature_editor_ui.post.block.TypographyBlock
import ru.galnelio.feature_editor_ui.provider.NormalizedTextProvider
import ru.galnelio.feature_editor_ui.usecase.PreparePostUseCase
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.StandIn

/** Job 64: the editor's blocks are saved as a draft, published, and load back into the editor. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditorSaveTest {
    private val s = StandIn()
    private val app = AppGraph(s)

    @After
    fun stop() = s.close()

    @Test
    fun aNewPostIsSavedAsADraftThenPublishedAndLoadsBack() = runBlocking {
        app.signIn()
        val repo = app.get<EditorRepositoryImpl>()
        val blocks = listOf(TitleBlock("Заметка"), TypographyBlock("Первый <b>абзац</b>"), HeaderBlock("Итог", HeaderBlock.Type.H3))
        val post = PreparePostUseCase(CommonBlockMapper(s.context, AndropovModelMapper()), NormalizedTextProvider())
            .executeCatching(PreparePostUseCase.Params(PostConfig(0, 0, 1, false, false, true, false, false, null, null), blocks)).getOrThrow()

        val draft = UpdatePostUseCase(repo).executeCatching(post).getOrThrow()
        assertTrue(draft.id > 0)
        assertFalse(draft.isPublished)
        assertEquals(post.blocks, draft.blocks)

        PublishPostUseCase(repo).executeCatching(draft.copy(title = "Заметка дня")).getOrThrow()
        val loaded = repo.getPost(draft.id, null).getOrThrow()
        assertEquals("Заметка дня", loaded.title)
        assertTrue(loaded.isPublished)
        assertEquals(post.blocks, loaded.blocks)
    }
}
