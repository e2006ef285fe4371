/*
 * Declares the callbacks AdvertPresenter uses to hand parsed adverts, notices and error text back
 * to its screen.
 */
package main.sheet.module;

import main.sheet.bean.AdvertDown;
import main.sheet.bean.AdvertTop;
import main.sheet.bean.Notice;

public interface AdvertContract {
    interface View {
        void setAdvertTop(AdvertTop advertTop);

        void setAdvertDown(AdvertDown advertDown);

        void setNotice(Notice notice);

        /**
         * Receives the presenter's parse-failure and network-failure messages in place of data.
         */
        void setAdvertMessage(String message);

        void setLaunchtAdvert(AdvertTop advertTop);
    }
}
