/*
 * Holds one discount record shown with a shop's details, filled from JSON by Gson. It has no
 * annotations, so every JSON key must equal its field name exactly. A missing key leaves its field
 * null, and no method here checks or converts anything.
 */
package com.ralrilor.isavesmart.Models.ShopDetailsModel;

public class ShopDetailsModelDiscountResponse
{
	private String country;

	/**
	 * name and desc each have ar, en, language3 and language4 forms, with the base word shortened
	 * to desc for descriptions.
	 */
	private String namear;

	private String descen;

	private String namelanguage3;

	private String namelanguage4;

	private String id;

	private String nameen;

	private String descar;

	private String desclanguage4;

	/**
	 * The discount amount is a String. Doing arithmetic with it means parsing it first and
	 * handling null or non-numeric text.
	 */
	private String value;

	private String desclanguage3;

	/**
	 * The record holds both country and countryid as separate strings, and nothing here keeps the
	 * two consistent.
	 */
	private String countryid;

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getNamear() {
		return namear;
	}

	public void setNamear(String namear) {
		this.namear = namear;
	}

	public String getDescen() {
		return descen;
	}

	public void setDescen(String descen) {
		this.descen = descen;
	}

	public String getNamelanguage3() {
		return namelanguage3;
	}

	public void setNamelanguage3(String namelanguage3) {
		this.namelanguage3 = namelanguage3;
	}

	public String getNamelanguage4() {
		return namelanguage4;
	}

	public void setNamelanguage4(String namelanguage4) {
		this.namelanguage4 = namelanguage4;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNameen() {
		return nameen;
	}

	public void setNameen(String nameen) {
		this.nameen = nameen;
	}

	public String getDescar() {
		return descar;
	}

	public void setDescar(String descar) {
		this.descar = descar;
	}

	public String getDesclanguage4() {
		return desclanguage4;
	}

	public void setDesclanguage4(String desclanguage4) {
		this.desclanguage4 = desclanguage4;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDesclanguage3() {
		return desclanguage3;
	}

	public void setDesclanguage3(String desclanguage3) {
		this.desclanguage3 = desclanguage3;
	}

	public String getCountryid() {
		return countryid;
	}

	public void setCountryid(String countryid) {
		this.countryid = countryid;
	}

	/**
	 * Lists all twelve fields in declaration order. Null fields print as the text null.
	 */
	@Override
	public String toString()
	{
		return "ClassPojo [country = "+country+", namear = "+namear+", descen = "+descen+", namelanguage3 = "+namelanguage3+", namelanguage4 = "+namelanguage4+", id = "+id+", nameen = "+nameen+", descar = "+descar+", desclanguage4 = "+desclanguage4+", value = "+value+", desclanguage3 = "+desclanguage3+", countryid = "+countryid+"]";
	}
}
