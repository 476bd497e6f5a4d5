package ru.galnelio.osnova.view.widget.media;

/**
 * Member injection for one VideoView instance, reached by casting the view component to this type.
 */
public interface VideoView_GeneratedInjector {
    void inject(VideoView videoView);
}
