/*
 * Pairs a result flag with a list of KnockItem entries.
 */
package com.fendatec.app.data.message;

import java.util.List;

public class KnockList {
    public Boolean result;
    public List<KnockItem> data;


}
