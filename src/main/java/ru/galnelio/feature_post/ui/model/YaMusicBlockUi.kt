/*
 * Every YaMusic block shares this one object, since it carries no data.
 */
package ru.galnelio.feature_post.ui.model

import androidx.compose.runtime.Immutable

@Immutable
data object YaMusicBlockUi : BlockUi
