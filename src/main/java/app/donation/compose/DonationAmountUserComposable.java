/*
 * Compose restart lambda that calls DonationAmountUser again with the modifier, user info and two
 * sizes captured when it was built. The composer comes from the first argument, and the change
 * flags come from the stored changed value, not from the second argument.
 */
package app.donation.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ru.galnelio.feature_donation.mvvm.donationAmount.components.DonationAmountUserKt;
import ru.galnelio.feature_donation.mvvm.donationAmount.model.UserInfo;

public final class DonationAmountUserComposable implements Function2 {
  public final Modifier modifier;
  public final UserInfo userInfo;
  public final float sizeX;
  public final float sizeY;
  public final int changed;

  public DonationAmountUserComposable(Modifier modifier, UserInfo userInfo, float sizeX, float sizeY, int changed) {
    this.modifier = modifier;
    this.userInfo = userInfo;
    this.sizeX = sizeX;
    this.sizeY = sizeY;
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object composer, Object changedl) {
    Composer composerl = (Composer) composer;
    ((Integer) changedl).intValue();
    // Bit 0 is set before RecomposeScopeImplKt.a receives the flags; for example, a stored changed
    // of 6 becomes 7.
    int changedll = RecomposeScopeImplKt.a(changed | 1);
    DonationAmountUserKt.DonationAmountUser(modifier, userInfo, sizeX, sizeY, composerl, changedll);
    return Unit.INSTANCE;
  }
}
