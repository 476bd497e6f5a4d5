/*
 * ViewModel behind a user's favourites screen that shows one of five sections (offline entries,
 * entries, vacancies, events, comments) as a paged list of OsnovaListItem rows. It also turns taps
 * on those rows into events on shared flows that the screen collects. The section comes from the
 * argument bundle and is mapped to a storage tag held in sectionState; each feed builds a Pager on
 * that tag whose paging source reads the local database. Every section except OFFLINE has its own
 * RemoteMediator, which fetches pages of 20 from the API and stores them with a remote key holding
 * the next offset. Row callbacks run use cases or API calls in viewModelScope, and emitError turns
 * any failure into a message string or a string resource id on errorFlow.
 */
package ru.galnelio.osnova.mvvm.model

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.map
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory
import ru.artrobot.siliconrus.R
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.osnova.ktx.argumentDelegate
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.toEither
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.adapter.paging.EmptyPageError
import ru.galnelio.osnova.db.entities.DBVacancy
import ru.galnelio.osnova.db.entities.DBEvent
import ru.galnelio.osnova.db.entities.DBPagingRemoteKey
import ru.galnelio.osnova.db.pojo.CommentProfilePojo
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.modules.music.MusicConnection
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.enums.FaveType
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaErrorInfo
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.storage.CommentsRepo
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.storage.EventsRepo
import ru.galnelio.osnova.storage.PagingRemoteKeyRepo
import ru.galnelio.osnova.storage.RepoTags
import ru.galnelio.osnova.storage.VacanciesRepo
import ru.galnelio.osnova.usecase.FaveUseCase
import ru.galnelio.osnova.usecase.blacklist.KeywordsMuteUseCase
import ru.galnelio.osnova.usecase.entry.EntryReportUseCase
import ru.galnelio.osnova.usecase.entry.EntryVoteUseCase
import ru.galnelio.osnova.usecase.quiz.QuizLoadUseCase
import ru.galnelio.osnova.usecase.quiz.QuizVoteUseCase
import ru.galnelio.osnova.usecase.repost.RepostSubsitesUseCase
import ru.galnelio.osnova.usecase.repost.RepostUseCase
import ru.galnelio.osnova.view.activity.OsnovaActivity
import ru.galnelio.osnova.view.listitem.CommentProfileListItem
import ru.galnelio.osnova.view.listitem.EntryListItem
import ru.galnelio.osnova.view.listitem.EventListItem
import ru.galnelio.osnova.view.listitem.VacancyListItem
import ru.galnelio.osnova.view.widget.EntryTopView
import ru.galnelio.osnova.view.widget.OsnovaTextView
import ru.galnelio.osnova.view.widget.media.MediaItem
import timber.log.Timber
import ru.galnelio.osnova.view.widget.media.MediaClickListener

@OptIn(ExperimentalPagingApi::class)
class ProfileFavoritesModel @AssistedInject constructor(
    @Assisted private val args: Bundle,
    @Assisted internal val musicConnection: MusicConnection,
    @Assisted private val screens: List<String>,
    private val remoteKeyRepo: PagingRemoteKeyRepo,
    private val entriesRepo: EntriesRepo,
    internal val vacanciesRepo: VacanciesRepo,
    internal val eventsRepo: EventsRepo,
    private val commentsRepo: CommentsRepo,
    private val entryVoteUseCase: EntryVoteUseCase,
    private val entryReportUseCase: EntryReportUseCase,
    internal val faveUseCase: FaveUseCase,
    private val quizLoadUseCase: QuizLoadUseCase,
    private val quizVoteUseCase: QuizVoteUseCase,
    private val repostUseCase: RepostUseCase,
    private val repostSubsitesUseCase: RepostSubsitesUseCase,
    private val keywordsMuteUseCase: KeywordsMuteUseCase,
    internal val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>
) : ViewModel() {

    /**
     * One-way event streams for the screen. A MutableSharedFlow built with no arguments has no
     * replay and no buffer, so emit waits until every current collector has taken the value. A
     * value emitted while nothing is collecting is dropped.
     */
    val mediaFlow = MutableSharedFlow<MediaItem?>()
    val linkFlow = MutableSharedFlow<Pair<String, OsnovaTextView.LinkType>>()
    val subsiteFlow = MutableSharedFlow<Int>()
    val entryFlow = MutableSharedFlow<EntryObject>()
    val widgetLinks = MutableSharedFlow<String>()
    val widgetLongLinks = MutableSharedFlow<String>()
    val snackbarFlow = MutableSharedFlow<Int>()
    val authFlow = MutableSharedFlow<Any>()
    /**
     * Typed Any because emitError, reportEntry and muteHashtag put either a ready message String
     * or an Int string resource id on it. Collectors must handle both.
     */
    val errorFlow = MutableSharedFlow<Any>()
    val menuFlow = MutableSharedFlow<Pair<Int, String>>()
    val shareFlow = MutableSharedFlow<Int>()
    val repostIdFlow = MutableSharedFlow<Int>()
    val notificationFlow = MutableSharedFlow<OsnovaActivity.InAppNotificationBundle>()
    val offlineBanner = MutableSharedFlow<Any>()
    val repostCreated = MutableSharedFlow<Any>()
    val repostRemoved = MutableSharedFlow<Any>()

    /**
     * These listener objects receive this model, so their callbacks can reach its flows and
     * repositories.
     */
    internal val mediaClickListener = ProfileFavoritesMediaClickListener(this)
    internal val markdownClickListener = ProfileFavoritesMarkdownClickListener(this)
    private val offlineBannerListener = View.OnClickListener { viewModelScope.launch { offlineBanner.emit(true) } }
    /**
     * Attached to every EntryListItem built by offlineFeed and entriesFeed. Most callbacks only
     * forward their argument to one of the shared flows from viewModelScope.
     */
    internal val entryListener = object : EntryListItem.Listener {
        // For a logged-in user, the two IO calls run in order, and function(true) is called only
        // when the first returns true. Any other result leaves the callback uncalled. A logged-out
        // user gets an auth request instead, and a thrown error goes to errorFlow.
        override fun requestAgeApproval(function: (Boolean) -> Unit) {
            viewModelScope.launch {
                try {
                    if (Auth.instance.isLoggedIn()) {
                        if (withContext(Dispatchers.IO) { fetchIsAdult() } == true) {
                            withContext(Dispatchers.IO) { approveAdult() }
                            Auth.instance.currentSubsite()?.isAdult = true

                            function(true)
                        }
                    } else {
                        authFlow.emit(true)

                    }
                } catch (ex: Throwable) {
                    errorFlow.emitError(ex)
                }
            }
        }

        // result() runs only after the API call returns without throwing. On failure it is not
        // called and the error is reported on errorFlow.
        override fun setAlwaysShowAdult(isAlways: Boolean, result: () -> Unit) {
            viewModelScope.launch {
                try {
                    API.instance.methodsV2.setAdultContentBlur(isAlways, authUserId)

                    result()
                } catch (ex: Throwable) {
                    errorFlow.emitError(ex)
                }
            }
        }

        // The second parameter is always an empty string and a null hash becomes an empty string.
        // The use case result is not checked here.
        override fun quizVote(pollId: Int, hash: String?, itemHash: String) {
            viewModelScope.launch {
                quizVoteUseCase(QuizVoteUseCase.Params(pollId, "", hash.orEmpty(), itemHash))
            }
        }

        override fun onSubsiteClick(subsiteId: Int) {
            viewModelScope.launch { subsiteFlow.emit(subsiteId) }
        }

        // The use case result is turned into an Either; on Failure the exception is formatted by
        // emitError and sent to errorFlow, and on Success nothing is emitted.
        override fun onFavoriteChanged(entryId: Int, isFave: Boolean) {
            viewModelScope.launch {
                val result = faveUseCase.execute(FaveUseCase.Params(FaveType.ENTRY, entryId, isFave, "article")).toEither()
                try {
                    when (result) {
                        is Either.Success -> Unit
                        is Either.Failure -> errorFlow.emitError(result.exception)
                    }
                } catch (ex: Exception) {
                    Either.Failure(ex)
                }
            }
        }

        override fun onAuthClick() {
            viewModelScope.launch { authFlow.emit(true) }
        }

        // Same path as onAuthClick, so both end as a true value on authFlow.
        override fun onAuthRequired() = onAuthClick()

        // User clicks and subsite clicks share subsiteFlow, so one collector handles navigation
        // for both.
        override fun onUserClick(userId: Int) {
            viewModelScope.launch { subsiteFlow.emit(userId) }
        }

        override fun onSubscribeClick(id: Int, tag: String, subscribe: Boolean, onResult: (Boolean) -> Unit) {
            viewModelScope.launch {
                try {
                    // The header shows the new state only once the request went through.
                    API.instance.methodsV2.subsiteSubscribe(id, if (subscribe) "subscribe" else "unsubscribe", tag)
                    onResult(subscribe)
                } catch (ex: Throwable) {
                    // onResult is skipped on failure, so the caller keeps its previous subscribe
                    // state.
                    errorFlow.emitError(ex)
                }
            }
        }

        // The favourites list has no comment editor; a row's entry opens through onEntryAction.
        override fun onWriteClick(openKeyboard: Boolean) = Unit

        // Short and long link clicks go to separate flows (widgetLinks and widgetLongLinks), so
        // the screen can react to them differently.
        override fun onLinkClick(link: String) {
            viewModelScope.launch { widgetLinks.emit(link) }
        }

        override fun onEntryAction(entry: EntryObject) {
            viewModelScope.launch {
                // Passes on a new EntryObject with only the key, the action and the comment id
                // copied.
                entryFlow.emit(
                    EntryObject(
                        entry.key,
                        entry.action,
                        entry.commentId
                    )
                )
            }
        }

        override fun onLinkLongClick(link: String) {
            viewModelScope.launch { widgetLongLinks.emit(link) }
        }

        // Emits on shareFlow. The repost path starts from onEditClick instead.
        override fun onRepostClick(entryId: Int) {
            viewModelScope.launch { shareFlow.emit(entryId) }
        }

        // Runs repostEntry, which either toggles the repost directly or asks for a subsite through
        // repostIdFlow.
        override fun onEditClick(entryId: Int) {
            repostEntry(entryId)
        }

        // Returns the vote Job, so the caller can wait for it or cancel it.
        override fun onRatingChanged(entryId: Int, rating: Int): Job {
            return startEntryVote(entryId, rating)
        }

        // Calls the use case with 0 and an empty string as the other two parameters, and ignores
        // its result.
        override fun quizLoad(hash: String?) {
            viewModelScope.launch {
                quizLoadUseCase(QuizLoadUseCase.Params(hash.orEmpty(), 0, ""))
            }
        }

        override fun onEntryMenuClick(entryId: Int, inAppTagName: String) {
            viewModelScope.launch { menuFlow.emit(entryId to inAppTagName) }
        }

        override fun onMediaLongClick(item: MediaItem) {
            viewModelScope.launch { mediaFlow.emit(item) }
        }

        fun onHideAdultBlur(entryId: Int) {
            viewModelScope.launch(Dispatchers.IO) {
                entriesRepo.setAdultBlur(entryId, false)
            }
        }
    }
    /**
     * Listeners for vacancy, event and comment rows, set on each item built in the matching feed.
     */
    internal val vacancyListener = VacancyListener(this)
    internal val eventListener = ProfileFavoritesEventListener(this)
    internal val commentListener = ProfileFavoritesModelCommentListener(this)

    @Suppress("unused")
    @AssistedFactory
    interface Factory {
        fun create(args: Bundle, musicConnection: MusicConnection, screens: List<String>): ProfileFavoritesModel
    }

    /**
     * Read from the argument bundle through the delegate. It is a val, so the section stays the
     * same for the model's lifetime.
     */
    val section by ProfileFavoritesModelArgumentDelegate(args)
    /**
     * Computed on first access and then cached.
     */
    private val authUserId by lazy(ProfileFavoritesModelAuthUserId)

    /**
     * Maps the section to the storage tag used for both the local query and the remote key.
     * OFFLINE uses a tag that does not depend on the user. The other four include authUserId, so
     * reading them triggers the lazy value.
     */
    private val sectionTag: String
        get() {
            return when (section) {
                Section.OFFLINE -> RepoTags.offlineEntries()
                Section.ENTRIES -> RepoTags.favoriteEntries(authUserId)
                Section.VACANCIES -> RepoTags.favoriteVacancies(authUserId)
                Section.EVENTS -> RepoTags.favoriteEvents(authUserId)
                Section.COMMENTS -> RepoTags.favoriteComments(authUserId)
            }
        }

    /**
     * Filled once at construction; it must be declared after section and authUserId, since
     * property initializers run in order. This class never assigns a new value, so each
     * flatMapLatest below builds one Pager per collection.
     */
    private val sectionState = MutableStateFlow(sectionTag)

    /**
     * No RemoteMediator, so this list shows only rows already stored under the tag and never
     * fetches from the network. The page size of 10 applies to local reads.
     */
    private val offlineFeed = sectionState.flatMapLatest { tag ->
        Pager(PagingConfig(10)) { entriesRepo.pagingSource(tag) }.flow.map { data ->
            data.map { entry ->
                EntryListItem(entry, EntryTopView.EntryScreen.Favorites, musicConnection, dynamicColors).apply { listener = entryListener } as OsnovaListItem
            }
        }
    }

    /**
     * Local pages hold 10 rows, while the mediator fetches 20 per request. The `as OsnovaListItem`
     * widens the mapped PagingData so all five feeds share one type. The flow is not cached with
     * cachedIn, so every new collection of feed builds a fresh Pager and mediator.
     */
    private val entriesFeed = sectionState.flatMapLatest { tag ->
        Pager(
            PagingConfig(10, enablePlaceholders = true), remoteMediator = EntriesPagingMediator(
                tag, authUserId,
                entriesRepo, remoteKeyRepo
            )
        ) { entriesRepo.pagingSource(tag) }.flow.map { data ->
            data.map { entry ->
                EntryListItem(entry, EntryTopView.EntryScreen.Favorites, musicConnection, dynamicColors).apply { listener = entryListener } as OsnovaListItem
            }
        }
    }

    /**
     * Same construction as entriesFeed, for vacancies, with rows wrapped in VacancyListItem.
     */
    private val vacanciesFeed = sectionState.flatMapLatest { tag ->
        Pager(
            PagingConfig(10, enablePlaceholders = true), remoteMediator = VacanciesPagingMediator(
                tag, authUserId, vacanciesRepo,
                remoteKeyRepo
            )
        ) { vacanciesRepo.pagingVacancies(tag) }.flow.map { data ->
            data.map { vacancy -> VacancyListItem(vacancy).apply { listener = vacancyListener } as OsnovaListItem }
        }
    }

    /**
     * Same construction, for events, with rows wrapped in EventListItem.
     */
    private val eventsFeed = sectionState.flatMapLatest { tag ->
        Pager(
            PagingConfig(10, enablePlaceholders = true), remoteMediator = EventsPagingMediator(
                tag, authUserId, eventsRepo,
                remoteKeyRepo
            )
        ) { eventsRepo.getPagingSource(tag) }.flow.map { data ->
            data.map { event -> EventListItem(event).apply { listener = eventListener } as OsnovaListItem }
        }
    }

    /**
     * Same construction, for favourite comments, with rows wrapped in CommentProfileListItem.
     */
    private val commentsFeed = sectionState.flatMapLatest { tag ->
        Pager(
            PagingConfig(10, enablePlaceholders = true), remoteMediator = CommentsPagingMediator(
                tag, authUserId, commentsRepo,
                remoteKeyRepo
            )
        ) { commentsRepo.pagingSource(tag) }.flow.map { data ->
            data.map { comment -> CommentProfileListItem(comment).apply { listener = commentListener } as OsnovaListItem }
        }
    }

    /**
     * Picks the flow that matches section. The other four properties stay cold, because no Pager
     * is built until a flow is collected.
     */
    val feed: Flow<PagingData<OsnovaListItem>>
        get() = when (section) {
            Section.OFFLINE -> offlineFeed
            Section.ENTRIES -> entriesFeed
            Section.VACANCIES -> vacanciesFeed
            Section.EVENTS -> eventsFeed
            Section.COMMENTS -> commentsFeed
        }

    /**
     * Keeps the local entries under tag in step with the user's favourite entries on the server,
     * paging by offset.
     */
    @OptIn(ExperimentalPagingApi::class)
    private class EntriesPagingMediator(
        private val tag: String,
        private val userId: Int,
        private val entriesRepo: EntriesRepo,
        private val remoteKeyRepo: PagingRemoteKeyRepo
    ) :
        RemoteMediator<Int, EntryPojoMini>() {

        /**
         * REFRESH starts at offset 0, PREPEND always reports the end, and APPEND resumes from the
         * stored nextOffset, reporting the end if no key is stored. Each call fetches up to 20
         * items at that offset. In one transaction it clears the tag on REFRESH, stores nextOffset
         * = offset + fetched count, and inserts the rows. Example: a refresh returning 20 stores
         * 20, and an append then returning 7 stores 27 without ending. A further append returning
         * nothing keeps 27 and reports the end.
         */
        override suspend fun load(
            loadType: LoadType,
            state: PagingState<Int, EntryPojoMini>
        ): MediatorResult =
            try {
                // The `?: 0` covers only REFRESH, because the APPEND branch returns early instead
                // of yielding null.
                val page = when (loadType) {
                    LoadType.REFRESH -> null
                    LoadType.PREPEND -> return MediatorResult.Success(true)
                    LoadType.APPEND -> remoteKeyRepo.remoteKey(tag)
                        ?.nextOffset ?: return MediatorResult.Success(true)
                } ?: 0

                val network =
                    API.instance.methods.entriesFavorite(userId, 20, page)
                        .result

                // Clearing and inserting share one transaction, so the paging source never sees
                // the tag emptied without the new rows.
                entriesRepo.withTransaction {
                    if (loadType == LoadType.REFRESH) {
                        remoteKeyRepo.deleteRemoteKey(tag)
                        entriesRepo.clearEntries(tag)
                    }
                    // A null result counts as an empty list, so the offset does not move.
                    remoteKeyRepo.insertRemoteKey(DBPagingRemoteKey(tag, nextOffset = page + network.orEmpty().size))
                    entriesRepo.insert(tag, network.orEmpty())
                }
                // Checked after the transaction, so an empty first page has already cleared the
                // stored rows and saved a key of 0. A later APPEND then reads offset 0 and, if the
                // server is still empty, fails the same way again.
                if (page == 0 && network.isNullOrEmpty()) {
                    throw EmptyPageError()
                }
                MediatorResult.Success(network.isNullOrEmpty())
            } catch (ignore: EmptyPageError) {
                MediatorResult.Error(EmptyPageError())
            } catch (ex: Exception) {
                MediatorResult.Error(ex)
            }
    }

    /**
     * Same offset paging as EntriesPagingMediator, for vacancies. The repository calls differ:
     * rows are cleared with deleteByTag and saved with insertVacancies(list, tag).
     */
    @OptIn(ExperimentalPagingApi::class)
    private class VacanciesPagingMediator(
        private val tag: String,
        private val userId: Int,
        internal val vacanciesRepo: VacanciesRepo,
        private val remoteKeyRepo: PagingRemoteKeyRepo
    ) :
        RemoteMediator<Int, DBVacancy>() {

        /**
         * Same load steps as EntriesPagingMediator.load: offset 0 on REFRESH, the stored
         * nextOffset on APPEND, 20 items per request, and EmptyPageError when the first page is
         * empty.
         */
        override suspend fun load(
            loadType: LoadType,
            state: PagingState<Int, DBVacancy>
        ): MediatorResult =
            try {
                val page = when (loadType) {
                    LoadType.REFRESH -> null
                    LoadType.PREPEND -> return MediatorResult.Success(true)
                    LoadType.APPEND -> remoteKeyRepo.remoteKey(tag)
                        ?.nextOffset ?: return MediatorResult.Success(true)
                } ?: 0

                val network =
                    API.instance.methods.vacanciesFavorite(userId, 20, page)
                        .result

                vacanciesRepo.withTransaction {
                    if (loadType == LoadType.REFRESH) {
                        remoteKeyRepo.deleteRemoteKey(tag)
                        vacanciesRepo.deleteByTag(tag)
                    }
                    remoteKeyRepo.insertRemoteKey(DBPagingRemoteKey(tag, nextOffset = page + network.orEmpty().size))
                    vacanciesRepo.insertVacancies(network.orEmpty(), tag)
                }

                if (page == 0 && network.isNullOrEmpty()) {
                    throw EmptyPageError()
                }
                MediatorResult.Success(network.isNullOrEmpty())
            } catch (ignore: EmptyPageError) {
                MediatorResult.Error(EmptyPageError())
            } catch (ex: Exception) {
                MediatorResult.Error(ex)
            }
    }

    /**
     * Same offset paging for events. Rows are cleared with deleteByTag and saved with
     * saveEvents(list, tag).
     */
    @OptIn(ExperimentalPagingApi::class)
    private class EventsPagingMediator(
        private val tag: String,
        private val userId: Int,
        internal val eventsRepo: EventsRepo,
        private val remoteKeyRepo: PagingRemoteKeyRepo
    ) :
        RemoteMediator<Int, DBEvent>() {

        /**
         * Same steps as the other mediators, using the events endpoint.
         */
        override suspend fun load(
            loadType: LoadType,
            state: PagingState<Int, DBEvent>
        ): MediatorResult =
            try {
                val page = when (loadType) {
                    LoadType.REFRESH -> null
                    LoadType.PREPEND -> return MediatorResult.Success(true)
                    LoadType.APPEND -> remoteKeyRepo.remoteKey(tag)
                        ?.nextOffset ?: return MediatorResult.Success(true)
                } ?: 0

                val network =
                    API.instance.methods.eventsFavorite(userId, 20, page)
                        .result

                eventsRepo.withTransaction {
                    if (loadType == LoadType.REFRESH) {
                        remoteKeyRepo.deleteRemoteKey(tag)
                        eventsRepo.deleteByTag(tag)
                    }
                    remoteKeyRepo.insertRemoteKey(DBPagingRemoteKey(tag, nextOffset = page + network.orEmpty().size))
                    eventsRepo.saveEvents(network.orEmpty(), tag)
                }

                if (page == 0 && network.isNullOrEmpty()) {
                    throw EmptyPageError()
                }
                MediatorResult.Success(network.isNullOrEmpty())
            } catch (ignore: EmptyPageError) {
                MediatorResult.Error(EmptyPageError())
            } catch (ex: Exception) {
                MediatorResult.Error(ex)
            }
    }

    /**
     * Same offset paging for favourite comments. Rows are cleared with clearAll and saved with
     * insert(tag, list).
     */
    @OptIn(ExperimentalPagingApi::class)
    private class CommentsPagingMediator(
        private val tag: String,
        private val userId: Int,
        private val commentsRepo: CommentsRepo,
        private val remoteKeyRepo: PagingRemoteKeyRepo
    ) :
        RemoteMediator<Int, CommentProfilePojo>() {

        /**
         * Same steps as the other mediators, using the comments endpoint.
         */
        override suspend fun load(
            loadType: LoadType,
            state: PagingState<Int, CommentProfilePojo>
        ): MediatorResult =
            try {
                val page = when (loadType) {
                    LoadType.REFRESH -> null
                    LoadType.PREPEND -> return MediatorResult.Success(true)
                    LoadType.APPEND -> remoteKeyRepo.remoteKey(tag)
                        ?.nextOffset ?: return MediatorResult.Success(true)
                } ?: 0

                val network =
                    API.instance.methods.commentsFavorite(userId, 20, page)
                        .result

                commentsRepo.withTransaction {
                    if (loadType == LoadType.REFRESH) {
                        remoteKeyRepo.deleteRemoteKey(tag)
                        commentsRepo.clearAll(tag)
                    }
                    remoteKeyRepo.insertRemoteKey(DBPagingRemoteKey(tag, nextOffset = page + network.orEmpty().size))
                    commentsRepo.insert(tag, network.orEmpty())
                }

                if (page == 0 && network.isNullOrEmpty()) {
                    throw EmptyPageError()
                }
                MediatorResult.Success(network.isNullOrEmpty())
            } catch (ignore: EmptyPageError) {
                MediatorResult.Error(EmptyPageError())
            } catch (ex: Exception) {
                MediatorResult.Error(ex)
            }
    }

    /**
     * Each value has one branch in sectionTag and one in feed. Both when expressions are
     * exhaustive, so a new value needs a branch in each.
     */
    enum class Section { OFFLINE, ENTRIES, VACANCIES, EVENTS, COMMENTS }

    /**
     * On success repostCreated receives one of two values. It gets a string resource id when
     * isRepostCreatedInBlog is true for the current subsite's name, and the repost's subsite name
     * otherwise. Collectors must therefore handle an Int or a String.
     */
    private fun startCreateRepost(entryId: Int, subsiteId: Int) = viewModelScope.launch {
        when (val result = repostUseCase(
            RepostUseCase.Params(
                entryId,
                subsiteId,
                RepostUseCase.Params.Action.CREATE
            )
        )) {
            is Either.Success -> {
                val repost = result.value
                repostCreated.emit(
                    if (repost.isRepostCreatedInBlog(Auth.instance.currentSubsite()?.name))
                        R.string.repost_blog_created
                    else repost.subsiteName
                )
            }
            is Either.Failure -> errorFlow.emitError(result.exception)
        }
    }

    /**
     * Mirror of startCreateRepost for removal: repostRemoved receives a resource id or the subsite
     * name, and failures go to errorFlow.
     */
    private fun startRemoveRepost(entryId: Int, subsiteId: Int) = viewModelScope.launch {
        when (val result = repostUseCase(
            RepostUseCase.Params(
                entryId,
                subsiteId,
                RepostUseCase.Params.Action.REMOVE
            )
        )) {
            is Either.Success -> {
                val repost = result.value
                repostRemoved.emit(
                    if (repost.isRepostRemovedFromBlog(Auth.instance.currentSubsite()?.name))
                        R.string.repost_blog_removed
                    else repost.subsiteName
                )
            }
            is Either.Failure -> errorFlow.emitError(result.exception)
        }
    }

    /**
     * Passes the screens list given at construction along with the vote. On Failure the exception
     * is formatted by emitError and sent to errorFlow; on Success nothing is emitted.
     */
    private fun startEntryVote(entryId: Int, rating: Int) = viewModelScope.launch {
        val result = entryVoteUseCase(EntryVoteUseCase.Params(entryId, rating, screens))
        try {
            when (result) {
                is Either.Success -> Unit
                is Either.Failure -> errorFlow.emitError(result.exception)
            }
        } catch (ex: Exception) {
            Either.Failure(ex)
        }
    }

    /**
     * The success message is also sent on errorFlow, as a resource id, so that flow carries
     * confirmations as well as errors.
     */
    fun reportEntry(entryId: Int, reasonCode: Int) = viewModelScope.launch {
        when (val result = entryReportUseCase(EntryReportUseCase.Params(entryId, reasonCode))) {
            is Either.Success -> errorFlow.emit(R.string.message_spam_notify_success)
            is Either.Failure -> errorFlow.emitError(result.exception)
        }
    }

    /**
     * Toggles the repost: isVoted true removes the existing repost and false creates one.
     */
    fun updateRepost(entryId: Int, subsiteId: Int, isVoted: Boolean) {
        if (isVoted) startRemoveRepost(entryId, subsiteId)
        else startCreateRepost(entryId, subsiteId)
    }

    /**
     * When the use case returns a subsite id in first, the repost is toggled on that subsite,
     * using second as the current reposted flag. When first is null, the entry id is emitted on
     * repostIdFlow and nothing else happens.
     */
    fun repostEntry(entryId: Int) = viewModelScope.launch {
        when (val result = repostSubsitesUseCase(entryId)) {
            is Either.Success -> {
                val pair = result.value
                if (pair.first != null) {
                    updateRepost(entryId, pair.first as Int, pair.second)
                } else repostIdFlow.emit(entryId)
            }
            is Either.Failure -> errorFlow.emitError(result.exception)
        }
    }

    /**
     * The second parameter passed is always true. As with reportEntry, the confirmation travels on
     * errorFlow as a resource id.
     */
    fun muteHashtag(hashtag: String) = viewModelScope.launch {
        when (val result = keywordsMuteUseCase(KeywordsMuteUseCase.Params(hashtag, true))) {
            is Either.Success -> errorFlow.emit(R.string.message_hashtag_ignored)
            is Either.Failure -> errorFlow.emitError(result.exception)
        }
    }

    // Converts a failure into an error message (or a string resource id) and emits it
    private suspend fun MutableSharedFlow<Any>.emitError(ex: Throwable) {
        var errorType = "Unknown"
        var osnovaError: OsnovaResultError? = null
        // Tries to read the HTTP error body as an OsnovaResultError using the Gson converter and
        // API.retrofit, and records the request URL as the type. If parsing throws, the failure is
        // only logged at debug level and osnovaError stays null, so the generic fallback below is
        // used.
        if (ex is HttpException) {
            try {
                val response = ex.response()
                val converter = GsonConverterFactory.create()
                    .responseBodyConverter(
                        OsnovaResultError::class.java, arrayOf(), API.retrofit
                    ) as Converter<ResponseBody, *>
                osnovaError = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                errorType = "HttpException: ${response?.raw()?.request?.url}"
            } catch (e: Exception) {
                Timber.d(e)
            }
        } else if (ex is IOException) {
            errorType = "IOException"
            osnovaError = unknownError(
                "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0438 \u0434\u0430\u043d\u043d\u044b\u0445"
            )
            Timber.e(ex, "OsnovaDisposable: onError, type: IOException, code: ${osnovaError.error?.code}, message: ${osnovaError.message}")
        }

        // Also reached for an HttpException without an error body and for any other exception
        // type. The message then comes from localizedMessage, which may be null.
        if (osnovaError == null) {
            osnovaError = unknownError(ex.localizedMessage)
            Timber.e(ex, "OsnovaDisposable: onError, type: $errorType, code: ${osnovaError.error?.code}, message: ${osnovaError.message}")
        }

        // Emits the message String when present and otherwise the Int resource
        // error_while_request. Example: an HttpException whose body parses with a null message
        // emits the resource id.
        emit(osnovaError.message ?: R.string.error_while_request)
    }

    /**
     * Builds a result with code -1 and an empty info object. errorMessage is stored as given, even
     * when null.
     */
    private fun unknownError(errorMessage: String?): OsnovaResultError {
        return OsnovaResultError().also {
            it.message = errorMessage
            it.error = OsnovaError().also { error ->
                error.code = -1
                error.info = OsnovaErrorInfo()
            }
        }
    }

    companion object
}
