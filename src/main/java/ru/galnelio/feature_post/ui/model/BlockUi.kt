package ru.galnelio.feature_post.ui.model

/**
 * One block of a post as the post screen draws it.
 */
interface BlockUi
