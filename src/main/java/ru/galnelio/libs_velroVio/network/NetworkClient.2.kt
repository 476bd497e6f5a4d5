package ru.galnelio.libs_velrovio.network

/**
 * A null list or one without the message gives false.
 */
fun containsCaptchaError(errors: List<String>?): Boolean {
	errors ?: return false
	// Must equal the whole message, ignoring case. Text that only contains the message does not
	// count.
	if (errors.firstOrNull { it.equals("Неверно введена капча", true) } != null)
		return true

	return false
}
