package ru.galnelio.osnova.mvvm.fragment

import androidx.navigation.NavController

/**
 * Holds the lazily resolved NavController.
 */
class PlayerDialogHolder(val navController: Lazy<NavController>)
