/*
 * Holds the settings of a payment page, parsed from JSON by Gson and passed between Android
 * components as a Parcelable. Gson fills the fields by their @SerializedName keys, and the nested
 * types for the amount and its range, preset amounts, form fields, percents, messages and target
 * work the same way. Most raw fields are private and nullable and are read through derived getters
 * that fill in defaults, parse colors and choose the payment type and amount. Each writeToParcel
 * must write values in exactly the order its matching Parcel constructor reads them, so adding or
 * moving a field means changing both sides together.
 */
package ru.galnelio.libs_velrovio.network.models

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlin.math.ceil

/**
 * Every constructor parameter is nullable, so a JSON document missing any key still parses. The
 * getters below turn absent values into defaults where a non-null result is needed.
 */
data class PaymentPageData(

    @SerializedName("layoutId") private val layoutId: String?,
    @SerializedName("amount") val amount: Amount?,
    @SerializedName("availableFields") private val availableFields: AvailableFields?,
    @SerializedName("backgroundUrl") val backgroundUrl: String?,
    @SerializedName("logoUrl") val logoUrl: String?,
    @SerializedName("backgroundColor") private val backgroundColor: String?,
    @SerializedName("linksColor") private val linksColor: String?,
    @SerializedName("buttonsColor") private val buttonsColor: String?,
    @SerializedName("failMessage") private val failMessage: Message?,
    @SerializedName("avatarUrl") val avatarUrl: String?,
    @SerializedName("nameText") val nameText: String?,
    @SerializedName("payerFee") val payerFee: PayerFee?,
    @SerializedName("paymentMessage") private val paymentMessage: Message?,
    @SerializedName("successMessage") private val successMessage: Message?,
    @SerializedName("target") val target: Target?,
    @SerializedName("title") private val title: String?,
    @SerializedName("url") private val url: String?,
    @SerializedName("rating") val rating: RatingData?,
    @SerializedName("googlePayEnabled") private val googlePayEnabled: Boolean?,
    @SerializedName("sbpPayEnabled") private val sbpPayEnabled: Boolean?,
    @SerializedName("tinkoffPayEnabled") private val tinkoffPayEnabled: Boolean?,
    @SerializedName("percents") val percents: Percents?,
) : Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them. For nested objects and booleans a
     * leading int comes first: 0 means null and nothing more follows, and any other value means
     * the value follows. Strings need no flag because readString returns null for a string written
     * as null. A boolean takes two ints: the presence flag, then 1 or 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else Amount(parcel),
        if (parcel.readInt() == 0) null else AvailableFields(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Message(parcel),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else PayerFee.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Message(parcel),
        if (parcel.readInt() == 0) null else Message(parcel),
        if (parcel.readInt() == 0) null else Target(parcel),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else RatingData.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else Percents(parcel),
    ) {
    }

    /**
     * Builds a new map on each access, keyed by field name, holding only the fields the server
     * sent. Disabled fields are still included, so callers check isEnabled on the value. When
     * availableFields itself is absent the map is empty.
     */
    val availableFieldsMap
        get(): HashMap<AvailableFields.FieldNames, AvailableFields.AvailableFieldsValue> {
            val fields = HashMap<AvailableFields.FieldNames, AvailableFields.AvailableFieldsValue>()
            availableFields?.let {
                if (it.name != null) {
                    fields[AvailableFields.FieldNames.NAME] = it.name
                }
                if (it.comment != null) {
                    fields[AvailableFields.FieldNames.COMMENT] = it.comment
                }
                if (it.payerFeedback != null) {
                    fields[AvailableFields.FieldNames.FEEDBACK] = it.payerFeedback
                }
            }
            return fields
        }

    /**
     * Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB. A null string makes the !!
     * throw, and a malformed one makes parseColor throw. Both are caught, so the result is null
     * instead of a crash.
     */
    val backgroundColorInt get() = try {
        Color.parseColor(backgroundColor!!)
    } catch (_: Exception) {
        null
    }

    /**
     * Uses the same null-on-failure parsing as backgroundColorInt, for the buttons color.
     */
    val buttonsColorInt get() = try {
        Color.parseColor(buttonsColor!!)
    } catch (_: Exception) {
        null
    }

    /**
     * Uses the same null-on-failure parsing as backgroundColorInt, for the links color.
     */
    val linksColorInt get() = try {
        Color.parseColor(linksColor!!)
    } catch (_: Exception) {
        null
    }

    /**
     * An absent flag counts as disabled. The raw nullable value still keeps null apart from false
     * when parceled.
     */
    val isGooglePayEnabled: Boolean get() = googlePayEnabled ?: false
    val isSbpPayEnabled: Boolean get() = sbpPayEnabled ?: false

    /**
     * Only the ru text of each message is exposed here. The en text is carried through parceling,
     * but no getter in this class reads it.
     */
    val paymentMessageText: String? get() = paymentMessage?.ru
    val successMessageText: String? get() = successMessage?.ru

    /**
     * A target takes priority over the amount settings, so with a target present the page is GOAL
     * even when amount has a fixed value. Otherwise the choice goes to Amount.paymentType, and
     * with no amount at all the result is VOLUNTARY.
     */
    val paymentType get(): PaymentType {
        if (target != null) {
            return PaymentType.GOAL
        }
        return amount?.paymentType ?: PaymentType.VOLUNTARY
    }

    /**
     * Uses the same priority as paymentType: the target first, then the amount range. The result
     * is a nullable Double. It is null when there is no amount block, or when the target has
     * neither amount nor targetAmount. An amount with no range gives 0.0.
     */
    val paymentAmount get() =
        if (target != null) {
            target.amountValue
        } else {
            amount?.amountValue
        }

    /**
     * Null when the page has no amount block.
     */
    val amountPresetSettings get() =
        amount?.amountPresetSettings

    /**
     * True when the name or payer feedback field is enabled. The comment field does not count
     * here. Absent entries, or a missing availableFields, give false.
     */
    val hasEnabledAvailableField get(): Boolean {
        val fields = availableFields ?: return false
        return (fields.name?.isEnabled == true) || (fields.payerFeedback?.isEnabled == true)
    }

    // Fee by the default percent, or 0 when it falls outside the amount range
    fun calculateFee(amount: Double): Double {
        // Returns 0.0 when there are no percents or no defaultPercent. The parameter amount
        // shadows the property, so the range is reached through this.amount.
        return percents?.defaultPercent?.let {
            // Absent bounds become 0.0. With both bounds absent the range is 0.0..0.0, so only a
            // zero commission passes.
            val minimalCommission = this.amount?.range?.minimalAmount ?: 0.0
            val maximalCommission = this.amount?.range?.maximalAmount ?: 0.0
            // Rounds up to a whole unit: 999 at 3 percent is 29.97, and ceil makes it 30.0.
            val commission = ceil(amount * it / 100)
            // With minimal 10 and maximal 5000 the 30.0 is returned. With minimal 100 it falls
            // below and the result is 0.0. A missing maximal makes the range 10.0..0.0 empty, so
            // any positive commission gives 0.0.
            if (commission in minimalCommission..maximalCommission) commission else 0.0
        } ?: 0.0
    }

    @Keep
    enum class PaymentType {
        VOLUNTARY,
        FIXED,
        MIN,
        GOAL,
    }

    /**
     * Describes which optional form fields the page offers. Each entry carries its own enabled and
     * required flags and may be absent.
     */
    data class AvailableFields(

        @SerializedName("comment") val comment: AvailableFieldsValue?,
        @SerializedName("name") val name: AvailableFieldsValue?,
        @SerializedName("payerFeedback") val payerFeedback: AvailableFieldsValue?,

    ) : Parcelable {

        @Keep
        enum class FieldNames {
            COMMENT,
            NAME,
            FEEDBACK,
        }

        /**
         * Reads comment, name and payerFeedback in that order, each behind a presence flag, to
         * match writeToParcel below.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else AvailableFieldsValue(parcel),
            if (parcel.readInt() == 0) null else AvailableFieldsValue(parcel),
            if (parcel.readInt() == 0) null else AvailableFieldsValue(parcel),
        ) {
        }

        /**
         * Writes 0 for an absent entry, or 1 followed by the entry's own encoding. The order must
         * stay comment, name, payerFeedback to match the Parcel constructor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (comment == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                comment.writeToParcel(parcel, flags)
            }
            if (name == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                name.writeToParcel(parcel, flags)
            }
            if (payerFeedback == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                payerFeedback.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The raw flags stay private and nullable. isEnabled and isRequired read an absent flag as
         * false.
         */
        data class AvailableFieldsValue(

            @SerializedName("enabled") private val enabled: Boolean?,
            @SerializedName("required") private val required: Boolean?,

        ) : Parcelable {

            val isEnabled: Boolean get() = enabled ?: false
            val isRequired: Boolean get() = required ?: false

            /**
             * Each flag takes one or two ints: presence, then 1 for true or 0 for false. A null
             * flag reads back as null, not false.
             */
            constructor(parcel: Parcel) : this(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            ) {
            }

            /**
             * Must mirror the Parcel constructor: enabled first, then required, each as a presence
             * flag and then the value only when present.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (enabled == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (enabled) 1 else 0)
                }
                if (required == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (required) 1 else 0)
                }
            }

            /**
             * Returns 0 because no file descriptors are written into the parcel.
             */
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Named CREATOR so the companion compiles to the static CREATOR field that Android
             * looks up when it recreates the object from a parcel.
             */
            companion object CREATOR : Parcelable.Creator<AvailableFieldsValue> {
                override fun createFromParcel(parcel: Parcel): AvailableFieldsValue {
                    return AvailableFieldsValue(parcel)
                }

                override fun newArray(size: Int): Array<AvailableFieldsValue?> {
                    return arrayOfNulls(size)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<AvailableFields> {
            override fun createFromParcel(parcel: Parcel): AvailableFields {
                return AvailableFields(parcel)
            }

            override fun newArray(size: Int): Array<AvailableFields?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds the percent options for the payer fee. defaultPercent drives calculateFee, and the
     * full list is read through getPercents.
     */
    data class Percents(

        @SerializedName("defaultPercent") val defaultPercent: Int?,
        @SerializedName("percents") private val percents: List<Int>?,

    ) : Parcelable {

        /**
         * The list is stored as a presence flag, an element count, then each int, and the
         * ArrayList is sized to the count up front. An empty list is written as flag 1 and count
         * 0, so it reads back as an empty list, not null.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else
                with(parcel.readInt()) {
                    val res = ArrayList<Int>(this)
                    for (i in 0 until this) {
                        res.add(parcel.readInt())
                    }
                    res
                }
        ) {
        }

        /**
         * The size must be written before the elements, because the constructor uses it to know
         * how many ints to read. Any mismatch shifts every later read in the enclosing parcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (defaultPercent == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(defaultPercent)
            }
            if (percents == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                percents.size.also { parcel.writeInt(it) }
                for (i in percents) {
                    parcel.writeInt(i)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * An absent list becomes an empty list, so callers can iterate without a null check.
         */
        fun getPercents(): List<Int> {
            return percents ?: listOf()
        }

        companion object CREATOR : Parcelable.Creator<Percents> {
            override fun createFromParcel(parcel: Parcel): Percents {
                return Percents(parcel)
            }

            override fun newArray(size: Int): Array<Percents?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds the allowed range, a currency string and the preset buttons. The range decides both
     * the amount used and the payment type.
     */
    data class Amount(

        @SerializedName("range") val range: AmountRange?,
        @SerializedName("currency") private val currency: String?,
        @SerializedName("amountPresetSettings") val amountPresetSettings: AmountPresetSettings?

    ) : Parcelable {
        /**
         * Each bound is nullable in JSON, and the getters below read an absent bound as 0.0.
         * Amount's getters treat a bound that is 0 or less as not set.
         */
        data class AmountRange(

            @SerializedName("fixed") private val fixed: Double?,
            @SerializedName("minimal") val minimal: Double?,
            @SerializedName("maximal") val maximal: Double?,

        ) : Parcelable {

            val fixedAmount get() = fixed ?: 0.0
            val minimalAmount get() = minimal ?: 0.0
            val maximalAmount get() = maximal ?: 0.0

            /**
             * Reads fixed, minimal and maximal in that order, each as a presence flag followed by
             * a double.
             */
            constructor(parcel: Parcel) : this(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
            ) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (fixed == null) parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    parcel.writeDouble(fixed)
                }
                if (minimal == null) parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    parcel.writeDouble(minimal)
                }
                if (maximal == null) parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    parcel.writeDouble(maximal)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<AmountRange> {
                override fun createFromParcel(parcel: Parcel): AmountRange {
                    return AmountRange(parcel)
                }

                override fun newArray(size: Int): Array<AmountRange?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Reads the range, then currency as a plain string, then the preset settings.
         * writeToParcel must keep this order.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else AmountRange(parcel),
            parcel.readString(),
            if (parcel.readInt() == 0) null else AmountPresetSettings(parcel),
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (range == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                range.writeToParcel(parcel, flags)
            }
            parcel.writeString(currency)
            if (amountPresetSettings == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                amountPresetSettings.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Picks the first positive value in the order fixed, minimal, maximal. With fixed 0,
         * minimal 50 and maximal 1000 it gives 50.0. With fixed 200 it gives 200.0. The maximal
         * value is returned as it is, even when it is 0.0, and with no range the result is 0.0.
         */
        val amountValue get() =
            range?.let {
                if (it.fixedAmount > 0) it.fixedAmount else
                    if (it.minimalAmount > 0) it.minimalAmount else
                        it.maximalAmount
            } ?: 0.0

        /**
         * Checks in the same order as amountValue, so the chosen branch matches. A positive fixed
         * gives FIXED, otherwise a positive minimal gives MIN, otherwise VOLUNTARY, including when
         * the range is absent. With fixed 0 and minimal 50 the type is MIN.
         */
        val paymentType get(): PaymentType {
            return range?.let {
                if (it.fixedAmount > 0) PaymentType.FIXED else
                    if (it.minimalAmount > 0) PaymentType.MIN else
                        PaymentType.VOLUNTARY
            } ?: PaymentType.VOLUNTARY
        }

        companion object CREATOR : Parcelable.Creator<Amount> {
            override fun createFromParcel(parcel: Parcel): Amount {
                return Amount(parcel)
            }

            override fun newArray(size: Int): Array<Amount?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Describes the preset amount buttons. It holds an on/off flag, a buttonAction string kept as
     * it arrives, and the amounts list read through getAmounts.
     */
    data class AmountPresetSettings(

        @SerializedName("enabled") private val enabled: Boolean?,
        @SerializedName("buttonAction") val buttonAction: String?,
        @SerializedName("amounts") private val amounts: List<Double>?

    ) : Parcelable {

        /**
         * The layout is enabled as a presence flag plus 0 or 1, buttonAction as a string, then
         * amounts as a presence flag, a count and that many doubles.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            if (parcel.readInt() == 0) null else
                with(parcel.readInt()) {
                    val res = ArrayList<Double>(this)
                    for (i in 0 until this) {
                        res.add(parcel.readDouble())
                    }
                    res
                }
        ) {
        }

        /**
         * Must write in the same order the Parcel constructor reads. The count goes before the
         * doubles so the reader knows how many to take.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (enabled == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(if (enabled) 1 else 0)
            }
            parcel.writeString(buttonAction)
            if (amounts == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                amounts.size.also { parcel.writeInt(it) }
                for (i in amounts) {
                    parcel.writeDouble(i)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * An absent flag counts as disabled.
         */
        val isEnabled get() = enabled ?: false

        /**
         * An absent list becomes an empty list.
         */
        fun getAmounts(): List<Double> {
            return amounts ?: listOf()
        }

        companion object CREATOR : Parcelable.Creator<AmountPresetSettings> {
            override fun createFromParcel(parcel: Parcel): AmountPresetSettings {
                return AmountPresetSettings(parcel)
            }

            override fun newArray(size: Int): Array<AmountPresetSettings?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds text in two languages. Only ru is read by the page getters.
     */
    data class Message(

        @SerializedName("ru") val ru: String?,
        @SerializedName("en") private val en: String?,

    ) : Parcelable {

        /**
         * Reads two strings, ru then en, with no presence flags because readString and writeString
         * carry null themselves.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(ru)
            parcel.writeString(en)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Message> {
            override fun createFromParcel(parcel: Parcel): Message {
                return Message(parcel)
            }

            override fun newArray(size: Int): Array<Message?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds the goal data. Its presence alone makes the page GOAL, whatever fields it holds.
     */
    data class Target(

        @SerializedName("amount") private val amount: Double?,
        @SerializedName("currentAmount") val currentAmount: Double?,
        @SerializedName("finishDate") private val finishDate: String?,
        @SerializedName("startDate") private val startDate: String?,
        @SerializedName("targetAmount") private val targetAmount: Double?,

    ) : Parcelable {

        /**
         * Mixes flagged doubles and plain strings in the order amount, currentAmount, finishDate,
         * startDate, targetAmount, the same order writeToParcel uses.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readDouble()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (amount == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeDouble(amount)
            }
            if (currentAmount == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeDouble(currentAmount)
            }
            parcel.writeString(finishDate)
            parcel.writeString(startDate)
            if (targetAmount == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeDouble(targetAmount)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Prefers amount and falls back to targetAmount. The result is null when both are absent.
         * currentAmount plays no part here.
         */
        val amountValue get() =
            amount ?: targetAmount

        companion object CREATOR : Parcelable.Creator<Target> {
            override fun createFromParcel(parcel: Parcel): Target {
                return Target(parcel)
            }

            override fun newArray(size: Int): Array<Target?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Wraps the email sending settings and uses the same flag-per-nullable parcel layout as the
     * other types.
     */
    data class AfterPaymentActions(

        @SerializedName("emailSending") private val emailSending: EmailSending?

    ) : Parcelable {

        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else EmailSending(parcel),
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (emailSending == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                emailSending.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AfterPaymentActions> {
            override fun createFromParcel(parcel: Parcel): AfterPaymentActions {
                return AfterPaymentActions(parcel)
            }

            override fun newArray(size: Int): Array<AfterPaymentActions?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Writes enabled as a presence flag plus 0 or 1, then text as a plain string.
         */
        data class EmailSending(

            @SerializedName("enabled") private val enabled: Boolean?,
            @SerializedName("text") private val text: String?,

        ) : Parcelable {

            constructor(parcel: Parcel) : this(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
            ) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (enabled == null) parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (enabled) 1 else 0)
                }
                parcel.writeString(text)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<EmailSending> {
                override fun createFromParcel(parcel: Parcel): EmailSending {
                    return EmailSending(parcel)
                }

                override fun newArray(size: Int): Array<EmailSending?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Writes the top-level fields in the exact order the Parcel constructor reads them. Nested
     * objects delegate to their own writeToParcel after a 1 flag, so their layout sits inline in
     * the same parcel. Strings are written directly, since they carry null themselves.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(layoutId)
        if (amount == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            amount.writeToParcel(parcel, flags)
        }
        if (availableFields == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            availableFields.writeToParcel(parcel, flags)
        }
        parcel.writeString(backgroundUrl)
        parcel.writeString(logoUrl)
        parcel.writeString(backgroundColor)
        parcel.writeString(linksColor)
        parcel.writeString(buttonsColor)
        if (failMessage == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            failMessage.writeToParcel(parcel, flags)
        }
        parcel.writeString(avatarUrl)
        parcel.writeString(nameText)
        // Read back through PayerFee.CREATOR in the constructor, so what is written here must be
        // what that creator reads.
        if (payerFee == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            payerFee.writeToParcel(parcel, flags)
        }
        if (paymentMessage == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            paymentMessage.writeToParcel(parcel, flags)
        }
        if (successMessage == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            successMessage.writeToParcel(parcel, flags)
        }
        if (target == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            target.writeToParcel(parcel, flags)
        }
        parcel.writeString(title)
        parcel.writeString(url)
        if (rating == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            rating.writeToParcel(parcel, flags)
        }
        // The three payment flags keep null apart from false across parceling. Only the getters
        // above turn null into false.
        if (googlePayEnabled == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (googlePayEnabled) 1 else 0)
        }
        if (sbpPayEnabled == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (sbpPayEnabled) 1 else 0)
        }
        if (tinkoffPayEnabled == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (tinkoffPayEnabled) 1 else 0)
        }
        // Written last, so it must also stay the last value the Parcel constructor reads.
        if (percents == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            percents.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses createFromParcel to recreate the page from a parcel and newArray to build typed
     * arrays of it.
     */
    companion object CREATOR : Parcelable.Creator<PaymentPageData> {
        override fun createFromParcel(parcel: Parcel): PaymentPageData {
            return PaymentPageData(parcel)
        }

        override fun newArray(size: Int): Array<PaymentPageData?> {
            return arrayOfNulls(size)
        }
    }
}
