package com.galnelio.app_debug.features

/** Debug switch that paints views with random backgrounds. */
class RandomViewBackgroundDebugFeature : SimpleDebugFeature()
