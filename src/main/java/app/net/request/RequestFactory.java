/*
 * Builds OkHttp Request objects for the app's API: multipart file uploads, GET requests with
 * parameters in the query string, and form-encoded posts. Each builder reads the config and token
 * from DataMgr and adds app_id and the token to the parameters. It then calls addHeaders, whose
 * header set differs between base-URL requests and other requests. hideToken masks the token in
 * log lines. The DataMgr config and the InitMgr context must be ready before any method here is
 * called, because addHeaders reads both.
 */
package app.net.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.rendalia.tiny.mgr.DataMgr;
import com.rendalia.tiny.mgr.InitMgr;

import app.flutter.bridge.LocaleUtils;
import app.config.TinyConfig;
import app.log.DevLog;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 描述: 项目中使用的各种类型请求对象创建
 */
public class RequestFactory {
    /**
     * Builds a multipart upload for the file at filePath. The URL always gets the getBaseUrl()
     * prefix and the base-URL header set. The token and app_id travel both in the query string and
     * as form fields.
     */
    public static Request createPostFileRequest(String requestUrl, String filePath, RequestParams params) {
        final TinyConfig config = DataMgr.getInstance().getConfig();
        // OkHttp opens the file only when it writes the body, so a missing path fails when the
        // request is sent, not here.
        final File file = new File(filePath);
        DevLog.printError(String.format("file.getAbsolutePath() = %s", file.getAbsolutePath()));
        String host = config.getBaseUrl();
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The file part uses the form name "image" and the full absolute path as its filename.
        builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"image\";filename=\"" +
                file.getAbsolutePath() + "\""), body);
        //设置其他post参数
        StringBuilder params2String = new StringBuilder();
        // Caller parameters come first in the body, before token and app_id; params2String only
        // feeds the log line.
        if (null != params) {
            for (Map.Entry<String, String> entry : params.map.entrySet()) {
                builder.addFormDataPart(entry.getKey(),
                        entry.getValue());
                params2String.append(entry.getKey()).append(" = ").append(entry.getValue()).append(",");
            }
        }
        String token = DataMgr.getInstance().getToken();
        // Example: base URL "H", requestUrl "/up", appId "c", token "t" gives
        // "H/up?app_id=c&token=t". An empty token still yields a trailing "&token=".
        requestUrl = host + requestUrl + "?app_id=" + config.getAppId() + "&token=" + token;
        // Unlike the URL, which always carries the token, the form field is skipped when the token
        // is empty.
        if (!TextUtils.isEmpty(token)) {
            builder.addFormDataPart("token", token);
        }
        builder.addFormDataPart("app_id", config.getAppId());
        DevLog.printError("createPostFileRequest filePath = " + filePath + ",token = " + hideToken(token, token)
                + ",app_id = " + config.getAppId());
        //构建RequestBody
        MultipartBody requestBody = builder.build();
        //创建一个post请求
        Request.Builder reqBuilder = new Request.Builder();
        DevLog.printHttpError("post url = " + hideToken(requestUrl, token) + ", params : " + params2String.toString());
        addHeaders(true, reqBuilder);
        reqBuilder.url(requestUrl);
        //加入你的requestBody
        reqBuilder.post(requestBody);
        return reqBuilder.build();
    }

    /**
     * 创建 get 请求
     */
    public static Request createGetRequest(boolean isBaseUrl, String url, RequestParams params) {
        final TinyConfig config = DataMgr.getInstance().getConfig();
        String token = DataMgr.getInstance().getToken();
        StringBuilder builder = null;
        String root_url = "";
        // Only base-URL requests get the getBaseUrl() prefix; otherwise url must already be
        // absolute.
        if (isBaseUrl) {
            root_url = config.getBaseUrl();
            builder = new StringBuilder(root_url + url);
        } else {
            builder = new StringBuilder(url);
        }

        // The "?" is appended unconditionally, so the query starts right after url; with null
        // params it begins with app_id.
        builder.append("?");

        if (null != params) {
            for (Map.Entry<String, String> entry : params.map.entrySet()) {
                // Keys are appended as given and values are percent-encoded with Uri.encode. Each
                // pair ends in "&", so the app_id pair needs no separator of its own. For example,
                // params {a: "x y"} give "url?a=x%20y&app_id=c&token=t".
                builder.append(entry.getKey())
                        .append("=").append(Uri.encode(entry.getValue()))
                        .append("&");
            }
        }
        builder.append("app_id")
                .append("=").append(config.getAppId())
                .append("&");
        // With an empty token the URL ends in "app_id=c&", with the trailing ampersand left in
        // place.
        if (!TextUtils.isEmpty(token)) {
            builder.append("token")
                    .append("=").append(token);
        }
        DevLog.printHttpError("get request url " + hideToken(builder.toString(), token));
        Request.Builder reqBuilder = new Request.Builder();
        // The header set follows isBaseUrl, as the URL prefix does.
        addHeaders(isBaseUrl, reqBuilder);
        reqBuilder.url(builder.substring(0, builder.length()))
                .get();
        return reqBuilder.build();
    }


    /**
     * 创建普通的 post 请求
     */
    public static Request createPostRequest(boolean isBaseUrl, String url, RequestParams params) {
        final TinyConfig config = DataMgr.getInstance().getConfig();
        final Context context = InitMgr.getInstance().getContext();
        // Same prefix rule as the get request: only base-URL posts get the getBaseUrl() prefix.
        if (isBaseUrl) {
            url = config.getBaseUrl() + url;
        }
        // FormBody encodes each field. The order is the caller's params, then the token if it is
        // non-empty, then app_id.
        FormBody.Builder builder = new FormBody.Builder();
        StringBuilder params2String = new StringBuilder();
        if (null != params) {
            for (Map.Entry<String, String> entry : params.map.entrySet()) {
                builder.add(entry.getKey(),
                        entry.getValue());
                params2String.append(entry.getKey()).append(" = ").append(entry.getValue()).append(",");
            }
        }
        String token = DataMgr.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            builder.add("token", token);
        }
        builder.add("app_id", config.getAppId());
        FormBody formBody = builder.build();
        Request.Builder reqBuilder = new Request.Builder();

        /*******************************************************
         *获取当前包名
         *******************************************************/
        String packageName = context.getPackageName();
        /*******************************************************
         *获取当前包名
         *******************************************************/
        DevLog.printHttpDebug("post request url = " + url + ", params : " + params2String.toString() + ",http request packageName : " + packageName);
        // The post log prints params unmasked, but the token is absent from it because the token
        // is added only to the form body.
        addHeaders(isBaseUrl, reqBuilder);
        reqBuilder.url(url);
        reqBuilder.post(formBody);

        return reqBuilder.build();

    }


    /**
     * Both branches send api-version, package-name, package-version, platform and app-id. Only
     * non-base requests add Accept and Accept-language, and they spell the version-code header in
     * lower case ("package-versioncode" rather than "package-versionCode").
     */
    public static void addHeaders(boolean isBaseUrl, Request.Builder reqBuilder) {
        final TinyConfig config = DataMgr.getInstance().getConfig();
        final Context context = InitMgr.getInstance().getContext();
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";
        String versionCode = "0";
        // If the package lookup throws, the headers fall back to versionName "" and versionCode
        // "0".
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = String.valueOf(packageInfo.versionCode);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        /*******************************************************
         *获取渠道名
         *******************************************************/
        String channel = config.getChannel();
        /*******************************************************
         *获取渠道名
         *******************************************************/

        /*******************************************************
         *获取当前包名
         *******************************************************/
        String packageName = context.getPackageName();
        /*******************************************************
         *获取当前包名
         *******************************************************/
        String appId = config.getAppId();

        // bid is never changed, so every request sends the header bucketId: -1.
        int bid = -1;
        String apiVersion = "2.4";

        if (isBaseUrl) {
            reqBuilder.addHeader("api-version", apiVersion);
            reqBuilder.addHeader("package-name", packageName);
            /*******************************************************
             *设置版本名
             *******************************************************/
            reqBuilder.addHeader("package-version", versionName);
            /*******************************************************
             *设置版本名
             *******************************************************/
            reqBuilder.addHeader("package-versionCode", versionCode);
            /*******************************************************
             *设置平台
             *******************************************************/
            reqBuilder.addHeader("platform", "1");
            /*******************************************************
             *设置app-id
             *******************************************************/
            reqBuilder.addHeader("app-id", appId);
        } else {
            // Add resource preference headers
            String acceptLangDef = LocaleUtils.getAcceptLanguage(context);
            //设置api  Api-Version
            reqBuilder.addHeader("api-version", apiVersion);
            /*******************************************************
             *设置包名给服务器
             *******************************************************/
            reqBuilder.addHeader("package-name", packageName);
            /*******************************************************
             *设置版本名
             *******************************************************/
            reqBuilder.addHeader("package-version", versionName);
            /*******************************************************
             *设置版本名
             *******************************************************/
            reqBuilder.addHeader("package-versioncode", versionCode);
            /*******************************************************
             *设置平台
             *******************************************************/
            reqBuilder.addHeader("platform", "1");
            // Only non-base requests ask for this media type and send the locale string from
            // LocaleUtils.
            reqBuilder.addHeader("Accept", "application/prs.advert.v1+json");
            reqBuilder.addHeader("Accept-language", acceptLangDef);
            /*******************************************************
             *设置app-id
             *******************************************************/
            reqBuilder.addHeader("app-id", appId);
        }
        // The "channel" header carries getChannel() and is omitted when that is empty.
        if (!TextUtils.isEmpty(channel)) {
            reqBuilder.addHeader("channel", channel);
        }
        try {
            // Any Throwable from addHeader is swallowed, so header building still reaches the log
            // line.
            reqBuilder.addHeader("bucketId", String.valueOf(bid));
        } catch (Throwable e) {

        }

        // The logged values are all header values and do not include the token.
        DevLog.printHttpError("add header channel = " + channel + ",packageName = " + packageName
                + ",appId = " + appId + ",versionCode = " + versionCode + ",versionName = " + versionName + ",bid = " + bid + ",apiVersion = " + apiVersion);
    }

    /**
     * 日志输出时隐藏 token
     */
    private static String hideToken(String text, String token) {
        // A null text is returned unchanged, and an empty token is skipped because replacing ""
        // would insert "***" between every character.
        if (TextUtils.isEmpty(token) || text == null) {
            return text;
        }
        // Every occurrence is replaced: text "a=tk&b=tk" with token "tk" becomes "a=***&b=***".
        return text.replace(token, "***");
    }
}
