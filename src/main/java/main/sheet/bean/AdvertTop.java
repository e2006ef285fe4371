/*
 * AdvertPresenter parses the advert reply body into this class and passes it to the view's
 * setAdvertTop or setLaunchtAdvert. The fields are plain values with getters and setters.
 */
package main.sheet.bean;

import java.util.List;

/** Adverts from the city server: code 1 is success, -1 an error with msg. */
public class AdvertTop {
    private int code;
    private String msg;
    /**
     * Stays null unless set, so check code before reading the list.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each entry pairs picturesTexts with connectionAddress. Both are kept as raw strings with no
     * validation.
     */
    public static class DataBean {
        private String picturesTexts;
        private String connectionAddress;

        public String getPicturesTexts() {
            return picturesTexts;
        }

        public void setPicturesTexts(String picturesTexts) {
            this.picturesTexts = picturesTexts;
        }

        public String getConnectionAddress() {
            return connectionAddress;
        }

        public void setConnectionAddress(String connectionAddress) {
            this.connectionAddress = connectionAddress;
        }
    }
}
