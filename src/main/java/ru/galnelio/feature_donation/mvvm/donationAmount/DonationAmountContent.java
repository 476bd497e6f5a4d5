/*
 * Composable lambda body for the donation amount screen. It reads the current UserInfo from the
 * captured state and calls DonationAmountScreenKt.donationAmountContent with the sum, amounts and
 * done button fixed at construction. The view model's sum-change, back and save handlers are
 * wrapped as method references, each held in its own remembered composer slot in a fixed order.
 */
package ru.galnelio.feature_donation.mvvm.donationAmount;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.runtime.State;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import ru.galnelio.core_common.compose.list.ImmutableList;
import ru.galnelio.feature_donation.mvvm.donationAmount.model.DonationAmountParam;
import ru.galnelio.feature_donation.mvvm.donationAmount.model.UserInfo;

public final class DonationAmountContent implements Function2 {
    public final DonationAmountParam.DoneButton doneButton;
    public final DonationAmountViewModel viewModel;
    public final State userInfoState;
    public final ImmutableList amounts;
    public final String sum;

    /**
     * sum, amounts and doneButton are fixed when the lambda is built; only the user info is read
     * fresh on every invoke.
     */
    public DonationAmountContent(String sum, ImmutableList amounts, DonationAmountParam.DoneButton doneButton, DonationAmountViewModel viewModel, MutableState userInfoState) {
        this.sum = sum;
        this.amounts = amounts;
        this.doneButton = doneButton;
        this.viewModel = viewModel;
        this.userInfoState = userInfoState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int $changed = (Integer) changedArg;
        TextStyle textStyle = DonationAmountScreenKt.amountTextStyle;
        // The second argument is false only when the low two bits of $changed equal 2, for example
        // when $changed is 6.
        if ($composer.p($changed & 1, ($changed & 3) != 2)) {
            OpaqueKey opaqueKey = ComposerKt.a_3;
            // Reading the state here subscribes this scope, so a new UserInfo reruns the lambda.
            UserInfo user = (UserInfo) this.userInfoState.getValue();
            DonationAmountViewModel donationAmountViewModel = this.viewModel;
            // Method references to the view model are remembered and recreated only when it changes
            Boolean changed = Boolean.valueOf($composer.z(donationAmountViewModel));
            DonationAmountViewModel donationAmountViewModel2 = this.viewModel;
            Object remembered = $composer.rememberedValue();
            // Rebuilt on first composition or when the z check on the view model is true.
            // Otherwise the stored reference is reused, so the same callback object is passed each
            // time.
            if (changed.booleanValue() || remembered == Composer.Companion.b) {
                // Arity 1 with a String parameter, matching its later cast to Function1.
                DonationAmountScreenKt$DonationAmountScreen$3$1$1 sumChangedReference = new DonationAmountScreenKt$DonationAmountScreen$3$1$1(1, donationAmountViewModel2, DonationAmountViewModel.class, "onSumChanged", "onSumChanged(Ljava/lang/String;)V", 0);
                $composer.updateRememberedValue(sumChangedReference);
                remembered = sumChangedReference;
            }
            Function1 onSumChanged = (Function1) (KFunction) remembered;
            // z is given the same view model object as in the first check, only under another
            // local name.
            Boolean changed2 = Boolean.valueOf($composer.z(donationAmountViewModel));
            Object remembered2 = $composer.rememberedValue();
            if (changed2.booleanValue() || remembered2 == Composer.Companion.b) {
                // Back and save take no arguments, so both are built with arity 0 and used as
                // Function0.
                DonationAmountScreenKt$DonationAmountScreen$3$2$1 backReference = new DonationAmountScreenKt$DonationAmountScreen$3$2$1(0, donationAmountViewModel2, DonationAmountViewModel.class, "onBackClicked", "onBackClicked()V", 0);
                $composer.updateRememberedValue(backReference);
                remembered2 = backReference;
            }
            Function0 onBack = (Function0) (KFunction) remembered2;
            Boolean changed3 = Boolean.valueOf($composer.z(donationAmountViewModel));
            Object remembered3 = $composer.rememberedValue();
            if (changed3.booleanValue() || remembered3 == Composer.Companion.b) {
                DonationAmountScreenKt$DonationAmountScreen$3$3$1 saveReference = new DonationAmountScreenKt$DonationAmountScreen$3$3$1(0, donationAmountViewModel2, DonationAmountViewModel.class, "onSaveClicked", "onSaveClicked()V", 0);
                $composer.updateRememberedValue(saveReference);
                remembered3 = saveReference;
            }
            // The save reference is cast inline, and 0 is passed as the callee's change flags.
            DonationAmountScreenKt.donationAmountContent(user, this.sum, this.amounts, this.doneButton, onSumChanged, onBack, (Function0) (KFunction) remembered3, $composer, 0);
        } else {
            $composer.skipToGroupEnd();
        }
        // Returns Unit to satisfy Function2's Object return type.
        return Unit.INSTANCE;
    }
}
