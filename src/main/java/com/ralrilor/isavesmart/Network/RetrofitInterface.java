/*
 * Declares the web service calls as Retrofit methods, each a form-encoded POST whose path is the
 * endpoint name, taken relative to the base URL NetworkUtil uses when it creates this interface.
 * Each @Field parameter becomes one form field under the exact key written in its annotation,
 * whatever the Java parameter is called. Every method also sends WebService_UserName and
 * WebService_UserPassword as its last two fields, so callers supply those on every request. Every
 * method returns an unparsed Call<ResponseBody> that the caller must execute or enqueue once and
 * decode itself. getPromotionForTopSliderInHome and getPromotionList post identical fields to the
 * same endpoint.
 */
package com.ralrilor.isavesmart.Network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RetrofitInterface {

    /**
     * Sends the mobile, password, device id and a target value under the keys Mobile, Password,
     * DeviceSerial and target; the server sees those key strings, not the Java parameter names.
     */
    @FormUrlEncoded
    @POST("WS_Login")
    Call<ResponseBody> getlogin(@Field("Mobile") String mobile, @Field("Password") String password, @Field("DeviceSerial") String deviceId, @Field("target") String target, @Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * UserID goes out as an int here, while getUserInfo and several other calls take the user id
     * as a String, so callers holding one form must convert it for the other.
     */
    @FormUrlEncoded
    @POST("WS_UserActivation")
    Call<ResponseBody> UserActivation(@Field("UserID") int userId, @Field("ActivationCode") String code, @Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * The user id is a String here and is passed through as given; a null value would drop the
     * UserID field from the form entirely.
     */
    @FormUrlEncoded
    @POST("WS_GetUserInfo")
    Call<ResponseBody> getUserInfo(@Field("UserID") String userid, @Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * CityID is a boxed Integer and may be null, in which case Retrofit leaves that field out of
     * the form, whereas the int NatinalityID is always sent. Keys such as NatinalityID are sent
     * exactly as spelled in the annotation.
     */
    @FormUrlEncoded
    @POST("WS_UpdateFullUserInfo")
    Call<ResponseBody> getUpdateUserInfo(@Field("UserID") int userID, @Field("Name") String nameEn, @Field("BirthDate") String birthdate, @Field("Gender") String gendar, @Field("NatinalityID") int natinalityid, @Field("Email") String email, @Field("CityID") Integer cityID, @Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * Countryid is a String here, while getArea sends the same key from an int; Countryid and
     * CountryID are different key strings, and each method sends only the one in its annotation.
     */
    @FormUrlEncoded
    @POST("WS_GetCategoryWithMerchantList")
    Call<ResponseBody> getHomeCategoryWithShops(@Field("Countryid") String countryid, @Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * Carries a category id, a CountryID, a LastModifyDate and a RequestType int; the date is a
     * plain String, so it is sent in whatever format the caller builds.
     */
    @FormUrlEncoded
    @POST("WS_GetCategoryByCountry")
    Call<ResponseBody> getCategory(@Field("Categoryid") int categoryId,
                                   @Field("CountryID") int CountryID,
                                   @Field("LastModifyDate") String lastModefyDate,
                                   @Field("RequestType") int RequestType,
                                   @Field("WebService_UserName") String WebService_UserName,
                                   @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * Nothing in this interface tracks LastRow between requests; each call sends only the position
     * value the caller passes, so paging state lives with the caller.
     */
    @FormUrlEncoded
    @POST("WS_GetMerchantByCategoryPaging")
    Call<ResponseBody> getMerchantByCategoryPaging(@Field("MerchantID") int merchantId,
                                                   @Field("CategoryID") int categoryid,
                                                   @Field("CountryID") int countryId,
                                                   @Field("LastRow") int lastRow,
                                                   @Field("LastModifyDate") String lastModefeyDate,
                                                   @Field("WebService_UserName") String WebService_UserName,
                                                   @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * Sends the int country id under the Countryid key, plus the two service credential fields.
     */
    @FormUrlEncoded
    @POST("WS_GetArea")
    Call<ResponseBody> getArea(@Field("Countryid") int countryid,@Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * Every filter except CountryID and LastRow is a String, so discount bounds such as
     * DiscountFrom go out as the caller's text; a null filter is dropped from the form rather than
     * sent empty.
     */
    @FormUrlEncoded
    @POST("WS_SearchPagging")
    Call<ResponseBody> getSearchPagging(@Field("KeyWord") String keyWord,@Field("Category") String category, @Field("Area") String area,
                                        @Field("DiscountFrom") String discountFrom, @Field("DiscountTo") String discountTo,
                                        @Field("Address") String address,@Field("CountryID") int countryID, @Field("LastRow") int lastrow,
                                        @Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * Sends UserID and Countryid as Strings; getUserTotalDiscountAmount takes the same four fields
     * and differs only in the endpoint path it posts to.
     */
    @FormUrlEncoded
    @POST("WS_GetUserTotalDiscountByCountry")
    Call<ResponseBody> getUserTotalDiscount(@Field("UserID") String userId, @Field("Countryid") String countryid, @Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * Mirrors getUserTotalDiscount field for field, so a change to one parameter list leaves the
     * two calls sending different forms.
     */
    @FormUrlEncoded
    @POST("WS_GetUserTotalDiscountAmountByCountry")
    Call<ResponseBody> getUserTotalDiscountAmount(@Field("UserID") String userId, @Field("Countryid") String countryid, @Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") String WebService_UserPassword);


    /**
     * Takes the same merchant, category, country and date inputs as getMerchantByCategoryPaging,
     * without a LastRow value.
     */
    @FormUrlEncoded
    @POST("WS_GetMerchantPickForYou")
    Call<ResponseBody> getOurPickForYou(@Field("MerchantID") int merchantId,
                                        @Field("CategoryID") int categoryid,
                                        @Field("CountryID") int countryId,
                                        @Field("LastModifyDate") String lastModefeyDate,
                                        @Field("WebService_UserName") String WebService_UserName,
                                        @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * Same parameter list as getOurPickForYou; only the endpoint path differs.
     */
    @FormUrlEncoded
    @POST("WS_GetMerchantRecentlyJoin")
    Call<ResponseBody> GetMerchantRecentlyJoin(@Field("MerchantID") int merchantId,
                                               @Field("CategoryID") int categoryid,
                                               @Field("CountryID") int countryId,
                                               @Field("LastModifyDate") String lastModefeyDate,
                                               @Field("WebService_UserName") String WebService_UserName,
                                               @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * Mixes types: MerchantID and CountryID are ints while UserID is a String, matching how
     * getUserTotalDiscount takes the user id.
     */
    @FormUrlEncoded
    @POST("WS_GetMerchantDeatilsByUserByCountry")
    Call<ResponseBody> getshopDetailSlider(@Field("MerchantID") int shopId, @Field("UserID") String userId, @Field("CountryID") int CountryID, @Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * One method covers both adding and removing a favourite; the two requests differ only in the
     * boolean State value sent.
     */
    @FormUrlEncoded
    @POST("WS_InsertUserFavourit")
    Call<ResponseBody> addOrRemoveFromFavourite(@Field("UserID") String userId, @Field("MerchantID") int merchantId, @Field("State") boolean state, @Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * UserID is an int here, unlike addOrRemoveFromFavourite, so callers holding the String id
     * used elsewhere must convert it; LastRowID is sent as passed.
     */
    @FormUrlEncoded
    @POST("WS_GetMyFavouritListByCountry")
    Call<ResponseBody> getMyFavouriteList(@Field("UserID") int userId, @Field("LastRowID") int lastRowId, @Field("CountryID") int countryId, @Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") int WebService_UserPassword);

    /**
     * Keyword is the only String input: a null Keyword is left out of the form, while the four int
     * ids are always sent, even when 0.
     */
    @FormUrlEncoded
    @POST("WS_GetMerchantAddressByCatgeoyr")
    Call<ResponseBody> getMerchantAddress(@Field("CategoryID") int CategoryID, @Field("MerchantID") int MerchantID, @Field("AddressID") int AddressID, @Field("CountryID") int CountryID, @Field("Keyword") String Keyword, @Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * Sends only Mobile and Password beside the credentials, with none of the DeviceSerial or
     * target fields that getlogin includes.
     */
    @FormUrlEncoded
    @POST("WS_MerchantLogin")
    Call<ResponseBody> getMerchantLogin(@Field("Mobile") String mobile, @Field("Password") String password, @Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * Takes the same MerchantID, AddressID and CountryID as getMerchantAddress, without CategoryID
     * and Keyword.
     */
    @FormUrlEncoded
    @POST("WS_GetMerchantAddress")
    Call<ResponseBody> getAddress(@Field("MerchantID") int MerchantID, @Field("AddressID") int AddressID, @Field("CountryID") int CountryID, @Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * BillValue and CountryID are Strings passed as given, while DiscountValue is a boxed Double,
     * so a null discount removes that field from the form.
     */
    @FormUrlEncoded
    @POST("WS_PostMerchantTransaction")
    Call<ResponseBody> PostMerchantTransaction(@Field("MerchantID") int MerchantID, @Field("UserID") int UserID,@Field("BillValue") String BillValue,@Field("Notes") String Notes, @Field("CountryID") String CountryID,@Field("DiscountValue") Double DiscountValue, @Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * Identifies the merchant by a MerchantCode string instead of an int id, and takes Notes
     * before BillValue, the reverse of PostMerchantTransaction, so positional arguments must
     * follow this order.
     */
    @FormUrlEncoded
    @POST("WS_PostMerchantTransactionWithMrchantCode")
    Call<ResponseBody> PostMerchantTransactionWithMrchantCode(@Field("MerchantCode") String MerchantCode, @Field("UserID") int UserID,@Field("Notes") String Notes,@Field("BillValue") String BillValue, @Field("CountryID")  String CountryID,@Field("DiscountValue") Double DiscountValue, @Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * Keyed by a device Token rather than a user id, and State is a String here rather than the
     * boolean used by addOrRemoveFromFavourite.
     */
    @FormUrlEncoded
    @POST("WS_UpdateDeviceNoticationState")
    Call<ResponseBody> setNotificationState(@Field("Token") String token, @Field("State") String state, @Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") int WebService_UserPassword);

    /**
     * All four inputs, including Key, are primitive ints, so none can be null and every field is
     * always present in the form.
     */
    @FormUrlEncoded
    @POST("WS_Renew")
    Call<ResponseBody> get_Renew(@Field("UserID") int UserID, @Field("SubscriptionTypeID") int SubscriptionTypeID, @Field("PayemntTypeID") int PayemntTypeID,@Field("Key") int key, @Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * Takes UserID and Countryid as Strings, the same types used by the two total-discount calls.
     */
    @FormUrlEncoded
    @POST("WS_GetUserHistoryByCountry")
    Call<ResponseBody> getHistoryPaymentList(@Field("UserID") String userID, @Field("Countryid") String countryId,@Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") String WebService_UserPassword);
    //Membership types by country
    @FormUrlEncoded
    @POST("WS_GetMemberShipTypeMasterByCountry")
    Call<ResponseBody> GetMemberShipTypeByCountry(@Field("CountryID") int CountryID, @Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * Same single CountryID input as GetMemberShipTypeByCountry; only the endpoint path differs.
     */
    @FormUrlEncoded
    @POST("WS_GetMemberShipTypeMasterByCountryForRenew")
    Call<ResponseBody> GetMemberShipTypeByCountryForRenew(@Field("CountryID") int CountryID, @Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * Looks up by an int sent under the key Masterid, written with lower-case id as in the
     * annotation.
     */
    @FormUrlEncoded
    @POST("WS_GetMemberShipTypeByMaster")
    Call<ResponseBody> getMemberShipTypeByMaster(@Field("Masterid") int MasterId, @Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") int WebService_UserPassword);

    //Country
    @FormUrlEncoded
    @POST("WS_GetCountry")
    Call<ResponseBody> getCountery(@Field("Countryid") int countryid, @Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") String WebService_UserPassword);

    // Nationality
    @FormUrlEncoded
    @POST("WS_GetNationality")
    Call<ResponseBody> getNationality(@Field("Nationalityid") int nationalityid, @Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") String WebService_UserPassword);

    //getPaymentTypeByCountry
    @FormUrlEncoded
    @POST("WS_GetPaymentTypeByCountry")
    Call<ResponseBody> WS_GetPaymentTypeByCountry(@Field("Countryid") int countryid, @Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") String WebService_UserPassword);

    //City
    @FormUrlEncoded
    @POST("WS_GetCityByCountry")
    Call<ResponseBody> getCityList(@Field("Countryid") String countryid, @Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") String WebService_UserPassword);

    //ForgetPassword
    @FormUrlEncoded
    @POST("WS_ForgetPassword")
    Call<ResponseBody> forgetPassword(@Field("Mobile") String mobile,@Field("Email") String email,@Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") String WebService_UserPassword);

    //ADD TOKEN
    @FormUrlEncoded
    @POST("WS_AddTokenByCountry")
    Call<ResponseBody> addToken(@Field("tokenid") String tokenid,@Field("deviceserial") String deviceserial,@Field("type") int type, @Field("CountryID") int countryId, @Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") String WebService_UserPassword);

    //ChangeMyPassword
    @FormUrlEncoded
    @POST("WS_UpdateUserPassword")
    Call<ResponseBody> UpdateUserPassword(@Field("UserID") int UserID,@Field("OldPassword") String OldPassword,@Field("NewPassword") String NewPassword, @Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") String WebService_UserPassword);

    //Post contactus
    @FormUrlEncoded
    @POST("WS_PostContactUsRequest")
    Call<ResponseBody> PostContactUsRequest(@Field("Name") String Name,@Field("Email") String Email,@Field("Subject") String Subject,@Field("Message") String Message,@Field("Mobile") String Mobile, @Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") String WebService_UserPassword);

    //Merchant join request
    @FormUrlEncoded
    @POST("WS_PostMerchantRequest")
    Call<ResponseBody> PostMerchantRequest(@Field("Name") String Name,@Field("CategoryID") int CategoryID,@Field("Mobile") String Mobile,@Field("Email") String Email,@Field("StartDate") String StartDate,@Field("Description") String Description,@Field("CountryIDList") String CountryIDList, @Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") String WebService_UserPassword);

    //Membership request
    @FormUrlEncoded
    @POST("WS_PostMemberShipRequest")
    Call<ResponseBody> PostMemberShipRequest(@Field("Name") String Name,@Field("NameInCard") String NameInCard,@Field("NationalityID") int NationalityID,@Field("CountryID") int countryid,@Field("Mobile") String Mobile,@Field("Email") String Email,@Field("BirthDate") String BirthDate,@Field("Gender") String Gender,@Field("MemberShipTypeID") int MemberShipTypeID,@Field("PaymentTypeID") int PaymentTypeID,@Field("password") String password,@Field("CityID") int CityID, @Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") String WebService_UserPassword);




    //Promotion Slider in Home
    @FormUrlEncoded
    @POST("WS_GetPromotionHomeByCountry")
    Call<ResponseBody> getPromotionForTopSliderInHome(@Field("PromotionID") int PromotionID, @Field("CountryID") int CountryID, @Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") String WebService_UserPassword);

    //Promotion List
    @FormUrlEncoded
    @POST("WS_GetPromotionHomeByCountry")
    Call<ResponseBody> getPromotionList(@Field("PromotionID") int PromotionID, @Field("CountryID") int CountryID, @Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") String WebService_UserPassword);

    /**
     * Sends only the int country id under Countryid together with the service credentials.
     */
    @FormUrlEncoded
    @POST("WS_GetAppSetting")
    Call<ResponseBody> getSettings(@Field("Countryid") int countryId,@Field("WebService_UserName") String WebService_UserName, @Field("WebService_UserPassword") String WebService_UserPassword);
}
