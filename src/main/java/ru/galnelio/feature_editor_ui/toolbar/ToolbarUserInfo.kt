/*
 * Draws a header row with a 40dp avatar, an optional round topic badge over its bottom end, and a
 * column holding the user's name and a tappable topic label. Both user and topic may be null. A
 * null user leaves the avatar unset and the name empty. A null topic drops the badge and shows a
 * fallback string in a dimmer color. Tapping the topic label calls onTopicClick.
 */
package ru.galnelio.feature_editor_ui.toolbar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.AsyncImage
import ru.galnelio.core_common.compose.Placeholder
import ru.galnelio.core_common.compose.text.singleLineText
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.body13
import ru.galnelio.core_theme.title17Medium
import ru.galnelio.core_utils.file.FileSource
import ru.galnelio.feature_avatar.view.AvatarView
import ru.galnelio.feature_editor_ui.component.NoTopicIcon

@Composable
fun ToolbarUserInfo(
    modifier: Modifier = Modifier,
    user: ToolbarUser?,
    topic: ToolbarTopic?,
    onTopicClick: () -> Unit
) {
    Row(
        modifier = modifier.padding(4.dp)
    ) {
        Box {
            // AvatarView is a classic Android view, so factory builds it once and update passes
            // the avatar again on recomposition; without update, a new user would keep the old
            // avatar.
            AndroidView(
                modifier = Modifier.size(40.dp),
                factory = { context ->
                    AvatarView(context).apply {
                        user?.avatar?.let(::setAvatar)
                    }
                },
                update = {
                    user?.avatar?.let(it::setAvatar)
                }
            )
            // The badge is a 22dp circle filled with the background color behind 20dp content,
            // which leaves a 1dp ring separating it from the avatar; the offset moves it 5dp
            // toward the end and 2dp down, past the avatar edge.
            if (topic != null) {
                // Topic badge in the bottom end corner of the avatar
                Box(
                    modifier = Modifier
                        .offset(5.dp, 2.dp)
                        .align(Alignment.BottomEnd)
                        .size(22.dp)
                        .clip(RoundedCornerShape(50))
                        .background(AppTheme.colorScheme.background),
                    contentAlignment = Alignment.Center
                ) {
                    // This clip wraps the 20dp content, so the image becomes a 20dp circle; the
                    // outer clip only rounds to 22dp.
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(50)),
                        contentAlignment = Alignment.Center
                    ) {
                        if (topic.imageUrl != null) {
                            AsyncImage(
                                modifier = Modifier.size(20.dp),
                                fileSource = FileSource.External(topic.imageUrl),
                                placeholder = Placeholder.FromColor(AppTheme.colorScheme.placeholder),
                                scale = ContentScale.Crop
                            )
                        } else {
                            NoTopicIcon(Modifier.size(20.dp))
                        }
                    }
                }
            }
        }
        Column(
            modifier = Modifier.padding(start = 10.dp)
        ) {
            // An empty fallback still renders the title line when user is null; long names end
            // with an ellipsis.
            singleLineText(
                modifier = Modifier.padding(start = 2.dp),
                text = user?.name ?: "",
                style = title17Medium.copy(color = AppTheme.colorScheme.textPrimary),
                overflow = TextOverflow.Ellipsis
            )
            // Clip comes before clickable, so the ripple stays inside the 4dp rounded corners, and
            // the padding after it stays tappable; the -1dp offset moves the label up toward the
            // name.
            Row(
                modifier = Modifier
                    .offset(y = (-1).dp)
                    .clip(RoundedCornerShape(4.dp))
                    .clickable(onClick = onTopicClick)
                    .padding(start = 2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With no topic, the fallback string uses the tertiary color, so it looks
                // different from a real topic label.
                singleLineText(
                    text = topic?.label ?: stringResource(R.string.editor_toolbar_no_topic),
                    style = body13.copy(
                        color = if (topic != null) AppTheme.colorScheme.textSecondary else AppTheme.colorScheme.textTertiary
                    ),
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
