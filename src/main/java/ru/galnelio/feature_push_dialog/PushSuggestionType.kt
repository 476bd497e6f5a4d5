package ru.galnelio.feature_push_dialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The action after which the push suggestion is offered. */
@Parcelize
enum class PushSuggestionType : Parcelable { COMMENT, LIKE, FAVORITE, SUBSCRIPTION, NEW_POST }
