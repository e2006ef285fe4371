/*
 * Both icon fields can be set at the same time. The class does not tie either one to iconType, so
 * readers must check iconType themselves.
 */
package main.smart.bus.bean;

import android.graphics.Bitmap;

/** A main-page menu entry: iconType "0" uses a bundled drawable, "1" a bitmap. */
public class InterfaceBean {
    private String title;
    private String iconType;
    /**
     * Reads 0 when unset, and no Android resource id is 0.
     */
    private int drawable;
    private Bitmap bmp;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconType() {
        return iconType;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public Bitmap getBmp() {
        return bmp;
    }

    public void setBmp(Bitmap bmp) {
        this.bmp = bmp;
    }
}
