/*
 * A subclass of SimpleDebugFeature that adds no members of its own.
 */
package com.galnelio.app_debug.features

class RandomViewBackgroundDebugFeature : SimpleDebugFeature()
