package ru.galnelio.osnova.mvvm.fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.OnAppServer
import ru.galnelio.osnova.sdk.isSeen
import ru.galnelio.osnova.sdk.touch
import ru.galnelio.osnova.view.fragment.BaseFragment

/** The Plus screen in a root that holds the stack, as SingleRootFragment does: a guest sees the offer, and its button hands the root the sign-in screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlusScreenTest : OnAppServer() {
    companion object {
        private val container = View.generateViewId()
    }

    /** Shows the first screen handed to it and keeps the screens its child hands it after that. */
    class Root : BaseFragment(0) {
        var handed: BaseFragment? = null

        override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View = FrameLayout(inflater.context).apply { id = container }

        override fun showFragment(fragment: BaseFragment, tag: String?, replace: Boolean, addToBackStack: Boolean) {
            if (childFragmentManager.fragments.isEmpty()) childFragmentManager.beginTransaction().replace(container, fragment, tag).commitNow()
            else handed = fragment
        }
    }

    /** Shows the Plus screen in a new root on [this] screen's Main, and gives the root. */
    private fun MainScreen.showPlus() = Root().also { root ->
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, root).commitNow()
        root.showFragment(PlusFragment.newInstance(titleText = "Плюс"))
    }

    @Test
    fun aGuestsPurchaseTapOpensSignIn() = MainScreen(signedIn = false).use { screen ->
        val root = screen.showPlus()

        assertTrue(screen.text("Плюс").isSeen())
        val action = root.childFragmentManager.fragments.single().requireView().findViewById<View>(R.id.action)
        assertTrue(action.isSeen())
        screen.screenshot("plus")
        action.touch()

        assertTrue(root.handed is AuthFragment)
    }

    // On a 120 dpi screen the shadow's default blur radius (8dp) is still above zero, so the screen opens with its offer.
    @Test @Config(qualifiers = "ldpi")
    fun theOfferShowsOnALowDensityScreen() = MainScreen(signedIn = false).use { screen ->
        screen.showPlus()
        assertTrue(screen.text("Плюс").isSeen())
    }

    // A guest's purchase button sits on the shadow layout, which has no background of its own: its shadow is drawn all the same.
    @Test
    fun aGuestSeesTheShadowBehindThePurchaseButton() = MainScreen(signedIn = false).use { screen ->
        val root = screen.showPlus()
        assertTrue(screen.text("Плюс").isSeen())

        val bar = root.childFragmentManager.fragments.single().requireView().findViewById<View>(R.id.actionBlurBackground)
        val at = IntArray(2).also { bar.getLocationInWindow(it) }
        val shown = screen.main.window.decorView.run { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) } }
        // Above the bar lies the page; within the bar's top padding, above the button, the shadow.
        assertNotEquals(shown.getPixel(at[0] + bar.width / 2, at[1] - 1), shown.getPixel(at[0] + bar.width / 2, at[1] + bar.paddingTop / 2))
    }
}
