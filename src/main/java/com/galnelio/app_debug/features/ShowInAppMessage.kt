package com.galnelio.app_debug.features

/** Debug switch that shows an in-app message. */
class ShowInAppMessage : SimpleDebugFeature()
