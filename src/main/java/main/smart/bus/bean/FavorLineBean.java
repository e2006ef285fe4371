/*
 * Holds a line code, a name and an int direction.
 */
package main.smart.bus.bean;

/** A collected line and its direction. */
public class FavorLineBean {
    private String lineCode;
    private String lineName;
    /**
     * lineSxx is an int, unlike the String sxx in BusTime and AdvertDown rows, so values moving
     * between them need a conversion.
     */
    private int lineSxx;

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public int getLineSxx() {
        return lineSxx;
    }

    public void setLineSxx(int lineSxx) {
        this.lineSxx = lineSxx;
    }
}
