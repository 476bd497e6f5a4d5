/*
 * Initializable whose initialize does nothing, by delegating to an empty lambda.
 */
package se.belnetra.dagger.auto

class OrderedInitializable : Initializable by Initializable({})
