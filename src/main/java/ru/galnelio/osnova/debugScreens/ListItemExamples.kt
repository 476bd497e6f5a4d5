/*
 * Builds labelled sample instances of list item types for a debug screen. createExamples takes a
 * ListItem class, matches it exactly against known classes, and returns ListItemWrapper pairs of a
 * description and a freshly built item. Shared sample data sits in two places. The companion holds
 * class-wide constants and the random-id helper. The instance holds the icon and color name lists
 * used by the notification samples, so that branch needs an instance. Composite items
 * (MergeListItem, WidgetListItem) call createExamples recursively for ActionTextListItem and reuse
 * those items, and classes without a branch yield an empty list.
 */
package ru.galnelio.osnova.debugScreens

import androidx.annotation.DrawableRes
import java.util.Date
import java.util.UUID
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_utils.text.Text
import ru.galnelio.feature_avatar.view.Avatar
import ru.galnelio.osnova.models.NotificationModel
import ru.galnelio.osnova.view.listitem.ActionTextListItem
import ru.galnelio.osnova.view.listitem.ChannelListItem
import ru.galnelio.osnova.view.listitem.ChatDateListItem
import ru.galnelio.osnova.view.listitem.ChatDividerNewContentListItem
import ru.galnelio.osnova.view.listitem.ChatMessageListItem
import ru.galnelio.osnova.view.listitem.ChatSystemMessageListItem
import ru.galnelio.osnova.view.listitem.CommentProfileContentDonateListItem
import ru.galnelio.osnova.view.listitem.CommentProfileContentMediaListItem
import ru.galnelio.osnova.view.listitem.CommentProfileContentTextListItem
import ru.galnelio.osnova.view.listitem.CommentProfileFooterListItem
import ru.galnelio.osnova.view.listitem.CommentProfileHeaderListItem
import ru.galnelio.osnova.view.listitem.CommentsAddListItem
import ru.galnelio.osnova.view.listitem.DiscoveryTitleListItem
import ru.galnelio.osnova.view.listitem.DividerListItem
import ru.galnelio.osnova.view.listitem.EmptyPostsPlaceholderListItem
import ru.galnelio.osnova.view.listitem.EndListItem
import ru.galnelio.osnova.view.listitem.EntryNewsFooterListItem
import ru.galnelio.osnova.view.listitem.EntryNewsItemListItem
import ru.galnelio.osnova.view.listitem.ErrorRetryListItem
import ru.galnelio.osnova.view.listitem.FeedSortingListItem
import ru.galnelio.osnova.view.listitem.FileListItem
import ru.galnelio.osnova.view.listitem.FilterListItem
import ru.galnelio.osnova.view.listitem.InfoTextListItem
import ru.galnelio.osnova.view.listitem.InfoTextLongListItem
import ru.galnelio.osnova.view.listitem.InfoTitleEditListItem
import ru.galnelio.osnova.view.listitem.InfoTitleListItem
import ru.galnelio.osnova.view.listitem.LoadingListItem
import ru.galnelio.osnova.view.listitem.MergeListItem
import ru.galnelio.osnova.view.listitem.MessageListItem
import ru.galnelio.osnova.view.listitem.MockListItem
import ru.galnelio.osnova.view.listitem.ProfileListItem
import ru.galnelio.osnova.view.listitem.ProfileNotificationListItem
import ru.galnelio.osnova.view.listitem.SortingListItem
import ru.galnelio.osnova.view.listitem.SpaceListItem
import ru.galnelio.osnova.view.listitem.SubsiteMiniListItem
import ru.galnelio.osnova.view.listitem.TimeoutListItem
import ru.galnelio.osnova.view.listitem.WidgetListItem
import ru.galnelio.osnova.view.listitem.entry.feed.EntryFeedContentListItem
import ru.galnelio.osnova.view.listitem.entry.feed.EntryFeedFooterListItem
import ru.galnelio.osnova.view.listitem.entry.feed.PostFeedHeaderListItem
import ru.galnelio.osnova.view.listitem.entry.screen.EntryAudioListItem
import ru.galnelio.osnova.view.listitem.entry.screen.EntryBlockListItem
import ru.galnelio.osnova.view.listitem.entry.screen.EntryBottomListItem
import ru.galnelio.osnova.view.listitem.entry.screen.EntryMediaListItem
import ru.galnelio.osnova.view.listitem.entry.screen.EntryQuizListItem
import ru.galnelio.osnova.view.listitem.entry.screen.PostTopListItem
import ru.galnelio.osnova.view.listitem.loading.StaticMockListItem
import ru.galnelio.osnova.view.widget.mock.StaticMockView

/**
 * Holds no mutable state, and every createExamples call constructs new items. Samples built with
 * randomId or Date therefore differ between calls.
 */
class ListItemExamples {
    // имена иконок для примеров уведомлений
    val iconNames = listOf(
        "star",
        "pencil",
        "eye",
        "lock",
        "upset",
        "!",
        "archive",
        "invoice",
        "plus",
        "trash",
        "check",
        "cross",
        "stats",
        "chronograph",
        "reply",
        "mention",
        "like_down",
        "like_up",
        "comment",
        "mini_check",
        "rouble",
    )

    // имена цветов для примеров уведомлений
    val colorNames = listOf(
        "red",
        "blue",
        "green",
        "yellow",
        "cerulean_frost"
    )

    /**
     * Constants and helpers here are shared by all instances and do not depend on instance fields.
     */
    companion object {
        // sendIconRes is the single drawable reused by the ActionTextListItem and InfoTextListItem
        // samples, so changing it changes both.
        @DrawableRes
        val sendIconRes = R.drawable.osnova_theme_send

        // Every combination of two flags, in the order (false,false), (false,true), (true,false),
        // (true,true).
        val boolPairs = listOf(
            false to false,
            false to true,
            true to false,
            true to true,
        )

        // Takes the low 64 bits of a random UUID and keeps only their low 32 through toInt, so
        // results span the whole Int range and can be negative. The ids are random rather than
        // guaranteed unique, and each call gives a new one.
        fun randomId() = UUID.randomUUID().leastSignificantBits.toInt()
    }

    /**
     * Dispatch compares the passed Class with each branch by equality, so only an exact class
     * matches; a subclass of a listed type falls through to else and gets an empty list. T only
     * constrains the argument, and the result is plain wrappers whose descriptions start with the
     * class simple name.
     */
    fun <T : ListItem> createExamples(listClass: Class<T>): List<ListItemWrapper> = when (listClass) {
        // Three samples cover text only, icon only, and both. Because each Data call omits either
        // text or iconRes, both parameters must have defaults. The MergeListItem and
        // WidgetListItem branches reuse these three items.
        ActionTextListItem::class.java -> listOf(
            ListItemWrapper(
                "${listClass.simpleName} text",
                ActionTextListItem(ActionTextListItem.Data(text = "Example"))
            ),
            ListItemWrapper(
                "${listClass.simpleName} icon",
                ActionTextListItem(ActionTextListItem.Data(iconRes = sendIconRes))
            ),
            ListItemWrapper(
                "${listClass.simpleName} text + icon",
                ActionTextListItem(
                    ActionTextListItem.Data(
                        iconRes = sendIconRes,
                        text = "Example text"
                    )
                )
            )
        )
        // Date().time is the current epoch time in milliseconds, read when this branch runs, so
        // each call shows the time of that call.
        ChatDateListItem::class.java -> listOf(
            ListItemWrapper(listClass.simpleName, ChatDateListItem(Date().time))
        )
        ChatDividerNewContentListItem::class.java -> listOf(
            ListItemWrapper(listClass.simpleName, ChatDividerNewContentListItem(Date().time))
        )
        CommentsAddListItem::class.java -> listOf(
            ListItemWrapper(listClass.simpleName, CommentsAddListItem())
        )
        EmptyPostsPlaceholderListItem::class.java -> listOf(
            ListItemWrapper(listClass.simpleName, EmptyPostsPlaceholderListItem())
        )
        DiscoveryTitleListItem::class.java -> listOf(
            ListItemWrapper(listClass.simpleName, DiscoveryTitleListItem(R.string.title_users))
        )
        DividerListItem::class.java -> listOf(
            ListItemWrapper(listClass.simpleName, DividerListItem(101))
        )
        EndListItem::class.java -> listOf(
            ListItemWrapper(listClass.simpleName, EndListItem())
        )
        ErrorRetryListItem::class.java -> listOf(
            ListItemWrapper(listClass.simpleName, ErrorRetryListItem())
        )
        // The no-op listener fills the listener argument, so selecting a tab in this sample
        // triggers nothing from this code.
        FeedSortingListItem::class.java -> {
            val testListener = object : FeedSortingListItem.Listener {
                override fun onPositionSelected(position: Int) { }
            }

            // currentSortingPosition = 0 must stay a valid index into these three tabs.
            val testTabs = arrayOf("first", "second", "third")

            listOf(
                ListItemWrapper(
                    listClass.simpleName,
                    FeedSortingListItem(
                        currentSortingPosition = 0,
                        titles = testTabs,
                        listener = testListener
                    )
                )
            )
        }
        FilterListItem::class.java -> listOf(
            ListItemWrapper(
                "${listClass.simpleName} checked=false",
                FilterListItem(FilterListItem.Data(checked = false))
            ),
            ListItemWrapper(
                "${listClass.simpleName} checked=true",
                FilterListItem(FilterListItem.Data(checked = true))
            )
        )
        // Each first argument, 0 to 4, is paired with the TYPE_ label in its description, so label
        // and integer must be changed together. Only the first and last samples pass sendIconRes:
        // the first by the name iconRes, the last as the third positional argument. Every sample
        // gets its own randomId.
        InfoTextListItem::class.java -> {
            listOf(
                ListItemWrapper(
                    "${listClass.simpleName} TYPE_TEXT",
                    InfoTextListItem(0, randomId(), iconRes = sendIconRes)
                ),
                ListItemWrapper(
                    "${listClass.simpleName} TYPE_WEB",
                    InfoTextListItem(1, randomId())
                ),
                ListItemWrapper(
                    "${listClass.simpleName} TYPE_MAIL",
                    InfoTextListItem(2, randomId())
                ),
                ListItemWrapper(
                    "${listClass.simpleName} TYPE_PHONE",
                    InfoTextListItem(3, randomId())
                ),
                ListItemWrapper(
                    "${listClass.simpleName} TYPE_SECTION",
                    InfoTextListItem(4, randomId(), sendIconRes)
                )
            )
        }
        // The text is a random Int rendered as a string, for example "-1873" when randomId returns
        // -1873, and it changes on each call.
        InfoTitleEditListItem::class.java -> listOf(
            ListItemWrapper(
                listClass.simpleName,
                InfoTitleEditListItem(randomId().toString())
            )
        )
        InfoTitleListItem::class.java -> listOf(
            ListItemWrapper(
                listClass.simpleName,
                InfoTitleListItem("Example text")
            )
        )
        LoadingListItem::class.java -> listOf(
            ListItemWrapper(
                listClass.simpleName,
                LoadingListItem()
            )
        )
        // Recursion stays bounded because the ActionTextListItem branch builds its items directly.
        // The map step drops the descriptions. Each MergeListItem gets its own ArrayList copy, so
        // the two samples hold separate lists that still contain the same three ActionTextListItem
        // objects.
        MergeListItem::class.java -> {
            val items = createExamples(ActionTextListItem::class.java)
                .map { it.listItem }

            listOf(
                ListItemWrapper(
                    listClass.simpleName,
                    MergeListItem(items = ArrayList(items), horizontalScroll = false)
                ),
                ListItemWrapper(
                    "${listClass.simpleName} isInHorizontalScroll=true",
                    MergeListItem(items = ArrayList(items), horizontalScroll = true)
                )
            )
        }
        // The second sample omits titleRes and relies on the Data default for it, showing the item
        // with text alone.
        MessageListItem::class.java -> listOf(
            ListItemWrapper(
                listClass.simpleName,
                MessageListItem(MessageListItem.Data(
                    titleRes = R.string.message_nothing_found,
                    textRes = R.string.message_nothing_found_info
                ))
            ),
            ListItemWrapper(
                "${listClass.simpleName} without titleRes",
                MessageListItem(MessageListItem.Data(
                    textRes = R.string.message_nothing_found_info
                ))
            )
        )
        MockListItem::class.java -> listOf(
            ListItemWrapper(
                "${listClass.simpleName} Entry",
                MockListItem(MockListItem.MockType.Entry)
            ),
            ListItemWrapper(
                "${listClass.simpleName} Comment",
                MockListItem(MockListItem.MockType.Comment)
            ),
            ListItemWrapper(
                "${listClass.simpleName} CommentProfile",
                MockListItem(MockListItem.MockType.CommentProfile)
            ),
        )
        SortingListItem::class.java -> listOf(
            ListItemWrapper(
                "${listClass.simpleName} selectedMore=true",
                SortingListItem(sortingText = Text.Resource(R.string.subsite_sort_hotness)),
            ),
            ListItemWrapper(
                "${listClass.simpleName} tabMoreText=null selectedTab=0 selectedMore=false",
                SortingListItem(sortingText = Text.Resource(R.string.subsite_sort_new)),
            )
        )
        SpaceListItem::class.java -> listOf(
            ListItemWrapper(
                listClass.simpleName,
                SpaceListItem(
                    SpaceListItem.Data(
                        colorRes = R.color.osnova_theme_skins_BgContentDefault
                    )
                )
            )
        )
        TimeoutListItem::class.java -> listOf(
            ListItemWrapper(
                listClass.simpleName,
                TimeoutListItem()
            )
        )
        // The two samples differ only in avatar kind: Avatar.Default takes one address string and
        // Avatar.Animated takes two. Each sample gets a fresh randomId.
        SubsiteMiniListItem::class.java -> {
            val testListener = object : SubsiteMiniListItem.Listener {
                override fun onSubsiteClick(id: Int) { }
            }

            listOf(
                ListItemWrapper(
                    "${listClass.simpleName} sign=-1",
                    SubsiteMiniListItem(
                        SubsiteMiniListItem.Data(
                            randomId(),
                            "Подсайт",
                            Avatar.Default("https://cdn.example/avatar/-/scale_crop/108x108/-/format/webp/")
                        )
                    )
                ),
                ListItemWrapper(
                    "${listClass.simpleName} sign=1",
                    SubsiteMiniListItem(
                        SubsiteMiniListItem.Data(
                            randomId(),
                            "Подсайт",
                            Avatar.Animated(
                                "https://cdn.example/avatar/-/scale_crop/108x108/-/format/webp/",
                                "https://cdn.example/avatar/-/scale_crop/108x108/-/format/webp/"
                            )
                        )
                    )
                )
            )
        }
        // Like the MergeListItem branch, this takes the three ActionTextListItem samples, drops
        // their descriptions, and passes a fresh ArrayList as news.
        WidgetListItem::class.java -> {
            val testListItems = createExamples(ActionTextListItem::class.java)
                .map { it.listItem }

            listOf(
                ListItemWrapper(
                    listClass.simpleName,
                    WidgetListItem(news = ArrayList(testListItems))
                )
            )
        }
        // One sample per StaticMockView.Type named here, in the order Subsite, Blog, Post,
        // Comment.
        StaticMockListItem::class.java -> listOf(
            ListItemWrapper(
                "${listClass.simpleName} StaticMockItemType.Subsite",
                StaticMockListItem(StaticMockView.Type.Subsite)
            ),
            ListItemWrapper(
                "${listClass.simpleName} StaticMockItemType.Blog",
                StaticMockListItem(StaticMockView.Type.Blog)
            ),
            ListItemWrapper(
                "${listClass.simpleName} StaticMockItemType.Post",
                StaticMockListItem(StaticMockView.Type.Post)
            ),
            ListItemWrapper(
                "${listClass.simpleName} StaticMockItemType.Comment",
                StaticMockListItem(StaticMockView.Type.Comment)
            )
        )
        // Produces one sample per entry of iconNames, 21 in all, in list order; the lambda
        // parameter iconUrl holds the name from that list. The index is passed as both the first
        // Int and the second Long argument. Colors cycle through colorNames by index modulo its
        // size: index 0 is red, 4 is cerulean_frost, 5 is red again, and 20 is red. colorNames
        // must not be empty, because a modulo by zero throws ArithmeticException. Every sample has
        // status NEW and null in the remaining arguments.
        ProfileNotificationListItem::class.java -> iconNames
            .mapIndexed { index, iconUrl ->
                ListItemWrapper(
                    "${listClass.simpleName} $iconUrl",
                    ProfileNotificationListItem(
                        NotificationModel(
                            index,
                            index.toLong(),
                            null,
                            NotificationModel.Status.NEW,
                            null,
                            null,
                            null,
                            null,
                            null,
                            iconUrl,
                            colorNames[index % colorNames.size],
                            null,
                            null,
                            null
                        )
                    )
                )
            }

        // TODO
        ChannelListItem::class.java -> listOf()
        ChatMessageListItem::class.java -> listOf()
        ChatSystemMessageListItem::class.java -> listOf()
        CommentProfileHeaderListItem::class.java -> listOf()
        CommentProfileContentTextListItem::class.java -> listOf()
        CommentProfileContentDonateListItem::class.java -> listOf()
        CommentProfileContentMediaListItem::class.java -> listOf()
        CommentProfileFooterListItem::class.java -> listOf()
        EntryAudioListItem::class.java -> listOf()
        EntryBlockListItem::class.java -> listOf()
        EntryBottomListItem::class.java -> listOf()
        EntryFeedContentListItem::class.java -> listOf()
        PostFeedHeaderListItem::class.java -> listOf()
        EntryFeedFooterListItem::class.java -> listOf()
        EntryMediaListItem::class.java -> listOf()
        EntryNewsFooterListItem::class.java -> listOf()
        EntryNewsItemListItem::class.java -> listOf()
        EntryQuizListItem::class.java -> listOf()
        PostTopListItem::class.java -> listOf()
        FileListItem::class.java -> listOf()
        InfoTextLongListItem::class.java -> listOf()
        ProfileListItem::class.java -> listOf()
        else -> listOf()
    }
}
