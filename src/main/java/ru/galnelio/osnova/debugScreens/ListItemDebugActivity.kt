/*
 * Builds a debug screen that shows sample rows for many list item types in one scrolling list. The
 * companion's listItemClasses fixes which types appear and in what order. onCreate passes each
 * class to a ListItemExamples instance, which returns zero or more examples. Each example is
 * expanded into display rows, and all rows are handed once to a ListAdapter attached to the
 * screen's recycler view. Nothing is updated after creation, so the screen is a static snapshot
 * built when the activity is created.
 */
package ru.galnelio.osnova.debugScreens

import android.os.Bundle
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.osnova.adapter.ListAdapter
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
import ru.galnelio.osnova.view.listitem.CommentsStartListItem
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
import ru.galnelio.osnova.view.listitem.MuteLinkListItem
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
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView

/**
 * Gets its lifecycle and base setup from Hilt_ListItemDebugActivity, so all screen building waits
 * until after super.onCreate.
 */
class ListItemDebugActivity : Hilt_ListItemDebugActivity() {
    /**
     * Created along with the activity and only read in onCreate; each class from listItemClasses
     * is passed to its createExamples, which returns that class's examples.
     */
    private val examples = ListItemExamples()

    /**
     * Runs the whole pipeline in one pass: class list, examples per class, display rows, adapter.
     * A new activity instance rebuilds every example from scratch, since nothing is read from
     * savedInstanceState.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before any view work so the base activity finishes its own setup first.
        super.onCreate(savedInstanceState)
        // The layout must contain an OsnovaRecyclerView with id android.R.id.list, because the
        // lookup below relies on that id and type.
        setContentView(R.layout.activity_list_item_debug)

        // A single adapter holds every row; it gets its items only once, at the end of onCreate.
        val adapter = ListAdapter()
        // Inside apply, this refers to the recycler view, so this.adapter sets the view's property
        // and not the local val with the same name.
        findViewById<OsnovaRecyclerView>(android.R.id.list).apply {
            this.adapter = adapter
        }

        // Each example is shown with its title above and a spacer below
        adapter.setItems(listItemClasses.map {
            // createExamples may return no examples for a class, which then adds no rows. Each
            // example becomes three rows (title, item, spacer), so 3 examples give 9 rows.
            examples.createExamples(it)
        }.flatten().flatMap { example ->
            listOf(
                InfoTitleListItem(example.description),
                example.listItem,
                SpaceListItem(SpaceListItem.Data(colorRes = R.color.osnova_theme_skins_BgFillDefault))
            )
        })
    }

    /**
     * Kept in the companion so the class list is one shared value, not rebuilt for each activity
     * instance.
     */
    companion object {
        /**
         * Order here is the order of sections on screen. For example, ActionTextListItem examples
         * come first and StaticMockListItem examples come last. InfoTitleListItem and
         * SpaceListItem are listed too, so their own examples show up between the titles and
         * spacers that frame every example. A class whose examples list is empty adds no rows.
         */
        val listItemClasses: List<Class<out ListItem>> = listOf(
            ActionTextListItem::class.java,
            ChannelListItem::class.java,
            ChatDateListItem::class.java,
            ChatDividerNewContentListItem::class.java,
            ChatMessageListItem::class.java,
            ChatSystemMessageListItem::class.java,
            CommentProfileHeaderListItem::class.java,
            CommentProfileContentTextListItem::class.java,
            CommentProfileContentDonateListItem::class.java,
            CommentProfileContentMediaListItem::class.java,
            CommentProfileFooterListItem::class.java,
            CommentsAddListItem::class.java,
            CommentsStartListItem::class.java,
            EmptyPostsPlaceholderListItem::class.java,
            DiscoveryTitleListItem::class.java,
            DividerListItem::class.java,
            EndListItem::class.java,
            EntryAudioListItem::class.java,
            EntryBlockListItem::class.java,
            EntryBottomListItem::class.java,
            EntryFeedContentListItem::class.java,
            EntryFeedFooterListItem::class.java,
            PostFeedHeaderListItem::class.java,
            PostFeedHeaderListItem::class.java,
            EntryFeedContentListItem::class.java,
            EntryFeedFooterListItem::class.java,
            EntryMediaListItem::class.java,
            EntryNewsFooterListItem::class.java,
            EntryNewsItemListItem::class.java,
            EntryQuizListItem::class.java,
            PostTopListItem::class.java,
            ErrorRetryListItem::class.java,
            FeedSortingListItem::class.java,
            FileListItem::class.java,
            FilterListItem::class.java,
            InfoTextListItem::class.java,
            InfoTextLongListItem::class.java,
            InfoTitleEditListItem::class.java,
            InfoTitleListItem::class.java,
            LoadingListItem::class.java,
            MergeListItem::class.java,
            MessageListItem::class.java,
            MockListItem::class.java,
            MuteLinkListItem::class.java,
            ProfileListItem::class.java,
            ProfileNotificationListItem::class.java,
            SortingListItem::class.java,
            SpaceListItem::class.java,
            TimeoutListItem::class.java,
            SubsiteMiniListItem::class.java,
            WidgetListItem::class.java,
            StaticMockListItem::class.java
        )
    }
}
