package com.galnelio.app_debug.features

/** Debug switch that keeps showing and hiding the new-comments notify button. */
class RepeatShowAndHideNewCommentsNotifyButton : SimpleDebugFeature()
