/*
 * A one-argument callback for HomeFragment that never reads its argument. Case 0 redraws every
 * pager item, but only while the fragment is attached and has an adapter. Any other id opens the
 * post editor for authorized users and the auth screen for everyone else.
 */
package messenger2

import androidx.navigation.fragment.findNavController
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.ktx.navigateTo
import ru.galnelio.osnova.mvvm.fragment.HomeFragment

// `$caseId` 0 refreshes the pager on a subsite change, any other value handles the create-post click.
class HomeFragmentLambda(
  val fragment: HomeFragment,
  val `$caseId`: Int,
) : (Any?) -> Unit {
  override operator fun invoke(value: Any?) {
    when(`$caseId`) {
      0 -> {
        // Checking isDetached stops the adapter from being touched after the fragment is detached
        // from its activity.
        if(!fragment.isDetached) {
          val adapter = fragment.adapter
          if(adapter != null) {
            adapter.notifyDataSetChanged()
          }
        }
      }
      else -> {
        if(fragment.auth.isAuthorized) {
          // The editor destination comes from the fragment's provider rather than a fixed
          // direction.
          val direction = fragment.postEditorNavDirectionsProvider.postEditorDirections()
          fragment.findNavController().navigateTo(direction)
        } else {
          fragment.findNavController().navigateTo(GraphsDirections.toAuth())
        }
      }
    }
  }
}
