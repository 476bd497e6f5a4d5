/*
 * Shows one of three faces over the same area: a loading placeholder, the content view declared as
 * this widget's last XML child, or an error or empty panel whose texts and buttons come from the
 * stored Errors and actions. The loading placeholder is built by setMock from the LoadingType,
 * which is read from XML attributes in init or set later through setLoadingType. setState toggles
 * visibility and fills the panels; updateFromLoadStates and updateLoadStates map paging load
 * states onto setState. Shimmer on mock placeholders is started by setState(Loading) and onStart
 * and stopped by onStop, so the lifecycle callbacks run only if the view is registered as an
 * observer of a Lifecycle.
 */
package ru.galnelio.osnova.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.core_utils.view.ktx.dpToPxIntSystem
import ru.galnelio.osnova.adapter.paging.EmptyPageError
import ru.galnelio.osnova.databinding.WidgetLceBinding
import ru.galnelio.osnova.view.widget.mock.StaticMockView

/**
 * The content child is found only after inflation, so a layout that declares no child of its own
 * leaves contentView null and the Content state shows nothing besides hiding the other panels.
 */
class LCEView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs),
    DefaultLifecycleObserver {

    /**
     * Only ProgressBar and the three entries and comments mocks can be chosen from XML; DraftsMock
     * and SubsiteMiniMock are reachable only through setLoadingType.
     */
    sealed class LoadingType {
        data object EntriesMock : LoadingType()
        data object DraftsMock : LoadingType()
        data object CommentsMock : LoadingType()
        data object CommentsVotersMock : LoadingType()
        data object ProgressBar : LoadingType()

        /**
         * @param count Количество элементов для отображения
         */
        data class SubsiteMiniMock(val count: Int = 20) : LoadingType()
    }

    /**
     * Message and button values are either string resource ids (Int) or, for emptyButtonText, a
     * ready String; resolveMessage turns either into display text.
     */
    class Errors(
        val errorMessage: Int?,
        val emptyMessage: Int?,
        val emptyButtonText: Any? = null
    ) {

        /**
         * Equality covers exactly the three stored fields, matching hashCode, so two instances
         * built from the same ids compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Errors) return false
            return errorMessage == other.errorMessage &&
                    emptyMessage == other.emptyMessage &&
                    emptyButtonText == other.emptyButtonText
        }

        // errorButtonText, errorTitle and emptyTitle are always null and hash as zero
        override fun hashCode(): Int {
            // Worked example: errorMessage 1, emptyMessage 2, no button text gives 1, then
            // (1*31+2)*961 = 31713, then 31713*961 = 30476193; a null Int? hashes as 0.
            var result = errorMessage.hashCode()
            result = (result * 31 + emptyMessage.hashCode()) * 961
            result = (result + (emptyButtonText?.hashCode() ?: 0)) * 961
            return result
        }

        override fun toString(): String {
            return "Errors(errorMessage=" + errorMessage + ", emptyMessage=" + emptyMessage +
                    ", errorButtonText=null, emptyButtonText=" + emptyButtonText +
                    ", errorTitle=null, emptyTitle=null)"
        }

        companion object {

            /**
             * An Int is looked up with getString as a resource id and a String is returned
             * unchanged; null and any other type give null, which callers treat as no text.
             */
            fun resolveMessage(context: Context, message: Any?): String? {
                return when (message) {
                    is Int -> context.getString(message)
                    is String -> message as String
                    else -> null
                }
            }
        }
    }

    /**
     * Content is a data class, so two Content values with the same flag are equal; the other
     * states are singletons compared by identity.
     */
    sealed class State {
        data object Loading : State()
        data object Empty : State()
        data object Error : State()
        data class Content(val addBottomBlankSpace: Boolean = false) : State()
    }

    sealed class ErrorGravity {
        object Center : ErrorGravity()
        object Top : ErrorGravity()
    }

    /**
     * Read only by updateFromLoadStates; calling setState(Content(true)) directly adds the space
     * whatever this flag says.
     */
    private var isAddingBottomSpaceAvailable: Boolean = false

    /**
     * Read when setState builds the error or empty panel, so setErrorsAndActions has to run before
     * that call for its texts to appear.
     */
    private var errors: Errors? = null

    /**
     * contentBottomPadding keeps the padding from inflation so the extra blank space in Content is
     * added to it, not piled onto an already enlarged value.
     */
    private var contentView: View? = null
    private var contentBottomPadding: Int = 0

    /**
     * Declared above init on purpose: Kotlin runs initializers in textual order, and init calls
     * setMock, which needs binding.
     */
    private val binding = WidgetLceBinding.inflate(LayoutInflater.from(context), this, true)

    private var state: State = State.Loading

    private var primaryAction: (() -> Unit)? = null
    private var secondaryAction: (() -> Unit)? = null

    private var errorGravity: ErrorGravity = ErrorGravity.Center

    /**
     * Must stay above init, or this initializer would run after init and overwrite the value read
     * from the XML attributes.
     */
    private var loadingType: LoadingType = LoadingType.ProgressBar

    /**
     * Rebuilds the placeholder right away but starts no shimmer; that waits for the next
     * setState(Loading) or onStart.
     */
    fun setLoadingType(type: LoadingType) {
        loadingType = type
        setMock(type)
    }

    /**
     * Takes effect only on the next setState call with Empty or Error; a panel already shown keeps
     * its layout.
     */
    fun setErrorGravity(errorGravity: ErrorGravity) {
        this.errorGravity = errorGravity
    }

    fun setIsAddingBottomSpaceAvailable(isAvailable: Boolean) {
        isAddingBottomSpaceAvailable = isAvailable
    }

    /**
     * obtainStyledAttributes returns a TypedArray that is recycled at the end of this block, after
     * both enums have been read.
     */
    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.LCEView, 0, 0).run {
            // A failure while reading the attribute falls back to 0, which the mapping below turns
            // into ProgressBar.
            val loadingType = try {
                getInt(R.styleable.LCEView_loading_type_enum, DEFAULT_VALUE)
            } catch (e: Exception) {
                DEFAULT_VALUE
            }
            // A value outside 0 to 3 throws, so a wrong XML value makes construction of the view
            // fail.
            this@LCEView.loadingType = when (loadingType) {
                0 -> LoadingType.ProgressBar
                1 -> LoadingType.EntriesMock
                2 -> LoadingType.CommentsMock
                3 -> LoadingType.CommentsVotersMock
                else -> throw Exception("Should be in the range 0 to 3")
            }
            // Defaults to 1, so an absent attribute gives Center and only 0 selects Top.
            val errorGravity = try {
                getInt(R.styleable.LCEView_error_gravity_enum, DEFAULT_VALUE + 1)
            } catch (e: Exception) {
                DEFAULT_VALUE + 1 // default value
            }
            this@LCEView.errorGravity = when (errorGravity) {
                0 -> ErrorGravity.Top
                1 -> ErrorGravity.Center
                else -> throw Exception("Should be in the range 0 to 1")
            }
            // Builds the placeholder for the styled type, since the field was assigned directly
            // without going through setLoadingType.
            setMock(this@LCEView.loadingType)
            recycle()
        }
    }

    override fun onFinishInflate() {
        // The views of WidgetLceBinding are added during construction, before the inflater adds
        // children declared in XML, so the last child is the last XML child; content is only
        // captured when the count exceeds one.
        if (super.getChildCount() > 1) {
            contentView = super.getChildAt(super.getChildCount() - 1)
            contentBottomPadding = contentView?.paddingBottom.intOrZero()
        }
        super.onFinishInflate()
    }

    /**
     * A null view just clears the header; a new one replaces whatever was there.
     */
    fun setHeaderView(view: View?) {
        binding.header.removeAllViews()
        if (view != null) {
            binding.header.addView(view, 0)
        }
    }

    /**
     * The state is stored first because startMockAnimations, called from the Loading branch,
     * checks it.
     */
    fun setState(state: State) {
        this.state = state

        val loadingView = binding.loadingLayout
        val errorTopView = binding.errorTopLayout
        val emptyCenterView = binding.emptyCenterLayout
        val errorCenterView = binding.errorCenterLayout
        val errorTopSummaryTextView = binding.errorTopSummaryTextView
        val errorTopTitleTextView = binding.errorTopTitleTextView

        when (state) {
            is State.Loading -> {
                // The Loading branch does not touch the top and center sub-panels; hiding
                // errorLayout hides them together.
                loadingView.visibility = VISIBLE
                contentView?.visibility = GONE
                binding.errorLayout.visibility = GONE

                startMockAnimations()
            }
            is State.Content -> {

                loadingView.visibility = GONE
                contentView?.visibility = VISIBLE
                // Example: with 8 px of original padding and 72 dp converting to 144 px, the
                // bottom padding becomes 152 px; without the flag it goes back to 8 px.
                val rvPaddingBottom =
                    if (state.addBottomBlankSpace) contentBottomPadding + 72.dpToPxIntSystem()
                    else contentBottomPadding
                contentView?.let {
                    it.setPadding(
                        it.paddingLeft,
                        it.paddingTop,
                        it.paddingRight,
                        rvPaddingBottom
                    )
                }

                binding.errorLayout.visibility = GONE
            }
            is State.Empty, is State.Error -> {
                loadingView.visibility = GONE
                contentView?.visibility = GONE
                binding.errorLayout.visibility = VISIBLE

                // Top fills text views in errorTopLayout, while Center switches between two
                // separate sub-layouts for empty and error.
                when (errorGravity) {
                    ErrorGravity.Top -> {
                        when (state) {
                            is State.Empty -> {
                                // resolveMessage with null always returns null, so the top title
                                // is cleared and hidden in both the Empty and the Error case.
                                errorTopTitleTextView.also { view ->
                                    Errors.resolveMessage(context, null).let {
                                        view.text = it
                                        view.isVisible = !(it ?: "").isEmpty()
                                    }
                                }
                                errorTopSummaryTextView.also { view ->
                                    Errors.resolveMessage(context, errors?.emptyMessage).let {
                                        view.text = it
                                        view.isVisible = !(it ?: "").isEmpty()
                                    }
                                }
                            }
                            else -> {
                                errorTopTitleTextView.also { view ->
                                    Errors.resolveMessage(context, null).let {
                                        view.text = it
                                        view.isVisible = !(it ?: "").isEmpty()
                                    }
                                }
                                errorTopSummaryTextView.also { view ->
                                    Errors.resolveMessage(context, errors?.errorMessage).let {
                                        view.text = it
                                        view.isVisible = !(it ?: "").isEmpty()
                                    }
                                }
                            }
                        }
                        // Both center sub-layouts are hidden so that only the top variant stays
                        // visible inside errorLayout.
                        errorTopView.visibility = VISIBLE
                        errorCenterView.visibility = GONE
                        emptyCenterView.visibility = GONE
                    }
                    ErrorGravity.Center -> {
                        when (state) {
                            is State.Empty -> {
                                errorCenterView.visibility = GONE
                                emptyCenterView.visibility = VISIBLE

                                // Without an emptyMessage the placeholder_empty string is shown;
                                // without button text the button is hidden.
                                val message = Errors.resolveMessage(context, errors?.emptyMessage)
                                val btnText = Errors.resolveMessage(context, errors?.emptyButtonText)

                                emptyCenterView.also { view ->
                                    view.binding.let { binding ->
                                        binding.text.text = message ?: emptyCenterView.context.getString(R.string.placeholder_empty)
                                        binding.buttonText.also { tv ->
                                            tv.text = btnText
                                            tv.isGone = btnText.isNullOrEmpty()
                                            // secondaryAction falls back to primaryAction in
                                            // setErrorsAndActions, so this button retries unless a
                                            // separate action was given.
                                            tv.setOnClickListener { secondaryAction?.invoke() }
                                        }
                                    }
                                }
                            }
                            else -> {
                                emptyCenterView.visibility = GONE
                                errorCenterView.visibility = VISIBLE

                                val message = Errors.resolveMessage(context, errors?.errorMessage)
                                // Always null, so the error button always shows the action_retry
                                // string and runs primaryAction.
                                val btnText = Errors.resolveMessage(context, null)
                                with(errorCenterView) {
                                    with(binding) {
                                        text.text = message
                                        buttonText.text = btnText ?: errorCenterView.context.getString(R.string.action_retry)
                                        button.setOnClickListener { primaryAction?.invoke() }
                                    }
                                }
                            }
                        }
                        errorTopView.visibility = GONE
                    }
                }
            }
        }
    }

    /**
     * Only ever moves to Empty and skips the call when already there; a nonzero count leaves the
     * current state as it is.
     */
    fun updateEmptyState(itemCount: Int) {
        if (itemCount == 0) {
            if (state != State.Empty) setState(State.Empty)
        }
    }

    /**
     * Clearing loadingLayout first means each call replaces the previous placeholder instead of
     * adding to it.
     */
    private fun setMock(type: LoadingType) {
        binding.loadingLayout.removeAllViews()
        when (type) {
            is LoadingType.EntriesMock -> {
                createMocksLayout().also { mockContainer ->
                    binding.loadingLayout.addView(mockContainer)
                    // Five post mocks, with 16 dp between them and none above the first.
                    for (i in 0..4) {
                        StaticMockView(context).also { mockView ->
                            mockView.populate(StaticMockView.Type.Post)
                            mockView.layoutParams = LinearLayoutCompat.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            ).apply {
                                topMargin = if (i == 0) 0 else 16.dpToPxIntSystem()
                            }
                            mockContainer.addView(mockView)
                        }
                    }

                }
            }
            is LoadingType.DraftsMock -> {
                // Added straight to loadingLayout rather than into a container from
                // createMocksLayout.
                StaticMockView(context).also { mockView ->
                    mockView.populate(StaticMockView.Type.PostDraft, 5, 16.dpToPxIntSystem())
                    binding.loadingLayout.addView(mockView)
                }
            }
            is LoadingType.CommentsMock -> {
                createMocksLayout().also { mockContainer ->
                    binding.loadingLayout.addView(mockContainer)

                    for (i in 0..4) {
                        MockCommentView(context, null).also { mockView ->
                            mockView.layoutParams = LinearLayoutCompat.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            ).apply {
                                topMargin = if (i == 0) 0 else 20.dpToPxInt(context)
                            }
                            mockContainer.addView(mockView)
                        }
                    }
                }
            }
            is LoadingType.CommentsVotersMock -> {
                createMocksLayout().also { mockContainer ->
                    binding.loadingLayout.addView(mockContainer)

                    for (i in 0..4) {
                        MockCommentVoterView(context, null).also { mockView ->
                            mockView.layoutParams = LinearLayoutCompat.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            // i = 0, 2, 4 give true, so three of the five voter mocks are short
                            // and they alternate with the long ones.
                            mockView.setShort(i % 2 == 0)
                            mockContainer.addView(mockView)
                        }
                    }
                }
            }
            is LoadingType.SubsiteMiniMock -> {
                // The ScrollView lets count rows exceed the screen; findViewById searches
                // descendants, so the shimmer code still finds mocksLayout inside it.
                ScrollView(context).also { parent ->
                    binding.loadingLayout.addView(parent)

                    createMocksLayout().also { mockContainer ->
                        mockContainer.setPadding(0, 8.dpToPxIntSystem(), 0, 0)
                        parent.addView(mockContainer)

                        // A count of zero or less adds no rows, leaving an empty container.
                        for (i in 0 until type.count) {
                            StaticMockView(context).also { mockView ->
                                mockView.populate(StaticMockView.Type.Subsite)
                                mockContainer.addView(mockView)
                            }
                        }
                    }
                }
            }
            is LoadingType.ProgressBar -> {
                // Centered in loadingLayout through FrameLayout parameters with Gravity.CENTER.
                ProgressBar(context).also { progressBar ->
                    progressBar.layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER
                    )
                    binding.loadingLayout.addView(progressBar)
                }
            }
        }
    }

    /**
     * The R.id.mocksLayout id is what startMockAnimations and onStop look up, so mocks added
     * outside such a container are not shimmered by them.
     */
    fun createMocksLayout(): LinearLayoutCompat {
        return LinearLayoutCompat(context, null).apply {
            id = R.id.mocksLayout
            orientation = LinearLayoutCompat.VERTICAL
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        }
    }

    /**
     * Order matters: refresh Loading wins, then Error, then an empty NotLoading; anything else is
     * Content. Example: refresh NotLoading, append Loading, 10 items gives Content(false); once
     * append is NotLoading it gives Content(isAddingBottomSpaceAvailable).
     */
    fun updateFromLoadStates(loadStates: CombinedLoadStates, itemCount: Int) {
        setState(
            when {
                loadStates.refresh is LoadState.Loading -> State.Loading
                loadStates.refresh is LoadState.Error -> State.Error
                loadStates.refresh is LoadState.NotLoading && itemCount == 0 -> State.Empty
                else -> State.Content(
                    addBottomBlankSpace = isAddingBottomSpaceAvailable
                            && loadStates.append is LoadState.NotLoading
                            && itemCount > 0
                )
            }
        )
    }

    /**
     * updateFromLoadStates for a paging list: a first page that came back empty (EmptyPageError as the
     * refresh's error) shows the empty state and calls [onEmpty]; [error] is the adapter's errorState().
     */
    fun updateLoadStates(loadStates: CombinedLoadStates, error: Throwable?, onEmpty: () -> Unit) {
        // An EmptyPageError inside the refresh shows Empty and calls onEmpty; otherwise the item
        // count passed on is 0 when error is an EmptyPageError and 1 in every other case, so only
        // the Empty versus Content choice depends on it.
        if ((loadStates.refresh as? LoadState.Error)?.error is EmptyPageError) {
            setState(State.Empty)
            onEmpty()
        } else updateFromLoadStates(loadStates, if (error is EmptyPageError) 0 else 1)
    }

    /** The error and empty texts as string ids, with [retry] behind the buttons. */
    fun setMessages(errorMessage: Int, emptyMessage: Int, retry: () -> Unit) =
        setErrorsAndActions(Errors(errorMessage, emptyMessage), retry)

    /**
     * Only stores the values; a panel already on screen keeps its old texts and listeners until
     * setState runs again.
     */
    fun setErrorsAndActions(errors: Errors?, primaryAction: (() -> Unit)?, secondaryAction: (() -> Unit)? = null) {
        this.errors = errors
        this.primaryAction = primaryAction
        this.secondaryAction = secondaryAction ?: primaryAction
        // The listener captures the primaryAction argument, making the whole top layout a tap
        // target for it.
        binding.errorTopLayout.setOnClickListener { primaryAction?.invoke() }
    }

    /**
     * Together with onStop this restarts the shimmer when the lifecycle becomes started while
     * still Loading.
     */
    override fun onStart(owner: LifecycleOwner) {
        startMockAnimations()
    }

    /**
     * Starts the mock shimmer only while [state] is [State.Loading]
     */
    fun startMockAnimations() {
        // A progress bar has no shimmer, and mocks of a finished state stay hidden, so both cases
        // return early.
        if (loadingType is LoadingType.ProgressBar) return
        if (state != State.Loading) return
        // Only direct children of mocksLayout that are MockView are started; a missing container
        // leaves the loop bound to intOrZero of a null count.
        with(binding.loadingLayout.findViewById<LinearLayoutCompat>(R.id.mocksLayout)) {
            val views = ArrayList<View>()
            for (i in 0 until this?.childCount.intOrZero()) {
                with(this?.getChildAt(i)) {
                    if (this is MockView) {
                        views.add(this)
                    }
                }
            }
            views.forEach {
                (it as MockView).startShimmer()
            }
        }
    }

    /**
     * Unlike startMockAnimations this does not check the state, so shimmer is stopped whatever is
     * currently shown.
     */
    override fun onStop(owner: LifecycleOwner) {
        if (loadingType is LoadingType.ProgressBar) return
        with(binding.loadingLayout.findViewById<LinearLayoutCompat>(R.id.mocksLayout)) {
            val views = ArrayList<MockView>()
            for (i in 0 until this?.childCount.intOrZero()) {
                with(this?.getChildAt(i)) {
                    if (this is MockView) {
                        views.add(this)
                    }
                }
            }
            views.forEach {
                it.stopShimmer()
            }
        }
    }

    companion object {
        /**
         * Shared default for both styled enums: 0 maps to ProgressBar, and 0 + 1 maps to Center.
         */
        const val DEFAULT_VALUE = 0
    }
}
