/*
 * Holds a mutable focus tag that starts from the value passed in.
 */
package ru.galnelio.osnova.focus

import ru.galnelio.osnova.focus.base.FocusTag

class DefaultSaveFocusBehavior<T : FocusTag>(initTag: T) {

    var tag: T = initTag

}
