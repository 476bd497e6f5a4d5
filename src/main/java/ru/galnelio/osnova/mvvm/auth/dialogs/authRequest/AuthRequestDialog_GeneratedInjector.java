/*
 * Entry point installed in the fragment component. Hilt_AuthRequestDialog casts its generated
 * component to this type and calls inject with itself when attached.
 */
package ru.galnelio.osnova.mvvm.auth.dialogs.authRequest;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = AuthRequestDialog.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AuthRequestDialog_GeneratedInjector {
    void inject(AuthRequestDialog authRequestDialog);
}
