// Stand-in for the Kongzue DialogV3 library (com.kongzue.dialog): only the members this app calls.
package com.kongzue.dialog.util;

public class TextInfo {
    private int fontSize = -1;

    /** In sp; -1 keeps the dialog's own size. */
    public TextInfo setFontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public int getFontSize() {
        return fontSize;
    }
}
