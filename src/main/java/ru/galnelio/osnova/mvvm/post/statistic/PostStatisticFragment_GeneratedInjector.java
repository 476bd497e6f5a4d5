/*
 * Type the Hilt base casts its component to; it declares no methods.
 */
package ru.galnelio.osnova.mvvm.post.statistic;

public interface PostStatisticFragment_GeneratedInjector {
}
