/*
 * Runs a payment flow in one activity by swapping fragments in the container and taking their
 * callbacks through the listener interfaces. On first creation initPayment reads a Config from the
 * launch intent. If the Config is present and allowCustomAmount is set, it shows a
 * test-environment dialog and the info fragment. Otherwise it stores SBP and T-Pay return links in
 * TipsViewModel and requests the config. Successful outcomes go to onPayTypeChanged, which returns
 * true and shows the success screen, and failures go to onPayTypeSelected, which returns false;
 * most outcome callbacks first pop all fragments.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import ru.artrobot.siliconrus.R
import ru.galnelio.libs_velrovio.Config
import ru.galnelio.libs_velrovio.networkClient
import ru.galnelio.libs_velrovio.helpers.CommonHelper
import ru.galnelio.libs_velrovio.helpers.PayType
import ru.galnelio.libs_velrovio.helpers.popAllFragments
import ru.galnelio.libs_velrovio.helpers.replaceFragment
import ru.galnelio.libs_velrovio.network.models.PaymentExternalData
import ru.galnelio.libs_velrovio.ui.activities.tips.dialogs.TestEnvironmentDialogFragment
import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentFailureFragment
import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentInfoFragment
import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentSbpFragment
import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentSuccessFragment
import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentTinkoffAcknowledgeFragment
import ru.galnelio.libs_velrovio.ui.activities.tips.listeners.IPaymentCardListener
import ru.galnelio.libs_velrovio.ui.activities.tips.listeners.IPaymentInfoListener
import ru.galnelio.libs_velrovio.ui.activities.tips.listeners.IPaymentSbpListener
import ru.galnelio.libs_velrovio.ui.activities.tips.listeners.IPaymentSuccessListener
import ru.galnelio.libs_velrovio.ui.activities.tips.listeners.IPaymentTinkoffListener
import ru.galnelio.libs_velrovio.ui.activities.tips.viewmodels.TipsViewModel

/**
 * Активити экрана добавления чаевых.
 * Организует работу 3 вариантов: банковские карты, sbp, tinkoff-pay.
 */
internal class PaymentTipsActivity: AppCompatActivity(), IPaymentInfoListener, IPaymentCardListener, IPaymentSuccessListener,
    IPaymentTinkoffListener, IPaymentSbpListener {


    /* PRIVATE    **************************************************************************************************************************** */

    private val viewModel: TipsViewModel by viewModels()


    private fun initPayment() {

        // The extra is read as any Parcelable and then safe-cast, so a missing extra or one of
        // another type gives null and leads to the else branch.
        val config = intent.getParcelableExtra<Parcelable>(EXTRA_CONFIG) as? Config


        // если флаг задан - покажем предупреждение о тестовом окружении и сразу перейдем к экрану оплаты
        if (config != null && config.allowCustomAmount) {
            // The dialog is shown over the info fragment placed just below, so both appear in the
            // same pass.
            TestEnvironmentDialogFragment().show(supportFragmentManager, "TestEnvironmentDialogFragment")

            replaceFragment(PaymentInfoFragment())


        } else {
            // передаю ссылку возврата для SbpPay
            viewModel.setSbpDeeplink(CommonHelper.getMetadataLinkId(this)?.let {
                // The link id from app metadata becomes the path of a URI with the SBP scheme, and
                // every "/" in the built string is then doubled, so "a/b" becomes "a//b". With no
                // id, null is stored.
                Uri.Builder().scheme(getString(R.string.sbp_deeplink_scheme)).path(it).build().toString().replace("/", "//")
            })

            // передаю ссылку возврата для T-Pay
            viewModel.setTpayDeeplink(CommonHelper.getMetadataLinkId(this)?.let {
                // Same construction as the SBP link, but with the T-Pay scheme.
                Uri.Builder().scheme(getString(R.string.tpay_deeplink_scheme)).path(it).build().toString().replace("/", "//")
            })


            // подписываюсь на загрузку данных
            viewModel.requestConfig(config).observe(this) {
                // Only the first element of the pair is checked; the second is ignored here.
                val receivedConfig = it.first

                if (receivedConfig != null) {
                    // Once config data arrives, the info fragment is replaced again so it is
                    // rebuilt after the request finishes.
                    replaceFragment(PaymentInfoFragment())
                }
            }

            // Shown at once, before the request completes, so the screen is not empty while
            // loading.
            replaceFragment(PaymentInfoFragment())
        }

    }


    /* OPEN       **************************************************************************************************************************** */

    // успешная оплата: возвращаю положительный результат и показываю экран успеха
    override fun onPayTypeChanged(payType: PayType) {
        val intent = Intent()
        // The result is set before the screen changes, so the caller gets true even if the user
        // closes the success screen at once.
        intent.putExtra(RES_PAYMENT_RESULT, true)
        setResult(Activity.RESULT_OK, intent)

        replaceFragment(PaymentSuccessFragment().apply {
            this.arguments = Bundle().apply {
                // The result fragments read the pay type from their arguments under
                // EXTRA_PAY_TYPE.
                this.putSerializable(EXTRA_PAY_TYPE, payType)
            }
        })
    }


    // неуспешная оплата: возвращаю отрицательный результат и показываю экран ошибки
    override fun onPayTypeSelected(payType: PayType) {
        val intent = Intent()
        intent.putExtra(RES_PAYMENT_RESULT, false)
        setResult(Activity.RESULT_OK, intent)

        supportFragmentManager.beginTransaction().apply {
            this.replace(R.id.container, PaymentFailureFragment().apply {
                this.arguments = Bundle().apply {
                    this.putSerializable(EXTRA_PAY_TYPE, payType)
                }
            }, null)

            // Unlike the success path, the failure fragment goes on the back stack, so Back
            // returns to the screen beneath it.
            this.addToBackStack(null)
            this.commit()
        }
    }



    /* OPEN / CALLBACK ****************************************************************************************************************************** */

    /*    INIT       */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_payment_tips)


        // только при первом запуске, не при восстановлении состояния
        if (savedInstanceState == null) {
            // On recreation the fragment manager restores the fragments itself, so the dialog and
            // the config observer are not set up again.
            initPayment()
        }

    }



    /* OPEN       **************************************************************************************************************************** */

    override fun onNewIntent(intent: Intent) {
        // The new intent is not stored, so the Config is still read from the intent that first
        // launched the activity.
        super.onNewIntent(intent)

    }



    /*    LISTENERS       */

    override fun onHeaderClose() {
        finish()
    }

    override fun onInfoContinue() {
        // Continuing from the info screen opens the SBP fragment as a dialog.
        PaymentSbpFragment().show(supportFragmentManager, "tag")
    }

    override fun onExternalDataReceived(data: PaymentExternalData?) {
        // если данные не пришли - показываю ошибку
        if (data == null) {
            // Missing external data is treated as a failed T-Pay payment.
            onPayTypeSelected(PayType.TINKOFFPAY)

        } else {

            // добавлю фрагмент подтверждения оплаты T-Pay с полученными данными
            supportFragmentManager.beginTransaction().apply {
                // add is used instead of replace, so the acknowledge fragment sits over the
                // current one and Back removes only it.
                this.add(R.id.container, PaymentTinkoffAcknowledgeFragment().apply {
                    this.arguments = Bundle().apply {
                        this.putParcelable("EXTRA_DATA", data)
                    }
                }, null)

                this.addToBackStack(null)
                this.commit()
            }
        }
    }



    /*    SBP       */

    /* оплата в sbp не прошла - покажу ошибку */
    override fun onSbpRetry() {
        // The stack is cleared first, so Back from the result screen does not return to the
        // payment screens.
        popAllFragments()
        onPayTypeSelected(PayType.SBP)
    }

    /* оплата в sbp прошла - покажу success-фрагмент */
    override fun onSbpOpenApp() {
        popAllFragments()
        onPayTypeChanged(PayType.SBP)
    }



    /*    TINKOFFPAY       */

    /* оплата в тинькофф прошла - покажу success-фрагмент */
    override fun onTinkoffOpenApp() {
        popAllFragments()
        onPayTypeChanged(PayType.TINKOFFPAY)
    }

    /* оплата в тинькофф не прошла - покажу ошибку */
    override fun onTinkoffRetry() {
        popAllFragments()
        onPayTypeSelected(PayType.TINKOFFPAY)
    }



    /*    CARD       */

    /* оплата картой прошла - сбрасываю данные оплаты и показываю success-фрагмент */
    override fun onCardPaymentStart() {
        // The session id is cleared before the result screen is shown, so the next payment does
        // not reuse it.
        networkClient.sessionId = null
        onPayTypeChanged(PayType.CARD)
    }

    /* оплата картой не прошла - сбрасываю данные оплаты и показываю ошибку */
    override fun onCardPaymentSubmit() {
        networkClient.sessionId = null
        onPayTypeSelected(PayType.CARD)
    }



    /*    T-PAY       */

    /* начинаю оплату заново */
    override fun onPaymentSuccess() {
        popAllFragments()
        // Restarts the flow from scratch and reads the same launch Config again.
        initPayment()
    }


    companion object {
        /**
         * This key is read from the launch intent in initPayment.
         */
        const val EXTRA_CONFIG = "EXTRA_CONFIG"
        /**
         * This boolean is put in the result intent: true on success and false on failure.
         */
        const val RES_PAYMENT_RESULT = "PAYMENT_RESULT"
        /**
         * This is the argument key that carries the PayType to the success and failure fragments.
         */
        const val EXTRA_PAY_TYPE = "EXTRA_PAY_TYPE"
    }

}
