/*
 * Describes one student order shown as a list row: an order id, the course and store names, the
 * person's nickname, face image and mobile, and three section counts. Every setter returns this,
 * so a row can be built in one chained expression. Implementing BaseItemEntity lets the row sit in
 * an adapter that picks its view by item type.
 */
package com.zenmero.leque.order.model.response;

import com.zenmero.leque.common.views.baseadapter.entity.BaseItemEntity;

public class RpsOrderPersonModel implements BaseItemEntity {


	private long id;  //学生的订单ID

	private String course_name;

	private String store_name;

	private String nick_name;

	private String face_image;

	private String mobile;

	/**
	 * The three section counts are stored as given; nothing here keeps section plus remain_section
	 * equal to total_section.
	 */
	private int section;  //已上的时间

	private int remain_section;  //剩余的课时

	private int total_section;   //总课时


	public long getId() {
		return id;
	}

	public RpsOrderPersonModel setId(long id) {
		this.id = id;
		return this;
	}

	public String getCourse_name() {
		return course_name;
	}

	public RpsOrderPersonModel setCourse_name(String course_name) {
		this.course_name = course_name;
		return this;
	}

	public String getStore_name() {
		return store_name;
	}

	public RpsOrderPersonModel setStore_name(String store_name) {
		this.store_name = store_name;
		return this;
	}

	public String getNick_name() {
		return nick_name;
	}

	public RpsOrderPersonModel setNick_name(String nick_name) {
		this.nick_name = nick_name;
		return this;
	}

	public String getFace_image() {
		return face_image;
	}

	public RpsOrderPersonModel setFace_image(String face_image) {
		this.face_image = face_image;
		return this;
	}

	public String getMobile() {
		return mobile;
	}

	public RpsOrderPersonModel setMobile(String mobile) {
		this.mobile = mobile;
		return this;
	}

	public int getSection() {
		return section;
	}

	public RpsOrderPersonModel setSection(int section) {
		this.section = section;
		return this;
	}

	public int getRemain_section() {
		return remain_section;
	}

	public RpsOrderPersonModel setRemain_section(int remain_section) {
		this.remain_section = remain_section;
		return this;
	}

	public int getTotal_section() {
		return total_section;
	}

	public RpsOrderPersonModel setTotal_section(int total_section) {
		this.total_section = total_section;
		return this;
	}

	/**
	 * Returns 1 for every instance, so an adapter keyed on item type places all order rows under
	 * the view registered for type 1.
	 */
	@Override
	public int getItemType() {
		return 1;
	}
}
