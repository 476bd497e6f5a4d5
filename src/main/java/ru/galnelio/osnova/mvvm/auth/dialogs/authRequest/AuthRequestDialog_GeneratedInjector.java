package ru.galnelio.osnova.mvvm.auth.dialogs.authRequest;

/**
 * Implemented by the Hilt component. Hilt_AuthRequestDialog calls inject at most once per
 * instance, on the first attach.
 */
public interface AuthRequestDialog_GeneratedInjector {
    void inject(AuthRequestDialog authRequestDialog);
}
