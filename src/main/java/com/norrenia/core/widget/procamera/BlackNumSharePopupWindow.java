/*
 * Builds a popup of text rows at runtime; each row is a TextView from addItem that closes the
 * popup before running its action. The share row opens the system chooser, the report row posts
 * the report model as JSON and toasts the answer, and the delete row is hidden until
 * setDeleteVisible shows it. show places the popup below an anchor view.
 */
package com.norrenia.core.widget.procamera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ds.http.utils.GsonUtils;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.HttpUtil;
import com.norrenia.core.network.IHttpResponseListener;
import com.norrenia.core.utils.AndroidUtil;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.modulecommon.report.model.ReportModel;
import com.norrenia.thirdloginandshare.share.ShareContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The share and report menu of an item: 分享 sends its title and address to the system's share
 * sheet, 举报 (when showReport) reports it to the server, 删除 (hidden unless set visible) runs
 * onDelete.
 */
public class BlackNumSharePopupWindow extends PopupWindow {
    private final Context context;
    /**
     * Kept so that setDeleteVisible can show or hide the delete row later.
     */
    private final TextView delete;

    public BlackNumSharePopupWindow(Context context, boolean showReport, String title, String thumb, long publishTime,
                                    long id, ReportModel reportModel, ShareContent shareContent, View.OnClickListener onDelete) {
        super(context);
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        addItem(root, "分享", v -> share(shareContent));
        if (showReport) {
            addItem(root, "举报", v -> report(reportModel));
        }
        // Always added last and then hidden, so showing it needs no rebuild.
        delete = addItem(root, "删除", onDelete);
        delete.setVisibility(View.GONE);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
    }

    private TextView addItem(LinearLayout root, String text, View.OnClickListener listener) {
        TextView item = new TextView(context);
        // 12dp of padding on every side, e.g. 33px at density 2.75.
        int padding = AndroidUtil.dp2px(context, 12);
        item.setPadding(padding, padding, padding, padding);
        item.setText(text);
        item.setTextColor(Color.BLACK);
        item.setOnClickListener(v -> {
            // Dismissed before the action runs, so the menu is gone even when the action opens
            // another screen.
            dismiss();
            listener.onClick(v);
        });
        root.addView(item);
        return item;
    }

    private void share(ShareContent shareContent) {
        // Plain text, with the title as the subject and the title, a space and the url as the
        // text.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, shareContent.getTitle())
                .putExtra(Intent.EXTRA_TEXT, shareContent.getTitle() + " " + shareContent.url);
        // The chooser lets the user pick which app to share with.
        context.startActivity(Intent.createChooser(send, "分享到"));
    }

    private void report(ReportModel reportModel) {
        HttpParameters params;
        try {
            // Gson turns the model into JSON text, which is parsed into the JSONObject that
            // becomes the POST body.
            params = new HttpParameters(new JSONObject(GsonUtils.getGson().toJson(reportModel)));
        } catch (JSONException e) {
            // Rethrown unchecked, because report runs from a click listener, which cannot throw
            // checked exceptions.
            throw new IllegalStateException(e);
        }
        // With no signed-in user the token is null, and the request goes without an Authorization
        // header.
        HttpUtil.doPost(AppApiManager.getInstance().getmSession().getApiUrl("public/reports"), params,
                AppUserManager.getInstance().getCurrentToken(), new IHttpResponseListener() {
                    @Override
                    public void onComplete(Object url, String jsonResult) {
                        // HttpUtil's do* methods answer on the main thread, so the toast can be
                        // shown here.
                        ToastUtils.toastMsgFunction(context, "举报成功");
                    }

                    @Override
                    public void onError(Object url, ApiException error) {
                        // Shows the error text from the server or the connection.
                        ToastUtils.toastApiexceFunction(context, error);
                    }
                });
    }

    public void setDeleteVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden row takes no space.
        delete.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
