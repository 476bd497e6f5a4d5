/*
 * Named record holding optional data and expire strings plus a count.
 */
package ru.galnelio.osnova.db.entities

data class DBSingle(
        val id: Long = 0,
        val name: String = "",
        val data: String? = null,
        val expire: String? = null,
        val count: Int = 0
)
