/*
 * Stateless helpers for null-safe comparison, string suffixes and hashing, dp and sp to pixel
 * conversion, TypedArray getters that fall back on error, map and list conveniences, plural-form
 * choice and decimal rounding. The receiver-style converters just call the top-level functions of
 * the same name.
 */
package ru.galnelio.osnova.ktx

import android.content.Context
import android.content.res.TypedArray
import android.util.TypedValue

import java.math.BigInteger
import java.security.MessageDigest

import kotlin.math.pow
import kotlin.math.roundToLong

/**
 * A null receiver is never greater.
 */
fun Int?.isGreaterThan(value: Int) = (this != null && this > value)

fun String.dropLastIfExist(value: String): String {
    // Removes one occurrence of the suffix only.
    return if (this.endsWith(value)) dropLast(value.length) else this
}

fun dipToPx(dipValue: Float, context: Context): Float = if (dipValue == 0f) 0f else TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.resources.displayMetrics)

/**
 * The result is truncated, not rounded: 3 dp at density 1.5 gives 4.5, returned as 4.
 */
fun dipToPxInt(dipValue: Int, context: Context) = if (dipValue == 0) 0 else TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue.toFloat(), context.resources.displayMetrics).toInt()

/**
 * Sp values are scaled by the user's font scale as well as density.
 */
fun spToPx(spValue: Float, context: Context): Float = if (spValue == 0f) 0f else TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.resources.displayMetrics)

fun spToPxInt(spValue: Int, context: Context): Int = if (spValue == 0) 0 else TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue.toFloat(), context.resources.displayMetrics).toInt()

/**
 * Renaming the JVM method avoids a clash with the top-level dipToPx, which compiles to the same
 * static signature.
 */
@JvmName("dipToPxOf")
fun Float.dipToPx(context: Context): Float = dipToPx(this, context)

@JvmName("dipToPxIntOf")
fun Int.dipToPxInt(context: Context): Int = dipToPxInt(this, context)

@JvmName("spToPxOf")
fun Float.spToPx(context: Context): Float = spToPx(this, context)

@JvmName("spToPxIntOf")
fun Int.spToPxInt(context: Context): Int = spToPxInt(this, context)

/**
 * Any exception from the getter, such as a value of the wrong type, yields the given default.
 */
fun TypedArray.getBooleanOrThrowDefault(index: Int, defaultValue: Boolean) = try { getBoolean(index, defaultValue) } catch (ex: Exception) { defaultValue }

fun TypedArray.getColorOrThrowDefault(index: Int, defaultValue: Int) = try { getColor(index, defaultValue) } catch (ex: Exception) { defaultValue }

fun TypedArray.getDimensionOrThrowDefault(index: Int, defaultValue: Float) = try { getDimension(index, defaultValue) } catch (ex: Exception) { defaultValue }

fun TypedArray.getIntOrThrowDefault(index: Int, defaultValue: Int) = try { getInt(index, defaultValue) } catch (ex: Exception) { defaultValue }

fun TypedArray.getResourceIdOrThrowDefault(index: Int, defaultValue: Int) = try { getResourceId(index, defaultValue) } catch (ex: Exception) { defaultValue }

/**
 * The default is also returned when the key maps to null.
 */
fun <K, V> Map<K, V>.valueOrDefault(key: K, defaultValue: V): V = get(key) ?: defaultValue

fun <T> MutableList<T>.setAll(it: List<T>) {
    clear()
    addAll(it)
}

fun Int.pluralize(plurals: Array<String>) = formatPlural(this, plurals, null, false)

fun formatPlural(count: Int, plurals: Array<String>, format: String? = null, dropSpace: Boolean = false): String {
    // A custom format must take one integer argument.
    val f = if (format.isNullOrEmpty()) "%,d" else format!!
    // Index of the plural form: 0 for "one", 1 for "few", 2 for "many"
    val variant = when {
        (count % 10 == 1) && (count % 100 != 11) -> 0
        (count % 10 in 2..4) && !(count % 100 in 10..19) -> 1
        else -> 2
    }
    // The plurals array needs at least three entries.
    return "${java.lang.String.format(f, count)}${if (dropSpace) "" else " "}${plurals[variant]}"
}

fun String.md5(): String {
    // BigInteger with signum 1 reads the digest as positive, and toString(16) drops leading zeros,
    // so padStart restores the fixed 32-character hex length.
    return BigInteger(1, MessageDigest.getInstance("MD5").digest(toByteArray())).toString(16).padStart(32, '0')
}

fun String.append(text: String): String {
    return "$this$text"
}

fun roundTo(value: Double, places: Int): Double {
    val factor = 10.0.pow(places)
    // 1.237 with 2 places becomes 123.7, rounds to 124 and returns 1.24; ties round toward
    // positive infinity.
    return (value * factor).roundToLong() / factor
}

fun roundTo(value: Float, places: Int): Double {
    // The float is widened first, so its binary representation error carries into the result.
    return roundTo(value.toDouble(), places)
}
