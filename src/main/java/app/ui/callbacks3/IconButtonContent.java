/*
 * Captures the arguments for either IconKt.a or ButtonKt.Button and replays that call when invoked
 * with a Composer. The Painter constructor sets kind 0 and the Integer constructor sets kind 1,
 * and icon holds the Painter or the Integer to match. changedBits has 1 ORed in and goes through
 * updateChangedFlags. defaultBits is passed on exactly as given.
 */
package app.ui.callbacks3;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ru.galnelio.feature_post.ui.component.ButtonKt;

public final class IconButtonContent implements Function2 {
    public final int kind;
    public final Modifier modifier;
    public final long color;
    public final String label;
    /**
     * Its type depends on kind, and invoke casts it back. Storing a Painter with kind 1, or an
     * Integer with kind 0, would fail that cast.
     */
    public final Object icon;
    public final int changedBits;
    public final int defaultBits;

    public IconButtonContent(Modifier resource, long env, String func, Integer mode, int id, int usage) {
        this.kind = 1;
        this.modifier = resource;
        this.color = env;
        this.label = func;
        this.icon = mode;
        this.changedBits = id;
        this.defaultBits = usage;
    }

    public IconButtonContent(Painter collection, String mode, Modifier env, long id, int usage, int funcf) {
        this.kind = 0;
        this.icon = collection;
        this.label = mode;
        this.modifier = env;
        this.color = id;
        this.changedBits = usage;
        this.defaultBits = funcf;
    }

    @Override
    public final Object invoke(Object task, Object library) {
        switch (this.kind) {
            case 0: {
                Painter path = (Painter) this.icon;
                Composer descriptorUri = (Composer) task;
                int builder = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                IconKt.a(path, this.label, this.modifier, this.color, descriptorUri, builder, this.defaultBits);
                return Unit.INSTANCE;
            }
        }
        
        // Any kind other than 0 lands here, and only the Integer constructor produces one. A null
        // Integer from that constructor passes the cast and is forwarded as null.
        Integer id = (Integer) this.icon;
        Composer srcId = (Composer) task;
        int data = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        // ButtonKt.Button takes modifier, colour and label before the icon id, while IconKt.a
        // takes the painter and label first.
        ButtonKt.Button(this.modifier, this.color, this.label, id, srcId, data, this.defaultBits);
        return Unit.INSTANCE;
    }
}
