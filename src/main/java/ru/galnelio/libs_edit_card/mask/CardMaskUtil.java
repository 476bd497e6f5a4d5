/*
 * Supplies fixed layouts for formatting a card number with the decoro masking library, each an
 * array of slots read left to right. Digit slots each take one typed digit, and separator slots
 * come from spaceSlot() and hold a fixed space. The layouts run from 13 to 19 digits and group
 * them differently. For example, the default layout is 4-4-4-4, so it has 16 digit slots plus 3
 * separators, 19 slots in all, while one layout has no separators. All arrays are built once, when
 * the class is initialized.
 */
package ru.galnelio.libs_edit_card.mask;

import ru.tinkoff.decoro.slots.PredefinedSlots;
import ru.tinkoff.decoro.slots.Slot;

/**
 * Шаблоны маски номера карты.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class CardMaskUtil {

    /**
     * Стандартная маска карты (16 цифр).<br>
     * Цифровые слоты разделены пробелами.
     */
    public static final Slot[] defaultCardSlots = {
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            spaceSlot(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            spaceSlot(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            spaceSlot(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit()
    };

    // Slots of a further layout are created here but not kept
    static {
        PredefinedSlots.digit();
        PredefinedSlots.digit();
        PredefinedSlots.digit();
        PredefinedSlots.digit();
        PredefinedSlots.digit();
        PredefinedSlots.digit();
        PredefinedSlots.digit();
        PredefinedSlots.digit();
        spaceSlot();
        PredefinedSlots.digit();
        PredefinedSlots.digit();
        PredefinedSlots.digit();
        PredefinedSlots.digit();
        PredefinedSlots.digit();
        PredefinedSlots.digit();
        PredefinedSlots.digit();
        PredefinedSlots.digit();
        PredefinedSlots.digit();
        PredefinedSlots.digit();
        PredefinedSlots.digit();
    }

    /**
     * Короткая маска (13 цифр)<br>
     * Цифровые слоты разделены пробелами.
     */
    public static final Slot[] shortCardSlots = {
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            spaceSlot(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            spaceSlot(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
    };

    /**
     * Длинная маска (15 цифр)<br>
     * Цифровые слоты разделены пробелами.
     */
    public static final Slot[] longCardSlots = {
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            spaceSlot(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            spaceSlot(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit()
    };

    /**
     * Расширенная маска (19 цифр)<br>
     * Цифровые слоты разделены пробелом.
     */
    public static final Slot[] extendedCardSlots = {
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            spaceSlot(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit()
    };

    /**
     * Маска без разделителей (18 цифр)
     */
    public static final Slot[] unspacedCardSlots = {
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit(),
            PredefinedSlots.digit()
    };

    // Hardcoded space separator slot tagged with 14779
    private static Slot spaceSlot() {
        // Builds one separator slot per call. The array initializers call it once for each space
        // they need, so the default layout calls it three times. It is a static method that
        // touches no static field, so calling it from the field initializers works even though it
        // is declared after them and runs before the class has finished initializing.
        Slot slot = PredefinedSlots.hardcodedSlot(' ');
        // Every separator built here gets the same tag, 14779, so one value marks separators
        // across all layouts.
        slot.withTags(14779);
        return slot;
    }
}
