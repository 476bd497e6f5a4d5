/*
 * Holds the attribute id array for the AnimatedAvatarView styleable; it is never instantiated.
 */
package ru.galnelio.feature_avatar;

public final class R$styleable {
    public static final int[] AnimatedAvatarView = {2130968663, 2130968664};

    private R$styleable() {
    }
}
