/*
 * Carries one line, with its stations as opaque bytes and the distances between them. BusManager
 * writes these fields to the line table and rebuilds them in queryLines. BusLineDetailActivity
 * decodes stationSerial into StationBean names. The class is Serializable, so it can be passed
 * whole.
 */
package main.smart.bus.bean;

import java.io.Serializable;

/** A bus line in one direction (lineId) with its serialised stations. */
public class LineBean implements Serializable {
    private int lineId;
    private String lineCode;
    private String lineName;
    private String gid;
    private String beginStation;
    private String endStation;
    /**
     * cityCode is an int here but a String parameter in AdvertPresenter.
     */
    private int cityCode;
    /**
     * Stored as a blob exactly as given. A null value means no stations, which
     * BusLineDetailActivity shows as an empty list.
     */
    private byte[] stationSerial;
    /**
     * Boxed Floats, so TextUtils.join can write them comma-separated. BusManager saves null as an
     * empty string and reads that back as an empty array, so null does not survive a round trip.
     */
    private Float[] stationDistances;

    public int getLineId() {
        return lineId;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getBeginStation() {
        return beginStation;
    }

    public void setBeginStation(String beginStation) {
        this.beginStation = beginStation;
    }

    public String getEndStation() {
        return endStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public byte[] getStationSerial() {
        return stationSerial;
    }

    public void setStationSerial(byte[] stationSerial) {
        this.stationSerial = stationSerial;
    }

    public Float[] getStationDistances() {
        return stationDistances;
    }

    public void setStationDistances(Float[] stationDistances) {
        this.stationDistances = stationDistances;
    }
}
