/*
 * Contract for loading the image at a path into an ImageView, returning a boolean.
 */
package ru.galnelio.libs_edit_card.util;

import android.widget.ImageView;

public interface CardImageLoader {
    boolean loadImage(ImageView imageView, String path);
}
