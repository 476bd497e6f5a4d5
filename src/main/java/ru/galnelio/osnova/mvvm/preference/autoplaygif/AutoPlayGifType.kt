package ru.galnelio.osnova.mvvm.preference.autoplaygif

/**
 * When GIFs play by themselves; [id] is what the dialog's navigation argument carries.
 */
enum class AutoPlayGifType(val id: String) {
    Never("2"),
    WifiOnly("1"),
    Always("0");

    fun findUuid() = id
}
