/*
 * Measures how long the activity stays in the foreground and reports it for the current card.
 * onResume stamps the enter time, and onPause works out the elapsed whole seconds. When
 * checkDuration is true, onPause then posts the device id, card number, AppSession's last index,
 * enter time text and duration through Retrofit. setCardInfo must be called before the first
 * pause, or the card number sent is null. The callback only logs the outcome.
 */
package com.fendatec.app.base;

import com.fendatec.app.CardInfoReceiver;
import com.fendatec.app.api.ApiServiceFactory;
import com.fendatec.app.icard.AppSession;
import com.fendatec.app.util.DeviceUtils;
import com.fendatec.app.util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

abstract public class CardDurationActivity extends BaseActivity implements
        CardInfoReceiver {

    private String icardNo;
    /**
     * Defaults to true, so durations are sent unless setCardInfo turns reporting off.
     */
    private boolean checkDuration = true;
    private long enterTimeSeconds;
    private String enterTimeText = "";

    @Override
    public void setCardInfo(String icardNo, boolean checkDuration) {
        this.icardNo = icardNo;
        this.checkDuration = checkDuration;
    }

    @Override
    protected void onPause() {
        sendCardDuration();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        recordEnterTime();
    }

    public void sendCardDuration() {
        // Both timestamps are epoch seconds. Entering at 1000 and leaving at 1045 gives a duration
        // of 45.
        long leaveTimeSeconds = System.currentTimeMillis() / 1000L;
        long duration = leaveTimeSeconds - enterTimeSeconds;
        Logger.debug("icardNo : " + icardNo + " , enterTime : " + enterTimeText + " , duration : " + duration + " , isCheckDuration : " + checkDuration);
        // The duration is still logged when reporting is off; only the network call is skipped.
        if (checkDuration) {
            ApiServiceFactory.createNetworkService().setCardDuration(DeviceUtils.INSTANCE.getDeviceId(), icardNo, AppSession.INSTANCE.getLastIndex(), enterTimeText, duration).enqueue(new CardDurationCallback());
        }
    }

    public void recordEnterTime() {
        // Local time in the given pattern; this text is sent with the duration as the visit's
        // start.
        enterTimeText = new org.joda.time.DateTime().toString("yyyy-MM-dd HH:mm:ss");
        enterTimeSeconds = System.currentTimeMillis() / 1000L;
    }

    /**
     * Only logs success or failure; a failed report is not retried.
     */
    public static final class CardDurationCallback implements Callback<Object> {
        CardDurationCallback() {
        }

        @Override
        public void onResponse(Call<Object> call, Response<Object> response) {
            if (response.isSuccessful()) {
                Logger.verbose("setCardDurationCall :  " + response.body());
            } else {
                Logger.error("setCardDurationCall 연결 실패 : " + response.code());
            }

        }

        @Override
        public void onFailure(Call<Object> call, Throwable t) {
            Logger.error("setCardDurationCall 서버 연결 실패 : " + t.getMessage());
        }
    }
}
