package ru.galnelio.osnova.view.widget.postMenu;

/**
 * Member injection for one PostMenuView. Hilt_PostMenuView calls it at most once per view.
 */
public interface PostMenuView_GeneratedInjector {
    void inject(PostMenuView postMenuView);
}
