/*
 * Builds a CropTransformation of type Center with 0.5f as its parameter, and centerCrop() returns
 * the same thing.
 */
package ru.galnelio.core_utils.coil3.ktx

import ru.galnelio.core_utils.coil3.CropTransformation

fun CenterCropTransformation(): CropTransformation =
    CropTransformation(CropTransformation.CropType.Center(0.5f))

fun centerCrop(): CropTransformation = CenterCropTransformation()
