/*
 * Turns a click on a subsite's avatar into a GalleryItem for the gallery screen. initialize stores
 * the caller's scope and eagerly mirrors the subsite's database row into a StateFlow.
 * onAvatarClicked reads that snapshot, skips banned or avatar-less subsites, maps the avatar to an
 * item and emits it on galleryItems. Clicks before initialize are ignored.
 */
package ru.galnelio.osnova.delegate.avatarCoverOpener

import kotlinx.coroutines.CoroutineScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.feature_avatar.view.Avatar
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.mvvm.subsite.SubsiteViewModel
import ru.galnelio.osnova.mvvm.subsite.ktx.subsiteAvatar
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.view.activity.GalleryActivity.GalleryItem

class AvatarCoverOpenerDelegateImpl @Inject constructor(
    private val subsitesRepo: SubsitesRepo,
    private val avatarProvider: AvatarProvider
) : AvatarCoverOpenerDelegate {
    private var scope: CoroutineScope? = null
    private var subsite: StateFlow<DBSubsite?>? = null
    /**
     * There is no replay or buffer, so emit waits for collectors, and an item emitted while
     * nothing collects is dropped.
     */
    private val galleryItemsFlow = MutableSharedFlow<GalleryItem>()
    override val galleryItems: SharedFlow<GalleryItem> = galleryItemsFlow.asSharedFlow()

    override fun initialize(
        viewModel: SubsiteViewModel,
        subsiteId: Int,
        scope: CoroutineScope
    ) {
        this.scope = scope
        // Eagerly starts collecting at once so the value is ready on click; it stays null until
        // the first database emission, and clicks before then do nothing.
        this.subsite = subsitesRepo.subsiteDao.observeSubsite(subsiteId)
            .stateIn(scope, SharingStarted.Eagerly, null)
    }

    override fun onAvatarClicked() {
        val scope = scope ?: return
        scope.launch {
            this@AvatarCoverOpenerDelegateImpl.scope?.launch(Dispatchers.Main) {
                val subsite = subsite ?: return@launch
                val entity = subsite.value ?: return@launch

                if (entity.isBanned) {
                    return@launch
                }

                val avatar = entity.subsiteAvatar(avatarProvider) ?: return@launch
                val item = when (avatar) {
                    is Avatar.Animated -> with(avatar) {
                        // Both URL slots take the video URL, and the flags come from the entity's
                        // avatarType string, so any type other than those two leaves both false.
                        GalleryItem(videoUrl, videoUrl, isGif = entity.avatarType == "gif", isMP4 = entity.avatarType == "mp4")
                    }
                    is Avatar.Default -> with(avatar) {
                        GalleryItem(imageUrl, imageUrl, isGif = false, isMP4 = false)
                    }
                }

                galleryItemsFlow.emit(item)
            }
        }
    }
}
