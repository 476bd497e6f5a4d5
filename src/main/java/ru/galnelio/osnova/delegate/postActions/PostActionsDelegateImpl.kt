/*
 * Turns post menu actions into navigation requests, one-shot events and snackbars, and routes them
 * to a single attached callback. Most handlers launch into the injected scope, so each action runs
 * asynchronously and is independent of the others. Several handlers fetch the post through
 * EntryUseCase first and return quietly when it cannot be loaded. Shares, warnings, URLs, Telegram
 * source state and summaries go out through shared flows. Favorite results, removal results and
 * snackbars go to the callback. Post removal takes two steps: onRemovePostClicked only emits a
 * warning, and onWarningButton with the positive button starts the removal.
 */
package ru.galnelio.osnova.delegate.postActions

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement
import ru.galnelio.core_common.view.snackbar.items.SnackbarIconElement
import ru.galnelio.core_common.view.snackbar.items.SnackbarTextElement
import ru.galnelio.core_common.view.snackbar.ktx.createSnackbarItems
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.feature_post_menus.sourceBottomSheet.PostSourceTelegramAction
import ru.galnelio.feature_post_menus.sourceBottomSheet.PostSourceTelegramState
import ru.galnelio.feature_post_menus.summaryBottomSheet.model.PostSummaryParam
import ru.galnelio.feature_push_dialog.PushSuggestionType
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.common.dialogs.WarningDialog
import ru.galnelio.osnova.db.pojo.EntryPOJO
import ru.galnelio.osnova.delegate.postActions.model.RemovePostWarningData
import ru.galnelio.osnova.delegate.snackbar.ktx.toSnackbarData
import ru.galnelio.osnova.mvvm.fragment.donatedReactions.model.DonatedReactionsFragmentParam
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.provider.PostEditorNavDirectionsProvider
import ru.galnelio.osnova.sdk.enums.FaveType
import ru.galnelio.osnova.usecase.FaveUseCase
import ru.galnelio.osnova.usecase.entry.EntryUseCase
import ru.galnelio.osnova.usecase.entry.RemovePostUseCase
import ru.galnelio.osnova.valueOrNull
import ru.galnelio.osnova.util.helper.ShareHelper

class PostActionsDelegateImpl @Inject constructor(
  private val context: Context,
  private val coroutineScope: CoroutineScope,
  private val auth: Auth,
  private val removePostUseCase: RemovePostUseCase,
  private val postEditorNavDirectionsProvider: PostEditorNavDirectionsProvider,
  private val navigationEventBus: NavigationEventBus,
  private val entryUseCase: EntryUseCase,
  private val faveUseCase: FaveUseCase,
) : PostActionsDelegate {
  /**
   * Set through attach; passing null detaches. Every use is null-safe, so results that arrive with
   * no callback attached are dropped.
   */
  private var callback: PostActionsDelegate.Callback? = null

  /**
   * These flows have no replay and no buffer. emit suspends until every current collector takes
   * the value, and a value emitted while nobody collects is lost.
   */
  private val shareLinkMutableFlow = MutableSharedFlow<String>()
  override val shareLinkFlow: Flow<String> = shareLinkMutableFlow

  private val removePostWarningMutableFlow = MutableSharedFlow<RemovePostWarningData>()
  override val removePostWarningFlow: Flow<RemovePostWarningData> = removePostWarningMutableFlow

  private val postUrlMutableFlow = MutableSharedFlow<String>()
  /**
   * Despite its name, this flow carries the post URL emitted by onPostShareViaClicked.
   */
  override val messageFlow: Flow<String> = postUrlMutableFlow

  private val telegramSourceMutableFlow = MutableSharedFlow<PostSourceTelegramState>()
  override val telegramStateFlow = telegramSourceMutableFlow.asSharedFlow()

  private val summaryMutableFlow = MutableSharedFlow<PostSummaryParam>()
  override val summaryFlow = summaryMutableFlow.asSharedFlow()

  override fun attach(callback: PostActionsDelegate.Callback?) {
    this.callback = callback
  }

  /**
   * Returns null both when the entry request fails and when the entry has no URL. Callers treat
   * either case as "do nothing".
   */
  private suspend fun getPostUrl(postId: Int): String? {
    return entryUseCase.executeCatching(EntryUseCase.Params(postId, false))
      .valueOrNull<EntryPOJO>()?.url
  }

  override fun onPostSourceTelegramAction(action: PostSourceTelegramAction) {
    when (action) {
      is PostSourceTelegramAction.OpenChannel -> {
        coroutineScope.launch {
          // The link is sent without a scheme, exactly as this template builds it.
          shareLinkMutableFlow.emit("t.me/${action.channelName}")
        }
      }
    }
  }

  override fun onSummaryClicked(postId: Int) {
    // Summaries are gated behind the Plus check. Other users get a Plus request and no request is
    // made.
    if (!auth.isPlus()) {
      navigationEventBus.onPlusRequested()
      return
    }

    coroutineScope.launch {
      val entry = entryUseCase.executeCatching(EntryUseCase.Params(postId, false))
        .valueOrNull<EntryPOJO>() ?: return@launch

      summaryMutableFlow.emit(PostSummaryParam(
        postId = entry.id.toLong(),
        summary = entry.summaryContent?.takeIf { it.any { part -> part.isNotEmpty() } },
      ))
    }
  }

  override fun onDonationsListClicked(postId: Int) {
    coroutineScope.launch {
      val direction = GraphsDirections.toDonatedReactions(
        DonatedReactionsFragmentParam(
          id = postId.toLong(),
          type = DonatedReactionsFragmentParam.Type.POST,
        )
      )
      navigationEventBus.navigate(ScreenData.ByNavDirections(direction))
    }
  }

  override fun onRepostClicked(postId: Int) {
    // Guests are asked to sign in before any request is made. onFavoriteClicked uses the same guard.
    if (!auth.isLoggedIn()) {
      navigationEventBus.onAuthRequested()
      return
    }
    coroutineScope.launch {
      val direction = postEditorNavDirectionsProvider.postEditorDirections(originalPostId = postId.toLong())
      navigationEventBus.navigate(ScreenData.ByNavDirections(direction))
    }
  }

  override fun onPostShareViaClicked(postId: Int) {
    coroutineScope.launch {
      val postUrl = getPostUrl(postId) ?: return@launch
      postUrlMutableFlow.emit(postUrl)
    }
  }

  override fun onFavoriteClicked(postId: Int) {
    if (!auth.isLoggedIn()) {
      navigationEventBus.onAuthRequested()
      return
    }

    coroutineScope.launch {
      val entry = entryUseCase.executeCatching(EntryUseCase.Params(postId, false))
        .valueOrNull<EntryPOJO>()

      // Inverts the stored flag. If the entry cannot be loaded, isFavorited is null, and the new
      // state depends on what booleanOrFalse returns for null.
      val newIsFavorite = !entry?.isFavorited.booleanOrFalse()
      faveUseCase.executeCatching(FaveUseCase.Params(FaveType.ENTRY, postId, newIsFavorite, "article"))
        .onSuccess {
          // The callback gets the fave result before any snackbar, whether the post was added or
          // removed.
          callback?.onFavorite(it)

          val items = when (newIsFavorite) {
            true -> {
              PushSuggestionType.COMMENT

              // onDone is called only when the post was added to bookmarks, not when it was
              // removed.
              callback?.onDone()

              context.createSnackbarItems(
                text = Text.Resource(R.string.bookmarks_action_added),
                iconRes = R.drawable.osnova_theme_ic_entry_feed_bookmark_filled,
              )
            }
            false -> {
              context.createSnackbarItems(
                text = Text.Resource(R.string.bookmarks_action_removed),
                iconRes = R.drawable.osnova_theme_ic_bookmark_2,
              )
            }
          }
          // createSnackbarItems can yield null elements, so they are filtered out before reaching
          // the callback.
          callback?.onSnackbars(items.filterNotNull())
        }
        .onFailure {
          // On failure, the error is turned into snackbar elements with a generic request-error
          // text.
          callback?.onSnackbars(it.toSnackbarData(context, R.string.error_while_request).elements)
        }
    }
  }

  override fun onSendToTelegramClicked(postId: Int) {
    coroutineScope.launch {
      val postUrl = getPostUrl(postId) ?: return@launch

      val builder = Uri.parse("https://telegram.me/share/url").buildUpon()
      // appendQueryParameter percent-encodes the post URL, so characters such as "/" and ":" do
      // not break the share link's query.
      builder.appendQueryParameter("url", postUrl)
      val link = builder.build().toString()

      shareLinkMutableFlow.emit(link)
    }
  }

  override fun onAuthorGiftClicked(postId: Int) {
    coroutineScope.launch {
      val authorId = entryUseCase.executeCatching(EntryUseCase.Params(postId, false))
        .valueOrNull<EntryPOJO>()?.subsite?.id ?: return@launch
      val direction = GraphsDirections.toMelteZo(authorId)
      navigationEventBus.navigate(ScreenData.ByNavDirections(direction))
    }
  }

  override fun onRepostCountClicked(postId: Int) {
    coroutineScope.launch {
      // This is the only entry request here that passes true as the second parameter.
      val entry = entryUseCase.executeCatching(EntryUseCase.Params(postId, true))
        .valueOrNull<EntryPOJO>()

      // Falls back to a count of zero when the entry or its counters are missing. The reposts
      // screen still opens in that case.
      val count = entry?.counters?.reposts.intOrZero()
      val direction = GraphsDirections.toReposts(postId, count)
      navigationEventBus.navigate(ScreenData.ByNavDirections(direction))
    }
  }

  override fun onRemovePostClicked(postId: Int) {
    coroutineScope.launch {
      // Only asks for confirmation. Nothing is removed until onWarningButton receives POSITIVE
      // with this data.
      removePostWarningMutableFlow.emit(RemovePostWarningData(postId))
    }
  }

  override fun onCopyPostUrlClicked(postId: Int) {
    coroutineScope.launch {
      val postUrl = getPostUrl(postId) ?: return@launch
      ShareHelper.copyPlainText(context, postUrl)

      // Below API 33 (Tiramisu), a custom "copied" snackbar confirms the copy. On newer versions
      // no snackbar is sent after copying.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        val position = SnackbarElement.Position.LEFT
        val snackbarElements = listOf(
          SnackbarIconElement(SnackbarIconElement.Data.ResourceIcon(
            R.drawable.osnova_theme_ic_link_copy,
            ContextCompat.getColor(context, R.color.text_white_day),
            position,
            20.dpToPxInt(context),
          )),
          SnackbarTextElement(SnackbarTextElement.Data(
            Text.Resource(R.string.message_url_copied),
            position,
          )),
        )
        callback?.onSnackbars(snackbarElements)
      }
    }
  }

  override fun onEditPostClicked(postId: Int) {
    coroutineScope.launch {
      val direction = postEditorNavDirectionsProvider.postEditorDirections(postId = postId.toLong())
      navigationEventBus.navigate(ScreenData.ByNavDirections(direction))
    }
  }

  override fun onTelegramIndicatorClicked(postId: Int) {
    coroutineScope.launch {
      val sourceState = entryUseCase.executeCatching(EntryUseCase.Params(postId, false))
        .valueOrNull<EntryPOJO>()?.subsite?.tgChannelShortname
        ?.let { PostSourceTelegramState(it, it) }
        ?: return@launch

      telegramSourceMutableFlow.emit(sourceState)
    }
  }

  override fun onWarningButton(data: RemovePostWarningData, type: WarningDialog.Button) {
    when (type) {
      // Dismissing with the negative button deliberately does nothing.
      WarningDialog.Button.NEGATIVE -> {}
      WarningDialog.Button.POSITIVE -> removePost(data.postId)
    }
  }

  private fun removePost(postId: Int) {
    coroutineScope.launch {
      // Success tells the callback to dismiss. Failure reports the error as snackbars, using the
      // same generic text as the favorite flow.
      when (val result = removePostUseCase(RemovePostUseCase.Params(postId))) {
        is Either.Success -> callback?.onDismissed()
        is Either.Failure -> callback?.onSnackbars(result.exception.toSnackbarData(context, R.string.error_while_request).elements)
      }
    }
  }

  override fun dismissWarning() {
    // Runs synchronously, unlike the other handlers. It only sends a snackbar with a gift icon and
    // the Plus gift purchase text to the callback.
    context.createSnackbarItems(
      text = Text.Resource(R.string.plus_gift_buy_success),
      iconRes = R.drawable.ic_gift,
    ).let { callback?.onSnackbars(it.filterNotNull()) }
  }
}
