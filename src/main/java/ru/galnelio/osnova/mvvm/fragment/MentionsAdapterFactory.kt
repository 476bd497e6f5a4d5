/*
 * Singleton factory that builds a new OsnovaListAdapter with its no-argument constructor on each
 * call.
 */
package ru.galnelio.osnova.mvvm.fragment

import ru.galnelio.osnova.adapter.OsnovaListAdapter

private object MentionsAdapterFactory : () -> OsnovaListAdapter {
    override fun invoke(): OsnovaListAdapter {
        return OsnovaListAdapter()
    }
}
