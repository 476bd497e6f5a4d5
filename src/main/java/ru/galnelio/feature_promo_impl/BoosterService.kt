/*
 * Fetches relevant items with API version "2" and converts their data through DataMapper; if data
 * is null, the !! operator throws NullPointerException.
 */
package ru.galnelio.feature_promo_impl

import ru.galnelio.feature_promo_impl.mapper.DataMapper

class BoosterService(
    private val dataMapper: DataMapper,
    private val boosterMethods: BoosterApiMethods
) {
    val api: BoosterApiMethods get() = boosterMethods

    suspend fun getPromo(site: String, place: String, uid: String) =
        dataMapper.convert(boosterMethods.relevant(version = "2", site = site, place = place, uid = uid).data!!)
}
