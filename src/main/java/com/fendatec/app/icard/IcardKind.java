package com.fendatec.app.icard;

/**
 * Any unrecognised icardType2 value is parsed as NORMAL.
 */
public enum IcardKind {

    /** 일반형 아이카드 */
    NORMAL,


    /** 홍보 아이카드 */
    DISPLAY,


    /** 세트형 아이카드 */
    SET,


    /** 메시지형 아이카드 */
    MESSAGE,


    /** 일정형 아이카드 */
    SCHEDULE,

    /** 견적형 아이카드 */
    ESTIMATE,

    /** 리플래쉬 아이카드 */
    REFRESH;
}
