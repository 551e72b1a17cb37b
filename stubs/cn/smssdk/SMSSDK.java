// Stand-in for MobTech SMSSDK (cn.smssdk.SMSSDK): the stub shop server stands in for the SMS service. A code is
// asked for at <shop.server.url>sms/send (the server writes it to its log instead of texting it) and checked at
// <shop.server.url>sms/verify, over OkHttp off the main thread; events reach the handlers on the main thread.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class SMSSDK {

    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private SMSSDK() {
    }

    public static void registerEventHandler(EventHandler handler) {
        if (handler != null && !HANDLERS.contains(handler)) {
            HANDLERS.add(handler);
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    public static void unregisterAllEventHandler() {
        HANDLERS.clear();
    }

    public static void getVerificationCode(String country, String phone) {
        call(EVENT_GET_VERIFICATION_CODE, "sms/send", country, phone, null);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        call(EVENT_SUBMIT_VERIFICATION_CODE, "sms/verify", country, phone, code);
    }

    private static void call(final int event, String path, final String country, String phone, String code) {
        final String number = phone == null ? "" : phone.trim();
        FormBody.Builder form = new FormBody.Builder().add("phone", number);
        if (code != null) {
            form.add("code", code.trim());
        }
        String base = System.getProperty("shop.server.url", "http://127.0.0.1:8090/");
        Request request = new Request.Builder().url(base + path).post(form.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                report(event, RESULT_ERROR, error(500, "网络错误，请稍后重试"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject reply;
                try {
                    reply = JSON.parseObject(response.body().string());
                } catch (RuntimeException e) {
                    reply = null;
                } finally {
                    response.close();
                }
                if (reply == null) {
                    report(event, RESULT_ERROR, error(500, "服务器错误"));
                } else if (reply.getIntValue("ret") != 1) {
                    report(event, RESULT_ERROR, error(event == EVENT_GET_VERIFICATION_CODE ? 603 : 468,
                            reply.getString("msg")));
                } else if (event == EVENT_GET_VERIFICATION_CODE) {
                    report(event, RESULT_COMPLETE, Boolean.FALSE);
                } else {
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("country", country);
                    data.put("phone", number);
                    report(event, RESULT_COMPLETE, data);
                }
            }
        });
    }

    private static Throwable error(int status, String detail) {
        JSONObject o = new JSONObject();
        o.put("status", status);
        o.put("detail", detail);
        return new Throwable(o.toJSONString());
    }

    private static void report(final int event, final int result, final Object data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : HANDLERS) {
                    handler.afterEvent(event, result, data);
                }
            }
        });
    }
}
