package ru.galnelio.osnova.view.widget.preference

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.util.Pair
import android.view.View
import androidx.annotation.StringRes
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import ru.artrobot.siliconrus.R

/**
 * Only the constructor parameters vary. Every property declared in the body is a fixed default, so
 * it is the same for all instances. titleRes and summaryRes stand in for a null title and summary.
 */
class PreferenceViewInfo(
    @Deprecated("") val title: String? = null,
    @Deprecated("") val summary: String? = null,
    @Deprecated("") @ColorRes val titleColorRes: Int = 0,
    @Deprecated("") val sharedPreferencesName: String? = null,
    @Deprecated("") val initial: Any? = null,
    @Deprecated("") val onClick: (View) -> Any? = { },
    @Deprecated("") val onCheckedChange: (Boolean) -> Any? = { false },
    @Deprecated("") @StringRes val titleRes: Int = 0,
    @Deprecated("") @StringRes val summaryRes: Int = 0,
    @Deprecated("") val list: Pair<Array<String>, Array<String>>? = null,
    @Deprecated("") @StyleRes val alertDialogStyleRes: Int = R.style.osnova_theme_MaterialDialog,
    @Deprecated("") val onLongClick: (View) -> Boolean = { false },
    @Deprecated("") val isEnabled: Boolean = true,
    // Shown before a header's title.
    @Deprecated("") val headerIcon: Drawable? = null
) {
    // Never passed in, so items built from an info are always left-aligned and show a bottom
    // divider.
    @Deprecated("") val isBottomDividerEnabled: Boolean = true
    @Deprecated("") val onChange: () -> Unit = { }
    @Deprecated("") val titleGravity: Int = Gravity.LEFT

    // Callbacks compare by reference. Two infos with lambdas written separately are never equal,
    // even when the lambda bodies match.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreferenceViewInfo) return false

        if (title != other.title) return false
        if (summary != other.summary) return false
        if (titleRes != other.titleRes) return false
        if (summaryRes != other.summaryRes) return false
        if (list != other.list) return false
        if (titleColorRes != other.titleColorRes) return false
        if (headerIcon != other.headerIcon) return false
        if (sharedPreferencesName != other.sharedPreferencesName) return false
        if (initial != other.initial) return false
        if (isEnabled != other.isEnabled) return false
        if (isBottomDividerEnabled != other.isBottomDividerEnabled) return false
        if (onClick != other.onClick) return false
        if (onLongClick != other.onLongClick) return false
        if (onChange != other.onChange) return false
        if (onCheckedChange != other.onCheckedChange) return false
        if (alertDialogStyleRes != other.alertDialogStyleRes) return false
        if (titleGravity != other.titleGravity) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (summary?.hashCode() ?: 0)
        result = 31 * result + titleRes
        result = 31 * result + summaryRes
        result = 31 * result + (list?.hashCode() ?: 0)
        result = 31 * result + titleColorRes
        // arrowColorRes and dynamicColors are always 0 / null
        result = 31 * result
        result = 31 * result + (headerIcon?.hashCode() ?: 0)
        result = 31 * result
        result = 31 * result + (sharedPreferencesName?.hashCode() ?: 0)
        result = 31 * result + (initial?.hashCode() ?: 0)
        // item margins are always null
        result = 31 * result
        result = 31 * result
        result = 31 * result
        result = 31 * result
        result = 31 * result + isEnabled.hashCode()
        result = 31 * result + isBottomDividerEnabled.hashCode()
        result = 31 * result + onClick.hashCode()
        result = 31 * result + onLongClick.hashCode()
        result = 31 * result + onChange.hashCode()
        result = 31 * result + onCheckedChange.hashCode()
        result = 31 * result + alertDialogStyleRes
        result = 31 * result + titleGravity
        return result
    }

    override fun toString(): String {
        // The remaining 0 and null entries are literals in the string, not properties of this
        // class. They match the fixed steps in hashCode.
        return "PreferenceViewInfo(title=$title, summary=$summary, titleRes=$titleRes, summaryRes=$summaryRes, list=$list, titleColorRes=$titleColorRes, arrowColorRes=0, titleDrawableIcon=$headerIcon, dynamicColors=null, sharedPreferencesName=$sharedPreferencesName, initial=$initial, itemTopMargin=null, itemBottomMargin=null, itemStartMargin=null, itemEndMargin=null, isEnabled=$isEnabled, isBottomDividerEnabled=$isBottomDividerEnabled, onClick=$onClick, onLongClick=$onLongClick, onChange=$onChange, onCheckedChange=$onCheckedChange, alertDialogStyleRes=$alertDialogStyleRes, titleGravity=$titleGravity)"
    }
}
