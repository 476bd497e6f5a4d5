/*
 * Holds one composable lambda instance, built once with a fixed key and IndexedComposeLambda(5),
 * for reuse as screen content.
 */
package ru.galnelio.feature_editor_ui.mvvm.editPerson

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.lambdas.IndexedComposeLambda

internal object ComposableSingletonsEditPersonScreenKt {
    @JvmField
    val `screenContent`: ComposableLambda = composableLambdaInstance(-9155719, false, IndexedComposeLambda(5))
}
