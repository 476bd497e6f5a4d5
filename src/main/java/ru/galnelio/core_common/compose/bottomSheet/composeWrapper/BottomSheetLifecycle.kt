package ru.galnelio.core_common.compose.bottomSheet.composeWrapper

import android.view.ViewGroup
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView

/**
 * Обертка для более понятного контроля жизненного цикла ComposeView.
 *
 * @param parent Родительский view, в котором размещен [composeView]
 * @param composeView ComposeView для BottomSheet
 * @param content Контент, получающий состояние окна, флаг видимости и лямбду скрытия
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetLifecycle(
    parent: ViewGroup,
    composeView: ComposeView,
    visible: Boolean = false,
    state: SheetState = rememberModalBottomSheetState(visible),
    content: @Composable (SheetState, Boolean, () -> Unit) -> Unit
) {
    // Starts true whatever `visible` is, so the view is kept until the hide lambda passed to
    // content is called.
    val visibleState = remember { mutableStateOf(true) }

    content(state, visibleState.value) { visibleState.value = false }

    // Убираем view из родителя, когда окно скрыто и больше не должно показываться
    LaunchedEffect(state.currentValue) {
        // Both checks are needed: Hidden alone would remove a sheet that starts hidden, and the
        // flag alone would remove it before the hide settles.
        if (state.currentValue == SheetValue.Hidden && !visibleState.value) {
            parent.removeView(composeView)
        }
    }
}
