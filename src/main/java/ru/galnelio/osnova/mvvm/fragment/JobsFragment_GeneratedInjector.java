/*
 * Hilt entry point in the fragment component whose single method injects fields into a
 * JobsFragment.
 */
package ru.galnelio.osnova.mvvm.fragment;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = JobsFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface JobsFragment_GeneratedInjector {
  void injectJobsFragment(JobsFragment jobsFragment);
}
