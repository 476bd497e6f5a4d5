/*
 * Collects the view model's add-post visibility flow into AddPostButtonCollector, suspending while
 * it collects.
 */
package ru.galnelio.osnova.mvvm.subsite

suspend fun SubsiteFragment.observeAddPostButton() {
    subsiteViewModel.isAddPostButtonVisible.collect(AddPostButtonCollector(this))
}
