package ru.galnelio.dynamic_resources.exceptions

/** No prototype is registered under the variant name [variant]. */
class ResourceVariantNotFoundException(variant: String) : RuntimeException("Resource variant not found: $variant")
