package ru.galnelio.domain_my_account.exceptions

/** No account is signed in. */
class UnauthorizedUserException : IllegalStateException("No signed-in account")
