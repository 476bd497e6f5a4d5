/*
 * Declares the client's HTTP API as a Retrofit service: each annotated method in Methods maps one
 * call to a relative URL, and createMethods asks a caller-built Retrofit instance to generate the
 * implementation. No request logic lives here. The base URL, headers, JSON conversion and call
 * adapters all come from that Retrofit instance, so it needs a converter able to produce the
 * declared result types and an RxJava 2 call adapter for the methods returning Observable or
 * Single. Suspend methods pause until the response arrives and throw on failure, while the Rx
 * methods send nothing until subscribed. Most results arrive wrapped in OsnovaResult, but a few
 * are parsed as raw JsonElement or bare types.
 */
package ru.galnelio.osnova.sdk.methods

import com.google.gson.JsonArray
import com.google.gson.JsonElement

import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.MultipartBody

import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

import ru.galnelio.osnova.sdk.model.Attach
import ru.galnelio.osnova.sdk.model.CommentOld
import ru.galnelio.osnova.sdk.model.CommentPin
import ru.galnelio.osnova.sdk.model.Repost
import ru.galnelio.osnova.sdk.model.CommentRemove
import ru.galnelio.osnova.sdk.model.CommentRemoveBranch
import ru.galnelio.osnova.sdk.model.CommentsSeen
import ru.galnelio.osnova.sdk.model.Count
import ru.galnelio.osnova.sdk.model.Counter
import ru.galnelio.osnova.sdk.model.Entry
import ru.galnelio.osnova.sdk.model.EntryLayout
import ru.galnelio.osnova.sdk.model.EntryV2
import ru.galnelio.osnova.sdk.model.Event
import ru.galnelio.osnova.sdk.model.EventFilters
import ru.galnelio.osnova.sdk.model.Image
import ru.galnelio.osnova.sdk.model.JobFilters
import ru.galnelio.osnova.sdk.model.Keyword
import ru.galnelio.osnova.sdk.model.Keywords
import ru.galnelio.osnova.sdk.model.LikesOld
import ru.galnelio.osnova.sdk.model.Locate
import ru.galnelio.osnova.sdk.model.MentionedSubsite
import ru.galnelio.osnova.sdk.model.Notification
import ru.galnelio.osnova.sdk.model.OsnovaResult
import ru.galnelio.osnova.sdk.model.Payment
import ru.galnelio.osnova.sdk.model.PlusSettingsItem
import ru.galnelio.osnova.sdk.model.Result
import ru.galnelio.osnova.sdk.model.SaveCover
import ru.galnelio.osnova.sdk.model.SubscribeThread
import ru.galnelio.osnova.sdk.model.Subsite
import ru.galnelio.osnova.sdk.model.SubsiteV2
import ru.galnelio.osnova.sdk.model.Success
import ru.galnelio.osnova.sdk.model.Vacancy
import ru.galnelio.osnova.sdk.model.Voter
import ru.galnelio.osnova.sdk.model.blocks.QuizBlock
import ru.galnelio.osnova.sdk.model.results.ChannelResult
import ru.galnelio.osnova.sdk.model.results.ChannelsResult
import ru.galnelio.osnova.sdk.model.results.CommentsResult
import ru.galnelio.osnova.sdk.model.results.DiscoverResult
import ru.galnelio.osnova.sdk.model.results.EventResult
import ru.galnelio.osnova.sdk.model.results.JobResult
import ru.galnelio.osnova.sdk.model.results.MessageResult
import ru.galnelio.osnova.sdk.model.results.MessagesResult
import ru.galnelio.osnova.sdk.model.results.SearchResult
import ru.galnelio.osnova.sdk.model.results.StringResult

/**
 * Has no fields, and createMethods is an instance method, so a caller constructs OsnovaMethods
 * only to obtain the generated Methods implementation from a configured Retrofit.
 */
class OsnovaMethods {
    companion object

    /**
     * Create Osnova API methods
     *
     * @param retrofit Retrofit instance
     */
    fun createMethods(retrofit: Retrofit): Methods =
            retrofit.create(Methods::class.java)

    /**
     * Use Retrofit annotations to configure methods
     */
    interface Methods {
        /**
         * Auth API (email & password auth)
         */
        @FormUrlEncoded
        @POST("auth/login")
        suspend fun authLogin(@Field("login") login: String, @Field("password") password: String):
                OsnovaResult<Subsite>

        /**
         * Auth API (social auth with linking)
         */
        @FormUrlEncoded
        @POST("auth/social/{type}")
        suspend fun authSocial(@Path("type") type: String,
                               @Field("token") token: String,
                               @Field("email") email: String,
                               @Field("linking") linking: Int): OsnovaResult<Subsite>

        /**
         * Auth API (social auth)
         */
        @FormUrlEncoded
        @POST("auth/social/{type}")
        suspend fun authSocial(@Path("type") type: String,
                               @Field("token") token: String,
                               @Field("email") email: String): OsnovaResult<Subsite>

        /**
         * Get notifications count
         */
        @GET("user/me/updates/count")
        suspend fun notificationsCount(): OsnovaResult<Count>

        // The version is inserted as a percent-encoded path segment, so a value containing '/'
        // becomes %2F and stays one segment rather than adding a path level.
        @GET("layout/{version}")
        suspend fun layout(@Path("version") version: String): OsnovaResult<EntryLayout>

        /**
         * Get notifications list
         */
        @GET("user/me/updates?is_read=1")
        suspend fun notifications(): OsnovaResult<List<Notification>>

        /**
         * Get notifications list since given notification id
         *
         * @param[last_id] last notification id
         */
        @GET("user/me/updates?is_read=1")
        suspend fun notifications(@Query("last_id") last_id: Number): OsnovaResult<List<Notification>>

        // A POST with no fields or body, so Retrofit sends an empty request body; the reply is
        // kept as a raw JsonElement for the caller to read.
        @POST("user/me/updates/read/{id}")
        suspend fun notificationsReadId(@Path("id") id: String): JsonElement

        /**
         * Search for mentions in entry comments
         *
         * @param[q] search query
         */
        @GET("search-for-mentions")
        suspend fun mentionsSearch(@Query("q") q: String): OsnovaResult<List<MentionedSubsite>>

        // Shares its path with the form POST overload below: this GET reads the settings list,
        // while the POST sends changes.
        @GET("user/me/tune-plus-settings")
        suspend fun tunePlusSettings(): OsnovaResult<List<PlusSettingsItem>>

        // Each map entry becomes one form field whose value is the Boolean's text, so mapOf(key to
        // true) posts key=true; an empty map posts a form with no fields.
        @FormUrlEncoded
        @POST("user/me/tune-plus-settings")
        suspend fun tunePlusSettings(@FieldMap fields: Map<String, Boolean>): OsnovaResult<Boolean>

        // Paging step for events: last_id fills a path segment, and Retrofit throws
        // IllegalArgumentException for a null path value, so a number is required here. A null
        // city_id, by contrast, is simply left out of the query.
        @GET("events/more/{last_id}")
        suspend fun eventsMore(
                @Path("last_id") last_id: Long?,
                @Query("city_id") city_id: Long?,
                @Query("specialization_ids") specialization_ids: String
        ): OsnovaResult<EventResult>

        // First page of events, with eventsMore for later pages; specialization_ids is a non-null
        // String, so it is sent on every call.
        @GET("events")
        suspend fun events(
                @Query("city_id") city_id: Long?,
                @Query("specialization_ids") specialization_ids: String
        ): OsnovaResult<EventResult>

        // count and offset go out as plain query values, so (5, 20, 40) requests
        // user/5/favorites/events?count=20&offset=40.
        @GET("user/{id}/favorites/events")
        suspend fun eventsFavorite(
                @Path("id") id: Int,
                @Query("count") count: Int,
                @Query("offset") offset:Int
        ): OsnovaResult<List<Event>>

        // The legacy discovery page: recommended subsites, rating, blogs, sections and companies.
        @GET("discovery")
        suspend fun discover(): OsnovaResult<DiscoverResult>

        @GET("job/filters")
        suspend fun jobFilters(): OsnovaResult<JobFilters>

        // Like eventsMore, with three optional Long filters: each null one is dropped from the
        // query, so (5, null, 2, null, "x") requests job/more/5?area=2&specialization_ids=x.
        @GET("job/more/{last_id}")
        suspend fun jobMore(
                @Path("last_id") last_id: Long?,
                @Query("city_id") city_id: Long?,
                @Query("area") area: Long?,
                @Query("schedule") schedule: Long?,
                @Query("specialization_ids") specialization_ids: String
        ): OsnovaResult<JobResult>

        // Unpaged counterpart of jobMore, with the same rule that null filters are left out of the
        // URL.
        @GET("job")
        suspend fun job(
                @Query("city_id") city_id: Long?,
                @Query("area") area: Long?,
                @Query("schedule") schedule: Long?,
                @Query("specialization_ids") specialization_ids: String
        ): OsnovaResult<JobResult>

        // Same count and offset paging as eventsFavorite, with the user id in the path.
        @GET("user/{id}/favorites/vacancies")
        suspend fun vacanciesFavorite(
                @Path("id") id: Int,
                @Query("count") count: Int,
                @Query("offset") offset:Int
        ): OsnovaResult<List<Vacancy>>

        // receipt_data is form-encoded, so characters such as '+', '=' and '&' inside it are
        // percent-escaped rather than splitting the field.
        @FormUrlEncoded
        @POST("payments/proceed/android")
        suspend fun paymentsProceedAndroid(@Field("receipt_data") receipt_data: String): OsnovaResult<Payment>

        // Uses the same vote URL as quizVote but without the item segment, and is posted with an
        // empty body because it has no fields.
        @POST("quiz/{hash}/entryId/{entry_id}/vote")
        suspend fun quizReset(
                @Path("hash") hash: String,
                @Path("entry_id") entry_id: Number
        ): OsnovaResult<QuizBlock>

        // hash, entry_id and item_id fill three path segments, so ("h", 7, "3") posts to
        // quiz/h/entryId/7/vote/3.
        @POST("quiz/{hash}/entryId/{entry_id}/vote/{item_id}")
        suspend fun quizVote(
                @Path("hash") hash: String,
                @Path("entry_id") entry_id: Number,
                @Path("item_id") item_id: String
        ): OsnovaResult<QuizBlock>

        @GET("quiz/{hash}/results")
        suspend fun quizResults(@Path("hash") hash: String): OsnovaResult<QuizBlock>

        // Suspend twin of muteSubsiteRx, with the same path and fields; id is typed Number here
        // and Any there, and both are sent as their toString text.
        @FormUrlEncoded
        @POST("subsite/mute")
        suspend fun muteSubsite(@Field("id") id: Number, @Field("action") action: String): OsnovaResult<Success>

        // Takes the same id and action fields as muteSubsite but posts them to a different path.
        @FormUrlEncoded
        @POST("content/mute")
        suspend fun muteContent(@Field("id") id: Number, @Field("action") action: String): OsnovaResult<Success>

        @GET("events/filters")
        suspend fun eventFilters(): OsnovaResult<EventFilters>

        // Five form fields in one POST. Number values are sent through toString, so an Int 7 goes
        // as 7 while a Double 7.0 goes as 7.0.
        @FormUrlEncoded
        @POST("subsite/ban")
        suspend fun subsiteBan(
                @Field("banned_subsite_id") bannedSubsiteId: Number,
                @Field("banned_for_subsite_id") bannedForSubsiteId: Number,
                @Field("days") days: Number,
                @Field("reason_text") reasonText: String,
                @Field("action") action: String
        ): OsnovaResult<Result>

        // First page of a subsite's events; subsiteEventsMore adds last_id as a further path
        // segment for later pages.
        @GET("subsite/{subsiteId}/events")
        suspend fun subsiteEvents(@Path("subsiteId") subsiteId: Number): OsnovaResult<EventResult>

        @GET("subsite/{subsiteId}/events/more/{last_id}")
        suspend fun subsiteEventsMore(@Path("subsiteId") subsiteId: Number,
                                      @Path("last_id") last_id: Number): OsnovaResult<EventResult>

        // Mirrors subsiteEvents for vacancies, and subsiteVacanciesMore takes last_id in the same
        // way.
        @GET("subsite/{subsiteId}/vacancies")
        suspend fun subsiteVacancies(
            @Path("subsiteId") subsiteId: Number
        ): OsnovaResult<JobResult>

        @GET("subsite/{subsiteId}/vacancies/more/{last_id}")
        suspend fun subsiteVacanciesMore(
            @Path("subsiteId") subsiteId: Number,
            @Path("last_id") last_id: Number
        ): OsnovaResult<JobResult>

        // url travels as a query value, so Retrofit percent-encodes characters like '&' and '#' in
        // it instead of letting them end the parameter.
        @GET("locate")
        suspend fun locate(
            @Query("url") url: String
        ): OsnovaResult<Locate>

        // Mixes a path id with a form field: the id goes in the URL and the reason text in the
        // body.
        @FormUrlEncoded
        @POST("content/unpublish/{id}")
        suspend fun contentUnpublish(
                @Path("id") id: Number,
                @Field("reason_text") reason_text: String
        ): OsnovaResult<Result>

        @FormUrlEncoded
        @POST("content/pin")
        suspend fun contentPin(
                @Field("content_id") content_id: Number,
                @Field("subsite_id") subsite_id: Number
        ): OsnovaResult<Result>

        // Posts content_id to entry/complaint; commentReport sends the same reason_id field to
        // comment/complaint.
        @FormUrlEncoded
        @POST("entry/complaint")
        suspend fun contentComplaint(
                @Field("content_id") content_id: Number,
                @Field("reason_id") reason_id: Int
        ): OsnovaResult<Result>

        @GET("subsite/get-ignored-keywords")
        suspend fun ignoresKeywords(): OsnovaResult<Keywords>

        @GET("ignores/hashtags")
        suspend fun ignoresHashtags(): OsnovaResult<List<Keyword>>

        // A List in a field repeats the field once per element, so listOf("a", "b") sends
        // keywords[]=a&keywords[]=b with the brackets percent-encoded. An empty list sends no
        // field.
        @FormUrlEncoded
        @POST("subsite/ignore-keywords")
        suspend fun subsiteIgnoreKeywords(@Field("keywords[]") keywords: List<String>): OsnovaResult<Success>

        @FormUrlEncoded
        @POST("email/subscribe/opt_in")
        suspend fun emailSubscribe(@Field("email") email: String,
                                   @Field("time") time: Long,
                                   @Field("hash") hash: String): OsnovaResult<Success>

        // query is percent-encoded into the URL, so spaces or '&' in the search text do not break
        // the parameter list.
        @GET("search")
        suspend fun search(@Query("query") query: String,
                           @Query("order_by") order_by: String,
                           @Query("page") page: Int): OsnovaResult<List<Entry>>

        // Because segues has a Kotlin default, callers may leave it out, but the default is still
        // posted as a field. sign can be any Number and is sent through toString.
        @FormUrlEncoded
        @POST("like")
        suspend fun vote(@Field("id") id: Number,
                         @Field("type") type: String,
                         @Field("sign") sign: Number,
                         @Field("segues") segues: String = ""): OsnovaResult<LikesOld>

        // Both repost calls post the same id and subsite_id pair and differ only in path, with
        // each result parsed as Repost.
        @FormUrlEncoded
        @POST("content/repost/create") // stand-in guess: no code or resource names this path
        suspend fun createRepost(@Field("id") id: Int, @Field("subsite_id") subsiteId: Int): OsnovaResult<Repost>

        @FormUrlEncoded
        @POST("content/repost/remove") // stand-in guess: no code or resource names this path
        suspend fun removeRepost(@Field("id") id: Int, @Field("subsite_id") subsiteId: Int): OsnovaResult<Repost>

        // reply_to and attachments are plain Strings, so the caller serialises them; both are
        // always sent because their types are non-null.
        @FormUrlEncoded
        @POST("comment/add")
        suspend fun commentAdd(@Field("id") id: Int,
                               @Field("text") text: String,
                               @Field("reply_to") reply_to: String,
                               @Field("attachments") attachments: String): OsnovaResult<CommentOld>

        // Rx form of muteSubsite: nothing is sent until the Observable is subscribed, and id,
        // typed Any, is posted as its toString text.
        @FormUrlEncoded
        @POST("subsite/mute")
        fun muteSubsiteRx(@Field("id") id: Any, @Field("action") action: String): Observable<OsnovaResult<Success>>

        // channelId becomes the path segment after m/ and is percent-encoded like other path
        // values.
        @GET("m/{channelId}")
        fun mIndex(@Path("channelId") channelId: String): Observable<OsnovaResult<ChannelsResult>>

        // Overloaded with the suspend messengerChannels below: this Rx form adds a channelId query
        // value, while the suspend form sends none.
        @GET("m/channels")
        fun messengerChannels(
            @Query("channelId") channelId: String
        ): Observable<OsnovaResult<ChannelsResult>>

        @GET("m/channels")
        suspend fun messengerChannels(): OsnovaResult<ChannelsResult>

        // Takes the channel id as a query value, whereas mIndex puts it in the path.
        @GET("m/channel")
        suspend fun messengerChannel(
                @Query("id") id: String
        ): OsnovaResult<ChannelResult>

        // beforeTime is a Double sent through toString, while messengerMarkAsRead takes a Long for
        // a field of the same name.
        @GET("m/messages")
        suspend fun messengerMessages(
                @Query("channelId") channelId: String,
                @Query("beforeTime") beforeTime: Double
        ): OsnovaResult<MessagesResult>

        @GET("m/counter")
        fun messengerGetCounter(): Observable<OsnovaResult<Counter>>

        // The payload is parsed as a second OsnovaResult wrapping a Boolean, so callers unwrap
        // twice to reach the flag.
        @FormUrlEncoded
        @POST("m/markChannelAsSpam")
        fun messengerMarkChannelAsSpam(@Field("channelId") channelId: String): Observable<OsnovaResult<OsnovaResult<Boolean>>>

        // Returns a raw JsonElement, as do the other m/ actions below, which leaves parsing to the
        // caller.
        @FormUrlEncoded
        @POST("m/acceptChannel")
        fun messengerAcceptChannel(@Field("channelId") channelId: String): Observable<JsonElement>

        @FormUrlEncoded
        @POST("m/markAsRead")
        fun messengerMarkAsRead(@Field("channelId") channelId: String, @Field("beforeTime") beforeTime: Long): Observable<JsonElement>

        // messagesIds is a single String field, so a caller removing several messages must join
        // their ids itself.
        @FormUrlEncoded
        @POST("m/removeMessages")
        fun messengerRemoveMessages(@Field("channelId") channelId: String, @Field("messagesIds") messagesIds: String): Observable<JsonElement>

        @FormUrlEncoded
        @POST("m/markMessageAsSpam")
        fun messengerMarkMessageAsSpam(@Field("channelId") channelId: String, @Field("messagesId") messagesId: String): Observable<JsonElement>

        // This overload sends replyTo; the one below leaves that field out entirely. ts and idTmp
        // are Longs sent as decimal text.
        @FormUrlEncoded
        @POST("m/send")
        fun messengerSendMessage(
                @Field("channelId") channelId: String,
                @Field("replyTo") replyTo: String,
                @Field("text") text: String,
                @Field("ts") ts: Long,
                @Field("idTmp") idTmp: Long,
                @Field("media") media: String
        ): Observable<OsnovaResult<MessageResult>>

        @FormUrlEncoded
        @POST("m/send")
        fun messengerSendMessage(
                @Field("channelId") channelId: String,
                @Field("text") text: String,
                @Field("ts") ts: Long,
                @Field("idTmp") idTmp: Long,
                @Field("media") media: String
        ): Observable<OsnovaResult<MessageResult>>

        @FormUrlEncoded
        @POST("m/typing")
        fun messengerTyping(@Field("channelId") channelId: String): Observable<OsnovaResult<Success>>

        // The four m/more status calls share one shape: a single subsiteId field and a raw
        // JsonElement reply.
        @FormUrlEncoded
        @POST("m/more/inactive")
        fun messengerMoreInactive(@Field("subsiteId") subsiteId: Long): Observable<JsonElement>

        @FormUrlEncoded
        @POST("m/more/active")
        fun messengerMoreActive(@Field("subsiteId") subsiteId: Long): Observable<JsonElement>

        @FormUrlEncoded
        @POST("m/more/unban")
        fun messengerMoreUnBan(@Field("subsiteId") subsiteId: Long): Observable<JsonElement>

        @FormUrlEncoded
        @POST("m/more/ban")
        fun messengerMoreBan(@Field("subsiteId") subsiteId: Long): Observable<JsonElement>

        // The form overload posts a url field, and the multipart overload below posts a
        // caller-built part to the same path.
        @FormUrlEncoded
        @POST("m/uploader")
        fun messengerUploader(@Field("url") url: String): Observable<JsonElement>

        // A MultipartBody.Part carries its own name and filename, which is why the Part annotation
        // has no name; Retrofit rejects a name for this parameter type.
        @Multipart
        @POST("m/uploader")
        fun messengerUploader(@Part part: MultipartBody.Part): Observable<JsonElement>

        // Declares no result type, so a caller learns only whether the request completed or threw.
        @FormUrlEncoded
        @POST("m/more/leave")
        suspend fun messengerChannelLeave(@Field("channelId") channelId: String)

        // Three methods post the same url field to uploader/extract: two Rx forms with identical
        // signatures, and the suspend uploaderExtractJson.
        @FormUrlEncoded
        @POST("uploader/extract")
        fun uploaderExtractJSON(@Field("url") url: String): Observable<OsnovaResult<JsonArray>>

        @FormUrlEncoded
        @POST("uploader/extract")
        fun uploaderUploadVideoLinkJSON(@Field("url") url: String): Observable<OsnovaResult<JsonArray>>

        @FormUrlEncoded
        @POST("uploader/extract")
        suspend fun uploaderExtractJson(@Field("url") url: String): OsnovaResult<JsonArray>

        // Same multipart upload as uploadFileJSON, but it suspends and parses the reply into
        // Attach objects rather than a raw JsonArray.
        @Multipart
        @POST("uploader/upload")
        suspend fun uploaderUpload(@Part body: MultipartBody.Part): OsnovaResult<List<Attach>>

        /**
         * Загрузить на сервер файл, возращает JSON код с URL на загруженный ресурс
         *
         * @param[body] файл в формате, совместимом с Multipart
         */
        @Multipart
        @POST("uploader/upload")
        fun uploadFileJSON(@Part body: MultipartBody.Part): Single<OsnovaResult<JsonArray>>

        // The result is a StringResult that is not wrapped in OsnovaResult, and the request runs
        // once per subscription.
        @GET("user/push/topic")
        fun userPushTopic(): Observable<StringResult>

        // Unlike commentAdd, the ids here are Number and the payload is a raw JsonElement inside
        // OsnovaResult.
        @FormUrlEncoded
        @POST("comment/edit")
        suspend fun commentEdit(@Field("comment_id") commentId: Number,
                                @Field("entry_id") entryId: Number,
                                @Field("text") text: String,
                                @Field("attachments") attachments: String): OsnovaResult<JsonElement>

        // Settings are read back as an Int, but the update below posts them as a String field, so
        // the caller converts between the two.
        @GET("user/notifications/settings/get")
        fun userNotificationsSettingsGet(): Observable<OsnovaResult<Int>>

        @FormUrlEncoded
        @POST("user/notifications/settings/update")
        fun userNotificationsSettingsUpdate(@Field("settings") settings: String): Observable<OsnovaResult<Any>>

        // The same read and update pair as the notification settings, under the user/push path.
        @GET("user/push/settings/get")
        fun userPushSettingsGet(): Observable<OsnovaResult<Int>>

        @FormUrlEncoded
        @POST("user/push/settings/update")
        fun userPushSettingsUpdate(@Field("settings") settings: String): Observable<OsnovaResult<Any>>

        // The four channel calls below share one shape: a channelId form field and an
        // OsnovaResult<Result> reply.
        @FormUrlEncoded
        @POST("m/more/ignore")
        suspend fun channelIgnore(@Field("channelId") channelId: String): OsnovaResult<Result>

        @FormUrlEncoded
        @POST("m/more/unignore")
        suspend fun channelUnignore(@Field("channelId") channelId: String): OsnovaResult<Result>

        @FormUrlEncoded
        @POST("m/more/mute")
        suspend fun channelMute(@Field("channelId") channelId: String): OsnovaResult<Result>

        @FormUrlEncoded
        @POST("m/more/unmute")
        suspend fun channelUnmute(@Field("channelId") channelId: String): OsnovaResult<Result>

        // A GET that carries its target id in the path; enableMentionNotifications mirrors it.
        @GET("disable-mention-notifications/{id}")
        suspend fun disableMentionNotifications(@Path("id") id: Number): OsnovaResult<Success>

        @GET("enable-mention-notifications/{id}")
        suspend fun enableMentionNotifications(@Path("id") id: Number): OsnovaResult<Success>

        // action and subsite_id are both path segments and there are no fields, so the POST goes
        // out with an empty body.
        @POST("user/notifications/subsite/{action}/{subsite_id}")
        suspend fun subscribeToNewPosts(@Path("action") action: String,
                                        @Path("subsite_id") subsiteId: Number): OsnovaResult<SubscribeThread>

        // A GET with the action in the path, keyed by entry id rather than subsite id.
        @GET("entry/{id}/thread/{action}")
        suspend fun subscribeThread(@Path("id") id: Number, @Path("action") action: String): OsnovaResult<SubscribeThread>

        // Sends an empty-bodied POST and declares no result, so a failure shows only as a thrown
        // exception.
        @POST("entry/{id}/hit")
        suspend fun entrySaveHitsCount(@Path("id") id: Number)

        // state is posted as the text true or false.
        @FormUrlEncoded
        @POST("comment/pin")
        suspend fun commentPin(
                @Field("id") id: Number,
                @Field("state") state: Boolean
        ): OsnovaResult<CommentPin>

        // Removing one comment and removing its branch (below) send the same id field to different
        // paths and parse different result types.
        @FormUrlEncoded
        @POST("comments/remove")
        suspend fun commentRemove(
                @Field("id") id: Number
        ): OsnovaResult<CommentRemove>

        @FormUrlEncoded
        @POST("comments/remove-branch")
        suspend fun commentRemoveBranch(
                @Field("id") id: Number
        ): OsnovaResult<CommentRemoveBranch>

        // attachments is a caller-prepared String, as in commentAdd, and subsiteId is sent through
        // toString.
        @FormUrlEncoded
        @POST("entry/create")
        suspend fun entryCreate(
                @Field("text") text: String,
                @Field("subsite_id") subsiteId: Number,
                @Field("attachments") attachments: String
        ): OsnovaResult<EntryV2>

        // The Kotlin parameter named type is posted as reason_id, the same field that
        // contentComplaint uses.
        @FormUrlEncoded
        @POST("comment/complaint")
        suspend fun commentReport(
                @Field("comment_id") commentId: Number,
                @Field("reason_id") type: Int
        ): OsnovaResult<Result>

        // Same count and offset paging as the other favourites lists; both are Int here, while
        // entriesFavorite below takes Number.
        @GET("user/{id}/favorites/comments")
        suspend fun commentsFavorite(
                @Path("id") id: Int,
                @Query("count") count: Int,
                @Query("offset") offset: Int
        ): OsnovaResult<List<CommentOld>>

        @GET("user/{id}/favorites/entries")
        suspend fun entriesFavorite(
                @Path("id") id: Int,
                @Query("count") count: Number,
                @Query("offset") offset: Number
        ): OsnovaResult<List<Entry>>

        @FormUrlEncoded
        @POST("user/me/save_avatar")
        suspend fun saveAvatar(@Field("avatar") avatar: String): OsnovaResult<Image>


        // Two overloads share this path: this one sends only cover and parses SaveCover, and the
        // next adds cover_y and parses a nested OsnovaResult<Boolean>.
        @FormUrlEncoded
        @POST("user/me/save_cover")
        suspend fun saveCover(@Field("cover") cover: String): OsnovaResult<SaveCover>

        @FormUrlEncoded
        @POST("user/me/save_cover")
        suspend fun saveCover(@Field("cover") cover: String,
                              @Field("cover_y") coverY: Number): OsnovaResult<OsnovaResult<Boolean>>

        // Returns raw JSON through an Observable, and nothing is posted until it is subscribed.
        @FormUrlEncoded
        @POST("entry/attachEmbed")
        fun attachEmbedJSON(@Field("url") url: String): Observable<JsonElement>

        // Each map entry becomes a form field, and the call declares no result.
        @FormUrlEncoded
        @POST("user/me/tunecatalog")
        suspend fun userMeTuneCatalog(@FieldMap fields:Map<String, String>)

        @GET("ignores/subsites")
        suspend fun ignoresSubsites(): OsnovaResult<List<SubsiteV2>>

        @FormUrlEncoded
        @POST("user/me/subscribtion")
        suspend fun subsiteSubscribe(
                @Field("id") id: Int,
                @Field("action") action: String
        ): OsnovaResult<Result>

        // Parsed straight into a List with no OsnovaResult wrapper, so the response body must be a
        // JSON array.
        @GET("entry/subsites")
        suspend fun entrySubsites(): List<Subsite>

        /**
         * Сохраняет количество просмотренных комментариев поста
         * @param[content_id] ID поста
         * @param[count] количество просмотренных комментариев
         */
        @FormUrlEncoded
        @POST("comment/saveCommentsSeenCount")
        suspend fun saveSeenCommentsCount(
                @Field("content_id") content_id: Number,
                @Field("count") count: Number
        ): OsnovaResult<CommentsSeen>

        // Returns CommentsResult unwrapped. sorting is a path segment and hash is a query value,
        // so (12, "x", "abc") requests entry/12/comments/x?hash=abc.
        @GET("entry/{id}/comments/{sorting}")
        suspend fun entryComments(
                @Path("id") id: Number,
                @Path("sorting") sorting: String,
                @Query("hash") hash: String
        ): CommentsResult

        // Voters come back as a String-keyed map, so each member of the JSON object becomes one
        // HashMap entry; commentVoters below has the same shape.
        @GET("content/likers/{entryId}")
        suspend fun entryVoters(
                @Path("entryId") entryId: Number
        ): OsnovaResult<HashMap<String, Voter>>

        @GET("comment/likers/{commentId}")
        suspend fun commentVoters(
                @Path("commentId") commentId: Number
        ): OsnovaResult<HashMap<String, Voter>>

        // The tag text is a single path segment, so a '/' in it is escaped to %2F. lastId must be
        // non-null, because Retrofit rejects null path values.
        @GET("tag/{text}/{last_id}")
        suspend fun tag(
                @Path("text") tag: String,
                @Path("last_id") lastId: Int?
        ): OsnovaResult<List<Entry>>

        // Both search calls take a query and a limit and wrap their list in SearchResult inside
        // OsnovaResult.
        @GET("search-hashtag")
        suspend fun searchHashtag(
            @Query("q") query: String,
            @Query("limit") limit: Int
        ): OsnovaResult<SearchResult<List<Keyword>>>

        // Same shape as searchHashtag, but the items parse as SubsiteV2.
        @GET("search-subsite")
        suspend fun searchSubsite(
            @Query("q") query: String,
            @Query("limit") limit: Int
        ): OsnovaResult<SearchResult<List<SubsiteV2>>>
    }
}
