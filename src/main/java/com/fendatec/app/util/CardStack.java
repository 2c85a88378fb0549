/*
 * Keeps an app-wide, last-in-first-out list of card numbers in one static stack that every caller
 * shares, and offers a comma-joined view of it.
 */
package com.fendatec.app.util;

import java.util.Stack;

import kotlin.collections.CollectionsKt;

public final class CardStack {
    private static final Stack<String> cardStack = new Stack<>();

    public static final CardStack INSTANCE = new CardStack();

    private CardStack() {
    }

    public final void clear() {
        cardStack.clear();

        Logger.error("cardStack clear : size -> " + cardStack.size());
    }

    public final void push(String cardNo) {
        Logger.debug("cardStack push : " + cardNo);
        cardStack.push(cardNo);
    }

    public final String join() {
        // Joins from the bottom of the stack upward with no limit. Pushing "A" then "B" gives
        // "A,B", and an empty stack gives an empty string.
        return CollectionsKt.joinToString(cardStack, ",", "", "", -1, "...", null);
    }

    public final void pop() {
        if (!cardStack.isEmpty()) {
            String card = cardStack.pop();
            Logger.error("cardStack pop : " + card);
        }
    }
}
