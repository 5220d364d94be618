// Stand-in for the unserved TakePhoto library (com.jph.takephoto): only the members this app calls,
// written from its callers.
package com.jph.takephoto.compress;

import java.io.Serializable;

/** Limits for the compressed copy: the longer side in pixels and the file size in bytes. */
public class CompressConfig implements Serializable {
    private final int maxPixel;
    private final int maxSize;

    public CompressConfig(int maxPixel, int maxSize) {
        this.maxPixel = maxPixel;
        this.maxSize = maxSize;
    }

    public static CompressConfig ofDefaultConfig() {
        return new CompressConfig(1200, 200 * 1024);
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public int getMaxSize() {
        return maxSize;
    }
}
