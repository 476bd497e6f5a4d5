/*
 * Only keeps a mutable list of views of one View subtype.
 */
package ru.galnelio.core_utils.view

import android.view.View

class ViewComposer<T : View> {
    val views: ArrayList<T> = arrayListOf()
}
