/*
 * Renders the Pro offer from the view model's values and carries out its one-off actions. Opening
 * a URL and going back are collected in a LaunchedEffect. Plan types, periods, benefits and the
 * button label are read through .value while composing. The buy button only calls
 * onBuyButtonClicked on the view model.
 */
package ru.galnelio.feature_subscriptions_impl.mvvm.promore

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ru.galnelio.core_utils.text.ktx.resolve
import ru.galnelio.osnova.ktx.openExternalLink

/** The Pro offer: the plan types, the periods with their prices, what the plan gives, and the buy button. */
@Composable
fun ProMoreScreen(viewModel: ProMoreViewModel) {
    // Both the context and the dispatcher are captured during composition for the collector to use
    // later.
    val context = LocalContext.current
    // This is null when no back dispatcher owner is provided, and NavigateBack then does nothing.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // Keyed on the view model, collection restarts only when a different instance is passed, and
    // it is cancelled when the screen leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.actions.collect { action ->
            when (action) {
                // The buy page is on the app's own site, whose links the app takes: it goes to the browser.
                is ProMoreViewModel.Action.OpenUrl -> context.openExternalLink(action.url)
                ProMoreViewModel.Action.NavigateBack -> backDispatcher?.onBackPressed()
            }
        }
    }
    // Scroll comes before padding, so the 16dp inset sits inside the scrolled content and moves
    // with it.
    Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
        Row {
            viewModel.typeOptionStates.value.forEach {
                // The selected plan type is bold; a null weight falls back to the text style's
                // default.
                Text(it.name.resolve(), Modifier.padding(end = 12.dp), fontWeight = if (it.isSelected) FontWeight.Bold else null)
            }
        }
        viewModel.periodOptionStates.value.forEach {
            Row(Modifier.padding(top = 8.dp)) {
                // For example, a name "1 year", a price "500" and a discount "20%" give "1 year ·
                // 500 · 20%". Without a discount the last part is dropped.
                Text(it.name.resolve() + " · " + it.price + (it.discount?.let { d -> " · $d" } ?: ""),
                    fontWeight = if (it.isSelected) FontWeight.Bold else null)
            }
        }
        viewModel.benefitStates.value.forEach {
            // A benefit the chosen plan lacks stays listed but fades to 40% opacity.
            Row(Modifier.padding(top = 8.dp).alpha(if (it.isAvailable) 1f else 0.4f)) {
                // The icon has no content description; the text beside it names the benefit.
                Icon(painterResource(it.iconId), null)
                Text(it.name.resolve(), Modifier.padding(start = 8.dp))
            }
        }
        Button(onClick = viewModel::onBuyButtonClicked, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
            // The button's label is the price string, not a fixed caption.
            Text(viewModel.priceString.value)
        }
    }
}
