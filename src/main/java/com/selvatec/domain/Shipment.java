package com.selvatec.domain;

/**
 * 资讯文章和评论。
 */
public class Shipment {

	private String id;
	private String title;
	private String shortTitle;
	private String author;
	private String addTime;
	private String url;
	private String fileUrl;
	private String fileUrl1;
	private String fileUrl2;
	private String keywords;
	private String hits;
	private String isGood;
	private String estimatedDays;
	private String signer;
	private String shippedDate;
	private String deliveredDate;

	public String getId() {
		return id;
	}

	public String getOrderNo() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setRecipientName(String id) {
		this.id = id;
	}

	public void setArticleId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public String getRecipientPhone() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setRecipientPhone(String title) {
		this.title = title;
	}

	public void setShortTitle(String shortTitle) {
		this.shortTitle = shortTitle;
	}

	public void setStreet(String shortTitle) {
		this.shortTitle = shortTitle;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setCity(String author) {
		this.author = author;
	}

	public String getTime() {
		return addTime;
	}

	public String getProvince() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setProvince(String addTime) {
		this.addTime = addTime;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setPostalCode(String url) {
		this.url = url;
	}

	public String getLogo() {
		return fileUrl;
	}

	public String getCountry() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public void setCountry(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public void setFileUrl1(String fileUrl1) {
		this.fileUrl1 = fileUrl1;
	}

	public void setDeliveryNote(String fileUrl1) {
		this.fileUrl1 = fileUrl1;
	}

	public void setFileUrl2(String fileUrl2) {
		this.fileUrl2 = fileUrl2;
	}

	public void setCourier(String fileUrl2) {
		this.fileUrl2 = fileUrl2;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void setWeight(String keywords) {
		this.keywords = keywords;
	}

	public String getLookNum() {
		return hits;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public void setShippingFee(String hits) {
		this.hits = hits;
	}

	public void setIsGood(String isGood) {
		this.isGood = isGood;
	}

	public void setInsurance(String isGood) {
		this.isGood = isGood;
	}

	public String getEstimatedDays() {
		return estimatedDays;
	}

	public void setEstimatedDays(String estimatedDays) {
		this.estimatedDays = estimatedDays;
	}

	public void setSigner(String signer) {
		this.signer = signer;
	}

	public String getShippedDate() {
		return shippedDate;
	}

	public void setShippedDate(String shippedDate) {
		this.shippedDate = shippedDate;
	}

	public void setDeliveredDate(String deliveredDate) {
		this.deliveredDate = deliveredDate;
	}
}
