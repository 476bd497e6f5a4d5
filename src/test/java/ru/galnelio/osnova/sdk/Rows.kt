package ru.galnelio.osnova.sdk

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.sdk.MainScreen.Companion.all

/** A finger's tap on the row that shows [text] in the shown list, scrolled down until the row is on screen. */
fun MainScreen.touchRow(text: String) = AppGraph.await {
    main.window.decorView.all().filterIsInstance<RecyclerView>().filter { it.isShown && it.adapter != null }.firstNotNullOfOrNull { list ->
        (0 until list.adapter!!.itemCount).firstNotNullOfOrNull { i ->
            list.scrollToPosition(i)
            shadowOf(Looper.getMainLooper()).idle()
            list.all().filterIsInstance<TextView>().firstOrNull { it.isSeen() && it.text.toString() == text }
        }
    }
}.touch()

/** Opens the More tab and taps its row [rows], then the row of each screen that opens, in turn. */
fun MainScreen.touchMoreRows(vararg rows: Int) {
    home.navController.navigate(R.id.profileMore)
    for (row in rows) touchRow(main.getString(row))
}
