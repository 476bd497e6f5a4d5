package com.galnelio.app_debug.features

/**
 * The value of the in-app message debug feature: show a test in-app message.
 */
class ShowInAppMessage
