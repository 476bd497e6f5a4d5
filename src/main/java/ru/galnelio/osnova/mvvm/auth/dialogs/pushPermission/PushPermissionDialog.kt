/*
 * A Hilt-injected dialog fragment that asks the user about push permission. Its view binding lives
 * only from onCreateView to onDestroyView. In onViewCreated, both buttons get a
 * PushPermissionClickListener that is told which button it serves, and both labels are tinted with
 * the injected dynamic colors. The permission launcher is registered when the fragment is built,
 * so it is ready before the fragment is created.
 */
package ru.galnelio.osnova.mvvm.auth.dialogs.pushPermission

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import javax.inject.Inject
import permission.PushPermissionClickListener
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_colors.ktx.apply
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.osnova.databinding.DialogPushPermissionBinding

class PushPermissionDialog: Hilt_PushPermissionDialog() {

    @Inject
    lateinit var dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>

    private var binding: DialogPushPermissionBinding? = null

    /**
     * JvmField exposes the launcher as a plain field, which Java code can read without a getter.
     */
    @JvmField
    val permissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) mapResult@ {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogPushPermissionBinding.inflate(layoutInflater, null, false)
        // Colour int 0 is fully transparent, so the window shows no default background behind the
        // layout.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        return binding!!.root
    }

    override fun onDestroyView() {
        // Dropping the binding releases the view hierarchy; any binding!! after this point would
        // throw.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The second argument tells the shared listener type which button it serves: 0 for confirm
        // and 1 for cancel.
        binding!!.horizontalConfirmButton.setOnClickListener(PushPermissionClickListener(this, 0))
        binding!!.horizontalCancelButton.setOnClickListener(PushPermissionClickListener(this, 1))
        // Hilt injects dynamicColors before the view is created, so the lateinit field is set
        // here.
        binding!!.horizontalConfirmButtonText.apply(dynamicColors)
        binding!!.horizontalCancelButtonText.apply(dynamicColors)
    }
}
