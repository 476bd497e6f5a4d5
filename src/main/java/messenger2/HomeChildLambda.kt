/*
 * Bundles the adapter factories and click handlers for HomeChildFragment's activity list into one
 * no-argument function object chosen by `$caseId`. Each call returns either a new adapter or Unit.
 * Cases 0 and 2 build the loader and footer adapters, and their retry callbacks are further
 * instances of this class with ids 1 and 5. Retrying the loader therefore reloads the activities
 * cache, while retrying the footer loads more.
 */
package messenger2

import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.adapter.LoaderAdapter
import ru.galnelio.osnova.adapter.LoaderFooterAdapter
import ru.galnelio.osnova.mvvm.fragment.HomeChildFragment
import ru.galnelio.osnova.view.widget.navigation.findBottomNavBarNavigation

// `$caseId` selects which of the fragment's adapter factories or callbacks this instance runs.
class HomeChildLambda(
  val fragment: HomeChildFragment,
  val `$caseId`: Int,
) : () -> Any {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): Any {
    when(`$caseId`) {
      0 -> {
        val adapter = LoaderAdapter()
        // The cast fits onRetry's type, and it holds because case 1 returns Unit.
        adapter.onRetry = HomeChildLambda(fragment, 1) as () -> Unit
        return adapter
      }
      1 -> {
        fragment.model.activitiesCache.reload()
        return Unit
      }
      2 -> {
        val adapter = LoaderFooterAdapter()
        adapter.onRetry = HomeChildLambda(fragment, 5) as () -> Unit
        return adapter
      }
      3 -> {
        val adapter = fragment.loaderAdapter
        val footer = fragment.footerAdapter
        // The argument order places the loader adapter's items before the footer's.
        return ConcatAdapter(adapter, footer)
      }
      4 -> {
        // Authorized users go to the discovery tab through the bottom navigation, and that call
        // does nothing when no bottom nav is found. Other users are sent to the auth screen.
        if(fragment.auth.isAuthorized) {
          fragment.findBottomNavBarNavigation()?.navigate(R.id.discovery, null)
        } else {
          fragment.findNavController().navigate(GraphsDirections.toAuth())
        }
        return Unit
      }
      else -> {
        // Any id other than 0 to 4, including 5, loads the next page only when connected. Offline
        // it shows a network-error toast instead.
        if(!fragment.networkManager.isConnected) {
          fragment.showToast(R.string.error_network_connection)
        } else {
          fragment.model.activitiesCache.loadMore()
        }
        return Unit
      }
    }
  }
}
