/*
 * Collects permission commands from the view model's avatar and cover editor delegate and launches
 * each one with the fragment launcher matched to its command type, passing the command's own
 * permission.
 */
package ru.galnelio.osnova.mvvm.evlaVanInfo

import ru.galnelio.osnova.delegate.avatarCoverEditor.model.ChangePermissionsCommand
import ru.galnelio.osnova.delegate.avatarCoverEditor.model.ChangePermissionsCommand.AvatarCamera
import ru.galnelio.osnova.delegate.avatarCoverEditor.model.ChangePermissionsCommand.AvatarMedia
import ru.galnelio.osnova.delegate.avatarCoverEditor.model.ChangePermissionsCommand.CoverCamera
import ru.galnelio.osnova.delegate.avatarCoverEditor.model.ChangePermissionsCommand.CoverPhoto
import ru.galnelio.osnova.delegate.avatarCoverEditor.model.ChangePermissionsCommand.CoverVideo

internal suspend fun EvlaVanInfoFragment.observeChangePermissions() {
	viewModel.avatarCoverEditorDelegate.changePermissionsCommands.collect {
		// Each command first picks its launcher, then launches with its permission; collect keeps
		// suspending the calling coroutine while the flow stays active.
		getLauncher(it).launch(it.permission)
	}
}

private fun EvlaVanInfoFragment.getLauncher(
	command: ChangePermissionsCommand
) = when (command) {
	AvatarCamera -> cameraAvatarPermissionsLauncher
	CoverCamera -> cameraCoverPermissionsLauncher
	CoverPhoto -> coverPermissionsLauncher
	CoverVideo -> storagePermissionsLauncher
	is AvatarMedia -> avatarPermissionsLauncher
}
