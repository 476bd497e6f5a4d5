package ru.galnelio.feature_statistics.mvvm.model

/** The colour a metric's graph is drawn in. */
enum class GraphStyleType { BLUE, PINK, GREEN }
