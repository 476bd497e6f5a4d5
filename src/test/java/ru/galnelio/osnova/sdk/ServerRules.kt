package ru.galnelio.osnova.sdk

import kotlin.reflect.KProperty
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.rules.ExternalResource

/** A test class whose tests start the app: [AppServer] runs from before its first test (before the app starts) to after its last. */
abstract class OnAppServer {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AppServer.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServer.stop()
    }
}

/**
 * A test's [StandIn] (`@get:Rule val standIn = StandInRule()`, `private val s by standIn`), made on first use, then
 * [setUp]: the Main tests talk to AppServer alone. After the test it is closed, and an AppServer the test started itself
 * is stopped (its class's one is left running).
 */
class StandInRule(private val setUp: StandIn.() -> Unit = {}) : ExternalResource() {
    private val standIn = lazy { StandIn().apply(setUp) }
    private var classHost: String? = null

    operator fun getValue(test: Any, property: KProperty<*>): StandIn = standIn.value

    override fun before() {
        classHost = System.getProperty("osnova.api.host")
    }

    override fun after() {
        if (standIn.isInitialized()) standIn.value.close()
        // An AppServer the test started itself has left its address in place of the class's.
        if (System.getProperty("osnova.api.host").let { it != null && it != classHost }) AppServer.stop()
    }
}
