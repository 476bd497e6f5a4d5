/*
 * Lets a view holder expose its PlayableView for playback control.
 */
package ru.galnelio.feature_avatar.player

interface PlayableAvatarViewHolder {
    val playableView: PlayableView
}
