package com.selvatec.domain;

/**
 * 加入购物车的参数 (Gson turns the field names into the posted keys).
 */
public class GoodsParams {

	/**
	 * Field names become the posted keys, so renaming a field changes the request.
	 */
	private int quick;
	private String[] spec;
	private String goodsId;
	private String number;
	private int parent;

	public GoodsParams(int quick, String[] spec, String goodsId, String number, int parent) {
		this.quick = quick;
		this.spec = spec;
		this.goodsId = goodsId;
		this.number = number;
		this.parent = parent;
	}
}
