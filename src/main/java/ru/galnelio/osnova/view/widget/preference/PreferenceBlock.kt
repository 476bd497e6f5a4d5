package ru.galnelio.osnova.view.widget.preference

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import javax.inject.Inject
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.feature_storage_preferences_impl.SharedPreferenceStorage

@Deprecated("")
class PreferenceBlock(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs) {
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
            // Resource ids are resolved here, where a context is at hand, and only fill a null text.
            if (it.title == null && it.titleRes != 0) it.title = context.getString(it.titleRes)
            if (it.summary == null && it.summaryRes != 0) it.summary = context.getString(it.summaryRes)
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
            addView(it.createView(inflater as LayoutInflater))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (PreferenceBlockBuilder.instance === this) PreferenceBlockBuilder.instance = null
    }

    @Deprecated("")
    class PreferenceBlockBuilder(@Deprecated("")val storage: PreferenceStorage, private val context: Context? = null) {
        companion object{
            var instance: PreferenceBlock? = null

            // The storage is stateless over the default preferences file, so a new one is as good as the injected one.
            fun from(context: Context) = PreferenceBlockBuilder(SharedPreferenceStorage(context), context)
        }
        val items: ArrayList<PreferenceItem<*>> = ArrayList()

        fun setHeader(info: PreferenceViewInfo) { items.add(PreferenceItemHeader(info)) }

        fun setFooter(info: PreferenceViewInfo) = addClickable(info)

        fun addAccountItem(info: PreferenceViewInfo?) { if (info != null) items.add(PreferenceItemGo(info)) }

        fun addItem(info: PreferenceViewInfo?) { if (info != null) addSwitch(info) }

        fun addChoiceItem(info: PreferenceViewInfo?) { if (info != null) items.add(PreferenceItemList(info)) }

        fun addCustomView(view: View?, info: PreferenceViewInfo) { if (view != null) items.add(PreferenceItemCustom(view, info)) }

        // The space above the block, in px; 12dp when not set.
        private var margin: Int? = null

        /** A space of [margin] px between the items added so far and the next ones. */
        fun setMarginTop(margin: Int) { items.add(PreferenceItemSpace(margin)) }

        /** The space above the block, in px. */
        fun setMargin(margin: Int) { this.margin = margin }

        /**
         * The items as the block shows them: a divider follows every item that wants one, except the
         * last item and headers, spaces and dividers.
         */
        fun prepare(): ArrayList<PreferenceItem<*>> {
            val result = ArrayList<PreferenceItem<*>>()
            items.forEachIndexed { index, item ->
                result.add(item)
                if (index != items.size - 1 && item.isBottomDividerEnabled && item !is PreferenceItemHeader &&
                    item !is PreferenceItemSpace && item !is PreferenceItemDivider
                ) result.add(PreferenceItemDivider(PreferenceViewInfo()))
            }
            return result
        }

        /** One block with the margin (12dp by default) above and 3dp below it, showing the prepared items. */
        fun build(): PreferenceBlock {
            val c = context!!
            val block = PreferenceBlock(c, null)
            block.orientation = VERTICAL
            block.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { setMargins(0, margin ?: 12.dpToPxInt(c), 0, 3.dpToPxInt(c)) }
            instance = block
            block.preferenceItems = prepare()
            return block
        }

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
