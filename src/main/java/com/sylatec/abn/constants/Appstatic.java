/*
 * Static helpers for input checks, keyboard hiding and date display, plus three loaders that fetch
 * country, state and city lists through Retrofit and hold them in shared static lists. Each loader
 * enqueues a call and returns at once. Later, when the server answers with status "TRUE", the
 * callback clears the matching name and id lists and refills them in the server's order, so index
 * i of a name list pairs with index i of its id list. Any other status, a missing body or a
 * network failure leaves the lists unchanged, and no caller is told.
 */
package com.sylatec.abn.constants;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sylatec.abn.application.ApiClient;
import com.sylatec.abn.profile.City;
import com.sylatec.abn.profile.CityArray;
import com.sylatec.abn.profile.Country;
import com.sylatec.abn.profile.Result;
import com.sylatec.abn.profile.State;
import com.sylatec.abn.profile.StateArray;
import com.sylatec.abn.requesthandler.RequestHandler;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Appstatic {

    /**
     * Filled asynchronously by getCountryList, so read them only after that callback has run;
     * right after the call they still hold the previous contents or are empty.
     */
    public static List<String> mCountryName = new ArrayList<String>();
    public static List<String> mCountryId = new ArrayList<String>();

    public static List<String> mStateName = new ArrayList<String>();
    public static List<String> mStateId = new ArrayList<String>();

    public static List<String> mCityName = new ArrayList<String>();
    public static List<String> mCityId = new ArrayList<String>();

    public static void hideKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was originally shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static boolean isNotStringEmpty(String data) {
        // Whitespace counts as empty: "  " gives false, " a " gives true, and null gives false
        // without reaching trim.
        if(data != null && data.trim().length() > 0){
            return true;
        }
        return false;
    }

    public static boolean isValidPhone(String phone)
    {
        // The pattern needs a first character that is a digit or "+", or a bracketed group of one
        // to three digits, followed by 3 to 15 digits, hyphens, dots or spaces. "+1 555-0100" and
        // "(12)3456" pass, while "12" fails because only one character follows the first. A null
        // phone makes matcher throw NullPointerException.
        String expression = "^([0-9\\+]|\\(\\d{1,3}\\))[0-9\\-\\. ]{3,15}$";
        CharSequence inputStr = phone;
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        if(matcher.matches())
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public static final boolean isValidEmail(CharSequence target) {
        // TextUtils.isEmpty rejects null and "" first, so the pattern never sees null.
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static String formatLocally(String gmtDate) {
        String localFormatedDate = "";
        // The server's time is read as GMT and shown in the device's default time zone, e.g.
        // "14:05:00" becomes "2:05 PM" on a GMT device and "7:35 PM" in India. Unparseable text is
        // returned unchanged.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        inputFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = null;
        try {
            // Only ParseException is caught, so a null gmtDate makes parse throw
            // NullPointerException out of this method.
            date = inputFormat.parse(gmtDate);
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy h:mm a");
            localFormatedDate = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            localFormatedDate = gmtDate;
        }
        return localFormatedDate;
    }

    public static void getCountryList() {
        RequestHandler apiService = ApiClient.getClient().create(RequestHandler.class);
        Call<Country> call = apiService.getCountryList();
        call.enqueue(new Callback<Country>() {
            @Override
            public void onResponse(Call<Country> call, Response<Country> response) {
                // A null body, as on an error status, goes to onFailure, which does nothing, so
                // the lists keep their earlier contents.
                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                String status = response.body().getStatus();
                if("TRUE".equalsIgnoreCase(status)){
                    // Both lists are cleared together before the refill so names and ids stay
                    // aligned by index; a "TRUE" answer with an empty result leaves both lists
                    // empty.
                    mCountryName.clear();
                    mCountryId.clear();
                    for(int i=0; i<response.body().getResult().size(); i++){
                        mCountryName.add(response.body().getResult().get(i).getName());
                        mCountryId.add(response.body().getResult().get(i).getId());
                    }
                } else if("FALSE".equalsIgnoreCase(status)){

                }
            }

            @Override
            public void onFailure(Call<Country> call, Throwable t) {

            }
        });
    }

    public static void getStateList(String countryId) {
        RequestHandler apiService = ApiClient.getClient().create(RequestHandler.class);
        Call<StateArray> call = apiService.getStateList(countryId);
        call.enqueue(new Callback<StateArray>() {
            @Override
            public void onResponse(Call<StateArray> call, Response<StateArray> response) {
                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                String status = response.body().getStatus();
                if("TRUE".equalsIgnoreCase(status)){
                    // Each successful reply replaces the whole state list, so the last reply to
                    // arrive wins, whichever countryId it was requested for.
                    mStateName.clear();
                    mStateId.clear();
                    for(int i=0; i<response.body().getResult().size(); i++){
                        mStateName.add(response.body().getResult().get(i).getName());
                        mStateId.add(response.body().getResult().get(i).getId());
                    }
                } else if("FALSE".equalsIgnoreCase(status)){

                }
            }

            @Override
            public void onFailure(Call<StateArray> call, Throwable t) {

            }
        });
    }

    public static void getCityList(String stateId) {
        RequestHandler apiService = ApiClient.getClient().create(RequestHandler.class);
        Call<CityArray> call = apiService.getCityList(stateId);
        call.enqueue(new Callback<CityArray>() {
            @Override
            public void onResponse(Call<CityArray> call, Response<CityArray> response) {
                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                String status = response.body().getStatus();
                if("TRUE".equalsIgnoreCase(status)){
                    // Cities follow the same replace-on-success rule, so the lists reflect the
                    // stateId of the last reply that arrived.
                    mCityName.clear();
                    mCityId.clear();
                    for(int i=0; i<response.body().getResult().size(); i++){
                        mCityName.add(response.body().getResult().get(i).getName());
                        mCityId.add(response.body().getResult().get(i).getId());
                    }
                } else if("FALSE".equalsIgnoreCase(status)){

                }
            }

            @Override
            public void onFailure(Call<CityArray> call, Throwable t) {

            }
        });
    }


}
