package ru.galnelio.osnova.sdk

import android.graphics.Bitmap
import java.nio.ByteBuffer
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.nativeruntime.DefaultNativeRuntimeLoader
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric's native graphics set up their JNI constants (java.nio's buffer classes, FileDescriptor) lazily, on the
 * first call that reads them: the calling thread's JNIEnv goes into one global before a pthread_once, so two image
 * decodes that start at once on the image loader's threads can have one thread look the classes up through the other's
 * env ("F JniConstants: Class not found: java/nio/FloatBuffer", and the test JVM aborts). Before each NATIVE test's
 * application starts (Robolectric finds this through META-INF/services), one copy of a pixel into a buffer sets them
 * up on the test's own thread, once for the JVM.
 */
class NativeGraphicsWarmUp : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        if (ConfigurationRegistry.get(GraphicsMode.Mode::class.java) != GraphicsMode.Mode.NATIVE) return
        // Robolectric loads the runtime right after its plugins run: loaded first here (it loads once).
        DefaultNativeRuntimeLoader.injectAndLoad()
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4))
    }
}
