/*
 * Holds one address record for a shop, filled from JSON by Gson and read through plain getters.
 * Place names come in several language forms, along with coordinates, ids and a mobile number, all
 * kept as text. There is no logic or validation, so any key missing from the JSON leaves its field
 * null. Code that parses or displays these values must handle that.
 */
package com.ralrilor.isavesmart.Models.ShopDetailsModel;

import com.google.gson.annotations.SerializedName;

/**
 * Has only the implicit no-argument constructor, which Gson needs in order to create the object
 * before setting its fields.
 */
public class ShopDetailsModelAddressesResponse
{
	/**
	 * fulladdress has ar, en, language3 and language4 forms. countryname, cityname and areaname
	 * have an unsuffixed form, which in countryname's case stands where en would be. text does the
	 * same, but with no en form at all.
	 */
	private String fulladdressar;

	private String countrynamear;

	/**
	 * "long" is a Java keyword and cannot be a field name, so the field is called longitude and
	 * the annotation maps it to the JSON key "long".
	 */
	@SerializedName(value = "long")
	private String longitude;

	private String fulladdressen;

	/**
	 * The ids areaid, cityid, countryid and id are strings like every other field, so comparing
	 * them to numbers requires parsing first.
	 */
	private String areaid;

	private String areanamear;

	private String id;

	private String text;

	private String citynamelanguage4;

	/**
	 * Coordinates are kept as strings, and parsing is left to the caller. A caller that turns them
	 * into a map position with Double.parseDouble must guard against null, which throws
	 * NullPointerException, and against non-numeric text, which throws NumberFormatException.
	 */
	private String lat;

	private String citynamelanguage3;

	private String areanamelanguage3;

	private String countrynamelanguage3;

	private String fulladdresslanguage4;

	private String countrynamelanguage4;

	private String fulladdresslanguage3;

	private String areaname;

	private String areanamelanguage4;

	private String textar;

	private String cityname;

	private String countryname;

	/**
	 * The mobile number stays as received, so leading zeros and a plus sign survive.
	 */
	private String mobile;

	private String cityid;

	private String countryid;

	private String citynamear;

	private String textlanguage3;

	private String textlanguage4;

	public String getFulladdressar() {
		return fulladdressar;
	}

	public void setFulladdressar(String fulladdressar) {
		this.fulladdressar = fulladdressar;
	}

	public String getCountrynamear() {
		return countrynamear;
	}

	public void setCountrynamear(String countrynamear) {
		this.countrynamear = countrynamear;
	}

	/**
	 * Named after the JSON key rather than the field, so code that reads the longitude calls
	 * getLong.
	 */
	public String getLong() {
		return longitude;
	}

	/**
	 * Setter for the longitude field, named setLong after the JSON key.
	 */
	public void setLong(String longitude) {
		this.longitude = longitude;
	}

	public String getFulladdressen() {
		return fulladdressen;
	}

	public void setFulladdressen(String fulladdressen) {
		this.fulladdressen = fulladdressen;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getAreanamear() {
		return areanamear;
	}

	public void setAreanamear(String areanamear) {
		this.areanamear = areanamear;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getCitynamelanguage4() {
		return citynamelanguage4;
	}

	public void setCitynamelanguage4(String citynamelanguage4) {
		this.citynamelanguage4 = citynamelanguage4;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getCitynamelanguage3() {
		return citynamelanguage3;
	}

	public void setCitynamelanguage3(String citynamelanguage3) {
		this.citynamelanguage3 = citynamelanguage3;
	}

	public String getAreanamelanguage3() {
		return areanamelanguage3;
	}

	public void setAreanamelanguage3(String areanamelanguage3) {
		this.areanamelanguage3 = areanamelanguage3;
	}

	public String getCountrynamelanguage3() {
		return countrynamelanguage3;
	}

	public void setCountrynamelanguage3(String countrynamelanguage3) {
		this.countrynamelanguage3 = countrynamelanguage3;
	}

	public String getFulladdresslanguage4() {
		return fulladdresslanguage4;
	}

	public void setFulladdresslanguage4(String fulladdresslanguage4) {
		this.fulladdresslanguage4 = fulladdresslanguage4;
	}

	public String getCountrynamelanguage4() {
		return countrynamelanguage4;
	}

	public void setCountrynamelanguage4(String countrynamelanguage4) {
		this.countrynamelanguage4 = countrynamelanguage4;
	}

	public String getFulladdresslanguage3() {
		return fulladdresslanguage3;
	}

	public void setFulladdresslanguage3(String fulladdresslanguage3) {
		this.fulladdresslanguage3 = fulladdresslanguage3;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public String getAreanamelanguage4() {
		return areanamelanguage4;
	}

	public void setAreanamelanguage4(String areanamelanguage4) {
		this.areanamelanguage4 = areanamelanguage4;
	}

	public String getTextar() {
		return textar;
	}

	public void setTextar(String textar) {
		this.textar = textar;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getCountryname() {
		return countryname;
	}

	public void setCountryname(String countryname) {
		this.countryname = countryname;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getCountryid() {
		return countryid;
	}

	public void setCountryid(String countryid) {
		this.countryid = countryid;
	}

	public String getCitynamear() {
		return citynamear;
	}

	public void setCitynamear(String citynamear) {
		this.citynamear = citynamear;
	}

	public String getTextlanguage3() {
		return textlanguage3;
	}

	public void setTextlanguage3(String textlanguage3) {
		this.textlanguage3 = textlanguage3;
	}

	public String getTextlanguage4() {
		return textlanguage4;
	}

	public void setTextlanguage4(String textlanguage4) {
		this.textlanguage4 = textlanguage4;
	}

	/**
	 * Prints the fields under their own names, in declaration order. lat is included, but the
	 * longitude field is not. A null field shows as the text null, so the line is for logs only.
	 */
	@Override
	public String toString()
	{
		return "ClassPojo [fulladdressar = "+fulladdressar+", countrynamear = "+countrynamear+", fulladdressen = "+fulladdressen+", areaid = "+areaid+", areanamear = "+areanamear+", id = "+id+", text = "+text+", citynamelanguage4 = "+citynamelanguage4+", lat = "+lat+", citynamelanguage3 = "+citynamelanguage3+", areanamelanguage3 = "+areanamelanguage3+", countrynamelanguage3 = "+countrynamelanguage3+", fulladdresslanguage4 = "+fulladdresslanguage4+", countrynamelanguage4 = "+countrynamelanguage4+", fulladdresslanguage3 = "+fulladdresslanguage3+", areaname = "+areaname+", areanamelanguage4 = "+areanamelanguage4+", textar = "+textar+", cityname = "+cityname+", countryname = "+countryname+", mobile = "+mobile+", cityid = "+cityid+", countryid = "+countryid+", citynamear = "+citynamear+", textlanguage3 = "+textlanguage3+", textlanguage4 = "+textlanguage4+"]";
	}
}
