/*
 * Builds the parameter set for each backend call and hands it to HttpRequests, which sends it
 * asynchronously and reports through the given callback. Most calls post a relative path with
 * postRaw. payWithWechat and createOrder prefix the base URL from DataMgr's config themselves and
 * use the full-URL senders. Only getShareQrCode passes a target class, ShareQrCodeConfigBean, and
 * its callback is declared for that bean; all others pass null and take a String.
 */
package app.api;

import android.text.TextUtils;

import com.rendalia.tiny.bean.CreateOrderParams;
import com.rendalia.tiny.bean.ShareQrCodeConfigBean;
import com.rendalia.tiny.mgr.DataMgr;
import com.rendalia.tiny.mgr.InitMgr;

import app.flutter.HttpException;
import app.log.DevLog;
import app.net.callback.ResultCallback;
import app.net.request.RequestParams;

import java.io.File;

/**
 * 接口统一管理地方
 */
public class TaskApi {

    /**
     * 领取当前任务金额
     */
    public static void completeTask(String taskId, ResultCallback<String> callback) {
        RequestParams params = new RequestParams();
        params.put("task_id", taskId);
        params.put("status", "2");
        HttpRequests.postRaw("/task/tasks/coin", params, callback, null);
    }

    /**
     * 微信支付
     */
    public static void payWithWechat(String paymentId, ResultCallback<String> result) {
        RequestParams params = new RequestParams();
        // paymentId is inserted by String.format, so "42" yields the base URL plus
        // "/api/v1/payment/42/wechat" and a null id yields ".../payment/null/wechat". No
        // parameters are added.
        String url = DataMgr.getInstance().getConfig().getBaseUrl() + String.format("/api/v1/payment/%s/wechat", paymentId);
        HttpRequests.getJson(url, params, result, null);
    }

    /**
     * 身份匹配
     */
    public static void matchIdentity(String encryptString, ResultCallback<String> result) {
        RequestParams params = new RequestParams();
        params.put("encrypt_string", encryptString);
        HttpRequests.postRawQuiet("/task/users/identity-match", params, result, null);
    }

    /**
     * 上传图片
     */
    public static void uploadImage(String file, ResultCallback<String> result) {
        RequestParams params = new RequestParams();
        // The image goes in as a File object rather than a path string, unlike bindIdentity, which
        // sends its image values as plain strings.
        params.put("image", new File(file));
        // The image path is also passed as the filePath argument.
        HttpRequests.postMultipart("/task/users/upload-file", params, file, result, null);
    }

    /**
     * 活体检测
     */
    public static void submitBiopsy(String cheatLevel, String punishLevel, String status, ResultCallback<String> result) {
        // The three values are posted as given, with no checks for null or empty.
        RequestParams params = new RequestParams();
        params.put("status", status);
        params.put("punish_level", punishLevel);
        params.put("cheat_level", cheatLevel);
        HttpRequests.postRaw("/task/cashes/biopsy", params, result, null);
    }

    /**
     * @desc 获取分享二维码
     */
    public static void getShareQrCode(ResultCallback<ShareQrCodeConfigBean> result) {
        RequestParams requestParams = new RequestParams();
        HttpRequests.getWithBaseUrl("/task/users/qrcode-url", requestParams, result, ShareQrCodeConfigBean.class);
    }

    /**
     * 创建订单
     */
    public static void createOrder(CreateOrderParams orderParams, ResultCallback<String> result) {
        // orderParams is dereferenced for every field, so it must be non-null. Its eight getters
        // map one-to-one onto the request keys.
        RequestParams params = new RequestParams();
        params.put("user_id", orderParams.getUserId());
        params.put("remark", orderParams.getRemark());
        params.put("order_no", orderParams.getOrderNo());
        params.put("app_id", orderParams.getAppId());
        params.put("total_amount", orderParams.getTotalAmount());
        params.put("product_id", orderParams.getProductId());
        params.put("product_name", orderParams.getProductName());
        params.put("package_name", orderParams.getPackageName());
        String subUrl = DataMgr.getInstance().getConfig().getBaseUrl() + "/api/v1/orders";
        // Full URL built from the base URL, sent via postToFullUrl.
        HttpRequests.postToFullUrl(subUrl, params, result, null);
    }

    /**
     * 邀请好友任务
     */
    public static void executeInviteTask(ResultCallback<String> callback) {
        String canvasId = InitMgr.getInstance().getCanvasId();
        String userAgent = InitMgr.getInstance().getUserAgent();
        String weUa = InitMgr.getInstance().getWebUa();
        // A null or empty user agent falls back to the web UA, which may itself be null.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = weUa;
        }
        DevLog.printError("executeInviteTaskForCanvas canvasId = " + canvasId);
        DevLog.printError("executeInviteTaskForCanvas userAgent = " + userAgent);
        DevLog.printError("executeInviteTaskForCanvas weUa = " + weUa);
        // Nulls are replaced with empty strings only after logging, so the log can show null while
        // the request sends an empty value.
        if (userAgent == null) userAgent = "";
        if (canvasId == null) canvasId = "";
        RequestParams params = new RequestParams();
        // The wrapper forwards both outcomes only when callback is non-null, so a null callback
        // simply drops the result here. The other methods pass their callback straight through.
        ResultCallback<String> result = new ResultCallback<String>() {
            @Override
            public void onSuccess(String jsonString) {
                if (callback != null) {
                    callback.onSuccess(jsonString);
                }
            }

            @Override
            public void onFailure(HttpException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        };
        params.put("canvas_id", canvasId);
        params.put("ua", userAgent);
        HttpRequests.postRaw("/task/tasks/invite", params, result, null);
    }

    /**
     * 检查提现条件
     */
    public static void checkCash(RequestParams requestParams, String mark, ResultCallback<String> callback) {
        // A caller-supplied params object is modified in place, with "mark" added to it.
        if (requestParams == null) {
            requestParams = new RequestParams();
        }
        requestParams.put("mark", mark);
        HttpRequests.postRaw("/task/cashes/check-cash", requestParams, callback, null);
    }

    /**
     * 提现金额
     */
    public static void withdrawCash(String mark, String cash, ResultCallback<String> result) {
        RequestParams params = new RequestParams();
        params.put("mark", mark);
        params.put("cash", cash);
        HttpRequests.postRaw("/task/cashes/withdraw", params, result, null);
    }

    /**
     * 上传身份证
     */
    public static void bindIdentity(String front, String behind, String idNumber, ResultCallback<String> result) {
        // Front and back images are sent as string values, not File objects, so this goes through
        // the plain post path rather than postMultipart.
        RequestParams params = new RequestParams();
        params.put("id_pros_img", front);
        params.put("id_cons_img", behind);
        params.put("id_number", idNumber);
        HttpRequests.postRaw("/task/users/bind-identity", params, result, null);
    }
}
