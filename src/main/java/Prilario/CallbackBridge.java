/*
 * Receives SDK events through the CallbackListener overrides on one shared instance and relays
 * each one to the game's current activity as a named event plus its values. Most overrides pack
 * their arguments into a fresh HashMap under fixed string keys and pass that map, with an event
 * name, to invokeMapCallback. The restore, order and refund overrides instead pass their list
 * straight to invokeListCallback. Both helpers look up the current activity through ActManager at
 * call time and cast it to MainGameAct, so forwarding works only while such an activity is
 * current. The event names and map keys are the contract with the game side, and in several places
 * they differ from the Java method and parameter names.
 */
package Prilario;

import com.common.common.act.v2.ActManager;
import com.common.game.MainGameAct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Forwards SDK callbacks to the game activity as a callback name plus a list or map of values.
 */
public class CallbackBridge extends CallbackListener {
    /**
     * Private, so getInstance is the only way to get an object and every registration shares the
     * one instance.
     */
    private CallbackBridge() {

    }

    /**
     * Looks up the activity that is current at the moment of the call, not one captured earlier,
     * and hands it the event name and list unchanged. If the current activity is not a
     * MainGameAct, the cast throws ClassCastException. If it is null, the cast succeeds and the
     * method call then throws NullPointerException. Nothing here switches threads, so the game
     * method runs on whichever thread delivered the SDK callback.
     */
    public static void invokeListCallback(String methodName, List<Map<String, String>> res) {
        MainGameAct mainAct = (MainGameAct) ActManager.getInstance().getCurrentAct();
        mainAct.commonCallbackByList(methodName, res);
    }

    /**
     * Does the same lookup as invokeListCallback, but for map payloads, and almost every override
     * goes through it. Each override builds a new map per event, so this class never reuses a map
     * across two events.
     */
    public static void invokeMapCallback(String methodName, HashMap<String, Object> res) {
        MainGameAct mainAct = (MainGameAct) ActManager.getInstance().getCurrentAct();
        mainAct.commonCallbackByMap(methodName, res);
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object.
     * Without it, another thread could see a non-null reference before the constructor's writes
     * are visible to it.
     */
    private volatile static CallbackBridge instance;

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from each creating an object. For example, threads A and B both
     * pass the outer check, and A locks, creates the object and leaves. B then locks, sees a
     * non-null instance and returns A's object.
     */
    public static CallbackBridge getInstance() {
        if (null == instance) {
            synchronized (CallbackBridge.class) {
                if (null == instance) {
                    instance = new CallbackBridge();
                }
            }
        }
        return instance;
    }

    /**
     * code, lat and lng are boxed to Integer and Double when they go into the Object-valued map,
     * so the game side receives boxed numbers. HashMap permits null values, so null place strings
     * arrive as null entries rather than missing keys.
     */
    @Override
    public void locationCallback(int code, String country, String state, String city, String subLocality, double lat, double lng) {
        logDebug( "locationCallback, code:" + code + ",country:" + country + ",state:" + state + ",city:" + city + ",subLocality:" + subLocality + ",lat:" + lat + ",lng:" + lng);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("country", country);
        map.put("state", state);
        map.put("city", city);
        map.put("subLocality", subLocality);
        map.put("lat", lat);
        map.put("lng", lng);
        invokeMapCallback("locationCallback", map);
    }

    /**
     * Passes type and result on untouched; this class gives no meaning to their values.
     */
    @Override
    public void showPhotoCameraAuthorizationCallback(int type, int result) {
        logDebug( "图片相册和拍照获取成功的回调, type:" + type + "result:" + result);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("type", type);
        map.put("result", result);
        invokeMapCallback("showPhotoCameraAuthorizationCallback", map);
    }

    /**
     * The msg parameter is stored under the key "info", not "msg", so game-side readers must look
     * up "info".
     */
    @Override
    public void unZipPathToPathCallback(int code, String msg) {
        logDebug( "unZipPathToPathCallback");
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("info", msg);
        invokeMapCallback("unZipPathToPathCallback", map);
    }

    /**
     * Sends under the event name "afterShareApp", not under the method name. rateAppCallback below
     * uses the same event name.
     */
    @Override
    public void afterShareAppCallback(int platType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("platType", platType);
        invokeMapCallback("afterShareApp", map);
    }

    /**
     * The boolean is boxed to Boolean in the map.
     */
    @Override
    public void cameraAlbumPermissionCallback(boolean permission) {
        logDebug( "图片相册和拍照获取成功的回调, permission:" + permission);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("permission", permission);
        invokeMapCallback("cameraAlbumPermissionCallback", map);
    }

    /**
     * Forwards the path as received, with no null or existence check here.
     */
    @Override
    public void imagePickCallback(String path) {
        logDebug( "图片相册和拍照获取成功的回调, path:" + path);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("path", path);
        invokeMapCallback("imagePickCallback", map);
    }

    /**
     * Like imagePickCallback, this sends a single "path" entry, but under its own event name.
     */
    @Override
    public void createQRcodeCallback(String path) {
        logDebug( "获取二维码的回调, path:" + path);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("path", path);
        invokeMapCallback("createQRcodeCallback", map);
    }

    @Override
    public void checkSensitiveWordCallback(String word) {
        logDebug( "checkSensitiveWordCallback---word:" + word);
        HashMap<String, Object> map = new HashMap<>();
        map.put("word", word);
        invokeMapCallback("checkSensitiveWordCallback", map);
    }

    /**
     * code is a String here, unlike the int code in locationCallback, so the game sees a string
     * value under "code" for this event.
     */
    @Override
    public void locationByIpCallback(String code, String msg) {
        logDebug( "locationByIpCallback---code:" + code + ",msg:" + msg);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        invokeMapCallback("locationByIpCallback", map);
    }

    @Override
    public void checkThirdSensitiveInfoCallback(String result) {
        logDebug( "checkThirdSensitiveInfoCallback---result:" + result);
        HashMap<String, Object> map = new HashMap<>();
        map.put("result", result);
        invokeMapCallback("checkThirdSensitiveInfoCallback", map);
    }

    /**
     * Sends an empty map under "afterShareApp", the same event name that afterShareAppCallback
     * sends with a "platType" entry. The game can tell the two apart only by whether "platType" is
     * present.
     */
    @Override
    public void rateAppCallback() {
        logDebug( "好评回调了");
        HashMap<String, Object> map = new HashMap<>();
        invokeMapCallback("afterShareApp", map);
    }

    /**
     * actionTime is the wall-clock time in milliseconds at which this bridge forwards the event,
     * not a time supplied by the SDK.
     */
    @Override
    @Deprecated
    public void videoShowCallback(int type) {
        logDebug( "视频展示回调, videoFlag:" + type);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("videoFlag", type);
        map.put("actionTime", System.currentTimeMillis());
        invokeMapCallback("videoShow", map);
    }

    /**
     * Delegates with isPlayed fixed at 1. A played video therefore reaches the game as
     * "afterVideo" with videoFlag and result but no actionTime; for example, type 3 gives
     * {videoFlag: 3, result: 1}.
     */
    @Override
    public void videoPlayedCallback(int type) {
        onVideoPlayed(type, 1);
    }

    /**
     * Delegates with isPlayed fixed at 0 and passes the SDK's timeInMillis on as actionTime. For
     * example, type 3 at 1000 gives {videoFlag: 3, result: 0, actionTime: 1000}.
     */
    @Override
    public void videoNotPlayedCallback(int type, long timeInMillis) {
        onVideoPlayedWithTime(type, 0, timeInMillis);
    }

    /**
     * Forwards the selected path under "path", with an event name equal to the method name.
     */
    @Override
    public void serverFileSelectorCallBack(String path) {
        logDebug( "serverFileSelectorCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("path", path);
        invokeMapCallback("serverFileSelectorCallBack", map);
    }

    /**
     * The int type is boxed; this code does not check which values are valid.
     */
    @Override
    public void serverLoginResultCallBack(int type) {
        logInfo( "serverLoginResultCallBack---type:" + type);
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        invokeMapCallback("serverLoginResultCallBack", map);
    }

    /**
     * The event carries no values, but an empty map is still built, so the helper is always given
     * a map and never null.
     */
    @Override
    public void serverLoginStateInvalidCallBack() {
        logInfo( "serverLoginResultCallBack");
        HashMap<String, Object> map = new HashMap<>();
        invokeMapCallback("serverLoginStateInvalidCallBack", map);
    }

    /**
     * serverData goes under the key "value", whereas the loginGetUserData overrides use "info" for
     * their payload string.
     */
    @Override
    public void serverLoginGetDataCallBack(int code, String key, String serverData) {
        logInfo( "serverLoginGetDataCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("key", key);
        map.put("value", serverData);
        invokeMapCallback("serverLoginGetDataCallBack", map);
    }

    /**
     * Only code and key are sent; this upload event carries no data string.
     */
    @Override
    public void serverLoginUploadDataCallBack(int code, String key) {
        logInfo( "serverLoginUploadDataCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("key", key);
        invokeMapCallback("serverLoginUploadDataCallBack", map);
    }

    /**
     * This and the next two server-login events carry no values and send empty maps.
     */
    @Override
    public void serverLoginUserOverCallBack() {
        logInfo( "serverLoginUserOverCallBack");
        HashMap<String, Object> map = new HashMap<>();
        invokeMapCallback("serverLoginUserOverCallBack", map);
    }

    @Override
    public void serverLoginUserCenterCloseCallBack() {
        logInfo( "serverLoginUserCenterCloseCallBack");
        HashMap<String, Object> map = new HashMap<>();
        invokeMapCallback("serverLoginUserCenterCloseCallBack", map);
    }

    @Override
    public void serverLoginStateExitCallBack() {
        logInfo( "serverLoginStateExitCallBack");
        HashMap<String, Object> map = new HashMap<>();
        invokeMapCallback("serverLoginStateExitCallBack", map);
    }

    /**
     * This and the following serverNoUi overrides each forward one state string under "state",
     * with an event name equal to the method name.
     */
    @Override
    public void serverNoUiLoginCallBack(String state) {
        logInfo( "serverNoUiLoginCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("state", state);
        invokeMapCallback("serverNoUiLoginCallBack", map);
    }

    @Override
    public void serverNoUiLogoutCallBack(String state) {
        logInfo( "serverNoUiLogoutCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("state", state);
        invokeMapCallback("serverNoUiLogoutCallBack", map);
    }

    @Override
    public void serverNoUiLoginUnBindCallBack(String state) {
        logInfo( "serverNoUiLoginUnBindCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("state", state);
        invokeMapCallback("serverNoUiLoginUnBindCallBack", map);
    }

    @Override
    public void serverNoUiLoginUpdatePhoneMailCallBack(String state) {
        logInfo( "serverNoUiLoginUpdatePhoneMailCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("state", state);
        invokeMapCallback("serverNoUiLoginUpdatePhoneMailCallBack", map);
    }

    @Override
    public void serverNoUiLoginBindCallBack(String state) {
        logInfo( "serverNoUiLoginBindCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("state", state);
        invokeMapCallback("serverNoUiLoginBindCallBack", map);
    }

    @Override
    public void serverNoUiLogoutCancelCallBack(String state) {
        logInfo( "serverNoUiLogoutCancelCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("state", state);
        invokeMapCallback("serverNoUiLogoutCancelCallBack", map);
    }

    /**
     * Like the token-invalid event below, this sends an empty map because the SDK supplies no
     * values.
     */
    @Override
    public void serverNoUiLoginAccountExitCallBack() {
        logInfo( "serverNoUiLoginAccountExitCallBack");
        HashMap<String, Object> map = new HashMap<>();
        invokeMapCallback("serverNoUiLoginAccountExitCallBack", map);
    }

    @Override
    public void serverNoUiLoginTokenInvalidCallBack() {
        logInfo( "serverNoUiLoginTokenInvalidCallBack");
        HashMap<String, Object> map = new HashMap<>();
        invokeMapCallback("serverNoUiLoginTokenInvalidCallBack", map);
    }

    /**
     * The body is empty, so the state string is not forwarded.
     */
    @Override
    public void stateCallback(String state) {

    }

    /**
     * Sends three string entries: state, key and info.
     */
    @Override
    public void serverNoUiGetCustomServerDataCallBack(String state, String key, String info) {
        logInfo( "serverNoUiGetCustomServerDataCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("state", state);
        map.put("key", key);
        map.put("info", info);
        invokeMapCallback("serverNoUiGetCustomServerDataCallBack", map);
    }


    /**
     * Mirrors the get-data event but omits "info", because an upload result carries only state and
     * key.
     */
    @Override
    public void serverNoUiUploadCustomServerDataCallBack(String state, String key) {
        logInfo( "serverNoUiUploadCustomServerDataCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("state", state);
        map.put("key", key);
        invokeMapCallback("serverNoUiUploadCustomServerDataCallBack", map);
    }

    @Override
    public void serverNoUiLoginGetUnionCodeCallBack(String state) {
        logInfo( "serverNoUiLoginGetUnionCodeCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("state", state);
        invokeMapCallback("serverNoUiLoginGetUnionCodeCallBack", map);
    }

    /**
     * The int state goes under "code", and the event name inserts "On"
     * (sendFileToWatchOnSendResultCallBack), so the game-side name differs from this method's
     * name.
     */
    @Override
    public void sendFileToWatchSendResultCallBack(int state) {
        logDebug( "sendFileToWatchSendResultCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", state);
        invokeMapCallback("sendFileToWatchOnSendResultCallBack", map);
    }

    /**
     * progress is boxed to Long with no range check, and it is forwarded once for each SDK call.
     */
    @Override
    public void querySendFileToWatchProgress(long progress) {
        logDebug( "querySendFileToWatchProgress");
        HashMap<String, Object> map = new HashMap<>();
        map.put("progress", progress);
        invokeMapCallback("querySendFileToWatchProgress", map);
    }

    /**
     * As with file sending, the int state is stored under "code", but here the event name equals
     * the method name.
     */
    @Override
    public void cancelFileToWatchCancelResultCallBack(int state) {
        logDebug( "cancelFileToWatchCancelResultCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", state);
        invokeMapCallback("cancelFileToWatchCancelResultCallBack", map);
    }

    /**
     * Again "On" is inserted into the event name, giving sendMessageToWatchOnSendResultCallBack.
     */
    @Override
    public void sendMessageToWatchSendResultCallBack(int code) {
        logDebug( "sendMessageToWatchSendResultCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        invokeMapCallback("sendMessageToWatchOnSendResultCallBack", map);
    }

    /**
     * The message goes under "msg", and the event is renamed to
     * receiveDataFromWatchOnMessageCallBack.
     */
    @Override
    public void receiveMessageFromWatchCallBack(String message) {
        logDebug( "receiveMessageFromWatchCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("msg", message);
        invokeMapCallback("receiveDataFromWatchOnMessageCallBack", map);
    }

    /**
     * Here the int code goes under "state", the reverse of the file-send overrides, which put
     * state under "code".
     */
    @Override
    public void initWatchConnectCallBack(int code) {
        logDebug( "initWatchConnect");
        HashMap<String, Object> map = new HashMap<>();
        map.put("state", code);
        invokeMapCallback("initWatchConnectCallBack", map);
    }

    /**
     * The event is renamed to receiveDataFromWatchOnConnectCallback, using a lowercase "back"
     * unlike most names in this class.
     */
    @Override
    public void receiveMessageConnectStateCallBack(int code) {
        logDebug( "receiveMessageConnectStateCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("state", code);
        invokeMapCallback("receiveDataFromWatchOnConnectCallback", map);
    }

    /**
     * The path goes under "filePath", and the event is named receiveDataFromWatchOnFileCallback.
     */
    @Override
    public void receiveFileFromWatchCallBack(String path) {
        logDebug( "receiveFileFromWatchCallBack");
        HashMap<String, Object> map = new HashMap<>();
        map.put("filePath", path);
        invokeMapCallback("receiveDataFromWatchOnFileCallback", map);
    }

    /**
     * The keys "pProductID" and "iStatue" are used as they stand, and the game must read these
     * exact spellings. expiresDate is passed as a string and not parsed here.
     */
    @Override
    public void getSubscriptionResultCallBack(String productId, int status, String expiresDate) {
        logInfo( "getSubscriptionResultCallBack, pProductID:" + productId + ",iStatue:" + status + ",expiresDate:" + expiresDate);
        HashMap<String, Object> map = new HashMap<>();
        map.put("pProductID", productId);
        map.put("iStatue", status);
        map.put("expiresDate", expiresDate);
        invokeMapCallback("getSubscriptionResultCallBack", map);
    }

    /**
     * The int code is stored under "status".
     */
    @Override
    public void copy2SystemDCIMCallback(int code) {
        HashMap<String, Object> map = new HashMap<String, Object>();

        map.put("status", code);
        invokeMapCallback("copy2SystemDCIMCallback", map);
    }

    /**
     * The close event carries no values, so an empty map is sent under showInterstitialClose.
     */
    @Override
    public void showInterstitialCloseCallback() {
        logDebug( "插屏广告关闭回调 showInterstitialCloseCallback");
        HashMap<String, Object> map = new HashMap<String, Object>();
        invokeMapCallback("showInterstitialClose", map);
    }

    /**
     * actionTime is taken from System.currentTimeMillis at forwarding time, as in
     * videoShowCallback.
     */
    @Override
    public void showInterstitialResultCallback(int result) {
        logDebug( "插屏广告展示回调 showInterstitialResultCallback---result:" + result);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("result", result);
        map.put("actionTime", System.currentTimeMillis());
        invokeMapCallback("showInterstitialResult", map);
    }

    /**
     * Used by videoPlayedCallback and builds only videoFlag and result. Both this method and
     * onVideoPlayedWithTime send "afterVideo", so the game tells them apart by the result value
     * and by whether actionTime is present.
     */
    public void onVideoPlayed(int type, int isPlayed) {
        logDebug( "视频播放回调, videoFlag:" + type + ",result:" + isPlayed);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("videoFlag", type);
        map.put("result", isPlayed);
        invokeMapCallback("afterVideo", map);
    }

    /**
     * Adds the caller-supplied timeInMillis as actionTime, where videoShowCallback uses the
     * current clock instead.
     */
    public void onVideoPlayedWithTime(int type, int isPlayed, long timeInMillis) {
        logDebug( "视频播放回调, videoFlag:" + type + ",result:" + isPlayed);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("videoFlag", type);
        map.put("result", isPlayed);
        map.put("actionTime", timeInMillis);
        invokeMapCallback("afterVideo", map);
    }

    /**
     * userKey is stored under "key", matching the key name used by the load-data overrides.
     */
    @Override
    public void loginUploadUserDataCallback(int code, String userKey) {
        logDebug( "loginUploadUserDataCallback, code:" + code + ",key:" + userKey);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("code", code);
        map.put("key", userKey);
        invokeMapCallback("loginUploadUserDataCallback", map);
    }

    /**
     * The body is empty, so order pay state is not forwarded.
     */
    @Override
    public void orderPayStateCallback(String orderId, int isPay) {

    }

    @Override
    public void startNewOrderCallback(String orderId) {
        // orderId is logged at info level and then forwarded unchanged.
        logInfo( "startNewOrderCallback, orderId:" + orderId);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("orderId", orderId);
        invokeMapCallback("startNewOrderCallback", map);
    }

    /**
     * The json string is forwarded unparsed, and this class does not inspect it.
     */
    @Override
    public void platSucceedCallback(String orderId, String json) {
        logInfo( "platSucceedCallback, orderId:" + orderId + ",json:" + json);
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("json", json);
        invokeMapCallback("platSucceedCallback", map);
    }

    /**
     * reason is stored under "msg".
     */
    @Override
    public void payFailedCallback(String orderId, String reason) {
        logInfo( "payFailedCallback, orderId:" + orderId + ",erroMsg:" + reason);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("orderId", orderId);
        map.put("msg", reason);
        invokeMapCallback("payFailedCallback", map);
    }

    /**
     * Only logs finishDate; none of the purchase details reach the game through this bridge.
     */
    @Override
    public void payFinishCallback(String productId, String originalOrderId, String orderToken, String currency, long finishDate, String amount) {
        logInfo( "Pay finishDate:" + finishDate);
    }

    @Override
    public void purchaseInfoCallback(String productId, String productOrderId, String currency, long amount) {

    }

    /**
     * The redeem overrides below all send code and msg as strings, each with an event name equal
     * to its method name.
     */
    @Override
    public void redeemGetAllInfoCallback(String code, String msg) {
        logDebug( "redeemGetAllInfoCallback---code:" + code + ",msg:" + msg);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        invokeMapCallback("redeemGetAllInfoCallback", map);
    }

    @Override
    public void redeemGetCodeCallback(String code, String msg) {
        logDebug( "redeemGetCodeCallback---code:" + code + ",msg:" + msg);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        invokeMapCallback("redeemGetCodeCallback", map);
    }

    @Override
    public void redeemVerifyCodeCallback(String code, String msg) {
        logDebug( "redeemVerifyCodeCallback---code:" + code + ",msg:" + msg);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        invokeMapCallback("redeemVerifyCodeCallback", map);
    }

    @Override
    public void redeemOffCodeCallback(String code, String msg) {
        logDebug( "redeemOffCodeCallback---code:" + code + ",msg:" + msg);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        invokeMapCallback("redeemOffCodeCallback", map);
    }

    /**
     * Uses the same code and msg string pair as the redeem events.
     */
    @Override
    public void aigcAskCallback(String code, String msg) {
        logDebug( "aigcAskCallback---code:" + code + ",msg:" + msg);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        invokeMapCallback("aigcAskCallback", map);
    }

    /**
     * record goes under "result", the key the other ranklist overrides also use for their string.
     */
    @Override
    public void ranklistQueryRankListCallback(int code, String record) {
        logDebug( "ranklistQueryRankListCallback, code:" + code + ",result:" + record);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("code", code);
        map.put("result", record);
        invokeMapCallback("ranklistQueryRankListCallback", map);
    }

    @Override
    public void ranklistAddRankDataCallback(int code, String result) {
        logDebug( "ranklistAddRankDataCallback, code:" + code + ",result:" + result);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("code", code);
        map.put("result", result);
        invokeMapCallback("ranklistAddRankDataCallback", map);
    }

    @Override
    public void ranklistQueryRankCallback(int code, String result) {
        logDebug( "ranklistQueryRankCallback, code:" + code + ",result:" + result);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("code", code);
        map.put("result", result);
        invokeMapCallback("ranklistQueryRankCallback", map);
    }

    @Override
    public void ranklistQueryUserRankListCallback(int code, String result) {
        logDebug( "ranklistQueryUserRankListCallback, code:" + code + ",result:" + result);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("code", code);
        map.put("result", result);
        invokeMapCallback("ranklistQueryUserRankListCallback", map);
    }

    /**
     * The event name starts with an uppercase "O", unlike the method name, and the game must match
     * that exact case.
     */
    @Override
    public void onlineIsoCountryCodeCallback(String result) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("result", result);
        invokeMapCallback("OnlineIsoCountryCodeCallback", map);
    }

    /**
     * dataSuffix goes under "key" and result under "info".
     */
    @Override
    public void loginGetUserDataCallback(int code, String dataSuffix, String result) {
        logDebug( "loginGetUserDataCallback, code:" + code + ",key:" + dataSuffix + ",info:" + result);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("code", code);
        map.put("key", dataSuffix);
        map.put("info", result);
        invokeMapCallback("loginGetUserDataCallback", map);
    }

    /**
     * Uses the same key mapping as loginGetUserDataCallback, plus a "userId" entry, but under its
     * own event name.
     */
    @Override
    public void loginGetUserDataWithUserIdCallback(int code, String userId, String dataSuffix, String result) {
        logDebug( "loginGetUserDataCallback, code:" + code + ",userId:" + userId + ",key:" + dataSuffix + ",info:" + result);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("code", code);
        map.put("userId", userId);
        map.put("key", dataSuffix);
        map.put("info", result);
        invokeMapCallback("loginGetUserDataWithUserIdCallback", map);
    }

    /**
     * The lifecycle events carry no values and send empty maps.
     */
    @Override
    public void onAppEnterForeground() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        invokeMapCallback("onAppEnterForeground", map);
    }

    @Override
    public void onAppEnterBackground() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        invokeMapCallback("onAppEnterBackground", map);
    }

    /**
     * The map is created before the log call; since nothing is put into it, that order has no
     * effect.
     */
    @Override
    public void onBannerShow() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        logDebug("onBannerShow");
        invokeMapCallback("onBannerShow", map);
    }

    @Override
    public void onFeedAdShow() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        logDebug("onFeedAdShow");
        invokeMapCallback("onFeedAdShow", map);
    }

    /**
     * width and height are boxed to Integer and sent as received.
     */
    @Override
    public void notifyScreenSizeChanged(int width, int height) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("width", width);
        map.put("height", height);
        invokeMapCallback("notifyScreenSizeChanged", map);
    }

    /**
     * This and the three list overrides below pass the SDK's list object straight through, and
     * this code makes no copy. Changes either side makes to that list after the call are therefore
     * seen by the other side.
     */
    @Override
    public void startRestoreStaticCallback(List<Map<String, String>> purchase) {
        invokeListCallback("startRestoreStaticCallback", purchase);
    }

    @Override
    public void getFailedOrdersByPlatCallback(List<Map<String, String>> orders) {
        invokeListCallback("getFailedOrdersByPlatCallback", orders);
    }

    @Override
    public void getFixOrdersByPlatCallback(List<Map<String, String>> orders) {
        invokeListCallback("getFixOrdersByPlatCallback", orders);
    }

    @Override
    public void getRefundProductCallback(List<Map<String, String>> products) {
        invokeListCallback("getRefundProductCallback", products);
    }

    /**
     * The int result is boxed and sent under "result".
     */
    @Override
    public void requestGameOverBigAdsCallback(int result) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("result", result);
        invokeMapCallback("requestGameOverBigAdsCallback", map);
    }

    /**
     * The exchange-code overrides send code and msg as strings, like the redeem events.
     */
    @Override
    public void exchangeCodeVerifyCallback(String code, String msg) {
        logDebug( "exchangeCodeVerifyCallback---code:" + code + ",msg:" + msg);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        invokeMapCallback("exchangeCodeVerifyCallback", map);
    }

    @Override
    public void exchangeCodeConfirmCallback(String code, String msg) {
        logDebug( "exchangeCodeConfirmCallback---code:" + code + ",msg:" + msg);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        invokeMapCallback("exchangeCodeConfirmCallback", map);
    }

    /**
     * The int code is stored under "result", not "code".
     */
    @Override
    @Deprecated
    public void needCertificationCallback(int code) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("result", code);
        invokeMapCallback("needCertificationCallback", map);
    }

    /**
     * The int result is stored under "result".
     */
    @Override
    public void certificationCallback(int result) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("result", result);
        invokeMapCallback("certificationCallback", map);
    }

    /**
     * As in needCertificationCallback, the code parameter is stored under "result".
     */
    @Override
    public void checkCertificationedCallback(int code) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("result", code);
        invokeMapCallback("checkCertificationedCallback", map);
    }

    /**
     * The result string goes under "userInfo", the same key loginCallback and
     * loginAppServerCallback use.
     */
    @Override
    public void gameServiceGetUserInfoCallback(int code, String result) {
        logDebug( "gameServiceGetUserInfoCallback---code:" + code + ",userInfo:" + result);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("userInfo", result);
        invokeMapCallback("gameServiceGetUserInfoCallback", map);
    }

    @Override
    public void loginCallback(int code, String result) {
        // code is boxed and the userInfo string is forwarded unparsed.
        logDebug( "游戏登入回调, code:" + code + ",userInfo:" + result);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("userInfo", result);
        invokeMapCallback("loginCallback", map);
    }

    @Override
    public void loginGetUserInfoCallback(String result) {
        // This event sends only "userInfo", with no code entry.
        logDebug( "loginGetUserInfoCallback---userInfo:" + result);
        HashMap<String, Object> map = new HashMap<>();
        map.put("userInfo", result);
        invokeMapCallback("loginGetUserInfoCallback", map);
    }

    @Override
    public void loginAppServerCallback(int code, String result) {
        logDebug( "loginAppServerCallback, code:" + code + ",userInfo:" + result);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("userInfo", result);
        invokeMapCallback("loginAppServerCallback", map);
    }

    /**
     * moduleName and errorCode are sent as received.
     */
    @Override
    public void downloadGoogleAssetFailCallBack(String moduleName, int errorCode) {
        logDebug( "downloadGoogleAssetFailCallBack");
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("moduleName", moduleName);
        map.put("errorCode", errorCode);
        invokeMapCallback("downloadGoogleAssetFailCallBack", map);
    }

    /**
     * Both sizes are passed as raw longs and no ratio is computed here, so the game side works out
     * any progress fraction.
     */
    @Override
    public void downloadGoogleAssetScheduleCallBack(String moduleName, long totalSize, long downloadSize) {
        logDebug( "downloadGoogleAssetScheduleCallBack");
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("moduleName", moduleName);
        map.put("totalSize", totalSize);
        map.put("downloadSize", downloadSize);
        invokeMapCallback("downloadGoogleAssetScheduleCallBack", map);
    }

    /**
     * name goes under "moduleName", matching the fail and schedule events, and path goes under
     * "assetPath".
     */
    @Override
    public void downloadGoogleAssetSuccessCallBack(String name, String path) {
        logDebug( "downloadGoogleAssetSuccessCallBack");
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("moduleName", name);
        map.put("assetPath", path);
        invokeMapCallback("downloadGoogleAssetSuccessCallBack", map);
    }

    /**
     * The status value is forwarded without interpretation.
     */
    @Override
    public void setVideoButtonStatus(int status) {
        logDebug( "设置激励视频按钮状态, status:" + status);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("status", status);
        invokeMapCallback("setVideoButtonStatus", map);
    }

    @Override
    public void resultMessageCallback(int code, int result, String msg) {

    }

    /**
     * code is a string here and is stored under "code".
     */
    @Override
    public void checkTestModeCallback(String code) {
        logDebug( "checkTestModeCallback---code:" + code);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("code", code);
        invokeMapCallback("checkTestModeCallback", map);
    }

    @Override
    public void gdprPrivacyCallback(int code, String gdprPrivacy) {

    }

    /**
     * Only logs; the result is not forwarded to the game.
     */
    @Override
    public void showGdprInAppResultCallback(boolean result) {
        logDebug( "showGDPRInAppCallback, 暂无需求，暂不实现");
    }

    /**
     * Returns the constant 0 whatever state the SDK is in.
     */
    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void orderStatusCallback(int code, String orderId) {

    }

    @Override
    public void messageCallback(int code, String message) {

    }

    @Override
    public void receiverResultCallback(int code, int receiverType, String result) {

    }

    @Override
    public int getType() {
        return 0;
    }

    /**
     * Returns true on every call.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String encodeValue(String key, String value, short encode) {
        return "";
    }

    @Override
    public int handleCode(int code) {
        return 0;
    }

    @Override
    public int ackDataCallback(int code, String ackData) {
        return 0;
    }

    /**
     * clickUrl is forwarded as received, with no validation in this class.
     */
    @Override
    public void setInAppMsgUrl(String clickUrl) {
        logDebug( "setInAppMsgUrl---clickUrl:" + clickUrl);
        HashMap<String, Object> map = new HashMap<>();
        map.put("clickUrl", clickUrl);
        invokeMapCallback("setInAppMsgUrl", map);
    }

    /**
     * adzType is stored as a boxed int under "adzType".
     */
    @Override
    public void adsClickCallback(int adzType) {
        logDebug( "onAdsClick---adzType: " + adzType);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("adzType", adzType);
        invokeMapCallback("adsClickCallback", map);
    }

    /**
     * Only logs; none of code, adzType or msg reach the game.
     */
    @Override
    public void showGdprInAppCallback(int code, int adzType, String msg) {
        logDebug( "showGDPRInAppCallback, 暂无需求，暂不实现");
    }

    @Override
    public void onNotify() {

    }

    @Override
    public void dataCallback(int code, String data) {

    }

    @Override
    public void extraDataCallback(int code, String data) {

    }

}
