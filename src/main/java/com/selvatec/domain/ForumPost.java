/*
 * Holder for a brand entry with id, name, logo, tag, goods count and url, all strings. Only the
 * logo and url have getters; the other fields are set-only.
 */
package com.selvatec.domain;

/**
 * 品牌。
 */
public class ForumPost {

	private String brandId;
	private String brandName;
	private String brandLogo;
	private String tag;
	private String goodsNum;
	private String url;

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getBrandLogo() {
		return brandLogo;
	}

	public void setBrandLogo(String brandLogo) {
		this.brandLogo = brandLogo;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setGoodsNum(String goodsNum) {
		this.goodsNum = goodsNum;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
