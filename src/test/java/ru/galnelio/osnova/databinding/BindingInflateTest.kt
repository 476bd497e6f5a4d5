package ru.galnelio.osnova.databinding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.artrobot.siliconrus.R

/** bind() throws when a layout lacks a bound id or has another view type there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingInflateTest {
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(ApplicationProvider.getApplicationContext<Application>(), R.style.osnova_theme_AppTheme)
    )

    @Test
    fun layoutsInflateThroughTheirBindings() {
        WidgetMockEntryBinding.inflate(inflater).run { assertSame(root, getRoot()); assertNotNull(avatar) }
        DialogMessageBinding.inflate(inflater).run { assertNotNull(root); assertNotNull(titleTextView) }
        WidgetStaticMockPostBinding.inflate(inflater).run { assertNotNull(getRoot()); assertNotNull(badge2) }
        ListitemFooterBinding.inflate(inflater).run { assertNotNull(getRoot()); assertNotNull(progressBar) }
        ListitemFilterBinding.inflate(inflater).run { assertNotNull(getRoot()); assertNotNull(checkIcon) }
        ListitemEntityTextSummaryBinding.inflate(inflater).run { assertSame(summaryTextView, getRoot()) }
        FragmentDrawerBinding.bind(inflater.inflate(R.layout.fragment_drawer, null)).run { assertNotNull(getRoot()); assertNotNull(list) }
    }
}
