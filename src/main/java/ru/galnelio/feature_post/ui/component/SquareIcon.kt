package ru.galnelio.feature_post.ui.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

/**
 * An icon filling the slot it is given, e.g. an inline text placeholder.
 */
@Composable
internal fun SquareIcon(@DrawableRes iconRes: Int, tint: Color) {
    Icon(modifier = Modifier.fillMaxSize(), painter = painterResource(iconRes), contentDescription = null, tint = tint)
}
