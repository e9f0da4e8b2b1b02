/*
 * Wraps one shared OkHttp client and one upload manager, both built when the class loads, to send
 * the app's JSON API calls, fetch sign-in and welfare data, upload images and download files. API
 * calls run through executeRequest. buildRequest merges the caller's params with a common device
 * "phead" map, a timestamp and a signature, then sends them as a query string or a JSON body. The
 * enqueued callback parses the reply with Gson and delivers an Observables success or empty result
 * through ThreadHelper. Image uploads first fetch an upload token with postRequest and then push
 * the file. The client IP is cached in static fields and looked up again only when five minutes
 * have passed.
 */
package com.obraren.callshow.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.ihsanbal.logging.Level;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseModel;
import com.obraren.callshow.bean.BannerData;
import com.obraren.callshow.bean.SignInRequsetHeader;
import com.obraren.callshow.bean.SignInRespone;
import com.obraren.callshow.bean.UploadImageData;
import com.obraren.sceneadsdk.encode.AESUtils;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChannelUtil;
import unnamed.ConfigManager;
import unnamed.DeviceInfo;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.EnvUtil;
import unnamed.LocalUriUtil;
import unnamed.LogInterceptor;
import unnamed.ThreadHelper;
import com.annimon.stream.function.Consumer;
import io.reactivex.observers.DisposableObserver;
import unnamed.Observables;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import unnamed.SignUtil;
import unnamed.StreamUtil;
import unnamed.ThemeManager;

public class RequestUtil {

    /**
     * Shared by downloadFileOrCopy, which clears it before adding its own delayed copy. clear()
     * disposes any copy still pending from an earlier call, and the composite stays usable
     * afterwards.
     */
    public static final CompositeDisposable disposables = new CompositeDisposable();

    public enum Method {
        GET,
        POST
    }

    /**
     * Every request in this class goes through this one client. initHttpClient can replace it,
     * because the field is public and not final.
     */
    public static OkHttpClient httpClient;

    public static UploadManager uploadManager;

    static {
        // Runs once, when the class is first used, so httpClient and uploadManager are set before
        // any static method can send a request.
        initHttpClient();
        initUploadManager();
    }

    public static void initUploadManager() {
        uploadManager = new UploadManager();
    }

    /**
     * Time of the last IP lookup start, in milliseconds. It is 0 until the first lookup, so the
     * first refreshIpAddress call always starts one.
     */
    public static long lastIpTime;

    /**
     * Filled asynchronously by NetworkUtils. It stays null until the first lookup answers, and it
     * is read by getIpAddress and getCommonParams.
     */
    public static String ipAddress;

    public static void refreshIpAddress() {
        long now = System.currentTimeMillis();
        // Math.abs also forces a new lookup when the device clock has moved backwards by more than
        // five minutes.
        long diff = Math.abs(now - lastIpTime);
        if (diff > TimeUnit.MINUTES.toMillis(5)) {
            NetworkUtils.getIPAddressAsync(true, ip -> {
                ipAddress = ip;
            });
            // The timestamp is set when the lookup starts, not when it answers. Calls made during
            // the next five minutes therefore start no second lookup, even if the first one never
            // answers.
            lastIpTime = now;
        }
    }

    // Emits a single empty value on a background scheduler after a short delay.
    public static Observable<String> fetchIpAddress() {
        // defer builds a new delayed Observable for each subscriber. The emitted empty string has
        // nothing to do with ipAddress.
        return Observable.defer(() -> {
            return Observable
                    .just("")
                    .observeOn(Schedulers.io())
                    .delay(100, TimeUnit.MILLISECONDS);
        });
    }

    public static String getIpAddress() {
        // Only starts a background lookup. This call still returns the current value, which is
        // null before any lookup has answered.
        if (TextUtils.isEmpty(ipAddress)) {
            refreshIpAddress();
        }
        return ipAddress;
    }

    public static String getBaseUrl() {
        // The test-environment flag picks the host. Paths passed to buildUrl are appended as they
        // are, so they must start with "/".
        return EnvUtil.isTestEnv() ? "http://finevideo.callshow.example" : "https://www.callshow.example";
    }

    public static String buildUrl(String url) {
        // Plain concatenation, for example getBaseUrl() + "/callshow-account/api/sys/conf", with
        // no slash added or removed.
        return getBaseUrl() + url;
    }

    /**
     * Builds a new map on every call. buildRequest nests it under "phead", and each call may also
     * start an IP refresh.
     */
    public static Map<String, Object> getCommonParams() {

        Map<String, Object> commonParams = new HashMap<>();

        commonParams.put("pversion", "1");
        // The device id is sent as an empty string when the application reports store-check
        // hiding. The signature further down still uses the real device id.
        commonParams.put("phoneid", CallShowApplication.getCallShowApplication().isStoreCheckHide() ? "" : DeviceInfo.getDeviceId(Utils.getApp()));
        commonParams.put("cversion", DeviceInfo.getVersionCode(Utils.getApp()));
        commonParams.put("cversionname", DeviceInfo.getVersionName(Utils.getApp()));
        commonParams.put("channel", ChannelUtil.getChannel());
        commonParams.put("lang", DeviceInfo.getLanguage());
        commonParams.put("dpi", DeviceInfo.getDpi(Utils.getApp()));
        commonParams.put("sys", DeviceInfo.getSystem());
        commonParams.put("phone", DeviceInfo.getPhoneModel());
        commonParams.put("gt_cid", CallShowApplication.getCallShowApplication().getGtId());
        commonParams.put("gt_type", CallShowApplication.getCallShowApplication().getGtType());
        commonParams.put("shareInfo", CallShowApplication.getCallShowApplication().getShareInfo());
        commonParams.put("platform", "android");
        // Two-way split: any user for whom isUserTypeA is false is reported as "B".
        commonParams.put("ab_user_type", CallShowApplication.getCallShowApplication().isUserTypeA() ? "A" : "B");
        commonParams.put("eight_user_type", CallShowApplication.getCallShowApplication().getEightUserType());
        commonParams.put("brand", DeviceInfo.getBrand());
        commonParams.put("prdid", "YOUR_PRD_ID");
        commonParams.put("oaid", TextUtils.isEmpty(CallShowApplication.getCallShowApplication().getOaId()) ? "" : CallShowApplication.getCallShowApplication().getOaId());
        String imei = TextUtils.isEmpty(CallShowApplication.getCallShowApplication().getImei()) ? "" : CallShowApplication.getCallShowApplication().getImei();
        commonParams.put("imei", "");
        // If encryption throws, the stack trace is printed and any signature entry not yet put is
        // left out. The rest of the map is still returned.
        try {
            commonParams.put("signatureI", !TextUtils.isEmpty(imei) ? AESUtils.encrypt(imei) : "");
            commonParams.put("signatureD", AESUtils.encrypt(DeviceInfo.getDeviceId(Utils.getApp())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sends the IP cached from an earlier lookup, which may be null. The refresh below can
        // only affect later calls.
        commonParams.put("cip", ipAddress);
        refreshIpAddress();

        return commonParams;
    }

    public static JSONObject getCommonParamsJson() {
        Map<String, Object> params = getCommonParams();
        // Converts the map with org.json, so each call rebuilds the common params from scratch.
        return new JSONObject(params);
    }

    public static void initHttpClient() {

        // Logs at BASIC level without headers, under its own tag.
        LogInterceptor logInterceptor = new LogInterceptor.Builder()
                .tag("CallShow_HttpLog")
                .showHeaders(false)
                .logLevel(Level.BASIC)
                .setMaxLength(4)
                .build();

        httpClient = new OkHttpClient.Builder()
                .addInterceptor(RequestUtil::interceptRequest)
                .addInterceptor(logInterceptor)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    public static Response interceptRequest(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();

        // Rebuilds the request without changes, so the chain goes on with an equal copy of the
        // original.
        request = request.newBuilder().build();

        return chain.proceed(request);
    }

    public static Map<String, Object> collectParams(@Nullable Consumer<Map<String, Object>> consumer) {
        Map<String, Object> params = new HashMap<>();
        // Returns a new map on each call, so callers never share parameter maps.
        if (consumer == null) return params;
        // The consumer fills the map through ThreadHelper.runOnMain. A null consumer yields an
        // empty map, which buildRequest still fills with the common entries.
        ThreadHelper.runOnUiThread(() -> {
            consumer.accept(params);
        });
        return params;
    }

    public static Request.Builder buildRequest(String url, Method method, @Nullable Consumer<Map<String, Object>> consumer) {
        Request.Builder builder = new Request.Builder();
        long timeStamp = System.currentTimeMillis();
        // Caller params go in first. "phead", "timestamp" and "sign" are then put over them, so a
        // caller key with one of those names is replaced.
        Map<String, Object> params = collectParams(consumer);
        params.put("phead", getCommonParams());
        params.put("timestamp", String.valueOf(timeStamp));
        // The signed text covers only the product id, device id, timestamp and key, not the other
        // params. The timestamp here is the same millisecond value sent as "timestamp".
        String plainText = "prdId=" + "YOUR_PRD_ID" + "&phoneId=" + DeviceInfo.getDeviceId(Utils.getApp()) + "&timestamp=" + timeStamp + "&key=YOUR_SIGN_KEY";
        String sign = SignUtil.sign(plainText);
        params.put("sign", sign);
        if (method == Method.GET) {
            if (!params.isEmpty()) {
                // If the URL cannot be parsed, no query parameters are added and the URL is used
                // as it was passed in.
                HttpUrl httpUrl = HttpUrl.parse(url);
                if (httpUrl != null) {
                    HttpUrl.Builder httpUrlBuilder = httpUrl.newBuilder();
                    Set<Map.Entry<String, Object>> entries = params.entrySet();
                    for (Map.Entry<String, Object> entry : entries) {
                        // Each value is turned into text with String.valueOf, so the nested
                        // "phead" map goes into the query as the map's own toString form.
                        httpUrlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                    String newUrl = httpUrlBuilder.build().url().toString();
                    url = newUrl;
                }
            }
            builder.get();
        }
        if (method == Method.POST) {
            // For POST, org.json wraps the nested "phead" map as a JSON object inside the body.
            JSONObject jsonObject = new JSONObject(params);
            builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString()));
        }
        // The URL is set after the method branch because the GET branch may have replaced it with
        // the version that carries the query.
        builder.url(url);
        return builder;
    }

    public static <T extends BaseModel> void getRequest(String url, @Nullable Class<T> clazz, @Nullable Consumer<Map<String, Object>> consumer, @Nullable Consumer<Observables<T>> resultConsumer) {
        // Same as postRequest except for the method: params go into the URL query rather than a
        // JSON body.
        executeRequest(url, Method.GET, clazz, consumer, resultConsumer);
    }

    public static <T extends BaseModel> void postRequest(String url, @Nullable Class<T> clazz, @Nullable Consumer<Map<String, Object>> consumer, @Nullable Consumer<Observables<T>> resultConsumer) {
        executeRequest(url, Method.POST, clazz, consumer, resultConsumer);
    }

    public static void notifyFailure(Consumer consumer) {
        // Uses a raw Consumer, so any result consumer can be passed. It hands straight over to
        // postFailure.
        postFailure(consumer);
    }

    public static <T> void postFailure(@Nullable Consumer<Observables<T>> consumer) {
        if (consumer == null) return;
        // A null consumer is ignored; otherwise it receives Observables.empty() through
        // ThreadHelper.runAsync.
        ThreadHelper.postToMain(() -> {
            consumer.accept(Observables.empty());
        });
    }

    /**
     * Every outcome other than success with a parsable body is reported as Observables.empty(). No
     * result is reported when the consumer or the class is null.
     */
    public static <T extends BaseModel> void executeRequest(String url, Method method, @Nullable Class<T> clazz, @Nullable Consumer<Map<String, Object>> consumer, @Nullable Consumer<Observables<T>> resultConsumer) {

        // url is a path relative to getBaseUrl, not a full address.
        String fullUrl = buildUrl(url);

        Request request = buildRequest(fullUrl, method, consumer).build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures never reach the consumer as an exception, only as an empty
                // result posted through postFailure.
                notifyFailure(resultConsumer);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (resultConsumer == null) return;
                // Without a target class nothing is parsed or reported, not even a failure.
                if (clazz == null) return;
                ResponseBody body = response.body();
                // string() reads the whole body and closes it. The HTTP status is not checked, so
                // any non-empty body is given to Gson.
                String text = body == null ? "" : body.string();
                if (TextUtils.isEmpty(text)) {
                    notifyFailure(resultConsumer);
                    return;
                }
                try {
                    // Gson parsing happens inside the posted task, not here. The surrounding try
                    // covers only the scheduling of that task.
                    ThreadHelper.postToMain(() -> {

                        ThreadHelper.runOnUiThread(() -> {
                            Gson gson = new Gson();
                            T model = gson.fromJson(text, clazz);
                            resultConsumer.accept(Observables.success(model));
                        });
                    });
                } catch (Exception e) {
                    notifyFailure(resultConsumer);
                }
            }
        });

    }

    public static void requestSignIn(@Nullable Consumer<Observables<SignInRespone>> resultConsumer) {

        // No request is sent, and no result is reported, unless the config holds a non-empty
        // banner list for key "12".
        List<BannerData.BannerInfo> clickAdInterval =
                ConfigManager.getInstance().getBannerInfos("12");
        if (clickAdInterval == null || clickAdInterval.isEmpty()) {
            return;
        }

        String baseUrl = EnvUtil.isTestEnv() ? "http://test.rewards.example/scenead_core_service/thirdParty/signIn" : "https://rewards.example/scenead_core_service/thirdParty/signIn";
        Gson gson = new Gson();
        // The Authorization header carries the JSON form of the sign-in phead map, not a separate
        // token.
        String authToken = gson.toJson(new SignInRequsetHeader().pheadMap());

        HttpUrl parsedUrl = HttpUrl.parse(baseUrl);
        // parse returns null for a malformed URL. Both URL choices above are fixed strings.
        HttpUrl.Builder urlBuilder = parsedUrl.newBuilder();
        urlBuilder.addQueryParameter("prdId", "YOUR_PRD_ID");
        urlBuilder.addQueryParameter("deviceId", DeviceInfo.getDeviceId(Utils.getApp()));
        HttpUrl url = urlBuilder.build();

        Request request = new Request.Builder()
                .url(url)
                .addHeader("Authorization", authToken)
                .get().build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, IOException e) {
                notifyFailure(resultConsumer);
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) {
                if (resultConsumer == null) return;

                try {
                    ResponseBody body = response.body();
                    String text = body == null ? "" : body.string();
                    if (TextUtils.isEmpty(text)) {
                        notifyFailure(resultConsumer);
                        return;
                    }
                    // Unlike executeRequest, parsing happens before posting. A body that does not
                    // parse is caught here and reported as an empty result.
                    SignInRespone signInRespone = gson.fromJson(text, SignInRespone.class);
                    ThreadHelper.postToMain(() -> {
                        ThreadHelper.runOnUiThread(() -> {
                            resultConsumer.accept(Observables.success(signInRespone));
                        });
                    });
                } catch (Exception e) {
                    notifyFailure(resultConsumer);
                }
            }
        });
    }

    /**
     * The type parameter T is not used anywhere in this method.
     */
    public static <T extends BaseModel> void fetchWelfareIndexGuide(@Nullable Consumer<Observables<JSONObject>> resultConsumer) {
        String baseUrl = EnvUtil.isTestEnv() ? "http://test.rewards.example/scenead_core_service/api/welfareCenter/indexGuide" : "https://rewards.example/scenead_core_service/api/welfareCenter/indexGuide";

        Gson gson = new Gson();
        String authToken = gson.toJson(new SignInRequsetHeader().pheadMap());

        // A plain GET with no query: the identity goes only in the Authorization header.
        Request request = new Request.Builder()
                .url(baseUrl)
                .addHeader("Authorization", authToken)
                .get().build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyFailure(resultConsumer);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (resultConsumer == null) return;

                ResponseBody body = response.body();
                String text = body == null ? "" : body.string();
                if (TextUtils.isEmpty(text)) {
                    notifyFailure(resultConsumer);
                    return;
                }
                try {
                    ThreadHelper.postToMain(() -> {

                        ThreadHelper.runOnUiThread(() -> {
                            try {
                                // The JSON is parsed inside the posted task. A body that is not a
                                // JSON object is only printed, so the consumer gets no call at all
                                // in that case.
                                resultConsumer.accept(Observables.success(new JSONObject(text)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        });
                    });
                } catch (Exception e) {
                    notifyFailure(resultConsumer);
                }
            }
        });
    }


    /**
     * Receives the public URL of the uploaded image, or null when the token request or the upload
     * fails.
     */
    public interface UploadCallback {
        void onResult(String img);
    }

    /**
     * T is not used. A null or empty list is answered at once, on the calling thread, with an
     * empty result.
     */
    public static <T extends List<String>> void uploadImages(List<String> imgs, Consumer<Observables<List<String>>> resultConsumer) {
        if (imgs == null || imgs.isEmpty()) {
            resultConsumer.accept(Observables.empty());
            return;
        }
        // The queue works as a counter of pending uploads. Each image is offered before its upload
        // starts, and each callback removes one entry.
        ConcurrentLinkedQueue<String> queue = new ConcurrentLinkedQueue<>();
        List<String> results = Collections.synchronizedList(new ArrayList<>());
        for (String img : imgs) {
            queue.offer(img);
            uploadImage(img, new UploadCallback() {
                @Override
                public void onResult(String result) {
                    // Failed uploads add nothing to the list but still count as finished. For
                    // example, three images with two successes end with a success holding two
                    // URLs, in the order the uploads finished.
                    if (!TextUtils.isEmpty(result)) {
                        results.add(result);
                    }
                    queue.poll();
                    // The success is delivered by whichever callback empties the queue.
                    if (queue.isEmpty()) {
                        resultConsumer.accept(Observables.success(results));
                    }
                }
            });
        }
    }

    public static void uploadImage(String localPath, UploadCallback uploadCallback) {

        // Asks the API for an upload token, sending no params of its own beyond the common ones.
        postRequest("/callshow-account/api/sys/qiniuToken", UploadImageData.class, null, uploadTokenResult -> {
            // A failed model and an empty result both end with null, so the image is skipped and
            // not retried.
            if (uploadTokenResult.map(BaseModel::isFailure).orElse(false) || uploadTokenResult.isEmpty()) {
                uploadCallback.onResult(null);
                return;
            }
            UploadImageData qiniuTokenData = uploadTokenResult.getOrDefault(null);
            if (qiniuTokenData == null) {
                uploadCallback.onResult(null);
                return;
            }
            UploadImageData.UploadImageInfo uploadImageInfo = qiniuTokenData.getData();
            if (uploadImageInfo == null) {
                uploadCallback.onResult(null);
                return;
            }
            // The server-chosen file name is used as the storage key. The last argument passes no
            // upload options.
            uploadManager.put(localPath, uploadImageInfo.getFileName(), uploadImageInfo.getToken(), new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (info.isOK()) {
                        // The public URL joins the image host and the returned key. For example,
                        // host "h" and key "a.jpg" give "h/a.jpg".
                        uploadCallback.onResult(uploadImageInfo.getImgHost() + "/" + key);
                    } else {
                        uploadCallback.onResult(null);
                    }
                }
            }, null);
        });
    }

    public static void downloadFileToCache(String urlLink, Consumer<File> callback) {

        // A non-empty local URI means the file is already on the device, so it is copied and not
        // downloaded.
        String target = LocalUriUtil.getLocalUri(urlLink);

        if (!TextUtils.isEmpty(target)) {
            File source = new File(URI.create(target));
            File destFile = new File(ThemeManager.getTempFilePath());
            // Whatever sits at the temp path is deleted first, so every call overwrites the same
            // single temp file.
            if (destFile.exists()) {
                destFile.delete();
            }
            boolean copy = FileUtils.copy(source, destFile);
            if (copy) {
                // The local copy calls back synchronously, on the caller's thread. If the copy
                // fails, the code falls through to a network download.
                callback.accept(destFile);
                return;
            }
        }

        Request.Builder builder = new Request.Builder();

        builder.url(urlLink);

        httpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.accept(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only status 200 counts as success, so other 2xx codes and missing bodies give
                // null.
                if (response.code() != 200 || response.body() == null) {
                    callback.accept(null);
                    return;
                }
                File destFile = new File(ThemeManager.getTempFilePath());
                if (destFile.exists()) {
                    destFile.delete();
                }
                // Runs on OkHttp's callback thread, so the callback also runs there and receives
                // the temp file or null.
                boolean writeToFile = StreamUtil.writeToFile(destFile, response.body().byteStream());
                if (writeToFile) {
                    callback.accept(destFile);
                } else {
                    callback.accept(null);
                }
            }
        });
    }

    @SuppressLint("checkResult")
    public static void downloadFileOrCopy(String urlLink, String path, Consumer<File> callback) {

        String target = LocalUriUtil.getLocalUri(urlLink);

        if (!TextUtils.isEmpty(target)) {
            // Only one local copy can be pending at a time. A newer call cancels an older copy
            // that has not run yet.
            disposables.clear();
            // fetchIpAddress serves only as a trigger that fires after a short delay on the io
            // scheduler. Its emitted value is ignored.
            disposables.add(fetchIpAddress().subscribeWith(new DisposableObserver<String>() {
                @Override
                public void onNext(@NotNull String s) {
                    File source = new File(URI.create(target));
                    File destFile = new File(path);
                    if (destFile.exists()) {
                        destFile.delete();
                    }
                    boolean copy = FileUtils.copy(source, destFile);
                    // When the local copy fails, the callback is not called and no network
                    // download is tried.
                    if (copy) {
                        callback.accept(destFile);
                    }
                }

                @Override
                public void onError(@NotNull Throwable e) {
                    // do nothing
                }

                @Override
                public void onComplete() {
                    // do nothing
                }
            }));
            // The return keeps the network branch from running when a local file was found.
            return;
        }

        Request.Builder builder = new Request.Builder();

        builder.url(urlLink);


        httpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.accept(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // As in downloadFileToCache, only status 200 is accepted. The file goes to the
                // caller-chosen path, not to the shared temp path.
                if (response.code() != 200 || response.body() == null) {
                    callback.accept(null);
                    return;
                }
                File destFile = new File(path);
                if (destFile.exists()) {
                    destFile.delete();
                }
                boolean writeToFile = StreamUtil.writeToFile(destFile, response.body().byteStream());
                if (writeToFile) {
                    callback.accept(destFile);
                } else {
                    callback.accept(null);
                }
            }
        });
    }


    /**
     * Unlike the other download methods, any 2xx status counts as success, and a null consumer is
     * allowed.
     */
    public static void downloadFile(String urlLink, String target, Consumer<File> consumer) {

        Request.Builder builder = new Request.Builder();

        builder.url(urlLink);

        httpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (consumer != null) {
                    consumer.accept(null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response.body() != null) {
                    File file = new File(target);
                    // An existing file at the target path is deleted before writing, so a failed
                    // write leaves no old file behind.
                    if (file.exists()) {
                        file.delete();
                    }
                    boolean writeToFile = StreamUtil.writeToFile(file, response.body().byteStream());
                    if (writeToFile) {
                        if (consumer != null) {
                            consumer.accept(file);
                        }
                    } else {
                        if (consumer != null) {
                            consumer.accept(null);
                        }
                    }
                } else {
                    if (consumer != null) {
                        consumer.accept(null);
                    }
                }
            }
        });
    }

    /**
     * Reads the ad-module excitation config (key "ad_module_excitation") from the sys config
     * path and hands over the raw JSON reply, as fetchWelfareIndexGuide does; an empty or
     * unreadable body gives an empty result.
     */
    public static void requestAdConfig(@Nullable Consumer<Observables<JSONObject>> resultConsumer) {
        // Goes through buildRequest, so the body also carries phead, timestamp and sign beside the
        // "key" entry.
        Request request = buildRequest(buildUrl("/callshow-account/api/sys/conf"), Method.POST,
                map -> map.put("key", "ad_module_excitation")).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyFailure(resultConsumer);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // With a null consumer the body is neither read nor parsed.
                if (resultConsumer == null) return;
                ResponseBody body = response.body();
                // An empty body fails to parse as JSON and is reported as an empty result.
                String text = body == null ? "" : body.string();
                try {
                    JSONObject json = new JSONObject(text);
                    // This success uses runOnUiThread alone, without the postToMain wrapping that
                    // the other API calls use.
                    ThreadHelper.runOnUiThread(() -> resultConsumer.accept(Observables.success(json)));
                } catch (JSONException e) {
                    notifyFailure(resultConsumer);
                }
            }
        });
    }
}
