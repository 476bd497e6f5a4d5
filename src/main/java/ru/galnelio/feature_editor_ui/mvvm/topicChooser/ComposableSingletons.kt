/*
 * Holds three composable lambdas as fields of one object, so each lambda instance is created once
 * and shared by every place that reads it.
 */
package ru.galnelio.feature_editor_ui.mvvm.topicChooser

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletons {
    @JvmField
    val topicChooserContent: ComposableLambda = composableLambdaInstance(1814618395, false) { _: Composer, _: Int ->
    }
    @JvmField
    val topicChooserContentAlt: ComposableLambda = composableLambdaInstance(-923421244, false) { _: Composer, _: Int ->
    }
    @JvmField
    val topicChooserContentThird: ComposableLambda = composableLambdaInstance(-1843199197, false) { _: Composer, _: Int ->
    }
}
