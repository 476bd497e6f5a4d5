package ru.galnelio.osnova.service;

/**
 * The service's Hilt component is cast to this type to inject MusicService.
 */
@dagger.hilt.codegen.OriginatingElement(topLevelClass = MusicService.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ServiceComponent.class)
public interface MusicService_GeneratedInjector {
  /**
   Injects the dependencies into the given service. Called from {@link Hilt_MusicService}.
   */
   void inject(MusicService musicService);
}
