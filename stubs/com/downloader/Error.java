// Stand-in for PRDownloader (com.downloader; com.mindorks.android:prdownloader is not served).
// Only the calls the app's network.DownloadManager makes.
package com.downloader;

/** Why a download failed: an HTTP error answer of the server, or a connection/IO failure. */
public class Error {
    private boolean isServerError;
    private boolean isConnectionError;
    private int responseCode;
    private String serverErrorMessage;
    private Throwable connectionException;

    public static Error server(int responseCode, String message) {
        Error error = new Error();
        error.isServerError = true;
        error.responseCode = responseCode;
        error.serverErrorMessage = message;
        return error;
    }

    public static Error connection(Throwable exception) {
        Error error = new Error();
        error.isConnectionError = true;
        error.connectionException = exception;
        return error;
    }

    public boolean isServerError() {
        return isServerError;
    }

    public boolean isConnectionError() {
        return isConnectionError;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getServerErrorMessage() {
        return serverErrorMessage;
    }

    public Throwable getConnectionException() {
        return connectionException;
    }
}
