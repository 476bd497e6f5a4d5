/*
 * Casts its argument to EditorViewModel.Factory and creates a view model from entityId, ownerId
 * and the optional parentId.
 */
package app.ui.lambdas

import ru.galnelio.feature_editor_ui.mvvm.EditorViewModel

class EditorViewModelCreator(
    val entityId: Long,
    val ownerId: Long,
    val parentId: Long?
) : (Any?) -> Any {
    override fun invoke(p: Any?): Any {
        return (p as EditorViewModel.Factory).create(entityId, ownerId, parentId)
    }
}
