package ru.galnelio.core_utils.coil3.ktx
