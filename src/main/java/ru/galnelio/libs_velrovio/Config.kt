/*
 * Immutable tips payment configuration that is passed between screens as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and CREATOR reads them back in exactly that
 * order. Each nullable amount is preceded by an int presence flag.
 */
package ru.galnelio.libs_velrovio

import android.os.Parcel
import android.os.Parcelable

class Config(
    val layoutId: String,
    val title: String?,
    val minAmount: Double?,
    val maxAmount: Double?,
    val allowCustomAmount: Boolean
) : Parcelable {

    /**
     * Zero, because no file descriptors are written.
     */
    override fun describeContents() = 0

    /**
     * Сохранить в parcel
     *
     * @param dest - выходной parcel
     * @param flags - флаги записи
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(layoutId)
        dest.writeString(title)
        // Writes flag 1 followed by the value, or flag 0 alone. For example, minAmount null and
        // maxAmount 500.0 write 0, 1, 500.0, which createFromParcel reads back as null and 500.0.
        if (minAmount != null) {
            dest.writeInt(1)
            dest.writeDouble(minAmount)
        } else dest.writeInt(0)

        if (maxAmount != null) {
            dest.writeInt(1)
            dest.writeDouble(maxAmount)
        } else dest.writeInt(0)

        // The Boolean is stored as an int, and any non-zero value reads back as true.
        dest.writeInt(if (allowCustomAmount) 1 else 0)
    }

    class Builder {

        var title: String? = null
        var minAmount: Double? = null
        var allowCustomAmount = false
    }

    /**
     * Reading requires the first string to be present, since readString()!! throws on null;
     * writeToParcel always writes the non-null layoutId there.
     */
    companion object CREATOR : Parcelable.Creator<Config> {

        /**
         * Создать из parcel
         *
         * @param parcel - входной parcel
         * @return конфигурация
         */
        override fun createFromParcel(parcel: Parcel) = Config(
            parcel.readString()!!,
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            parcel.readInt() != 0
        )

        /**
         * Создать массив
         *
         * @param size - размер массива
         * @return массив конфигураций
         */
        override fun newArray(size: Int) = arrayOfNulls<Config>(size)
    }
}
