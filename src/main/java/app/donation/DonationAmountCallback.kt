/*
 * Acts as a two-way callback for the donation amount fragment. Index 0 casts the value to a view
 * model factory and builds the view model from the fragment's param. Any other index sends the
 * value back as the fragment result.
 */
package app.donation

import androidx.core.os.bundleOf
import ru.galnelio.core_utils.fragment.ktx.setFragmentResult
import ru.galnelio.feature_donation.mvvm.donationAmount.DonationAmountFragment
import ru.galnelio.feature_donation.mvvm.donationAmount.DonationAmountViewModel
import ru.galnelio.feature_donation.mvvm.donationAmount.model.DonationAmountResult

class DonationAmountCallback(
  val fragment: DonationAmountFragment,
  val index: Int
) : (Any) -> Any {
  override operator fun invoke(value: Any): Any = when(index) {
      0 ->  {
          (value as DonationAmountViewModel.Factory).create(fragment.param)
      }
      else ->  {
          val result = value as DonationAmountResult
          // The !! throws when the param has no result key, so the result path needs one.
          val requestKey = fragment.param.resultKey!!
          fragment.setFragmentResult(requestKey, bundleOf("donationAmountBundleKey" to result))
          Unit
      }
  }
}
