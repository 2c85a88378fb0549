/*
 * Callback contract through which a knock item list reports a tap on an item or a typed reply,
 * each with the item's position.
 */
package com.fendatec.app.ui.messagecht;

import com.fendatec.app.data.message.KnockItem;

public interface KnockItemListener
{
    void onKnockItemClick(KnockItem item, int position);

    void onKnockItemReply(KnockItem item, String text, int position);
}
