// Stand-in for the unserved TakePhoto library (com.jph.takephoto): only the members this app calls,
// written from its callers.
package com.jph.takephoto.model;

/** One picked image: the file it was read into, and its compressed copy if compression is on. */
public class TImage {
    private String originalPath;
    private String compressPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
