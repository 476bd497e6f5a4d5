package ru.galnelio.osnova.view.widget.blocks;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = EmbedBlockView.class)
@GeneratedEntryPoint
@InstallIn(ViewComponent.class)
public interface EmbedBlockView_GeneratedInjector {
  void injectEmbedBlockView(EmbedBlockView embedBlockView);
}
