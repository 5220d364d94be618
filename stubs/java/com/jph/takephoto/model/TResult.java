// Stand-in for the unserved TakePhoto library (com.jph.takephoto): only the members this app calls,
// written from its callers.
package com.jph.takephoto.model;

import java.util.ArrayList;

/** The images of one pick, in the order they were chosen. */
public class TResult {
    private final ArrayList<TImage> images;

    public TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    public ArrayList<TImage> getImages() {
        return images;
    }

    public TImage getImage() {
        return images.isEmpty() ? null : images.get(0);
    }
}
