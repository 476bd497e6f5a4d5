package ru.galnelio.osnova.mvvm.preference.account.subscriptionDialog;

/**
 * onAttach casts c0() to this type, then calls it to inject the dialog.
 */
public interface SubscriptionPlusEditDialog_GeneratedInjector {
    void injectSubscriptionPlusEditDialog(SubscriptionPlusEditDialog subscriptionPlusEditDialog);
}
