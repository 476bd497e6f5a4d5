/*
 * A sign-in text field that inflates an input layout into itself, takes its hint and an optional
 * password mode from XML attributes, and keeps its children's saved state inside its own.
 * Attributes are read once in the constructor, and if reading them throws, the hint is chosen from
 * the view's id instead. The dispatch overrides keep the children out of the shared container.
 * onSaveInstanceState and onRestoreInstanceState then carry the children in a Bundle under keys
 * built from this view's id.
 */
package ru.galnelio.osnova.view.widget.auth_widgets

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.databinding.WidgetLoginEdittextBinding

class LoginEditText : ConstraintLayout {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    val binding : WidgetLoginEdittextBinding
    private var isFocused : Boolean = false

    constructor(context: Context, attributeSet : AttributeSet?) : this(context, attributeSet, DEFAULT_VALUE)

    constructor(context: Context, attributeSet : AttributeSet?, defStyleAttr : Int) : super(context, attributeSet, defStyleAttr){

        val localBinding = WidgetLoginEdittextBinding.inflate(
                LayoutInflater.from(context),
                this,
                true
            )

        val editText = localBinding.inputView

        binding = localBinding

        // Without attributes, as when the view is built in code, the layout's own hint and input
        // type are left unchanged.
        if (attributeSet != null) {
            val typedArray = context.obtainStyledAttributes(
                attributeSet,
                R.styleable.attrs,
                0,
                0
            )
            try {
                // Only the value 1 turns on a hidden password field. The default 0 and any other
                // value keep the layout's input type.
                val inputType = typedArray.getInt(R.styleable.attrs_i_type, DEFAULT_VALUE)

                val placeholder = typedArray.getString(R.styleable.attrs_i_placeholder) ?: ""

                if (inputType == 1) editText.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

                editText.hint = placeholder
            } catch (exc:Exception){
                // Fallback hints by view id when the attributes can't be read
                when(id){
                    R.id.fio_input -> {
                        binding.inputView.hint = context.getString(R.string.auth_name_lastname)
                    }
                    R.id.email_input -> {
                        binding.inputView.hint = context.getString(R.string.auth_email_old)
                    }
                    R.id.password_input -> {
                        binding.inputView.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                        binding.inputView.hint = context.getString(R.string.auth_password_old)
                    }
                }
            }
            // Recycled after the try/catch, so the typed array is released whether reading
            // succeeded or fell back.
            typedArray.recycle()
        }

        editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                isFocused = true
            }
        }
    }

    /**
     * Both keys come from the id as read at construction: for example, id 42 gives "42_bundle" and
     * "42".
     */
    private val bundleKey = "${id}_bundle"
    private val idKey = "$id"

    // Children's state is kept in this view's own bundle instead of the shared container
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    override fun onSaveInstanceState(): Parcelable {
        // The parent's own state is wrapped under idKey, and every child's hierarchy state goes
        // into a private SparseArray under bundleKey.
        val state = super.onSaveInstanceState()
        val parentBundle = Bundle()
        parentBundle.putParcelable(idKey, state)
        val sparseParcelableArray = SparseArray<Parcelable>()
        children.forEach {
            it.saveHierarchyState(sparseParcelableArray)
        }
        parentBundle.putSparseParcelableArray(bundleKey, sparseParcelableArray)
        return parentBundle
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Children are restored from the private array first, and then the unwrapped parent state
        // goes to super. Any state that is not a Bundle is passed to super unchanged.
        if (state is Bundle){
            val sparseParcelableArray = state.getSparseParcelableArray<Parcelable>(bundleKey)
            if (sparseParcelableArray != null) {
                children.forEach {
                    it.restoreHierarchyState(sparseParcelableArray)
                }
            }
            super.onRestoreInstanceState(state.getParcelable(idKey))
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    fun getText(): String {
        return binding.inputView.text.toString()
    }

}
