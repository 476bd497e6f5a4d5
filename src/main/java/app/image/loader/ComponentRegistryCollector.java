/*
 * Function0 that drains one of two pending lists on a coil ComponentRegistry: kind 0 uses field d,
 * and any other kind uses field e. Each pending entry is cast to Function0 and invoked, and its
 * result is cast to List and passed, together with a fresh ArrayList, to CollectionsKt.i. The
 * field is then replaced with the empty list and the ArrayList is returned, so a second call with
 * no new entries returns an empty list.
 */
package app.image.loader;

import coil3.ComponentRegistry;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

public final class ComponentRegistryCollector implements Function0 {
    public final int kind;
    public final ComponentRegistry registry;

    public ComponentRegistryCollector(ComponentRegistry registry, int kind) {
        this.kind = kind;
        this.registry = registry;
    }

    @Override
    public final Object invoke() {
        // Flattens the lazily created entries and clears the pending list.
        switch (this.kind) {
            case 0:
                final ComponentRegistry registry = this.registry;
                List components = registry.d;
                ArrayList createdComponents = new ArrayList();
                // The size is read once before the loop, so the list must not change while its
                // entries run.
                int size = components.size();
                for (int i = 0; i < size; i++) CollectionsKt.i((List) ((Function0) components.get(i)).invoke(), createdComponents);

                // The reset happens only after every entry has run; if an entry throws, d keeps
                // all its pending entries.
                registry.d = EmptyList.INSTANCE;
                return createdComponents;
            default:
                final ComponentRegistry registry2 = this.registry;
                List otherComponents = registry2.e;
                ArrayList createdOtherComponents = new ArrayList();
                int sizeother = otherComponents.size();
                for (int i = 0; i < sizeother; i++) CollectionsKt.i((List) ((Function0) otherComponents.get(i)).invoke(), createdOtherComponents);

                // The same rule applies here: e is cleared only once every entry in it has been
                // invoked without throwing.
                registry2.e = EmptyList.INSTANCE;
                return createdOtherComponents;
        }
    }
}
