/*
 * Contract for donation handling. Implementations emit user-facing text on messageFlow, take
 * amount results and start or show donations for a post or comment. Results reach the screen
 * through Callback, whose onDismiss does nothing by default, so implementers only need to override
 * showSnackbar.
 */
package ru.galnelio.osnova.delegate.donation

import kotlinx.coroutines.flow.Flow

import ru.galnelio.core_common.view.snackbar.SnackbarData
import ru.galnelio.feature_donation.mvvm.donationAmount.model.DonationAmountResult

interface DonationDelegate {
  val messageFlow: Flow<String>

  /**
   * Handles [DonationAmountResult].
   */
  fun handleAmountResult(result: DonationAmountResult)

  fun requestDonation(delegate: DonationDelegate, callback: DonationDelegate.Callback)

  fun openDonationFor(delegate: DonationDelegate, content: DonationContent)

  fun showDonationFor(delegate: DonationDelegate, content: DonationContent)

  interface Callback {
    fun showSnackbar(snackbar: SnackbarData)
    fun onDismiss() {}
  }

  /**
   * Closed set of donation targets, Post or Comment, each carrying its own id and the author's
   * userId, so a when over it needs no else branch.
   */
  sealed interface DonationContent {
    val id: Long
    val userId: Int

    data class Post(
      override val id: Long,
      override val userId: Int,
    ) : DonationContent

    data class Comment(
      override val id: Long,
      override val userId: Int,
    ) : DonationContent
  }
}
