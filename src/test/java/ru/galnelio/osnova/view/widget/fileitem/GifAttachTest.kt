/*
 * Gives a GIF link to FileUploader.uploadLink under owner c1, then reads back the one file
 * recorded for that owner. It checks that the file finished, kept the link as its uploaded URL,
 * and carries metadata for a gif of 320 by 240. runBlocking waits for uploadLink to return, so the
 * files are read only after the upload call has finished.
 */
package ru.galnelio.osnova.view.widget.fileitem

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.StandIn

/** A picked Tenor GIF attaches to the comment through the v1 uploader's extractor, as an image of the GIF's size. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GifAttachTest {
    private val s = StandIn()
    private val app = AppGraph(s)

    @After
    fun stop() = s.close()

    @Test
    fun aTenorGifAttachesAsItsImage() {
        val uploader = app.get<FileUploader>()
        val gif = "https://media.tenor.example/t-cat-wave.gif"
        runBlocking { uploader.uploadLink(FileUploader.FileData("g1", remoteUrl = gif, ownerId = "c1", type = FileUploader.Type.LINK_VIDEO)) }
        // single fails if the owner has no file or more than one.
        val file = uploader.getFiles("c1").single()
        // metadata is JSON, and the type and size sit under its data object.
        val data = file.metadata!!.asJsonObject.getAsJsonObject("data")
        assertEquals(listOf(FileUploader.State.FINISHED, gif, "gif", 320, 240),
            listOf(file.state, file.uploadedUrl(), data["type"].asString, data["width"].asInt, data["height"].asInt))
    }
}
