/*
 * Builds the navigation action that opens a messenger chat for sharing, packing the channel id,
 * optional text and optional image URI into a Bundle.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.artrobot.siliconrus.R

class MessengerChannelsFragmentDirections private constructor() {
  private data class ActionMessengerChatShare(
    val channelId: String,
    val messageText: String? = null,
      val messageImageContentUri: Uri? = null
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_messenger_chat_share

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("channelId", this.channelId)
      result.putString("messageText", this.messageText)
      // Chooses the bundle write by the type of Uri. android.net.Uri implements Parcelable, so the
      // image URI is stored with putParcelable, even when it is null.
      if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
        result.putParcelable("messageImageContentUri", messageImageContentUri)
      } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
        result.putSerializable("messageImageContentUri", messageImageContentUri as Serializable?)
      } else {
        throw UnsupportedOperationException(Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  /**
   * This is the only way to create the action. Text and image default to null and are still
   * written under their keys.
   */
  companion object {
      fun actionMessengerChatShare(
          channelId: String,
          messageText: String? = null,
          messageImageContentUri: Uri? = null
      ): NavDirections = ActionMessengerChatShare(channelId, messageText, messageImageContentUri)

  }
}
