/*
 * Shows an authorization dialog with a title, a text field, a confirm button and an optional
 * footer button. It reports typing, confirm clicks and cancellation as events to a view model
 * shared across a navigation graph, and redraws itself from that view model's state flow. The
 * dialog's texts come as a Parcelable Data, read from the view model's SavedStateHandle. That Data
 * must be stored there before the view is created. The typed text is stored under a fixed key when
 * instance state is saved and put back into the field on the next view creation.
 */
package ru.galnelio.osnova.mvvm.auth.dialogs.authRequest

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.view.ViewComposer
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_colors.ktx.applyDynamicTextActiveColorToTextColor
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.dynamic_resources.ktx.removeDynamicResourcesListeners
import ru.galnelio.osnova.databinding.DialogAuthEditTextRequestBinding
import ru.galnelio.osnova.focus.DefaultRestoreFocusBehavior
import ru.galnelio.osnova.focus.DefaultSingleViewFocusOwner
import ru.galnelio.osnova.focus.base.SingleFocusTag
import ru.galnelio.osnova.mvvm.auth.dialogs.authRequest.AuthRequestDialogViewModel.Event

/**
 * Диалог для передачи/запроса какой-либо информации в процессе авторизации.
 */
class AuthRequestDialog : Hilt_AuthRequestDialog(), DefaultSingleViewFocusOwner<AppCompatEditText> {

    /**
     * Supplies the active text color for the footer and confirm labels; Hilt sets it by injection.
     */
    @Inject
    lateinit var dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>

    /**
     * The binding is non-null only between onCreateView and onDestroyView, and every binding!!
     * below relies on running inside that window.
     */
    private var binding: DialogAuthEditTextRequestBinding? = null
    private val args: AuthRequestDialogArgs by navArgs()

    // Scoped to the navigation graph, so it is created lazily once the arguments are available
    val viewModel: AuthRequestDialogViewModel by lazy {
        // The instance belongs to the graph named by args.ownerNavGraphId, so its state and
        // SavedStateHandle are shared with that graph's other destinations and outlive this
        // dialog.
        navGraphViewModels<AuthRequestDialogViewModel>(args.ownerNavGraphId).value
    }

    /**
     * Narrows the inherited tag by a cast, which fails if the stored value is anything other than
     * a SingleFocusTag.
     */
    override var savedTag: SingleFocusTag
        get() = super.savedTag as SingleFocusTag
        set(value) { super.savedTag = value }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogAuthEditTextRequestBinding.inflate(layoutInflater, null, false)
        // A transparent window background means only the layout's own background is drawn behind
        // the content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding!!.root
    }

    override fun onDestroyView() {
        // State collection stops when the view lifecycle drops below STARTED, which happens before
        // this point, so the collector never reads the cleared binding.
        binding = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The text goes into the shared SavedStateHandle rather than outState, and onViewCreated
        // reads it back from the same key; a null text skips the write and keeps any earlier
        // value.
        val lastText = binding!!.editText.text?.toString()
        lastText?.let {
            viewModel.savedStateHandle["LAST_EDIT_TEXT_VALUE_KEY"] = it
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press or touch outside sends the same OnCancel event as the footer button.
        dialog?.setOnCancelListener { viewModel.onEvent(Event.OnCancel) }

        val binding = binding!!
        val cancelButton = binding.cancelButton

        // Throws if no Data was stored under dataKey before the dialog was shown.
        val data = viewModel.savedStateHandle.get<Data>(AuthRequestDialogViewModel.dataKey)!!
        binding.titleTextView.text = data.title
        binding.editText.hint = data.editTextHint
        // The watcher is added before setText below, so the restored text also reaches the view
        // model as OnTextChanged; a null editable is sent as "".
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val newValue = editable?.toString().orEmpty()
                viewModel.onEvent(Event.OnTextChanged(newValue))
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        // Nothing has been saved on the first showing, so the field starts empty.
        val text = viewModel.savedStateHandle.get<String>("LAST_EDIT_TEXT_VALUE_KEY")
        binding.editText.setText(text.orEmpty())
        binding.confirmButtonText.text = data.confirmButtonText
        binding.confirmButton.setOnClickListener { viewModel.onEvent(Event.OnConfirmClick) }

        // With no footer text the cancel button is hidden, and only dialog cancellation can send
        // OnCancel.
        if (data.footerText == null) {
            cancelButton.visibility = View.GONE
        } else {
            binding.cancelButtonText.text = data.footerText
            cancelButton.setOnClickListener { viewModel.onEvent(Event.OnCancel) }
        }
        binding.cancelButtonText.applyDynamicTextActiveColorToTextColor(dynamicColors)

        // Registers this fragment as the focus owner of editText: focus listeners are attached
        // first, then restoring from savedTag starts.
        DefaultRestoreFocusBehavior(this).attachFocusListeners(this)
        DefaultRestoreFocusBehavior(this).startRestore(this, this)

        viewLifecycleOwner.lifecycleScope.launch {
            // The block restarts each time the view reaches STARTED and is cancelled when it
            // stops, so state is only rendered to a visible view.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Bind viewModel state
                launch {
                    viewModel.state.collect { state ->
                        val binding = binding!!
                        val confirmButton = binding.confirmButton
                        val confirmButtonText = binding.confirmButtonText
                        val errorTextView = binding.errorTextView
                        val divider = binding.divider
                        val textColorDisabled = ContextCompat.getColor(requireContext(), R.color.auth_dialog_disabled_text)
                        // Groups the progress bar and its background so each state shows or hides
                        // them together.
                        val progressBarGroup = ViewComposer<View>()
                        progressBarGroup.views.addAll(
                            arrayOf(
                                binding.linearProgressBarBackground,
                                binding.linearProgressBar,
                            )
                        )

                        // Default and ErrorWithText leave confirm clickable in the active color.
                        // TextIsEmpty and Loading make it unclickable and gray. Only Loading shows
                        // progress.
                        when (state) {
                            State.Default -> {
                                progressBarGroup.views.forEach { it.visibility = View.GONE }
                                divider.visibility = View.VISIBLE
                                errorTextView.visibility = View.GONE
                                confirmButton.isClickable = true
                                confirmButtonText.applyDynamicTextActiveColorToTextColor(dynamicColors)
                            }
                            State.TextIsEmpty -> {
                                progressBarGroup.views.forEach { it.visibility = View.GONE }
                                divider.visibility = View.VISIBLE
                                errorTextView.visibility = View.GONE
                                confirmButton.isClickable = false
                                // Listeners are removed first so a later dynamic color change
                                // cannot overwrite the disabled gray set next.
                                confirmButtonText.removeDynamicResourcesListeners(dynamicColors)
                                confirmButtonText.setTextColor(textColorDisabled)
                            }
                            is State.ErrorWithText -> {
                                progressBarGroup.views.forEach { it.visibility = View.GONE }
                                divider.visibility = View.VISIBLE
                                errorTextView.visibility = View.VISIBLE
                                errorTextView.text = state.text
                                confirmButton.isClickable = true
                                confirmButtonText.applyDynamicTextActiveColorToTextColor(dynamicColors)
                            }
                            State.Loading -> {
                                progressBarGroup.views.forEach { it.visibility = View.VISIBLE }
                                // INVISIBLE rather than GONE keeps the divider's space, so the
                                // layout does not shift while the progress bar shows.
                                divider.visibility = View.INVISIBLE
                                errorTextView.visibility = View.GONE
                                confirmButton.isClickable = false
                                confirmButtonText.removeDynamicResourcesListeners(dynamicColors)
                                confirmButtonText.setTextColor(textColorDisabled)
                            }
                            // Closed only dismisses the dialog and touches no views.
                            State.Closed -> {
                                dismiss()
                            }
                        }
                    }
                }
            }
        }
    }

    override val editText: AppCompatEditText
        get() = binding!!.editText

    /**
     * The states the collector renders; only ErrorWithText carries data, the message shown in
     * errorTextView.
     */
    sealed interface State {
        data object Closed : State
        data object Default : State
        data object TextIsEmpty : State
        data object Loading : State
        class ErrorWithText(val text: String) : State
    }

    /**
     * The dialog's texts; a null footerText hides the cancel button.
     */
    class Data(
        val title: String,
        val editTextHint: String,
        val confirmButtonText: String,
        val footerText: String?,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order (title, hint, confirm text, footer) must match the read order in
         * createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(title)
                writeString(editTextHint)
                writeString(confirmButtonText)
                writeString(footerText)
            }
        }

        /**
         * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Parcelable
         * needs.
         */
        companion object CREATOR : Parcelable.Creator<Data> {
            /**
             * Only footerText may come back null; the other three fields are non-null in the
             * constructor, so the !! reads hold for parcels written by writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(
                    title = parcel.readString()!!,
                    editTextHint = parcel.readString()!!,
                    confirmButtonText = parcel.readString()!!,
                    footerText = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }
}
