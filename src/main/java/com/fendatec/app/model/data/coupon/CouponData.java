/*
 * Carries one coupon as parsed from JSON. Each @SerializedName equals its field's own name, so
 * Gson maps keys such as icard_no or img_icard_no one to one. There is no no-argument constructor,
 * so unless an InstanceCreator is registered, Gson builds instances without running the
 * constructor. For parsed objects, any key missing from the JSON leaves its field null, even for
 * the three checked fields.
 */
package com.fendatec.app.model.data.coupon;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable coupon record: every field is final and only getters exist. The constructor passes
 * icard_no, icard_title and valid_date to Intrinsics.b with their names. category, enterprise_name and
 * img_icard_no go straight into the fields.
 */
public final class CouponData {
    @SerializedName("icard_no")
    private final String icard_no;
    @SerializedName("icard_title")
    private final String icard_title;
    @SerializedName("valid_date")
    private final String valid_date;
    @SerializedName("category")
    private final String category;
    @SerializedName("enterprise_name")
    private final String enterprise_name;
    @SerializedName("img_icard_no")
    private final String img_icard_no;

    /**
     * For objects made in code, a null icard_no, icard_title or valid_date throws before any field
     * is assigned; the remaining three arguments may be null, and so may their getters' results.
     */
    public CouponData(String icard_no, String icard_title, String valid_date, String category, String enterprise_name, String img_icard_no) {
        Intrinsics.checkParameterIsNotNull(icard_no, "icard_no");
        Intrinsics.checkParameterIsNotNull(icard_title, "icard_title");
        Intrinsics.checkParameterIsNotNull(valid_date, "valid_date");
        this.icard_no = icard_no;
        this.icard_title = icard_title;
        this.valid_date = valid_date;
        this.category = category;
        this.enterprise_name = enterprise_name;
        this.img_icard_no = img_icard_no;
    }

    public final String getCategory() {
        return this.category;
    }

    public final String getEnterprise_name() {
        return this.enterprise_name;
    }

    public final String getIcard_no() {
        return this.icard_no;
    }

    public final String getIcard_title() {
        return this.icard_title;
    }

    public final String getImg_icard_no() {
        return this.img_icard_no;
    }

    public final String getValid_date() {
        return this.valid_date;
    }
}
