/*
 * Drives avatar and cover editing for a subsite by emitting commands on three shared flows:
 * permission requests, activity-result contract launches, and bottom sheet show or hide. The host
 * collects these flows and reports the chosen files back through the Callback. initialize must run
 * first, because every action launches in the stored scope and silently does nothing while that
 * scope is null. A menu tap checks rights and shows a sheet, and a sheet button asks for
 * permissions and hides the sheet. A granted permission launches a picker or the camera, and
 * onContentChosen then validates the file and reports either a dialog or a modification. For the
 * camera paths, setPhotoUri has to be called before the permission grant arrives.
 */
package ru.galnelio.osnova.delegate.avatarCoverEditor

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import kotlinx.coroutines.CoroutineScope
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.core_common.models.UpdateAction
import ru.galnelio.core_utils.file.FileType
import ru.galnelio.core_utils.file.ktx.getType
import ru.galnelio.core_utils.file.ktx.toFile
import ru.galnelio.core_utils.util.contracter.Permissions
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.common.dialogs.MessageDialog
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.delegate.avatarCoverEditor.model.BottomSheetCommand
import ru.galnelio.osnova.delegate.avatarCoverEditor.model.ChangePermissionsCommand
import ru.galnelio.osnova.delegate.avatarCoverEditor.model.RequestContractCommand
import ru.galnelio.osnova.delegate.avatarCoverPopoverMenu.model.ProfileVisualType
import ru.galnelio.osnova.delegate.snackbar.ktx.toSnackbarData
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.sdk.model.Attach
import ru.galnelio.osnova.mvvm.evlaVanInfo.EvlaVanInfoViewModel
import ru.galnelio.osnova.mvvm.subsite.provider.SubsiteAvatarBottomSheetItemsProvider
import ru.galnelio.osnova.mvvm.subsite.provider.SubsiteCoverBottomSheetItemsProvider
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.usecase.UploadFileUseCase

/**
 *  Делегат для работы с обложкой и аватаром сабсайта при редактирования данных сабсайта.
 *
 *  С помощью делегата определяется логика добавления, обновления и удаления аватарки и обложки, а также их отображения в интерфейсе.
 *
 *  @property context - Контекст.
 *  @property auth - Настройки авторизации.
 *  @property flavorConfiguration - Конфигурация флейвора.
 *  @property subsiteAvatarBottomSheetItemsProvider - Провайдер пунктов нижнего меню аватара.
 *  @property subsiteCoverBottomSheetItemsProvider - Провайдер пунктов нижнего меню обложки.
 *  @property uploadFileUseCase - UseCase для загрузки файла.
 *  @property subsitesRepo - Репозиторий сабсайта.
 *
 * */
class AvatarCoverEditorDelegateImpl @Inject constructor(
  private val context: Context,
  private val auth: Auth,
  private val flavorConfiguration: FlavorConfiguration,
  private val subsiteAvatarBottomSheetItemsProvider: SubsiteAvatarBottomSheetItemsProvider,
  private val subsiteCoverBottomSheetItemsProvider: SubsiteCoverBottomSheetItemsProvider,
  private val uploadFileUseCase: UploadFileUseCase,
  private val subsitesRepo: SubsitesRepo
) : AvatarCoverEditorDelegate,
  SubsiteAvatarBottomSheetItemsProvider.Callback,
  SubsiteCoverBottomSheetItemsProvider.Callback {

  /**
   * The flow has no replay and no buffer, so emit suspends until every current subscriber has
   * received the command. A command emitted while nothing is collecting is dropped.
   */
  private val changePermissionsEvents = MutableSharedFlow<ChangePermissionsCommand>()
  override val changePermissionsCommands = changePermissionsEvents.asSharedFlow()

  private val requestContractEvents = MutableSharedFlow<RequestContractCommand>()
  override val requestContractCommands = requestContractEvents.asSharedFlow()

  private val bottomSheetEvents = MutableSharedFlow<BottomSheetCommand>()
  override val bottomSheetCommands = bottomSheetEvents.asSharedFlow()
  /**
   * Stays null until initialize runs. Callers read only its current value, so a missing row
   * behaves the same as an uninitialized delegate.
   */
  private var subsite: StateFlow<DBSubsite?>? = null
  private var scope: CoroutineScope? = null
  private var callback: AvatarCoverEditorDelegate.Callback? = null
  /**
   * Set by setPhotoUri and read by both camera grant handlers and by setAvatarLoading and
   * setCoverLoading. It is never cleared, so a later call reuses the last uri.
   */
  private var photoUri: Uri? = null

  /**
   * Инициализация сабсайта и подписка на его обновление.
   * */
  override fun initialize(
    viewModel: EvlaVanInfoViewModel,
    subsiteId: Int,
    scope: CoroutineScope,
    callback: AvatarCoverEditorDelegate.Callback
  ) {

    // This must be assigned before stateIn below, which launches its collection in this scope.
    this.scope = scope
    this.callback = callback

    // Only value is read, which doesn't subscribe, so the DAO flow is collected from the start.
    // Until the first row arrives, value stays null and the menus below do nothing.
    subsite = subsitesRepo.subsiteDao.observeSubsite(subsiteId)
      .stateIn(this.scope ?: return, SharingStarted.Eagerly, null)
  }

  /**
   * Plus users may pick images or video for the avatar, while other users get images only. This
   * matches the wider permission set that onAvatarBottomSheetUploadClick requests for Plus.
   */
  override fun onAvatarMediaPermissionsGranted() {
    scope?.launch {
      val pickImageRequest =
        PickVisualMediaRequest(if (auth.isPlus()) PickVisualMedia.ImageAndVideo else PickVisualMedia.ImageOnly)
      requestContractEvents.emit(RequestContractCommand.AvatarMedia(pickImageRequest))
    }
  }

  /**
   * Отображение всплывающего меню после нажатия на блок с обложкой или аватаром.
   * */
  override fun showVisualTypeMenu(delegate: AvatarCoverEditorDelegate, type: ProfileVisualType) {
    when (type) {
      ProfileVisualType.COVER -> {
        scope?.launch {
          // A tap that comes before the first DAO row is loaded is ignored without feedback.
          val subsiteValue = subsite?.value ?: return@launch

          // The menu opens only for a logged-in user whose subsite allows cover changes and is not
          // banned. In every other case nothing is emitted.
          if (!auth.isLoggedIn() || !subsiteValue.canChangeCover || subsiteValue.isBanned) {
            return@launch
          }

          // Passing this delegate makes the sheet's clicks come back to the
          // SubsiteCoverBottomSheetItemsProvider.Callback methods below.
          val coverItems = subsiteCoverBottomSheetItemsProvider.provide(callback = this@AvatarCoverEditorDelegateImpl)

          bottomSheetEvents.emit(BottomSheetCommand.Show(coverItems))
        }
      }
      ProfileVisualType.AVATAR -> {
        scope?.launch {
          val subsiteValue = subsite?.value ?: return@launch

          // This uses the same gate as the cover branch, but checks canChangeAvatar.
          if (!auth.isLoggedIn() || !subsiteValue.canChangeAvatar || subsiteValue.isBanned) {
            return@launch
          }

          val avatarItems = subsiteAvatarBottomSheetItemsProvider.provide(callback = this@AvatarCoverEditorDelegateImpl)

          bottomSheetEvents.emit(BottomSheetCommand.Show(avatarItems))
        }
      }
    }
  }

  /**
   * Удаление обложки или аватара выбранного типа.
   * */
  override fun applyVisualType(delegate: AvatarCoverEditorDelegate, type: ProfileVisualType) {
    when (type) {
      // Deletion is reported straight to the callback, without the login and rights checks that
      // showVisualTypeMenu applies.
      ProfileVisualType.COVER -> callback?.onCoverChanged(UpdateAction.Delete)
      ProfileVisualType.AVATAR -> callback?.onAvatarChanged(UpdateAction.Delete)
    }
  }

  override fun onAvatarBottomSheetDismiss() {
    scope?.launch { bottomSheetEvents.emit(BottomSheetCommand.Hide) }
  }

  override fun onAvatarBottomSheetUploadClick() {
    scope?.launch {
      // Plus users request the whole mediaPermissions array, and other users request only its
      // first entry. take(1) returns a List, which is why it is converted back to an array.
      val avatarPermissions =
        if (auth.isPlus()) Permissions.mediaPermissions else Permissions.mediaPermissions.take(1).toTypedArray()
      // The permission command is delivered before Hide, because emit suspends until the
      // collectors have received it.
      changePermissionsEvents.emit(ChangePermissionsCommand.AvatarMedia(avatarPermissions))
      bottomSheetEvents.emit(BottomSheetCommand.Hide)
    }
  }

  override fun onAvatarBottomSheetTakePhotoClick() {
    scope?.launch {
      changePermissionsEvents.emit(ChangePermissionsCommand.AvatarCamera)
      bottomSheetEvents.emit(BottomSheetCommand.Hide)
    }
  }

  override fun onAvatarSelected(uri: Uri?) {
    onContentChosen(isCover = false, uri)
  }

  override fun onCoverBottomSheetDismiss() {
    scope?.launch { bottomSheetEvents.emit(BottomSheetCommand.Hide) }
  }

  override fun onCoverBottomSheetUploadImageClick() {
    scope?.launch {
      changePermissionsEvents.emit(ChangePermissionsCommand.CoverPhoto)
      bottomSheetEvents.emit(BottomSheetCommand.Hide)
    }
  }

  override fun onCoverBottomSheetUploadVideoClick() {
    scope?.launch {
      changePermissionsEvents.emit(ChangePermissionsCommand.CoverVideo)
      bottomSheetEvents.emit(BottomSheetCommand.Hide)
    }
  }

  override fun onCoverBottomSheetTakePhotoClick() {
    scope?.launch {
      changePermissionsEvents.emit(ChangePermissionsCommand.CoverCamera)
      bottomSheetEvents.emit(BottomSheetCommand.Hide)
    }
  }

  override fun onCoverSelected(uri: Uri?) {
    onContentChosen(isCover = true, uri)
  }

  /**
   * This must be called before the camera permission grant arrives. Otherwise the grant handlers
   * find no uri and launch nothing.
   */
  override fun setPhotoUri(uri: Uri) {
    this.photoUri = uri
  }

  override fun onCoverImagePermissionsGranted() {
    scope?.launch {
      // The cover picker is limited to images here, and onCoverVideoPermissionsGranted offers the
      // VideoOnly variant.
      val pickImageRequest = PickVisualMediaRequest(PickVisualMedia.ImageOnly)
      requestContractEvents.emit(RequestContractCommand.CoverMedia(pickImageRequest))
    }
  }

  override fun onCoverVideoPermissionsGranted() {
    scope?.launch {
      val pickImageRequest = PickVisualMediaRequest(PickVisualMedia.VideoOnly)
      requestContractEvents.emit(RequestContractCommand.CoverMedia(pickImageRequest))
    }
  }

  override fun onCoverCameraPermissionsGranted() {
    scope?.launch {
      // When photoUri was never set, no camera contract is emitted.
      photoUri?.also { uri -> requestContractEvents.emit(RequestContractCommand.CoverTakePicture(uri)) }
    }
  }

  override fun setAvatarLoading(isLoading: Boolean) {
    // A true value treats photoUri as the freshly captured photo and validates it as an avatar. A
    // false value does nothing.
    if (isLoading) onContentChosen(isCover = false, photoUri)
  }

  override suspend fun uploadCover(viewModel: EvlaVanInfoViewModel, file: File): Attach? {
    // On failure, the error is shown as a snackbar and null is returned, so the caller must handle
    // the null result.
    return when (val result = uploadFileUseCase.upload(file)) {
      is Either.Success<Attach> -> {
        result.value
      }
      is Either.Failure -> {
        callback?.showSnackbar(result.exception.toSnackbarData(context, R.string.error_while_request))
        null
      }
    }
  }

  override fun onAvatarCameraPermissionsGranted() {
    scope?.launch {
      photoUri?.also { uri ->
        requestContractEvents.emit(RequestContractCommand.AvatarTakePicture(uri))
      }
    }
  }

  override fun setCoverLoading(isLoading: Boolean) {
    if (isLoading) onContentChosen(isCover = true, photoUri)
  }

  /**
   * Инициирование создания обложки/аватара после получения файла из [Uri].
   *
   * @param isCover - Признак того, что это файл для обложки.
   * @param uri - Uri файла.
   * */
  private fun onContentChosen(isCover: Boolean, uri: Uri?) {
    // The IO dispatcher is used because the content resolver copy, the file reads and
    // MediaMetadataRetriever all block.
    scope?.launch(Dispatchers.IO) {
      // A null uri, such as a cancelled pick, or a null result from toFile, ends processing here
      // with no message.
      val file = uri?.let { context.contentResolver.toFile(it) } ?: return@launch
      val type = file.getType()
      val isVideo = type == FileType.Video
      val fileSize = file.length()
      // Лимит размера: 5 МБ для видео, 15 МБ для изображений
      val maxLength = if (isVideo) 1024L * 1024 * 5 else 1024L * 1024 * 15

      // The size is checked before the duration, so an oversized video reports the size error and
      // is never probed for its length. For example, a 6 MB video is 6291456 bytes, which exceeds
      // 5242880, so it gets the size dialog.
      val data = when {
        fileSize > maxLength -> {
          // A video always gets the video size message, whether it was chosen as a cover or as an
          // avatar.
          val message = when {
            isVideo -> R.string.edit_subsite_video_max_size_description
            isCover -> R.string.edit_subsite_cover_max_size_description
            else -> R.string.edit_subsite_avatar_max_size_description
          }

          MessageDialog.Data(
            titleRes = R.string.edit_subsite_file_max_size_title,
            messageRes = message,
            positiveButtonRes = R.string.action_close
          )
        }
        isVideo -> {
          // The duration is in whole seconds, and integer division truncates the milliseconds. For
          // example, 10900 ms becomes 10 and passes, while 11000 ms becomes 11 and is rejected.
          // Missing metadata or any exception yields 0, which passes.
          val duration =
            runCatching {
              if (file.getType() == FileType.Video) {
                val retriever = MediaMetadataRetriever()
                val duration = try {
                  retriever.setDataSource(file.absolutePath)
                  retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toInt()
                    ?.div(1000)
                } finally {
                  // The retriever is released even when setDataSource or extractMetadata throws.
                  retriever.release()
                }

                duration ?: 0
              } else 0
            }.getOrElse { 0 }

          if (duration > 10) {
            MessageDialog.Data(
              titleRes = R.string.edit_subsite_file_max_size_title,
              messageRes = R.string.edit_subsite_video_max_duration_description,
              positiveButtonRes = R.string.action_close
            )
          } else null
        }
        else -> null
      }

      // The callbacks run on an IO dispatcher thread, not on the main thread. A file that passes
      // both checks is sent as UpdateAction.Modify to the cover or avatar callback, depending on
      // isCover.
      if (data != null) {
        callback?.showMessage(data)
      } else {
        if (isCover) {
          callback?.onCoverChanged(UpdateAction.Modify(file))
        } else {
          callback?.onAvatarChanged(UpdateAction.Modify(file))
        }
      }
    }
  }
}
