/*
 * Implements many single-method callback interfaces from media extraction, Firebase components,
 * Play services tasks, Material shapes and Compose color spaces in one class. The constructor's
 * kind is read only by methods with several behaviours, where it picks a branch; methods with a
 * single body behave the same for every kind. The companion functions use no instance state: they
 * build or extend strings and builders, read one parcel element, create property references and
 * close resources.
 */
package app.util

import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.os.Parcel
import android.os.Parcelable

import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.internal.InlineClassHelperKt
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.amr.AmrExtractor
import androidx.media3.extractor.flac.FlacExtractor
import androidx.media3.extractor.flv.FlvExtractor
import androidx.media3.extractor.metadata.id3.Id3Decoder
import androidx.media3.extractor.mp4.Mp4Extractor
import androidx.media3.extractor.mp4.Track
import androidx.media3.extractor.text.SubtitleParser

import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.ClampedCornerSize
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.encoders.proto.ProtobufEncoder
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.messaging.ProtoEncoderDoNotUse
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.perf.FirebasePerfRegistrar

import io.reactivex.functions.Function

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

import kotlin.KotlinNothingValueException
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KProperty1

import ru.cloudpayments.sdk.api.CloudpaymentsApi
import ru.galnelio.feature_mediapicker_impl.listitem.MediaPickerCameraListItem

import timber.log.Timber

// Shared implementation of several callback interfaces; [kind] selects the behaviour.
class MultiPurposeHelper(val kind: Int) :
    ExtractorsFactory,
    Function<Any, Any>,
    MediaPickerCameraListItem.Listener,
    ShapeAppearanceModel.CornerSizeUnaryOperator,
    ComponentFactory<Any?>,
    Id3Decoder.FramePredicate,
    Continuation<Any?, Any?>,
    Transformer<Any, Any>,
    com.google.common.base.Function<Any, Any>,
    OnCompleteListener<Any?>,
    DoubleFunction
{
    // Serves both the RxJava and the Guava Function interfaces. Kinds 1 and 2 require a Throwable
    // and hand it to CloudpaymentsApi; kind 18 requires a MessagingClientEventExtension and
    // returns its protobuf bytes; every other kind returns the argument unchanged and throws
    // ClassCastException if it is not a Track.
    override fun apply(o: Any): Any {

        when (kind) {
            1 -> {
                return CloudpaymentsApi.b(o as Throwable)
            }
            2 -> {
                return CloudpaymentsApi.d(o as Throwable)
            }
            18 -> {
                val extension = o as MessagingClientEventExtension
                val encoder: ProtobufEncoder = ProtoEncoderDoNotUse.ENCODER
                val buffer = ByteArrayOutputStream()
                try {
                    // On an encoding failure the bytes written before it are still returned,
                    // possibly an empty array.
                    encoder.encode(extension, buffer)
                } catch (e: IOException) {
                    // Writing to an in-memory stream; the error is ignored
                }
                return buffer.toByteArray()
            }
            else -> {
                return o as Track
            }
        }
    }


    companion object {
        @JvmStatic
        fun <T> readIntoList(
            creator: Parcelable.Creator<T>?,
            source: Parcel?,
            list: ArrayList<T>,
            count: Int,
            increment: Int,
        ): Int {
            // creator must be non-null; source is passed as given. The return is the caller's next
            // counter, e.g. count 3 with increment 1 returns 4 after one element is appended.
            list.add(creator!!.createFromParcel(source))
            return count + increment
        }

        @JvmStatic
        fun formatScale(s: Float, comma: String, buf: StringBuilder?): String {
            // Returns the whole buffer, not only the appended part: a buffer holding "x" with s
            // 1.5 and comma "," gives "x1.5,"; a null buffer throws NullPointerException.
            buf!!.append(s)
            buf.append(comma)
            return buf.toString()
        }

        @JvmStatic
        fun compareOn(some: String): String {
            // The argument is ignored; each call returns a new random UUID string, so results of
            // two calls differ.
            return UUID.randomUUID().toString()
        }

        @JvmStatic
        fun sign(gg: String, path: String, saltM: String): String {
            // Plain concatenation with no hashing: "a", "/p", "z" gives "a/pz".
            return gg + path + saltM
        }

        @JvmStatic
        fun classSignature(reflightFactory: ReflectionFactory, clzz: Class<*>, buffer: StringBuilder): String {
            buffer.append(reflightFactory.b(clzz))
            return buffer.toString()

        }

        @JvmStatic
        fun builderOf(clzz: String): StringBuilder {
            return StringBuilder().append(clzz)

        }

        @JvmStatic
        fun addParams(v: String, retStr: String, commaStr: String, signStr: String, secStr: String): StringBuilder {
            // Appends in argument order, e.g. v "f" then "(", ",", ")" and "" gives "f(,)".
            return StringBuilder(v).append(retStr).append(commaStr).append(signStr).append(secStr)
        }

        @JvmStatic
        fun compare(s1: String): KotlinNothingValueException {
            InlineClassHelperKt.c(
                s1
            )
            // The exception is returned, not thrown; a caller must throw it itself.
            return KotlinNothingValueException()
        }

        @JvmStatic
        fun createProp(localObjectOwner: Class<*>, name: String, str1: String, sts: Int, reflightFactory: ReflectionFactory): KProperty1<*, *> {
            // PropertyReference1Impl takes owner class, property name, signature and flags in that
            // order; the factory turns that reference into the KProperty1 returned.
            return reflightFactory.property1(

                PropertyReference1Impl(localObjectOwner, name, str1, sts)
            )
        }

        @JvmStatic
        fun appendWithComma(cObject: Long, varVal: String, nullValue: String, buffer: StringBuilder?) {
            // Nothing is returned; the result appears only in buffer, which must be non-null.
            // cObject 5 with "," and "null" appends "5,null".
            buffer!!.append(cObject)
            buffer.append(varVal)
            buffer.append(nullValue)
        }

        @JvmStatic
        fun closeVaultSafely(vault: AutoCloseable?) {
            // Every non-null argument is AutoCloseable by its declared type, so it is closed here
            // and the method returns; a null argument matches none of the checks below and ends in
            // IllegalArgumentException.
            if (vault is AutoCloseable) {

                vault.close()

                return
            }
            if (vault !is ExecutorService) {
                if (vault !is TypedArray) {
                    if (vault !is MediaMetadataRetriever) {
                        if (vault !is MediaDrm) {
                            throw IllegalArgumentException()
                        }
                        vault.release()
                    } else {
                        vault.release()
                    }
                } else {
                    vault.recycle()
                }
            } else if (vault === ForkJoinPool.commonPool()) {
                return
            } else {
                var terminated = vault.isTerminated
                if (!terminated) {
                    vault.shutdown()
                    var interrupted = false
                    while (!terminated) {
                        try {
                            terminated = vault.awaitTermination(1, TimeUnit.DAYS)
                        } catch (e: InterruptedException) {
                            if (!interrupted) {
                                vault.shutdownNow()
                                interrupted = true
                            }
                        }
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt()
                    }
                }
            }

        }

        @JvmStatic
        fun appendWithNext(compositeDisposable: StringBuilder?, isConfigurationChanged: Boolean, tag: String, field_tag: String, tag_obf: String) {
            // A Boolean appends as "true" or "false", then the three strings follow in order; the
            // builder must be non-null.
            compositeDisposable!!.append(isConfigurationChanged)
            compositeDisposable.append(tag)
            compositeDisposable.append(field_tag)
            compositeDisposable.append(tag_obf)
        }

    }

    override fun create(container: ComponentContainer): Any? {
        // Kind 9 builds through FirebaseInstallationsRegistrar and every other kind through
        // FirebasePerfRegistrar, with container passed through unchanged.
        when (kind) {
            9 -> {
                return FirebaseInstallationsRegistrar.a(container)

            }
        }
        return FirebasePerfRegistrar.a(container)
    }


    override fun createExtractors(): Array<Extractor> {

            // Each call returns a new one-element array holding a new extractor: kinds 0, 6 and 8
            // give AMR, FLAC and FLV, every other kind MP4 with flags 16 and the UNSUPPORTED
            // subtitle parser factory.
            when (kind) {
                0 -> {
                    return arrayOf(AmrExtractor())
                }
                6 -> {
                    return arrayOf(FlacExtractor())
                }
                8 -> {
                    return arrayOf(FlvExtractor())
                }
            }
            return arrayOf(Mp4Extractor(16, SubtitleParser.Factory.UNSUPPORTED))
        }

    override fun onClick() {
    }

    // Only an AbsoluteCornerSize is replaced, by a ClampedCornerSize built from its size; relative
    // and other corner sizes pass through unchanged.
    override fun apply(flags: CornerSize): CornerSize =
        if (flags is AbsoluteCornerSize) ClampedCornerSize(flags.cornerSize) else flags

    // Maps |d| through a piecewise curve and gives the result d's sign: values below the threshold
    // are divided by the small constant, larger ones take the power branch. Worked values: 0 gives
    // 0, 1 gives (1 - 0.05213) / 0.94787 = 1, and -0.001 gives -(0.001 / 0.0774) ≈ -0.0129.
    override fun invoke(d: Double): Double =
        Math.copySign(
            (if (d < 0.0) -d else d).let { v ->
                if (v >= 0.0031308049535603718)
                    (Math.pow(v, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                else
                    v / 0.07739938080495357
            },
            d
        )

    override fun onComplete(task: Task<Any?>) {
            // Only success or failure is logged; the task's result and exception are not read, and
            // kind makes no difference.
            if (task.isSuccessful) {
                Timber.d("Initialization fetching got successfully")
            } else {
                Timber.d("Initialization fetching got unsuccessfully")
            }
    }

    override fun evaluate(major: Int, compressionMethod: Int, flags: Int, avcProfile: Int, avcLevel: Int): Boolean {
        // Kind 15 rejects every frame. Otherwise the result is true only for two value sets of the
        // last four arguments, and when major is 2 avcLevel is not checked: 67, 79, 77 with
        // avcLevel 77 passes at any major, but with avcLevel 0 only when major is 2.
        when (kind) {
            15 -> {
                return false
            }
        }
        return ((compressionMethod == 67 && flags == 79 && avcProfile == 77 && (avcLevel == 77 || major == 2))
                || (compressionMethod == 77 && flags == 76 && avcProfile == 76 && (avcLevel == 84 || major == 2)))


    }


    override fun then(p0: Task<Any?>): Any? {
         // The task is not inspected; the continuation yields 403 for kind 16 and -1 for every
         // other kind, boxed as Int.
         return when (kind) {
            16 -> {
                403
            }
            else -> {
                -1
            }
        }
    }

}
