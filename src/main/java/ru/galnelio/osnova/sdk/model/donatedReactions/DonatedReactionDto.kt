/*
 * Describes one donated reaction as a user plus an integer amount, read from JSON through Gson
 * keys and passed between Android components as a Parcelable. The nested User holds an id, a name
 * and an avatar and parcels itself inline. The outer writer and creator therefore hand off to User
 * before they handle amount. Equality and hashing cover every field at both levels.
 */
package ru.galnelio.osnova.sdk.model.donatedReactions

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.galnelio.osnova.sdk.model.attach.AndropovDto

class DonatedReactionDto(
  @SerializedName("user")
  val user: User,
  @SerializedName("amount")
  val amount: Int
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DonatedReactionDto) return false

    if (user != other.user) return false
    if (amount != other.amount) return false

    return true
  }

  override fun hashCode(): Int {
    var result = user.hashCode()
    // An Int's hash is the value itself, so a user hash of h and an amount of 5 give 31 * h + 5.
    result = 31 * result + amount
    return result
  }

  override fun toString(): String {
    return "DonatedReactionDto(user=$user, amount=$amount)"
  }

  override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
    // The user is written first and the amount last, and the creator reads them in the same order.
    user.writeToParcel(parcel, flags)
    writeInt(amount)
  }

  class User(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("avatar")
    val avatar: AndropovDto
  ) : Parcelable {
    override fun describeContents(): Int {
      return 0
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is User) return false

      if (id != other.id) return false
      if (name != other.name) return false
      if (avatar != other.avatar) return false

      return true
    }

    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + name.hashCode()
      result = 31 * result + avatar.hashCode()
      return result
    }

    override fun toString(): String {
      return "User(id=$id, name=$name, avatar=$avatar)"
    }

    /**
     * The avatar follows the name with no marker, so the reader must take the id, then the name,
     * then the avatar.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
      writeLong(id)
      writeString(name)
      avatar.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<User> {
      /**
       * A null name in the parcel makes the !! throw NullPointerException.
       */
      override fun createFromParcel(parcel: Parcel): User = with(parcel) {
        User(
          id = readLong(),
          name = readString()!!,
          avatar = AndropovDto.CREATOR.createFromParcel(parcel)
        )
      }

      override fun newArray(size: Int): Array<User?> {
        return arrayOfNulls(size)
      }
    }
  }

  companion object CREATOR : Parcelable.Creator<DonatedReactionDto> {
    override fun createFromParcel(parcel: Parcel): DonatedReactionDto = with(parcel) {
      // Positional arguments are evaluated left to right, so the user is read before the amount,
      // matching writeToParcel.
      DonatedReactionDto(User.CREATOR.createFromParcel(parcel), readInt())
    }

    override fun newArray(size: Int): Array<DonatedReactionDto?> {
      return arrayOfNulls(size)
    }
  }
}
