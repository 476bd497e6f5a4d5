/*
 * Defines the analytics events as singletons under a sealed base that holds the name to report.
 * Each event is a data object, or a val pointing at one, and is reached through nested objects
 * such as Auth.SignIn or Post.Actions. Any of them can be passed to AnalyticsManager.trackEvent.
 */
package ru.galnelio.feature_analytics

/**
 * An analytics event under its reported name. Nested objects group the events by screen.
 */
sealed class AnalyticsEvent(val name: String) {
    /**
     * Returns the same string as name.
     */
    val eventName: String get() = name

    object Auth {
        object SignIn {
            /**
             * These are plain vals referring to events declared outside this object, so they are
             * read through the Auth.SignIn path like the nested data objects.
             */
            val AppleTap: AnalyticsEvent = AuthSignInAppleTap
            val GoogleTap: AnalyticsEvent = AuthSignInGoogleTap
            data object BackTap : AnalyticsEvent("login_back_tap")
            data object MailTap : AnalyticsEvent("login_mail_tap")
        }

        object SignUp {
            /**
             * Same pattern as in SignIn, pointing at their own sign-up events.
             */
            val AppleTap: AnalyticsEvent = AuthSignUpAppleTap
            val GoogleTap: AnalyticsEvent = AuthSignUpGoogleTap
            data object CloseTap : AnalyticsEvent("signup_close_tap")
            data object LoginTap : AnalyticsEvent("signup_login_tap")
            data object MailTap : AnalyticsEvent("signup_mail_tap")
            data object RulesTap : AnalyticsEvent("signup_rules_tap")
        }

        object EmailSignIn {
            data object BackTap : AnalyticsEvent("email_login_back_tap")
        }

        object EmailSignUp {
            data object BackTap : AnalyticsEvent("email_signup_back_tap")
            data object SignupTap : AnalyticsEvent("email_signup_signup_tap")
        }

        object RestorePassword {
            data object BackTap : AnalyticsEvent("restore_password_back_tap")
            data object CloseTap : AnalyticsEvent("restore_password_close_tap")
            data object RecoverTap : AnalyticsEvent("restore_password_recover_tap")
        }
    }

    object Feed {
        data object ReadMoreTap : AnalyticsEvent("feed_read_more_tap")
        data object PopularCommentTap : AnalyticsEvent("feed_popular_comment_tap")
    }

    /**
     * The three item events differ only by the list the item was tapped in: history, popular or
     * search.
     */
    object Gif {
        data object Show : AnalyticsEvent("gif_show")
        data object Close : AnalyticsEvent("gif_close")
        data object HistoryItem : AnalyticsEvent("gif_history_item_tap")
        data object PopularItem : AnalyticsEvent("gif_popular_item_tap")
        data object SearchItem : AnalyticsEvent("gif_search_item_tap")
    }

    object Post {
        /**
         * Two parallel sets that differ only by the post_toolbar_ prefix of the Toolbar variants,
         * so the two share entry points are counted separately.
         */
        object Actions {
            data object Share : AnalyticsEvent("post_share_tap")
            data object CopyLink : AnalyticsEvent("post_share_copy_link")
            data object ShareToTelegram : AnalyticsEvent("post_share_telegram")
            data object ShareVia : AnalyticsEvent("post_share_via")
            data object ToolbarShare : AnalyticsEvent("post_toolbar_share_tap")
            data object ToolbarCopyLink : AnalyticsEvent("post_toolbar_share_copy_link")
            data object ToolbarShareToTelegram : AnalyticsEvent("post_toolbar_share_telegram")
            data object ToolbarShareVia : AnalyticsEvent("post_toolbar_share_via")
        }
    }

    /**
     * BellOnTap and BellOffTap are separate events rather than one event with a state flag.
     */
    object Subscribe {
        data object Tap : AnalyticsEvent("subscribe_tap")
        data object BellOnTap : AnalyticsEvent("subscribe_bell_on_tap")
        data object BellOffTap : AnalyticsEvent("subscribe_bell_off_tap")
    }

    /**
     * Plus and Pro each pair a show event with a get tap, under plus_ and pro_ names.
     */
    object Subscriptions {
        object Plus {
            data object Show : AnalyticsEvent("plus_show")
            data object Get : AnalyticsEvent("plus_get_tap")
        }

        object Pro {
            data object Show : AnalyticsEvent("pro_show")
            data object Get : AnalyticsEvent("pro_get_tap")
        }
    }
}
