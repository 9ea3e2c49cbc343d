/*
 * Declares the app's server calls for Retrofit: each method returns a Call that a screen runs, for
 * example with enqueue. The annotations set the path from AppConstants, the HTTP verb, and the
 * form or query names under which each argument is sent. Answers are read into the model named in
 * each Call type, and some models are shared, such as Login for both login and registration.
 */
package com.sylatec.abn.requesthandler;

import com.sylatec.abn.constants.AppConstants;
import com.sylatec.abn.contactus.ContactUsModel;
import com.sylatec.abn.forgotpassword.ForgotPasswordModel;
import com.sylatec.abn.home.FireBaseModel;
import com.sylatec.abn.home.addfriend.AddFriendMainModel;
import com.sylatec.abn.home.member.MemberMainModel;
import com.sylatec.abn.login.Login;
import com.sylatec.abn.moredetailes.AboutusModel;
import com.sylatec.abn.moredetailes.FeedbackModel;
import com.sylatec.abn.moredetailes.TransactionModel;
import com.sylatec.abn.mybuddy.MyBuddyModelRecords;
import com.sylatec.abn.notication.NotificationBizzModel;
import com.sylatec.abn.notifications.BizzChatModel;
import com.sylatec.abn.notifications.BusinessChatModel;
import com.sylatec.abn.notifications.GetServicesByIdModel;
import com.sylatec.abn.notifications.OtherChatModel;
import com.sylatec.abn.notifyme.GetChatListMainModel;
import com.sylatec.abn.profile.CityArray;
import com.sylatec.abn.profile.ComapnyMainModel;
import com.sylatec.abn.profile.Country;
import com.sylatec.abn.profile.GetProfileMainModel;
import com.sylatec.abn.profile.SshoolMainModel;
import com.sylatec.abn.profile.StateArray;
import com.sylatec.abn.profile.Update;
import com.sylatec.abn.search.location.CountryModel;
import com.sylatec.abn.search.search_list.SearchModel;
import com.sylatec.abn.search.searchmodule.cities.CitiesModel;
import com.sylatec.abn.search.searchmodule.countries.CountriesModel;
import com.sylatec.abn.search.services.ServiceModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's REST calls, relative to ApiClient's base URL. Calls with parameters post them form
 * encoded; a null argument is left out of the request.
 */
public interface RequestHandler {

    /**
     * Sends username and password as two form fields; the answer is read into Login, the same
     * model getRegister uses.
     */
    @FormUrlEncoded
    @POST(AppConstants.LOGIN_URL)
    Call<Login> getUserLogin(@Field(AppConstants.USERNAME) String username,
                             @Field(AppConstants.PASSWORD) String password);

    /**
     * Answers like a login: the first result item carries the new member's id.
     */
    @FormUrlEncoded
    @POST(AppConstants.REGISTER_URL)
    Call<Login> getRegister(@Field(AppConstants.FIRSTNAME) String firstname,
                            @Field(AppConstants.LASTNAME) String lastname,
                            @Field(AppConstants.EMAIL) String email,
                            @Field(AppConstants.MOBILE) String mobile,
                            @Field(AppConstants.PASSWORD) String password);

    /**
     * Posts the user id, device token and OS type; osType is an int, which Retrofit sends as its
     * decimal text.
     */
    @FormUrlEncoded
    @POST(AppConstants.GET_PUSH_NOTIFICATION)
    Call<FireBaseModel> getPushNotification(@Field(AppConstants.USER_ID) String userId,
                                            @Field(AppConstants.DEVICE_TOKEN) String deviceToken,
                                            @Field(AppConstants.OS_TYPE) int osType);

    /**
     * Needs only the email; the answer shares ForgotPasswordModel with changePassword.
     */
    @FormUrlEncoded
    @POST(AppConstants.FORGET_PASSWORD_URL)
    Call<ForgotPasswordModel> getForgetPasswordLink(@Field(AppConstants.EMAIL) String email);

    /**
     * Both passwords go in one request, together with the user id.
     */
    @FormUrlEncoded
    @POST(AppConstants.CHANGE_PASSWORD)
    Call<ForgotPasswordModel> changePassword(@Field(AppConstants.USER_ID) String userId,
                                             @Field(AppConstants.OLD_PASSWORD) String oldPassword,
                                             @Field(AppConstants.NEW_PASSWORD) String newPassword);

    /**
     * Posts one user id, and the answer is read into GetProfileMainModel.
     */
    @FormUrlEncoded
    @POST(AppConstants.GET_PROFILE_VIEW)
    Call<GetProfileMainModel> getProfileView(@Field(AppConstants.USER_ID) String userId);

    /**
     * Country, state and city are ids; services, occupation and education are JSON arrays in text.
     */
    @FormUrlEncoded
    @POST(AppConstants.UPDATE_PROFILE)
    Call<Update> updateProfile(@Field(AppConstants.USER_ID) String userId,
                               @Field(AppConstants.FIRSTNAME) String firstname,
                               @Field(AppConstants.MIDDLENAME) String middlename,
                               @Field(AppConstants.LASTNAME) String lastname,
                               @Field(AppConstants.MOBILE) String mobile,
                               @Field(AppConstants.PHONE) String phone,
                               @Field(AppConstants.COUNTRY) String country,
                               @Field(AppConstants.STATE) String state,
                               @Field(AppConstants.CITY) String city,
                               @Field(AppConstants.IMAGE) String image,
                               @Field(AppConstants.SERVICES) String services,
                               @Field(AppConstants.OCCUPATION) String occupation,
                               @Field(AppConstants.EDUCATION) String education);

    /**
     * friendIds may hold several ids separated by commas.
     */
    @FormUrlEncoded
    @POST(AppConstants.ADD_FRIEND)
    Call<AddFriendMainModel> addSuggestedFriend(@Field(AppConstants.USER_ID) String loginId,
                                                @Field(AppConstants.FRIEND_ID) String friendIds);

    /**
     * Nine form fields go in one POST, from service id and keyword to the country, state and city
     * ids; loginId goes under the same USER_ID key the other calls use.
     */
    @FormUrlEncoded
    @POST(AppConstants.SEARCH_LIST)
    Call<SearchModel> getSearchList(@Field(AppConstants.SERVICEID) String serviceId,
                                    @Field(AppConstants.KEYWORD) String keyword,
                                    @Field(AppConstants.USER_ID) String loginId,
                                    @Field(AppConstants.FROM) String from,
                                    @Field(AppConstants.EDUCATION) String education,
                                    @Field(AppConstants.OCCUPATION) String occupation,
                                    @Field(AppConstants.COUNTRY_ID) String countryId,
                                    @Field(AppConstants.STATE_ID) String stateId,
                                    @Field(AppConstants.CITYID) String cityId);

    /**
     * This and the two list calls after it use GET and take no arguments.
     */
    @GET(AppConstants.LIST_COMPANIES)
    Call<ComapnyMainModel> getCompaniesList();

    /**
     * The answer's result list holds SchoolResult items with id and name.
     */
    @GET(AppConstants.LIST_SCHOOLS)
    Call<SshoolMainModel> getSchoolsList();

    /**
     * Unlike getServicesById, this sends no member id and returns the general list of services.
     */
    @GET(AppConstants.GET_SERVICES_LIST)
    Call<ServiceModel> getServicesList();

    /**
     * The services one member offers.
     */
    @FormUrlEncoded
    @POST(AppConstants.GET_SERVICES_BY_ID)
    Call<GetServicesByIdModel> getServicesById(@Field(AppConstants.USER_ID) String userId);

    /**
     * Three methods share the COUNTRY_LIST path; each reads the same answer into a different
     * model, so a caller picks the one whose type it uses.
     */
    @GET(AppConstants.COUNTRY_LIST)
    Call<Country> getCountryList();

    @GET(AppConstants.COUNTRY_LIST)
    Call<CountriesModel> getCountriesList();

    /**
     * Same request as the two above, read into CountryModel from the search location package.
     */
    @GET(AppConstants.COUNTRY_LIST)
    Call<CountryModel> getCountry_List();

    // STATE_LIST ends in "?country_id=", which Retrofit cannot take as a path; the id goes in a query.
    @GET("location_api/get_state")
    Call<StateArray> getStateList(@Query(AppConstants.COUNTRY_ID) String countryId);

    // CITY_LIST ends in "?state_id=", which Retrofit cannot take as a path; the id goes in a query.
    @GET("location_api/get_city")
    Call<CityArray> getCityList(@Query(AppConstants.STATE_ID) String stateId);

    // The same cities as getCityList, read by the search picker's model.
    @GET("location_api/get_city")
    Call<CitiesModel> getCitiesList(@Query(AppConstants.STATE_ID) String stateId);

    /**
     * The groups the member belongs to, each with its members.
     */
    @FormUrlEncoded
    @POST(AppConstants.GET_GROUPS_LIST)
    Call<MemberMainModel> getGroupsList(@Field(AppConstants.USER_ID) String userId);

    /**
     * The group id and the asking member's id go together, and the answer shares MemberMainModel
     * with getGroupsList.
     */
    @FormUrlEncoded
    @POST(AppConstants.GET_GROUP_MEMBER_LIST)
    Call<MemberMainModel> getGroupMemberList(@Field(AppConstants.GROUPID) String groupId,
                                             @Field(AppConstants.USER_ID) String loginId);

    /**
     * Posts only the member id to the FRIENDS_LIST path.
     */
    @FormUrlEncoded
    @POST(AppConstants.FRIENDS_LIST)
    Call<MyBuddyModelRecords> getMyBuddyList(@Field(AppConstants.USER_ID) String loginId);

    /**
     * The member's conversations, with their unread counts.
     */
    @FormUrlEncoded
    @POST(AppConstants.LIST_BUSSINESSCHARTS)
    Call<NotificationBizzModel> requestBUSSINESSCHARTS(@Field(AppConstants.USER_ID) String loginId);

    /**
     * Uses the same path as getPreviousChat but sends only the two ids, without type or reader,
     * and reads the answer as BizzChatModel.
     */
    @FormUrlEncoded
    @POST(AppConstants.LIST_BUSSINESSCHATMESSAGE)
    Call<BizzChatModel> requestBUSSINESSMESSAGE(@Field(AppConstants.FROMID) String fromId,
                                                @Field(AppConstants.TOID) String toId);

    /**
     * The messages between fromId and toId; loginId is the member reading them.
     */
    @FormUrlEncoded
    @POST(AppConstants.LIST_BUSSINESSCHATMESSAGE)
    Call<GetChatListMainModel> getPreviousChat(@Field(AppConstants.FROMID) String fromId,
                                               @Field(AppConstants.TOID) String toId,
                                               @Field("type") String type,
                                               @Field(AppConstants.USER_ID) String loginId);

    /**
     * The first message of a thread: an enquiry about one of the partner's services.
     */
    @FormUrlEncoded
    @POST(AppConstants.ADD_BIZZ_ENQUIRY)
    Call<BusinessChatModel> sendBizzEnquiry(@Field(AppConstants.FROMID) String loginId,
                                            @Field(AppConstants.TOID) String toId,
                                            @Field(AppConstants.SERVICEID) String serviceId);

    /**
     * Unlike sendBizzEnquiry, this carries free text under VARMESSAGE instead of a service id.
     */
    @FormUrlEncoded
    @POST(AppConstants.ADD_OTHER_ENQUIRY)
    Call<OtherChatModel> sendOtherEnquiry(@Field(AppConstants.FROMID) String loginId,
                                          @Field(AppConstants.TOID) String toId,
                                          @Field(AppConstants.VARMESSAGE) String message);

    /**
     * requestAboutUs and requestTerms both read into AboutusModel; TermsandCondition shows the
     * first result's content as HTML.
     */
    @GET(AppConstants.ABOUTUS_API)
    Call<AboutusModel> requestAboutUs();

    @GET(AppConstants.TERMS_API)
    Call<AboutusModel> requestTerms();

    /**
     * The comments go under the MESSAGE key, the same key add_contacts uses for its message; both
     * post name, email, message and mobile.
     */
    @FormUrlEncoded
    @POST(AppConstants.FEEDBACK_API)
    Call<FeedbackModel> addFeedback(@Field(AppConstants.NAME) String name,
                                    @Field(AppConstants.EMAIL) String email,
                                    @Field(AppConstants.MESSAGE) String comments,
                                    @Field(AppConstants.MOBILE) String mobile);

    /**
     * Takes the same four fields as addFeedback but reads the answer into ContactUsModel.
     */
    @FormUrlEncoded
    @POST(AppConstants.ADD_CONTACTS)
    Call<ContactUsModel> add_contacts(@Field(AppConstants.NAME) String name,
                                      @Field(AppConstants.EMAIL) String email,
                                      @Field(AppConstants.MESSAGE) String message,
                                      @Field(AppConstants.MOBILE) String mobile);

    /**
     * The caller's orderId is posted under TRANSACTIONID, alongside the member id.
     */
    @FormUrlEncoded
    @POST(AppConstants.ADDTRANSACTION)
    Call<TransactionModel> getTranscation(@Field(AppConstants.USER_ID) String loginId,
                                          @Field(AppConstants.TRANSACTIONID) String orderId);

}
