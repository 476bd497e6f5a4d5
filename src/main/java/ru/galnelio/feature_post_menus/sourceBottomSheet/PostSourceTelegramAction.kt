package ru.galnelio.feature_post_menus.sourceBottomSheet

/** What the Telegram source sheet asks for. */
sealed interface PostSourceTelegramAction {
    data class OpenChannel(val channelName: String) : PostSourceTelegramAction
}
