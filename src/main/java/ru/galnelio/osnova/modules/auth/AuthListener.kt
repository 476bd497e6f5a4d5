package ru.galnelio.osnova.modules.auth

interface AuthListener {
    /**
     * The empty default lets implementers leave this unoverridden.
     */
    fun onAuthChanged() {

    }
}
