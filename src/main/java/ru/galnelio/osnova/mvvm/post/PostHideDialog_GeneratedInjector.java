/*
 * Declares the call through which the generated component injects a PostHideDialog.
 */
package ru.galnelio.osnova.mvvm.post;

public interface PostHideDialog_GeneratedInjector {
    void injectPostHideDialog(PostHideDialog postHideDialog);
}
