/*
 * Keeps the avatar view in step with the view model's avatar flow. A present avatar is set and
 * played if available; a missing one releases the player and loads the placeholder drawable
 * through Coil.
 */
package ru.galnelio.osnova.mvvm.evlaVanInfo

import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.placeholder
import coil3.request.target
import ru.artrobot.siliconrus.R

/**
 * Typed Nothing, so it never returns normally and collects until its coroutine is cancelled.
 */
internal suspend fun EvlaVanInfoFragment.observeAvatar(): Nothing =
	viewModel.avatarFlow.collect { avatar ->
		if (avatar != null) {
			binding.avatarView.setAvatarAndPlayIfAvailable(avatar)
		} else {
			val avatarView = binding.avatarView
			avatarView.releasePlayer()
			// Without an avatar the image view shows the placeholder drawable
			val imageView = avatarView.imageView
			val imageLoader = SingletonImageLoader.get(imageView.context)
			val builder = ImageRequest.Builder(imageView.context)
				.data(R.drawable.bg_avatar_placeholder)
				.target(imageView)
				.placeholder(R.drawable.bg_avatar_placeholder)
			imageLoader.enqueue(builder.build())
		}
	}
