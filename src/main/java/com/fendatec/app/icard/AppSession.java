package com.fendatec.app.icard;

// 앱 전역에서 공유하는 상태

public final class AppSession {

    public static final AppSession INSTANCE = new AppSession();

    // Set by MessageChatActivity: true while the chat screen is not in front (so push dialogs may show).
    private static boolean loggedIn = true;
    private static int lastIndex;
    private static String accessToken;

    private AppSession() {}

    public final String getAccessToken() {
        return accessToken;
    }


    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public final void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    public final void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public final boolean isLoggedIn() {
        return loggedIn;
    }

    public final int getLastIndex() {
        return lastIndex;
    }


}
