/*
 * Runs one text-processing entry chosen from a Compose text context menu. When invoked with the
 * menu session, it hands the context, the resolved activity, the read-only flag, the text and the
 * selection to the shared ProcessTextLauncher, then closes the session.
 */
package y;

import app.callbacks.ProcessTextLauncher;

import android.content.Context;
import android.content.pm.ResolveInfo;

import androidx.compose.foundation.text.contextmenu.ProcessTextApi23Impl;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.ui.text.TextRange;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ContextMenuTextAction implements Function1 {
    public final Context context;
    public final ResolveInfo resolveInfo;
    public final boolean readOnly;
    public final CharSequence text;
    /**
     * Selection held as the packed long that Compose's TextRange wraps. It is rebuilt into a
     * TextRange when the action runs.
     */
    public final long selection;

    public ContextMenuTextAction(Context context, ResolveInfo resolveInfo, boolean readOnly, CharSequence text, long selection) {
        this.context = context;
        this.resolveInfo = resolveInfo;
        this.readOnly = readOnly;
        this.text = text;
        this.selection = selection;
    }

    @Override
    public final Object invoke(Object sessionObject) {
        TextContextMenuSession session = (TextContextMenuSession) sessionObject;
        ProcessTextLauncher launcher = ProcessTextApi23Impl.c;
        Boolean readOnly = this.readOnly;
        TextRange range = new TextRange(this.selection);
        launcher.launch(this.context, this.resolveInfo, readOnly, this.text, range);
        // The session is closed only after launch returns. If launch throws, this line is not
        // reached and the session stays open.
        session.close();
        return Unit.INSTANCE;
    }
}
