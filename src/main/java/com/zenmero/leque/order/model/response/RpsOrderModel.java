/*
 * Carries one page of an order listing: the page number and size, the total page and row counts,
 * and that page's rows as RpsOrderPersonModel objects. Each setter returns this, so a response can
 * be filled in one chained expression.
 */
package com.zenmero.leque.order.model.response;

import java.io.Serializable;
import java.util.List;

public class RpsOrderModel implements Serializable {

	private int page_number;
	private int page_size;
	private int total_page;
	private int total_rows;
	/**
	 * Null until setList is called. Nothing here ties its size to page_size or total_rows.
	 */
	private List<RpsOrderPersonModel> list;

	public int getPage_number() {
		return page_number;
	}

	public RpsOrderModel setPage_number(int page_number) {
		this.page_number = page_number;
		return this;
	}

	public int getPage_size() {
		return page_size;
	}

	public RpsOrderModel setPage_size(int page_size) {
		this.page_size = page_size;
		return this;
	}

	public int getTotal_page() {
		return total_page;
	}

	public RpsOrderModel setTotal_page(int total_page) {
		this.total_page = total_page;
		return this;
	}

	public int getTotal_rows() {
		return total_rows;
	}

	public RpsOrderModel setTotal_rows(int total_rows) {
		this.total_rows = total_rows;
		return this;
	}

	public List<RpsOrderPersonModel> getList() {
		return list;
	}

	public RpsOrderModel setList(List<RpsOrderPersonModel> list) {
		this.list = list;
		return this;
	}
}
