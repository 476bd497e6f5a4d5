// A stand-in for Google Pay (com.google.android.gms:play-services-wallet), which no registry here
// serves: only what the app calls, some of it under the shrunk names it calls. It is never ready to
// pay, and every payment is declined.
package com.google.android.gms.wallet

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.api.internal.TaskApiCall
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

/** Asks whether the user can pay; [f] is the request's JSON. */
class IsReadyToPayRequest {
    @JvmField var f: String? = null
}

/** The call that asks the Google Pay service an [IsReadyToPayRequest]: there is none here, so no. */
class zzag(val request: IsReadyToPayRequest) : RemoteCall<Api.AnyClient, TaskCompletionSource<Boolean>> {
    override fun accept(client: Api.AnyClient, result: TaskCompletionSource<Boolean>) {
        result.setResult(false)
    }
}

class PaymentDataRequest private constructor(val json: String) {
    companion object {
        @JvmStatic
        fun fromJson(json: String) = PaymentDataRequest(json)
    }
}

/** A payment the user authorised, as the JSON that Google Pay answers. */
class PaymentData(private val json: String) : AbstractSafeParcelable() {
    fun toJson() = json

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(json)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentData> {
            override fun createFromParcel(source: Parcel) = PaymentData(source.readString().orEmpty())
            override fun newArray(size: Int) = arrayOfNulls<PaymentData>(size)
        }
    }
}

class PaymentsClient(val context: Context) {
    /** What every payment answers: declined. Only a test may set another answer. */
    var answer: Task<PaymentData> = Tasks.forException(ApiException(Status(CommonStatusCodes.CANCELED, "The payment was declined: Google Pay is not available")))

    fun loadPaymentData(request: PaymentDataRequest): Task<PaymentData> = answer

    /** Runs [call] in the Google Pay service, which is not here: it fails as not connected. */
    fun <A : Api.AnyClient, T> doRead(call: TaskApiCall<A, T>): Task<T> =
        Tasks.forException(ApiException(Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Pay is not available")))
}
