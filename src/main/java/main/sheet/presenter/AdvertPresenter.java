/*
 * Sends form posts to the city server and turns the replies into view calls. Each public method
 * builds its params and hands them to post, which sends the request to a path under port 5001,
 * tagged with the context. On success the body is first checked as JSON; only if that passes does
 * the Reply run, parsing the body into its bean and calling the matching view setter. Both parse
 * and network failures go to setAdvertMessage instead.
 */
package main.sheet.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import main.sheet.bean.AdvertTop;
import main.sheet.bean.Notice;
import main.sheet.module.AdvertContract;
import main.smart.common.util.ConstData;

/** Loads adverts and notices from the city server and hands them to the view. */
public class AdvertPresenter {
    /**
     * Fixes type to "1" for the launch advert, whereas getAdvertTop lets the caller choose the
     * type.
     */
    private static final String LAUNCH_TYPE = "1";
    private final Context context;
    private final AdvertContract.View view;

    public AdvertPresenter(Context context, AdvertContract.View view) {
        this.context = context;
        this.view = view;
    }

    public void getLaunchtAdvert() {
        // Launch adverts ask for 5 rows and send an empty cityCode.
        post("advert/getAdvert", params("type", LAUNCH_TYPE, "rows", "5", ""), new Reply() {
            @Override
            void onReply(String body) {
                view.setLaunchtAdvert(JSON.parseObject(body, AdvertTop.class));
            }
        });
    }

    public void getAdvertTop(String type, String rows, String cityCode) {
        post("advert/getAdvert", params("type", type, "rows", rows, cityCode), new Reply() {
            @Override
            void onReply(String body) {
                view.setAdvertTop(JSON.parseObject(body, AdvertTop.class));
            }
        });
    }

    public void getNotice(String page, String rows, String cityCode) {
        post("notice/getNotice", params("page", page, "rows", rows, cityCode), new Reply() {
            @Override
            void onReply(String body) {
                view.setNotice(JSON.parseObject(body, Notice.class));
            }
        });
    }

    /**
     * Every request carries exactly these three keys. cityCode is always sent, even when it is
     * empty.
     */
    private static HttpParams params(String key1, String value1, String key2, String value2, String cityCode) {
        HttpParams params = new HttpParams();
        params.put(key1, value1);
        params.put(key2, value2);
        params.put("cityCode", cityCode);
        return params;
    }

    private void post(String path, HttpParams params, final Reply reply) {
        // Tagging every request with the context lets all requests from one screen be found by
        // that tag, for example to cancel them together.
        OkGo.<String>post("http://" + ConstData.SERVER + ":5001/hsapp/" + path)
                .tag(context)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // This is only a syntax check. A body that is valid JSON but has the
                            // wrong shape still reaches onReply.
                            JSON.parse(response.body());
                        } catch (JSONException e) {
                            view.setAdvertMessage("数据解析失败");
                            return;
                        }
                        // onReply parses the same body a second time, this time into its bean.
                        reply.onReply(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // super.onError runs first, so the callback's default handling still
                        // happens before the message is shown.
                        super.onError(response);
                        view.setAdvertMessage("网络连接失败");
                    }
                });
    }

    /**
     * Reply lets each public method supply only its bean type and setter, while post keeps the
     * shared error handling in one place.
     */
    private abstract static class Reply {
        abstract void onReply(String body);
    }
}
