/*
 * Hashes a string's bytes with MD5 as lowercase hex, left-padded with zeros to 32 characters
 * because toString(16) drops leading zeros.
 */
package ru.galnelio.core_utils.types.string.ktx

import java.math.BigInteger
import java.security.MessageDigest

fun String.md5(): String {
    return BigInteger(
        1,
        MessageDigest.getInstance("MD5").digest(toByteArray())
    )
        .toString(16)
        .padStart(32, '0')
}
