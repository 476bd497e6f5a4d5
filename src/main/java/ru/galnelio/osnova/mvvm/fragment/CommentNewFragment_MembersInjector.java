/*
 * Static setters that write a WritingCommentModel.Factory into CommentNewFragment's modelFactory
 * field and an OsnovaConfiguration into its configuration field. Each is a direct assignment, so a
 * null argument simply stores null.
 */
package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;

import ru.galnelio.osnova.OsnovaConfiguration;
import ru.galnelio.osnova.mvvm.model.WritingCommentModel;

public final class CommentNewFragment_MembersInjector implements MembersInjector<CommentNewFragment> {
  public static void injectModelFactory(CommentNewFragment instance,
      WritingCommentModel.Factory modelFactory) {
    instance.modelFactory = modelFactory;
  }

  public static void injectConfiguration(CommentNewFragment instance,
      OsnovaConfiguration configuration) {
    instance.configuration = configuration;
  }
}
