/*
 * Casts eight untyped arguments to their expected types, then completes the changed bitmask before
 * calling ContextMenuUiKt.c. Each of the six parameters owns a 3-bit slot starting at bit 1. A
 * slot the caller left at zero is set to its 4 value when the composer check on that argument
 * returns true, and to its 2 value otherwise. The finished mask both decides whether to call c or
 * F() and, once its slots are rearranged, becomes c's last argument.
 */
package app.ui.contextmenu;

import androidx.compose.foundation.contextmenu.ComposableSingletons$ContextMenuUiKt;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function8;

/*
   ContextMenuUiWrapper

   Composable lambda that computes the changed flags for its arguments
   and then calls ContextMenuUiKt.c, or skips when nothing changed.
 */

public final class ContextMenuUiWrapper implements Function8<Object, Object, Boolean, Object, Object, Object, Composer, Integer, Object> {

  @Override
  public final Object invoke(final Object modifier,
                             final Object label,
                             final Boolean enabled,
                             final Object colors,
                             final Object content,
                             final Object onDismissRequest,
                             final Composer composer,
                             final Integer changedFlags) {

    String labelText = (String)label;
    boolean isEnabled = enabled;
    ContextMenuColors menuColors = (ContextMenuColors)colors;
    Function3 contentBlock = (Function3)content;
    Function0 dismissAction = (Function0)onDismissRequest;
    ComposableSingletons$ContextMenuUiKt singletons = ComposableSingletons$ContextMenuUiKt.INSTANCE;

    Composer currentComposer = composer;
    Modifier itemModifier = (Modifier)modifier;

    int flags = changedFlags;
    int dirty = changedFlags;


    // A caller that already set 2 or 4 in this slot keeps its value; only an all-zero slot is
    // checked against the composer.
    if ((dirty & 6) == 0) {
      if (currentComposer.M(itemModifier)) {
        flags = dirty | 4;
        } else {
          flags = dirty | 2;
           }
         }

    dirty = flags;

    if ((flags & 48) == 0) {
      flags = flags | (currentComposer.M(labelText) ? 32 : 16);
    }

    dirty = flags;

    if ((flags & 384) == 0) {
      // The enabled flag goes through b rather than M, but the slot is filled by the same 256/128
      // rule.
      flags = flags | (currentComposer.b(isEnabled) ? 256 : 128);
    }

    dirty = flags;

    if ((flags & 3072) == 0) {
      flags = flags | (currentComposer.M(menuColors) ? 2048 : 1024);
    }

    dirty = flags;
    Composer activeComposer;

    // Dirty is refreshed here only when this slot is filled; otherwise it already equals flags
    // from the step above.
    if ((flags & 24576) == 0) {
      flags |= currentComposer.z(contentBlock) ? 16384 : 8192;
      activeComposer = currentComposer;
      dirty = flags;
    } else {
      activeComposer = currentComposer;
    }

    if ((dirty & 196608) == 0) {
      dirty |= activeComposer.z(dismissAction) ? 131072 : 65536;
    }

    // Masking with 599187 keeps bit 0 and the low bit of each slot (bits 1, 4, 7, 10, 13, 16 and
    // 19). The test is false only when bit 0 is clear and all seven of those bits are set. With
    // every slot at 2, dirty = 599186 gives false. If the modifier slot is 4, bit 1 is clear and
    // the masked value is 599184, which gives true.
    if (activeComposer.p(dirty & 1, (dirty & 599187) != 599186)) {
      OpaqueKey key = ComposerKt.a_3;
      // The last argument reorders slots for c's parameter order. dirty >> 3 & 1022 moves the
      // label, enabled and colors slots down by 3 bits. dirty << 9 & 7168 moves the modifier slot
      // up into bits 10 to 12. The content and dismiss slots keep their positions.
      ContextMenuUiKt.c(labelText, isEnabled, menuColors, itemModifier, contentBlock, dismissAction, activeComposer, dirty >> 3 & 1022 | dirty << 9 & 7168 | dirty & 57344 | dirty & 458752);
    } else {
      activeComposer.F();
    }

    return Unit.INSTANCE;
  }

}
