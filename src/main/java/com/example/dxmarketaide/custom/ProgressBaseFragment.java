/*
 * Wraps OkGo calls to a fixed server base address and adds a shared loading dialog for fragments
 * that extend this class. The POST helpers send a parameter map as a JSON body, with the stored
 * token as a header. Each helper shows the dialog in onStart if asked and hides it again on
 * finish. Most of them parse the reply into BaseBean and act on its code. On code 501 they clear
 * the stored session and send the user to phone login; on code 0 they pass the raw body to the
 * caller's callback.
 */
package com.example.dxmarketaide.custom;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.dxmarketaide.R;
import com.example.dxmarketaide.bean.BaseBean;
import com.example.dxmarketaide.login.LoginPhoneActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 类描述：  Fragment加强版，支持dialog 、日志、请求数据
 */
public abstract class ProgressBaseFragment extends BaseFragment {
    /**
     * Tag used for every Log.e call in this class, including the request lifecycle logs.
     */
    protected static final String TAG = "ProgressBaseFragment";
    /**
     * Shared parameter map, created empty in onCreate; requestPostToken and requestPostTaskToken
     * clear it on every success, even when a different map was sent.
     */
    protected Map<String, Object> mapParam = null;
    /**
     * Optional dialog kept by subclasses; this class only closes it, through canCleDialog.
     */
    protected BaseDialog mDialog;
    /**
     * Built with complex map key serialization, so map keys that are objects are written as JSON
     * arrays; String keys still give a plain JSON object.
     */
    protected Gson gson;
    /**
     * Loading spinner shared by all requests of this fragment; built once in onCreate and reused
     * on every showDialog call.
     */
    private android.app.AlertDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapParam = new HashMap<>();
        Log.e(TAG, "map size==" + mapParam.size());
        gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        // Inflated with no parent because the AlertDialog owns the view once setView attaches it.
        View loadView = getLayoutInflater().inflate(R.layout.dialog_progress, null);
        // Not cancelable, so a back press or outside touch cannot close it; only dismissDialog
        // does.
        loadingDialog = new android.app.AlertDialog.Builder(mContext, R.style.ProgressDialog)
                .setView(loadView)
                .setCancelable(false)
                .create();
        // Any dismissal goes back through dismissDialog, whose isShowing guard decides whether
        // another delayed dismiss is posted.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissDialog();
            }
        });
    }

    /**
     * Returns no view here; a subclass that needs a layout overrides it.
     */
    @Override
    public View initView() {
        return null;
    }


    /**
     * 显示加载dialog
     */
    public void showDialog() {
        // The isShowing check stops overlapping requests from calling show twice on the same
        // dialog; cancelable is set to false again before each show.
        if (null != loadingDialog && !loadingDialog.isShowing()) {
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }

    /**
     * 关闭加载dialog
     */
    public void dismissDialog() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            // Dismissal runs 500 ms later on a new Handler for the current thread's looper, so a
            // request that finishes fast still shows the spinner briefly.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // By the time the delayed run fires, the fragment's window may be gone, and
                    // dismiss can then throw; the exception is only printed.
                    try {
                        loadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, 500);
        }
    }

    /**
     * 关闭mDialog
     */
    public void canCleDialog() {
        // mDialog is set to null only when it was showing, so a hidden dialog keeps its reference.
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Authenticated POST that checks the BaseBean code. The callback's onSuccess gets the raw body
     * only when code is 0 or msg is one of two set texts. Any other non-zero code shows msg as a
     * toast, apart from 301 and 501.
     */
    protected void requestPostToken(String url, Map<String, Object> paramMap, final boolean isShowDialog, final RequestCallbackData callback) {
        // A blank url, null map or null callback makes the call return at once, with no request,
        // no dialog and no callback.
        if (TextUtils.isEmpty(url)) return;
        if (paramMap == null) return;
        if (callback == null) return;

        Log.e(TAG, "post map size==" + paramMap.size());
        // Full address is the fixed base plus url; for example, "/user/info" is appended straight
        // after "/api", so url must start with a slash.
        PostRequest postRequest = OkGo.post("https://app-server.example:8186/api" + url);
        // Token comes from SPUtil with "" as the default, so a user who is not logged in still
        // sends an empty token header.
        postRequest.headers("token", (String) SPUtil.getData(mContext, "token", ""));
        // The whole map goes out as a JSON request body using the gson built in onCreate.
        postRequest.upJson(gson.toJson(paramMap));
        postRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Log.e(TAG, "onStart");
                // The spinner is shown only when isShowDialog is true; callback.onStart runs
                // either way.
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
                // OkGo calls onFinish after onSuccess or onError, so the spinner is hidden and
                // callback.onFinish runs on both paths.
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
                // Every transport failure gets the same network-error toast, whatever the response
                // holds; callback.onError then runs, followed by onFinish.
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启!");
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                // mapParam is cleared before the body is checked, so even an empty reply resets
                // it.
                if (mapParam != null) {
                    mapParam.clear();
                }
                // An empty body returns early: no toast and no callback.onSuccess, though onFinish
                // still fires.
                if (TextUtils.isEmpty(response.body())) return;
                String string = response.body();
                // The spinner is hidden here too, even when isShowDialog was false; the isShowing
                // guard makes this harmless when it was never shown.
                dismissDialog();
                //服务器返回HTML页面时直接提示
                if (string.contains("DOCTYPE html")) {
                    // The full HTML page text is shown as a toast and nothing more is parsed.
                    ToastUtil.showToast(mContext, string);
                    return;
                }
                // Fastjson maps the reply onto BaseBean, whose code and msg drive the branches
                // below.
                BaseBean baseBean = JSON.parseObject(string, BaseBean.class);
                // Code 501 means the session is no longer valid: the stored token, userId and
                // loginBean are blanked before the notice dialog is shown.
                if (baseBean.getCode() == 501) {
                    SPUtil.saveData(mContext, "token", "");
                    SPUtil.saveData(mContext, "userId", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    // msg is rendered as HTML inside the bottom dialog; nothing else happens until
                    // the user taps its button.
                    bottomDialogCenter.onCollectDevolved("温馨提示", Html.fromHtml(baseBean.getMsg()), "我知道了")
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    // The tap opens phone login, then BaseActivity.exit is called.
                                    enterActivity(LoginPhoneActivity.class);
                                    BaseActivity.exit();
                                }
                            });
                } else if (baseBean.getMsg().equals("需要更新") || baseBean.getMsg().equals("解析失败")) {
                    // msg is checked before code, so these two texts reach the caller even with
                    // code 301 or any other non-zero code.
                    callback.onSuccess(response.body());

                } else if (baseBean.getCode() == 301) {
                    //301不做处理
                } else {
                    // For example, {"code":7,"msg":"x"} shows a toast "x" and the caller gets only
                    // onStart and onFinish; {"code":0} hands the raw body to onSuccess.
                    if (baseBean.getCode() != 0) {
                        ToastUtil.showToast(mContext, baseBean.getMsg());
                    } else {
                        callback.onSuccess(response.body());
                    }
                }
            }
        });
    }

    /**
     * Same request setup as requestPostToken, but the reply is not inspected: any non-error body,
     * empty or HTML included, goes straight to callback.onSuccess.
     */
    protected void requestPostTaskToken(String url, Map<String, Object> paramMap, final boolean isShowDialog, final RequestCallbackData callback) {
        if (TextUtils.isEmpty(url)) return;
        if (paramMap == null) return;
        if (callback == null) return;

        Log.e(TAG, "post map size==" + paramMap.size());
        PostRequest postRequest = OkGo.post("https://app-server.example:8186/api" + url);
        postRequest.headers("token", (String) SPUtil.getData(mContext, "token", ""));
        postRequest.upJson(gson.toJson(paramMap));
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
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启!");
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (mapParam != null) {
                    mapParam.clear();
                }
                // Unlike the other POST helpers, the spinner is not hidden here; that waits for
                // onFinish, and only when isShowDialog is true.
                callback.onSuccess(response.body());
            }
        });
    }


    /**
     * GET to the same base address with no token header and no body; the caller hears only
     * onStart, onError and onFinish, since onSuccess just logs the body.
     */
    protected void requestGet(String url, final boolean isShowDialog, final RequestCallback callback) {
        if (TextUtils.isEmpty(url)) return;
        if (callback == null) return;
        OkGo.get("https://app-server.example:8186/api" + url).execute(new StringCallback() {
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
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启!");
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e(TAG, "onSuccess:\n" + response.body());
            }
        });
    }

    /**
     * Callback type taken by requestGet; its code and msg form of onSuccess is never called in
     * this class.
     */
    public interface RequestCallback {
        void onStart();

        void onError();

        void onFinish();

        void onSuccess(String code, String msg, String string);
    }

    public interface RequestCallbackFailure {
        void onStart();

        void onError();

        void onFinish();

        void onSuccess(String code, String msg, String string);
    }

    /**
     * Callback used by every POST helper; onSuccess receives the unparsed response body.
     */
    public interface RequestCallbackData {
        void onStart();

        void onError();

        void onFinish();

        void onSuccess(String data);
    }

    public interface RequestCallbackNoData {
        void onStart();

        void onError();

        void onFinish();

        void onSuccess(String data);
    }


    /**
     * Token POST for list screens that toggles an empty-data layout: it is shown for a non-zero
     * code and hidden for code 0. Unlike requestPostToken, it does not clear mapParam and has no
     * special msg or 301 cases.
     */
    protected void requestPostTokenList(String url, Map<String, Object> paramMap, final boolean isShowDialog, final LinearLayout llEmptyData, final RequestCallbackData callback) {
        if (TextUtils.isEmpty(url)) return;
        if (paramMap == null) return;
        if (callback == null) return;

        Log.e(TAG, "post map size==" + paramMap.size());
        PostRequest postRequest = OkGo.post("https://app-server.example:8186/api" + url);
        postRequest.headers("token", (String) SPUtil.getData(mContext, "token", ""));
        postRequest.upJson(gson.toJson(paramMap));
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
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启!");
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (TextUtils.isEmpty(response.body())) return;
                String string = response.body();
                dismissDialog();
                //服务器返回HTML页面时直接提示
                if (string.contains("DOCTYPE html")) {
                    ToastUtil.showToast(mContext, string);
                    return;
                }
                // The empty layout is hidden before parsing, so a 501 reply leaves it hidden while
                // the login notice is shown.
                llEmptyData.setVisibility(View.GONE);
                BaseBean baseBean = JSON.parseObject(string, BaseBean.class);
                if (baseBean.getCode() == 501) {
                    SPUtil.saveData(mContext, "token", "");
                    SPUtil.saveData(mContext, "userId", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    bottomDialogCenter.onCollectDevolved("温馨提示", Html.fromHtml(baseBean.getMsg()), "我知道了")
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    enterActivity(LoginPhoneActivity.class);
                                    BaseActivity.exit();
                                }
                            });
                } else {
                    if (baseBean.getCode() != 0) {
                        // A non-zero code shows the empty layout and a toast with msg; the
                        // callback's onSuccess is skipped.
                        llEmptyData.setVisibility(View.VISIBLE);
                        ToastUtil.showToast(mContext, baseBean.getMsg());
                    } else {
                        llEmptyData.setVisibility(View.GONE);
                        callback.onSuccess(response.body());
                    }
                }
            }
        });
    }

    /**
     * List POST that also swaps a RecyclerView with the empty layout. The list shows only on code
     * 0 and the empty layout on any other code, with no toast.
     */
    protected void requestPostCollectList(String url, Map<String, Object> paramMap, final boolean isShowDialog, final LinearLayout llEmptyData, final RecyclerView xRecyclerView, final RequestCallbackData callback) {
        if (TextUtils.isEmpty(url)) return;
        if (paramMap == null) return;
        if (callback == null) return;

        Log.e(TAG, "post map size==" + paramMap.size());
        PostRequest postRequest = OkGo.post("https://app-server.example:8186/api" + url);
        postRequest.headers("token", (String) SPUtil.getData(mContext, "token", ""));
        postRequest.upJson(gson.toJson(paramMap));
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
                ToastUtil.showToast(mContext, "网络连接异常，请检查网络是否开启!");
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (TextUtils.isEmpty(response.body())) return;
                String string = response.body();
                dismissDialog();
                //服务器返回HTML页面时直接提示
                if (string.contains("DOCTYPE html")) {
                    ToastUtil.showToast(mContext, string);
                    return;
                }
                // The shared collect flag is reset for any parsed reply, before the code is
                // checked.
                ParamConstant.aBooleanCollect = false;
                llEmptyData.setVisibility(View.GONE);
                BaseBean baseBean = JSON.parseObject(string, BaseBean.class);
                if (baseBean.getCode() == 501) {
                    SPUtil.saveData(mContext, "token", "");
                    SPUtil.saveData(mContext, "userId", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    bottomDialogCenter.onCollectDevolved("温馨提示", Html.fromHtml(baseBean.getMsg()), "我知道了")
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    enterActivity(LoginPhoneActivity.class);
                                    BaseActivity.exit();
                                }
                            });
                } else {
                    // A non-zero code other than 501 hides the list and shows the empty layout
                    // silently, so the user sees no server message.
                    if (baseBean.getCode() != 0) {
                        llEmptyData.setVisibility(View.VISIBLE);
                        xRecyclerView.setVisibility(View.GONE);
                    } else {
                        xRecyclerView.setVisibility(View.VISIBLE);
                        llEmptyData.setVisibility(View.GONE);
                        callback.onSuccess(response.body());
                    }
                }
            }
        });
    }


}
