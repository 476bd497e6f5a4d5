package ru.galnelio.osnova.view.widget.preference

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import javax.inject.Inject
import ru.galnelio.feature_storage_preferences.PreferenceStorage

@Deprecated("")
class PreferenceBlock(context: Context, attrs: AttributeSet) : LinearLayoutCompat(context, attrs) {
    var preferenceItems: ArrayList<PreferenceItem<*>>? = null
        set(value) {
            field = value
            // Any assignment, including null, removes every child and inflates the new items in
            // list order. Adding to or removing from the same list does not rebuild.
            rebuildViews()
        }

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    private fun rebuildViews() {
        if(childCount != 0) {
            removeAllViews()
        }
        preferenceItems?.forEach {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
            addView(it.createView(inflater as LayoutInflater))
        }
    }

    @Deprecated("")
    class PreferenceBlockBuilder(@Deprecated("")val storage: PreferenceStorage) {
        companion object{
            var instance: PreferenceBlock? = null
        }
        val items: ArrayList<PreferenceItem<*>> = ArrayList()

        @Deprecated("")
        fun addClickable(info: PreferenceViewInfo?) {
            // A null info is skipped without error. addSwitch takes no null.
            if(info != null) {
                val item = PreferenceItemClickable(info)
                items.add(item)
            }
        }

        @Deprecated("")
        fun addSwitch(info: PreferenceViewInfo) {
            val item = PreferenceItemSwitch(info, storage)
            items.add(item)
        }
    }
}
