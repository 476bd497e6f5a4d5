/*
 * Accepts directory entries whose name starts with the stored prefix, comparing case-sensitively;
 * the directory argument is ignored.
 */
package app.files.filter;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilter implements FilenameFilter {
    public final String prefix;

    public PrefixFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(File file, String name) {
        return name.startsWith(prefix);
    }
}
