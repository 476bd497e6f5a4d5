package ru.galnelio.osnova.mvvm.fragment.subsiteRules;

/**
 * Implemented by the generated component; Hilt_SubsiteRulesFragment calls it once per instance.
 */
public interface SubsiteRulesFragment_GeneratedInjector {
  void injectSubsiteRulesFragment(SubsiteRulesFragment subsiteRulesFragment);
}
