/*
 * Holds a reply with an int code and one DataBean describing a card. Values go in and come out
 * only through setters and getters, and nothing is checked or converted on the way.
 */
package main.sheet.audit;

/** Reply of queryElectronicCardInfo: the electronic senior card of one phone. */
public class InquiryElectronicCardInfoBean {
    private int code;
    /**
     * Stays null until setData is called, so a caller must check it before reading any card field.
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
        /**
         * status and entityStatus are separate ints with no range check. Both read 0 when never
         * set, so 0 cannot tell an unset value from a real one.
         */
        private int status;
        /**
         * expireDate is kept as the raw string and never parsed into a date, so any formatting is
         * up to the reader.
         */
        private String expireDate;
        private String reason;
        private int entityStatus;
        private String face;
        private String cardNo;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public int getEntityStatus() {
            return entityStatus;
        }

        public void setEntityStatus(int entityStatus) {
            this.entityStatus = entityStatus;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }
    }
}
