/*
 * Entry point installed in the fragment component; Hilt_SubsiteRulesFragment casts its component
 * to it and injects the fragment once, on first attach.
 */
package ru.galnelio.osnova.mvvm.fragment.subsiteRules;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = SubsiteRulesFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface SubsiteRulesFragment_GeneratedInjector {
  void injectSubsiteRulesFragment(SubsiteRulesFragment subsiteRulesFragment);
}
