package ru.galnelio.osnova.mvvm.fragment;

/**
 * Single entry point taking the JobsFragment whose injected fields get set.
 */
public interface JobsFragment_GeneratedInjector {
  void injectJobsFragment(JobsFragment jobsFragment);
}
