package ru.galnelio.osnova.db.entities

/**
 * data and expire are Unit?, so each holds only Unit or null.
 */
data class DBSingle(
        val id: Long = 0,
        val name: String = "",
        val data: Unit? = null,
        val expire: Unit? = null,
        val count: Int = 0
)
