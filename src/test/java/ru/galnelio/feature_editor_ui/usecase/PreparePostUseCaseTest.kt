/*
 * Round-trips editor blocks: PreparePostUseCase turns a block list plus config into a post model,
 * and CommonBlockMapper.convert maps each saved block back, which must equal the normalized
 * original. The checks cover trimming of the title, which blocks are dropped, and header style.
 * withId copies the original ids onto the converted blocks before comparing, since conversion
 * gives them new ones.
 */
package ru.galnelio.feature_editor_ui.usecase

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.core_model.andropov.AndropovModel
import ru.galnelio.core_model.post.block.BlockModel
import ru.galnelio.feature_editor_ui.mapper.AndropovModelMapper
import ru.galnelio.feature_editor_ui.mapper.CommonBlockMapper
import ru.galnelio.feature_editor_ui.post.PostConfig
import ru.galnelio.feature_editor_ui.post.block.*
import ru.galnelio.feature_editor_ui.provider.NormalizedTextProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreparePostUseCaseTest {
    /**
     * The same mapper serves the use case and the conversion back, so both directions use one
     * mapping.
     */
    private val mapper = CommonBlockMapper(ApplicationProvider.getApplicationContext(), AndropovModelMapper())

    @Test
    fun savedPostLoadsBackAsTheEditedBlocks() = runBlocking {
        val image = AndropovModel.Data.Media.Image("uuid", "jpg", 800, 600, 1000L)
        // Media held only as a local file; per the assertion below, this block is not saved.
        val uploading = MediaBlock(listOf(MediaBlock.Item("file", MediaData.File(ru.galnelio.core_utils.file.FileSource.Internal(java.io.File("a.jpg"))))), "")
        // The title has a leading space and a trailing non-breaking space, and the third block is
        // only spaces; both details are checked below.
        val blocks = listOf(
            TitleBlock(" Title\u00A0"),
            TypographyBlock("<b>Hello</b> "),
            TypographyBlock("  "),
            HeaderBlock("Part", HeaderBlock.Type.H3),
            QuoteBlock("Quote", "Author"),
            ListBlock(type = ListBlock.Type.OL, items = listOf("one", "two")),
            MediaBlock(listOf(MediaBlock.Item("m", MediaData.Andropov.Media.Image(image))), "Caption"),
            uploading,
            CodeBlock("val a = 1", "kotlin"),
            DividerBlock(),
        )
        val config = PostConfig(7L, 3L, 5L, false, false, true, false, false, null, "url")

        // executeCatching wraps failure in a Result; getOrThrow rethrows it so the test fails on
        // any error.
        val post = PreparePostUseCase(mapper, NormalizedTextProvider()).executeCatching(PreparePostUseCase.Params(config, blocks)).getOrThrow()

        // Both the leading space and the trailing non-breaking space are trimmed.
        assertEquals("Title", post.title)
        assertEquals(7L, post.id)
        assertEquals(3L, post.topicId)
        // The blank text and the media still uploading are not saved.
        assertEquals(
            listOf(BlockModel.Type.Text, BlockModel.Type.Header, BlockModel.Type.Quote, BlockModel.Type.List,
                BlockModel.Type.Media, BlockModel.Type.Code, BlockModel.Type.Delimiter),
            post.blocks.map { it.type }
        )
        // Index 1 is the header: the title is not a block and the blank text was dropped, leaving
        // Text then Header.
        assertEquals("h3", (post.blocks[1] as BlockModel.HeaderBlockModel).data.style)

        val loaded = post.blocks.map(mapper::convert)
        // Indices 1, 3, 4, 5, 6, 8 and 9 are the blocks that were saved, skipping the title (0),
        // the blank text (2) and the local media (7). normalizeAll applies the same text
        // normalization as saving, so raw and saved text can be compared.
        val expected = listOf(blocks[1], blocks[3], blocks[4], blocks[5], blocks[6], blocks[8], blocks[9])
            .filterIsInstance<CommonBlock>()
            .let { NormalizedTextProvider().normalizeAll(it) }
        // Sizes are compared first because zip stops at the shorter list and would hide a missing
        // block.
        assertEquals(expected.size, loaded.size)
        expected.zip(loaded).forEach { (block, back) -> assertEquals(block, withId(back, block.id)) }
    }

    /**
     * Media items carry their own ids too, so each is set back to "m", the original item's id; any
     * other block type is returned unchanged.
     */
    private fun withId(block: CommonBlock, id: String): CommonBlock = when (block) {
        is TypographyBlock -> block.copy(id = id)
        is HeaderBlock -> block.copy(id = id)
        is QuoteBlock -> block.copy(id = id)
        is ListBlock -> block.copy(id = id)
        is MediaBlock -> block.copy(id = id, items = block.items.map { it.copy(id = "m") })
        is CodeBlock -> block.copy(id = id)
        is DividerBlock -> block.copy(id = id)
        else -> block
    }
}
