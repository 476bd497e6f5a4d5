/*
 * Attaches a fixed value of any type to a SimpleDebugFeature, so it can still be linked into
 * dependency chains.
 */
package com.galnelio.app_debug.features

class ValueDebugFeature<T>(val value: T) : SimpleDebugFeature()
