/*
 * Lets a signed-in member edit their profile and send it to the server. When the view is built,
 * the form is filled from the fragment arguments, and three chains of country, state and city
 * requests start: one for the main form, one for the occupation dialog, and one for the education
 * dialog each time that dialog opens. Each Save button in a dialog checks its fields and appends
 * an entry to occupationModel or educationModel, and showEntries then lists those entries on the
 * form. validateProfile checks the form and turns the entry lists and the services text into JSON
 * arrays. If a gallery picture was picked, uploadPicture sends it by Volley first; after that, or
 * straight away, sendUpdate posts everything through Retrofit.
 */
package com.sylatec.abn.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.sylatec.abn.R;
import com.sylatec.abn.application.ApiClient;
import com.sylatec.abn.commonclasses.AppController;
import com.sylatec.abn.commonclasses.AppHelper;
import com.sylatec.abn.commonclasses.CommonActivity;
import com.sylatec.abn.commonclasses.CommonFragment;
import com.sylatec.abn.commonclasses.Preferences;
import com.sylatec.abn.commonclasses.VolleyMultipartRequest;
import com.sylatec.abn.constants.Appstatic;
import com.sylatec.abn.home.HomeActivity;
import com.sylatec.abn.login.LoginActivity;
import com.sylatec.abn.requesthandler.RequestHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Its fields are shared by the asynchronous callbacks, the two dialogs and validateProfile.
 * Spinner listeners write the chosen ids into fields, and the validate methods read them later, so
 * whatever the last selection left in those fields is what gets saved.
 */
public class ProfileFragment extends CommonFragment {


    /**
     * The main form's location spinners, filled one after another by setCountry; each selection is
     * stored as an id in mCountryIdMain, mStateIdMain or mCityIdMain.
     */
    private Spinner mSpincountry, mSpin_State, mSpin_City;
    /**
     * Read-only summaries written by showEntries; validateProfile reads their text, but what is
     * sent comes from occupationModel and educationModel.
     */
    private TextView mEditOccupation, mEditEducation;
    private Button mBtnAddOccupation, mBtnAddEducation, mBtnUpdateProfile;
    /**
     * The occupation fields belong to mOccupationView, which is inflated once, so typed text
     * survives between openings; the school and course fields are looked up again each time the
     * education dialog opens.
     */
    private EditText mEditAddCpmpany, mEditAddDesignation, mEditAddSchool, mEditAddCourse, mEditFirstName,
            mEditMiddleName, mEditLastName, mEditMobile, mEditPhone, mEditServices;

    private View mProfileView;
    /**
     * mCountryName and mCountryId are parallel lists: position i in both describes the same
     * country, which lets a spinner position be turned into an id. The state and city pairs below
     * follow the same rule.
     */
    private List<String> mCountryName = new ArrayList<>();
    /**
     * Static, so shared by every instance of this fragment. Every city response adds its names
     * here without clearing the list first, so it collects names from all the city loads in this
     * process.
     */
    public static List<String> getAllCities = new ArrayList<>();
    private List<String> mStateName = new ArrayList<>();
    private List<String> mStateId = new ArrayList<>();
    private List<String> mCityName = new ArrayList<>();
    /**
     * Static and filled by both setCountry and callApiSetAdapter, so whichever country response
     * arrives last decides the ids that main-form positions map to.
     */
    public static List<String> mCountryId = new ArrayList<>();
    public static List<String> mCityId = new ArrayList<>();

    /**
     * Spinners of the education dialog, reassigned each time that dialog is inflated, so they
     * always point at the dialog currently shown.
     */
    private Spinner mSpinCountryEducation, mSpinStateEducation, mSpinCityEducation;
    /**
     * Spinners of the occupation dialog, found once in initOccupationViews and filled by
     * setCountryOccupation.
     */
    private Spinner mSpinCountryOccupation, mSpinStateOccupation, mSpinCityOccupation;

    private Button mBtnSaveEducation, mBtnSaveOccupation;

    /**
     * The occupation dialog's content, inflated once, and the two dialogs while they show.
     */
    private View mOccupationView;
    private AlertDialog mOccupationDialog, mEducationDialog;

    /**
     * The member's picture address as handed over, and whether a new picture was picked here.
     */
    private String mImageUrl = "";
    private boolean mPicturePicked;


    /**
     * validateProfile refuses to send while this view has no drawable, and uploadPicture encodes
     * whatever drawable it shows at upload time.
     */
    ImageView mImgProfile;
    /**
     * Request code passed to startActivityForResult in setProfilePic; onActivityResult only reacts
     * when the same code comes back.
     */
    private static int RESULT_LOAD_IMAGE = 1;

    /**
     * Parallel name and id lists for the education dialog, filled by callApiSetAdapterEdu; the
     * city ids list is static and so shared across instances.
     */
    private List<String> mCountryNameEdu = new ArrayList<>();
    public static List<String> mCountryIdEdu = new ArrayList<>();
    private List<String> mStateNameEdu = new ArrayList<>();
    private List<String> mStateIdEdu = new ArrayList<>();
    private List<String> mCityNameEdu = new ArrayList<>();
    public static List<String> mCityIdEdu = new ArrayList<>();
    /**
     * Parallel name and id lists for the occupation dialog, filled by setCountryOccupation and
     * kept for the life of the fragment, because that dialog's content is reused.
     */
    private List<String> mCountryNameOcc = new ArrayList<>();
    public static List<String> mCountryIdOcc = new ArrayList<>();
    private List<String> mStateNameOcc = new ArrayList<>();
    private List<String> mStateIdOcc = new ArrayList<>();
    private List<String> mCityNameOcc = new ArrayList<>();
    public static List<String> mCityIdOcc = new ArrayList<>();

    /**
     * Ids chosen through the spinner chain started by callApiSetAdapter; nothing else in this
     * class reads them.
     */
    String newStateId;
    private String newCountryId, newCityId;

    /**
     * Ids last chosen in each dialog's spinners, copied into an entry only when its Save succeeds.
     * They stay unset until a spinner reports a selection, which can happen only after its list
     * has arrived.
     */
    private String mCountryIdEducate, mStateIdEducate, mCityIdEducate,
            mCountryIdoccupy, mStateIdOccupy, mCityIdOccupy;

    /**
     * Year fields of the two dialogs. Validation treats the texts "From Year" and "To Year" as no
     * choice, and setYearPicker replaces them with a picked year.
     */
    private TextView mSpinStart, mSpinEnd, mSpinFrom, mSpinTo;

    /**
     * Index 0 holds the prompt, which setYearPicker leaves out of the choices, so a user can only
     * pick a year from the later entries.
     */
    private String[] from = {"From Year", "2010", "2011", "2012", "2013", "2014", "2015", "2016",
            "2017", "2018"};
    private String[] to = {"To Year", "2010", "2011", "2012", "2013", "2014", "2015", "2016",
            "2017", "2018"};

    /**
     * Seeded from the arguments by fillFromArguments, then extended by validateOccupation and
     * validateEducation; validateProfile sends every entry in these lists.
     */
    private List<OccupationModel> occupationModel = new ArrayList<>();
    private List<EducationModel> educationModel = new ArrayList<>();
    private List<ServicesModel> servicesModel = new ArrayList<>();

    /**
     * The entries being saved; each successful save starts a new one.
     */
    OccupationModel occupy = new OccupationModel();
    EducationModel educate = new EducationModel();

    public List<Update> updates = new ArrayList<>();
    List<UpdateResult> abc = new ArrayList<>();
    /**
     * The entry being built in validateProfile; each entry gets a new object.
     */
    JSONObject jsonObject = new JSONObject();

    /**
     * Ids chosen in the main form's spinners inside setCountry; validateProfile requires them and
     * sends them as country, state and city.
     */
    private String mCountryIdMain, mStateIdMain, mCityIdMain;

    /**
     * Snapshots of the dialog inputs taken at the start of validateOccupation and
     * validateEducation, used only for the emptiness checks there.
     */
    private String oCompany, oDesignation, oFromYear, oToYear, oCountry, oState, oCity, eSchool, eCourse, eFromYear, eToYear, eCountry, eState, eCity;

    /**
     * The order matters here. The views are found first, fillFromArguments then writes into them,
     * and the country chains start before any dialog can open. The occupation content is built
     * before its Add button can be tapped.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout parameters are not applied and the
        // view is not attached here; the fragment system attaches the returned view.
        mProfileView = inflater.inflate(R.layout.profile_fragment, null);


        mImgProfile = mProfileView.findViewById(R.id.imgProfile);

        mSpincountry = mProfileView.findViewById(R.id.spinCountry);
        mSpin_State = mProfileView.findViewById(R.id.spinState);
        mSpin_City = mProfileView.findViewById(R.id.spinCity);
        mEditOccupation = mProfileView.findViewById(R.id.edit_Occupation);
        mBtnAddOccupation = mProfileView.findViewById(R.id.btnAddOccupation);
        mEditEducation = mProfileView.findViewById(R.id.edit_Education);
        mBtnUpdateProfile = mProfileView.findViewById(R.id.btnUpdateProfile);

        mEditFirstName = mProfileView.findViewById(R.id.edit_FirstName);
        mEditMiddleName = mProfileView.findViewById(R.id.edit_MiddleName);
        mEditLastName = mProfileView.findViewById(R.id.edit_LastName);
        mEditMobile = mProfileView.findViewById(R.id.edit_Mobile);
        mEditPhone = mProfileView.findViewById(R.id.edit_phone);
        mEditServices = mProfileView.findViewById(R.id.edit_Services);
        // Must come after the lookups above, because it writes into the name, phone and services
        // fields and calls showEntries, which needs mEditOccupation and mEditEducation.
        fillFromArguments();

        // Tapping the picture offers the gallery; the picked image comes back through
        // onActivityResult.
        mImgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setProfilePic();
            }
        });
        // Only starts the request; the main spinners stay empty until the country response arrives
        // and then fill one level at a time.
        setCountry();

        mBtnUpdateProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateProfile();
            }
        });

        // Builds the occupation content and starts its country load now, so its lists are usually
        // filled before the user first opens the dialog.
        initOccupationViews();

        // Shows the occupation dialog around the shared mOccupationView; a new builder is used on
        // every tap.
        mBtnAddOccupation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // Not cancelable, so only Save and Cancel close it: back and taps outside the
                // dialog are ignored.
                builder.setCancelable(false);
                // The content is inflated once, so a dialog shown before may still hold it.
                if (mOccupationView.getParent() != null) {
                    ((ViewGroup) mOccupationView.getParent()).removeView(mOccupationView);
                }
                builder.setView(mOccupationView);
                // show() returns the dialog, kept so Cancel and a successful validateOccupation
                // can dismiss it.
                mOccupationDialog = builder.show();
            }
        });


        // Unlike occupation, the education dialog gets fresh content and fresh requests on every
        // tap.
        mBtnAddEducation = (Button) mProfileView.findViewById(R.id.btnAddEducation);
        mBtnAddEducation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setCancelable(false);

                // New content each time, so the school, course and year fields start empty and the
                // earlier entry's text is not carried over.
                View dialogView = inflater.inflate(R.layout.add_education, null);
                builder.setView(dialogView);

                mSpinCountryEducation = (Spinner) dialogView.findViewById(R.id.spinAddCountry_Education);
                mSpinStateEducation = (Spinner) dialogView.findViewById(R.id.spinAddState_Education);
                mSpinCityEducation = (Spinner) dialogView.findViewById(R.id.spinAddCity_Education);


                mBtnSaveEducation = (Button) dialogView.findViewById(R.id.btnSaveEducation);
                mEditAddSchool = (EditText) dialogView.findViewById(R.id.edit_addSchool);
                mEditAddCourse = (EditText) dialogView.findViewById(R.id.edit_addCourse);
                mSpinStart = (TextView) dialogView.findViewById(R.id.spinStart);
                mSpinEnd = (TextView) dialogView.findViewById(R.id.spinEnd);
                // Each picker offers the list without its prompt, so the field keeps whatever text
                // the layout gives it until a year is chosen.
                setYearPicker(mSpinStart, from);
                setYearPicker(mSpinEnd, to);

                // Restarts the country, state and city chain for this content's spinners, which
                // were just looked up above.
                callApiSetAdapterEdu();


                mBtnSaveEducation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // On success this appends an entry, dismisses this dialog and refreshes
                        // the summary; on failure it shows a message and the dialog stays open.
                        validateEducation();
                    }


                });


                Button cancelButton = (Button) dialogView.findViewById(R.id.btnCancelEducation);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // mEducationDialog is read when Cancel is tapped, which is after it has
                        // been assigned below.
                        mEducationDialog.dismiss();
                    }
                });
                // Kept in the field so Cancel and validateEducation can dismiss the dialog now on
                // screen.
                mEducationDialog = builder.show();
            }
        });
        return mProfileView;
    }

    /**
     * Prepares the occupation dialog content once. Its listeners and spinner chain stay attached
     * to that one view, which each Add tap detaches from any old parent and reuses.
     */
    private void initOccupationViews() {
        // Stored in both the local and the field, so the click handler in onCreateView can show
        // this same content later.
        View dialogView = mOccupationView = LayoutInflater.from(getActivity()).inflate(R.layout.add_occupation, null);
        mEditAddCpmpany = dialogView.findViewById(R.id.edit_addCompany);
        mEditAddDesignation = dialogView.findViewById(R.id.edit_addDesignation);
        mSpinTo = dialogView.findViewById(R.id.spinTo);
        mSpinFrom = dialogView.findViewById(R.id.spinFrom);
        setYearPicker(mSpinFrom, from);
        setYearPicker(mSpinTo, to);

        mSpinCountryOccupation = (Spinner) dialogView.findViewById(R.id.spinAddCountry_Occupation);
        mSpinStateOccupation = (Spinner) dialogView.findViewById(R.id.spinAddState_Occupation);
        mSpinCityOccupation = (Spinner) dialogView.findViewById(R.id.spinAddCity_Occupation);
        // Asynchronous; the dialog's spinners fill when the responses arrive, whether or not the
        // dialog is showing.
        setCountryOccupation();

        mBtnSaveOccupation = (Button) dialogView.findViewById(R.id.btnSaveOccupation);
        mBtnSaveOccupation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validateOccupation reads the fields found above, so the values checked are those
                // in this shared content.
                validateOccupation();
            }
        });

        Button cancelButton = (Button) dialogView.findViewById(R.id.btnCancelOccupation);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only dismisses; because the content is reused, the typed company and designation
                // are still there the next time it opens.
                mOccupationDialog.dismiss();
            }
        });


    }

    /**
     * Fills the education dialog's spinners as a chain. The country response sets the adapter and
     * a listener, and each country selection then asks for its states, whose selection asks for
     * cities. A Spinner reports its first selection once it gets an adapter, so setting the
     * adapter normally starts the next request for the first item by itself.
     */
    private void callApiSetAdapterEdu() {

        final RequestHandler repo = ApiClient.getClient().create(RequestHandler.class);
        repo.getCountryList().enqueue(new Callback<Country>() {
            @Override
            public void onResponse(Call<Country> call, Response<Country> response) {
                // A response without a body, such as an error status, is passed to onFailure with
                // the HTTP code; that onFailure does nothing, so the spinner keeps its old
                // adapter.
                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                String status = response.body().getStatus();
                // Only a status equal to "TRUE", in any letter case, replaces the lists; with any
                // other status the previous contents stay and are shown again by the new adapter.
                if ("TRUE".equalsIgnoreCase(status)) {
                    mCountryNameEdu.clear();
                    mCountryIdEdu.clear();
                    for (int i = 0; i < response.body().getResult().size(); i++) {
                        mCountryNameEdu.add(response.body().getResult().get(i).getName());
                        mCountryIdEdu.add(response.body().getResult().get(i).getId());
                    }
                } else if ("FALSE".equalsIgnoreCase(status)) {

                }
                // The adapter wraps the list itself rather than a copy of it, so it shows the
                // names filled in just above.
                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                        R.layout.support_simple_spinner_dropdown_item, mCountryNameEdu);
                // Drop down layout style - list view with radio button
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                mSpinCountryEducation.setAdapter(adapter);

                mSpinCountryEducation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // The position indexes both parallel lists, so the id matches the name on
                        // screen.
                        mCountryIdEducate = mCountryIdEdu.get(position);

                        final RequestHandler repo = ApiClient.getClient().create(RequestHandler.class);
                        // Each country selection sends its own state request; a later response
                        // replaces the lists and the state adapter again.
                        repo.getStateList(mCountryIdEdu.get(position)).enqueue(new Callback<StateArray>() {
                            @Override
                            public void onResponse(Call<StateArray> call, Response<StateArray> response) {
                                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                                String status = response.body().getStatus();
                                if ("TRUE".equalsIgnoreCase(status)) {
                                    // Cleared before refilling, so states of a previously chosen
                                    // country don't remain.
                                    mStateNameEdu.clear();
                                    mStateIdEdu.clear();
                                    for (int i = 0; i < response.body().getResult().size(); i++) {
                                        mStateNameEdu.add(response.body().getResult().get(i).getName());
                                        mStateIdEdu.add(response.body().getResult().get(i).getId());
                                    }
                                } else if ("FALSE".equalsIgnoreCase(status)) {

                                }
                                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                                        R.layout.support_simple_spinner_dropdown_item, mStateNameEdu);
                                // Drop down layout style - list view with radio button
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                // attaching data adapter to spinner
                                mSpinStateEducation.setAdapter(adapter);

                                mSpinStateEducation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                        // The state id is recorded before its cities are
                                        // requested, so an entry saved while cities are loading
                                        // pairs this state with whatever city id was chosen last.
                                        mStateIdEducate = mStateIdEdu.get(position);

                                        final RequestHandler repo = ApiClient.getClient().create(RequestHandler.class);
                                        repo.getCityList(mStateIdEdu.get(position)).enqueue(new Callback<CityArray>() {
                                            @Override
                                            public void onResponse(Call<CityArray> call, Response<CityArray> response) {
                                                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                                                String status = response.body().getStatus();
                                                if ("TRUE".equalsIgnoreCase(status)) {
                                                    // Cleared and refilled as a pair, so the positions
                                                    // in mCityNameEdu and mCityIdEdu stay aligned.
                                                    mCityNameEdu.clear();
                                                    mCityIdEdu.clear();
                                                    for (int i = 0; i < response.body().getResult().size(); i++) {
                                                        // Each city response also adds its names to the
                                                        // shared static list.
                                                        getAllCities.add(response.body().getResult().get(i).getName());
                                                        mCityNameEdu.add(response.body().getResult().get(i).getName());
                                                        mCityIdEdu.add(response.body().getResult().get(i).getId());
                                                    }
                                                } else if ("FALSE".equalsIgnoreCase(status)) {

                                                }
                                                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                                                        R.layout.support_simple_spinner_dropdown_item, mCityNameEdu);
                                                // Drop down layout style - list view with radio button
                                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                // attaching data adapter to spinner
                                                mSpinCityEducation.setAdapter(adapter);

                                                mSpinCityEducation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                    @Override
                                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                        // The deepest level; a selection here only records
                                                        // the id that validateEducation saves with the
                                                        // entry.
                                                        mCityIdEducate = mCityIdEdu.get(position);
                                                    }

                                                    @Override
                                                    public void onNothingSelected(AdapterView<?> parent) {

                                                    }
                                                });
                                            }

                                            @Override
                                            public void onFailure(Call<CityArray> call, Throwable t) {

                                            }
                                        });
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            }

                            @Override
                            public void onFailure(Call<StateArray> call, Throwable t) {

                            }
                        });
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

            @Override
            public void onFailure(Call<Country> call, Throwable t) {

            }
        });
    }


    /**
     * Offers two actions in a list dialog; only "Choose from Gallery" starts anything, and the
     * result arrives in onActivityResult.
     */
    private void setProfilePic() {
        final CharSequence[] items = {"Choose from Gallery", "Cancel"};

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mContext);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Decides by comparing the tapped label with the same text used in items, so the
                // two must be changed together.
                if (items[item].equals("Choose from Gallery")) {
                    Intent i = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    // Started from the fragment, so the result is delivered to this fragment's
                    // onActivityResult with RESULT_LOAD_IMAGE.
                    startActivityForResult(i, RESULT_LOAD_IMAGE);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Checks the education dialog in a fixed order and stops at the first problem, showing one
     * message dialog for it. When everything passes, it appends a new entry that holds the typed
     * texts and the ids chosen in the spinners, closes the dialog and refreshes the summary.
     */
    private void validateEducation() {
        eSchool = mEditAddSchool.getText().toString();
        eCourse = mEditAddCourse.getText().toString();
        eFromYear = mSpinStart.getText().toString();
        eToYear = mSpinEnd.getText().toString();
        // The names shown in the spinners are read only for the emptiness checks; the saved entry
        // uses the ids recorded by the listeners.
        eCountry = mSpinCountryEducation.getSelectedItem().toString();
        eState = mSpinStateEducation.getSelectedItem().toString();
        eCity = mSpinCityEducation.getSelectedItem().toString();

        boolean isSchoolEmpty = !Appstatic.isNotStringEmpty(eSchool);
        boolean isCourseEmpty = !Appstatic.isNotStringEmpty(eCourse);
        boolean isFromYearEmpty = !Appstatic.isNotStringEmpty(eFromYear);
        boolean isToYearEmpty = !Appstatic.isNotStringEmpty(eToYear);
        boolean isCountryEmpty = !Appstatic.isNotStringEmpty(eCountry);
        boolean isStateEmpty = !Appstatic.isNotStringEmpty(eState);
        boolean isCityEmpty = !Appstatic.isNotStringEmpty(eCity);

        // The year flags computed above play no part; the years are checked against their prompt
        // texts below.
        if (isSchoolEmpty) {
            new AlertDialog.Builder(getActivity())
                    .setMessage("School/Institute/College is Required")
                    .setPositiveButton("Ok", null)
                    .show();

        } else if (isCourseEmpty) {
            new AlertDialog.Builder(getActivity())
                    .setMessage("Field of Study is Required")
                    .setPositiveButton("Ok", null)
                    .show();

        } else if (eFromYear.equals("From Year")) {
            new AlertDialog.Builder(getActivity())
                    .setMessage("From year is Required")
                    .setPositiveButton("Ok", null)
                    .show();

        } else if (eToYear.equals("To Year")) {
            new AlertDialog.Builder(getActivity())
                    .setMessage("To year is Required")
                    .setPositiveButton("Ok", null)
                    .show();

        } else if (isCountryEmpty) {
            new AlertDialog.Builder(getActivity())
                    .setMessage("Country is Required")
                    .setPositiveButton("Ok", null)
                    .show();

        } else if (isStateEmpty) {
            new AlertDialog.Builder(getActivity())
                    .setMessage("State is Required")
                    .setPositiveButton("Ok", null)
                    .show();

        } else if (isCityEmpty) {
            new AlertDialog.Builder(getActivity())
                    .setMessage("City is Required")
                    .setPositiveButton("Ok", null)
                    .show();

        } else {
            // A new object for each save, so entries already in educationModel are not changed by
            // this one.
            educate = new EducationModel();
            educate.setSchool(mEditAddSchool.getText().toString());
            educate.setCourse(mEditAddCourse.getText().toString());
            educate.setStartYear(mSpinStart.getText().toString());
            educate.setEndYear(mSpinEnd.getText().toString());
            // Ids from the spinner listeners, not the names validated above; the two normally
            // describe the same selection.
            educate.setSchoolcountry(mCountryIdEducate);
            educate.setSchoolstate(mStateIdEducate);
            educate.setSchoolcity(mCityIdEducate);

            educationModel.add(educate);
            // Logs every entry collected so far, not just the new one.
            for (int i = 0; i < educationModel.size(); i++) {
                Log.e("educationdetails", "" + educationModel.get(i).toString());
            }
            Toast.makeText(getActivity(), "Added your education details successfully.", Toast.LENGTH_SHORT).show();
            // Dismissed before showEntries refreshes the summary on the form beneath.
            mEducationDialog.dismiss();
            showEntries();

        }
    }

    /**
     * The occupation counterpart of validateEducation. It uses the same order of checks, the same
     * prompt-text rule for years and the same stop at the first failure. It appends an entry built
     * from the shared occupation content and the ids recorded by setCountryOccupation.
     */
    private void validateOccupation() {
        oCompany = mEditAddCpmpany.getText().toString();
        oDesignation = mEditAddDesignation.getText().toString();
        oFromYear = mSpinFrom.getText().toString();
        oToYear = mSpinTo.getText().toString();
        // The spinner names are read only for the emptiness checks; the ids saved come from
        // mCountryIdoccupy, mStateIdOccupy and mCityIdOccupy.
        oCountry = mSpinCountryOccupation.getSelectedItem().toString();
        oState = mSpinStateOccupation.getSelectedItem().toString();
        oCity = mSpinCityOccupation.getSelectedItem().toString();

        boolean isCompanyEmpty = !Appstatic.isNotStringEmpty(oCompany);
        boolean isDesignationEmpty = !Appstatic.isNotStringEmpty(oDesignation);
        boolean isFromYearEmpty = !Appstatic.isNotStringEmpty(oFromYear);
        boolean isToYearEmpty = !Appstatic.isNotStringEmpty(oToYear);
        boolean isCountryEmpty = !Appstatic.isNotStringEmpty(oCountry);
        boolean isStateEmpty = !Appstatic.isNotStringEmpty(oState);
        boolean isCityEmpty = !Appstatic.isNotStringEmpty(oCity);

        if (isCompanyEmpty) {
            new AlertDialog.Builder(getActivity())
                    .setMessage("Company Name is Required")
                    .setPositiveButton("Ok", null)
                    .show();

        } else if (isDesignationEmpty) {
            new AlertDialog.Builder(getActivity())
                    .setMessage("Designation is Required")
                    .setPositiveButton("Ok", null)
                    .show();

        } else if (oFromYear.equals("From Year")) {
            new AlertDialog.Builder(getActivity())
                    .setMessage("From year is Required")
                    .setPositiveButton("Ok", null)
                    .show();

        } else if (oToYear.equals("To Year")) {
            new AlertDialog.Builder(getActivity())
                    .setMessage("To year is Required")
                    .setPositiveButton("Ok", null)
                    .show();

        } else if (isCountryEmpty) {
            new AlertDialog.Builder(getActivity())
                    .setMessage("Country is Required")
                    .setPositiveButton("Ok", null)
                    .show();

        } else if (isStateEmpty) {
            new AlertDialog.Builder(getActivity())
                    .setMessage("State is Required")
                    .setPositiveButton("Ok", null)
                    .show();

        } else if (isCityEmpty) {
            new AlertDialog.Builder(getActivity())
                    .setMessage("City is Required")
                    .setPositiveButton("Ok", null)
                    .show();

        } else {
            // A new object for each save, so earlier entries in occupationModel keep their own
            // values.
            occupy = new OccupationModel();
            occupy.setCompany(mEditAddCpmpany.getText().toString());
            occupy.setDesignation(mEditAddDesignation.getText().toString());
            occupy.setFromYear(mSpinFrom.getText().toString());
            occupy.setToYear(mSpinTo.getText().toString());
            // The ids are copied now, so later spinner changes don't alter this entry.
            occupy.setModelcountry(mCountryIdoccupy);
            occupy.setModelstate(mStateIdOccupy);
            occupy.setModelcity(mCityIdOccupy);
            occupationModel.add(occupy);
            for (int i = 0; i < occupationModel.size(); i++) {
            }
            // Logs the whole list, relying on the list's own toString.
            Log.e("occupationdetails", "" + occupationModel.toString());

            Toast.makeText(getActivity(), "added your occupation details successfully", Toast.LENGTH_SHORT).show();
            // Only dismisses; the typed values stay in the reused content for the next opening.
            mOccupationDialog.dismiss();
            showEntries();

        }
    }

    /**
     * Puts items into the spinner with one layout for both the closed view and the drop-down, so
     * index 0 is what shows at first.
     */
    public void setYearSpinner(String[] items, Spinner spinner) {
        ArrayAdapter<String> dataAdapter;
        dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, items);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        spinner.setAdapter(dataAdapter);
    }


    /**
     * The same three-level chain as setCountry, but for whichever spinners are passed in. Its
     * later steps are split into callStateApisetAdapter and callCityApisetAdapter, and it fills
     * the lists shared with setCountry.
     */
    private void callApiSetAdapter(final Spinner countrySpinner, final Spinner stateSpinner, final Spinner citySpinner) {
        final RequestHandler repo = ApiClient.getClient().create(RequestHandler.class);
        repo.getCountryList().enqueue(new Callback<Country>() {
            @Override
            public void onResponse(Call<Country> call, Response<Country> response) {
                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                String status = response.body().getStatus();
                // As elsewhere, only a "TRUE" status refreshes the lists; otherwise the adapter is
                // rebuilt over the old contents.
                if ("TRUE".equalsIgnoreCase(status)) {
                    mCountryName.clear();
                    mCountryId.clear();
                    for (int i = 0; i < response.body().getResult().size(); i++) {
                        mCountryName.add(response.body().getResult().get(i).getName());
                        mCountryId.add(response.body().getResult().get(i).getId());
                    }
                } else if ("FALSE".equalsIgnoreCase(status)) {

                }
                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                        R.layout.support_simple_spinner_dropdown_item, mCountryName);
                // Drop down layout style - list view with radio button
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                countrySpinner.setAdapter(adapter);

                countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Records the id, then hands the state and city spinners down so the next
                        // level fills the spinners given by the caller.
                        newCountryId = mCountryId.get(position);
                        callStateApisetAdapter(mCountryId.get(position), stateSpinner, citySpinner);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

            @Override
            public void onFailure(Call<Country> call, Throwable t) {

            }
        });
    }

    /**
     * Loads the states of countryId into stateSpinner; choosing a state then loads its cities into
     * citySpinner. It writes mStateName and mStateId, which setCountry uses too.
     */
    private void callStateApisetAdapter(String countryId, final Spinner stateSpinner, final Spinner citySpinner) {
        final RequestHandler repo = ApiClient.getClient().create(RequestHandler.class);
        repo.getStateList(countryId).enqueue(new Callback<StateArray>() {
            @Override
            public void onResponse(Call<StateArray> call, Response<StateArray> response) {
                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                String status = response.body().getStatus();
                if ("TRUE".equalsIgnoreCase(status)) {
                    mStateName.clear();
                    mStateId.clear();
                    for (int i = 0; i < response.body().getResult().size(); i++) {
                        mStateName.add(response.body().getResult().get(i).getName());
                        mStateId.add(response.body().getResult().get(i).getId());
                    }
                } else if ("FALSE".equalsIgnoreCase(status)) {

                }
                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                        R.layout.support_simple_spinner_dropdown_item, mStateName);
                // Drop down layout style - list view with radio button
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                stateSpinner.setAdapter(adapter);

                stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The position maps to an id through the aligned mStateId list, and that
                        // id drives the city request.
                        newStateId = mStateId.get(position);
                        callCityApisetAdapter(mStateId.get(position), citySpinner);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

            @Override
            public void onFailure(Call<StateArray> call, Throwable t) {

            }
        });
    }

    /**
     * Last level of the generic chain: loads the cities of stateId and records the chosen one in
     * newCityId. It shares mCityName and mCityId with setCountry.
     */
    private void callCityApisetAdapter(String stateId, final Spinner citySpinner) {
        final RequestHandler repo = ApiClient.getClient().create(RequestHandler.class);
        repo.getCityList(stateId).enqueue(new Callback<CityArray>() {
            @Override
            public void onResponse(Call<CityArray> call, Response<CityArray> response) {
                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                String status = response.body().getStatus();
                if ("TRUE".equalsIgnoreCase(status)) {
                    mCityName.clear();
                    mCityId.clear();
                    for (int i = 0; i < response.body().getResult().size(); i++) {
                        // Names go to the shared static list as well as to this spinner's list.
                        getAllCities.add(response.body().getResult().get(i).getName());
                        mCityName.add(response.body().getResult().get(i).getName());
                        mCityId.add(response.body().getResult().get(i).getId());
                    }
                } else if ("FALSE".equalsIgnoreCase(status)) {

                }
                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                        R.layout.support_simple_spinner_dropdown_item, mCityName);
                // Drop down layout style - list view with radio button
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                citySpinner.setAdapter(adapter);

                citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        newCityId = mCityId.get(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

            @Override
            public void onFailure(Call<CityArray> call, Throwable t) {

            }
        });
    }

    /**
     * The occupation dialog's chain, run once from initOccupationViews over the reused spinners.
     * Each country selection requests states and each state selection requests cities, with the
     * chosen ids kept in mCountryIdoccupy, mStateIdOccupy and mCityIdOccupy.
     */
    private void setCountryOccupation() {

        final RequestHandler repo = ApiClient.getClient().create(RequestHandler.class);
        repo.getCountryList().enqueue(new Callback<Country>() {
            @Override
            public void onResponse(Call<Country> call, Response<Country> response) {
                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                String status = response.body().getStatus();
                if ("TRUE".equalsIgnoreCase(status)) {
                    // Cleared as a pair so names and ids keep the same positions.
                    mCountryNameOcc.clear();
                    mCountryIdOcc.clear();
                    for (int i = 0; i < response.body().getResult().size(); i++) {
                        mCountryNameOcc.add(response.body().getResult().get(i).getName());
                        mCountryIdOcc.add(response.body().getResult().get(i).getId());
                    }
                } else if ("FALSE".equalsIgnoreCase(status)) {

                }
                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                        R.layout.support_simple_spinner_dropdown_item, mCountryNameOcc);
                // Drop down layout style - list view with radio button
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                mSpinCountryOccupation.setAdapter(adapter);

                mSpinCountryOccupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // Recorded before the state request, so until the states arrive the state
                        // and city ids still belong to the previous country.
                        mCountryIdoccupy = mCountryIdOcc.get(position);

                        final RequestHandler repo = ApiClient.getClient().create(RequestHandler.class);
                        repo.getStateList(mCountryIdOcc.get(position)).enqueue(new Callback<StateArray>() {
                            @Override
                            public void onResponse(Call<StateArray> call, Response<StateArray> response) {
                                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                                String status = response.body().getStatus();
                                if ("TRUE".equalsIgnoreCase(status)) {
                                    // Refilled only on a "TRUE" status; with any other status the
                                    // old states are shown again.
                                    mStateNameOcc.clear();
                                    mStateIdOcc.clear();
                                    for (int i = 0; i < response.body().getResult().size(); i++) {
                                        mStateNameOcc.add(response.body().getResult().get(i).getName());
                                        mStateIdOcc.add(response.body().getResult().get(i).getId());
                                    }
                                } else if ("FALSE".equalsIgnoreCase(status)) {

                                }
                                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                                        R.layout.support_simple_spinner_dropdown_item, mStateNameOcc);
                                // Drop down layout style - list view with radio button
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                // attaching data adapter to spinner
                                mSpinStateOccupation.setAdapter(adapter);

                                mSpinStateOccupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                        // The state id is paired with its own city request below.
                                        mStateIdOccupy = mStateIdOcc.get(position);

                                        final RequestHandler repo = ApiClient.getClient().create(RequestHandler.class);
                                        repo.getCityList(mStateIdOcc.get(position)).enqueue(new Callback<CityArray>() {
                                            @Override
                                            public void onResponse(Call<CityArray> call, Response<CityArray> response) {
                                                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                                                String status = response.body().getStatus();
                                                if ("TRUE".equalsIgnoreCase(status)) {
                                                    mCityNameOcc.clear();
                                                    mCityIdOcc.clear();
                                                    for (int i = 0; i < response.body().getResult().size(); i++) {
                                                        // Also added to the shared static list of every city
                                                        // name loaded.
                                                        getAllCities.add(response.body().getResult().get(i).getName());
                                                        mCityNameOcc.add(response.body().getResult().get(i).getName());
                                                        mCityIdOcc.add(response.body().getResult().get(i).getId());
                                                    }
                                                } else if ("FALSE".equalsIgnoreCase(status)) {

                                                }
                                                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                                                        R.layout.support_simple_spinner_dropdown_item, mCityNameOcc);
                                                // Drop down layout style - list view with radio button
                                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                // attaching data adapter to spinner
                                                mSpinCityOccupation.setAdapter(adapter);

                                                mSpinCityOccupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                    @Override
                                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                        // The id that validateOccupation copies into the
                                                        // next saved entry.
                                                        mCityIdOccupy = mCityIdOcc.get(position);
                                                    }

                                                    @Override
                                                    public void onNothingSelected(AdapterView<?> parent) {

                                                    }
                                                });
                                            }

                                            @Override
                                            public void onFailure(Call<CityArray> call, Throwable t) {

                                            }
                                        });
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            }

                            @Override
                            public void onFailure(Call<StateArray> call, Throwable t) {

                            }
                        });
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

            @Override
            public void onFailure(Call<Country> call, Throwable t) {

            }
        });
    }

    /**
     * Fills the main form's country, state and city spinners as a chain. At each level the spinner
     * is preselected with the name handed over in the arguments when that name is in the list, so
     * an edited profile opens at its old location. Each selection stores the id that
     * validateProfile sends.
     */
    private void setCountry() {
        final RequestHandler repo = ApiClient.getClient().create(RequestHandler.class);
        repo.getCountryList().enqueue(new Callback<Country>() {
            @Override
            public void onResponse(Call<Country> call, Response<Country> response) {
                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                String status = response.body().getStatus();
                if ("TRUE".equalsIgnoreCase(status)) {
                    // A "TRUE" status replaces the shared country lists; other statuses leave them
                    // as they were.
                    mCountryName.clear();
                    mCountryId.clear();
                    for (int i = 0; i < response.body().getResult().size(); i++) {
                        mCountryName.add(response.body().getResult().get(i).getName());
                        mCountryId.add(response.body().getResult().get(i).getId());
                    }
                } else if ("FALSE".equalsIgnoreCase(status)) {

                }
                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                        R.layout.support_simple_spinner_dropdown_item, mCountryName);
                // Drop down layout style - list view with radio button
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                mSpincountry.setAdapter(adapter);
                // argPosition picks the position to show. For example, if names is ["A", "B"] and
                // the "Country" argument is "B", indexOf gives 1 and B is selected; if the
                // argument is missing or unknown, indexOf gives -1, which Math.max turns into 0.
                mSpincountry.setSelection(argPosition(mCountryName, "Country"));

                mSpincountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // Stored before the states are requested, so this id is already set when
                        // the state list arrives.
                        mCountryIdMain = mCountryId.get(position);

                        final RequestHandler repo = ApiClient.getClient().create(RequestHandler.class);
                        // The state request for the country now selected; its response rebuilds
                        // mSpin_State.
                        repo.getStateList(mCountryId.get(position)).enqueue(new Callback<StateArray>() {
                            @Override
                            public void onResponse(Call<StateArray> call, Response<StateArray> response) {
                                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                                String status = response.body().getStatus();
                                if ("TRUE".equalsIgnoreCase(status)) {
                                    mStateName.clear();
                                    mStateId.clear();
                                    for (int i = 0; i < response.body().getResult().size(); i++) {
                                        mStateName.add(response.body().getResult().get(i).getName());
                                        mStateId.add(response.body().getResult().get(i).getId());
                                    }
                                } else if ("FALSE".equalsIgnoreCase(status)) {

                                }
                                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                                        R.layout.support_simple_spinner_dropdown_item, mStateName);
                                // Drop down layout style - list view with radio button
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                // attaching data adapter to spinner
                                mSpin_State.setAdapter(adapter);
                                // Preselects the handed-over "State", or the first state, which in
                                // turn starts the city request for that state.
                                mSpin_State.setSelection(argPosition(mStateName, "State"));

                                mSpin_State.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                        // The position maps to an id through mStateId, which the
                                        // response above filled in the same order as mStateName.
                                        mStateIdMain = mStateId.get(position);

                                        final RequestHandler repo = ApiClient.getClient().create(RequestHandler.class);
                                        repo.getCityList(mStateId.get(position)).enqueue(new Callback<CityArray>() {
                                            @Override
                                            public void onResponse(Call<CityArray> call, Response<CityArray> response) {
                                                if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                                                String status = response.body().getStatus();
                                                if ("TRUE".equalsIgnoreCase(status)) {
                                                    mCityName.clear();
                                                    mCityId.clear();
                                                    for (int i = 0; i < response.body().getResult().size(); i++) {
                                                        // Each city response also grows the shared static
                                                        // list.
                                                        getAllCities.add(response.body().getResult().get(i).getName());
                                                        mCityName.add(response.body().getResult().get(i).getName());
                                                        mCityId.add(response.body().getResult().get(i).getId());
                                                    }
                                                } else if ("FALSE".equalsIgnoreCase(status)) {

                                                }
                                                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                                                        R.layout.support_simple_spinner_dropdown_item, mCityName);
                                                // Drop down layout style - list view with radio button
                                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                // attaching data adapter to spinner
                                                mSpin_City.setAdapter(adapter);
                                                // Preselects the handed-over "City" in the same way,
                                                // falling back to position 0.
                                                mSpin_City.setSelection(argPosition(mCityName, "City"));

                                                mSpin_City.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                    @Override
                                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                        // The final id of the chain; validateProfile
                                                        // requires it before sending.
                                                        mCityIdMain = mCityId.get(position);
                                                    }

                                                    @Override
                                                    public void onNothingSelected(AdapterView<?> parent) {

                                                    }
                                                });
                                            }

                                            @Override
                                            public void onFailure(Call<CityArray> call, Throwable t) {

                                            }
                                        });
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            }

                            @Override
                            public void onFailure(Call<StateArray> call, Throwable t) {

                            }
                        });
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

            @Override
            public void onFailure(Call<Country> call, Throwable t) {

            }
        });
    }

    /**
     * Sets the host screen's header texts when this fragment is resumed, which requires mContext
     * to be a HomeActivity.
     */
    @Override
    public void onFragmentResume() {
        // The superclass runs first, then the headers are set.
        super.onFragmentResume();
        ((HomeActivity) mContext).mTxtScreenHeader.setText("Update Profile");
        ((HomeActivity) mContext).mTxtScreenRightHeader.setText("");
        ((HomeActivity) mContext).mTxtScreenLeftHeader.setText("");
    }

    /**
     * Values read from the form at the start of validateProfile; country, state and city hold ids,
     * not names.
     */
    private String firstName, middleName, lastName, mobile, phone, country, state, city, services, occupation, education;

    /**
     * Reads the form, logs it and checks the required values in a fixed order, showing the first
     * problem only. It then needs at least one occupation and one education entry and a picture on
     * screen. The payload it builds goes through uploadPicture when a new picture was picked, and
     * straight to sendUpdate otherwise.
     */
    private void validateProfile() {
        firstName = mEditFirstName.getText().toString();
        middleName = mEditMiddleName.getText().toString();
        lastName = mEditLastName.getText().toString();
        mobile = mEditMobile.getText().toString();
        phone = mEditPhone.getText().toString();
        // Ids from the main spinners' listeners; they stay unset until the location chain has
        // delivered a selection.
        country = mCountryIdMain;
        state = mStateIdMain;
        city = mCityIdMain;
        services = mEditServices.getText().toString();
        occupation = mEditOccupation.getText().toString();
        education = mEditEducation.getText().toString();
        Log.e("firstname", firstName);
        Log.e("middleName", middleName);
        Log.e("lastName", lastName);
        Log.e("mobile", mobile);
        Log.e("phone", phone);
        // Prefixed with "" so an id that is still null is logged as the text "null".
        Log.e("country", "" + country);
        Log.e("state", "" + state);
        Log.e("city", "" + city);
        Log.e("services", services);
        Log.e("occupation", occupation);
        Log.e("education", education);


        boolean isFirstNameEmpty = !Appstatic.isNotStringEmpty(firstName);
        boolean isMiddleNameEmpty = !Appstatic.isNotStringEmpty(middleName);
        boolean isLastNameEmpty = !Appstatic.isNotStringEmpty(lastName);
        boolean isMobileEmpty = !Appstatic.isNotStringEmpty(mobile);
        // The phone value is logged and sent, but no branch below requires it.
        boolean isPhoneEmpty = !Appstatic.isNotStringEmpty(phone);
        boolean isCountryEmpty = !Appstatic.isNotStringEmpty(country);
        boolean isStateEmpty = !Appstatic.isNotStringEmpty(state);
        boolean isCityEmpty = !Appstatic.isNotStringEmpty(city);
        boolean isServicesEmpty = !Appstatic.isNotStringEmpty(services);
        boolean isOccupationEmpty = !Appstatic.isNotStringEmpty(occupation);
        boolean isEducationEmpty = !Appstatic.isNotStringEmpty(education);

        if (isFirstNameEmpty) {
            new AlertDialog.Builder(getActivity())
                    .setMessage("First Name is Required")
                    .setPositiveButton("Ok", null)
                    .show();

        } else if (isMiddleNameEmpty) {
            new AlertDialog.Builder(getActivity())
                    .setMessage("Middle Name is Required")
                    .setPositiveButton("Ok", null)
                    .show();

        } else if (isLastNameEmpty) {
            new AlertDialog.Builder(getActivity())
                    .setMessage("Last Name is Required")
                    .setPositiveButton("Ok", null)
                    .show();

        } else if (isMobileEmpty) {
            new AlertDialog.Builder(getActivity())
                    .setMessage("Mobile Number is Required")
                    .setPositiveButton("Ok", null)
                    .show();

        } else if (isCountryEmpty) {
            new AlertDialog.Builder(getActivity())
                    .setMessage("Country is Required")
                    .setPositiveButton("Ok", null)
                    .show();

        } else if (isStateEmpty) {
            new AlertDialog.Builder(getActivity())
                    .setMessage("State is Required")
                    .setPositiveButton("Ok", null)
                    .show();

        } else if (isCityEmpty) {
            new AlertDialog.Builder(getActivity())
                    .setMessage("City is Required")
                    .setPositiveButton("Ok", null)
                    .show();

        } else if (isServicesEmpty) {
            new AlertDialog.Builder(getActivity())
                    .setMessage("Services Offered is Required")
                    .setPositiveButton("Ok", null)
                    .show();

        } else if (occupationModel.size() == 0) {
            new AlertDialog.Builder(getActivity())
                    .setMessage("Occupation is Required")
                    .setPositiveButton("Ok", null)
                    .show();
        } else if (educationModel.size() == 0) {
            new AlertDialog.Builder(getActivity())
                    .setMessage("Education is Required")
                    .setPositiveButton("Ok", null)
                    .show();

        } else {
            // Without any picture on screen nothing is sent; a picture loaded from the arguments
            // or picked from the gallery satisfies this.
            if (mImgProfile.getDrawable() == null) {
                Toast.makeText(mContext, "Please Update  Image", Toast.LENGTH_SHORT).show();
            } else {
                // The arrays start empty, so if building fails part way the request carries what
                // was built before the failure.
                UpdateProfileModel model = new UpdateProfileModel();
                JSONArray occupationArray = new JSONArray();
                JSONArray educationArray = new JSONArray();
                JSONArray servicesArray = new JSONArray();

                // Both occupationModel and educationModel are non-empty here, as the checks above
                // guarantee. Each entry keeps the location chosen when it was saved.
                try {
                    for (int i = 0; i < occupationModel.size(); i++) {
                        jsonObject = new JSONObject();
                        // Occupation keys as sent: name, title, fromdt, todt, country, state and
                        // city, with the location given as the ids stored on the entry.
                        jsonObject.put("name", occupationModel.get(i).getCompany());
                        jsonObject.put("title", occupationModel.get(i).getDesignation());
                        jsonObject.put("fromdt", occupationModel.get(i).getFromYear());
                        jsonObject.put("todt", occupationModel.get(i).getToYear());
                        jsonObject.put("country", occupationModel.get(i).getModelcountry());
                        jsonObject.put("state", occupationModel.get(i).getModelstate());
                        jsonObject.put("city", occupationModel.get(i).getModelcity());
                        // Put at index i, which matches the loop counter, so the array order
                        // follows occupationModel.
                        occupationArray.put(i, jsonObject);
                    }
                    for (int l = 0; l < educationModel.size(); l++) {
                        jsonObject = new JSONObject();
                        // Education keys as sent: name, fieldstudy, startyear, endyear and the
                        // three location ids.
                        jsonObject.put("name", educationModel.get(l).getSchool());
                        jsonObject.put("fieldstudy", educationModel.get(l).getCourse());
                        jsonObject.put("startyear", educationModel.get(l).getStartYear());
                        jsonObject.put("endyear", educationModel.get(l).getEndYear());
                        jsonObject.put("country", educationModel.get(l).getSchoolcountry());
                        jsonObject.put("state", educationModel.get(l).getSchoolstate());
                        jsonObject.put("city", educationModel.get(l).getSchoolcity());
                        educationArray.put(l, jsonObject);
                    }
                    // The services typed in the form, separated by commas.
                    for (String name : services.split(",")) {
                        if (Appstatic.isNotStringEmpty(name)) {
                            servicesArray.put(new JSONObject().put("name", name.trim()));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The user id comes from the static value held by LoginActivity, which the picture
                // upload also sends.
                model.setUserid(LoginActivity.loginId);
                model.setFirstname(mEditFirstName.getText().toString());
                model.setMiddlename(mEditMiddleName.getText().toString());
                model.setLastname(mEditLastName.getText().toString());
                model.setMobile(mEditMobile.getText().toString());
                model.setPhone(mEditPhone.getText().toString());
                model.setCountry(mCountryIdMain);
                model.setState(mStateIdMain);
                model.setCity(mCityIdMain);
                // The address handed over in the arguments, or "" if none was; uploadPicture
                // replaces it with the server's answer when a new picture is sent.
                model.setImage(mImageUrl);
                // The three lists travel as JSON text in plain string fields.
                model.setServices(servicesArray.toString());
                model.setOccupation(occupationArray.toString());
                model.setEducation(educationArray.toString());
                // A newly picked picture must be uploaded before the form is sent, so that the
                // form carries the address the server returns for it.
                if (mPicturePicked) {
                    uploadPicture(model);
                } else {
                    sendUpdate(model);
                }
            }

        }
    }

    /**
     * Fills the form from what My Profile's "Edit" or the sign-in hands over.
     */
    private void fillFromArguments() {
        // With no arguments the form stays blank and the entry lists stay empty.
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // Each key fills one field; setText with a missing key's null leaves the field empty.
        mEditFirstName.setText(args.getString("Name"));
        mEditMiddleName.setText(args.getString("MiddleName"));
        mEditLastName.setText(args.getString("LastName"));
        mEditMobile.setText(args.getString("MobileNumber"));
        mEditPhone.setText(args.getString("PhoneNumber"));
        // My Profile lists the services as "A, B, " with a trailing separator.
        mEditServices.setText(args.getString("Service", "").replaceAll(",\\s*$", ""));
        // Defaults to "" so the isEmpty check below and the later upload fallback never see null.
        mImageUrl = args.getString("Image", "");
        if (!mImageUrl.isEmpty()) {
            // Only loads when an address was given; this fills mImgProfile, which is what lets
            // validateProfile proceed without a new picture.
            Glide.with(getActivity()).load(mImageUrl).thumbnail(0.5f).crossFade().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(mImgProfile);
        }
        // Gson returns null for a null string, which is what a missing argument gives, so the null
        // checks below cover absent lists.
        OccupationModel[] occupations = new Gson().fromJson(args.getString("OCCUPATION"), OccupationModel[].class);
        if (occupations != null) {
            occupationModel.addAll(Arrays.asList(occupations));
        }
        EducationModel[] educations = new Gson().fromJson(args.getString("EDUDATA"), EducationModel[].class);
        if (educations != null) {
            educationModel.addAll(Arrays.asList(educations));
        }
        // Runs after both lists are filled, so the summaries show the handed-over entries.
        showEntries();
    }

    /**
     * The position of the name handed over under key in names, or the first position.
     */
    private int argPosition(List<String> names, String key) {
        // Returns 0 without arguments. Otherwise it returns the index of the argument under key in
        // names, with Math.max turning "not found" (-1) into 0.
        return getArguments() == null ? 0 : Math.max(0, names.indexOf(getArguments().getString(key)));
    }

    /**
     * Lists the occupation and education entries that the update will send.
     */
    private void showEntries() {
        // Rebuilds both summaries from scratch each time, so calling it again after a save doesn't
        // duplicate lines.
        StringBuilder occupations = new StringBuilder();
        for (OccupationModel entry : occupationModel) {
            // For example, designation "Engineer" at company "X" gives the line "Engineer at X";
            // the trim below removes the last newline.
            occupations.append(entry.getDesignation()).append(" at ").append(entry.getCompany()).append('\n');
        }
        mEditOccupation.setText(occupations.toString().trim());
        StringBuilder educations = new StringBuilder();
        for (EducationModel entry : educationModel) {
            // Education lines read course first, for example "Physics, X" for course Physics at
            // school X.
            educations.append(entry.getCourse()).append(", ").append(entry.getSchool()).append('\n');
        }
        mEditEducation.setText(educations.toString().trim());
    }

    /**
     * A tap on a year field offers the years of its list; index 0 is the prompt and is not offered.
     */
    private void setYearPicker(final TextView field, String[] years) {
        // Drops the prompt. With from, whose ten entries run "From Year", "2010" … "2018", choices
        // holds the nine years 2010 to 2018.
        final String[] choices = Arrays.copyOfRange(years, 1, years.length);
        field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new list dialog for every tap; choosing a year writes it into the field, and
                // the dialog closes on that choice.
                new AlertDialog.Builder(getActivity()).setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        field.setText(choices[which]);
                    }
                }).show();
            }
        });
    }

    /**
     * Shows the picture picked from the gallery; it is sent with the next update.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only to the gallery request, finished with RESULT_OK and carrying data; a
        // cancelled pick leaves both the picture and mPicturePicked as they were.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            try {
                // Reads the full bitmap from the picked content address on the calling thread.
                mImgProfile.setImageBitmap(MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), data.getData()));
                // Set only after the bitmap was read and shown, so a failed read does not cause an
                // upload of the old picture.
                mPicturePicked = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uploads the picked picture as the member's picture, then sends the form with the address the
     * server answers for it.
     */
    private void uploadPicture(final UpdateProfileModel model) {
        ((CommonActivity) mContext).setCustomProgress("Loading...", false);
        // A multipart POST to the image update path under ApiClient.BASE_URL. Its text parts come
        // from getParams and its file part from getByteData below.
        VolleyMultipartRequest request = new VolleyMultipartRequest(Request.Method.POST,
                ApiClient.BASE_URL + "userauth_api/imageupdate",
                new com.android.volley.Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            // Takes the "image" field of the JSON reply and falls back to
                            // mImageUrl when the field is absent. If the reply is not JSON, the
                            // exception is printed and the model keeps the address it already had.
                            model.setImage(new JSONObject(new String(response.data)).optString("image", mImageUrl));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Sent whether or not the reply could be read; sendUpdate shows the
                        // progress again and removes it when the update finishes.
                        sendUpdate(model);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ((CommonActivity) mContext).removeCustomProgress();
                        // On an upload error the form is not sent at all; the user sees a message
                        // and can try again.
                        Toast.makeText(mContext, "Please Update  Image", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Identifies the member whose picture this is; "profile" is sent as the type.
                params.put("userid", model.getUserid());
                params.put("type", "profile");
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // The picture is taken from what mImgProfile shows at this moment and sent as a
                // JPEG part named "image".
                params.put("image", new DataPart("profile.jpg",
                        AppHelper.getFileDataFromDrawable(mContext, mImgProfile.getDrawable()), "image/jpeg"));
                return params;
            }
        };
        // Queued on the app-wide Volley queue, so the reply arrives later through the listeners
        // above.
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Sends the form. On success My Profile is asked to reload ("ProfileAccept") and shown again.
     */
    private void sendUpdate(UpdateProfileModel model) {
        ((CommonActivity) mContext).setCustomProgress("Loading...", false);
        // The model's fields are passed in the order that updateProfile declares them, with the
        // services, occupation and education values given as JSON text.
        ApiClient.getClient().create(RequestHandler.class).updateProfile(model.getUserid(),
                model.getFirstname(), model.getMiddlename(), model.getLastname(), model.getMobile(),
                model.getPhone(), model.getCountry(), model.getState(), model.getCity(), model.getImage(),
                model.getServices(), model.getOccupation(), model.getEducation())
                .enqueue(new Callback<Update>() {
                    @Override
                    public void onResponse(Call<Update> call, Response<Update> response) {
                        // A response without a body, such as an error status, goes to onFailure,
                        // which removes the progress and shows the text "HTTP" followed by the
                        // code.
                        if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                        ((CommonActivity) mContext).removeCustomProgress();
                        // The server's message is shown whether the update succeeded or not.
                        Toast.makeText(mContext, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        if ("TRUE".equalsIgnoreCase(response.body().getStatus())) {
                            // On success a flag is written for My Profile to reload; commit writes
                            // it before the navigation below.
                            Preferences.getPrefs(mContext).edit().putString("ProfileAccept", "ProfileAccept").commit();
                            // With nothing on the back stack, the profile button of the host is
                            // pressed to show My Profile; otherwise this fragment is removed,
                            // which reveals what is beneath it.
                            if (getFragmentManager().getBackStackEntryCount() == 0) {
                                ((HomeActivity) mContext).mBtnProfile.performClick();
                            } else {
                                removeFragment(ProfileFragment.this, getFragmentManager());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Update> call, Throwable t) {
                        ((CommonActivity) mContext).removeCustomProgress();
                        // Shows the failure's message, which for a missing body is the HTTP code
                        // built above.
                        Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
