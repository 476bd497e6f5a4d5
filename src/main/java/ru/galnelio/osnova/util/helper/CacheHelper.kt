/*
 * Context extensions for two image folders under cacheDir. The EasyImage folder is returned only
 * if it exists. The upload folder is created on demand. clearImagesUpload empties both.
 */
package ru.galnelio.osnova.util.helper

import android.content.Context
import java.io.File

fun Context.easyImagePrivateDir(): File? {
  val dir = File("${cacheDir}/EasyImage")
  return if (dir.exists()) dir else null
}

fun Context.imagesUploadDirPath(): String {
  return "$cacheDir/OsnovaImagesUpload"
}

fun Context.imagesUploadDir(): File {
  val dir = File(imagesUploadDirPath())
  if (!dir.exists()) dir.mkdirs()
  return dir
}

fun Context.clearImagesUploadDir() {
  val dir = imagesUploadDir()
  // Deletes only direct children; subfolders that are not empty remain.
  dir.listFiles()?.forEach { it?.delete() }
}

fun Context.clearEasyImagePrivateDir() {
  easyImagePrivateDir()?.listFiles()?.forEach { it?.delete() }
}

fun Context.clearImagesUpload() {
  clearEasyImagePrivateDir()
  clearImagesUploadDir()
}
