/*
 * AdvertPresenter.getNotice parses its reply into this class and hands it to the view's setNotice.
 * The notices sit two levels down, in data.notice.
 */
package main.sheet.bean;

import java.util.List;

/** Notices from the city server: code 1 is success. */
public class Notice {
    private int code;
    private String msg;
    /**
     * Null until set. Reading titles therefore needs a null check on data and then on its notice
     * list.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * May be null even when data is present, so check it separately.
         */
        private List<NoticeBean> notice;

        public List<NoticeBean> getNotice() {
            return notice;
        }

        public void setNotice(List<NoticeBean> notice) {
            this.notice = notice;
        }

        /**
         * Only a title is kept for each notice.
         */
        public static class NoticeBean {
            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
