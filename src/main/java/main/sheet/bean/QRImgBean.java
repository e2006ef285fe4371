/*
 * Holds the code and a DataBean with a phone and its qrCodeUrl. No member validates or converts
 * these values.
 */
package main.sheet.bean;

/** Reply of /check/getQrCode: the phone and the address of its QR image. */
public class QRImgBean {
    private int code;
    /**
     * Null until set, so getData().getQrCodeUrl() needs a null check first.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String phone;
        /**
         * The address is a plain string; loading the image is left to the caller.
         */
        private String qrCodeUrl;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getQrCodeUrl() {
            return qrCodeUrl;
        }

        public void setQrCodeUrl(String qrCodeUrl) {
            this.qrCodeUrl = qrCodeUrl;
        }
    }
}
