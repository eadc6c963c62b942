/*
 * Holds one order's id, order number, time, status, total fee and handler as strings, each set and
 * read back unchanged; handler has no getter.
 */
package com.selvatec.domain;

/**
 * 订单。
 */
public class Transaction {

	private String id;
	private String orderSn;
	private String orderTime;
	private String orderStatus;
	/**
	 * The total stays the string received, so sums or currency formatting need a parse first.
	 */
	private String totalFee;
	private String handler;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public void setHandler(String handler) {
		this.handler = handler;
	}
}
