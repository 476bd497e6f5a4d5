/*
 * Shows the paid-subscription screen and runs the purchase of one subscription SKU through a
 * BillingClient. onCreate builds the client and connects. Once setup reports OK, the SKU details
 * are cached in skuDetailsMap, and existing subscriptions are queried, signature-checked and then
 * consumed or acknowledged. The action button launches the billing flow from the cached details;
 * new purchases go to PlusModel, whose progress and result events drive the button spinner, the
 * user card and a confetti burst. binding exists only between onViewCreated and onDestroyView, so
 * billing callbacks that arrive outside that window must not touch binder.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.OsnovaConfiguration
import ru.galnelio.osnova.databinding.FragmentPlusBinding
import ru.galnelio.osnova.ktx.LinkAction
import ru.galnelio.osnova.ktx.setWindowInsetsListener
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.ktx.openLink
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.ktx.toast
import ru.galnelio.osnova.livedata.EventObserver
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.mvvm.model.PlusModel
import ru.galnelio.osnova.util.LazyProvider
import ru.galnelio.osnova.util.helper.DrawableHelper
import ru.galnelio.osnova.view.fragment.BaseFragment
import timber.log.Timber
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import javax.inject.Inject
import kotlin.reflect.KProperty

/**
 * A host activity can implement ActivityPlusCallback to hear about a successful purchase result;
 * the fragment itself holds the billing client for as long as it exists.
 */
class PlusFragment : Hilt_PlusFragment(R.layout.fragment_plus) {
    /**
     * The fragment only casts requireActivity() to this type and calls it with true when
     * resultLiveData fires; the call is skipped when the activity does not implement it.
     */
    interface ActivityPlusCallback {
        fun onPlusStateChanged(subscribed: Boolean)
    }

    private val viewModel: PlusModel by viewModels()
    /**
     * Null before onViewCreated and after onDestroyView; all view access goes through binder,
     * which throws while this is null.
     */
    private var binding: FragmentPlusBinding? = null
    /**
     * Created in onCreate; every use goes through ?., so calls made before then do nothing.
     */
    private var billingClient: BillingClient? = null
    /**
     * Set to true once resultLiveData delivers a purchase result.
     */
    private var plusSubscribed = false

    /**
     * Read lazily from the arguments under the key "titleText", which is the property name; it is
     * null when newInstance got no title.
     */
    private val titleText by ArgumentDelegate<String>()

    @Inject
    lateinit var configuration: OsnovaConfiguration

    /**
     * Lazy because requireContext() only works once the fragment is attached; the list is first
     * built when showKonfetti runs.
     */
    private val konfettiColors by lazy {
        listOf(
            ContextCompat.getColor(requireContext(), R.color.konfetti_yellow),
            ContextCompat.getColor(requireContext(), R.color.konfetti_orange),
            ContextCompat.getColor(requireContext(), R.color.konfetti_pink),
            ContextCompat.getColor(requireContext(), R.color.konfetti_purple)
        )
    }

    /**
     * One view is reused for every burst and is built with the context present at first use.
     */
    private val konfettiView by lazy {
        KonfettiView(requireContext())
    }

    /**
     * Receives the outcome of launchBillingFlow. OK hands the purchases to the model.
     * ITEM_ALREADY_OWNED clears the spinner and re-queries, so the existing subscription gets
     * processed. SERVICE_DISCONNECTED only reconnects and leaves the spinner as it is. Every other
     * code clears the spinner and logs.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        val resultCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        when (resultCode) {
            BillingClient.BillingResponseCode.OK -> {
                // The list can be null even with OK; in that case nothing happens and the progress
                // state is left unchanged.
                if (purchases != null) {
                    handlePurchaseUpdates(purchases)
                }
            }

            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                viewModel.progressLiveData.postEvent(false)
                queryActivePurchases()
            }

            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                viewModel.progressLiveData.postEvent(false)
                Timber.d("developer error: $debugMessage")
            }

            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                startBillingConnection()
            }

            else -> {
                viewModel.progressLiveData.postEvent(false)
                Timber.d(debugMessage)
            }
        }
    }

    /**
     * Only an OK setup triggers the SKU and purchase queries. On any other result skuDetailsMap
     * stays empty, and launchPurchaseFlow then returns without doing anything.
     */
    private val billingClientStateListener = object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            val resultCode = billingResult.responseCode
            val debugMessage = billingResult.debugMessage
            when (resultCode) {
                BillingClient.BillingResponseCode.OK -> {
                    querySkuDetails()
                    queryActivePurchases()
                }

                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    toast(this@PlusFragment, R.string.plus_billing_error_billing_pay)
                }

                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                    toast(
                        this@PlusFragment,
                        R.string.plus_billing_error_service_unavailable
                    )
                }

                else -> {
                    Timber.d(debugMessage)
                }
            }
        }

        // Reconnects right away; startBillingConnection starts a connection only while the client
        // is not ready.
        override fun onBillingServiceDisconnected() {
            startBillingConnection()
        }
    }

    /**
     * Keyed by SKU id and filled by querySkuDetails. launchPurchaseFlow looks entries up by the
     * plus_paid_subscription_name string, so that resource must equal the SKU id.
     */
    private val skuDetailsMap = hashMapOf<String, SkuDetails>()

    /**
     * Throws NullPointerException while binding is null, so asynchronous callbacks must check
     * binding first, as querySkuDetails does.
     */
    private val binder: FragmentPlusBinding
        get() = binding!!

    /**
     * provideDelegate receives the owning fragment as the receiver and returns a lazy value that
     * reads the argument named after the property. The cast is unchecked, so a wrong type only
     * fails where the value is used. requireArguments() throws if the fragment has no arguments.
     */
    private class ArgumentDelegate<T : Any> : LazyProvider<Fragment?, T?> {
        @Suppress("UNCHECKED_CAST")
        override operator fun provideDelegate(fragment: Fragment?, prop: KProperty<*>): Lazy<T?> {
            return lazy {
                fragment!!.requireArguments().get(prop.name) as T?
            }
        }
    }

    companion object {
        /**
         * The bundle key must stay equal to the titleText property name, because ArgumentDelegate
         * looks the value up by that name.
         */
        fun newInstance(
            titleText: String? = null
        ) = PlusFragment().apply {
            arguments = bundleOf(
                "titleText" to titleText
            )
        }
    }

    /**
     * Decodes the Base64 text into X.509 SubjectPublicKeyInfo bytes and builds an RSA PublicKey
     * from them. A missing RSA provider becomes a RuntimeException and a malformed key becomes an
     * IOException. An IllegalArgumentException from Base64.decode is not caught here.
     */
    @Throws(IOException::class)
    private fun createPublicKey(publicKey: String): PublicKey {
        try {
            val keyBytes = Base64.decode(publicKey, Base64.DEFAULT)
            val keySpec = X509EncodedKeySpec(keyBytes)
            return KeyFactory.getInstance("RSA").generatePublic(keySpec)
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeySpecException) {
            throw IOException("Invalid key specification: $e")
        }
    }

    /**
     * Consumes each purchase token asynchronously. Failures are only logged, and nothing is
     * reported back to the caller.
     */
    private fun consumePurchases(purchases: List<Purchase>) {
        purchases.forEach { purchase ->
            val consumeParams = ConsumeParams.newBuilder().run {
                setPurchaseToken(purchase.purchaseToken)
                build()
            }

            billingClient?.consumeAsync(consumeParams) { billingResult, purchaseToken ->
                val responseCode = billingResult.responseCode
                val debugMessage = billingResult.debugMessage
                if (responseCode != BillingClient.BillingResponseCode.OK) {
                    Timber.d(debugMessage)
                }
            }
        }
    }

    /**
     * The signature covers originalJson exactly as delivered, so the string must be passed on
     * without reformatting.
     */
    private fun verifyPurchase(purchase: Purchase): Boolean {
        val signedData = purchase.originalJson
        val signature = purchase.signature
        return verifySignedPurchase(signedData, signature)
    }

    /**
     * Returns true only for OK. A null client yields a null code, which lands in the else branch
     * and returns false. SERVICE_DISCONNECTED reconnects and returns false; a later OK setup calls
     * queryActivePurchases again.
     */
    private fun isSubscriptionSupported(): Boolean {
        val result = billingClient?.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        return when (result?.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                true
            }

            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                startBillingConnection()
                false
            }

            else -> {
                Timber.d("isSubscriptionSupported() error: ${result?.debugMessage}")
                false
            }
        }
    }

    /**
     * Returns silently while skuDetailsMap is empty, for example before setup finishes or after a
     * failed SKU query. The spinner is posted only after that check.
     */
    private fun launchPurchaseFlow() {
        billingClient?.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)

        if (skuDetailsMap.isEmpty()) {
            return
        }

        viewModel.progressLiveData.postEvent(true)

        // The lookup key is the same resource string used when querying, so the map entry for the
        // subscription SKU is found.
        val skuDetails = skuDetailsMap[resources.getString(R.string.plus_paid_subscription_name)]
        if (skuDetails != null && activity != null) {
            val billingParams = BillingFlowParams.newBuilder().run {
                setSkuDetails(skuDetails)
                build()
            }

            // Opens the purchase UI; the outcome arrives later through purchasesUpdatedListener,
            // not in this result.
            val result = billingClient?.launchBillingFlow(requireActivity(), billingParams)
            result?.responseCode
            result?.debugMessage
        }
    }

    /**
     * Passes each purchase, together with the client, to the model without any signature check
     * here. A null list does nothing.
     */
    private fun handlePurchaseUpdates(purchases: List<Purchase>?) {
        purchases?.forEach { purchase ->
            viewModel.handlePurchase(billingClient, purchase)
        }
    }

    /**
     * Runs on Dispatchers.IO in a new scope that is not tied to the fragment lifecycle. Only
     * PURCHASED entries with a valid signature are kept; pending and unspecified ones are dropped.
     * For example, one signed subscription plus one pending purchase gives one valid purchase,
     * which goes to consumePurchases.
     */
    private fun processPurchases(purchasesToProcess: Set<Purchase>) =
        CoroutineScope(Job() + Dispatchers.IO).launch {
            val validPurchases = HashSet<Purchase>(purchasesToProcess.size)
            purchasesToProcess.forEach { purchase ->
                when (purchase.purchaseState) {
                    Purchase.PurchaseState.PURCHASED -> {
                        if (verifyPurchase(purchase)) {
                            validPurchases.add(purchase)
                        }
                    }

                    Purchase.PurchaseState.PENDING -> {
                    }

                    Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                    }
                }
            }

            // Purchases are split by their first SKU. resources needs the fragment to still be
            // attached when this coroutine runs.
            val purchases = arrayListOf<Purchase>()
            val subscriptions = arrayListOf<Purchase>()
            validPurchases.forEach { purchase ->
                val skuGroup =
                    listOf(resources.getString(R.string.plus_paid_subscription_name))
                // A purchase with an empty skus list gives null here, so it goes to the
                // acknowledge list.
                if (skuGroup.contains(purchase.skus.firstOrNull())) {
                    subscriptions.add(purchase)
                } else {
                    purchases.add(purchase)
                }
            }

            consumePurchases(subscriptions)
            acknowledgePurchases(purchases)
        }

    /**
     * queryPurchases answers synchronously for subscriptions. A null result or a null list leaves
     * the set empty, and processPurchases then finds nothing to do.
     */
    private fun queryActivePurchases() {
        val isPurchaseSupported = isSubscriptionSupported()
        if (!isPurchaseSupported) {
            return
        }

        val activePurchases = HashSet<Purchase>()
        billingClient?.queryPurchases(BillingClient.SkuType.SUBS)?.let {
            it.purchasesList?.let { purchases ->
                activePurchases.addAll(purchases)
            }
        }

        processPurchases(activePurchases)
    }

    /**
     * The guard requires an attached fragment and a live view, because resources is read and the
     * view is needed afterwards.
     */
    private fun querySkuDetails() {
        if (activity == null || context == null || binding == null) {
            return
        }

        val params = SkuDetailsParams.newBuilder().apply {
            setSkusList(listOf(resources.getString(R.string.plus_paid_subscription_name)))
            setType(BillingClient.SkuType.SUBS)
        }

        // The view may have been destroyed while the query was pending, so binding is checked
        // again inside the callback.
        billingClient?.querySkuDetailsAsync(params.build()) { billingResult, skuDetailsList ->
            if (binding == null) {
                return@querySkuDetailsAsync
            }

            val responseCode = billingResult.responseCode
            val debugMessage = billingResult.debugMessage
            when (responseCode) {
                // Entries with the same SKU are overwritten. A failed query only logs and leaves
                // the earlier map contents in place.
                BillingClient.BillingResponseCode.OK -> {
                    skuDetailsList?.forEach { details ->
                        skuDetailsMap[details.sku] = details
                    }
                }

                else -> {
                    Timber.d(debugMessage)
                }
            }
        }
    }

    /**
     * Example: canPurchase=true and loading=true shows the button unclickable with its spinner,
     * and settings hidden. canPurchase=false hides the button and shows settings; the spinner
     * stays hidden whatever loading is.
     */
    private fun updateActionButton(canPurchase: Boolean, loading: Boolean) = binder.run {
        action.isClickable = !loading
        action.isFocusable = !loading
        actionProgress.isVisible = canPurchase && loading
        actionSettings.isVisible = !canPurchase
        action.isGone = canPurchase.not()
    }

    /**
     * A user counts as logged in here only when Auth reports both a session and Plus. In that
     * state the user card replaces the promo titles and terms, the shadow is turned off and the
     * settings button replaces the purchase button.
     */
    private fun updateUserInfo() {
        val auth = Auth
        val user = auth.instance.getSubsite()
        val isLoggedIn = auth.instance.isLoggedIn() && auth.instance.isPlus()
        if (isLoggedIn) {
            // A null or empty avatar URL is replaced with a fixed URL, so load always receives a
            // non-empty string. The image size is 64 dp converted to pixels.
            Picasso.get().load(user?.avatarUrl.let { if (it.isNullOrEmpty()) "http://null" else it })
                .resize(64.dipToPxInt(requireContext()), 64.dipToPxInt(requireContext()))
                .centerCrop()
                .placeholder(R.drawable.osnova_common_circle_placeholder)
                .error(R.drawable.osnova_common_circle_placeholder)
                .into(binder.userInfoAvatar)
            binder.userInfoName.text = user?.name
        }
        binder.userInfoContainer.isVisible = isLoggedIn
        binder.title.isGone = isLoggedIn
        binder.titlePlus.isGone = isLoggedIn
        binder.subtitle.isGone = isLoggedIn
        binder.rulesTermsLayout.isVisible = !isLoggedIn
        binder.actionBlurBackground.setShadowEnabled(!isLoggedIn)
        // Fades from the theme background colour at the bottom to colour 0, which is fully
        // transparent ARGB, at the top. Both gradients are rebuilt on every call.
        binder.backgroundGradient.background = DrawableHelper
            .gradientBuilderWithColors(
                requireContext(),
                GradientDrawable.Orientation.BOTTOM_TOP,
                ContextCompat.getColor(
                    requireContext(),
                    R.color.osnova_theme_skins_ArticleBlocksWidgetsBackground
                ),
                0
            )
            .build()
        binder.actionBackground.background = DrawableHelper
            .gradientBuilderWithColors(
                requireContext(),
                GradientDrawable.Orientation.LEFT_RIGHT,
                ContextCompat.getColor(
                    requireContext(),
                    R.color.osnova_theme_skins_PlusButtonActionGradient1
                ),
                ContextCompat.getColor(
                    requireContext(),
                    R.color.osnova_theme_skins_PlusButtonActionGradient2
                ),
                ContextCompat.getColor(
                    requireContext(),
                    R.color.osnova_theme_skins_PlusButtonActionGradient3
                )
            )
            .build()
        // The purchase button is offered only when the user does not already count as logged in
        // with Plus, and it always starts without the spinner.
        updateActionButton(!isLoggedIn, false)
    }

    /**
     * Adds the confetti view to the activity's decor view, which is cast to FrameLayout. The view
     * is first removed from any earlier parent, because a View can have only one parent.
     */
    @SuppressLint("CheckResult")
    private fun showKonfetti() = with(requireActivity()) {
        val root = window.decorView as FrameLayout
        (konfettiView.parent as? ViewGroup)?.removeView(konfettiView)
        root.addView(
            konfettiView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        konfettiView.build().apply {
            addColors(konfettiColors)
            setDirection(0.0, 359.0)
            setSpeed(4f, 7f)
            setTimeToLive(4000L)
            addShapes(Shape.Square, Shape.Circle)
            // The emitter spans from 50 px left of the screen to 50 px past its width, 50 px above
            // the top. It streams 90 particles per second for 5 s, and each particle lives 4 s.
            setPosition(-50f, root.width + 50f, -50f, -50f)
            streamFor(90, 5000L)
        }
    }

    /**
     * Malformed Base64, an invalid key and signature errors all return false. Only a missing
     * algorithm throws. signedData is hashed as UTF-8 bytes.
     */
    private fun verifySignature(base64Key: PublicKey, signedData: String, signature: String): Boolean {
        val signatureBytes: ByteArray = try {
            Base64.decode(signature, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            return false
        }

        return try {
            val signatureAlgorithm = Signature.getInstance("SHA1withRSA")
            signatureAlgorithm.initVerify(base64Key)
            signatureAlgorithm.update(signedData.toByteArray())
            signatureAlgorithm.verify(signatureBytes)
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeyException) {
            false
        } catch (e: SignatureException) {
            false
        }
    }

    /**
     * Empty data or an empty signature returns false without building the key. An IOException from
     * createPublicKey propagates to the caller.
     */
    private fun verifySignedPurchase(signedData: String, signature: String): Boolean {
        if (signedData.isNotEmpty() && signature.isNotEmpty()) {
            return verifySignature(
                createPublicKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlyN9iBbSRnSwwIGVE14sXT95KjJT6rE1sGqXNCW79HVCSLzOmamcI+P8TmYuJQE+bqVDJTZK8TMb5X0Cgeyk6zSzJT2WTKJ8ym3gguW7t+hh76cDYhpdfEI8B3sSQKPorWQ01BfeJnL3bSFFQKu6FSZG0ALApaJkgFrOX7qflBYOyHNgHd2bA47c5J2Dqy3WuMasDoA7HP1RtMNisq07F7nJuEMuGLnO9MEDftaD24VPIi2BJSlgoVJO8osddk4r5eRcXQ+rGTppyymHDs6JvJy9LF9MuLac4sV/Jwu4t7GZfFxYSNXEs5q6idCVjnUQYymWwIS95aQ/8eAP+0p9zwIDAQAB"),
                signedData,
                signature
            )
        }
        return false
    }

    /**
     * Acknowledges each purchase token asynchronously. Failures are only logged.
     */
    private fun acknowledgePurchases(purchases: List<Purchase>) {
        purchases.forEach { purchase ->
            val acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder().run {
                    setPurchaseToken(purchase.purchaseToken)
                    build()
                }

            billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                val responseCode = billingResult.responseCode
                val debugMessage = billingResult.debugMessage
                if (responseCode != BillingClient.BillingResponseCode.OK) {
                    Timber.d(debugMessage)
                }
            }
        }
    }

    /**
     * Returns true only when it actually started a connection. It returns false for a null client
     * or one that is already ready. The outcome arrives in billingClientStateListener.
     */
    private fun startBillingConnection(): Boolean {
        billingClient?.run {
            if (!isReady) {
                billingClient?.startConnection(billingClientStateListener)
                return true
            }
        }
        return false
    }

    /**
     * The client is built against the activity and routes purchase results to
     * purchasesUpdatedListener before the first connection attempt.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        billingClient = BillingClient.newBuilder(requireActivity())
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
        startBillingConnection()
    }

    /**
     * The connection is ended only when the client is ready.
     */
    override fun onDestroy() {
        if (billingClient?.isReady == true) {
            billingClient?.endConnection()
        }
        super.onDestroy()
    }

    /**
     * The confetti view lives in the activity window, so it must be detached here or it would
     * outlive this fragment's view. binding is cleared so that late callbacks see null.
     */
    override fun onDestroyView() {
        (konfettiView.parent as? ViewGroup)?.removeView(konfettiView)
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentPlusBinding.bind(view)
        // The bottom margin is set to the system-bar inset so the content clears the navigation
        // bar.
        binder.root.setWindowInsetsListener { v, insets ->
            (v.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            insets
        }
        // The top margin comes from the platform dimen status_bar_height, looked up by name, not
        // from the insets passed in. It is 0 when that id is not found.
        binder.toolbar.setWindowInsetsListener { v, insets ->
            (v.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                requireContext().let { context ->
                    with(context.resources) {
                        val identifier =
                            getIdentifier("status_bar_height", "dimen", "android")
                        if (identifier > 0) getDimensionPixelSize(identifier) else 0
                    }
                }
            insets
        }
        with(binder) {
            toolbar.setTitleText(title = titleText)
            toolbar.setOnClickListener {
                scrollContainer.fullScroll(View.FOCUS_UP)
            }
            toolbar.setNavigationIconClickListener {
                navigateBack()
            }
            // Not logged in opens the auth screen; logged in without Plus starts the purchase;
            // logged in with Plus only shows a toast.
            action.setOnClickListener {
                with(Auth) {
                    if (instance.isLoggedIn()) {
                        if (!instance.isPlus()) {
                            launchPurchaseFlow()
                        } else {
                            toast(
                                this@PlusFragment,
                                R.string.plus_billing_error_already_active
                            )
                        }
                    } else {
                        showFragment(
                            AuthFragment.newInstanceNoSocial(isBackIconEnabled = true)
                        )
                    }
                }
            }
            actionSettings.setOnClickListener {
                showFragment(PreferencesPlusFragment())
            }
            agreementButton.setOnClickListener {
                openLink(
                    requireActivity(),
                    "${configuration.websiteUrl}/agreement",
                    LinkAction.CHROME_CUSTOM_TABS
                )
            }
            termsButton.setOnClickListener {
                openLink(
                    requireActivity(),
                    "${configuration.websiteUrl}/terms",
                    LinkAction.CHROME_CUSTOM_TABS
                )
            }
            // Fades the background gradient near the end of the scroll. Example: with diff 1000
            // and scrollY 850, the factor is 85, so alpha = 15 × 10/3 / 100 = 0.5. At a factor of
            // 70 or less, alpha is 1. When the content fits, diff is 0 and 100f/0 × 0 is NaN, so
            // the comparison is false and alpha stays 1.
            scrollContainer.setOnScrollChangeListener(object :
                NestedScrollView.OnScrollChangeListener {
                // The starting value of -1 forces the first callback to write the alpha.
                private var lastAlpha = -1f

                override fun onScrollChange(
                    nestedScrollView: NestedScrollView,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
                ) {
                    val child = nestedScrollView.getChildAt(0)
                    val scrollViewDiff = (child.measuredHeight - nestedScrollView.measuredHeight)
                    val elevationFactor = 100f / scrollViewDiff * scrollY
                    val alpha = if (elevationFactor > 70L) {
                        (100f - elevationFactor) * (10 / 3f) / 100
                    } else {
                        1f
                    }
                    // Skips repeated writes when the alpha has not changed.
                    if (lastAlpha < 0 || lastAlpha != alpha) {
                        with(binder) {
                            backgroundGradient.alpha = alpha
                        }
                        lastAlpha = alpha
                    }
                    // The divider shows whenever the content is scrolled away from the top.
                    binder.toolbar.setDivider(scrollY > 0)
                }
            })
        }
        updateUserInfo()
        bindViewModel(viewModel)
        // Progress events always pass canPurchase=true, so the action button is shown while they
        // apply.
        viewModel.progressLiveData.observe(viewLifecycleOwner, EventObserver { loading ->
            updateActionButton(true, loading)
        })
        // Notifies the activity and refreshes the user card, which switches to the Plus layout
        // once Auth reports Plus. The confetti follows.
        viewModel.resultLiveData.observe(viewLifecycleOwner, EventObserver { result ->
            (requireActivity() as? ActivityPlusCallback)?.onPlusStateChanged(true)
            plusSubscribed = true
            updateUserInfo()
            showKonfetti()
        })
        // true switches stateView to its loading state and false shows the content.
        viewModel.fetchUserInfo().observe(viewLifecycleOwner, Observer { success ->
            if (success) {
                binder.stateView.showLoading()
            } else binder.stateView.showContent()
        })
    }
}
