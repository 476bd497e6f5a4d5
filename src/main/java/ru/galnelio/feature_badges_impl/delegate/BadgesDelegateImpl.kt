/*
 * Handles badge taps for a view model. bind stores a scope, a callback and a permission flag.
 * After that, showBadge launches work in the scope and either emits a list of selectable badges
 * with the tapped one marked, or loads the tapped badge and asks the callback to navigate by its
 * type. Picking an item from that list signals updates and then runs the change use case. Before
 * bind the scope is null, so taps do nothing.
 */
package ru.galnelio.feature_badges_impl.delegate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ru.galnelio.feature_badges.delegate.BadgesDelegate
import ru.galnelio.feature_badges.delegate.ktx.resolveBadgeUrl
import ru.galnelio.feature_badges.model.BadgeModel
import ru.galnelio.feature_badges_impl.BadgeSettings
import ru.galnelio.feature_badges_impl.listitem.BadgeListItem
import ru.galnelio.feature_badges_impl.usecase.ChangeBadgeUseCase
import ru.galnelio.feature_badges_impl.usecase.GetBadgeUseCase
import ru.galnelio.feature_badges_impl.usecase.GetBadgesUseCase
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.valueOrNull

/**
 * Реализация [BadgesDelegate]: обработка нажатий на значки и их смена.
 *
 * @see ru.galnelio.feature_badges.delegate.BadgesDelegate
 */
class BadgesDelegateImpl(
	private val getBadgesUseCase: GetBadgesUseCase,
	private val changeBadgeUseCase: ChangeBadgeUseCase,
	private val getBadgeUseCase: GetBadgeUseCase,
	private val settings: BadgeSettings,
) : BadgesDelegate {

	// MARK: Logic

	private var scope: CoroutineScope? = null
	/**
	 * These stay null and false until bind sets them; a later bind replaces all three.
	 */
	private var callback: BadgesDelegate.Callback? = null
	private var canChange = false

	/**
	 * A single listener is shared by every list item and routes each selection to onBadgeSelected.
	 */
	private val badgeListItemListener = BadgeListItem.Listener(::onBadgeSelected)

	/**
	 * There is no replay, so a list emitted while nobody collects is dropped.
	 */
	private val badgesFlow = MutableSharedFlow<List<BadgeListItem>>()
	private val changeRequestFlow = MutableSharedFlow<Unit>()

	override fun getBadgeItems(): Flow<List<BadgeListItem>> = badgesFlow

	override val updates: Flow<Unit> = changeRequestFlow

	override fun BadgesDelegate.bind(viewModelScope: CoroutineScope, callback: BadgesDelegate.Callback, canChange: Boolean) {
		this@BadgesDelegateImpl.scope = viewModelScope
		this@BadgesDelegateImpl.callback = callback
		this@BadgesDelegateImpl.canChange = canChange
	}

	override fun showBadge(badgeId: String) {
		scope?.launch {
			// Both must hold: with canChange true but the setting off, the tap takes the click
			// path.
			if (canChange && settings.isBadgeEnabled) {
				processChangingBadge(badgeId)
			} else {
				processBadgeClick(badgeId)
			}
		}
	}

	private fun onBadgeSelected(badgeId: String) {
		scope?.launch {
			// This emits before the change runs, so collectors hear of every request even if the
			// change fails.
			changeRequestFlow.emit(Unit)
			changeBadgeUseCase.executeCatching(badgeId)
		}
	}

	private suspend fun processBadgeClick(badgeId: String) {
		val result = getBadgeUseCase.executeCatching(GetBadgeUseCase.Params(badgeId))

		try {
			when (result) {
				is Either.Success -> {
					// ETERNITY does nothing, PLUS and PRO navigate to Plus, and YEAR navigates to
					// Pro; a failed load does nothing.
					when (result.value.type) {
						BadgeModel.Type.ETERNITY -> {
						}
						BadgeModel.Type.PLUS, BadgeModel.Type.PRO -> {
							callback?.onNavigate(BadgesDelegate.Navigation.Plus)
						}
						BadgeModel.Type.YEAR -> {
							callback?.onNavigate(BadgesDelegate.Navigation.Pro)
						}
					}
				}
				is Either.Failure -> {
				}
			}
		} catch (e: Exception) {
			Either.Failure(e)
		}
	}

	private suspend fun processChangingBadge(badgeId: String) {
		// A failed load becomes null here.
		val result =
			getBadgesUseCase.executeCatching(GetBadgesUseCase.Params()).valueOrNull()

		// Only the tapped id is marked; tapping b2 among b1, b2 and b3 selects the second item
		// alone.
		val items = result?.map { badge ->
			BadgeListItem(
				badgeId = badge.id,
				badgeUrl = badge.resolveBadgeUrl(),
				isSelected = badge.id == badgeId
			).also {
				it.listener = this.badgeListItemListener
			}
		}
		// A failed load still emits an empty list.
		badgesFlow.emit(items ?: emptyList())
	}
}
