/*
 * Turns subsite data into view inputs: a header button state for each SubsiteState, an avatar and
 * a cover. toStateButton chooses an icon button or a text button for each state. BellFilled and
 * Subscribe take their accent colour from the current dynamic colour variant. subsiteAvatar and
 * subsiteCover read a DBSubsite. The cover becomes a video when Leonardo reports its type as GIF
 * or MP4, and otherwise a cropped image sized to the screen width.
 */
package ru.galnelio.osnova.mvvm.subsite.ktx

import android.content.Context
import android.content.res.Resources
import android.view.animation.AnimationUtils
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.button.StateButton
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_utils.media.Leonardo
import ru.galnelio.core_utils.text.Text
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.feature_avatar.view.Avatar
import ru.galnelio.feature_subsite.view.CoverView
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.mvvm.subsite.SubsiteViewModel

/**
 * Each result keeps the state's own id. The when has no else, so a new SubsiteState will not
 * compile until it gets a branch here.
 */
fun SubsiteViewModel.SubsiteState.toStateButton(
    context: Context,
    dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>
): StateButton.State = when (this) {
    SubsiteViewModel.SubsiteState.Bell -> StateButton.State.Icon(
        id = id,
        iconResId = R.drawable.ic_bell,
        iconTint = Color.Resource(R.color.icon_default),
        backgroundColor = Color.Resource(R.color.osnova_theme_button_secondary_default)
    )
    // Only the filled bell has an animation, and loadAnimation builds a new Animation from the
    // context on every call.
    SubsiteViewModel.SubsiteState.BellFilled -> StateButton.State.Icon(
        id = id,
        iconResId = R.drawable.osnova_theme_ic_bell_2,
        iconTint = Color.Raw(dynamicColors.getPrototype(dynamicColors.variant).accent),
        backgroundColor = Color.Resource(R.color.osnova_theme_button_secondary_default),
        animation = AnimationUtils.loadAnimation(context, R.anim.animation_bell)
    )
    SubsiteViewModel.SubsiteState.Edit -> StateButton.State.Title(
        id = id,
        text = Text.Resource(R.string.action_edit),
        textColor = Color.Resource(R.color.osnova_theme_skins_TextPrimaryDefault),
        textStyle = R.style.osnova_theme_Text_3_Medium,
        backgroundColor = Color.Resource(R.color.osnova_theme_button_secondary_default)
    )
    // Gift and Ruble show their words: their icons' art is a plain placeholder shape here.
    SubsiteViewModel.SubsiteState.Gift -> StateButton.State.Title(
        id = id,
        text = Text.Resource(R.string.action_gift_plus),
        textColor = Color.Resource(R.color.osnova_theme_skins_TextPrimaryDefault),
        textStyle = R.style.osnova_theme_Text_3_Medium,
        backgroundColor = Color.Resource(R.color.osnova_theme_button_secondary_default)
    )
    // The messenger icon is tinted with the primary text colour, where Bell and Stats use
    // icon_default.
    SubsiteViewModel.SubsiteState.Messenger -> StateButton.State.Icon(
        id = id,
        iconResId = R.drawable.ic_messenger,
        iconTint = Color.Resource(R.color.osnova_theme_skins_TextPrimaryDefault),
        backgroundColor = Color.Resource(R.color.osnova_theme_button_secondary_default)
    )
    SubsiteViewModel.SubsiteState.Ruble -> StateButton.State.Title(
        id = id,
        text = Text.Resource(R.string.action_donations),
        textColor = Color.Resource(R.color.osnova_theme_skins_TextPrimaryDefault),
        textStyle = R.style.osnova_theme_Text_3_Medium,
        backgroundColor = Color.Resource(R.color.osnova_theme_button_secondary_default)
    )
    SubsiteViewModel.SubsiteState.Stats -> StateButton.State.Icon(
        id = id,
        iconResId = R.drawable.ic_chart_bar_outline,
        iconTint = Color.Resource(R.color.icon_default),
        backgroundColor = Color.Resource(R.color.osnova_theme_button_secondary_default)
    )
    // Subscribe is the only state with the accent as background and white text, so it stands out
    // from the secondary-coloured buttons.
    SubsiteViewModel.SubsiteState.Subscribe -> StateButton.State.Title(
        id = id,
        text = Text.Resource(R.string.action_subscribe),
        textColor = Color.Resource(R.color.text_white),
        textStyle = R.style.osnova_theme_Text_3_Medium,
        backgroundColor = Color.Raw(dynamicColors.getPrototype(dynamicColors.variant).accent)
    )
    SubsiteViewModel.SubsiteState.Unblock -> StateButton.State.Title(
        id = id,
        text = Text.Resource(R.string.action_unblock),
        textColor = Color.Resource(R.color.osnova_theme_skins_TextPrimaryDefault),
        textStyle = R.style.osnova_theme_Text_3_Medium,
        backgroundColor = Color.Resource(R.color.osnova_theme_button_secondary_default)
    )
}

/**
 * Returns null when the subsite has no avatarUuid. Otherwise it builds the avatar from that uuid
 * and avatarType, animated only when isPlus is true.
 */
fun DBSubsite.subsiteAvatar(
    avatarProvider: AvatarProvider
): Avatar? = avatarUuid?.let {
    avatarProvider.createAvatarFromUrls(
        uuid = it,
        mediaType = avatarType,
        animated = isPlus
    )
}

fun DBSubsite.subsiteCover(): CoverView.Data {
    // Despite the name, the flag is also true for GIF covers. A null cover or a null cover type
    // counts as false, which leads to the image branch.
    val coverIsMp4 = cover?.type?.let { with(Leonardo) { it.isGifOrMp4() } } ?: false
    return if (coverIsMp4) {
        // Unlike the image branch, this has no avatarColor fallback, so hexColor may be
        // null.
        CoverView.Data.Video(
            url = cover?.uuid?.let { Leonardo.buildMp4Link(it) },
            hexColor = cover?.color,
            coverY = coverY
        )
    } else {
        // url stays null when the cover has no uuid. The colour falls back to avatarColor when the
        // cover has none or there is no cover.
        CoverView.Data.Image(
            url = cover?.uuid?.let {
                // The crop size is the full screen width in pixels from the system Resources, not
                // the view's width. For example, it is 1080 on a 1080-pixel-wide display.
                Leonardo.buildCropUrl(
                    size = Resources.getSystem().displayMetrics.widthPixels,
                    uuid = it
                )
            },
            hexColor = cover?.color ?: avatarColor,
            coverY = coverY
        )
    }
}
