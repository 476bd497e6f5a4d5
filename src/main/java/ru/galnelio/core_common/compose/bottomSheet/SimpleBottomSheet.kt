package ru.galnelio.core_common.compose.bottomSheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Обертка для BottomSheet для более простого использования
 *
 * @param modifier Модификатор
 * @param state Состояние BottomSheet
 * @param visible Видимо ли окно
 * @param onDismissed Лямбда, вызываемая при закрытии окна, например, при `swipe вниз`
 * @param top Контент, отображаемый сверху (Drag handler)
 * @param content Основной контент с любым необходимым наполнением
 * @param bottom Контент, отображаемый в низу (Insets, gradient separator)
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SimpleBottomSheet(
    modifier: Modifier = Modifier,
    state: SheetState = rememberModalBottomSheetState(),
    visible: Boolean,
    onDismissed: () -> Unit,
    top: @Composable ColumnScope.() -> Unit,
    content: @Composable ColumnScope.() -> Unit,
    bottom: @Composable ColumnScope.() -> Unit = {},
    shape: RoundedCornerShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
) {
    // Passes every argument through unchanged; by default the shape rounds only the top corners by
    // 16 dp, leaving the bottom edge square.
    BottomSheet(
        modifier = modifier,
        state = state,
        visible = visible,
        shape = shape,
        onDismissed = onDismissed
    ) {
        // The three slots always stack in this order in the sheet's column: top, content, then
        // bottom, which is empty unless given.
        top()
        content()
        bottom()
    }
}
