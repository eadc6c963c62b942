/*
 * Holds one picture's id, full-size URL and thumbnail URL, all fixed by the constructor; only the
 * two URLs can be read back.
 */
package com.selvatec.domain;

/**
 * 商品图片。
 */
public class ProductPicture {

	private String imgId;
	private String imgUrl;
	private String thumbUrl;

	public ProductPicture(String imgId, String imgUrl, String thumbUrl) {
		this.imgId = imgId;
		this.imgUrl = imgUrl;
		this.thumbUrl = thumbUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}
}
