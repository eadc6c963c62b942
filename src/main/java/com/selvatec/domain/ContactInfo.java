/*
 * Mutable holder for a delivery contact: an address id, the consignee, province, city and street
 * address, and two phone numbers, all strings. Every field starts null until its setter runs. Both
 * tel and mobile can be set, but only tel has a getter here.
 */
package com.selvatec.domain;

/**
 * 收货地址。
 */
public class ContactInfo {

	private String addressId;
	private String consignee;
	private String province;
	private String city;
	private String address;
	private String tel;
	private String mobile;

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
