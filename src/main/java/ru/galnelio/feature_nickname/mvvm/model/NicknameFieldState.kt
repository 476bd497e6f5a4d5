package ru.galnelio.feature_nickname.mvvm.model

/** Where the typed nickname's availability check stands. */
enum class NicknameFieldState { Idle, Checking, Available, NotAvailable }
