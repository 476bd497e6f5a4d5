package ru.galnelio.domain_editor.exception

/** The post uses more than the author's plan allows, so it can't be published. */
class ProLimitationsExceedException : EditorException("Pro limitations exceeded")
