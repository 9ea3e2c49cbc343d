/*
 * Holds the string keys the app shares: relative server endpoint paths, request and response field
 * names, push notification keys and dialog labels, plus an in-app purchase product id and one int
 * request code. Endpoint paths carry no host, and a few end in "?" or "=" so that a query or an id
 * can be appended. Several names hold the same value and several similar names hold different
 * values, so the value, not the name, decides which path or field is used.
 */
package com.sylatec.abn.constants;

public class AppConstants {
	/**
	 * These three labels are not final, so any code can reassign them at run time. The other
	 * fields are compile-time constants that the compiler copies into each caller, so changing one
	 * means rebuilding those callers.
	 */
	public static String DIALOG_OK = "Ok";
	public static String DIALOG_CANCEL = "Cancel";
	public static String DIALOG_APP_NAME = "ABN Mobile";

	public static final String SKU_DELAROY_YEARLY = "alumni_business_network_0.2v"; // in app purchase product id
	public static final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

	public static final String LOGIN_URL = "userauth_api/login";
	public static final String REGISTER_URL = "userauth_api/profile_register";
	public static final String FORGET_PASSWORD_URL = "userauth_api/forgot_password";
	public static final String GET_PROFILE_VIEW = "userauth_api/get_profile";
	public static final String UPDATE_PROFILE = "userauth_api/profile_update";
	public static final String SEARCH_LIST = "search_api/search";
	public static final String GET_SUGGESSTIONS_LIST = "search_api/suggestion";
	/**
	 * Same path as SEARCH_LIST, so both constants reach one endpoint.
	 */
	public static final String GET_CONTACTS_LIST = "search_api/search";
	public static final String TAG = "tag";
	public static final String KEYWORD = "keyword";
	public static final String USER_ID = "userid";
	public static final String COUNTRY_ID = "country_id";
	public static final String STATE_ID = "state_id";

	public static final String ADD_FRIEND = "friends_api/addfriend";
	public static final String FRIEND_ID = "friend_id";
	public static final String FRIENDS_LIST = "friends_api/get_listfriends";
	public static final String GET_GROUPS_LIST = "groups_api/listgroups";
	public static final String GET_GROUP_MEMBER_LIST ="groups_api/group_members";
	public static final String ADD_CONTACTS = "contact_api/add_contact";
	public static final String CONTACT_API = "contact_api/list_contact";

	/**
	 * All three service constants hold the same path, so each of them reaches one endpoint.
	 */
	public static final String GET_SERVICES_BY_ID = "service_api/get_services";
	public static final String GET_SERVICES_LIST = "service_api/get_services";
	public static final String GET_SERVICES = "service_api/get_services";

	public static final String ADDTRANSACTION = "userauth_api/addtransaction";

	public static final String ADD_BIZZ_ENQUIRY = "bussinesscharts_api/add_bussinesscharts";
	/**
	 * Same path as ADD_BIZZ_ENQUIRY.
	 */
	public static final String ADD_OTHER_ENQUIRY = "bussinesscharts_api/add_bussinesscharts";


	// api
	public static final String LIST_COMPANIES = "company_api/list_company";
	public static final String LIST_SCHOOLS = "company_api/list_institution";
	public static final String LIST_BUSSINESSCHARTS = "bussinesscharts_api/list_notifications";
	public static final String LIST_BUSSINESSCHATMESSAGE = "bussinesscharts_api/list_bussinesschatmessage";
	public static final String ABOUTUS_API = "page_api/list_about_page";
	public static final String TERMS_API ="page_api/list_terms_page";
	public static final String FEEDBACK_API = "feedback_api/add_feedback";
	public static final String CHANGE_PASSWORD = "userauth_api/change_password";
	public static final String GET_PUSH_NOTIFICATION ="userauth_api/createDeviceToken";


	/**
	 * The trailing "?" lets callers append a query string directly, with no separator of their
	 * own.
	 */
	public static final String GET_CITIES_SEARCHED = "city_api/get_ajaxcity?";
	public static final String DEFAULT_CITIES = "city_api/get_city?";

	public static final String COUNTRY_LIST = "location_api/get_country";
	/**
	 * The id is concatenated onto the end: "location_api/get_state?country_id=" plus "12" gives
	 * "location_api/get_state?country_id=12". CITY_LIST works the same way with a state id.
	 */
	public static final String STATE_LIST = "location_api/get_state?country_id=";
	public static final String CITY_LIST = "location_api/get_city?state_id=";


	// Params
	public static final String ID = "user_id";
	public static final String FIRSTNAME = "firstname";
	public static final String MIDDLENAME = "middlename";
	public static final String LASTNAME = "lastname";
	public static final String USERNAME = "username";
	public static final String EMAIL = "email";
	public static final String MOBILE = "mobile";
	public static final String PASSWORD = "password";
	public static final String COUNTRY = "country";
	public static final String STATE = "state";
	public static final String CITY = "city";
	public static final String BUSINESS = "business";
	public static final String EDUCATION ="education";
	public static final String OTHER = "other";
	public static final String IMAGE = "image";
	public static final String OLD_PASSWORD = "old_password";
	public static final String NEW_PASSWORD = "new_password";
	public static final String SERVICES = "services";
	public static final String OCCUPATION ="occupation";
	public static final String CONTENT = "content";
	/**
	 * CONTACT_TYPE and FROM share the value "from", so they name one field.
	 */
	public static final String CONTACT_TYPE = "from";
	public static final String FROM = "from";
	public static final String PHONE = "phone";
	public static final String TITLE = "title";
	public static final String MESSAGE="message";


	public static final String INTCHATID = "intchatid";
	public static final String TOID = "toid";
	public static final String INTUSERID = "intuserid";
	public static final String TESTCODE = "testcode";
	public static final String VARMESSAGE = "varmessage";
	public static final String SERVICESLIST = "serviceslist";
	public static final String FROMID = "fromid";
	public static final String CHATID = "chatid";
	public static final String UNREADCOUNT= "unreadcount";
	public static final String NAME = "name";
	/**
	 * COUNTRYID and STATEID repeat the values of COUNTRY_ID and STATE_ID exactly.
	 */
	public static final String COUNTRYID = "country_id";
	public static final String STATEID = "state_id";
	public static final String CITYID = "city_id";
	public static final String SERVICEID = "serviceid";
	public static final int REQUEST_CODE_TRANSCATION= 1999;
	public static final String TRANSACTIONID= "transactionid";

	public static final String FLAG= "flag";

	// push notification params key
	public static final String PUSH_FROM_ID = "push_from_id";
	public static final String PUSH_TO_ID = "push_to_id";
	public static final String PUSH_MESSAGE = "push_message";
	public static final String TARGET = "target";

	public static final String GROUPID = "groupid";
	public static final String BILLING_DETAILES = "billing_detailes";
	/**
	 * These three values are upper case, so as strings they differ from LOCATIONID "locationid"
	 * and SERVICEID "serviceid" and are not interchangeable keys.
	 */
	public static final String BILLING_ORDERID = "BILLING_ORDERID";
	public static final String LOCATION_ID ="LOCATION_ID";
	public static final String SERVICE_ID="SERVICE_ID";
	public static final String OS_TYPE="os_type";

	public static final String USERID = "userid";
	public static final String LOCATIONID = "locationid";

	public static final String DEVICE_TOKEN = "device_token";

}
