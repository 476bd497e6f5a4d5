/*
 * Unit of startup work; as a fun interface, a lambda can implement it.
 */
package se.belnetra.dagger.auto

fun interface Initializable {
    fun initialize()
}
