package ru.galnelio.osnova.usecase.reaction.exception

abstract class ReactionException : Exception {
  constructor() : super(null, null)

  constructor(message: String?, cause: Throwable?) : super(message, cause)

  /**
   * Always null, even when a cause is passed in, and final so subclasses cannot change it.
   */
  final override val cause: Throwable? get() = null
  override val message: String? get() = null
}

/** The user is not signed in. */
class AuthRequiredException : ReactionException()

/** The reaction is for Plus subscribers only. */
class SubscriptionRequiredException : ReactionException()

/** The server did not take the reaction. */
class UnableToUpdateException : ReactionException()
