package ru.galnelio.osnova.usecase.gif.exceptions

/** Favourite GIFs need a signed-in user. */
class FavoriteGifsAuthRequiredException : IllegalStateException("Favorite GIFs require authorization")
