/*
 * Holds a list of serialized resources and a variant string.
 */
package ru.galnelio.dynamic_resources.serialize

import java.util.ArrayList

data class SerializedResources(
        val resources: ArrayList<SerializedResource>,
        val variant: String
)
