/*
 * Returns the fragment argument keyed by the given property's name, cast to EntryKey?. It yields
 * null when the key is absent and throws for other types.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import kotlin.reflect.KProperty
import ru.galnelio.osnova.modules.entries.EntryKey

public class EntryKeyArgument(
    private val fragment: EntryFragment,
    private val property: KProperty<*>,
) : Function0<EntryKey?> {
  public override fun invoke(): EntryKey?  = fragment.requireArguments()[property.name] as
      EntryKey?
}
