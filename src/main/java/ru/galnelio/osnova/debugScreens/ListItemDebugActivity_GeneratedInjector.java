package ru.galnelio.osnova.debugScreens;

/**
 * Cast target for the activity component; the activity injects nothing.
 */
@dagger.hilt.codegen.OriginatingElement(topLevelClass = ListItemDebugActivity.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
public interface ListItemDebugActivity_GeneratedInjector {
  void injectListItemDebugActivity(ListItemDebugActivity listItemDebugActivity);
}
