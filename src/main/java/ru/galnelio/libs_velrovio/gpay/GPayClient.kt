package ru.galnelio.libs_velrovio.gpay

import android.content.Context
import com.google.android.gms.wallet.PaymentsClient

/** The tips screen's Google Pay client, alive while the info screen is attached. */
class GPayClient(context: Context) {
    val paymentsClient = PaymentsClient(context)
}
