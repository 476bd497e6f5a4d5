/*
 * Declares an empty class in the core configuration package, with no members or behaviour.
 */
package ru.galnelio.core_configuration

class BuildConfiguration
