package android.ccb.llbt.sdklibrary.utils;

/**
 * Receives a pay screen's result code: "Y" paid, "N" failed, "U" unknown, "B" back without paying,
 * or WeChat's STATUS.
 */
public interface PayResultCallback {

    /**
     * payCode may also be WeChat's own STATUS, not only Y, N, U or B.
     */
    void getSDKResult(String payCode);
}
