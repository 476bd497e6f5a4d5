/*
 * Sets the shared MediatorLiveData to true each time the vacancy list emits, null or empty
 * included; its vacancies are never read.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import ru.galnelio.osnova.db.entities.DBVacancy

internal class VacancyListLoadedObserver<T>(private val data: MediatorLiveData<Boolean>) : Observer<List<DBVacancy>?> {
    override fun onChanged(value: List<DBVacancy>?) {
        notifyLoaded(value)
    }

    private fun notifyLoaded(vacancies: List<DBVacancy>?) {
        data.value = true
    }
}
