package com.fendatec.app.icard;

public enum CardViewType {

    /** 마스터 메세지형 카드(유연형) - 1 */
    CARD_TEXT(1),

    /** 상세이미지형 카드 - 3 */
    CARD_ONLY_IMAGE(3),

    /** 이벤트 카드 - 9 */
    CARD_EVENT(9),

    /** 정보형 카드 - 7 */
    CARD_IMAGE_TYPE1(7),

    /** 마스터형 카드 - 2 */
    CARD_IMAGE_TYPE2(2),

    /** 링크형 카드 - 8 */
    CARD_IMAGE_TYPE3(8),

    /** 가이드 상세형 카드(와이드 형) - 4 */
    WIDE_CARD_ONLY_IMAGE(4),

    /** 세트형 카드(내맘대로 예식) - 5 */
    WIDE_CARD_THREE_ICARD(5),

    /** 가이드 리스트형 카드(가이드 노출 용) -6 */
    WIDE_CARD_TAG_TYPE1(6),

    /** 가이드 확장형 카드 -10 */
    WIDE_CARD_TAG_TYPE2(10),

    /** 가이드 리스트형 카드(신규) -13 */
    WIDE_CARD_TAG_TYPE3(13),

    /** 가이드 좌우 슬라이드 카드 -11 */
    WIDE_CARD_SLIDE_ICARD_WITH_TAP(11),

    WIDE_CARD_BIG(12),

    /** 와이드형 아이카드, 좋아요 타입 */
    WIDE_CATEGORY_LIKE(100);

    /**
     * Declaration order differs from code order, so ordinal() is not the code. Use getCode for
     * stored or received values.
     */
    private final int code;

    CardViewType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
