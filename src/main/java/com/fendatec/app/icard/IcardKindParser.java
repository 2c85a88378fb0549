/*
 * Maps an icardType2 code to an IcardKind: S is SET, R is REFRESH, MSG is MESSAGE, EST is
 * ESTIMATE, SC is SCHEDULE and D is DISPLAY. Any other string, including lower-case forms of these
 * codes, yields NORMAL, and a null argument throws.
 */
package com.fendatec.app.icard;

import kotlin.jvm.internal.Intrinsics;

public final class IcardKindParser {

    public static final IcardKindParser INSTANCE = new IcardKindParser();

    /** icardType2 값으로 아이카드의 종류 구분 */
    public final IcardKind parseKind(String str) {

        Intrinsics.checkParameterIsNotNull(str, "icardType2");

            // The hash narrows the string to one candidate code and equals then confirms it, since
            // a different string can share that hash; a match without equality falls through to
            // NORMAL.
            int hashCode = str.hashCode();
            if (hashCode != 68) {
                if (hashCode != 2640) {
                    if (hashCode != 68966) {
                        if (hashCode != 76641) {
                            if (hashCode != 82) {
                                if (hashCode != 83) {
                                    return IcardKind.NORMAL;
                                }

                                if (!str.equals("S")) {
                                    return IcardKind.NORMAL;
                                }

                                return IcardKind.SET;
                            }

                            if (!str.equals("R")) {
                                return IcardKind.NORMAL;
                            }

                            return IcardKind.REFRESH;
                        }

                        if (!str.equals("MSG")) {
                            return IcardKind.NORMAL;
                        }

                        return IcardKind.MESSAGE;
                    }

                    if (!str.equals("EST")) {
                        return IcardKind.NORMAL;
                    }

                    return IcardKind.ESTIMATE;
                }

                if (!str.equals("SC")) {
                    return IcardKind.NORMAL;
                }

                return IcardKind.SCHEDULE;
            } else if (str.equals("D")) {
                return IcardKind.DISPLAY;
            } else {
                return IcardKind.NORMAL;
            }
    }
    private IcardKindParser() {
    }
}
