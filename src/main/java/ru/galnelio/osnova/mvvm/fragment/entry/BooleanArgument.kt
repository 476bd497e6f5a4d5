/*
 * Reads the fragment argument whose key is the property's name, casting it to Boolean?. A missing
 * key yields null, and a non-Boolean value throws ClassCastException.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import kotlin.reflect.KProperty

public class BooleanArgument(
    private val fragment: EntryFragment,
    private val property: KProperty<*>,
) : Function0<Boolean?> {
  public override fun invoke(): Boolean?  =
      fragment.requireArguments()[property.name] as Boolean?
}
