package ru.galnelio.osnova.mvvm.gif
