/*
 * Display data for SocialMediaHeader. titleRightText is optional and endIconResId defaults to a
 * fixed drawable resource.
 */
package ru.galnelio.feature_post.ui.component

import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.file.FileSourceStable

data class SocialHeaderState(
    val title: String,
    val titleRightText: String? = null,
    val subtitle: String,
    val primaryImage: FileSourceStable,
    val endIconResId: Int = R.drawable.osnova_theme_ic_contacts_telegram,
)
