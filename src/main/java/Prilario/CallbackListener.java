/*
 * Declares the hooks through which SDK results reach the app, and a subclass must implement every
 * abstract method, with each call carrying one result. Almost all hooks return void, so data flows
 * one way, from the SDK into the implementation. getState, getType, isEnabled, encodeValue,
 * handleCode and ackDataCallback instead return a value that the caller reads back. The class
 * keeps no state besides its log tag, and its two concrete helpers let every implementation log
 * under that one tag through LogUtil.
 */
package Prilario;

import com.common.common.utils.LogUtil;

import java.util.List;
import java.util.Map;

/**
 * The SDK's callbacks: each result the SDK reports, and the app's foreground and background
 * changes.
 */
public abstract class CallbackListener {
    /**
     * Shared by every subclass, so all lines from logDebug and logInfo carry the tag
     * "CallbackListener". LogcatRecorder matches tags by substring, so a filter such as "Callback"
     * keeps them.
     */
    private static final String TAG = "CallbackListener";

    /**
     * Writes at debug level, so LogcatRecorder drops these lines once its level is Info or higher.
     */
    public void logDebug(String msg) {
        LogUtil.d(TAG, msg);
    }

    /**
     * Goes through LogUtil.log, which writes at info level, so these lines still pass a
     * LogcatRecorder level of Info but not Warn.
     */
    public void logInfo(String msg) {
        LogUtil.log(TAG, msg);
    }

    /**
     * Delivers the result code together with the place names and the coordinates in one call, with
     * latitude and longitude as doubles.
     */
    public abstract void locationCallback(int code, String country, String state, String city, String subLocality, double lat, double lng);

    public abstract void showPhotoCameraAuthorizationCallback(int type, int result);

    public abstract void unZipPathToPathCallback(int code, String msg);

    public abstract void afterShareAppCallback(int platType);

    public abstract void cameraAlbumPermissionCallback(boolean permission);

    public abstract void imagePickCallback(String path);

    public abstract void createQRcodeCallback(String path);

    public abstract void checkSensitiveWordCallback(String word);

    /**
     * Unlike locationCallback, the code arrives here as a String, so the two cannot be compared as
     * numbers without parsing.
     */
    public abstract void locationByIpCallback(String code, String msg);

    public abstract void checkThirdSensitiveInfoCallback(String result);

    public abstract void rateAppCallback();

    public abstract void videoShowCallback(int type);

    public abstract void videoPlayedCallback(int type);

    /**
     * Carries a time in milliseconds as a long next to the type.
     */
    public abstract void videoNotPlayedCallback(int type, long timeInMillis);

    public abstract void serverFileSelectorCallBack(String path);

    public abstract void serverLoginResultCallBack(int type);

    public abstract void serverLoginStateInvalidCallBack();

    public abstract void serverLoginGetDataCallBack(int code, String key, String serverData);

    public abstract void serverLoginUploadDataCallBack(int code, String key);

    public abstract void serverLoginUserOverCallBack();

    public abstract void serverLoginUserCenterCloseCallBack();

    public abstract void serverLoginStateExitCallBack();

    public abstract void serverNoUiLoginCallBack(String state);

    public abstract void serverNoUiLogoutCallBack(String state);

    public abstract void serverNoUiLoginUnBindCallBack(String state);

    public abstract void serverNoUiLoginUpdatePhoneMailCallBack(String state);

    public abstract void serverNoUiLoginBindCallBack(String state);

    public abstract void serverNoUiLogoutCancelCallBack(String state);

    public abstract void serverNoUiLoginAccountExitCallBack();

    public abstract void serverNoUiLoginTokenInvalidCallBack();

    public abstract void stateCallback(String state);

    public abstract void serverNoUiGetCustomServerDataCallBack(String state, String key, String info);

    public abstract void serverNoUiUploadCustomServerDataCallBack(String state, String key);

    public abstract void serverNoUiLoginGetUnionCodeCallBack(String state);

    public abstract void sendFileToWatchSendResultCallBack(int state);

    /**
     * Takes the progress as a long; it lacks the CallBack suffix of its neighbours but is a hook
     * like them.
     */
    public abstract void querySendFileToWatchProgress(long progress);

    public abstract void cancelFileToWatchCancelResultCallBack(int state);

    public abstract void sendMessageToWatchSendResultCallBack(int code);

    public abstract void receiveMessageFromWatchCallBack(String message);

    public abstract void initWatchConnectCallBack(int code);

    public abstract void receiveMessageConnectStateCallBack(int code);

    public abstract void receiveFileFromWatchCallBack(String path);

    public abstract void getSubscriptionResultCallBack(String productId, int status, String expiresDate);

    public abstract void copy2SystemDCIMCallback(int code);

    public abstract void showInterstitialCloseCallback();

    public abstract void showInterstitialResultCallback(int result);

    public abstract void loginUploadUserDataCallback(int code, String userKey);

    public abstract void orderPayStateCallback(String orderId, int isPay);

    public abstract void startNewOrderCallback(String orderId);

    public abstract void platSucceedCallback(String orderId, String json);

    public abstract void payFailedCallback(String orderId, String reason);

    /**
     * Passes the amount as a String and the finish date as a long, while purchaseInfoCallback
     * passes its amount as a long, so code handling both must convert one of them.
     */
    public abstract void payFinishCallback(String productId, String originalOrderId, String orderToken, String currency, long finishDate, String amount);

    public abstract void purchaseInfoCallback(String productId, String productOrderId, String currency, long amount);

    public abstract void redeemGetAllInfoCallback(String code, String msg);

    public abstract void redeemGetCodeCallback(String code, String msg);

    public abstract void redeemVerifyCodeCallback(String code, String msg);

    public abstract void redeemOffCodeCallback(String code, String msg);

    public abstract void aigcAskCallback(String code, String msg);

    public abstract void ranklistQueryRankListCallback(int code, String record);

    public abstract void ranklistAddRankDataCallback(int code, String result);

    public abstract void ranklistQueryRankCallback(int code, String result);

    public abstract void ranklistQueryUserRankListCallback(int code, String result);

    public abstract void onlineIsoCountryCodeCallback(String result);

    public abstract void loginGetUserDataCallback(int code, String dataSuffix, String result);

    public abstract void loginGetUserDataWithUserIdCallback(int code, String userId, String dataSuffix, String result);

    /**
     * ActManager reports app switches through CallbackBridge methods of these names, and only when
     * the current activity is a MainGameAct: once when the first activity starts and once when the
     * last one stops.
     */
    public abstract void onAppEnterForeground();

    public abstract void onAppEnterBackground();

    public abstract void onBannerShow();

    public abstract void onFeedAdShow();

    public abstract void notifyScreenSizeChanged(int width, int height);

    /**
     * This and the next three hooks get a List of String maps, the same type
     * MainGameAct.commonCallbackByList takes, so a list can be forwarded to the game unchanged;
     * that method sends a null list as null.
     */
    public abstract void startRestoreStaticCallback(List<Map<String, String>> purchase);

    public abstract void getFailedOrdersByPlatCallback(List<Map<String, String>> orders);

    public abstract void getFixOrdersByPlatCallback(List<Map<String, String>> orders);

    public abstract void getRefundProductCallback(List<Map<String, String>> products);

    public abstract void requestGameOverBigAdsCallback(int result);

    public abstract void exchangeCodeVerifyCallback(String code, String msg);

    public abstract void exchangeCodeConfirmCallback(String code, String msg);

    public abstract void needCertificationCallback(int code);

    public abstract void certificationCallback(int result);

    public abstract void checkCertificationedCallback(int code);

    public abstract void gameServiceGetUserInfoCallback(int code, String result);

    public abstract void loginCallback(int code, String result);

    public abstract void loginGetUserInfoCallback(String result);

    public abstract void loginAppServerCallback(int code, String result);

    public abstract void downloadGoogleAssetFailCallBack(String moduleName, int errorCode);

    public abstract void downloadGoogleAssetScheduleCallBack(String moduleName, long totalSize, long downloadSize);

    public abstract void downloadGoogleAssetSuccessCallBack(String name, String path);

    public abstract void setVideoButtonStatus(int status);

    public abstract void resultMessageCallback(int code, int result, String msg);

    public abstract void checkTestModeCallback(String code);

    public abstract void gdprPrivacyCallback(int code, String gdprPrivacy);

    public abstract void showGdprInAppResultCallback(boolean result);

    public abstract int getState();

    public abstract void orderStatusCallback(int code, String orderId);

    public abstract void messageCallback(int code, String message);

    public abstract void receiverResultCallback(int code, int receiverType, String result);

    public abstract int getType();

    public abstract boolean isEnabled();

    /**
     * Takes the encoding selector as a short, not an int, so a caller holding it in an int
     * variable needs a cast.
     */
    public abstract String encodeValue(String key, String value, short encode);

    public abstract int handleCode(int code);

    /**
     * Returns an int in reply to the code and ack data, and the caller reads that value back.
     */
    public abstract int ackDataCallback(int code, String ackData);

    public abstract void setInAppMsgUrl(String clickUrl);

    public abstract void adsClickCallback(int adzType);

    public abstract void showGdprInAppCallback(int code, int adzType, String msg);

    public abstract void onNotify();

    public abstract void dataCallback(int code, String data);

    public abstract void extraDataCallback(int code, String data);
}
