/*
 * Contract for placeholder views to start and stop their shimmer animation.
 */
package ru.galnelio.osnova.view

interface MockView {
  fun startShimmer()
  fun stopShimmer()
}
