/*
 * One class stands in for many unrelated callback types, and the variant fixed at construction
 * picks the behaviour inside apply, construct and b. Methods that never read variant act the same
 * for every instance. Static helpers beside it add a library-computed tag size to given sizes, or
 * build strings from prefixes, separators and ints. The creator must pass a variant that matches
 * the interface the instance is used as, because any unmatched value falls into the default branch
 * of each switch.
 */
package app.media.misc;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.compose.runtime.ShouldPauseCallback;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.datasource.cache.CacheKeyFactory;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.wav.WavExtractor;

import com.google.android.datatransport.Transformer;
import com.google.android.gms.internal.measurement.zzbk;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.internal.measurement.zzlm;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.recaptcha.internal.zzln;
import com.google.common.base.Function;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.net.MediaType;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.perf.v1.PerfMetric;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.protobuf.CodedOutputStream;

import java.util.Collection;
import java.util.List;

public final class MultiAdapter implements ExtractorsFactory, Function, Transformer, ShouldPauseCallback, TextInputLayout.LengthCounter, ObjectConstructor, CacheKeyFactory, CallbackToFutureAdapter.Resolver, LibraryVersionComponent.VersionExtractor, SuccessContinuation {
    /**
     * apply handles 2 and 3, construct handles 11 to 18, and b handles 25 to 27. Every other value
     * takes the default branch of whichever switch reads it.
     */
    public final int variant;

    public MultiAdapter(int variant) {
        this.variant = variant;
    }

    /**
     * Adds zzz(tag) to the two given sizes with no overflow check.
     */
    public static int sumTagSizes(int tag, int firstSize, int secondSize) {
        return zzlm.zzz(tag) + firstSize + secondSize;
    }

    public static int sumSerializedSizes(int tag, int firstSize, int secondSize, int thirdSize) {
        // Plain int addition, so a total past Integer.MAX_VALUE wraps to a negative number.
        return CodedOutputStream.e(tag) + firstSize + secondSize + thirdSize;
    }

    /**
     * The check gets the count, while the read uses index. An out-of-range index makes get throw.
     */
    public static Object getValidatedElement(zzbk kind, int count, List list, int index) {
        // zzh.zza receives the enum constant's name string, not the enum itself.
        zzh.zza(kind.name(), count, list);
        return list.get(index);
    }

    /**
     * Mutates the caller's builder and returns its whole content, including any text already in
     * it. Example: a builder holding "a", with value 7 and prefix "=", gives "a=7".
     */
    public static String formatStringInt(int value, String prefix, StringBuilder sb) {
        sb.append(prefix);
        sb.append(value);
        return sb.toString();
    }

    /**
     * Order is prefix, first, separator, second. For example ("w=", 3, " h=", 4) gives "w=3 h=4".
     */
    public static String joinWithInts(String prefix, int first, int second, String separator) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }

    public static StringBuilder concatToBuilder(String first, String second, String third) {
        // Returns the builder rather than a String, so the caller can keep appending before
        // converting.
        return new StringBuilder(first).append(second).append(third);
    }

    public static int sumFieldSizes(int tag, int firstSize, int secondSize) {
        return zzln.zzA(tag) + firstSize + secondSize;
    }

    @Override
    public boolean a() {
        // Returns false for every variant.
        return false;
    }

    @Override // com.google.common.base.Function
    public Object apply(Object input) {
        switch (this.variant) {
            case 2:
                String entity = (String) input;
                // Empty input is always quoted. Otherwise the text is returned unchanged only when
                // MediaType.g.j accepts it.
                if (!MediaType.g.j(entity) || entity.isEmpty()) {
                    // The extra 16 chars are only an initial capacity; the builder grows if the
                    // escapes need more room.
                    StringBuilder sb = new StringBuilder(entity.length() + 16);
                    sb.append('\"');
                    for (int i = 0; i < entity.length(); i++) {
                        char ch = entity.charAt(i);
                        // Only carriage return, backslash and double quote get a backslash. For
                        // input that takes this path, a"b becomes "a\"b", and empty input becomes
                        // two quote characters.
                        if (ch == '\r' || ch == '\\' || ch == '\"') {
                            sb.append('\\');
                        }
                        sb.append(ch);
                    }
                    entity = sb.append('\"').toString();
                }
                return entity;
            case 3:
                Collection values = (Collection) input;
                return ImmutableMultiset.o(values);
            default:
                // Any variant other than 2 or 3 lands here, so the input must be a PerfMetric or
                // the cast throws ClassCastException.
                return ((PerfMetric) input).q();
        }
    }

    @Override // com.google.gson.internal.ObjectConstructor
    public Object construct() {
        // Variants 11 to 18 each map to one ConstructorConstructor factory. Any other value,
        // including variants meant for other interfaces, calls t().
        switch (this.variant) {
            case 11:
                return ConstructorConstructor.p();
            case 12:
                return ConstructorConstructor.c();
            case 13:
                return ConstructorConstructor.j();
            case 14:
                return ConstructorConstructor.a();
            case 15:
                return ConstructorConstructor.h();
            case 16:
                return ConstructorConstructor.b();
            case 17:
                return ConstructorConstructor.l();
            case 18:
                return ConstructorConstructor.r();
            default:
                return ConstructorConstructor.t();
        }
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public Extractor[] e() {
        // Ignores variant and builds a fresh array holding one new WavExtractor on every call.
        return new Extractor[]{new WavExtractor()};
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object f(CallbackToFutureAdapter.Completer completer) {
        // Ignores variant: each call passes the same IllegalStateException to completer.c and
        // returns a fixed label string.
        completer.c(new IllegalStateException("Expedited WorkRequests require a ListenableWorker to provide an implementation for`getForegroundInfoAsync()`"));
        return "default failing getForegroundInfoAsync";
    }

    @Override // com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
    public String b(Context context) {
        switch (this.variant) {
            case 25:
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                // An empty string stands in when the context reports no ApplicationInfo; case 26
                // below follows the same rule for minSdkVersion.
                return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
            case 26:
                ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                return applicationInfo2 != null ? String.valueOf(applicationInfo2.minSdkVersion) : "";
            case 27:
                // Features are checked in order, so a device reporting both television and watch
                // yields "tv". A device with none of the four yields an empty string.
                return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch" : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto" : context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded" : "";
            default:
                // Default branch: when the package manager reports no installer for this package,
                // the result is an empty string instead of calling FirebaseCommonRegistrar.a.
                String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
        }
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public Task then(Object result) {
        ConfigContainer container = (ConfigContainer) result;
        // Returns an already completed task with a null result, so a chained step runs without
        // waiting.
        return Tasks.forResult(null);
    }
}
