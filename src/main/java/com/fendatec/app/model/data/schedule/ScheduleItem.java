/*
 * Holds one schedule entry. Fifteen fields come from JSON keys named by @SerializedName.
 * unix_time, oldData, d_day and itemCount can be changed after construction through setters, so
 * the object is mutable although most fields are final. Every field is a boxed type or a String,
 * so any of them may be null.
 */
package com.fendatec.app.model.data.schedule;

import com.google.gson.annotations.SerializedName;

public class ScheduleItem {
	@SerializedName("schedule_no")
	private final Integer schedule_no;
	@SerializedName("schedule_type")
	private final String schedule_type;
	/**
	 * Not final, unlike the other JSON-backed fields, because setUnix_time must be able to replace
	 * the parsed value.
	 */
	@SerializedName("unix_time")
	private Long unix_time;
	@SerializedName("ent_type")
	private final String ent_type;
	@SerializedName("ent_name")
	private final String ent_name;
	@SerializedName("title")
	private final String title;
	@SerializedName("notice_text")
	private final String notice_text;
	@SerializedName("btn_title")
	private final String btn_title;
	@SerializedName("btn_link")
	private final String btn_link;
	/**
	 * A boxed Boolean: unboxing a null pay_flag, for example in an if test, throws
	 * NullPointerException.
	 */
	@SerializedName("pay_flag")
	private final Boolean pay_flag;
	@SerializedName("price")
	private final String price;
	@SerializedName("price_comment")
	private final String price_comment;
	@SerializedName("date_str")
	private final String date_str;
	@SerializedName("time_str")
	private final String time_str;
	@SerializedName("status")
	private final String status;

	private Boolean oldData;

	private String d_day;

	private Integer itemCount;

	/**
	 * Assigns all eighteen arguments in order, with no null checks or conversion. A caller with no
	 * values yet for oldData, d_day or itemCount can pass null and fill them in later through the
	 * setters.
	 */
	public ScheduleItem(Integer schedule_no, String schedule_type, Long unix_time, String ent_type, String ent_name, String title, String notice_text, String btn_title, String btn_link, Boolean pay_flag, String price, String price_comment, String date_str, String time_str, String status, Boolean oldData, String d_day, Integer itemCount) {
		this.schedule_no = schedule_no;
		this.schedule_type = schedule_type;
		this.unix_time = unix_time;
		this.ent_type = ent_type;
		this.ent_name = ent_name;
		this.title = title;
		this.notice_text = notice_text;
		this.btn_title = btn_title;
		this.btn_link = btn_link;
		this.pay_flag = pay_flag;
		this.price = price;
		this.price_comment = price_comment;
		this.date_str = date_str;
		this.time_str = time_str;
		this.status = status;
		this.oldData = oldData;
		this.d_day = d_day;
		this.itemCount = itemCount;
	}

	public final String getBtn_link() {
		return this.btn_link;
	}

	public final String getBtn_title() {
		return this.btn_title;
	}

	public final String getD_day() {
		return this.d_day;
	}

	public final String getDate_str() {
		return this.date_str;
	}

	public final String getEnt_name() {
		return this.ent_name;
	}

	public final String getEnt_type() {
		return this.ent_type;
	}

	public final Integer getItemCount() {
		return this.itemCount;
	}

	public final String getNotice_text() {
		return this.notice_text;
	}

	public final Boolean getOldData() {
		return this.oldData;
	}

	public final Boolean getPay_flag() {
		return this.pay_flag;
	}

	public final String getPrice() {
		return this.price;
	}

	public final String getPrice_comment() {
		return this.price_comment;
	}

	public final Integer getSchedule_no() {
		return this.schedule_no;
	}

	public final String getSchedule_type() {
		return this.schedule_type;
	}

	public final String getStatus() {
		return this.status;
	}

	public final String getTime_str() {
		return this.time_str;
	}

	public final String getTitle() {
		return this.title;
	}

	public final Long getUnix_time() {
		return this.unix_time;
	}

	/**
	 * The four setters replace a value without any check, so every holder of a shared instance
	 * sees the change.
	 */
	public final void setD_day(String d_day) {
		this.d_day = d_day;
	}

	public final void setItemCount(Integer itemCount) {
		this.itemCount = itemCount;
	}

	public final void setOldData(Boolean oldData) {
		this.oldData = oldData;
	}

	public final void setUnix_time(Long unix_time) {
		this.unix_time = unix_time;
	}
}
