package app.classloader;

import dalvik.system.DelegateLastClassLoader;

public final class ClassLoaderFactory {

    /**
     * Creates a loader over the given dex path that looks up its own classes before the parent's.
     *
     * @param parent the parent loader
     * @param dexPath the dex path to load classes from
     * @return the new class loader
     */
    public static DelegateLastClassLoader createDelegateLoader(
            ClassLoader parent, String dexPath) {
        // DelegateLastClassLoader takes the dex path first and the parent second, the reverse of
        // this method's parameters.
        return new DelegateLastClassLoader(dexPath, parent);
    }

    public static void prepare() {
    }
}
