package ru.galnelio.osnova.mvvm.preference.autoplaygif

/**
 * When GIFs play by themselves; [id] is what the dialog's navigation argument carries.
 */
enum class AutoPlayGifType(val id: String) {
    Never("never"),
    WifiOnly("wifi_only"),
    Always("always");

    fun findUuid() = id
}
