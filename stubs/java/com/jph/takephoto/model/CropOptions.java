// Stand-in for the unserved TakePhoto library (com.jph.takephoto): only the members this app calls,
// written from its callers.
package com.jph.takephoto.model;

import java.io.Serializable;

/** Crop to the centre area with the aspect of outputX:outputY, then scale to that size. */
public class CropOptions implements Serializable {
    private final int outputX;
    private final int outputY;

    public CropOptions(int outputX, int outputY) {
        this.outputX = outputX;
        this.outputY = outputY;
    }

    public int getOutputX() {
        return outputX;
    }

    public int getOutputY() {
        return outputY;
    }
}
