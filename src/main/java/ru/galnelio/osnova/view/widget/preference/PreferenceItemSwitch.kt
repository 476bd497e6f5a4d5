/*
 * Builds a row whose switch shows and changes a stored flag named by sharedPreferencesName. The
 * starting state comes from the storage, with initial as the fallback, and each change goes
 * through onCheckedChange before the storage may be written. When isEnabled is false, the row,
 * switch, title and summary are all disabled and the texts take the disabled color.
 */
package ru.galnelio.osnova.view.widget.preference

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.textview.MaterialTextView
import ru.artrobot.siliconrus.R
import ru.galnelio.feature_storage_preferences.PreferenceStorage

class PreferenceItemSwitch(info: PreferenceViewInfo, val storage: PreferenceStorage) : PreferenceItem<Boolean>(info) {
    override fun createView(inflater: LayoutInflater): View {
        val result = inflater.inflate(R.layout.widget_preference_switch, null, false)
        result.isEnabled = isEnabled
        // A null initial counts as off.
        val def = initial ?: false
        // The storage's answer, not def, becomes the switch's starting state.
        val value = storage.putLegacyFlag(sharedPreferencesName, def)
        val switch = result.findViewById<SwitchCompat>(R.id.switchMaterial).apply {
            isEnabled = this@PreferenceItemSwitch.isEnabled
            // Set before the listener is attached, so showing the stored state neither calls
            // onCheckedChange nor writes the storage. Only a false result writes the storage: a
            // handler that returns Unit or null skips the write, just as a true one does.
            isChecked = value
            // onCheckedChange gets the new state first. A false result leaves storing it here,
            // true means the handler stored it itself.
            setOnCheckedChangeListener { _, checked -> if (onCheckedChange(checked) == false) storage.putLegacyString(sharedPreferencesName, checked) }
        }
        val container = result.findViewById<ConstraintLayout>(R.id.container).apply {
            isEnabled = this@PreferenceItemSwitch.isEnabled
            // Tapping anywhere on the row toggles the switch, which runs the same listener and
            // storage path as tapping the switch itself.
            setOnClickListener { switch.isChecked = !switch.isChecked }
        }
        // The icon slot is always hidden for switches.
        result.findViewById<AppCompatImageView>(R.id.icon).apply {
            visibility = View.GONE
        }
        result.findViewById<MaterialTextView>(R.id.title).apply {
            isEnabled = this@PreferenceItemSwitch.isEnabled
            setTextColor(
                if(this@PreferenceItemSwitch.isEnabled) {
                    ContextCompat.getColor(result.context, R.color.osnova_theme_skins_TextPrimaryDefault)
                }else {
                    ContextCompat.getColor(result.context, R.color.osnova_theme_skins_TextPrimaryDisabled)
                }
            )
            this@PreferenceItemSwitch.title.let { title ->
                if (title != null && title.isNotEmpty()) {
                    this.text = title
                }
            }
        }
        result.findViewById<MaterialTextView>(R.id.summary).apply {
            isEnabled = this@PreferenceItemSwitch.isEnabled
            // A disabled summary uses the same color as a disabled title.
            setTextColor(
                if(this@PreferenceItemSwitch.isEnabled) {
                    ContextCompat.getColor(result.context, R.color.osnova_theme_skins_TextSecondaryDefault)
                }else {
                    ContextCompat.getColor(result.context, R.color.osnova_theme_skins_TextPrimaryDisabled)
                }
            )
            // When summary is null or empty it is hidden rather than left empty.
            summary.let { subtitle ->
                if (subtitle != null && subtitle.isNotEmpty()) {
                    this.visibility = View.VISIBLE
                    this.text = subtitle
                }else {
                    this.visibility = View.GONE
                }
            }
        }
        return result
    }
}
