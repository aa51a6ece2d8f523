package co.welvonix.httpmodule;

/**
 * Result of one call through WelvonixHttpClient, delivered on the main thread.
 * onFailure gets the server's negative response_status (or the HTTP status, or 0 when the
 * network failed) and the response body.
 */
public interface WelvonixHttpHandler {

    /**
     * For downloads, response is the saved file's path.
     */
    void onSuccess(String response);

    /**
     * statusCode is negative from the server, 0 for network or unreadable body, otherwise HTTP.
     */
    void onFailure(int statusCode, String response);
}
