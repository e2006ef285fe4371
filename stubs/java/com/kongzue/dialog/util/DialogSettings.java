// Stand-in for the Kongzue DialogV3 library (com.kongzue.dialog): only the members this app calls.
package com.kongzue.dialog.util;

public class DialogSettings {
    /** MessageDialog draws every style as a plain AlertDialog. */
    public enum STYLE {
        STYLE_IOS
    }
}
