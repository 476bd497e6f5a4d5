/*
 * Holds a preset info record and the payment fragment as properties.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.fragments

import ru.galnelio.libs_velrovio.models.PresetInfoData

class PresetSelectListener(val presetInfo: PresetInfoData, val fragment: PaymentInfoFragment) {

}
