package io.ixdenor.pos.cashier.http;

/** The answer of one HttpAction request, on the main thread. */
public interface HttpCallback {
    /** Sends the same request again (after a failed connection). */
    void onTry();

    void onFailure(String code, String message, String detail);

    void onSuccess(String code, String result, boolean flag);
}
