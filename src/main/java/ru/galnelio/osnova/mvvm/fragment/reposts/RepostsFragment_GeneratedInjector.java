package ru.galnelio.osnova.mvvm.fragment.reposts;

/**
 * Implemented by the generated component; Hilt_RepostsFragment calls it once per instance.
 */
public interface RepostsFragment_GeneratedInjector {
  void injectRepostsFragment(RepostsFragment repostsFragment);
}
