/*
 * Holds the parameters of one paged order query: a token, an integer status filter, a page number
 * and a page size. The constructor sets all four. Each setter returns the same object, so fields
 * can be changed in a chained call after construction. None of the values is checked here.
 */
package com.zenmero.leque.order.model.request;

import java.io.Serializable;

public class RqsOrderModel implements Serializable{


	private String token;
	private int status;
	private int page_number;
	private int page_size;

	public RqsOrderModel(String token,int status,int page_number,int page_size){
		this.token=token;
		this.status=status;
		this.page_number=page_number;
		this.page_size=page_size;
	}

	public String getToken() {
		return token;
	}

	public RqsOrderModel setToken(String token) {
		this.token = token;
		return this;
	}

	public int getStatus() {
		return status;
	}

	public RqsOrderModel setStatus(int status) {
		this.status = status;
		return this;
	}

	public int getPage_number() {
		return page_number;
	}

	public RqsOrderModel setPage_number(int page_number) {
		this.page_number = page_number;
		return this;
	}

	public int getPage_size() {
		return page_size;
	}

	public RqsOrderModel setPage_size(int page_size) {
		this.page_size = page_size;
		return this;
	}

}
