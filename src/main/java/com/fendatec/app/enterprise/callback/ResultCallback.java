package com.fendatec.app.enterprise.callback;

/**
 * 작업의 결과, 에러, 종료를 전달하는 콜백
 * @param <T> 결과 데이터 타입
 */
public interface ResultCallback<T> {
    void onSuccess(T value);

    void onError(String errorMessage);

    /**
     * Nothing in this interface requires onFinish to come after onSuccess or onError.
     */
    void onFinish();
}
