package ru.galnelio.osnova.modules.auth

interface AuthListener {
    /**
     * The empty default lets implementers leave this unoverridden.
     */
    fun onAuthChanged() {

    }

    // Called when an action needs a signed-in user; the list item's owner opens sign-in.
    fun onAuthRequired() {}
}
