package ru.galnelio.osnova.view.widget.blocks;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = AudioBlockView.class)
@GeneratedEntryPoint
@InstallIn(ViewComponent.class)
public interface AudioBlockView_GeneratedInjector {
  void injectAudioBlockView(AudioBlockView audioBlockView);
}
