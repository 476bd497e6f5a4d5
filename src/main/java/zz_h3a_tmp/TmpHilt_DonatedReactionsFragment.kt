package ru.galnelio.osnova.mvvm.fragment.donatedReactions

abstract class Hilt_DonatedReactionsFragment : androidx.fragment.app.Fragment()
