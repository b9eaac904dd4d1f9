/*
 * Supplies the comparison for ListSorter over cache files: shouldSwap casts both items to File and
 * is true when the first was modified later than the second. ImageCache sorts with it and then
 * deletes from the front of the list.
 */
package com.welrefen.android.common;

import com.welrefen.android.util.ListSorter;

import java.io.File;
import java.util.List;

/**
 * Sorts cache files by last-modified time
 */
class FileAgeSorter extends ListSorter {
    final ImageCache imageCache;

    FileAgeSorter(ImageCache imageCache, List list) {
        super(list);
        this.imageCache = imageCache;
    }

    protected boolean isNewer(File file, File file2) {
        return file.lastModified() > file2.lastModified();
    }

    @Override
    protected boolean shouldSwap(Object obj, Object obj2) {
        return isNewer((File) obj, (File) obj2);
    }
}
