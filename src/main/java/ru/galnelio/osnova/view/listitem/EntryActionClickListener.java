/*
 * Handles view clicks for many kinds of list item in one class; the type code tells onClick which
 * cast to apply to the target and which action to run. Several branches look up a listener on the
 * item and call it only when it is non-null, while others call the listener or data callback
 * without that check. Type 0 instead re-fires the click on the holder's container view. Types 10
 * through 13 return without acting.
 */
package ru.galnelio.osnova.view.listitem;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.galnelio.osnova.db.pojo.EntryPojoMini;
import ru.galnelio.osnova.modules.entries.EntryKey;
import ru.galnelio.osnova.modules.entries.EntryObject;
import ru.galnelio.osnova.mvvm.model.entry.Action;
import ru.galnelio.osnova.mvvm.model.homechild.HomeChildModel$entryNewsFooterListener$1;
import ru.galnelio.osnova.mvvm.model.homechild.HomeChildModel$entryNewsItemListener$1;

// Shared click listener for several list items; the type selects which item the target is
public final class EntryActionClickListener implements View.OnClickListener {

	public final int type;

	public final Object target;

	public EntryActionClickListener(Object target, int type) {
		this.type = type;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		switch (this.type) {
			case 0:
				RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) this.target;
				int entryNewsViewType = EntryNewsItemListItem.VIEW_TYPE;
				((EntryNewsItemListItem.ViewHolder) holder).getBinding().container.performClick();
				return;
			case 1:
				((ActionTextListItem) this.target).data.onClick.invoke();
				return;
			case 2:
				AppAboutListItem appAboutListItem = (AppAboutListItem) this.target;
				appAboutListItem.listener.onItemClick();
				return;
			case 3:
				AppIconListItem appIconListItem = (AppIconListItem) this.target;
				// Passes the icon held in the item's data, so the listener learns which icon was
				// chosen.
				appIconListItem.listener.onIconSelected(appIconListItem.data.icon);
				return;
			case 4:
				// Handling is delegated to the footer view holder's static handler, together with
				// the clicked view.
				CommentProfileFooterListItem.ViewHolder.onItemClick((CommentProfileFooterListItem.ViewHolder) this.target, view);
				return;
			case 5:
				CommentProfileHeaderListItem commentProfileHeaderListItem = (CommentProfileHeaderListItem) this.target;
				CommentProfileHeaderListItem.Listener headerListener = commentProfileHeaderListItem.listener;
				if (headerListener != null) {
					Integer num = commentProfileHeaderListItem.comment.authorId;
					// A missing author id is sent as 0 rather than skipping the call.
					headerListener.openProfile(num != null ? num.intValue() : 0);
					return;
				}
				return;
			case 6:
				HomeChildModel$entryNewsFooterListener$1 footerListener = ((EntryNewsFooterListItem) this.target).listener;
				if (footerListener != null) {
					footerListener.onLoadMoreNews();
					return;
				}
				return;
			case 7:
				EntryNewsItemListItem entryNewsItemListItem = (EntryNewsItemListItem) this.target;
				HomeChildModel$entryNewsItemListener$1 newsItemListener = entryNewsItemListItem.listener;
				if (newsItemListener != null) {
					EntryPojoMini entryPojoMini = entryNewsItemListItem.entry;
					// Builds an entry key from the entry id and in-app tag name, then wraps it
					// with Action.NONE and a null third argument, so the click carries no extra
					// action.
					newsItemListener.onEntryClick(new EntryObject(new EntryKey(entryPojoMini.entryId, entryPojoMini.inAppTagName), Action.NONE, null));
					return;
				}
				return;
			case 8:
				ErrorRetryListItem.Listener retryListener = ((ErrorRetryListItem) this.target).listener;
				if (retryListener != null) {
					retryListener.onRetryClick();
					return;
				}
				return;
			case 9:
				FileListItem fileListItem = (FileListItem) this.target;
				FileListItem.Listener fileListener = fileListItem.listener;
				if (fileListener != null) {
					// Only the file's id, taken from the item's data, is passed to the listener.
					fileListener.onFileClick(fileListItem.data.id);
					return;
				}
				return;
			case 10:
				// Clicks on the filter item do nothing
				return;
			case 11:
				int infoTextViewType = InfoTextListItem.VIEW_TYPE;
				return;
			case 12:
				// Clicks on the title edit item do nothing
				return;
			case 13:
				// Clicks on the mute link item do nothing
				return;
			case 14:
				SubsiteMiniListItem subsiteMiniListItem = (SubsiteMiniListItem) this.target;
				SubsiteMiniListItem.Listener subsiteListener = subsiteMiniListItem.listener;
				if (subsiteListener != null) {
					// Only the subsite's id is passed, not the whole subsite object.
					subsiteListener.onSubsiteClick(subsiteMiniListItem.subsite.id);
					return;
				}
				return;
			default:
				// Any type above 14, or a negative one, lands here and assumes a user-with-menu
				// item; its data supplies both the listener and the user passed to it.
				UserWithMenuListItem.Data data = ((UserWithMenuListItem) this.target).data;
				data.listener.onMenuClick(data.user);
				return;
		}
	}
}
