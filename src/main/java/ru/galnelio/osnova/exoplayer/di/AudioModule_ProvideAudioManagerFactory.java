/*
 * Static provider method that asks the AudioModule singleton for an AudioManager built from the
 * given Context, passes the result to Preconditions.c, then returns it.
 */
package ru.galnelio.osnova.exoplayer.di;

import android.content.Context;
import android.media.AudioManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudioModule_ProvideAudioManagerFactory implements Provider {
  public static AudioManager provideAudioManager(Context context) {
    AudioManager manager = AudioModule.INSTANCE.provideAudioManager(context);
    Preconditions.c(manager);
    return manager;
  }
}
