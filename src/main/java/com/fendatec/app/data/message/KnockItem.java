/*
 * Serializable record for one entry with button and entity fields; sub_list holds entries of the
 * same type, so items can form a tree.
 */
package com.fendatec.app.data.message;

import java.io.Serializable;
import java.util.ArrayList;

public class KnockItem implements Serializable {
    public String knock_btn_label;
    public String knock_btn_no;
    public String knock_btn_event;

    public String ent_code;
    public String ent_name;
    public String ent_type;
    public String url;

    public ArrayList<KnockItem> sub_list;

}
