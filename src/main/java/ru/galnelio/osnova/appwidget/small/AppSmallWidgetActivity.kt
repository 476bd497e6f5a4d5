/*
 * Confirms a widget configuration launch at once. It reads the widget id lazily from the intent
 * extras under the property name, and it returns the id with RESULT_OK only when the id is
 * non-null and nonzero.
 */
package ru.galnelio.osnova.appwidget.small

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import ru.artrobot.siliconrus.R

@AndroidEntryPoint(AppCompatActivity::class)
class AppSmallWidgetActivity : Hilt_AppSmallWidgetActivity(R.layout.activity_fragment_container) {
    private var resultIntent: Intent? = null

    private val appWidgetId by ArgumentProvider<Int?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null and 0 both skip setResult, so the launcher receives RESULT_CANCELED.
        if (appWidgetId != null && appWidgetId != 0) {
            resultIntent = Intent().apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId!!)
            }
            setResult(RESULT_OK, resultIntent)
            finish()
        } else {
            finish()
        }
    }
}
