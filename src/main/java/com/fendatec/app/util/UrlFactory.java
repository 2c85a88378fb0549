/*
 * Builds web addresses for the card, policy, shop and message pages by string concatenation.
 * Arguments go in without URL encoding, so card numbers, device ids and cart item lists must
 * already be valid as path or query text.
 */
package com.fendatec.app.util;

public final class UrlFactory {
    public static final String introUrl(int languageCode) {
        return "https://www.invite-cards.example/icard/main/introduction/" + languageCode;
    }

    public static final String cardImageUrl(String cardNo) {
        return "http://www.invite-cards.example/image/icard/" + cardNo + "/icard_sm_" + cardNo;
    }

    public static final String cardViewUrl(String cardNo, String androidId) {
        return "https://www.invite-cards.example/icard/main/card_view/" + cardNo + "/" + androidId;
    }

    public static final String cardViewLogUrl(String cardNo, String androidId, int cardLog) {
        // Same address as cardViewUrl plus a card_log query parameter; for example, cardLog 2 ends
        // in "?card_log=2".
        return "https://www.invite-cards.example/icard/main/card_view/" + cardNo + "/" + androidId +
                "?card_log=" + cardLog;
    }

    /**
     * The three policy pages differ only by the document number (1, 2 or 3) placed before the
     * language code.
     */
    public static final String termsUrl(int languageCode) {
        return "https://invite-cards.example/icard/member/policy/1/" + languageCode;
    }

    public static final String smallCardViewUrl(String cardNo) {
        return "https://www.invite-cards.example/icard/main/scard_view/" + cardNo;
    }

    public static final String privacyUrl(int languageCode) {
        return "https://invite-cards.example/icard/member/policy/2/" + languageCode;
    }

    public static final String cardUrl(String cardNo) {
        return "https://www.invite-cards.example/icard/main/card_view/" + cardNo;
    }

    public static final String marketingUrl(int languageCode) {
        return "https://invite-cards.example/icard/member/policy/3/" + languageCode;
    }

    public static final String cartUrl(String cartItemNos) {
        // cartItemNos is the last query value, so an '&' inside it would start a new parameter.
        return "https://www.gift-shop.example/cart/order/1?cart_version=2&selectData=" + cartItemNos;
    }

    public static final String messageViewUrl(String mailNo) {
        return "https://www.invite-cards.example/m/service/message_view/" + mailNo + "/0/appmail";
    }

    public static final String myGoodUrl(String androidId) {
        return "https://www.invite-cards.example/icard/service/mygood?device_uuid=" + androidId;
    }
}
