package ru.galnelio.osnova.view.widget.media;

/**
 * Member injection for one PhotoView. Hilt_PhotoView calls it at most once per view.
 */
public interface PhotoView_GeneratedInjector {
    void inject(PhotoView photoView);
}
