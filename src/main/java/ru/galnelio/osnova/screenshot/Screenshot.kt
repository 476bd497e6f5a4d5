package ru.galnelio.osnova.screenshot

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Environment
import android.view.View

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import timber.log.Timber

/**
 * ## Скриншот
 */
object Screenshot {

    /**
     * ## Сохранить скриншот экрана в папку Pictures/Screenshots внешнего хранилища
     * Изображение сжимается в JPEG, затем записывается в файл в формате PNG
     * @param view объект [View], в котором в данный момент находится пользователь
     * @return объект [File] - файл с сохраненным скриншотом
     */
    @SuppressLint("SimpleDateFormat")
    fun saveScreenshot(view: View): File {
        // Second-resolution name: two screenshots taken within one second write the same file.
        val name = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val path = Environment.getExternalStorageDirectory().toString() + "/Pictures/Screenshots/$name.jpg"
        val file = File(path)

        fun saveFile(getBitmap: () -> Bitmap) {
            try {
                // If the file cannot be written this throws; the error is only logged and the File is
                // still returned.
                val byteArrayOutputStream = ByteArrayOutputStream()
                getBitmap.invoke().compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
                val byteArray = byteArrayOutputStream.toByteArray()
                val bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                file.parentFile?.mkdirs()
                val fileOutputStream = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                fileOutputStream.close()
                fileOutputStream.flush()
            } catch (e: IOException) { Timber.e(e) }
        }

        saveFile {
            // Requires a laid-out view: a zero width or height throws IllegalArgumentException,
            // which is not caught.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // White fill stands in for a missing background, since JPEG keeps no transparency.
            view.background?.draw(canvas) ?: canvas.drawColor(Color.WHITE)
            view.draw(canvas)
            return@saveFile bitmap
        }

        return file
    }

}
