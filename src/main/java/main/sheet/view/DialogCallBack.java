/*
 * Subclasses supply onSuccess; this class handles the rest of the request's life. onStart shows
 * the dialog built in the constructor, onFinish dismisses it, and onError also shows a toast with
 * the response message.
 */
package main.sheet.view;

import android.app.Activity;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/** A string callback that shows a progress dialog while the request runs and toasts a failure. */
public abstract class DialogCallBack extends StringCallback {
    private final Activity activity;
    /**
     * Null when showProgress is false, which turns the show and dismiss steps into no-ops.
     */
    private KProgressHUD progress;

    public DialogCallBack(Activity activity, boolean showProgress) {
        this.activity = activity;
        if (showProgress) {
            progress = KProgressHUD.create(activity).setLabel("请稍候…").setCancellable(true);
        }
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        // Skips showing the dialog once the activity is finishing, so no dialog opens over a
        // screen that is closing.
        if (progress != null && !activity.isFinishing()) {
            progress.show();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The isShowing check makes dismiss harmless when the dialog never appeared, for example
        // because the activity was already finishing at start.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        Toast.makeText(activity, "请求失败：" + response.message(), Toast.LENGTH_SHORT).show();
    }
}
