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
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            spaceSlot(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            spaceSlot(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            spaceSlot(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c()
    };

    // Slots of a further layout are created here but not kept
    static {
        // These slots are built and discarded; none of them is stored in a field, so the mask
        // arrays do not include them.
        PredefinedSlots.c();
        PredefinedSlots.c();
        PredefinedSlots.c();
        PredefinedSlots.c();
        PredefinedSlots.c();
        PredefinedSlots.c();
        PredefinedSlots.c();
        PredefinedSlots.c();
        // This separator call also runs spaceSlot() and its tag step, though its result is
        // dropped.
        spaceSlot();
        PredefinedSlots.c();
        PredefinedSlots.c();
        PredefinedSlots.c();
        PredefinedSlots.c();
        PredefinedSlots.c();
        PredefinedSlots.c();
        PredefinedSlots.c();
        PredefinedSlots.c();
        PredefinedSlots.c();
        PredefinedSlots.c();
        PredefinedSlots.c();
    }

    /**
     * Короткая маска (13 цифр)<br>
     * Цифровые слоты разделены пробелами.
     */
    public static final Slot[] shortCardSlots = {
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            spaceSlot(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            spaceSlot(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
    };

    /**
     * Длинная маска (15 цифр)<br>
     * Цифровые слоты разделены пробелами.
     */
    public static final Slot[] longCardSlots = {
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            spaceSlot(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            spaceSlot(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c()
    };

    /**
     * Расширенная маска (19 цифр)<br>
     * Цифровые слоты разделены пробелом.
     */
    public static final Slot[] extendedCardSlots = {
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            spaceSlot(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c()
    };

    /**
     * Маска без разделителей (18 цифр)
     */
    public static final Slot[] unspacedCardSlots = {
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c(),
            PredefinedSlots.c()
    };

    // Hardcoded space separator slot tagged with 14779
    private static Slot spaceSlot() {
        // Every separator in the masks comes from this method, so a change here changes the
        // spacing of all five masks at once.
        Slot slot = PredefinedSlots.b(' ');
        // All separators carry the same tag value, 14779; keep it identical across masks so they
        // stay alike.
        slot.h(14779);
        return slot;
    }
}
