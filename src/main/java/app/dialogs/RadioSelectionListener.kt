/*
 * Turns a radio button check inside one of three dialogs into a selection stored on that dialog's
 * view model. kind picks the dialog: 0 is the GIF autoplay preference, 1 is the default feed
 * preference, and any other value is the complaint dialog. Each branch casts fragment to its
 * dialog type, so a kind that does not match the hosting dialog fails with ClassCastException on
 * the first check change. The two preference branches throw on an unknown button id, while the
 * complaint branch ignores it.
 */
package app.dialogs

import android.widget.RadioGroup

import androidx.fragment.app.DialogFragment

import kotlinx.coroutines.flow.update

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.mvvm.fragment.entry.ComplaintDialog
import ru.galnelio.osnova.mvvm.preference.autoplaygif.AutoPlayGifType
import ru.galnelio.osnova.mvvm.preference.autoplaygif.PreferencesAutoPlayGifDialog
import ru.galnelio.osnova.mvvm.preference.autoplaygif.PreferencesAutoPlayGifViewModel
import ru.galnelio.osnova.mvvm.preference.feedbydefault.FeedByDefaultType
import ru.galnelio.osnova.mvvm.preference.feedbydefault.FeedSortingConfiguration
import ru.galnelio.osnova.mvvm.preference.feedbydefault.MyFeedSortingType
import ru.galnelio.osnova.mvvm.preference.feedbydefault.PreferencesFeedByDefaultDialog
import ru.galnelio.osnova.mvvm.preference.feedbydefault.PreferencesFeedByDefaultViewModel
import ru.galnelio.osnova.util.ComplaintReasons

// Radio group listener shared by several dialogs; [kind] selects which dialog it serves.
class RadioSelectionListener(
    val fragment: DialogFragment,
    val kind: Int,
) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (kind) {
            0 -> {
                val dialog = fragment as PreferencesAutoPlayGifDialog
                val vm = dialog.viewModel as PreferencesAutoPlayGifViewModel
                // Only these three ids are valid in this dialog; any other id throws before the
                // state is touched, so the previous choice stays in place.
                val selected = when (checkedId) {
                    R.id.autoplay_never_type -> AutoPlayGifType.Never
                    R.id.autoplay_wifi_only_type -> AutoPlayGifType.WifiOnly
                    R.id.autoplay_always_type -> AutoPlayGifType.Always
                    else -> throw Exception("Unavailable button id $checkedId for AutoPlayGitType")
                }

                // update with a constant lambda overwrites the current value whatever it was; a
                // MutableStateFlow does not re-emit when the new value equals the old one.
                vm.autoPlayTypeState.update { selected }
            }
            1 -> {
                val dialog = fragment as PreferencesFeedByDefaultDialog
                val vm = dialog.viewModel as PreferencesFeedByDefaultViewModel
                val type = when (checkedId) {
                    R.id.feed_new_type -> FeedByDefaultType.New
                    R.id.feed_popular_type -> FeedByDefaultType.Popular
                    // Both sorting buttons of the personal feed map to My; what tells them apart
                    // is carried only by myType below.
                    R.id.feed_my_by_date_type, R.id.feed_my_by_rating_type -> FeedByDefaultType.My
                    else -> throw Exception("Unavailable default feed type with button ID $checkedId")
                }

                // Every id except the by-date button yields Rating, so New and Popular are also
                // paired with Rating, e.g. feed_popular_type gives (Popular, Rating).
                val myType = when (checkedId) {
                    R.id.feed_my_by_date_type -> MyFeedSortingType.Date
                    else -> MyFeedSortingType.Rating
                }

                val configuration = FeedSortingConfiguration(type, myType)
                vm.sortingConfiguration.update { configuration }
            }
            else -> {
                val dialog = fragment as ComplaintDialog
                val viewModel = dialog.viewModel
                // The first enum entry whose buttonId matches wins; with no match the earlier
                // selectedReason is kept.
                val reason = ComplaintReasons.entries.firstOrNull { it.buttonId == checkedId }
                if (reason != null) {
                    viewModel.selectedReason = reason
                }
            }
        }
    }
}
