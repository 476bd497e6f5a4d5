package ru.galnelio.feature_editor_ui.repository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.galnelio.feature_editor_ui.exception.ClassNotInitiatedException

/**
 * A repository which is used to pass params to another screen and return its result.
 * It should be passed like this: Main screen -> Dialog screen -> Catch the Params
 *
 * Usage:
 * - Declare your repository
 * for example:
 * data class MyResult(val a: Int, val b: Int)
 * data class MyParams(val a: Int)
 * class MyRepository: CrossScreenRepository<MyParams, MyResult>()
 *
 * - Set params and wait for the result in Main screen
 * val repo = myRepository
 * val params = MyParams(0)
 * repo.params = params
 * navController.navigate("some_screen")
 *
 * - Request params and set the result in sub screens
 * val params = myRepository.requireParams()
 * myRepository.resultState.value = MyResult(0, 1)
 */
abstract class CrossScreenRepository<Param : Any, Result : Any> {
    /**
     * Never cleared here, so a screen that calls requireParams later still gets the last value
     * set, even one from an earlier navigation.
     */
    var params: Param? = null
    /**
     * Starts as null and only holds the latest value. Setting a result equal to the current one
     * emits nothing new to collectors of result.
     */
    val resultState = MutableStateFlow<Result?>(null)
    val result: StateFlow<Result?> = resultState.asStateFlow()

    /**
     * Throws ClassNotInitiatedException when params is still null.
     */
    fun requireParams(): Param =
        params ?: throw ClassNotInitiatedException("You didn't set params before navigation")
}
