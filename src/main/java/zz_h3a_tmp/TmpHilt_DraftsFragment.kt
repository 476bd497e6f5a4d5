package ru.galnelio.osnova.mvvm.fragment.drafts

abstract class Hilt_DraftsFragment : androidx.fragment.app.Fragment()
