package ru.galnelio.osnova.service;

/**
 * The service's Hilt component is cast to this type to inject MusicService.
 */
public interface MusicService_GeneratedInjector {
  /**
   Injects the dependencies into the given service. Called from {@link Hilt_MusicService}.
   */
   void inject(MusicService musicService);
}
