/*
 * Passes original-post clicks and hyperlink long clicks on to the EntryModel unchanged, so one
 * object can be registered as both listeners.
 */
package ru.galnelio.osnova.mvvm.model.entry;




import ru.galnelio.feature_post.view.OriginalPostView;
import ru.galnelio.feature_text_parser_api.listener.OnHyperlinkLongClickListener;
import ru.galnelio.feature_text_parser_api.model.Hyperlink;

public final class EntryHyperlinkListener implements OnHyperlinkLongClickListener, OriginalPostView.Listener {
    public final EntryModel model;

    public EntryHyperlinkListener(EntryModel entryModel) {
        this.model = entryModel;
    }

    /**
     * The id reaches the model as received, with no check made here.
     */
    public void onOriginalPostClick(int id) {
        this.model.onOriginalPostClick(id);
    }

    @Override // ru.galnelio.feature_text_parser_api.listener.OnHyperlinkLongClickListener
    public void onHyperlinkLongClick(Hyperlink link) {
        this.model.onHyperlinkLongClick(link);
    }
}
