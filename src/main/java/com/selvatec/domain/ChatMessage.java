/*
 * Holder for one goods line with ids, a serial number, name, price, quantity, attributes, points,
 * subtotal and thumbnail, all as strings. goodsId, goodsJifen and subtotal can be set but have no
 * getter here.
 */
package com.selvatec.domain;

/**
 * 购物车里的商品。
 */
public class ChatMessage {

	private String id;
	private String goodsId;
	private String goodsSn;
	private String goodsName;
	private String goodsPrice;
	/**
	 * Price, quantity and subtotal are separate strings. This class checks no consistency between
	 * them, so any math needs parsing by the caller.
	 */
	private String goodsNumber;
	/**
	 * goodsAttr is kept as one string and is not split into parts here.
	 */
	private String goodsAttr;
	private String goodsJifen;
	private String subtotal;
	private String goodsThumb;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsSn() {
		return goodsSn;
	}

	public void setGoodsSn(String goodsSn) {
		this.goodsSn = goodsSn;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public String getGoodsNumber() {
		return goodsNumber;
	}

	public void setGoodsNumber(String goodsNumber) {
		this.goodsNumber = goodsNumber;
	}

	public String getGoodsAttr() {
		return goodsAttr;
	}

	public void setGoodsAttr(String goodsAttr) {
		this.goodsAttr = goodsAttr;
	}

	public void setGoodsJifen(String goodsJifen) {
		this.goodsJifen = goodsJifen;
	}

	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}

	public String getGoodsThumb() {
		return goodsThumb;
	}

	public void setGoodsThumb(String goodsThumb) {
		this.goodsThumb = goodsThumb;
	}
}
