/*
 * A plain holder of lineCode, sxx and the begin and end times, all as strings.
 * BusManager.saveBusTime writes these four values into the bus_time table.
 */
package main.smart.bus.bean;

/** First and last bus of a line in one direction (sxx). */
public class BusTime {
    private String lineCode;
    private String sxx;
    /**
     * The times are stored unparsed, and BusManager writes them exactly as given.
     */
    private String beginTime;
    private String endTime;

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public String getSxx() {
        return sxx;
    }

    public void setSxx(String sxx) {
        this.sxx = sxx;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
