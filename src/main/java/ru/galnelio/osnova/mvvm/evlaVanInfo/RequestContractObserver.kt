/*
 * Collects the delegate's request commands and launches the matching fragment launcher: media
 * commands pass their pick-media request to the avatar or cover picker, and take-picture commands
 * pass their picture Uri to the avatar or cover camera launcher.
 */
package ru.galnelio.osnova.mvvm.evlaVanInfo

import ru.galnelio.osnova.delegate.avatarCoverEditor.model.RequestContractCommand.AvatarMedia
import ru.galnelio.osnova.delegate.avatarCoverEditor.model.RequestContractCommand.AvatarTakePicture
import ru.galnelio.osnova.delegate.avatarCoverEditor.model.RequestContractCommand.CoverMedia
import ru.galnelio.osnova.delegate.avatarCoverEditor.model.RequestContractCommand.CoverTakePicture

internal suspend fun EvlaVanInfoFragment.observeRequestContractCommands() {
	viewModel.avatarCoverEditorDelegate.requestContractCommands.collect {
		when (it) {
			is AvatarMedia -> {
				pickAvatarLauncher.launch(it.pickMediaRequest)
			}
			is AvatarTakePicture -> {
				takeAvatarLauncher.launch(it.pictureUri)
			}
			is CoverMedia -> {
				pickCoverLauncher.launch(it.pickMediaRequest)
			}
			is CoverTakePicture -> {
				takeCoverLauncher.launch(it.pictureUri)
			}
		}
	}
}
