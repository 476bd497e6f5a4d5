package ru.galnelio.osnova.view.widget.viewInterfaces

/**
 * Interface for providing visibility information about a counter element.
 *
 * This interface defines a contract for classes that represent a counter element and need to
 * provide information about its visibility status. Implementing classes should provide the
 * logic to determine whether the counter element is currently visible.
 */
interface CounterVisibility {

	/**
	 * Returns a boolean value indicating whether the counter element is currently visible.
	 *
	 * @return `true` if the counter element is visible, `false` otherwise.
	 */
	fun isVisible(): Boolean
}
