package com.kakao.network;

/** Stand-in for the Kakao SDK 1.x: only the members this app calls. */
public class ErrorResult {
    private final Exception exception;

    public ErrorResult(Exception exception) {
        this.exception = exception;
    }

    public String getErrorMessage() {
        return exception.getMessage();
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public String toString() {
        return "ErrorResult{errorMessage='" + getErrorMessage() + "'}";
    }
}
