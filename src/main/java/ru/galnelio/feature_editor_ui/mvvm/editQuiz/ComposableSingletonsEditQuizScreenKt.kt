/*
 * Holds one composable lambda instance, built once with a fixed key and IndexedComposeLambda(6),
 * for reuse as screen content.
 */
package ru.galnelio.feature_editor_ui.mvvm.editQuiz

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.lambdas.IndexedComposeLambda

internal object ComposableSingletonsEditQuizScreenKt {
    @JvmField
    val `screenContent`: ComposableLambda = composableLambdaInstance(307673649, false, IndexedComposeLambda(6))
}
