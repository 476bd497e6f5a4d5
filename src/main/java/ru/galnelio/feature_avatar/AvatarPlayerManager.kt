package ru.galnelio.feature_avatar

class AvatarPlayerManager(private val playersPool: PlayersPool) {

    private val players = mutableMapOf<Any, Any>()

    companion object

}
