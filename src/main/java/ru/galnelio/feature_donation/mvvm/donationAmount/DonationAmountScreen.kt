/*
 * Shows a screen for choosing a donation amount, with user info, a large amount field, preset
 * amount options and a toolbar with back and done buttons. DonationAmountScreen reads state from
 * DonationAmountViewModel and forwards edits, preset picks, back and done to it. It then reacts to
 * the view model's one-off actions by navigating, returning a result or opening an error dialog.
 * DonationAmountContent lays out the screen, and DonationAmountAmount is the text field itself;
 * both typing and preset picks reach the view model through the same onChange path.
 */
package ru.galnelio.feature_donation.mvvm.donationAmount

import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.*
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import ru.galnelio.feature_donation.mvvm.donationAmount.components.FiveDigitSpaceTransformation
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalTextToolbar
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_common.compose.modifier.noRippleClickable
import ru.galnelio.core_common.compose.textToolbar.EmptyTextToolbar
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.lineHeightStyle
import ru.galnelio.feature_donation.mvvm.donationAmount.DonationAmountViewModel.Action
import ru.galnelio.feature_donation.mvvm.donationAmount.components.DonationAmountDialog
import ru.galnelio.feature_donation.mvvm.donationAmount.components.DonationAmountOptions
import ru.galnelio.feature_donation.mvvm.donationAmount.components.DonationAmountToolbar
import ru.galnelio.feature_donation.mvvm.donationAmount.components.DonationAmountUser
import ru.galnelio.feature_donation.mvvm.donationAmount.model.DonationAmountDimensions
import ru.galnelio.feature_donation.mvvm.donationAmount.model.DonationAmountParam
import ru.galnelio.feature_donation.mvvm.donationAmount.model.DonationAmountResult
import ru.galnelio.feature_donation.mvvm.donationAmount.model.UserInfo

/**
 * Hosts the amount screen: it holds the error dialog's visibility locally and turns each view
 * model action into navigation, a saved result or the dialog.
 */
@Composable
internal fun DonationAmountScreen(
    viewModel: DonationAmountViewModel,
    onSaveResult: (DonationAmountResult) -> Unit,
    onBackClicked: () -> Unit
) {
    // Uses plain remember, so an open dialog is not restored after the activity is recreated.
    var showAmountErrorDialog by remember {
        mutableStateOf(false)
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle

    LaunchedEffect(Unit) {
        // Actions are collected only while the lifecycle is at least STARTED, and collection
        // restarts each time the screen returns to STARTED.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each received action clears mutableAction before it is handled, including the null
            // case.
            viewModel.action.collect {
                // Mark the event as consumed
                viewModel.mutableAction.value = null

                when (it) {
                    is Action.NavigateBack -> {
                        onBackClicked()
                    }

                    is Action.SaveResultAndNavigateBack -> {
                        // The result goes to the caller before back navigation, so the caller has
                        // it when this screen leaves.
                        onSaveResult(it.result)
                        onBackClicked()
                    }

                    is Action.ShowAmountError -> {
                        showAmountErrorDialog = true
                    }

                    // The action stream can carry null, for example after an action has been
                    // cleared, and null does nothing.
                    null -> Unit
                }
            }
        }
    }

    val userInfo by viewModel.userInfo.collectAsStateWithLifecycle()
    // These are Compose State values read by delegation, so any change in the view model
    // recomposes the content; userInfo is a flow, collected only while the lifecycle is active.
    val selectedSum by viewModel.sum
    val amounts by viewModel.amounts
    val donationController by viewModel.doneButton

    Surface {
        DonationAmountContent(
            onBack = viewModel::onBackClicked,
            onChange = viewModel::onSumChanged,
            onDone = viewModel::onDoneClicked,
            donationController = donationController,
            userInfo = userInfo,
            sum = selectedSum,
            amounts = amounts,
        )
    }

    if (showAmountErrorDialog) {
        DonationAmountDialog(
            onDismissRequest = { showAmountErrorDialog = false },
        )
    }
}

/**
 * Shared by the amount field and the currency label, each of which copies it with its own colour
 * so both have the same size and line height.
 */
@JvmField internal val amountTextStyle = TextStyle(
    fontWeight = FontWeight.Bold,
    fontSize = 48.sp,
    lineHeight = 60.sp,
    lineHeightStyle = lineHeightStyle,
)

@Composable
private fun DonationAmountContent(
    userInfo: UserInfo,
    sum: String,
    amounts: ImmutableList<Int>,
    donationController: DonationAmountParam.DoneButton,
    onChange: (String) -> Unit,
    onBack: () -> Unit,
    onDone: () -> Unit,
) {
    // A height of 640dp or less counts as small; for example 640 gets the compact set without the
    // animation, and 641 gets the full set.
    val smallHeight = LocalConfiguration.current.screenHeightDp <= 640
    val dimensions = if (smallHeight) {
        DonationAmountDimensions(
            userInfoVerticalPadding = 0.dp,
            userInfoInnerPadding = 8.dp,
            userAvatarSize = 48.dp,
            isShowMoneyAnimation = false,
        )
    } else {
        DonationAmountDimensions(
            userInfoVerticalPadding = 24.dp,
            userInfoInnerPadding = 20.dp,
            userAvatarSize = 100.dp,
            isShowMoneyAnimation = true,
        )
    }

    Box(
        modifier = Modifier.background(AppTheme.colorScheme.background),
        contentAlignment = Alignment.TopCenter
    ) {
        if (dimensions.isShowMoneyAnimation) {
            // Composed only when the animation flag is set, so small screens never load the raw
            // Lottie resource.
            val moneyAnimation by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.anim_money))

            LottieAnimation(
                composition = moneyAnimation,
                modifier = Modifier.offset(y = dimensions.userAvatarSize / 3)
            )
        }

        Column(
            modifier = Modifier.fillMaxSize(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            DonationAmountToolbar(
                doneButton = donationController,
                onBackClicked = onBack,
                onSaveClicked = onDone,
            )

            Spacer(modifier = Modifier.height(8.dp))

            Column(
                modifier = Modifier.fillMaxWidth(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // paddingSmall gets the avatar size from the dimensions.
                DonationAmountUser(
                    modifier = Modifier.padding(vertical = dimensions.userInfoVerticalPadding),
                    info = userInfo,
                    paddingBig = dimensions.userInfoInnerPadding,
                    paddingSmall = dimensions.userAvatarSize,
                )

                Spacer(modifier = Modifier.height(8.dp))

                val focusRequester = remember { FocusRequester() }

                // Tapping anywhere in the row, including the currency label, focuses the field.
                val amountRowModifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    .noRippleClickable(
                        onClick = focusRequester::requestFocus,
                    )

                Row(
                    modifier = amountRowModifier,
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                ) {
                    // Keyed on sum, so whenever the view model sets a different sum the field is
                    // rebuilt with the cursor at the end; for example "1500" gives selection 4..4.
                    // While the view model keeps the same string, the user's own cursor position
                    // is kept.
                    var sumValue by remember(sum) {
                        mutableStateOf(
                            TextFieldValue(
                                text = sum,
                                selection = TextRange(
                                    start = sum.length,
                                    end = sum.length,
                                )
                            )
                        )
                    }

                    // The field reads EmptyTextToolbar in place of the platform toolbar for its
                    // cut, copy and paste actions.
                    CompositionLocalProvider(
                        LocalTextToolbar provides EmptyTextToolbar(),
                    ) {
                        // The local value is updated first so the cursor and selection follow the
                        // user, and then only the text goes to the view model.
                        DonationAmountAmount(
                            sum = sumValue,
                            requester = focusRequester,
                            onChanged = {
                                sumValue = it
                                onChange(sumValue.text)
                            },
                            onDoneClicked = onDone,
                        )
                    }

                    Text(
                        modifier = Modifier.padding(start = 8.dp),
                        text = stringResource(R.string.donation_amount_currency),
                        style = amountTextStyle.copy(
                            color = AppTheme.colorScheme.textSecondary
                        )
                    )

                    // Runs once when the row enters composition. Effects start after the
                    // composition is applied, so the field's focusRequester is already attached
                    // and the field gets focus when the screen opens.
                    LaunchedEffect(Unit) {
                        focusRequester.requestFocus()
                    }
                }

                // The weight takes the leftover height and pushes the preset options to the bottom
                // of the column.
                Spacer(modifier = Modifier.weight(1f))

                val amountsModifier = Modifier
                    .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 16.dp)
                    .fillMaxWidth(1f)

                DonationAmountOptions(
                    modifier = amountsModifier,
                    options = amounts,
                    onOptionSelected = { onChange(it.toString()) },
                )
            }

        }
    }
}

/** The typed amount in the screen's big style, digits only, done on the keyboard's action. */
@Composable
private fun DonationAmountAmount(
    sum: TextFieldValue,
    requester: FocusRequester,
    onChanged: (TextFieldValue) -> Unit,
    onDoneClicked: () -> Unit,
) {
    // IntrinsicSize.Min makes the field only as wide as its text, so the currency label sits right
    // after the digits. The keyboard's Done action calls the same handler as the toolbar's save
    // button.
    BasicTextField(
        value = sum,
        onValueChange = onChanged,
        modifier = Modifier.width(IntrinsicSize.Min).focusRequester(requester),
        textStyle = amountTextStyle.copy(color = AppTheme.colorScheme.textPrimary),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onDoneClicked() }),
        singleLine = true,
        visualTransformation = FiveDigitSpaceTransformation(),
        cursorBrush = SolidColor(AppTheme.colorScheme.textAccent),
    )
}
