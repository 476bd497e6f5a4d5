package com.galnelio.app_debug.features

/** Debug switch that keeps showing and hiding the notify button. */
class RepeatShowAndHideNotifyButtonFeature : SimpleDebugFeature()
