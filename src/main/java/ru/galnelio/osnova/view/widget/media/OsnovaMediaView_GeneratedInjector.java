package ru.galnelio.osnova.view.widget.media;

/**
 * Member injection for one OsnovaMediaView instance, reached by casting the view component to this
 * type.
 */
public interface OsnovaMediaView_GeneratedInjector {
    void inject(OsnovaMediaView osnovaMediaView);
}
