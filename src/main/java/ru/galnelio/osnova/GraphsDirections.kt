/*
 * Builds NavDirections objects for global navigation actions. Each nested class pairs one fixed
 * action id with the values a destination needs, and packs them into a Bundle when navigation
 * reads arguments. Callers go through the companion's factory functions, which pick defaults or
 * fix values such as Referrer.Type.NONE or ScreenType.REPLY before returning the plain
 * NavDirections type. Each arguments getter builds a fresh Bundle on every read and chooses
 * putParcelable or putSerializable by the declared type of each value. Some of these getters throw
 * when the type implements neither interface. equals, hashCode and toString cover every stored
 * value, including values fixed in a class body, and no state is shared between instances.
 */
package ru.galnelio.osnova

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.artrobot.siliconrus.R
import ru.galnelio.feature_achievements.model.AchievementsFragmentParam
import ru.galnelio.feature_analytics.Referrer
import ru.galnelio.feature_donation.mvvm.donationAmount.model.DonationAmountParam
import ru.galnelio.feature_editor_ui.mvvm.EditorFragment
import ru.galnelio.feature_notifications.bans.model.BannedContentParam
import ru.galnelio.feature_statistics.mvvm.model.StatisticsParam
import ru.galnelio.osnova.common.dialogs.MessageDialog
import ru.galnelio.osnova.common.dialogs.WarningDialog
import ru.galnelio.osnova.dialog.mediaOptionsDialog.MediaOptionsDialog
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.mvvm.auth.screens.startAuth.SignInSignUpFragment.AuthType
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.model.DiscoveryFilter
import ru.galnelio.osnova.mvvm.fragment.bookmarks.container.model.BookmarksContainerParam
import ru.galnelio.osnova.mvvm.fragment.donatedReactions.model.DonatedReactionsFragmentParam
import ru.galnelio.osnova.mvvm.fragment.entry.ComplaintDialog
import ru.galnelio.osnova.mvvm.fragment.userReactions.model.UserReactionsFragmentParam
import ru.galnelio.osnova.mvvm.model.MessengerChannelsModel
import ru.galnelio.osnova.mvvm.model.MessengerChannelsModel.ScreenType
import ru.galnelio.osnova.mvvm.subsiteSubscribers.model.SubsiteSubscribersParam

/**
 * Global navigation actions and the arguments they pass between destinations.
 */
class GraphsDirections private constructor() {
  /**
   * Carries one AchievementsFragmentParam under the key "param". Any code that reads this argument
   * must use the same key string, so a rename has to be made on both sides together.
   */
  @SuppressLint("SupportAnnotationUsage")
  class ActionGlobalAchievements(
    val param: AchievementsFragmentParam
  ) : NavDirections {
    override val actionId: Int get() = R.id.actionGlobalAchievements

    /**
     * A new Bundle is built on every read. The check looks at the declared class, not the runtime
     * object, so the same branch runs on every call. Parcelable wins when a class implements both
     * interfaces, and Serializable is tried next. If the class implements neither, every read
     * throws UnsupportedOperationException instead of returning a Bundle without the argument.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(AchievementsFragmentParam::class.java)) {
        result.putParcelable("param", this.param as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(AchievementsFragmentParam::class.java)) {
        result.putSerializable("param", this.param as Serializable)
      } else {
        throw UnsupportedOperationException(AchievementsFragmentParam::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    /**
     * Identity short-circuits first. Kotlin classes are final by default, so the is check admits
     * only ActionGlobalAchievements itself, and equality then rests entirely on param's own
     * equals.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalAchievements) return false
      if (param != other.param) {
        return false
      }
      return true
    }

    /**
     * Uses param's hash alone, matching equals, which compares only param. Directions that compare
     * equal therefore always hash alike.
     */
    override fun hashCode(): Int {
      var result = param.hashCode()
      return result
    }

    /**
     * Prints param through its own toString, so the text shows whatever AchievementsFragmentParam
     * chooses to print.
     */
    override fun toString(): String {
      return "ActionGlobalAchievements(param=$param)"
    }
  }

  /**
   * Same shape as ActionGlobalAchievements, but with DonationAmountParam and its own action id.
   * Because equals checks the class first, it never compares equal to a direction of any other
   * class.
   */
  @SuppressLint("SupportAnnotationUsage")
  class ActionGlobalDonationAmount(
    val param: DonationAmountParam
  ) : NavDirections {
    override val actionId: Int get() = R.id.actionGlobalDonationAmount

    /**
     * If DonationAmountParam implements neither interface, construction still succeeds and this
     * getter throws on each read. The failure therefore shows up when navigation asks for
     * arguments, not when the direction is created.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(DonationAmountParam::class.java)) {
        result.putParcelable("param", this.param as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(DonationAmountParam::class.java)) {
        result.putSerializable("param", this.param as Serializable)
      } else {
        throw UnsupportedOperationException(DonationAmountParam::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalDonationAmount) return false
      if (param != other.param) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = param.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionGlobalDonationAmount(param=$param)"
    }
  }

  /**
   * Holds four values for the auth action. typeStr defaults to "SignUP" and authType defaults to
   * AuthType.SignUp, but nothing in this class keeps the two consistent with each other.
   */
  class ActionGlobalAuth(
    val typeStr: String? = "SignUP",
    val authType: AuthType = AuthType.SignUp,
    val isFirstOpenOnCurrentSdk: Boolean = false,
    val isOpenInstantly: Boolean = false
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_global_auth

    /**
     * A null typeStr is stored as a null string under "typeStr". The authType block has no else
     * branch, so if AuthType implemented neither interface, the key would simply be missing and no
     * exception would be raised.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("typeStr", this.typeStr)
      if (Parcelable::class.java.isAssignableFrom(AuthType::class.java)) {
        result.putParcelable("authType", this.authType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(AuthType::class.java)) {
        result.putSerializable("authType", this.authType as Serializable)
      }
      result.putBoolean("isFirstOpenOnCurrentSdk", this.isFirstOpenOnCurrentSdk)
      result.putBoolean("isOpenInstantly", this.isOpenInstantly)
      return result
    }

    /**
     * Compares all four constructor values in declaration order and returns at the first mismatch.
     * A null typeStr equals only another null typeStr.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalAuth) return false
      if (typeStr != other.typeStr) {
        return false
      }
      if (authType != other.authType) {
        return false
      }
      if (isFirstOpenOnCurrentSdk != other.isFirstOpenOnCurrentSdk) {
        return false
      }
      if (isOpenInstantly != other.isOpenInstantly) {
        return false
      }
      return true
    }

    /**
     * typeStr is nullable, and Kotlin's hashCode extension on a nullable receiver returns 0 for
     * null. Each later field is folded in as 31 * result + hash, and on the JVM a Boolean
     * contributes 1231 for true and 1237 for false. Example: null typeStr, authType hash a, both
     * flags false gives 31 * (31 * (31 * a) + 1237) + 1237.
     */
    override fun hashCode(): Int {
      var result = typeStr.hashCode()
      result = 31 * result + authType.hashCode()
      result = 31 * result + isFirstOpenOnCurrentSdk.hashCode()
      result = 31 * result + isOpenInstantly.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionGlobalAuth(typeStr=$typeStr, authType=$authType, isFirstOpenOnCurrentSdk=$isFirstOpenOnCurrentSdk, isOpenInstantly=$isOpenInstantly)"
    }
  }

  /**
   * Wraps one BannedContentParam under "param". Construction never fails; reading arguments throws
   * if the param class implements neither Parcelable nor Serializable.
   */
  @SuppressLint("SupportAnnotationUsage")
  class ActionGlobalBannedContent(
    val param: BannedContentParam
  ) : NavDirections {
    override val actionId: Int get() = R.id.actionGlobalBannedContent

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(BannedContentParam::class.java)) {
        result.putParcelable("param", this.param as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(BannedContentParam::class.java)) {
        result.putSerializable("param", this.param as Serializable)
      } else {
        throw UnsupportedOperationException(BannedContentParam::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalBannedContent) return false
      if (param != other.param) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = param.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionGlobalBannedContent(param=$param)"
    }
  }

  /**
   * The only single-param direction here whose param is nullable and defaults to null, so it can
   * be built with no arguments at all.
   */
  class ActionGlobalBookmarks(
    val param: BookmarksContainerParam? = null
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_global_bookmarks

    /**
     * With a null param, the cast to Parcelable? passes null through, so the Bundle still gets a
     * "param" key holding null and a reader sees the key as present. There is no else branch, so a
     * param class implementing neither interface yields a Bundle without the key rather than an
     * exception.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(BookmarksContainerParam::class.java)) {
        result.putParcelable("param", this.param as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(BookmarksContainerParam::class.java)) {
        result.putSerializable("param", this.param as Serializable?)
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalBookmarks) return false
      if (param != other.param) {
        return false
      }
      return true
    }

    /**
     * Null hashes to 0, so every ActionGlobalBookmarks built without a param has hash 0 and equals
     * every other one built that way.
     */
    override fun hashCode(): Int {
      var result = param?.hashCode() ?: 0
      return result
    }

    override fun toString(): String {
      return "ActionGlobalBookmarks(param=$param)"
    }
  }

  /**
   * Carries a StatisticsParam under "param". The same three-way type check applies: Parcelable
   * first, then Serializable, otherwise an exception on each read of arguments.
   */
  @SuppressLint("SupportAnnotationUsage")
  class ActionGlobalStatistics(
    val param: StatisticsParam
  ) : NavDirections {
    override val actionId: Int get() = R.id.actionGlobalStatistics

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(StatisticsParam::class.java)) {
        result.putParcelable("param", this.param as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(StatisticsParam::class.java)) {
        result.putSerializable("param", this.param as Serializable)
      } else {
        throw UnsupportedOperationException(StatisticsParam::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    /**
     * Equality follows StatisticsParam.equals, so two directions built from equal params are
     * interchangeable, for example as map keys.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalStatistics) return false
      if (param != other.param) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = param.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionGlobalStatistics(param=$param)"
    }
  }

  /**
   * Passes the DiscoveryFilter object itself as "param". Two directions built from filters that
   * compare equal are equal and hash alike.
   */
  @SuppressLint("SupportAnnotationUsage")
  class ActionGlobalDiscoveryFilterFragment(
    val param: DiscoveryFilter
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_global_discoveryFilterFragment

    /**
     * Which put call runs depends only on DiscoveryFilter's declared interfaces; the filter's
     * contents play no part in the choice.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(DiscoveryFilter::class.java)) {
        result.putParcelable("param", this.param as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(DiscoveryFilter::class.java)) {
        result.putSerializable("param", this.param as Serializable)
      } else {
        throw UnsupportedOperationException(DiscoveryFilter::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalDiscoveryFilterFragment) return false
      if (param != other.param) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = param.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionGlobalDiscoveryFilterFragment(param=$param)"
    }
  }

  /**
   * Carries a DonatedReactionsFragmentParam under "param", with the same Parcelable, then
   * Serializable, then throw order used by the other single-param directions.
   */
  @SuppressLint("SupportAnnotationUsage")
  class ActionGlobalDonatedReactionsFragment(
    val param: DonatedReactionsFragmentParam
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_global_donatedReactionsFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(DonatedReactionsFragmentParam::class.java)) {
        result.putParcelable("param", this.param as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(DonatedReactionsFragmentParam::class.java)) {
        result.putSerializable("param", this.param as Serializable)
      } else {
        throw UnsupportedOperationException(DonatedReactionsFragmentParam::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalDonatedReactionsFragment) return false
      if (param != other.param) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = param.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionGlobalDonatedReactionsFragment(param=$param)"
    }
  }

  /**
   * The key here is "data", matching the property name, unlike the many directions that use
   * "param". Code reading this argument must look up "data".
   */
  @SuppressLint("SupportAnnotationUsage")
  class ActionGlobalEditor(
    val data: EditorFragment.Data
  ) : NavDirections {
    override val actionId: Int get() = R.id.actionGlobalEditor

    /**
     * EditorFragment.Data goes through the same type check. A Data class implementing neither
     * interface makes each read throw, so the editor action cannot produce arguments.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(EditorFragment.Data::class.java)) {
        result.putParcelable("data", this.data as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(EditorFragment.Data::class.java)) {
        result.putSerializable("data", this.data as Serializable)
      } else {
        throw UnsupportedOperationException(EditorFragment.Data::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalEditor) return false
      if (data != other.data) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = data.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionGlobalEditor(data=$data)"
    }
  }

  /**
   * Opens an entry by EntryKey with an action type, comment id and referrer from the constructor.
   * Three more values are fixed in the body and cannot be set by callers: restartLoading false,
   * isAutoPlayAudioEnabled false and entriesTag null.
   */
  @SuppressLint("SupportAnnotationUsage")
  class ActionGlobalEntry(
    val entryKey: EntryKey,
    val actionType: Int,
    val commentId: Long,
    val referrer: Referrer.Type
  ) : NavDirections {
    /**
     * Fixed at false here; ActionGlobalEntryReload fixes it at true. This flag is one of the
     * Bundle values that differ between the two directions.
     */
    val restartLoading: Boolean = false

    val isAutoPlayAudioEnabled: Boolean = false

    /**
     * Always null, but still written under "entriesTag", so the key is present with a null value.
     */
    val entriesTag: String? = null

    override val actionId: Int get() = R.id.action_global_entry

    /**
     * Primitives go in first, then entryKey and referrer. Bundle lookups are by key, so this order
     * has no effect on readers. A bad entryKey type makes every read throw, whereas a referrer
     * type implementing neither interface just leaves "referrer" out.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("actionType", this.actionType)
      result.putLong("commentId", this.commentId)
      result.putBoolean("restartLoading", this.restartLoading)
      result.putBoolean("isAutoPlayAudioEnabled", this.isAutoPlayAudioEnabled)
      if (Parcelable::class.java.isAssignableFrom(EntryKey::class.java)) {
        result.putParcelable("entryKey", this.entryKey as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(EntryKey::class.java)) {
        result.putSerializable("entryKey", this.entryKey as Serializable)
      } else {
        throw UnsupportedOperationException(EntryKey::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(Referrer.Type::class.java)) {
        result.putParcelable("referrer", this.referrer as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Referrer.Type::class.java)) {
        result.putSerializable("referrer", this.referrer as Serializable)
      }
      result.putString("entriesTag", this.entriesTag)
      return result
    }

    /**
     * The fixed fields are compared too. They hold the same values in every instance, so in
     * practice equality depends on entryKey, actionType, commentId and referrer.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalEntry) return false
      if (entryKey != other.entryKey) {
        return false
      }
      if (actionType != other.actionType) {
        return false
      }
      if (commentId != other.commentId) {
        return false
      }
      if (restartLoading != other.restartLoading) {
        return false
      }
      if (isAutoPlayAudioEnabled != other.isAutoPlayAudioEnabled) {
        return false
      }
      if (referrer != other.referrer) {
        return false
      }
      if (entriesTag != other.entriesTag) {
        return false
      }
      return true
    }

    /**
     * Folds seven values with the multiplier 31. With entryKey hash k, actionType 2 and commentId
     * 0, the first steps give 31 * k + 2 and then 31 * (31 * k + 2) + 0, because Long.hashCode of
     * 0 is 0. Each false flag then adds 1237 after a multiplication, and Int overflow simply
     * wraps.
     */
    override fun hashCode(): Int {
      var result = entryKey.hashCode()
      result = 31 * result + actionType
      result = 31 * result + commentId.hashCode()
      result = 31 * result + restartLoading.hashCode()
      result = 31 * result + isAutoPlayAudioEnabled.hashCode()
      result = 31 * result + referrer.hashCode()
      result = 31 * result + (entriesTag?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "ActionGlobalEntry(entryKey=$entryKey, actionType=$actionType, commentId=$commentId, restartLoading=$restartLoading, isAutoPlayAudioEnabled=$isAutoPlayAudioEnabled, referrer=$referrer, entriesTag=$entriesTag)"
    }
  }

  /**
   * Like ActionGlobalEntry, but entryKey may be null and entriesTag comes from the caller.
   * restartLoading and isAutoPlayAudioEnabled stay fixed at false, and the action id is different.
   */
  @SuppressLint("SupportAnnotationUsage")
  class ActionGlobalEntryComment(
    val entryKey: EntryKey?,
    val actionType: Int,
    val commentId: Long,
    val referrer: Referrer.Type,
    val entriesTag: String?
  ) : NavDirections {
    val restartLoading: Boolean = false

    val isAutoPlayAudioEnabled: Boolean = false

    override val actionId: Int get() = R.id.action_global_entry_comment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("restartLoading", this.restartLoading)
      result.putBoolean("isAutoPlayAudioEnabled", this.isAutoPlayAudioEnabled)
      // A null entryKey is written as a null value under "entryKey". The else branch depends only
      // on EntryKey's declared type, so it throws for a type implementing neither interface
      // whether or not the key itself is null.
      if (Parcelable::class.java.isAssignableFrom(EntryKey::class.java)) {
        result.putParcelable("entryKey", this.entryKey as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(EntryKey::class.java)) {
        result.putSerializable("entryKey", this.entryKey as Serializable?)
      } else {
        throw UnsupportedOperationException(EntryKey::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putInt("actionType", this.actionType)
      result.putLong("commentId", this.commentId)
      if (Parcelable::class.java.isAssignableFrom(Referrer.Type::class.java)) {
        result.putParcelable("referrer", this.referrer as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Referrer.Type::class.java)) {
        result.putSerializable("referrer", this.referrer as Serializable)
      }
      result.putString("entriesTag", this.entriesTag)
      return result
    }

    /**
     * Null-safe throughout: != on a nullable entryKey or entriesTag treats two nulls as equal and
     * null versus non-null as different.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalEntryComment) return false
      if (entryKey != other.entryKey) {
        return false
      }
      if (actionType != other.actionType) {
        return false
      }
      if (commentId != other.commentId) {
        return false
      }
      if (restartLoading != other.restartLoading) {
        return false
      }
      if (isAutoPlayAudioEnabled != other.isAutoPlayAudioEnabled) {
        return false
      }
      if (referrer != other.referrer) {
        return false
      }
      if (entriesTag != other.entriesTag) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      // A null entryKey starts the hash at 0 instead of calling its own hashCode. A null
      // entriesTag likewise adds 0 in the last step.
      var result = entryKey?.hashCode() ?: 0
      result = 31 * result + actionType
      result = 31 * result + commentId.hashCode()
      result = 31 * result + restartLoading.hashCode()
      result = 31 * result + isAutoPlayAudioEnabled.hashCode()
      result = 31 * result + referrer.hashCode()
      result = 31 * result + (entriesTag?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "ActionGlobalEntryComment(entryKey=$entryKey, actionType=$actionType, commentId=$commentId, restartLoading=$restartLoading, isAutoPlayAudioEnabled=$isAutoPlayAudioEnabled, referrer=$referrer, entriesTag=$entriesTag)"
    }
  }

  /**
   * Same constructor arguments as ActionGlobalEntryComment, minus entriesTag. Here entriesTag is
   * fixed at null, restartLoading is fixed at true, and the action id is its own.
   */
  @SuppressLint("SupportAnnotationUsage")
  class ActionGlobalEntryReload(
    val entryKey: EntryKey?,
    val actionType: Int,
    val commentId: Long,
    val referrer: Referrer.Type
  ) : NavDirections {
    /**
     * The only direction in this set that sends restartLoading as true. toEntryReload has no flag
     * of its own, so it gets this value only by building this class.
     */
    val restartLoading: Boolean = true

    val isAutoPlayAudioEnabled: Boolean = false

    val entriesTag: String? = null

    override val actionId: Int get() = R.id.action_global_entry_reload

    /**
     * Writes the same keys as ActionGlobalEntryComment in a different order. Because reads are by
     * key, only the values, restartLoading true and entriesTag null, set the two apart.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("isAutoPlayAudioEnabled", this.isAutoPlayAudioEnabled)
      if (Parcelable::class.java.isAssignableFrom(EntryKey::class.java)) {
        result.putParcelable("entryKey", this.entryKey as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(EntryKey::class.java)) {
        result.putSerializable("entryKey", this.entryKey as Serializable?)
      } else {
        throw UnsupportedOperationException(EntryKey::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putInt("actionType", this.actionType)
      result.putLong("commentId", this.commentId)
      result.putBoolean("restartLoading", this.restartLoading)
      if (Parcelable::class.java.isAssignableFrom(Referrer.Type::class.java)) {
        result.putParcelable("referrer", this.referrer as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Referrer.Type::class.java)) {
        result.putSerializable("referrer", this.referrer as Serializable)
      }
      result.putString("entriesTag", this.entriesTag)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalEntryReload) return false
      if (entryKey != other.entryKey) {
        return false
      }
      if (actionType != other.actionType) {
        return false
      }
      if (commentId != other.commentId) {
        return false
      }
      if (restartLoading != other.restartLoading) {
        return false
      }
      if (isAutoPlayAudioEnabled != other.isAutoPlayAudioEnabled) {
        return false
      }
      if (referrer != other.referrer) {
        return false
      }
      if (entriesTag != other.entriesTag) {
        return false
      }
      return true
    }

    /**
     * Same folding as the other entry directions. The fixed true flag contributes 1231 instead of
     * 1237 at its step, so a reload direction and a comment direction built with the same inputs
     * usually hash differently.
     */
    override fun hashCode(): Int {
      var result = entryKey?.hashCode() ?: 0
      result = 31 * result + actionType
      result = 31 * result + commentId.hashCode()
      result = 31 * result + restartLoading.hashCode()
      result = 31 * result + isAutoPlayAudioEnabled.hashCode()
      result = 31 * result + referrer.hashCode()
      result = 31 * result + (entriesTag?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "ActionGlobalEntryReload(entryKey=$entryKey, actionType=$actionType, commentId=$commentId, restartLoading=$restartLoading, isAutoPlayAudioEnabled=$isAutoPlayAudioEnabled, referrer=$referrer, entriesTag=$entriesTag)"
    }
  }

  /**
   * Passes one Int userId as a plain Bundle int. No type check or exception path is involved.
   */
  class ActionGlobalMelteZoFragment(
    val userId: Int
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_global_melteZoFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("userId", this.userId)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalMelteZoFragment) return false
      if (userId != other.userId) {
        return false
      }
      return true
    }

    /**
     * The hash is userId itself, so userId 42 hashes to 42.
     */
    override fun hashCode(): Int {
      var result = userId
      return result
    }

    override fun toString(): String {
      return "ActionGlobalMelteZoFragment(userId=$userId)"
    }
  }

  /**
   * The constructor takes isSubsiteHidingAvailable first and contentId second. toHidePost takes
   * them in the reverse order and swaps them when it builds this object.
   */
  class ActionGlobalHidePost(
    val isSubsiteHidingAvailable: Boolean,
    val contentId: Int
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_global_hide_post

    /**
     * Both values are primitives, so building the Bundle cannot throw here.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("isSubsiteHidingAvailable", this.isSubsiteHidingAvailable)
      result.putInt("contentId", this.contentId)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalHidePost) return false
      if (isSubsiteHidingAvailable != other.isSubsiteHidingAvailable) {
        return false
      }
      if (contentId != other.contentId) {
        return false
      }
      return true
    }

    /**
     * Example: isSubsiteHidingAvailable true and contentId 7 give 31 * 1231 + 7 = 38168, using the
     * JVM hash of true.
     */
    override fun hashCode(): Int {
      var result = isSubsiteHidingAvailable.hashCode()
      result = 31 * result + contentId
      return result
    }

    override fun toString(): String {
      return "ActionGlobalHidePost(isSubsiteHidingAvailable=$isSubsiteHidingAvailable, contentId=$contentId)"
    }
  }

  /**
   * Carries MediaOptionsDialog.Data under the key "data". Reading arguments throws if that class
   * implements neither Parcelable nor Serializable.
   */
  @SuppressLint("SupportAnnotationUsage")
  class ActionGlobalMediaOptionsDialog(
    val data: MediaOptionsDialog.Data
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_global_mediaOptionsDialog

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(MediaOptionsDialog.Data::class.java)) {
        result.putParcelable("data", this.data as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(MediaOptionsDialog.Data::class.java)) {
        result.putSerializable("data", this.data as Serializable)
      } else {
        throw UnsupportedOperationException(MediaOptionsDialog.Data::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalMediaOptionsDialog) return false
      if (data != other.data) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = data.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionGlobalMediaOptionsDialog(data=$data)"
    }
  }

  /**
   * Carries MessageDialog.Data under "param" with action_global_messageDialog.
   * ActionGlobalToMessageDialog carries the same type under the same key with another action id,
   * and the two never compare equal.
   */
  class ActionGlobalMessageDialog(
    val param: MessageDialog.Data
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_global_messageDialog

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(MessageDialog.Data::class.java)) {
        result.putParcelable("param", this.param as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(MessageDialog.Data::class.java)) {
        result.putSerializable("param", this.param as Serializable)
      } else {
        throw UnsupportedOperationException(MessageDialog.Data::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalMessageDialog) return false
      if (param != other.param) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = param.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionGlobalMessageDialog(param=$param)"
    }
  }

  /**
   * Only channelId comes from the caller. messageText and messageImageContentUri are fixed at
   * null, yet both are still written under their keys.
   */
  class ActionGlobalMessengerChat(
    val channelId: String
  ) : NavDirections {
    val messageText: String? = null

    val messageImageContentUri: Uri? = null

    override val actionId: Int get() = R.id.action_global_messenger_chat

    /**
     * android.net.Uri implements Parcelable, so the first branch runs and the fixed null Uri is
     * stored as a null Parcelable value.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("channelId", this.channelId)
      result.putString("messageText", this.messageText)
      if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
        result.putParcelable("messageImageContentUri", this.messageImageContentUri as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
        result.putSerializable("messageImageContentUri", this.messageImageContentUri as
            Serializable?)
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalMessengerChat) return false
      if (channelId != other.channelId) {
        return false
      }
      if (messageText != other.messageText) {
        return false
      }
      if (messageImageContentUri != other.messageImageContentUri) {
        return false
      }
      return true
    }

    /**
     * Both fixed nulls hash to 0, so for a channelId with hash c the result is 31 * (31 * c + 0) +
     * 0 = 961 * c.
     */
    override fun hashCode(): Int {
      var result = channelId.hashCode()
      result = 31 * result + (messageText?.hashCode() ?: 0)
      result = 31 * result + (messageImageContentUri?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "ActionGlobalMessengerChat(channelId=$channelId, messageText=$messageText, messageImageContentUri=$messageImageContentUri)"
    }
  }

  /**
   * Carries the caller's share text and image URI plus a ScreenType. messageText and
   * messageImageContentUri are separate keys, fixed at null and distinct from the share-prefixed
   * ones.
   */
  class ActionGlobalMessengerShare(
    val shareMessageText: String?,
    val shareMessageImageContentUri: Uri?,
    val screenType: ScreenType
  ) : NavDirections {
    val messageText: String? = null

    val messageImageContentUri: Uri? = null

    override val actionId: Int get() = R.id.action_global_messenger_share

    /**
     * Since Uri implements Parcelable, both URI values go through putParcelable, nulls included.
     * Only the shareMessageImageContentUri block has an else that throws. The screenType block has
     * none, so "screenType" would be absent if ScreenType implemented neither interface.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(ScreenType::class.java)) {
        result.putParcelable("screenType", this.screenType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ScreenType::class.java)) {
        result.putSerializable("screenType", this.screenType as Serializable)
      }
      result.putString("shareMessageText", this.shareMessageText)
      if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
        result.putParcelable("shareMessageImageContentUri",
            this.shareMessageImageContentUri as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
        result.putSerializable("shareMessageImageContentUri",
            this.shareMessageImageContentUri as Serializable?)
      } else {
        throw UnsupportedOperationException(Uri::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putString("messageText", this.messageText)
      if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
        result.putParcelable("messageImageContentUri", this.messageImageContentUri as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
        result.putSerializable("messageImageContentUri", this.messageImageContentUri as
            Serializable?)
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalMessengerShare) return false
      if (shareMessageText != other.shareMessageText) {
        return false
      }
      if (shareMessageImageContentUri != other.shareMessageImageContentUri) {
        return false
      }
      if (screenType != other.screenType) {
        return false
      }
      if (messageText != other.messageText) {
        return false
      }
      if (messageImageContentUri != other.messageImageContentUri) {
        return false
      }
      return true
    }

    /**
     * Starts from shareMessageText's hash, or 0 when it is null, then mixes in the URI and screen
     * type. The two fixed nulls each add 0 after a multiplication by 31.
     */
    override fun hashCode(): Int {
      var result = shareMessageText?.hashCode() ?: 0
      result = 31 * result + (shareMessageImageContentUri?.hashCode() ?: 0)
      result = 31 * result + screenType.hashCode()
      result = 31 * result + (messageText?.hashCode() ?: 0)
      result = 31 * result + (messageImageContentUri?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "ActionGlobalMessengerShare(shareMessageText=$shareMessageText, shareMessageImageContentUri=$shareMessageImageContentUri, screenType=$screenType, messageText=$messageText, messageImageContentUri=$messageImageContentUri)"
    }
  }

  /**
   * Passes postId as a plain int. hashCode returns postId unchanged, so postId 5 hashes to 5.
   */
  class ActionGlobalPostStatistic(
    val postId: Int
  ) : NavDirections {
    override val actionId: Int get() = R.id.actionGlobalPostStatistic

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("postId", this.postId)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalPostStatistic) return false
      if (postId != other.postId) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = postId
      return result
    }

    override fun toString(): String {
      return "ActionGlobalPostStatistic(postId=$postId)"
    }
  }

  /**
   * userEmail may be null. putString stores the null, so the "userEmail" key exists in either
   * case.
   */
  class ActionGlobalPreferencesAccountEmail(
    val userEmail: String?
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_global_preferencesAccountEmail

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("userEmail", this.userEmail)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalPreferencesAccountEmail) return false
      if (userEmail != other.userEmail) {
        return false
      }
      return true
    }

    /**
     * A null email hashes to 0, the same as any other direction of this class built with null.
     */
    override fun hashCode(): Int {
      var result = userEmail?.hashCode() ?: 0
      return result
    }

    override fun toString(): String {
      return "ActionGlobalPreferencesAccountEmail(userEmail=$userEmail)"
    }
  }

  /**
   * Passes two plain ints, postId and repostsCounter, exactly as given, with no checks on their
   * values.
   */
  class ActionGlobalReposts(
    val postId: Int,
    val repostsCounter: Int
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_global_reposts

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("postId", this.postId)
      result.putInt("repostsCounter", this.repostsCounter)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalReposts) return false
      if (postId != other.postId) {
        return false
      }
      if (repostsCounter != other.repostsCounter) {
        return false
      }
      return true
    }

    /**
     * postId 5 and repostsCounter 3 hash to 31 * 5 + 3 = 158. Swapping them gives 31 * 3 + 5 = 98,
     * so argument order changes the hash.
     */
    override fun hashCode(): Int {
      var result = postId
      result = 31 * result + repostsCounter
      return result
    }

    override fun toString(): String {
      return "ActionGlobalReposts(postId=$postId, repostsCounter=$repostsCounter)"
    }
  }

  /**
   * Auth direction whose StringNavArgIsRoot value is fixed at true. Only authType comes from the
   * caller.
   */
  class ActionGlobalRootAuth(
    val authType: AuthType = AuthType.SignUp
  ) : NavDirections {
    val StringNavArgIsRoot: Boolean = true

    override val actionId: Int get() = R.id.action_global_root_auth

    override val arguments: Bundle get() {
      val result = Bundle()
      // The key is the literal text "@string/navArgIsRoot". Kotlin does not resolve resource
      // references inside string literals, so a reader must look up exactly this text.
      result.putBoolean("@string/navArgIsRoot", this.StringNavArgIsRoot)
      if (Parcelable::class.java.isAssignableFrom(AuthType::class.java)) {
        result.putParcelable("authType", this.authType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(AuthType::class.java)) {
        result.putSerializable("authType", this.authType as Serializable)
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalRootAuth) return false
      if (StringNavArgIsRoot != other.StringNavArgIsRoot) {
        return false
      }
      if (authType != other.authType) {
        return false
      }
      return true
    }

    /**
     * With authType hash a, the result is 31 * 1231 + a = 38161 + a, because the fixed true
     * contributes 1231.
     */
    override fun hashCode(): Int {
      var result = StringNavArgIsRoot.hashCode()
      result = 31 * result + authType.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionGlobalRootAuth(StringNavArgIsRoot=$StringNavArgIsRoot, authType=$authType)"
    }
  }

  /**
   * query is non-null, so hashCode calls it directly with no null fallback. putString stores it
   * under "query".
   */
  class ActionGlobalSearchHashtag(
    val query: String
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_global_searchHashtag

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("query", this.query)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalSearchHashtag) return false
      if (query != other.query) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = query.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionGlobalSearchHashtag(query=$query)"
    }
  }

  /**
   * Carries subsiteId as a plain int under "subsiteId". ActionGlobalSubsite uses the same key and
   * type, and the two are told apart only by class and action id.
   */
  @SuppressLint("SupportAnnotationUsage")
  class ActionGlobalEvlaVanInfo(
    val subsiteId: Int
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_global_evlaVanInfo

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("subsiteId", this.subsiteId)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalEvlaVanInfo) return false
      if (subsiteId != other.subsiteId) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = subsiteId
      return result
    }

    override fun toString(): String {
      return "ActionGlobalEvlaVanInfo(subsiteId=$subsiteId)"
    }
  }

  /**
   * Carries a SubsiteSubscribersParam under "param", using the same Parcelable, Serializable or
   * throw sequence as the other param directions.
   */
  class ActionGlobalSubscribersNew(
    val param: SubsiteSubscribersParam
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_global_subscribers_new

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(SubsiteSubscribersParam::class.java)) {
        result.putParcelable("param", this.param as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(SubsiteSubscribersParam::class.java)) {
        result.putSerializable("param", this.param as Serializable)
      } else {
        throw UnsupportedOperationException(SubsiteSubscribersParam::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalSubscribersNew) return false
      if (param != other.param) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = param.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionGlobalSubscribersNew(param=$param)"
    }
  }

  /**
   * Passes subsiteId as a plain int. Its hash is subsiteId itself, so 12 hashes to 12.
   */
  @SuppressLint("SupportAnnotationUsage")
  class ActionGlobalSubsite(
    val subsiteId: Int
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_global_subsite

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("subsiteId", this.subsiteId)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalSubsite) return false
      if (subsiteId != other.subsiteId) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = subsiteId
      return result
    }

    override fun toString(): String {
      return "ActionGlobalSubsite(subsiteId=$subsiteId)"
    }
  }

  /**
   * Sends a content id together with a ComplaintDialog.Type. Unlike the authType and referrer
   * blocks elsewhere, this type check has an else branch, so a type implementing neither interface
   * makes reading arguments throw.
   */
  @SuppressLint("SupportAnnotationUsage")
  class ActionGlobalToComplaintPostDialog(
    val contentId: Int,
    val complaintType: ComplaintDialog.Type
  ) : NavDirections {
    override val actionId: Int get() = R.id.actionGlobalToComplaintPostDialog

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("contentId", this.contentId)
      if (Parcelable::class.java.isAssignableFrom(ComplaintDialog.Type::class.java)) {
        result.putParcelable("complaintType", this.complaintType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ComplaintDialog.Type::class.java)) {
        result.putSerializable("complaintType", this.complaintType as Serializable)
      } else {
        throw UnsupportedOperationException(ComplaintDialog.Type::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalToComplaintPostDialog) return false
      if (contentId != other.contentId) {
        return false
      }
      if (complaintType != other.complaintType) {
        return false
      }
      return true
    }

    /**
     * contentId 10 with a complaintType hash t gives 31 * 10 + t = 310 + t.
     */
    override fun hashCode(): Int {
      var result = contentId
      result = 31 * result + complaintType.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionGlobalToComplaintPostDialog(contentId=$contentId, complaintType=$complaintType)"
    }
  }

  /**
   * Same argument shape and key as ActionGlobalMessageDialog, but under
   * actionGlobalToMessageDialog. Which class is built decides where navigation goes.
   */
  class ActionGlobalToMessageDialog(
    val param: MessageDialog.Data
  ) : NavDirections {
    override val actionId: Int get() = R.id.actionGlobalToMessageDialog

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(MessageDialog.Data::class.java)) {
        result.putParcelable("param", this.param as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(MessageDialog.Data::class.java)) {
        result.putSerializable("param", this.param as Serializable)
      } else {
        throw UnsupportedOperationException(MessageDialog.Data::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalToMessageDialog) return false
      if (param != other.param) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = param.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionGlobalToMessageDialog(param=$param)"
    }
  }

  /**
   * ownerNavGraphId is fixed to R.id.preferencesFeed. It is written as an int argument alongside
   * the caller's autoPlayTypeId string.
   */
  class ActionGlobalToPreferencesAutoPlayGif(
    val autoPlayTypeId: String
  ) : NavDirections {
    val ownerNavGraphId: Int = R.id.preferencesFeed

    override val actionId: Int get() = R.id.actionGlobalToPreferencesAutoPlayGif

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("ownerNavGraphId", this.ownerNavGraphId)
      result.putString("autoPlayTypeId", this.autoPlayTypeId)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalToPreferencesAutoPlayGif) return false
      if (ownerNavGraphId != other.ownerNavGraphId) {
        return false
      }
      if (autoPlayTypeId != other.autoPlayTypeId) {
        return false
      }
      return true
    }

    /**
     * ownerNavGraphId is the same in every instance, so differences in equality and hash come only
     * from autoPlayTypeId. The hash is 31 * ownerNavGraphId + the hash of autoPlayTypeId.
     */
    override fun hashCode(): Int {
      var result = ownerNavGraphId
      result = 31 * result + autoPlayTypeId.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionGlobalToPreferencesAutoPlayGif(ownerNavGraphId=$ownerNavGraphId, autoPlayTypeId=$autoPlayTypeId)"
    }
  }

  /**
   * Takes two caller ints and adds the same fixed ownerNavGraphId used by
   * ActionGlobalToPreferencesAutoPlayGif.
   */
  class ActionGlobalToPreferencesFeedByDefault(
    val defaultFeedTypeId: Int,
    val myFeedSortingTypeId: Int
  ) : NavDirections {
    val ownerNavGraphId: Int = R.id.preferencesFeed

    override val actionId: Int get() = R.id.actionGlobalToPreferencesFeedByDefault

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("ownerNavGraphId", this.ownerNavGraphId)
      result.putInt("defaultFeedTypeId", this.defaultFeedTypeId)
      result.putInt("myFeedSortingTypeId", this.myFeedSortingTypeId)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalToPreferencesFeedByDefault) return false
      if (ownerNavGraphId != other.ownerNavGraphId) {
        return false
      }
      if (defaultFeedTypeId != other.defaultFeedTypeId) {
        return false
      }
      if (myFeedSortingTypeId != other.myFeedSortingTypeId) {
        return false
      }
      return true
    }

    /**
     * With defaultFeedTypeId 1 and myFeedSortingTypeId 2, the result is 31 * (31 * g + 1) + 2 =
     * 961 * g + 33, where g is the fixed owner id. Overflow wraps as Int arithmetic does.
     */
    override fun hashCode(): Int {
      var result = ownerNavGraphId
      result = 31 * result + defaultFeedTypeId
      result = 31 * result + myFeedSortingTypeId
      return result
    }

    override fun toString(): String {
      return "ActionGlobalToPreferencesFeedByDefault(ownerNavGraphId=$ownerNavGraphId, defaultFeedTypeId=$defaultFeedTypeId, myFeedSortingTypeId=$myFeedSortingTypeId)"
    }
  }

  /**
   * Carries a UserReactionsFragmentParam under "param". Reading arguments throws if that class
   * implements neither Parcelable nor Serializable.
   */
  class ActionGlobalUserReactionsFragment(
    val param: UserReactionsFragmentParam
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_global_userReactionsFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(UserReactionsFragmentParam::class.java)) {
        result.putParcelable("param", this.param as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(UserReactionsFragmentParam::class.java)) {
        result.putSerializable("param", this.param as Serializable)
      } else {
        throw UnsupportedOperationException(UserReactionsFragmentParam::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalUserReactionsFragment) return false
      if (param != other.param) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = param.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionGlobalUserReactionsFragment(param=$param)"
    }
  }

  /**
   * Carries WarningDialog.Data under "param", with the same type check and exception path as the
   * message dialog directions.
   */
  class ActionGlobalWarningDialog(
    val param: WarningDialog.Data
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_global_warningDialog

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(WarningDialog.Data::class.java)) {
        result.putParcelable("param", this.param as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(WarningDialog.Data::class.java)) {
        result.putSerializable("param", this.param as Serializable)
      } else {
        throw UnsupportedOperationException(WarningDialog.Data::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalWarningDialog) return false
      if (param != other.param) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = param.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionGlobalWarningDialog(param=$param)"
    }
  }

  /**
   * Factory functions that return the NavDirections interface type, so callers do not see which
   * nested class was built. Several of them fill in values that callers cannot pass.
   */
  companion object {
    fun toAchievements(param: AchievementsFragmentParam): NavDirections =
        ActionGlobalAchievements(param)

    fun toDonationAmount(param: DonationAmountParam): NavDirections =
        ActionGlobalDonationAmount(param)

    /**
     * typeStr is always passed as "SignUP", whatever authType is chosen. The two values can
     * therefore disagree in the resulting Bundle.
     */
    fun toAuth(
      authType: AuthType = AuthType.SignUp,
      isFirstOpenOnCurrentSdk: Boolean = false,
      isOpenInstantly: Boolean = false
    ): NavDirections = ActionGlobalAuth("SignUP", authType, isFirstOpenOnCurrentSdk, isOpenInstantly)

    fun toBannedContent(param: BannedContentParam): NavDirections = ActionGlobalBannedContent(param)

    /**
     * The caller must pass a value, which may be null. The constructor's null default is not used
     * here.
     */
    fun toBookmarks(param: BookmarksContainerParam?): NavDirections = ActionGlobalBookmarks(param)

    fun toStatistics(param: StatisticsParam): NavDirections = ActionGlobalStatistics(param)

    fun toDiscoveryFilter(param: DiscoveryFilter): NavDirections =
        ActionGlobalDiscoveryFilterFragment(param)

    fun toDonatedReactions(param: DonatedReactionsFragmentParam): NavDirections =
        ActionGlobalDonatedReactionsFragment(param)

    fun toEditor(data: EditorFragment.Data): NavDirections = ActionGlobalEditor(data)

    /**
     * Defaults are actionType 0, commentId 0L and referrer Referrer.Type.NONE, so toEntry(key)
     * opens the entry with those values and restartLoading false.
     */
    fun toEntry(
      entryKey: EntryKey,
      actionType: Int = 0,
      commentId: Long = 0L,
      referrer: Referrer.Type = Referrer.Type.NONE
    ): NavDirections = ActionGlobalEntry(entryKey, actionType, commentId, referrer)

    /**
     * actionType and commentId must be given. referrer defaults to NONE and entriesTag to null.
     */
    fun toEntryComment(
      entryKey: EntryKey?,
      actionType: Int,
      commentId: Long,
      referrer: Referrer.Type = Referrer.Type.NONE,
      entriesTag: String? = null
    ): NavDirections = ActionGlobalEntryComment(entryKey, actionType, commentId, referrer, entriesTag)

    /**
     * Always sends Referrer.Type.NONE and offers no way to override it. The true restartLoading
     * value comes from ActionGlobalEntryReload itself.
     */
    fun toEntryReload(
      entryKey: EntryKey?,
      actionType: Int,
      commentId: Long
    ): NavDirections = ActionGlobalEntryReload(entryKey, actionType, commentId, Referrer.Type.NONE)

    /**
     * contentId comes first here. The constructor call reorders the two values, so positional
     * callers should follow this signature, not the class's.
     */
    fun toHidePost(contentId: Int, isSubsiteHidingAvailable: Boolean): NavDirections =
        ActionGlobalHidePost(isSubsiteHidingAvailable, contentId)

    fun toMelteZo(userId: Int): NavDirections = ActionGlobalMelteZoFragment(userId)

    fun toMediaOptionsDialog(data: MediaOptionsDialog.Data): NavDirections =
        ActionGlobalMediaOptionsDialog(data)

    /**
     * showMessageDialog and toMessageDialog take the same MessageDialog.Data but build different
     * classes with different action ids.
     */
    fun showMessageDialog(data: MessageDialog.Data): NavDirections = ActionGlobalMessageDialog(data)

    fun toPostStatistic(postId: Int): NavDirections = ActionGlobalPostStatistic(postId)

    /**
     * Only the channel id can be set here. Message text and image stay null in the resulting
     * arguments.
     */
    fun toMessengerChat(channelId: String): NavDirections = ActionGlobalMessengerChat(channelId)

    /**
     * screenType is fixed to MessengerChannelsModel.ScreenType.REPLY. Any other screen type
     * requires calling the constructor directly.
     */
    fun toMessengerShare(shareMessageText: String?, shareMessageImageContentUri: Uri?): NavDirections =
        ActionGlobalMessengerShare(shareMessageText, shareMessageImageContentUri,
        MessengerChannelsModel.ScreenType.REPLY)

    fun toPreferencesAccountEmail(userEmail: String?): NavDirections =
        ActionGlobalPreferencesAccountEmail(userEmail)

    fun toReposts(postId: Int, repostsCounter: Int): NavDirections =
        ActionGlobalReposts(postId, repostsCounter)

    /**
     * Always uses AuthType.SignUp. The root flag is set inside ActionGlobalRootAuth.
     */
    fun toRootAuth(): NavDirections = ActionGlobalRootAuth(AuthType.SignUp)

    fun toSearchHashtag(query: String): NavDirections = ActionGlobalSearchHashtag(query)

    fun toEvlaVanInfo(subsiteId: Int): NavDirections = ActionGlobalEvlaVanInfo(subsiteId)

    fun toSubscribersNew(param: SubsiteSubscribersParam): NavDirections =
        ActionGlobalSubscribersNew(param)

    fun toSubsite(subsiteId: Int): NavDirections = ActionGlobalSubsite(subsiteId)

    fun toComplaintPostDialog(contentId: Int, complaintType: ComplaintDialog.Type): NavDirections =
        ActionGlobalToComplaintPostDialog(contentId, complaintType)

    /**
     * Builds ActionGlobalToMessageDialog, which uses a different action id from showMessageDialog
     * while sharing its key.
     */
    fun toMessageDialog(data: MessageDialog.Data): NavDirections = ActionGlobalToMessageDialog(data)

    fun toPreferencesAutoPlayGif(autoPlayTypeId: String): NavDirections = ActionGlobalToPreferencesAutoPlayGif(autoPlayTypeId)

    /**
     * Both ints pass straight through; ownerNavGraphId is added by the class.
     */
    fun toPreferencesFeedByDefault(defaultFeedTypeId: Int, myFeedSortingTypeId: Int): NavDirections = ActionGlobalToPreferencesFeedByDefault(defaultFeedTypeId, myFeedSortingTypeId)

    fun toUserReactions(param: UserReactionsFragmentParam): NavDirections =
        ActionGlobalUserReactionsFragment(param)

    fun toWarningDialog(data: WarningDialog.Data): NavDirections = ActionGlobalWarningDialog(data)
  }
}
