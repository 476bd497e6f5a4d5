package ru.galnelio.osnova;

/**
 * Hilt_Main casts the object from generatedComponent() to this type to inject a Main.
 */
@dagger.hilt.codegen.OriginatingElement(topLevelClass = Main.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
public interface Main_GeneratedInjector {
  void injectMain(Main main);
}
