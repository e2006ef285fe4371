// Stand-in for the TimePickerDialog library (com.jzxiang.pickerview): only the members this app calls.
package com.jzxiang.pickerview.data;

public enum Type {
    /**
     * This stub has only YEAR, while the library also has ALL and other types.
     */
    YEAR
}
