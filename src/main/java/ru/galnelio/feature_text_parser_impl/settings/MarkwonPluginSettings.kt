/*
 * Holds a single mutable on/off switch that starts enabled.
 */
package ru.galnelio.feature_text_parser_impl.settings

class MarkwonPluginSettings {
    var enabled = true
}
