package ru.galnelio.osnova.mvvm.preference.account.subscriptionDialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * onAttach casts c0() to this type, then calls it to inject the dialog.
 */
@dagger.hilt.codegen.OriginatingElement(topLevelClass = SubscriptionPlusEditDialog.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
@OriginatingElement(topLevelClass = SubscriptionPlusEditDialog.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SubscriptionPlusEditDialog_GeneratedInjector {
    void injectSubscriptionPlusEditDialog(SubscriptionPlusEditDialog subscriptionPlusEditDialog);
}
