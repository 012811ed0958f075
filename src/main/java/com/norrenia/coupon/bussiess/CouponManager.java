/*
 * Validates and redeems coupon codes for the selected merchant, and keeps the merchant list and
 * the selection in static fields shared by every caller. requestMerchantList fetches the list or
 * returns the cached one. setSelectedMerchant must be called before checkCouponCode or
 * useCouponCode, which otherwise do nothing. Both request methods check connectivity, call the
 * coupon server with the user token, and report only through the IScannerView callbacks, with
 * errors turned into display text by getErrorMsg.
 */
package com.norrenia.coupon.bussiess;

import android.net.Uri;

import com.norrenia.core.CoreApp;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.HttpUtil;
import com.norrenia.core.network.IHttpResponseListener;
import com.norrenia.core.utils.GsonUtil;
import com.norrenia.coupon.model.CodeModel;
import com.norrenia.coupon.model.MerchantEntity;
import com.norrenia.coupon.util.NetworkUtil;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponManager{

    /**
     * The server URL and token are read once in the constructor, and an instance keeps using those
     * values for all its requests.
     */
    private String baseUrl;
    private String token;
    private IScannerView scannerView;


    public CouponManager(IScannerView scannerView) {
        this.scannerView = scannerView;
        this.baseUrl = AppApiManager.getInstance().getCouponServerUrl();
        this.token = AppUserManager.getInstance().getCurrentToken();
    }

    /**
     * Sends a GET validation request, parses the JSON reply into a CodeModel and passes it to
     * getCodeInfoSuccess; failures go to showError. With no network, no request is made and
     * showError gets the no-network text.
     */
    public void checkCouponCode(String code){
        if(sSelectedMerchant == null){
            return;
        }
        int shopId = sSelectedMerchant.getId();
        // With base "B", shop 12 and code "A1", this gives
        // "B/public/shops/12/coupons/A1/validate". The code is encoded as one path segment.
        String url = String.format("%1$s/public/shops/%2$s/coupons/%3$s/validate", baseUrl,shopId,Uri.encode(code));
        if(hasNetwork()){
            HttpUtil.doGet(url, token, new IHttpResponseListener() {
                @Override
                public void onComplete(Object url, String jsonResult) {
                    Gson gson = new Gson();
                    CodeModel data = gson.fromJson(jsonResult, CodeModel.class);
                    scannerView.getCodeInfoSuccess(data);
                }
                @Override
                public void onError(Object url, ApiException error) {
                    scannerView.showError(getErrorMsg(error));
                }
            });
        }else {
            scannerView.showError("暂无可用网络");
        }
    }


    public void useCouponCode(String code){
        if(sSelectedMerchant == null){
            return;
        }
        int shopId = sSelectedMerchant.getId();
        // Same path as validation but ending in use, sent as a POST with no parameters. The
        // response body is ignored, and success is signalled only through useCodeSuccess.
        String url = String.format("%1$s/public/shops/%2$s/coupons/%3$s/use", baseUrl,shopId,Uri.encode(code));

        if(hasNetwork()){
            HttpUtil.doPost(url, new HttpParameters(), token, new IHttpResponseListener() {
                @Override
                public void onComplete(Object url, String jsonResult) {
                    scannerView.useCodeSuccess();
                }
                @Override
                public void onError(Object url, ApiException error) {
                    scannerView.showError(getErrorMsg(error));
                }
            });
        }else {
            scannerView.showError("暂无可用网络");
        }
    }

    /**
     * A message containing "error" is taken to carry a JSON body: everything from the first "{" is
     * parsed and its message field is returned, or an empty string if that field is absent. With
     * no "{", substring(-1) throws and the raw message is kept, as it is on bad JSON. Connection
     * and timeout exceptions map to fixed texts, and anything else, including null, is returned
     * unchanged.
     */
    private String getErrorMsg(Exception error){
        String msg = error.getMessage();
        if(msg != null && msg.contains("error")){
            try {
                msg = new JSONObject(msg.substring(msg.indexOf("{"))).optString("message");
            } catch (JSONException | StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }else if(msg != null && msg.contains("java.net.ConnectException")){
            msg = "暂无可用网络";
        }else if(msg != null && msg.contains("java.net.SocketTimeoutException")){
            msg = "网络请求超时";
        }
        return msg;
    }

    private boolean hasNetwork(){
        int status = NetworkUtil.getConnectivityStatus(CoreApp.getAppInstance());
        // Any status other than TYPE_NOT_CONNECTED counts as online.
        if (status != NetworkUtil.TYPE_NOT_CONNECTED) {
            return true;
        }
        return false;
    }

    /**
     * Static, so the list and the selection outlive any CouponManager instance.
     */
    private static List<MerchantEntity> sMerchantList = null;
    public static void setMerchantList(List<MerchantEntity> merchantList){
        sMerchantList = merchantList;
    }

    public static List<MerchantEntity> getMerchantList(){
        return sMerchantList;
    }

    private static MerchantEntity sSelectedMerchant = null;
    public static MerchantEntity getSelectedMerchant() {
        return sSelectedMerchant;
    }

    public static void setSelectedMerchant(MerchantEntity sSelectedMerchant) {
        CouponManager.sSelectedMerchant = sSelectedMerchant;
    }

    /**
     * Once a merchant is selected, the cached list is handed to the callback at once without a
     * request. Otherwise the list is fetched on the io scheduler, its first entry is marked
     * selected, and the result is cached and delivered on the main thread. Failures end in
     * onError, which only logs, so the callback is not called.
     */
    public static void requestMerchantList(Consumer<List<MerchantEntity>> callback){
        if(sSelectedMerchant != null){
            try{
                callback.accept(sMerchantList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        final String url = AppApiManager.getInstance().getCouponServerUrl() + "/public/users/current/shops";
        Observable.just(url)
                .subscribeOn(Schedulers.io())
                .map(requestUrl -> {
                    // executeGet blocks, which is why it runs inside map on the io thread.
                    String content = HttpUtil.executeGet(requestUrl,
                            new HttpParameters(),
                            AppUserManager.getInstance().getCurrentToken());
                    final List<MerchantEntity> dataList = GsonUtil.json2list(content,MerchantEntity.class);
                    if (dataList != null && !dataList.isEmpty()) {
                        //默认选中第一个商家
                        final MerchantEntity entity = dataList.get(0);
                        entity.setSelected(true);
                    }
                    // An empty list stands in for null because RxJava 2 operators may not emit
                    // null.
                    return dataList == null ? new ArrayList<MerchantEntity>() : dataList;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MerchantEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<MerchantEntity> dataList) {
                        if(dataList != null && callback != null){
                            //保存
                            setMerchantList(dataList);
                            //回调
                            try{
                                callback.accept(dataList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
