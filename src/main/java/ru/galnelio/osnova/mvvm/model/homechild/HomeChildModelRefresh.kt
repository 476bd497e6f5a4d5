/*
 * Shorthand that turns the model's refreshing state on through setRefreshing.
 */
package ru.galnelio.osnova.mvvm.model.homechild

fun HomeChildModel.startRefreshing() = setRefreshing(true)
