/*
 * Holds a reply made of a code, a message and a list of DataBean rows. The outer class has getters
 * only, so anything that fills code, msg or data has to set the private fields directly.
 */
package main.sheet.bean;

import java.util.List;

/** Lower adverts; its DataBean also holds a collected line's row. */
public class AdvertDown {
    private int code;
    private String msg;
    /**
     * Never initialised here, so it is null unless set from outside; check it before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Unlike the outer class, each row has setters, so code can build rows by hand with a line's
     * name, code, both ends and sxx.
     */
    public static class DataBean {
        private String linename;
        private String linecode;
        private String startingStation;
        private String terminus;
        /**
         * sxx is a String here, while FavorLineBean keeps its direction as an int, so moving a
         * value between them needs a conversion.
         */
        private String sxx;

        public String getLinename() {
            return linename;
        }

        public void setLinename(String linename) {
            this.linename = linename;
        }

        public String getLinecode() {
            return linecode;
        }

        public void setLinecode(String linecode) {
            this.linecode = linecode;
        }

        public String getStartingStation() {
            return startingStation;
        }

        public void setStartingStation(String startingStation) {
            this.startingStation = startingStation;
        }

        public String getTerminus() {
            return terminus;
        }

        public void setTerminus(String terminus) {
            this.terminus = terminus;
        }

        public String getSxx() {
            return sxx;
        }

        public void setSxx(String sxx) {
            this.sxx = sxx;
        }
    }
}
