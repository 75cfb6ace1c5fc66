/*
 * Holds one delivery address as plain fields with getters and setters and no checks of its own.
 * The recipient, phone, region id with its display name, street address and zip code are
 * independent values, and idDefault marks the default address.
 */
package com.fenlavio.oep.bean;

/**
 * 收货地址, idDefault "1" = 默认地址
 */
public class Address {
	private Integer id;
	private String receivePerson;
	private String phoneNo;
	private Integer regionId;
	private String regionName;
	private String address;
	private String zipcode;
	/**
	 * Kept as a String, so callers compare it with "1" rather than test a boolean.
	 */
	private String idDefault;

	public Integer getId() {
		return id;
	}

	public String getReceivePerson() {
		return receivePerson;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public Integer getRegionId() {
		return regionId;
	}

	public String getRegionName() {
		return regionName;
	}

	public String getAddress() {
		return address;
	}

	public String getZipcode() {
		return zipcode;
	}

	public String getIdDefault() {
		return idDefault;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setReceivePerson(String receivePerson) {
		this.receivePerson = receivePerson;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setRegionId(Integer regionId) {
		this.regionId = regionId;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public void setIdDefault(String idDefault) {
		this.idDefault = idDefault;
	}
}
