/*
 * Adapts one stored lambda to two callback interfaces, with behaviour picked by an integer kind
 * fixed at construction. As a Play services success listener it passes each result straight to the
 * lambda. As an RxJava Function it forwards the lambda and the item to one of several static
 * payment SDK helpers chosen by kind, and returns that helper's result.
 */
package app.callbacks6

import com.google.android.gms.tasks.OnSuccessListener
import io.reactivex.functions.Function
import ru.cloudpayments.sdk.api.CloudpaymentsApi
import ru.cloudpayments.sdk.ui.PaymentActivity
import ru.cloudpayments.sdk.viewmodel.PaymentCardViewModel
import ru.cloudpayments.sdk.viewmodel.PaymentMirPayViewModel
import ru.cloudpayments.sdk.viewmodel.PaymentOptionsViewModel
import ru.cloudpayments.sdk.viewmodel.PaymentProcessViewModel

class ResultCallback(val kind: Int, val action:
    (task: Any?) -> Any?) : OnSuccessListener<Any?>, Function<Any, Any> {
    override fun onSuccess(task: Any?) {
        // All four branches call action with the task unchanged, so kind does not change how
        // success is delivered, and action's return value is discarded.
        when (kind) {
            0 -> action(task)
            1 -> action(task)
            2 -> action(task)
            else -> action(task)
        }
    }
    override fun apply(task: Any): Any {
        // Kinds 4 through 28 each map to one helper, and any other value (0 to 3, negatives, above
        // 28) falls to PaymentProcessViewModel.Z0. For example, kind 15 returns
        // PaymentCardViewModel.a1(action, task).
        return when (kind) {
            4 -> CloudpaymentsApi.c(action, task)
            5 -> CloudpaymentsApi.a(action, task)
            6 -> PaymentActivity.G(action, task)
            7 -> PaymentActivity.E(action, task)
            8 -> PaymentActivity.H(action, task)
            9 -> PaymentActivity.D(action, task)
            10 -> PaymentActivity.F(action, task)
            11 -> PaymentActivity.K(action, task)
            12 -> PaymentActivity.J(action, task)
            13 -> PaymentActivity.I(action, task)
            14 -> PaymentCardViewModel.Z0(action, task)
            15 -> PaymentCardViewModel.a1(action, task)
            16 -> PaymentMirPayViewModel.Z0(action, task)
            17 -> PaymentMirPayViewModel.a1(action, task)
            18 -> PaymentOptionsViewModel.c1(action, task)
            19 -> PaymentOptionsViewModel.f1(action, task)
            20 -> PaymentOptionsViewModel.Z0(action, task)
            21 -> PaymentOptionsViewModel.d1(action, task)
            22 -> PaymentOptionsViewModel.g1(action, task)
            23 -> PaymentOptionsViewModel.a1(action, task)
            24 -> PaymentOptionsViewModel.b1(action, task)
            25 -> PaymentOptionsViewModel.e1(action, task)
            26 -> PaymentProcessViewModel.f1(action, task)
            27 -> PaymentProcessViewModel.c1(action, task)
            28 -> PaymentProcessViewModel.d1(action, task)
            else -> PaymentProcessViewModel.Z0(action, task)
        }
    }
}
