/*
 * Entry point in FragmentComponent through which Hilt_SubscriptionPlusEditDialog injects a
 * SubscriptionPlusEditDialog: the dialog's component is cast to this interface and the method runs
 * once, on first attach.
 */
package ru.galnelio.osnova.mvvm.preference.account.subscriptionDialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = SubscriptionPlusEditDialog.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SubscriptionPlusEditDialog_GeneratedInjector {
    void injectSubscriptionPlusEditDialog(SubscriptionPlusEditDialog subscriptionPlusEditDialog);
}
