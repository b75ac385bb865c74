package android.ccb.llbt.sdklibrary.http;

/**
 * The error reply of the merchant-string query, or a pay result's error message in errCode.
 */
public class ErrorBody {

    /**
     * Both are read from the reply's JSON fields of the same names; either may stay null.
     */
    private String errCode;
    private String traceId;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
