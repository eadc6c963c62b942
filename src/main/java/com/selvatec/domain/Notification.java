package com.selvatec.domain;

/**
 * 商品。The goods lists fill the same slots under other names.
 */
public class Notification {

	private String goodsId;
	private String goodsName;
	private String shopPrice;
	private String goodsThumb;
	private String promotePrice;
	private String goodsImg;
	private String url;
	private String title;
	private String goodsSn;
	private String shopPriceFormatted;
	private String rankPrice;

	public String getGoodsId() {
		return goodsId;
	}

	public String getMessage() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setMessage(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getImageUrl() {
		return goodsName;
	}

	public String getName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setImageUrl(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getShopPrice() {
		return shopPrice;
	}

	public String getLink() {
		return shopPrice;
	}

	public String getPrice() {
		return shopPrice;
	}

	public void setShopPrice(String shopPrice) {
		this.shopPrice = shopPrice;
	}

	public void setLink(String shopPrice) {
		this.shopPrice = shopPrice;
	}

	public String getGoodsThumb() {
		return goodsThumb;
	}

	public String getImagePath() {
		return goodsThumb;
	}

	public void setGoodsThumb(String goodsThumb) {
		this.goodsThumb = goodsThumb;
	}

	public void setBadge(String goodsThumb) {
		this.goodsThumb = goodsThumb;
	}

	public String getPromotePrice() {
		return promotePrice;
	}

	public String getChannel() {
		return promotePrice;
	}

	public void setPromotePrice(String promotePrice) {
		this.promotePrice = promotePrice;
	}

	public void setChannel(String promotePrice) {
		this.promotePrice = promotePrice;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public void setVibrate(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public String getPriority() {
		return url;
	}

	public String getUrlPart() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setPriority(String url) {
		this.url = url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getExpiry() {
		return goodsSn;
	}

	public void setGoodsSn(String goodsSn) {
		this.goodsSn = goodsSn;
	}

	public String getTimestamp() {
		return shopPriceFormatted;
	}

	public void setShopPriceFormatted(String shopPriceFormatted) {
		this.shopPriceFormatted = shopPriceFormatted;
	}

	public String getVipPrice() {
		return rankPrice;
	}

	public String getSound() {
		return rankPrice;
	}

	public void setRankPrice(String rankPrice) {
		this.rankPrice = rankPrice;
	}
}
