package ru.galnelio.osnova;

/**
 * Hilt_BasicMain casts the object from generatedComponent() to this type, so that object must
 * implement it.
 */
@dagger.hilt.codegen.OriginatingElement(topLevelClass = BasicMain.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
public interface BasicMain_GeneratedInjector {
  void injectBasicMain(BasicMain basicMain);
}
