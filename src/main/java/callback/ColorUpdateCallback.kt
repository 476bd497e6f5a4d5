package callback

import ru.galnelio.osnova.adapter.LoaderAdapter
import ru.galnelio.osnova.loader.LoaderData

/**
 * Runs once LoaderAdapter's differ has committed a new list: when the anchor item changed, the
 * list goes back to its top so the new anchor is shown; then the loader is told the adapter took the items.
 */
class ColorUpdateCallback(
    private val adapter: LoaderAdapter,
    private val anchorChanged: Boolean,
    private val loaderData: LoaderData<*>
) : Runnable {
    override fun run() {
        if (anchorChanged) adapter.recyclerView?.scrollToPosition(0)
        loaderData.receiver.onAdapterUpdate(adapter.recyclerView?.isComputingLayout == true)
    }
}
