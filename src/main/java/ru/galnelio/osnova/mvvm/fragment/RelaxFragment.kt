/*
 * Shows a page bundled in the app's assets in a WebView with JavaScript enabled. When the view is
 * created it binds the layout, switches the system bars to light styling with a transparent status
 * bar, pads the toolbar for window insets and routes the toolbar icon to the back dispatcher. It
 * also hides the main activity's bottom navigation bar. The binding is valid only between
 * onViewCreated and onDestroyView.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.core_utils.window.ktx.setLightNavigationBar
import ru.galnelio.core_utils.window.ktx.setLightStatusBar
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.databinding.FragmentRelaxBinding
import ru.galnelio.osnova.ktx.handleBackPress

class RelaxFragment : Fragment(R.layout.fragment_relax) {

    var binding: FragmentRelaxBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleBackPress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentRelaxBinding.bind(view)

        // System bar colors
        requireActivity().window.setLightNavigationBar(true)
        requireActivity().window.setLightStatusBar(true)
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), android.R.color.transparent)
        val window = requireActivity().window
        val dividerColor = ContextCompat.getColor(requireContext(), android.R.color.transparent)
        // navigationBarDividerColor exists only from API 28, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.navigationBarDividerColor = dividerColor
        }

        // Window insets
        WCompatUtil.Builder(
            view = view,
            topView = binding!!.toolbar
        ).apply()

        binding!!.toolbar.setNavigationIconClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        (requireActivity() as? Main)?.getBottomNavBar()?.isVisible = false

        // Init webview
        binding!!.webView.settings.javaScriptEnabled = true
        binding!!.webView.loadUrl("file:///android_asset/relax/relax.html")
    }

    override fun onDestroyView() {
        // Cleared before super so the binding holds no views once the view is destroyed.
        binding = null
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
