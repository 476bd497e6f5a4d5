/*
 * Applies a picker result to the editor held by viewModel, with kind choosing how. Kind 0 hands a
 * Uri to the uri delegate, and any other kind applies a gallery result to a media block. The
 * object matches an (Any?) -> Any callback and returns Unit in every path that completes.
 */
package app.ui.lambdas

import android.net.Uri
import ru.galnelio.feature_editor.Editor
import ru.galnelio.feature_editor_ui.mvvm.EditorViewModel
import ru.galnelio.feature_editor_ui.post.block.MediaBlock
import ru.galnelio.feature_gallery.mvvm.model.GalleryResult
import timber.log.Timber

class GalleryResultHandler(
    val viewModel: EditorViewModel,
    val kind: Int
) : (Any?) -> Any {

    override fun invoke(result: Any?): Any {
        return when (kind) {
            0 -> {
                // A result that is not a Uri makes this cast throw.
                result as Uri
                viewModel.uriDelegate.handleUri(result)
                Unit
            }
            else -> {
                // A null result is ignored, while a non-null value of another type throws here.
                result as GalleryResult? ?: return Unit

                // Only the first RemoveMedia action counts. With none, itemsIds is empty and every
                // item is kept.
                val removeMediaAction = result.actions
                    .filterIsInstance<GalleryResult.ResultAction.RemoveMedia>()
                    .firstOrNull()

                val blockId = result.id
                val itemsIds = removeMediaAction?.ids.orEmpty()

                val blocksDelegate = viewModel.blocksUiProviderDelegate
                // The cast sits inside runCatching, so a failed lookup or a block that is not a
                // MediaBlock is logged and treated as missing.
                val block = runCatching {
                    blocksDelegate.editor().blocks.getBlock(blockId)
                        as MediaBlock?
                }.onFailure {
                    Timber.tag(Editor::class.simpleName ?: "").e(it)
                }.getOrNull()

                block ?: return Unit

                // For example, items a, b, c with ids [b] become a, c and the block is replaced.
                // With ids [a, b, c] nothing is left, so the block is removed.
                val newItems = block.items.filterNot { it.id in itemsIds }

                // The media block is removed once it has no items left
                if (newItems.isEmpty()) {
                    blocksDelegate.editor().removeBlock(blockId)
                } else {
                    blocksDelegate.editor().replaceBlock(blockId, block.copy(items = newItems))
                }

                Unit
            }
        }
    }

}
