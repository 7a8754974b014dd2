/*
 * Base activity that puts the server calls of its subclasses behind one shared, non-cancelable
 * progress dialog and a common JSON reply format. Each request method checks its arguments and
 * builds an OkGo request against a fixed server prefix plus the given path; requestPostHeaders
 * instead takes a full URL. The parameter map goes out as a JSON body, or as query parameters for
 * the GET. OkGo's onStart, then onSuccess or onError, then onFinish sequence drives showDialog,
 * dismissDialog and the caller's callback. A reply body is first screened for HTML pages and then
 * parsed for a code field: 0 means success, 501 clears the stored login and forces a return to the
 * login screen, and other codes are toasted or forwarded depending on the method. Two methods
 * store the returned phone numbers in local ORMLite tables instead of calling back.
 */
package com.example.dxmarketaide.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.BaseBean;
import com.example.dxmarketaide.dao.beandao.Task;
import com.example.dxmarketaide.dao.beandao.TaskDetail;
import com.example.dxmarketaide.dao.operation.DatabaseHelper;
import com.example.dxmarketaide.dao.utility.TaskDao;
import com.example.dxmarketaide.dao.utility.TaskDetailDao;
import com.example.dxmarketaide.login.LoginPhoneActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProgressBaseActivity extends BaseActivity {
    protected static final String TAG = MyProgressBaseActivity.class.getSimpleName();
    /**
     * Built in onCreate and used by most POST methods to turn the parameter map into the JSON
     * body; it is null until onCreate has run, so no request can be sent earlier.
     */
    protected Gson gson;
    /**
     * Scratch parameter map for subclasses, created empty in onCreate. The success handlers of
     * requestPostLogin, requestPostToken, requestPostTokenMiss, requestPostHeaders, requestPost
     * and requestPostTokenList clear it. Error replies and the remaining request methods leave it
     * as it is.
     */
    protected Map<String, Object> mapParam = null;//请求对象
    //显示一个在整个屏幕中间的不确定进度条
    private AlertDialog loadingDialog;

    /**
     * Builds the shared Gson, the empty mapParam and the loading dialog once per activity
     * instance; subclasses must call super.onCreate before they send any request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than at the field, so it starts empty each time the activity is
        // created; the log line below therefore reports size 0.
        mapParam = new HashMap<String, Object>();
        Log.e(TAG, "map size==" + mapParam.size());
        // With complex map key serialization, a map whose keys are objects is written as an array
        // of key/value pairs instead of using each key's toString; string keys still produce an
        // ordinary JSON object.
        gson = new GsonBuilder()
                .enableComplexMapKeySerialization()//支持Map的key为复杂对象的形式 需要配置GsonBuilder才能调用
                .create();
        // Inflated with a null parent because the AlertDialog supplies its own window and
        // container; the view is only the dialog's content.
        View view = getLayoutInflater().inflate(R.layout.dialog_progress, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ProgressDialog);
        builder.setView(view);
        // Non-cancelable, so the back key and taps outside cannot hide the spinner while a request
        // runs; only dismissDialog or onDestroy close it.
        AlertDialog dialog = builder.setCancelable(false).create();
        loadingDialog = dialog;
        // Any dismissal goes back through dismissDialog. By then the dialog no longer reports
        // isShowing, so that call does nothing and the listener cannot loop.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dismissDialog();
            }
        });
    }

    /**
     * 显示对话框
     */
    public void showDialog() {
        // Skips the show when the dialog is already up, so overlapping requests that both pass
        // isShowDialog true share one dialog instead of stacking two.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.setCancelable(false);
            // mContext is cast to Activity, so it must be one. Showing a window for an activity
            // that is finishing can fail with a BadTokenException, and this check skips the show
            // in that case.
            if (!((Activity) mContext).isFinishing()) {
                loadingDialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window does not outlive the activity. A
        // delayed dismissal posted earlier by dismissDialog may still run afterwards; any
        // exception it raises is caught there.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 程序回收dialog
     */
    public void canCleDialog() {
        // Works on mDialog, a different dialog from loadingDialog. Setting it to null after the
        // dismiss makes a second call do nothing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * 关闭对话框
     */
    public void dismissDialog() {
        // The dismissal is delayed by 500 ms, so the spinner stays up at least that long after a
        // request ends. new Handler() binds to the current thread's looper, so this must run on a
        // looper thread such as the main thread, where OkGo delivers its callbacks.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // Both onSuccess and onFinish call dismissDialog for one request, so two runnables can
            // be queued; the later dismiss finds the dialog already hidden. A showDialog call
            // inside the 500 ms window sees isShowing true and does nothing, and the pending
            // runnable still hides the dialog.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs 500 ms later, possibly after the activity has finished; an
                        // exception from dismiss is printed rather than thrown.
                        loadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500);
        }
    }

    /**
     * Callback for methods that hand over the raw body text. onStart, onError and onFinish follow
     * OkGo's own events. onSuccess is called only for bodies that pass the calling method's code
     * checks, so a completed request may never reach it. A JSONException thrown from onSuccess is
     * caught and printed by the request method, not passed on.
     */
    public interface RequestCallbackData {
        /**
         * 数据请求开始时调用
         */
        void onStart();

        /**
         * 数据请求成功时调用
         *
         * @param jsonData
         * @throws JSONException
         */
        void onSuccess(String jsonData) throws JSONException;

        /**
         * 数据请求完成时调用
         */
        void onFinish();

        /**
         * 数据请求发生异常时候使用
         */
        void onError();
    }

    /**
     * Same lifecycle as RequestCallbackData, but onSuccess receives the whole OkGo Response, so
     * the caller can read status and headers as well as the body; it declares no JSONException.
     */
    public interface RequestCallbackDataMiss {
        /**
         * 数据请求开始时调用
         */
        void onStart();

        /**
         * 数据请求成功时调用
         *
         * @param response
         */
        void onSuccess(Response<String> response);

        /**
         * 数据请求完成时调用
         */
        void onFinish();

        /**
         * 数据请求发生异常时候使用
         */
        void onError();
    }

    /**
     * post请求统一登录请求重载方法
     *
     * @param url
     * @param requestParams 请求参数
     * @param isShowDialog  是否显示Dialog
     * @param callback      请求回调
     */
    protected void requestPostLogin(final String url, final Map<String, Object> requestParams, final boolean isShowDialog, final RequestCallbackData callback) {
        // Any invalid argument makes the method return silently: no request is sent, no dialog is
        // shown and none of the callback's methods run, not even onFinish.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (requestParams == null) {
            return;
        }
        if (callback == null) {
            return;
        }
        Log.e(TAG, "post map size==" + requestParams.size());
        // url is only the path part appended to the fixed server prefix. Unlike the token
        // variants, no token header is attached.
        PostRequest postRequest = OkGo.post("https://app-server.example:8186/app" + url);
        //开始请求
        postRequest.upJson(gson.toJson(requestParams));
        // OkGo calls these on the main thread in the order onStart, then onSuccess or onError,
        // then onFinish; the dialog is shown at the start and dismissed at both the result and the
        // end.
        postRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                if (isShowDialog) {
                    showDialog();
                }
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isShowDialog) {
                    dismissDialog();
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The error body is only logged. The caller's onError takes no arguments, so it
                // cannot tell a timeout from a server error, and the fixed network toast is shown
                // in every case.
                Log.e(TAG, "onError:\n" + response.body());
                //提示网络连接错误
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启!");
                if (isShowDialog) {
                    dismissDialog();
                }
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e(TAG, "onSuccess:\n" + response.body());
                if (isShowDialog) {
                    dismissDialog();
                }
                // The shared scratch map is cleared as soon as a reply arrives, before the body is
                // checked, so an empty or rejected body also empties it.
                if (mapParam != null) {
                    mapParam.clear();
                }
                // An empty body returns without calling the caller's onSuccess; OkGo's onFinish
                // still follows, so the caller sees onStart and onFinish only.
                if (TextUtils.isEmpty(response.body())) {
                    return;
                } else {
                    String responseStr = response.body();
                    // A body containing an HTML doctype is a web page rather than the JSON reply.
                    // It is shown raw as a toast instead of being parsed, since JSON parsing of
                    // HTML would fail.
                    if (responseStr.contains("DOCTYPE html")) {
                        ToastUtil.showToast(mContext, responseStr);
                        return;
                    }
                    // The body is parsed only to read its code and msg through BaseBean. The
                    // callback receives the original body text, so subclasses parse their own data
                    // part from it.
                    BaseBean result = JSON.parseObject(responseStr, BaseBean.class);
                    // In this method only code 0 reaches the callback. For example, a body with
                    // code 1 and msg X shows X as a toast, and the caller sees only onStart and
                    // onFinish.
                    switch (result.getCode()) {
                        case 0:
                            try {
                                callback.onSuccess(response.body());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            ToastUtil.showToast(mContext, result.getMsg());
                            break;
                    }
                }

            }
        });
    }

    /**
     * 带token的post请求
     *
     * @param url          请求地址
     * @param params       请求参数
     * @param callback     请求回调
     * @param isShowDialog 是否显示Dialog
     */
    protected void requestPostToken(final String url, final Map<String, Object> params, final boolean isShowDialog, final RequestCallbackData callback) {
        // Same silent early returns as the other helpers: empty url, null params or null callback
        // send nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (params == null) {
            return;
        }
        if (callback == null) {
            return;
        }
        Log.e(TAG, "post map size==" + params.size());
        PostRequest postRequest = OkGo.post("https://app-server.example:8186/app" + url);
        //开始请求
        postRequest.headers("token", (String) SPUtil.getData(mContext, "token", ""));
        postRequest.upJson(gson.toJson(params));
        postRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Log.e(TAG, "onStart");
                if (isShowDialog) {
                    showDialog();
                }
                if (callback != null) {
                    callback.onStart();
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                Log.e(TAG, "onFinish:");
                if (isShowDialog) {
                    dismissDialog();
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e(TAG, "onError:\n" + response.body());
                //提示网络连接错误
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启!");
                if (isShowDialog) {
                    dismissDialog();
                }
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (isShowDialog) {
                    dismissDialog();
                }
                if (mapParam != null) {
                    mapParam.clear();
                }
                if (TextUtils.isEmpty(response.body())) {
                    return;
                } else {
                    String responseStr = response.body();
                    if (responseStr.contains("DOCTYPE html")) {
                        ToastUtil.showToast(mContext, responseStr);
                        return;
                    }
                    BaseBean result = JSON.parseObject(responseStr, BaseBean.class);
                    // Only 501 is intercepted here; every other code, error codes included, goes
                    // to the callback, so callers of this method must check the code themselves.
                    switch (result.getCode()) {
                        case 501://token已失效，重新登陆
                            //1.回到登陆页面，且token失效
                            SPUtil.saveData(mContext, "token", "");
                            // Token, user id and login bean are blanked before the prompt appears,
                            // so even if the button is never tapped, later requests carry an empty
                            // token.
                            SPUtil.saveData(mContext, "userId", "");
                            SPUtil.saveData(mContext, "loginBean", "");
                            // The prompt shows the server msg rendered as HTML. Its button
                            // dismisses the prompt, opens LoginPhoneActivity, calls exit() and
                            // finishes this activity, in that order.
                            bottomDialogCenter.onCollectDevolved("温馨提示", Html.fromHtml(result.getMsg()), "我知道了").setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    enterActivity(LoginPhoneActivity.class);
                                    exit();
                                    finish();
                                }
                            });
                            break;
                        default:
                            if (result.getMsg().equals("需要更新") || result.getMsg().equals("解析失败")) {
                                try {
                                    callback.onSuccess(response.body());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    callback.onSuccess(response.body());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                    }
                }

            }
        });
    }

    /**
     * 带token的post请求，回调原始响应
     *
     * @param url          请求地址
     * @param params       请求参数
     * @param callback     请求回调
     * @param isShowDialog 是否显示Dialog
     */
    protected void requestPostTokenMiss(final String url, final Map<String, Object> params, final boolean isShowDialog, final RequestCallbackDataMiss callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (params == null) {
            return;
        }
        if (callback == null) {
            return;
        }
        // Same guards and token header as requestPostToken; only the callback type differs.
        Log.e(TAG, "post map size==" + params.size());
        PostRequest postRequest = OkGo.post("https://app-server.example:8186/app" + url);
        //开始请求
        postRequest.headers("token", (String) SPUtil.getData(mContext, "token", ""));
        postRequest.upJson(gson.toJson(params));
        postRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Log.e(TAG, "onStart");
                if (isShowDialog) {
                    showDialog();
                }
                if (callback != null) {
                    callback.onStart();
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                Log.e(TAG, "onFinish:");
                if (isShowDialog) {
                    dismissDialog();
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e(TAG, "onError:\n" + response.body());
                //提示网络连接错误
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启!");
                if (isShowDialog) {
                    dismissDialog();
                }
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (isShowDialog) {
                    dismissDialog();
                }
                if (mapParam != null) {
                    mapParam.clear();
                }
                if (TextUtils.isEmpty(response.body())) {
                    return;
                } else {
                    String responseStr = response.body();
                    if (responseStr.contains("DOCTYPE html")) {
                        ToastUtil.showToast(mContext, responseStr);
                        return;
                    }
                    BaseBean result = JSON.parseObject(responseStr, BaseBean.class);
                    switch (result.getCode()) {
                        case 501://token已失效，重新登陆
                            //1.回到登陆页面，且token失效
                            SPUtil.saveData(mContext, "token", "");
                            SPUtil.saveData(mContext, "userId", "");
                            SPUtil.saveData(mContext, "loginBean", "");
                            bottomDialogCenter.onCollectDevolved("温馨提示", Html.fromHtml(result.getMsg()), "我知道了").setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    enterActivity(LoginPhoneActivity.class);
                                    exit();
                                    finish();
                                }
                            });
                            break;
                        default:
                            // Every code except 501 is forwarded as the full Response, code 0 and
                            // error codes alike; no JSONException handling is needed because the
                            // interface method declares none.
                            callback.onSuccess(response);
                            break;
                    }
                }

            }
        });
    }

    /**
     * 带自定义请求头的post请求
     *
     * @param url          完整请求地址
     * @param map          请求参数
     * @param httpHeaders  请求头
     * @param callback     请求回调
     * @param isShowDialog 是否显示Dialog
     */
    protected void requestPostHeaders(final String url, final Map<String, Object> map, final HttpHeaders httpHeaders, final boolean isShowDialog, final RequestCallbackData callback) {
        // Takes a complete URL rather than a path under the fixed prefix. It sends only the
        // headers in httpHeaders; no stored token is added.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (map == null) {
            return;
        }
        if (callback == null) {
            return;
        }
        Log.e(TAG, "post map size==" + map.size());
        PostRequest postRequest = OkGo.post(url);
        //开始请求
        postRequest.headers(httpHeaders);
        // The body is built with org.json's JSONObject instead of the shared Gson instance, so
        // values follow org.json's conversion rules, not Gson's.
        postRequest.upJson(new JSONObject(map));
        postRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Log.e(TAG, "onStart");
                if (isShowDialog) {
                    showDialog();
                }
                if (callback != null) {
                    callback.onStart();
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                Log.e(TAG, "onFinish:");
                if (isShowDialog) {
                    dismissDialog();
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e(TAG, "onError:\n" + response.body());
                //提示网络连接错误
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启!");
                if (isShowDialog) {
                    dismissDialog();
                }
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (isShowDialog) {
                    dismissDialog();
                }
                if (mapParam != null) {
                    mapParam.clear();
                }
                if (TextUtils.isEmpty(response.body())) {
                    return;
                } else {
                    String responseStr = response.body();
                    if (responseStr.contains("DOCTYPE html")) {
                        ToastUtil.showToast(mContext, responseStr);
                        return;
                    }
                    BaseBean result = JSON.parseObject(responseStr, BaseBean.class);
                    // 501 forces a re-login as in the token methods; any other code, 0 included,
                    // goes to the callback as raw text.
                    switch (result.getCode()) {
                        case 501://token已失效，重新登陆
                            //1.回到登陆页面，且token失效
                            SPUtil.saveData(mContext, "token", "");
                            SPUtil.saveData(mContext, "userId", "");
                            SPUtil.saveData(mContext, "loginBean", "");
                            bottomDialogCenter.onCollectDevolved("温馨提示", Html.fromHtml(result.getMsg()), "我知道了").setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    enterActivity(LoginPhoneActivity.class);
                                    exit();
                                    finish();
                                }
                            });
                            break;
                        default:
                            try {
                                callback.onSuccess(response.body());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }

            }
        });
    }

    /**
     * post请求
     *
     * @param url
     * @param requestParams 请求参数
     * @param isShowDialog  是否显示Dialog
     * @param callback      请求回调
     */
    protected void requestPost(final String url, final Map<String, Object> requestParams, final boolean isShowDialog, final RequestCallbackData callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (requestParams == null) {
            return;
        }
        if (callback == null) {
            return;
        }
        Log.e(TAG, "post map size==" + requestParams.size());
        // Behaves like requestPostLogin: no token header, only code 0 forwarded, and other codes
        // shown as a toast of msg.
        PostRequest postRequest = OkGo.post("https://app-server.example:8186/app" + url);
        //开始请求
        postRequest.upJson(gson.toJson(requestParams));
        postRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Log.e(TAG, "onStart");
                if (isShowDialog) {
                    showDialog();
                }
                if (callback != null) {
                    callback.onStart();
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                Log.e(TAG, "onFinish:");
                if (isShowDialog) {
                    dismissDialog();
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e(TAG, "onError:\n" + response.body());
                //提示网络连接错误
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启!");
                if (isShowDialog) {
                    dismissDialog();
                }
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (isShowDialog) {
                    dismissDialog();
                }
                if (mapParam != null) {
                    mapParam.clear();
                }
                if (TextUtils.isEmpty(response.body())) {
                    return;
                } else {
                    String responseStr = response.body();
                    if (responseStr.contains("DOCTYPE html")) {
                        ToastUtil.showToast(mContext, responseStr);
                        return;
                    }
                    BaseBean result = JSON.parseObject(responseStr, BaseBean.class);
                    switch (result.getCode()) {
                        case 0:
                            try {
                                callback.onSuccess(response.body());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            ToastUtil.showToast(mContext, result.getMsg());
                            break;
                    }
                }

            }
        });
    }

    /**
     * 带token的get请求
     *
     * @param url           请求地址
     * @param requestParam  请求参数
     * @param isShowDialog  是否显示进度对话框
     * @param callback      数据成功请求的回调
     */
    protected void requestGet(final String url, final Map<String, Object> requestParam, final boolean isShowDialog, final RequestCallbackData callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (requestParam == null) {
            return;
        }
        if (callback == null) {
            return;
        }
        Log.e(TAG, "post map size==" + requestParam.size());
        // A GET, so parameters travel as query parameters rather than a JSON body; the stored
        // token is attached as a header as in the POST variants.
        GetRequest getRequest = OkGo.get("https://app-server.example:8186/app" + url);
        getRequest.headers("token", (String) SPUtil.getData(mContext, "token", ""));
        // Only File and String values are sent. A File becomes its path text through
        // String.valueOf, and values of any other type, such as Integer or null, are skipped
        // without notice. For example, {id=5 as Integer, name="a"} sends only name=a.
        for (Map.Entry<String, Object> object : requestParam.entrySet()) {
            String key = object.getKey();
            if (object.getValue() instanceof File) {
                File fileValue = (File) object.getValue();
                getRequest.params(key, String.valueOf(fileValue));
                Log.e(TAG, "请求参数：\tkey=" + key + "\tvalue=" + fileValue.getPath());
            } else if (object.getValue() instanceof String) {
                String strValue = (String) object.getValue();
                getRequest.params(key, strValue);
                Log.e(TAG, "请求参数：\tkey=" + key + "\tvalue=" + strValue);
            }
        }
        getRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Log.e(TAG, "onStart");
                if (isShowDialog) {
                    showDialog();
                }
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Log.e(TAG, "onFinish:");
                if (isShowDialog) {
                    dismissDialog();
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e(TAG, "onError:\n" + response.body());
                //提示网络连接错误
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启!");
                if (isShowDialog) {
                    dismissDialog();
                }
                if (callback != null) {
                    callback.onError();
                }
            }

            // Unlike the POST helpers, this handler leaves mapParam alone. It forwards every code
            // except 501, code 0 included, as raw body text.
            @Override
            public void onSuccess(Response<String> response) {
                if (isShowDialog) {
                    dismissDialog();
                }
                Log.e(TAG, "onSuccess:\n" + response.body());
                if (TextUtils.isEmpty(response.body())) {
                    return;
                } else {
                    String responseStr = response.body();
                    if (responseStr.contains("DOCTYPE html")) {
                        ToastUtil.showToast(mContext, responseStr);
                        return;
                    }
                    BaseBean result = JSON.parseObject(responseStr, BaseBean.class);
                    switch (result.getCode()) {
                        case 501://token已失效，重新登陆
                            //1.回到登陆页面，且token失效
                            SPUtil.saveData(mContext, "token", "");
                            SPUtil.saveData(mContext, "userId", "");
                            SPUtil.saveData(mContext, "loginBean", "");
                            bottomDialogCenter.onCollectDevolved("温馨提示", Html.fromHtml(result.getMsg()), "我知道了").setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    enterActivity(LoginPhoneActivity.class);
                                    exit();
                                    finish();
                                }
                            });
                            break;
                        default:
                            try {
                                callback.onSuccess(response.body());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }

            }
        });
    }

    /**
     * 获取号码并创建拨号任务，写入本地数据库
     *
     * @param url
     * @param params       请求参数
     * @param isShowDialog 是否显示Dialog
     * @param taskName
     */
    protected void requestPostDialNumber(final String url, final Map<String, Object> params, final boolean isShowDialog, final String taskName) {
        // Takes no callback: the reply is used here to store a new task and its numbers locally,
        // and then the activity finishes.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (params == null) {
            return;
        }
        Log.e(TAG, "post map size==" + params.size());
        PostRequest postRequest = OkGo.post("https://app-server.example:8186/app" + url);
        //开始请求
        postRequest.headers("token", (String) SPUtil.getData(mContext, "token", ""));
        postRequest.upJson(gson.toJson(params));
        postRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Log.e(TAG, "onStart");
                if (isShowDialog) {
                    showDialog();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Log.e(TAG, "onFinish:");
                if (isShowDialog) {
                    dismissDialog();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e(TAG, "onError:\n" + response.body());
                //提示网络连接错误
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启!");
                if (isShowDialog) {
                    dismissDialog();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                // Called whether or not isShowDialog was set; dismissDialog does nothing when the
                // dialog is not showing.
                dismissDialog();
                if (TextUtils.isEmpty(response.body())) {
                    return;
                } else {
                    String responseStr = response.body();
                    if (responseStr.contains("DOCTYPE html")) {
                        ToastUtil.showToast(mContext, responseStr);
                        return;
                    }
                    // Parsed as a generic fastjson object because data is an array of objects
                    // keyed by phone number, with keys that vary from reply to reply.
                    com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(responseStr);
                    // data is read before the code is known, so it may be null for non-zero codes;
                    // it is only used in the code 0 branch.
                    JSONArray singleListArray = json.getJSONArray("data");
                    // The code is turned into text and parsed back. If the field is missing, the
                    // text is "null" and Integer.parseInt throws NumberFormatException inside the
                    // callback.
                    int code = Integer.parseInt("" + json.getInteger("code"));
                    switch (code) {
                        case 501://token已失效，重新登陆
                            //1.回到登陆页面，且token失效
                            SPUtil.saveData(mContext, "token", "");
                            SPUtil.saveData(mContext, "userId", "");
                            SPUtil.saveData(mContext, "loginBean", "");
                            bottomDialogCenter.onCollectDevolved("温馨提示", Html.fromHtml(json.getString("msg")), "我知道了").setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    enterActivity(LoginPhoneActivity.class);
                                    exit();
                                    finish();
                                }
                            });
                            break;
                        case 0:
                            // One Task row is created for the whole batch. record is the current
                            // time in milliseconds as text, and the fourth argument is the size of
                            // data. For example, data [{"A":1},{"B":2,"C":0}] gives "2", although
                            // three numbers are stored below.
                            TaskDao taskDao = new TaskDao(mContext);
                            String date = ValidatorUtils.getTime();
                            String record = ValidatorUtils.getTimeMillis() + "";
                            // ParamConstant.userBean and its user info must already be loaded,
                            // since the nickname and id are read from them without checks.
                            Task task = new Task(record, taskName, ParamConstant.userBean.getUserInfo().getNickName(),
                                    singleListArray.size() + "", "0", "0", date, "0", "0", "0",
                                    ParamConstant.userBean.getUserInfo().getId(), "", "0", null);
                            taskDao.insert(task);
                            TaskDetailDao taskDetailDao = new TaskDetailDao(mContext);

                            // Autocommit is switched off on a writable connection before the
                            // insert loop and committed after it, so writes made on this
                            // connection during the loop are committed together rather than one by
                            // one.
                            AndroidDatabaseConnection connection = new AndroidDatabaseConnection(DatabaseHelper.getInstance(mContext)
                                    .getWritableDatabase(), true);
                            Dao dao = null;
                            try {
                                dao = DatabaseHelper.getInstance(mContext).getDao(TaskDetail.class);
                                dao.setAutoCommit(connection, false);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            // An array element may hold several phone keys, and each key becomes
                            // one TaskDetail linked to task.getId() as read after the insert. Its
                            // relation field is the key's integer value as text; a null value
                            // gives 0 through getIntValue.
                            for (int i = 0; i < singleListArray.size(); i++) {
                                com.alibaba.fastjson.JSONObject itemObject = singleListArray.getJSONObject(i);
                                Set<String> keyLists = itemObject.keySet();
                                for (String phone : keyLists) {
                                    int relationMsg = itemObject.getIntValue(phone);
                                    taskDetailDao.insert(new TaskDetail(phone, "否", "否", "否", "否", "0", "0", relationMsg + "", "否",
                                            task.getId(), 0, 0, "否"));
                                }
                            }
                            // Commits first, then restores autocommit so later work on the same
                            // DAO and connection goes back to per-statement commits.
                            try {
                                dao.commit(connection);
                                dao.setAutoCommit(connection, true);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            // The activity closes once the numbers are stored, returning to the
                            // previous screen.
                            finish();
                            break;
                        default:
                            // Other codes parse the body again as BaseBean only to show its msg as
                            // a toast.
                            BaseBean result = JSON.parseObject(responseStr, BaseBean.class);
                            ToastUtil.showToast(mContext, result.getMsg());
                            break;
                    }
                }
            }
        });
    }

    /**
     * 获取任务号码详情并写入本地数据库
     *
     * @param url
     * @param params       请求参数
     * @param isShowDialog 是否显示Dialog
     * @param taskId
     */
    protected void requestPostTaskParticulars(final String url, final Map<String, Object> params, final boolean isShowDialog, final int taskId) {
        // Works like requestPostDialNumber but adds numbers to the existing task given by taskId
        // instead of creating one, and the activity stays open afterwards.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (params == null) {
            return;
        }
        Log.e(TAG, "post map size==" + params.size());
        PostRequest postRequest = OkGo.post("https://app-server.example:8186/app" + url);
        //开始请求
        postRequest.headers("token", (String) SPUtil.getData(mContext, "token", ""));
        postRequest.upJson(gson.toJson(params));
        postRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Log.e(TAG, "onStart");
                if (isShowDialog) {
                    showDialog();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Log.e(TAG, "onFinish:");
                if (isShowDialog) {
                    dismissDialog();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e(TAG, "onError:\n" + response.body());
                //提示网络连接错误
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启!");
                if (isShowDialog) {
                    dismissDialog();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (isShowDialog) {
                    dismissDialog();
                }
                if (TextUtils.isEmpty(response.body())) {
                    return;
                } else {
                    String responseStr = response.body();
                    if (responseStr.contains("DOCTYPE html")) {
                        ToastUtil.showToast(mContext, responseStr);
                        return;
                    }
                    com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(responseStr);
                    JSONArray singleListArray = json.getJSONArray("data");
                    // Same code parsing as requestPostDialNumber: a missing code field makes
                    // parseInt throw.
                    int code = Integer.parseInt("" + json.getInteger("code"));
                    switch (code) {
                        case 501://token已失效，重新登陆
                            //1.回到登陆页面，且token失效
                            SPUtil.saveData(mContext, "token", "");
                            SPUtil.saveData(mContext, "userId", "");
                            SPUtil.saveData(mContext, "loginBean", "");
                            bottomDialogCenter.onCollectDevolved("温馨提示", Html.fromHtml(json.getString("msg")), "我知道了").setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    enterActivity(LoginPhoneActivity.class);
                                    exit();
                                    finish();
                                }
                            });
                            break;
                        case 0:
                            // The same autocommit-off, insert, commit sequence as in
                            // requestPostDialNumber groups the detail writes made on this
                            // connection.
                            AndroidDatabaseConnection connection = new AndroidDatabaseConnection(DatabaseHelper.getInstance(mContext)
                                    .getWritableDatabase(), true);
                            Dao dao = null;
                            try {
                                dao = DatabaseHelper.getInstance(mContext).getDao(TaskDetail.class);
                                dao.setAutoCommit(connection, false);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            TaskDetailDao taskDetailDao = new TaskDetailDao(mContext);
                            // Rows are built as in requestPostDialNumber but carry the caller's
                            // taskId; the task's own row, including the size stored when it was
                            // created, is not updated here.
                            for (int i = 0; i < singleListArray.size(); i++) {
                                com.alibaba.fastjson.JSONObject itemObject = singleListArray.getJSONObject(i);
                                Set<String> keyLists = itemObject.keySet();
                                for (String phone : keyLists) {
                                    int relationMsg = itemObject.getIntValue(phone);
                                    taskDetailDao.insert(new TaskDetail(phone, "否", "否", "否", "否", "0", "0", relationMsg + "", "否", taskId, 0, 0, "否"));
                                }
                            }
                            try {
                                dao.commit(connection);
                                dao.setAutoCommit(connection, true);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            // Called whether or not isShowDialog was set; nothing happens when no
                            // dialog is showing.
                            dismissDialog();
                            // Posted on the default EventBus only after the commit, so any
                            // subscriber to AnyEventType runs once the rows are written; the
                            // second argument is an empty string.
                            EventBus.getDefault().post(new AnyEventType("添加任务", ""));
                            break;
                        default:
                            // msg is read straight from the generic object rather than through
                            // BaseBean.
                            ToastUtil.showToast(mContext, json.getString("msg"));
                            break;
                    }
                }

            }
        });
    }

    /**
     * 带token的列表post请求，失败时显示空数据布局
     *
     * @param url          请求地址
     * @param params       请求参数
     * @param llEmptyData  空数据布局
     * @param callback     请求回调
     * @param isShowDialog 是否显示Dialog
     */
    protected void requestPostTokenList(final String url, final Map<String, Object> params, final boolean isShowDialog, final LinearLayout llEmptyData, final RequestCallbackData callback) {
        // llEmptyData is used without a null check, so it must be non-null whenever a non-empty,
        // non-HTML body can arrive.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (params == null) {
            return;
        }
        if (callback == null) {
            return;
        }
        Log.e(TAG, "post map size==" + params.size());
        PostRequest postRequest = OkGo.post("https://app-server.example:8186/app" + url);
        //开始请求
        postRequest.headers("token", (String) SPUtil.getData(mContext, "token", ""));
        postRequest.upJson(gson.toJson(params));
        postRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Log.e(TAG, "onStart");
                if (isShowDialog) {
                    showDialog();
                }
                if (callback != null) {
                    callback.onStart();
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                Log.e(TAG, "onFinish:");
                if (isShowDialog) {
                    dismissDialog();
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e(TAG, "onError:\n" + response.body());
                //提示网络连接错误
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启!");
                if (isShowDialog) {
                    dismissDialog();
                }
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (isShowDialog) {
                    dismissDialog();
                }
                if (mapParam != null) {
                    mapParam.clear();
                }
                if (TextUtils.isEmpty(response.body())) {
                    return;
                } else {
                    String responseStr = response.body();
                    if (responseStr.contains("DOCTYPE html")) {
                        ToastUtil.showToast(mContext, responseStr);
                        return;
                    }
                    // The empty-data layout is hidden before the code is checked and shown again
                    // only for codes other than 0 and 501. Network errors, empty bodies and HTML
                    // pages leave its visibility as it was.
                    llEmptyData.setVisibility(View.GONE);
                    BaseBean result = JSON.parseObject(responseStr, BaseBean.class);
                    switch (result.getCode()) {
                        case 501://token已失效，重新登陆
                            //1.回到登陆页面，且token失效
                            SPUtil.saveData(mContext, "token", "");
                            SPUtil.saveData(mContext, "userId", "");
                            SPUtil.saveData(mContext, "loginBean", "");
                            bottomDialogCenter.onCollectDevolved("温馨提示", Html.fromHtml(result.getMsg()), "我知道了").setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    enterActivity(LoginPhoneActivity.class);
                                    exit();
                                    finish();
                                }
                            });
                            break;
                        // Code 0 forwards the raw body; whether the list inside is empty is left
                        // to the callback to decide and display.
                        case 0:
                            try {
                                callback.onSuccess(response.body());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            llEmptyData.setVisibility(View.VISIBLE);
                            ToastUtil.showToast(mContext, result.getMsg());
                            break;
                    }
                }

            }
        });
    }

    /**
     * POST with the stored token and no callback. It handles only 501, by forcing a re-login, and
     * ignores code 0 and all other codes without any message. Invalid arguments return silently,
     * and network failures still show the generic toast.
     */
    protected void requestPostUpImportLog(final String url, final Map<String, Object> map, final boolean isShowDialog) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (map == null) {
            return;
        }
        Log.e(TAG, "post map size==" + map.size());
        PostRequest postRequest = OkGo.post("https://app-server.example:8186/app" + url);
        //开始请求
        postRequest.headers("token", (String) SPUtil.getData(mContext, "token", ""));
        // mapParam is not cleared by this method's success handler, unlike most POST helpers.
        postRequest.upJson(gson.toJson(map));
        postRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Log.e(TAG, "onStart");
                if (isShowDialog) {
                    showDialog();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Log.e(TAG, "onFinish:");
                if (isShowDialog) {
                    dismissDialog();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e(TAG, "onError:\n" + response.body());
                //提示网络连接错误
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启!");
                if (isShowDialog) {
                    dismissDialog();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (isShowDialog) {
                    dismissDialog();
                }
                // An empty body or an HTML page ends the handling here, as in the other helpers,
                // with nothing reported beyond the HTML toast.
                if (TextUtils.isEmpty(response.body())) {
                    return;
                } else {
                    String responseStr = response.body();
                    if (responseStr.contains("DOCTYPE html")) {
                        ToastUtil.showToast(mContext, responseStr);
                        return;
                    }
                    BaseBean result = JSON.parseObject(responseStr, BaseBean.class);
                    // Code 0 and any code other than 501 end here with no toast and no further
                    // action, so a rejected request is not shown to the user.
                    switch (result.getCode()) {
                        case 501://token已失效，重新登陆
                            //1.回到登陆页面，且token失效
                            SPUtil.saveData(mContext, "token", "");
                            SPUtil.saveData(mContext, "userId", "");
                            SPUtil.saveData(mContext, "loginBean", "");
                            bottomDialogCenter.onCollectDevolved("温馨提示", Html.fromHtml(result.getMsg()), "我知道了").setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    enterActivity(LoginPhoneActivity.class);
                                    exit();
                                    finish();
                                }
                            });
                            break;
                        case 0:
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }
}
