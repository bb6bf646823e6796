/*
 * Holds a response that Gson reads from JSON. Its plain String fields take their values from JSON
 * keys spelled exactly like the field names, capitals included, and it also carries a UserInfo
 * array. Values are read through the getters, and the array has no setter.
 */
package com.ralrilor.isavesmart.Models;

import com.google.gson.annotations.SerializedName;

public class ActivationModel
{
	private String Result;

	private String Url;

	private String Message;

	private String UserID;

	private String PayType;


	/**
	 * The annotation repeats the field name, so the JSON key stays UserInfo even if the Java field
	 * is renamed later.
	 */
	@SerializedName("UserInfo")
	private UserInfo[] UserInfo;

	public String getResult (){
		return Result;
	}

	public void setResult (String Result){
		this.Result = Result;
	}

	public String getUrl (){
		return Url;
	}

	public void setUrl (String Url){
		this.Url = Url;
	}

	public String getMessage (){
		return Message;
	}

	public void setMessage (String Message){
		this.Message = Message;
	}

	public String getUserID (){
		return UserID;
	}

	public void setUserID (String UserID){
		this.UserID = UserID;
	}

	public String getPayType() {
		return PayType;
	}

	public void setPayType(String payType) {
		this.PayType = payType;
	}
	public UserInfo[] getUserInfo() {
		return UserInfo;
	}


	/**
	 * Text form for logging; it leaves out the UserInfo array.
	 */
	@Override
	public String toString(){
		return "ClassPojo [Result = "+Result+", Url = "+Url+", Message = "+Message+", UserID = "+UserID+", PayType = "+PayType+"]";
	}
}
