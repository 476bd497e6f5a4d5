/*
 * Declares the Retrofit service interface that maps the app's calls onto HTTP endpoints of the
 * Osnova API. It covers feeds and timelines, subsites, comments, reactions, donations, the
 * messenger, notifications, uploads, quizzes, GIFs and payments. Each method is a suspend function
 * whose annotations set the HTTP verb, the relative path, and how every argument travels: as a
 * query parameter, a path segment, a form field or a multipart part. A proxy built by Retrofit
 * does the actual work and decodes replies into the model types, most of them wrapped in
 * OsnovaResult. Paged lists take a lastId/lastSortingValue pair, a cursor, an offset or a page
 * number.
 */
package ru.galnelio.osnova.sdk.methods

import com.google.gson.JsonArray
import com.google.gson.JsonElement

import okhttp3.MultipartBody

import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

import ru.galnelio.osnova.sdk.model.AssetsDto
import ru.galnelio.osnova.sdk.model.Attach
import ru.galnelio.osnova.sdk.model.BadgeAssetsDto
import ru.galnelio.osnova.sdk.model.BookmarkItemResponse
import ru.galnelio.osnova.sdk.model.Comment
import ru.galnelio.osnova.sdk.model.CommentPin
import ru.galnelio.osnova.sdk.model.CommentsSeen
import ru.galnelio.osnova.sdk.model.Count
import ru.galnelio.osnova.sdk.model.Counter
import ru.galnelio.osnova.sdk.model.DiscoveryItemDto
import ru.galnelio.osnova.sdk.model.DonationPaymentInfoDto
import ru.galnelio.osnova.sdk.model.EntryV2
import ru.galnelio.osnova.sdk.model.LocateDto
import ru.galnelio.osnova.sdk.model.Notification
import ru.galnelio.osnova.sdk.model.NotificationsSettings
import ru.galnelio.osnova.sdk.model.OsnovaResult
import ru.galnelio.osnova.sdk.model.OsnovaWorkaroundResult
import ru.galnelio.osnova.sdk.model.PlusPaymentInfoDTO
import ru.galnelio.osnova.sdk.model.PushSettings
import ru.galnelio.osnova.sdk.model.Rating
import ru.galnelio.osnova.sdk.model.Result
import ru.galnelio.osnova.sdk.model.SearchV2Result
import ru.galnelio.osnova.sdk.model.StatusResponse
import ru.galnelio.osnova.sdk.model.SubscribeThread
import ru.galnelio.osnova.sdk.model.SubscriptionInfoDTO
import ru.galnelio.osnova.sdk.model.SubscriptionPricesDto
import ru.galnelio.osnova.sdk.model.SubsiteCredentialsDTO
import ru.galnelio.osnova.sdk.model.SubsiteV2
import ru.galnelio.osnova.sdk.model.Success
import ru.galnelio.osnova.sdk.model.Timeline
import ru.galnelio.osnova.sdk.model.TypeWithDataItemDto
import ru.galnelio.osnova.sdk.model.achievements.AchievementDto
import ru.galnelio.osnova.sdk.model.achievements.AchievementMetaDto
import ru.galnelio.osnova.sdk.model.achievements.UserAchievementDto
import ru.galnelio.osnova.sdk.model.analytics.HitAnalyticsDto
import ru.galnelio.osnova.sdk.model.attach.AndropovDto
import ru.galnelio.osnova.sdk.model.blocks.QuizBlock
import ru.galnelio.osnova.sdk.model.comment.CommentDto
import ru.galnelio.osnova.sdk.model.donatedReactions.DonatedReactionResultDto
import ru.galnelio.osnova.sdk.model.donation.DonationStatusDto
import ru.galnelio.osnova.sdk.model.editor.EditorPostItemDto
import ru.galnelio.osnova.sdk.model.editor.EditorPostRequestDto
import ru.galnelio.osnova.sdk.model.editor.EditorRepostDto
import ru.galnelio.osnova.sdk.model.editor.PostHistoryVersionListDto
import ru.galnelio.osnova.sdk.model.gif.GifItemDto
import ru.galnelio.osnova.sdk.model.gif.GifResponseDto
import ru.galnelio.osnova.sdk.model.gif.TenorGifResponseDto
import ru.galnelio.osnova.sdk.model.nickname.NicknameAvailableDto
import ru.galnelio.osnova.sdk.model.post.PostDto
import ru.galnelio.osnova.sdk.model.postMenus.PostSummaryDto
import ru.galnelio.osnova.sdk.model.reaction.ReactionsDto
import ru.galnelio.osnova.sdk.model.results.AdultResult
import ru.galnelio.osnova.sdk.model.results.BlurNsfwResult
import ru.galnelio.osnova.sdk.model.results.ChannelResult
import ru.galnelio.osnova.sdk.model.results.ChannelsResult
import ru.galnelio.osnova.sdk.model.results.FaveResult
import ru.galnelio.osnova.sdk.model.results.MessageResult
import ru.galnelio.osnova.sdk.model.results.MessagesResult
import ru.galnelio.osnova.sdk.model.results.News
import ru.galnelio.osnova.sdk.model.results.RepostsResult
import ru.galnelio.osnova.sdk.model.results.ResultMessageResult
import ru.galnelio.osnova.sdk.model.results.SearchResult
import ru.galnelio.osnova.sdk.model.statistics.StatisticsDto
import ru.galnelio.osnova.sdk.model.topic.EditorTopicDto
import ru.galnelio.osnova.sdk.model.user.MentionDto
import ru.galnelio.osnova.sdk.model.userReaction.UserReactionResultDto

/**
 * Holds only the nested Methods interface and an empty companion, with no state or logic of its
 * own.
 */
class OsnovaMethodsV2 {
    interface Methods {
        /**
         * All three fields are non-null and always sent. The action string is passed through
         * unchecked, so only the server decides which values are accepted.
         */
        @FormUrlEncoded
        @POST("subsite/subscription")
        suspend fun subsiteSubscribe(
            @Field("id") id: Int,
            @Field("action") action: String,
            @Field("referer") referer: String
        ): OsnovaResult<Result>

        /**
         * No body annotation is present, so this POST goes out with an empty body and both values
         * sit in the path. A Number is written with toString(): an Int 15 gives .../{action}/15,
         * but a Double 15.0 gives .../15.0.
         */
        @POST("subsite/notifications/subsite/{action}/{subsiteId}")
        suspend fun subscribeToNewPosts(
            @Path("action") action: String,
            @Path("subsiteId") subsiteId: Number
        ): OsnovaResult<SubscribeThread>

        /**
         * Same form shape as muteContent (id plus action), but aimed at a subsite and decoded into
         * Success.
         */
        @FormUrlEncoded
        @POST("subsite/mute")
        suspend fun muteSubsite(
            @Field("id") id: Number,
            @Field("action") action: String
        ): OsnovaResult<Success>

        /**
         * The three discovery lists share one response shape, a list of DiscoveryItemDto around
         * SubsiteV2, and take no arguments.
         */
        @GET("discovery/topics")
        suspend fun getAllTopics(): OsnovaResult<List<DiscoveryItemDto<SubsiteV2>>>

        @GET("discovery/companies")
        suspend fun getAllCompanies(): OsnovaResult<List<DiscoveryItemDto<SubsiteV2>>>

        @GET("discovery/blogs")
        suspend fun getAllTopBlogs(): OsnovaResult<List<DiscoveryItemDto<SubsiteV2>>>

        /**
         * Unlike its neighbours, this wraps the paged items in OsnovaWorkaroundResult, so callers
         * unwrap a different outer type here.
         */
        @GET("editor/subsites")
        suspend fun getAllEditorTopics(): OsnovaWorkaroundResult<OsnovaResult.OsnovaItems<EditorTopicDto, Double>>

        /**
         * All three queries are non-null Strings, so pageName, sorting and cursor are sent on
         * every request, including the first.
         */
        @GET("feed")
        suspend fun feed(
            @Query("pageName") pageName: String,
            @Query("sorting") sorting: String,
            @Query("cursor") cursor: String
        ): OsnovaResult<Timeline>

        /**
         * Pages by the last seen news id rather than by a cursor.
         */
        @GET("news")
        suspend fun news(
            @Query("lastId") lastId: Number
        ): OsnovaResult<News>

        /**
         * Returns the entries as a bare list, with no paging fields around them.
         */
        @GET("news/min")
        suspend fun newsMin(): OsnovaResult<List<EntryV2>>

        /**
         * subsitesIds is a single String, so several ids must be joined into one value by the
         * caller; Retrofit sends it as given.
         */
        @GET("timeline")
        suspend fun timelineSubsite(
            @Query("allSite") allSite: Boolean,
            @Query("subsitesIds") subsitesIds: String,
            @Query("sorting") sorting: String,
            @Query("cursor") cursor: String
        ): OsnovaResult<Timeline>

        /**
         * The legacy timeline, paged by the last entry's id and sorting value instead of a cursor.
         */
        @GET("timeline")
        suspend fun timeline(
            @Query("allSite") allSite: Boolean,
            @Query("sorting") sorting: String,
            @Query("lastId") lastId: Number,
            @Query("lastSortingValue") lastSortingValue: Double
        ): OsnovaResult<Timeline>

        // The rating comes unwrapped: the tabs and the subsites they list.
        @GET("rating")
        suspend fun rating(): Rating

        // Blogs suggested for following on the first start.
        @GET("onboarding")
        suspend fun onboarding(): OsnovaResult<List<SubsiteV2>>

        /**
         * The viewer's subsites an entry can be reposted to, each marked is_reposted; query
         * filters them by name.
         */
        @GET("content/{id}/repost/subsites")
        suspend fun repostSubsites(
            @Path("id") entryId: Int,
            @Query("q") query: String? = null
        ): RepostsResult

        /**
         * With no declared return type, the proxy returns Unit and discards any response body, yet
         * a non-2xx status still throws.
         */
        @FormUrlEncoded
        @POST("stats/ping")
        suspend fun screenPing(
            @Field("pings") pings: String
        )

        /**
         * The Kotlin parameter is named hits but goes out as the form field views. The value must
         * already be serialized into one string.
         */
        @FormUrlEncoded
        @POST("stats/view")
        suspend fun feedIslandAnalytics(
            @Field("views") hits: String
        )

        /**
         * When meta is null it is left out of the form entirely, so the request then carries only
         * from and page.
         */
        @FormUrlEncoded
        @POST("stats/hit")
        suspend fun screenHit(
            @Field("from") from: String,
            @Field("page") page: String,
            @Field("meta") meta: String?
        ): OsnovaResult<HitAnalyticsDto>

        /**
         * Pairs with unfavorite: both send id and an Int type and decode a FaveResult, but only
         * this one sends a referer.
         */
        @FormUrlEncoded
        @POST("favorite")
        suspend fun favorite(
            @Field("id") id: Number,
            @Field("type") type: Int,
            @Field("referer") referer: String
        ): OsnovaResult<FaveResult>

        /**
         * The parameter tenorId travels as the form field id. data is a plain String, so any
         * structured payload must be serialized before the call.
         */
        @FormUrlEncoded
        @POST("favorite-gifs")
        suspend fun addGifToFavorite(
            @Field("type") type: String,
            @Field("id") tenorId: String,
            @Field("data") data: String
        ): OsnovaResult<GifItemDto>

        /**
         * The uuid is placed in the path and percent-encoded by Retrofit. The untyped Any payload
         * leaves the caller to inspect only the wrapper.
         */
        @DELETE("favorite-gifs/{uuid}")
        suspend fun removeGifFromFavorite(
            @Path("uuid") uuid: String
        ): OsnovaResult<Any>

        /**
         * Form body of id and type only; see favorite for the request that adds the item.
         */
        @FormUrlEncoded
        @POST("unfavorite")
        suspend fun unfavorite(
            @Field("id") id: Number,
            @Field("type") type: Int
        ): OsnovaResult<FaveResult>

        /**
         * Takes no arguments; returns the subsites as a plain list.
         */
        @GET("content/subsites")
        suspend fun entrySubsites(): OsnovaResult<List<SubsiteV2>>

        /**
         * getRepostData sends the identical GET content?id=… request but decodes the reply into
         * EditorRepostDto instead of EntryV2.
         */
        @GET("content")
        suspend fun content(
            @Query("id") id: Number
        ): OsnovaResult<EntryV2>

        /**
         * Fire-and-forget: the reply body is discarded, though an error status still throws.
         */
        @FormUrlEncoded
        @POST("content/read")
        suspend fun contentReadAnalytics(@Field("contentId") contentId: Int)

        /**
         * Uses snake_case field names (content_id, subsite_id), unlike the camelCase used by most
         * other forms, so the names must stay exactly as written.
         */
        @FormUrlEncoded
        @POST("content/pin")
        suspend fun contentPin(
            @Field("content_id") contentId: Number,
            @Field("subsite_id") subsiteId: Number
        ): OsnovaResult<Result>

        /**
         * reasonId is sent as a bare Int, and no list of valid reasons is defined in this
         * interface.
         */
        @FormUrlEncoded
        @POST("content/complaint")
        suspend fun contentComplaint(
            @Field("content_id") contentId: Number,
            @Field("reason_id") reasonId: Int
        ): OsnovaResult<Result>

        /**
         * Takes no id, so the server picks the subsite from the request itself; subsite(id) below
         * fetches any subsite by its id.
         */
        @GET("subsite/me")
        suspend fun subsiteMe(): OsnovaResult<SubsiteV2>

        @GET("subsite")
        suspend fun subsite(@Query("id") id: Number): OsnovaResult<SubsiteV2>

        /**
         * The nickname becomes a path segment, and Retrofit percent-encodes characters such as
         * spaces (a space becomes %20).
         */
        @GET("nicknames/{nickname}/check")
        suspend fun checkNickname(
            @Path("nickname") nickname: String
        ): OsnovaResult<NicknameAvailableDto>

        /**
         * Both paging arguments are nullable. With both null the request is just
         * subsite/subscribers?subsiteId=7; with lastId=120 and lastSortingValue=3.5 it gains
         * &lastId=120&lastSortingValue=3.5.
         */
        @GET("subsite/subscribers")
        suspend fun subsiteSubscribers(
            @Query("subsiteId") subsiteId: Number,
            @Query("lastId") lastId: Number?,
            @Query("lastSortingValue") lastSortingValue: Number?
        ): OsnovaResult<OsnovaResult.OsnovaItems<SubsiteV2, Double>>

        /**
         * Keyset-paged variant of subsiteSubscriptions. Kotlin picks this overload when three
         * arguments are passed, and the page-number overload below when two are.
         */
        @GET("subsite/subscriptions")
        suspend fun subsiteSubscriptions(
            @Query("subsiteId") subsiteId: Number,
            @Query("lastId") lastId: Number?,
            @Query("lastSortingValue") lastSortingValue: Number?
        ): OsnovaResult<OsnovaResult.OsnovaItems<SubsiteV2, Double>>

        /**
         * Same endpoint, paged by page number instead of lastId/lastSortingValue, decoded into the
         * same item type.
         */
        @GET("subsite/subscriptions")
        suspend fun subsiteSubscriptions(
            @Query("subsiteId") subsiteId: Number,
            @Query("page") page: Number
        ): OsnovaResult<OsnovaResult.OsnovaItems<SubsiteV2, Double>>

        @GET("ignores/subsites")
        suspend fun ignoresSubsites(): OsnovaResult<List<SubsiteV2>>

        /**
         * searchTopics and searchBlogs build identical requests to search/subsites. What separates
         * a topic search from a blog search is only the type value the caller passes.
         */
        @GET("search/subsites")
        suspend fun searchTopics(
            @Query("q") query: String,
            @Query("type") type: Int,
            @Query("page") page: Int
        ): OsnovaResult<OsnovaResult.OsnovaItems<OsnovaResult.OsnovaItem<SubsiteV2>, Double>>

        @GET("search/subsites")
        suspend fun searchBlogs(
            @Query("q") query: String,
            @Query("type") type: Int,
            @Query("page") page: Int
        ): OsnovaResult<OsnovaResult.OsnovaItems<OsnovaResult.OsnovaItem<SubsiteV2>, Double>>

        /**
         * A different endpoint (search-subsite) that takes a limit instead of a page and wraps the
         * list in SearchResult.
         */
        @GET("search-subsite")
        suspend fun searchSubsite(
            @Query("q") query: String,
            @Query("limit") limit: Int
        ): OsnovaResult<SearchResult<List<SubsiteV2>>>

        /**
         * sorting, dateFrom, lastId and lastSortingValue are nullable and omitted when null, while
         * the three Booleans are always sent as true or false. lastSortingValue is a String here,
         * and the items type also carries String as its second type argument, where most lists
         * here use Double.
         */
        @GET("search/posts")
        suspend fun searchPosts(
            @Query("q") query: String,
            @Query("sorting") sorting: String?,
            @Query("title") title: Boolean,
            @Query("editorial") editorial: Boolean,
            @Query("dateFrom") dateFrom: Long?,
            @Query("strict") strict: Boolean,
            @Query("lastId") lastId: Number?,
            @Query("lastSortingValue") lastSortingValue: String?
        ): OsnovaResult<OsnovaResult.OsnovaItems<OsnovaResult.OsnovaItem<EntryV2>, String>>

        /**
         * Both search overloads take (String, String, Int-compatible), so search("a", "b", 5)
         * resolves to this one, because Int is more specific than Number. The lastId overload is
         * reached with named arguments, such as type = … and lastId = 5, or with a non-Int Number
         * such as 5L.
         */
        @GET("search")
        suspend fun search(
            @Query("query") query: String,
            @Query("order_by") orderBy: String,
            @Query("page") page: Int
        ): OsnovaResult<OsnovaResult.OsnovaItems<EntryV2, Double>>

        /**
         * Unlike the page-based overload, this returns SearchV2Result directly, without an
         * OsnovaResult wrapper.
         */
        @GET("search")
        suspend fun search(
            @Query("query") query: String,
            @Query("type") type: String,
            @Query("lastId") lastId: Number
        ): SearchV2Result

        /**
         * A single q query parameter; the matches come back as a plain list of MentionDto.
         */
        @GET("users/mentions")
        suspend fun searchMentions(
            @Query("q") query: String
        ): OsnovaResult<List<MentionDto>>

        /**
         * Unlike subsiteSubscribers, all three paging arguments are non-null, so they are sent on
         * every request.
         */
        @GET("content/reacted")
        suspend fun subsiteReactions(
            @Query("subsiteId") subsiteId: Number,
            @Query("lastId") lastId: Number,
            @Query("lastSortingValue") lastSortingValue: Number
        ): OsnovaResult<OsnovaResult.OsnovaItems<EntryV2, Double>>

        /**
         * The parameter named contentId is sent as the form field subsite_id.
         */
        @FormUrlEncoded
        @POST("subsite/complaint")
        suspend fun subsiteComplaint(
            @Field("subsite_id") contentId: Number,
            @Field("reason_id") reasonId: Int
        ): OsnovaResult<Result>

        /**
         * Returns the raw JsonElement tree, so callers read the result fields themselves.
         */
        @FormUrlEncoded
        @POST("subsite/name/change")
        suspend fun subsiteNameChange(@Field("subsiteId") subsiteId: Number, @Field("name") name: String): JsonElement

        /**
         * A null subsiteId is left out of the form, so then only new_email is posted.
         */
        @FormUrlEncoded
        @POST("subsite/email/change")
        suspend fun subsiteEmailChange(
            @Field("subsiteId") subsiteId: Number?,
            @Field("new_email") newEmail: String
        ): OsnovaResult<ResultMessageResult>

        /**
         * setIsAdult below sends the identical request and decodes the same AdultResult.
         */
        @FormUrlEncoded
        @POST("subsite/setisadult")
        suspend fun subsiteSetIsAdult(@Field("is_adult") isAdult: Boolean): OsnovaResult<AdultResult>

        /**
         * Same path, field and result type as subsiteSetIsAdult.
         */
        @FormUrlEncoded
        @POST("subsite/setisadult")
        suspend fun setIsAdult(@Field("is_adult") isAdult: Boolean): OsnovaResult<AdultResult>

        // Sends only is_blur_nsfw and the subsite id, as subsiteUpdateBlurNsfw below does.
        @FormUrlEncoded
        @POST("subsite/update")
        suspend fun setAdultContentBlur(
            @Field("is_blur_nsfw") blurContent: Boolean,
            @Field("subsiteId") subsiteId: Number
        ): OsnovaResult<BlurNsfwResult>

        // A null name is left out of the form, so only the nickname changes; the body is dropped,
        // as for subsiteUpdate.
        @FormUrlEncoded
        @POST("subsite/update")
        suspend fun updateUserNickname(
            @Field("subsiteId") subsiteId: Number,
            @Field("name") name: String?,
            @Field("nickname") nickname: String
        )

        /**
         * Every field after subsiteId defaults to null and is omitted when null, so only the
         * values given are posted. For example, subsiteUpdate(5, description = "hi") sends just
         * subsiteId=5&description=hi. The reply body is discarded.
         */
        @FormUrlEncoded
        @POST("subsite/update")
        suspend fun subsiteUpdate(
            @Field("subsiteId") subsiteId: Number,
            @Field("name") name: String? = null,
            @Field("nickname") nickname: String? = null,
            @Field("description") description: String? = null,
            @Field("avatar") avatar: String? = null,
            @Field("cover") cover: String? = null,
            @Field("cover_y") coverY: Number? = null,
            @Field("commentingPermissions") commentingPermissions: String? = null
        )

        /**
         * Builds the same request as setAdultContentBlur, with the same fields and result type.
         */
        @FormUrlEncoded
        @POST("subsite/update")
        suspend fun subsiteUpdateBlurNsfw(
            @Field("is_blur_nsfw") blurContent: Boolean,
            @Field("subsiteId") subsiteId: Number
        ): OsnovaResult<BlurNsfwResult>

        /**
         * Takes the post id as a Long, while content and removePost use Number and Int.
         */
        @GET("editor/{postId}")
        suspend fun getEditorPost(
            @Path("postId") postId: Long
        ): OsnovaResult<EditorPostItemDto>

        /**
         * Offset-paged: with limit=20, the second page is requested with offset=20 and the third
         * with offset=40. markdown is always sent as true or false.
         */
        @GET("new/posts/drafts")
        suspend fun getDrafts(
            @Query("offset") offset: Int,
            @Query("limit") limit: Int,
            @Query("markdown") markdown: Boolean
        ): OsnovaResult<OsnovaResult.OsnovaItems<TypeWithDataItemDto<EntryV2>, Double>>

        /**
         * The EditorPostRequestDto is turned into the multipart part named entry by the Retrofit
         * instance's request-body converter, not written as form fields.
         */
        @Multipart
        @POST("editor")
        suspend fun updateEditorPost(
            @Part("entry") body: EditorPostRequestDto
        ): OsnovaResult<EditorPostItemDto>

        /**
         * Hits the same content endpoint as content(id) and only changes the type the reply is
         * decoded into.
         */
        @GET("content")
        suspend fun getRepostData(
            @Query("id") id: Number
        ): OsnovaResult<EditorRepostDto>

        /**
         * A null lastId is omitted from the request, so the request then carries only the path id.
         */
        @GET("content/{id}/reposts")
        suspend fun contentReposts(
            @Path("id") postId: Int,
            @Query("lastId") lastId: Number?
        ): OsnovaResult<OsnovaResult.OsnovaItems<TypeWithDataItemDto<EntryV2>, Double>>

        /**
         * Both ids are path segments, so neither may be null.
         */
        @GET("content/{postId}/history/{versionId}")
        suspend fun getEditorPostVersion(
            @Path("postId") postId: Long,
            @Path("versionId") versionId: Long
        ): OsnovaResult<EditorPostItemDto>

        /**
         * The id is a Number written with toString(), so a Long 42 becomes 42 while a Double 42.0
         * becomes 42.0 in the path.
         */
        @GET("content/{postId}/history")
        suspend fun getPostHistoryVersions(
            @Path("postId") id: Number
        ): OsnovaResult<PostHistoryVersionListDto>

        /**
         * Takes no arguments; decodes the reply into Counter.
         */
        @GET("m/counter")
        suspend fun messengerGetCounter(): OsnovaResult<Counter>

        /**
         * beforeTime is a Long here but a Double in messengerMessages. A Double of 1700000000.0 is
         * written by toString() as 1.7E9, while the Long 1700000000 is written in full.
         */
        @FormUrlEncoded
        @POST("m/markAsRead")
        suspend fun messengerMarkAsRead(
            @Field("channelId") channelId: String,
            @Field("beforeTime") beforeTime: Long
        ): JsonElement

        /**
         * beforeTime is formatted with Double.toString(), so values of 10^7 or more go out in
         * exponent form, as in the example above messengerMarkAsRead.
         */
        @GET("m/messages")
        suspend fun messengerMessages(
            @Query("channelId") channelId: String,
            @Query("beforeTime") beforeTime: Double
        ): OsnovaResult<MessagesResult>

        /**
         * messagesIds is one String, so several ids must be serialized into a single form value by
         * the caller; the reply is a raw JsonElement.
         */
        @FormUrlEncoded
        @POST("m/removeMessages")
        suspend fun messengerRemoveMessages(
            @Field("channelId") channelId: String,
            @Field("messagesIds") messagesIds: String
        ): JsonElement

        /**
         * Takes no arguments; decodes the reply into ChannelsResult.
         */
        @GET("m/channels")
        suspend fun messengerChannels(): OsnovaResult<ChannelsResult>

        /**
         * The two messengerSendMessage overloads differ only by replyTo, and by arity (six
         * arguments against five), so Kotlin resolves them without ambiguity. ts and idTmp are
         * both Longs sent as decimal text.
         */
        @FormUrlEncoded
        @POST("m/send")
        suspend fun messengerSendMessage(
            @Field("channelId") channelId: String,
            @Field("replyTo") replyTo: String,
            @Field("text") text: String,
            @Field("ts") ts: Long,
            @Field("idTmp") idTmp: Long,
            @Field("media") media: String
        ): OsnovaResult<MessageResult>

        /**
         * Same form as the overload above without replyTo, so no reply_to value of any kind is
         * sent.
         */
        @FormUrlEncoded
        @POST("m/send")
        suspend fun messengerSendMessage(
            @Field("channelId") channelId: String,
            @Field("text") text: String,
            @Field("ts") ts: Long,
            @Field("idTmp") idTmp: Long,
            @Field("media") media: String
        ): OsnovaResult<MessageResult>

        /**
         * The channel id travels as the query parameter id, not channelId.
         */
        @GET("m/channel")
        suspend fun messengerChannel(@Query("id") channelId: String): OsnovaResult<ChannelResult>

        /**
         * Returns the raw JsonElement tree rather than a model type.
         */
        @FormUrlEncoded
        @POST("m/acceptChannel")
        suspend fun messengerAcceptChannel(@Field("channelId") channelId: String): JsonElement

        /**
         * Posts only the channel id and decodes a Success.
         */
        @FormUrlEncoded
        @POST("m/typing")
        suspend fun messengerTyping(@Field("channelId") channelId: String): OsnovaResult<Success>

        /**
         * A null reason is left out of the form. The result is an OsnovaResult nested inside
         * another OsnovaResult, so callers unwrap twice to reach the Boolean.
         */
        @FormUrlEncoded
        @POST("m/markChannelAsSpam")
        suspend fun messengerMarkChannelAsSpam(
            @Field("channelId") channelId: String,
            @Field("reason") reason: Int?
        ): OsnovaResult<OsnovaResult<Boolean>>

        /**
         * No return type, so the body is discarded; errors still throw.
         */
        @FormUrlEncoded
        @POST("m/more/leave")
        suspend fun messengerChannelLeave(
            @Field("channelId") channelId: String
        )

        /**
         * Paired with channelUnmute, which takes the same single field and result type.
         */
        @FormUrlEncoded
        @POST("m/more/mute")
        suspend fun channelMute(
            @Field("channelId") channelId: String
        ): OsnovaResult<Result>

        @FormUrlEncoded
        @POST("m/more/unmute")
        suspend fun channelUnmute(
            @Field("channelId") channelId: String
        ): OsnovaResult<Result>

        /**
         * The parameter named subsiteId is sent as the form field channelId, as in
         * channelUnignore.
         */
        @FormUrlEncoded
        @POST("m/more/ignore")
        suspend fun channelIgnore(
            @Field("channelId") subsiteId: String
        ): OsnovaResult<Result>

        @FormUrlEncoded
        @POST("m/more/unignore")
        suspend fun channelUnignore(
            @Field("channelId") subsiteId: String
        ): OsnovaResult<Result>

        /**
         * Takes no arguments and no paging values; returns the same item shape as getDrafts and
         * contentReposts.
         */
        @GET("recommendations/interesting")
        suspend fun getRecommendationsFeed(): OsnovaResult<OsnovaResult.OsnovaItems<TypeWithDataItemDto<EntryV2>, Double>>

        /**
         * Empty-bodied POST with only the post id in the path; the payload is left untyped.
         */
        @POST("editor/{postId}/publish")
        suspend fun publishPost(
            @Path("postId") postId: Long
        ): OsnovaResult<Any>

        /**
         * DELETE by Int post id, while getEditorPost and publishPost take Long ids.
         */
        @DELETE("content/{postId}")
        suspend fun removePost(
            @Path("postId") postId: Int
        ): OsnovaResult<Any>

        // Achievements

        @GET("achievements")
        suspend fun getAchievements(): OsnovaResult<OsnovaResult.OsnovaItemsWithMeta<AchievementDto, Any>>

        /**
         * Unlike getAchievements, whose meta is Any, this decodes its meta into
         * AchievementMetaDto.
         */
        @GET("achievements/user/{userId}")
        suspend fun getUserAchievements(
            @Path("userId") userId: Long
        ): OsnovaResult<OsnovaResult.OsnovaItemsWithMeta<UserAchievementDto, AchievementMetaDto>>

        // Blog Statistics

        @GET("subsite/stats")
        suspend fun getBlogStatistics(@Query("key") id: String): OsnovaResult<StatisticsDto>

        // Recipient notifications

        @GET("disable-mention-notifications/{subsiteId}")
        suspend fun disableMentionNotifications(
            @Path("subsiteId") id: Number
        ): OsnovaResult<Success>

        /**
         * Both mention-notification toggles use GET, with the subsite id as the final path
         * segment.
         */
        @GET("enable-mention-notifications/{subsiteId}")
        suspend fun enableMentionNotifications(
            @Path("subsiteId") id: Number
        ): OsnovaResult<Success>

        // Quiz

        @POST("quiz/{hash}/contentId/{contentId}/vote/{item_id}")
        suspend fun quizVote(
            @Path("hash") hash: String,
            @Path("contentId") entryId: Number,
            @Path("item_id") itemId: String
        ): OsnovaResult<QuizBlock>

        /**
         * Same path as quizVote without the item segment, sent as an empty POST. Both decode the
         * updated QuizBlock.
         */
        @POST("quiz/{hash}/contentId/{contentId}/vote")
        suspend fun quizReset(
            @Path("hash") hash: String,
            @Path("contentId") entryId: Number
        ): OsnovaResult<QuizBlock>

        /**
         * A read-only GET keyed only by the quiz hash.
         */
        @GET("quiz/{hash}/results")
        suspend fun quizResults(
            @Path("hash") hash: String
        ): OsnovaResult<QuizBlock>

        // Tags

        @GET("tag/{text}/{last_id}")
        suspend fun tag(
            @Path("text") text: String,
            @Path("last_id") lastId: Int
        ): OsnovaResult<OsnovaResult.OsnovaItems<EntryV2, Double>>

        // GIFs

        @GET("favorite-gifs")
        suspend fun getFavoriteGifs(): OsnovaResult<GifResponseDto>

        @GET
        suspend fun getFeaturedGifList(
            @Url url: String,
            @Query("key") apiKey: String,
            @Query("clientKey") clientKey: String,
            @Query("pos") pos: String?,
            @Query("limit") limit: Int,
            @Query("locale") locale: String,
            @Query("mediaFilter") mediaFilter: String,
            @Query("ar_range") arRange: String,
            @Query("country") country: String,
            @Query("contentFilter") contentFilter: String
        ): TenorGifResponseDto

        @GET
        suspend fun getSearchedGifList(
            @Url url: String,
            @Query("q") query: String,
            @Query("key") apiKey: String,
            @Query("clientKey") clientKey: String,
            @Query("pos") pos: String?,
            @Query("limit") limit: Int,
            @Query("locale") locale: String,
            @Query("mediaFilter") mediaFilter: String,
            @Query("ar_range") arRange: String,
            @Query("country") country: String,
            @Query("contentFilter") contentFilter: String
        ): TenorGifResponseDto

        // File upload

        @Multipart
        @POST("uploader/upload")
        suspend fun uploadFile(
            @Part file: MultipartBody.Part
        ): OsnovaResult<List<AndropovDto>>

        /**
         * If url is null the form has no fields at all. uploadFile, uploaderUpload and
         * uploadFileJSON post to the same path but decode into other types.
         */
        @FormUrlEncoded
        @POST("uploader/upload")
        suspend fun uploadFileV2(
            @Field("url") url: String?,
        ): OsnovaResult<List<AndropovDto>>

        /**
         * Posts a single url field to uploader/extract and decodes the same List of AndropovDto as
         * uploadFileV2.
         */
        @FormUrlEncoded
        @POST("uploader/extract")
        suspend fun extractUrlV2(
            @Field("url") url: String,
        ): OsnovaResult<List<AndropovDto>>


        // Locate
        @GET("locate")
        suspend fun getLocateInfo(
            @Query("url") url: String
        ): OsnovaResult<LocateDto>


        // JSON

        @GET("content/banned/{postId}")
        suspend fun getBannedPostContent(
            @Path("postId") id: Long
        ): OsnovaResult<PostDto>

        /**
         * Mirrors getBannedPostContent for comments, decoding into CommentDto.
         */
        @GET("comment/banned/{commentId}")
        suspend fun getBannedCommentContent(
            @Path("commentId") id: Long
        ): OsnovaResult<CommentDto>

        /**
         * This overload posts a url form field and leaves the reply as a raw JsonArray. The
         * multipart overload below posts a file and decodes into a List of Attach.
         */
        @FormUrlEncoded
        @POST("uploader/upload")
        suspend fun uploaderUpload(
            @Field("url") url: String
        ): OsnovaResult<JsonArray>

        @Multipart
        @POST("uploader/upload")
        suspend fun uploaderUpload(
            @Part file: MultipartBody.Part
        ): OsnovaResult<List<Attach>>

        /**
         * Same request as extractUrlV2, but keeps the reply as an undecoded JsonArray.
         */
        @FormUrlEncoded
        @POST("uploader/extract")
        suspend fun uploaderExtractJSON(
            @Field("url") url: String
        ): OsnovaResult<JsonArray>

        /**
         * Same request as uploadFile, with the reply kept as a raw JsonArray.
         */
        @Multipart
        @POST("uploader/upload")
        suspend fun uploadFileJSON(
            @Part file: MultipartBody.Part
        ): OsnovaResult<JsonArray>

        /**
         * Its counterpart userPushSettingsUpdate takes the settings as one String, so they must be
         * serialized by the caller before posting.
         */
        @GET("subsite/push/settings/get")
        suspend fun userPushSettingsGet(): OsnovaResult<PushSettings>

        @FormUrlEncoded
        @POST("subsite/push/settings/update")
        suspend fun userPushSettingsUpdate(
            @Field("settings") settings: String
        ): OsnovaResult<Any>

        /**
         * Same get/update pattern as the push settings pair, for notification settings.
         */
        @GET("subsite/notifications/settings/get")
        suspend fun userNotificationsSettingsGet(): OsnovaResult<NotificationsSettings>

        /**
         * The settings are posted as a single serialized form field, and the reply payload is
         * untyped.
         */
        @FormUrlEncoded
        @POST("subsite/notifications/settings/update")
        suspend fun userNotificationsSettingsUpdate(
            @Field("settings") settings: String
        ): OsnovaResult<Any>

        //получение осообщений
        @GET("subsite/me/updates")
        suspend fun notifications(
            @Query("is_read") isRead: String,
            @Query("last_id") lastId: Number,
            @Query("html") formatHtml: Boolean
        ): OsnovaResult<List<Notification>>

        // Помечаем уведомления прочитанными
        @FormUrlEncoded
        @POST("subsite/notifications/markAsRead")
        suspend fun readNotifications(
            @Field("notificationIds") notificationIds: List<Long>? = null,
            @Field("all") readAll: Boolean? = true
        )

        /**
         * Same endpoint as the notifications overload above but without last_id. Kotlin picks it
         * by arity, two arguments against three.
         */
        @GET("subsite/me/updates")
        suspend fun notifications(
            @Query("is_read") isRead: String,
            @Query("html") formatHtml: Boolean
        ): OsnovaResult<List<Notification>>

        // Счетчик уведомлений
        @GET("subsite/me/updates/count")
        suspend fun notificationsCount(): OsnovaResult<Count>

        // Прочитали ветку комментариев
        @FormUrlEncoded
        @POST("comment/saveCommentsSeenCount")
        suspend fun saveSeenCommentsCount(
            @Field("content_id") contentId: Number,
            @Field("count") count: Number
        ): OsnovaResult<CommentsSeen>

        // Подпихнуть новый обновленный комментарий
        @FormUrlEncoded
        @POST("comment/add")
        suspend fun commentAdd(
            @Field("id") entryId: Int,
            @Field("text") text: String,
            @Field("reply_to") replyTo: String,
            @Field("attachments") attachments: String,
            @Field("referer") referer: String
        ): OsnovaResult<Comment>

        // Редактирование коммента
        @FormUrlEncoded
        @POST("comment/edit")
        suspend fun commentEdit(
            @Field("comment_id") commentId: Number,
            @Field("entry_id") entryId: Number,
            @Field("text") text: String,
            @Field("attachments") attachments: String,
        ): OsnovaResult<Comment>

        //жалоба на коммент
        @FormUrlEncoded
        @POST("comment/complaint")
        suspend fun commentReport(
            @Field("comment_id") commentId: Number,
            @Field("reason_id") reasonId: Int,
        ): OsnovaResult<Any>

        /**
         * Comments of a subsite, keyset-paged. lastId and lastSortingValue are omitted when null.
         * A call with two arguments resolves to the contentId overload instead, since this one has
         * no defaults.
         */
        @GET("comments")
        suspend fun comments(
            @Query("subsiteId") subsiteId: Int,
            @Query("sorting") sorting: String,
            @Query("lastId") lastId: Long?,
            @Query("lastSortingValue") lastSortingValue: Double?,
        ): OsnovaResult<OsnovaResult.OsnovaItems<Comment, Double>>

        /**
         * Comments of one entry by contentId, with no paging parameters.
         */
        @GET("comments")
        suspend fun comments(
            @Query("contentId") contentId: Int,
            @Query("sorting") sorting: String,
        ): OsnovaResult<OsnovaResult.OsnovaItems<Comment, Double>>

        /**
         * state is sent as true or false, so the same call both pins and unpins.
         */
        @FormUrlEncoded
        @POST("comment/pin")
        suspend fun commentPin(
            @Field("id") commentId: Number,
            @Field("state") state: Boolean
        ): OsnovaResult<CommentPin>

        /**
         * Removes a single comment, with withThread always sent as a query flag. The reply decodes
         * straight into StatusResponse rather than OsnovaResult.
         */
        @DELETE("comments/{commentId}")
        suspend fun removeComment(
            @Path("commentId") commentId: Long,
            @Query("withThread") withThread: Boolean
        ): StatusResponse

        /**
         * All four donation calls post to donations/donate and differ by which data[...] key names
         * the target. The brackets are percent-encoded in the form, so data[user_id] goes out as
         * data%5Buser_id%5D.
         */
        @FormUrlEncoded
        @POST("donations/donate")
        suspend fun createProfileDonation(
            @Field("data[user_id]") userId: Int,
            @Field("donation") donation: Int,
            @Field("type") type: String
        ): OsnovaResult<DonationPaymentInfoDto>

        @FormUrlEncoded
        @POST("donations/donate")
        suspend fun createPostDonation(
            @Field("data[post_id]") postId: Long,
            @Field("donation") donation: Int,
            @Field("type") type: String,
        ): OsnovaResult<DonationPaymentInfoDto>

        /**
         * Carries the comment text and attachments inside the data[...] group, next to the
         * donation amount, type and referer.
         */
        @FormUrlEncoded
        @POST("donations/donate")
        suspend fun createDonationWithComment(
            @Field("data[id]") entryId: Int,
            @Field("data[text]") text: String,
            @Field("data[attachments]") attachments: String,
            @Field("donation") donation: Int,
            @Field("type") type: String,
            @Field("referer") referer: String
        ): OsnovaResult<DonationPaymentInfoDto>

        @FormUrlEncoded
        @POST("donations/donate")
        suspend fun createCommentDonation(
            @Field("data[comment_id]") commentId: Long,
            @Field("donation") donation: Int,
            @Field("type") type: String,
        ): OsnovaResult<DonationPaymentInfoDto>

        /**
         * page, limit and cursor are all sent, except cursor, which is omitted when null.
         */
        @GET("comment/{commentId}/donations")
        suspend fun getCommentDonatedReactions(
            @Path("commentId") commentId: Long,
            @Query("page") page: Int,
            @Query("limit") limit: Int,
            @Query("cursor") cursor: String?,
        ): OsnovaResult<DonatedReactionResultDto>

        @GET("content/{postId}/donations")
        suspend fun getPostDonatedReactions(
            @Path("postId") postId: Long,
            @Query("page") page: Int,
            @Query("limit") limit: Int,
            @Query("cursor") cursor: String?,
        ): OsnovaResult<DonatedReactionResultDto>

        /**
         * lastSortingValue is omitted when null, while page, type and limit are always present.
         */
        @GET("comment/{commentId}/reactions")
        suspend fun getUserCommentReactions(
            @Path("commentId") commentId: Long,
            @Query("page") page: Int,
            @Query("type") type: String,
            @Query("limit") limit: Int,
            @Query("lastSortingValue") lastSortingValue: Number?
        ): OsnovaResult<UserReactionResultDto>

        @GET("content/{postId}/reactions")
        suspend fun getUserPostReactions(
            @Path("postId") postId: Long,
            @Query("page") page: Int,
            @Query("type") type: String,
            @Query("limit") limit: Int,
            @Query("lastSortingValue") lastSortingValue: Number?
        ): OsnovaResult<UserReactionResultDto>

        /**
         * The path placeholder is commentId but the Kotlin parameter is postId. The reaction goes
         * out as the form field type, and a null referer is omitted.
         */
        @FormUrlEncoded
        @POST("comment/{commentId}/react")
        suspend fun updateCommentReaction(
            @Path("commentId") postId: Number,
            @Field("type") reactionId: Int,
            @Field("referer") referer: String?
        ): OsnovaResult<ReactionsDto>

        /**
         * Same form as updateCommentReaction, aimed at an entry.
         */
        @FormUrlEncoded
        @POST("content/{postId}/react")
        suspend fun updatePostReaction(
            @Path("postId") postId: Number,
            @Field("type") reactionId: Int,
            @Field("referer") referer: String?
        ): OsnovaResult<ReactionsDto>

        /**
         * cursor is non-null here, so it is sent on every request.
         */
        @GET("bookmarks")
        suspend fun bookmarks(
            @Query("type") type: String,
            @Query("count") count: Int,
            @Query("cursor") cursor: String
        ): OsnovaResult<OsnovaResult.OsnovaItemsWithMeta<BookmarkItemResponse, Any>>

        /**
         * The fixed query is part of the path string, so the request is GET
         * <base>assets?type=badges with no parameters from the caller.
         */
        @GET("assets?type=badges")
        suspend fun getBadgeAssets(): OsnovaResult<BadgeAssetsDto>

        /**
         * Same endpoint with type=reactions fixed in the path, decoded into AssetsDto.
         */
        @GET("assets?type=reactions")
        suspend fun getReactionAssets(): OsnovaResult<AssetsDto>

        /**
         * Posts a single badgeId field and decodes a Success.
         */
        @FormUrlEncoded
        @POST("subscription/changeBadge")
        suspend fun changeBadge(
            @Field("badgeId") badgeId: String
        ): OsnovaResult<Success>

        @GET("subsite/credentials")
        suspend fun subsiteCredentials(): OsnovaResult<SubsiteCredentialsDTO>

        /**
         * Same id-plus-action form as muteSubsite, aimed at content.
         */
        @FormUrlEncoded
        @POST("content/mute")
        suspend fun muteContent(
            @Field("id") id: Number,
            @Field("action") action: String
        ): OsnovaResult<Success>

        /**
         * Empty-bodied POST with only the post id in the path.
         */
        @POST("content/{postId}/shared")
        suspend fun sharePostAnalytics(
            @Path("postId") postId: Long
        ): OsnovaResult<Any>

        // Payments

        @GET("payments/cloudpayments/widget")
        suspend fun getPlusPaymentInfo(
            @Query("type") type: String,
            @Query("period") period: String,
            @Query("userId") userId: Long?
        ): OsnovaResult<PlusPaymentInfoDTO>

        /**
         * Takes no arguments; decodes the reply into SubscriptionPricesDto.
         */
        @GET("subscription/payment-prices")
        suspend fun getPlusSubscriptionPrices(): OsnovaResult<SubscriptionPricesDto>

        @GET("subscription/plus")
        suspend fun getPlusSubscriptionInfo(): OsnovaResult<SubscriptionInfoDTO>

        /**
         * Returns SubscriptionInfoDTO directly, while getPlusSubscriptionInfo wraps the same type
         * in OsnovaResult.
         */
        @POST("payments/cloudpayments/recurrent/cancel")
        suspend fun cancelPlusSubscription(): SubscriptionInfoDTO

        /**
         * A GET with the action in the path, decoding the same SubscribeThread type as
         * subscribeToNewPosts.
         */
        @GET("content/{id}/thread/{action}")
        suspend fun subscribeThread(
            @Path("id") id: Number,
            @Path("action") action: String
        ): OsnovaResult<SubscribeThread>

        // Donation Registration

        @GET("donations/account")
        suspend fun getDonationStatus(): OsnovaResult<DonationStatusDto>

        /**
         * isKarmaDisabled is always sent as true or false next to the phone number.
         */
        @FormUrlEncoded
        @POST("donations/registration")
        suspend fun registerDonationPhoneNumber(
            @Field("phoneNumber") number: String,
            @Field("isKarmaDisabled") isKarmaDisabled: Boolean
        ): OsnovaResult<Any>

        /**
         * Empty-bodied POST with no arguments.
         */
        @POST("donations/registration/sendCode")
        suspend fun sendDonationConfirmationCode(): OsnovaResult<Any>

        /**
         * Posts the code as the single form field code; the reply payload is untyped.
         */
        @FormUrlEncoded
        @POST("donations/registration/confirm")
        suspend fun confirmDonationPhoneNumber(
            @Field("code") code: String
        ): OsnovaResult<Any>

        // Summary

        @GET("summary-post/{postId}")
        suspend fun postSummary(
            @Path("postId") postId: Long
        ): OsnovaResult<PostSummaryDto>
    }

    /**
     * An empty companion object, so OsnovaMethodsV2.Companion exists as a named object.
     */
    companion object
}
