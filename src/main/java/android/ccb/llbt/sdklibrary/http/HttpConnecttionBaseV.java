package android.ccb.llbt.sdklibrary.http;

/**
 * Answers of HttpConnectionUtil.exec, on the main thread.
 */
public interface HttpConnecttionBaseV {

    /**
     * A 2xx reply; response is the body as a String.
     */
    void returnSuccessData(String requestCode, Object requestData, Object response);

    /**
     * An error reply; requestData is its body as a String (JSON with errCode and traceId).
     */
    void returnErrorBody(String requestCode, Object requestData);

    /**
     * No answer (no connection, timeout); requestData is the data that was sent.
     */
    void returnErrorBody2(String requestCode, Object requestData);
}
