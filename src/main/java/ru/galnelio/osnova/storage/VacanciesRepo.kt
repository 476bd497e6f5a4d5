/*
 * Stores vacancies under a tab branch name with 1-based positions that continue after the rows
 * already stored. It reads them back as a full list, a page, observers or a paging source. Both
 * insert methods count the branch's rows before converting the batch.
 */
package ru.galnelio.osnova.storage

import javax.inject.Inject
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.db.dao.VacancyDao
import ru.galnelio.osnova.db.entities.DBVacancy
import ru.galnelio.osnova.sdk.model.Vacancy
import ru.galnelio.osnova.sdk.model.VacancyV2

class VacanciesRepo @Inject constructor(
        database: AppDatabase,
        private val dao: VacancyDao
) : Repo<VacancyDao>(database) {

    suspend fun deleteByTag(tabBranchName: String) {
        dao.deleteByTagName(tabBranchName)
    }

    /**
     * Position 0 returns every row for the branch. Any other value is passed unchanged to the page
     * query.
     */
    suspend fun getVacancies(tabBranchName: String, position: Int): List<DBVacancy> {
        return if (position == 0) {
            dao.getByTagName(tabBranchName)
        } else {
            dao.getPageByTagName(tabBranchName, position)
        }
    }
    suspend fun fetchVacancies(tabBranchName: String) = dao.getByTagName(tabBranchName)
    fun observeVacancies(tag: String) = dao.observeByTagName(tag)

    fun getVacanciesLiveData(tag: String) = dao.observePageByTagName(tag, -1)

    suspend fun insertVacancies(vacancies: List<Vacancy>, tabBranchName: String) {
        // With 20 rows already stored for the branch, a batch of 3 gets positions 21, 22 and 23.
        // An empty branch starts at 1.
        val startPosition = dao.countByTagName(tabBranchName) + 1

        val data = ArrayList<DBVacancy>(vacancies.size).apply {
            vacancies.forEachIndexed { index, vacancy ->
                add(DBVacancy.fromVacancy(vacancy).apply {
                    inAppTagName = tabBranchName
                    inAppPosition = startPosition + index
                })
            }
        }
        dao.insertAll(data)
    }

    suspend fun insertVacanciesV2(vacancies: List<VacancyV2>, tabBranchName: String) {
        // Uses the same count-based numbering as insertVacancies, so V1 and V2 batches under one
        // branch share a single position sequence.
        val startPosition = dao.countByTagName(tabBranchName) + 1

        val data = ArrayList<DBVacancy>(vacancies.size).apply {
            vacancies.forEachIndexed { index, vacancy ->
                add(DBVacancy.fromVacancyV2(vacancy).apply {
                    inAppTagName = tabBranchName
                    inAppPosition = startPosition + index

                })
            }
        }
        dao.insertAll(data)
    }

    fun pagingVacancies(tag: String)
            = dao.pagingByTagName(tag)
}
