/*
 * Walks the user through three choices in order (a state or country, then a graduation college,
 * then a study year) and tracks progress in `from`: 0 means nothing is chosen and 3 means all
 * three are. onCreateView styles the views and calls firstFunction, which posts a request for the
 * year list and the state-to-college data. For an existing user (`loginSingup` 0) whose saved
 * `isIndia` matches, it also prefills each step from UserProfile, calling setData after each one.
 * Each card opens SelectYourDataFragment with one list and a reference back to this fragment. At
 * step 3, submit either posts the choice and moves on to SavePhoneFragment, or writes it into
 * UserProfile and finishes the activity.
 */
package com.obvelia.medical.obvelia.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.Helper.HelperVolley;
import com.obvelia.medical.obvelia.Helper.IResult;
import com.obvelia.medical.obvelia.Helper.VolleyOperations;
import com.obvelia.medical.obvelia.R;
import com.obvelia.medical.obvelia.SignUpUserCredentials;
import com.obvelia.medical.obvelia.UserProfile;
import com.obvelia.medical.obvelia.model.College;
import com.obvelia.medical.obvelia.model.State;
import com.obvelia.medical.obvelia.model.Year;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * The caller must set email, apiKey, isIndia and courseId before the view is created, because
 * firstFunction reads them at once and sends no request while email is null.
 */
public class SelectionFragment extends Fragment {
    @BindView(com.obvelia.ophthalmology.R.id.text3)
    public TextView selectGraduation;
    @BindView(com.obvelia.ophthalmology.R.id.text5)
    public TextView selectYear;
    @BindView(R.id.head)
    TextView head;
    @BindView(R.id.text1)
    TextView selectState;
    @BindView(R.id.text2)
    TextView selectStateIcon;
    @BindView(com.obvelia.ophthalmology.R.id.text4)
    TextView selectGraduationIcon;
    @BindView(R.id.text6)
    TextView selectYearIcon;
    @BindView(com.obvelia.ophthalmology.R.id.linear1)
    CardView stateCard;
    @BindView(R.id.linear2)
    CardView collegeCard;
    @BindView(com.obvelia.ophthalmology.R.id.linear3)
    CardView yearCard;
    /**
     * A value of 0 means no college is chosen yet; setData sets it back to 0 whenever the state
     * changes.
     */
    public int selectCollegeId;
    /**
     * A value of 0 means no year is chosen; setData clears it at steps 1 and 2, so a later choice
     * always starts the year over.
     */
    public int selectYearId;
    @BindView(com.facebook.R.id.progress_bar)
    ProgressBar progressBar;
    public String email;
    public String apiKey;
    @BindView(R.id.others)
    LinearLayout others;
    /**
     * Keyed by state id. setData looks up selectStateId here, so an id missing from the map throws
     * inside setData.
     */
    LinkedHashMap<Integer, State> stateHashMap;
    ArrayList<Year> yearArrayList;
    /**
     * Holds the college list of the state last applied at step 1, and is what the college picker
     * shows. It is never empty after step 1, because an empty list is replaced by the one-entry
     * Other list.
     */
    ArrayList<College> colleges;
    Unbinder unbinder;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.editText)
    EditText editText;
    /**
     * Sent as `addNewClg` on submit. It follows the free-text box through setCollegeName and is
     * cleared when a state with colleges is chosen.
     */
    String collegeName;
    public int selectStateId;
    /**
     * A value of 1 labels the first card "Select State"; any other value labels it "Select
     * Country". It is passed to the pickers and to both requests.
     */
    public int isIndia;
    /**
     * Step counter: 1 after a state, 2 after a college, 3 after a year. The college picker needs
     * at least 1, the year picker at least 2, and submit exactly 3.
     */
    public int from;
    public int courseId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.selection_file, container, false);
        // Binding must come first, because every view field below is null until ButterKnife fills
        // it.
        unbinder = ButterKnife.bind(this, rootView);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");
        head.setTypeface(typeface);
        selectState.setTypeface(typeface);
        selectGraduation.setTypeface(typeface);
        selectYear.setTypeface(typeface);
        submit.setTypeface(typeface);
        editText.setTypeface(typeface);
        Typeface iconTypeface = Typeface.createFromAsset(getContext().getAssets(), "fontawesome-webfont.ttf");
        selectStateIcon.setTypeface(iconTypeface);
        selectGraduationIcon.setTypeface(iconTypeface);
        // Starts the college name empty, so a new user's submit sends an empty `addNewClg` unless
        // text is typed.
        collegeName = "";
        selectYearIcon.setTypeface(iconTypeface);
        head.setText("Details about Graduation");
        if (isIndia == 1)
            selectState.setText("Select State");
        else
            selectState.setText("Select Country");
        // The free-text box stays hidden until step 2 picks the Other id or id 0.
        others.setVisibility(View.GONE);
        // NEXT leads on to SavePhoneFragment after the server call, and SAVE stores the choice
        // locally and closes the activity (see submitData).
        if (SignUpUserCredentials.loginSingup == 1) {
            submit.setText("NEXT");
        } else {
            submit.setText("SAVE");
        }
        // The cards do nothing until this request returns, because each picker checks that its
        // list is loaded.
        firstFunction();
        return rootView;
    }

    /**
     * Builds the callback first and then fires the request; every UI change happens inside
     * notifySuccess once the response arrives.
     */
    public void firstFunction() {
        if (email != null) {
            try {
                IResult iResult = new IResult() {
                    @Override
                    public void notifySuccess(String requestType, JSONObject response) {

                        try {
                            // The progress bar hides on any successful response, even when
                            // `status` is not "true".
                            progressBar.setVisibility(View.GONE);
                            if (response.getString("status").equals("true")) {
                                VolleyOperations volleyOperations = new VolleyOperations();
                                yearArrayList = volleyOperations.getYearList(response.getJSONArray("studyYear"));
                                // Countries or states and their colleges come back as two arrays,
                                // which getStateList joins into one map keyed by state id.
                                stateHashMap = volleyOperations.getStateList(response.getJSONArray("countryStates"), response.getJSONArray("colleges"));
                                // Prefill runs only for an existing user; during sign-up the
                                // screen starts empty.
                                if (SignUpUserCredentials.loginSingup == 0) {

                                    // The saved state id belongs to the list of the saved
                                    // `isIndia` mode, so the prefill is skipped when the modes
                                    // differ.
                                    if (isIndia == UserProfile.isIndiaByUser) {
                                        // setText fires the text watcher, so collegeName takes
                                        // this value. The setData call below clears it when the
                                        // state has colleges; step 2 takes it back from the box
                                        // when the box shows.
                                        editText.setText(UserProfile.collegeNameDisp);
                                        // The state id must be set before setData, because step 1
                                        // looks it up in stateHashMap.
                                        selectStateId = UserProfile.refIDByUser;

                                        from = 1;
                                        setData();
                                        // Set after setData, because step 1 resets selectCollegeId
                                        // to 0.
                                        selectCollegeId = UserProfile.collegeIDByUser;
                                        if (selectGraduation != null) {
                                            // Read after setData, so a state that had no colleges
                                            // already holds the one-entry Other list here.
                                            ArrayList<College> arrayList = stateHashMap.get(selectStateId).getCollegeArrayList();

                                            if (arrayList != null && arrayList.size() == 0) {
                                                ArrayList<College> otherList = new ArrayList<>();
                                                College otherCollege = new College();
                                                otherCollege.setName("Other");
                                                otherCollege.setId(479);
                                                otherList.add(otherCollege);
                                                stateHashMap.get(selectStateId).setCollegeArrayList(otherList);
                                            }
                                            // On a match with the saved college id, the loop shows
                                            // that college's name and applies step 2. For example,
                                            // a saved Other id finds the Other entry, and step 2
                                            // then shows the box that the prefill filled earlier.
                                            for (int i = 0; i < arrayList.size(); i++) {
                                                if (arrayList.get(i).getId() == UserProfile.collegeIDByUser) {
                                                    selectGraduation.setText(arrayList.get(i).getName());
                                                    from = 2;
                                                    setData();
                                                }
                                            }

                                        }
                                        // Years are prefilled only when the saved college was
                                        // found; otherwise the screen stays at step 1.
                                        if (from == 2) {
                                            // Set before the search and after step 2 has cleared
                                            // it, so it keeps the saved id even when no year in
                                            // the list matches.
                                            selectYearId = UserProfile.studyYearbyUser;
                                            if (selectYear != null) {
                                                for (int i = 0; i < yearArrayList.size(); i++) {
                                                    if (yearArrayList.get(i).getId() == UserProfile.studyYearbyUser) {
                                                        selectYear.setText(yearArrayList.get(i).getTitle());
                                                        from = 3;
                                                        // Step 3 shows submit, or, when the free-text box is
                                                        // visible, shows it only if the box holds text.
                                                        setData();
                                                    }
                                                }
                                            }

                                        }

                                    }



                                }
                            }
                        } catch (Exception E) {

                        }
                    }

                    // The error callback does nothing, so the screen and the progress bar stay as
                    // they are.
                    @Override
                    public void notifyError(String requestType, VolleyError error) {

                    }
                };
                // The response comes back through iResult; HelperVolley is given the activity as
                // its context.
                HelperVolley helperVolley = new HelperVolley(iResult, getActivity());
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("email", email);
                hashMap.put("appName", Constant.appName);
                hashMap.put("platform", "android");
                hashMap.put("version", "24");
                hashMap.put("apiKey", apiKey);
                // Both numbers are sent as decimal strings, for example isIndia 1 becomes "1".
                hashMap.put("isIndia", isIndia + "");
                hashMap.put("courseID", courseId + "");
                // The request carries the current Firebase instance ID token.
                hashMap.put("token", FirebaseInstanceId.getInstance().getToken());
                helperVolley.postDataVolleyJsonParams("POSTCALL", "https://web.service.example/getCountryCollege", null, hashMap);
            } catch (Exception E) {

            }

        }

    }

    /**
     * The picker opens only after the state map has loaded.
     */
    @OnClick(R.id.linear1)
    public void openStatePicker() {
        if (stateHashMap != null && stateHashMap.size() > 0) {
            // Hides this fragment and adds the picker on top of it, on the back stack so that Back
            // returns here. findFragmentByTag needs this fragment to have been added under the tag
            // "selectionFragment".
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            SelectYourDataFragment selectYourDataFragment = new SelectYourDataFragment();
            selectYourDataFragment.stateHashMap = stateHashMap;
            selectYourDataFragment.selectionFragment = this;
            selectYourDataFragment.isIndia = isIndia;
            ft.hide(getFragmentManager().findFragmentByTag("selectionFragment"));
            ft.add(R.id.frame, selectYourDataFragment, "selectYourDataFragment");
            ft.addToBackStack(null);
            ft.commit();
        }
    }

    @OnClick(R.id.linear2)
    public void openCollegePicker() {
        // The picker opens only after a state has been applied (from at least 1).
        if (from > 0 && colleges != null && colleges.size() > 0) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            SelectYourDataFragment selectYourDataFragment = new SelectYourDataFragment();
            selectYourDataFragment.colleges = colleges;
            selectYourDataFragment.selectionFragment = this;
            selectYourDataFragment.isIndia = isIndia;
            ft.hide(getFragmentManager().findFragmentByTag("selectionFragment"));
            ft.add(R.id.frame, selectYourDataFragment, "selectYourDataFragment");
            ft.addToBackStack(null);
            ft.commit();
        }
    }

    @OnClick(R.id.linear3)
    public void openYearPicker() {
        // The picker opens only after a college has been applied (from at least 2).
        if (from > 1 && yearArrayList != null && yearArrayList.size() > 0) {

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            SelectYourDataFragment selectYourDataFragment = new SelectYourDataFragment();
            selectYourDataFragment.years = yearArrayList;
            selectYourDataFragment.selectionFragment = this;
            selectYourDataFragment.isIndia = isIndia;
            ft.hide(getFragmentManager().findFragmentByTag("selectionFragment"));
            ft.add(R.id.frame, selectYourDataFragment, "selectYourDataFragment");
            ft.addToBackStack(null);
            ft.commit();
        }
    }

    /**
     * Applies whatever `from` currently names, so the caller sets `from` and the matching id
     * first. Only the block for the current step runs, and steps 1 and 2 reset the fields of the
     * steps after them.
     */
    public void setData() {
        if (from == 1) {
            // Step 1 needs a non-zero state id and a loaded map; otherwise nothing changes.
            if (selectStateId != 0 && stateHashMap != null) {
                selectState.setText(stateHashMap.get(selectStateId).getName());
                colleges = stateHashMap.get(selectStateId).getCollegeArrayList();
                // Changing the state hides submit and the free-text box, because the later choices
                // are reset below.
                submit.setVisibility(View.GONE);
                others.setVisibility(View.GONE);
                if (colleges != null && colleges.size() > 0) {
                    collegeCard.setVisibility(View.VISIBLE);
                    selectCollegeId = 0;
                    selectYearId = 0;
                    collegeName = "";
                    selectGraduation.setText("Select Graduation College");
                    selectYear.setText("Year");
                    selectGraduation.setTextColor(getResources().getColor(R.color.black));
                    selectGraduationIcon.setTextColor(getResources().getColor(R.color.black));
                    // The year card turns grey as inactive until a college is chosen.
                    selectYear.setTextColor(getResources().getColor(R.color.colorgrey));
                    selectYearIcon.setTextColor(getResources().getColor(R.color.colorgrey));

                } else {
                    // No colleges known for this state: offer a single "Other" entry (id 479)
                    ArrayList<College> otherList = new ArrayList<>();
                    College otherCollege = new College();
                    otherCollege.setName("Other");
                    otherCollege.setId(479);
                    otherList.add(otherCollege);
                    // Saves the Other list into the map, so a later lookup of this state (as at
                    // the prefill) finds it instead of the empty list.
                    stateHashMap.get(selectStateId).setCollegeArrayList(otherList);
                    colleges = otherList;
                    collegeCard.setVisibility(View.VISIBLE);
                    selectCollegeId = 0;
                    selectYearId = 0;
                    selectGraduation.setText("Select Graduation College");
                    selectYear.setText("Year");
                    selectGraduation.setTextColor(getResources().getColor(R.color.black));
                    selectGraduationIcon.setTextColor(getResources().getColor(R.color.black));
                    selectYear.setTextColor(getResources().getColor(R.color.colorgrey));
                    selectYearIcon.setTextColor(getResources().getColor(R.color.colorgrey));
                }

            }
        }
        // A new college resets the year and turns the year card black to show it is active.
        if (from == 2) {
            selectYear.setText("Year");
            selectYearId = 0;
            selectYear.setTextColor(getResources().getColor(R.color.black));
            selectYearIcon.setTextColor(getResources().getColor(R.color.black));
            submit.setVisibility(View.GONE);
            // A college id of 0 or the "Other" id shows the free-text box for a college name,
            // and collegeName again holds what the box shows.
            if (selectCollegeId == 479 || selectCollegeId == 0) {
                others.setVisibility(View.VISIBLE);
                collegeName = editText.getText().toString();
            } else {
                others.setVisibility(View.GONE);
            }
        }
        // Example: with the Other id chosen and the box empty, picking a year leaves submit
        // hidden; typing then shows it through setCollegeName.
        if (from == 3) {
            if (others.getVisibility() == View.VISIBLE) {
                if (!editText.getText().toString().equals("")) {
                    submit.setVisibility(View.VISIBLE);
                }
            } else
                submit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on every text change, including setText from code. Submit shows only at step 3 with
     * non-empty text. collegeName mirrors the box at any step.
     */
    public void setCollegeName() {
        if (!editText.getText().toString().equals("") && from == 3) {
            submit.setVisibility(View.VISIBLE);
        } else {
            submit.setVisibility(View.GONE);
        }
        collegeName = editText.getText().toString();
    }

    @OnClick(R.id.submit)
    public void submitData() {
        try {
            // Submitting needs an email and all three steps done; otherwise a tap does nothing.
            if (email != null && from == 3) {
                if (SignUpUserCredentials.loginSingup == 1) {
                    IResult iResult = new IResult() {
                        @Override
                        public void notifySuccess(String requestType, JSONObject response) {
                            try {
                                // On success, SavePhoneFragment replaces this screen and receives
                                // isIndia, email and apiKey; any other status leaves the screen as
                                // it is.
                                if (response.getString("status").equals("true")) {
                                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                                    SavePhoneFragment savePhoneFragment = new SavePhoneFragment();
                                    savePhoneFragment.isIndia = isIndia;
                                    savePhoneFragment.email = email;
                                    savePhoneFragment.apiKey = apiKey;
                                    ft.hide(getFragmentManager().findFragmentByTag("selectionFragment"));
                                    ft.add(R.id.frame, savePhoneFragment, "savePhoneFragment");
                                    ft.addToBackStack(null);
                                    ft.commit();
                                }
                            } catch (Exception E) {

                            }
                        }

                        @Override
                        public void notifyError(String requestType, VolleyError error) {

                        }
                    };
                    HelperVolley helperVolley = new HelperVolley(iResult, getContext());
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("email", email);
                    hashMap.put("appName", Constant.appName);
                    hashMap.put("platform", "android");
                    hashMap.put("version", "24");
                    hashMap.put("apiKey", apiKey);
                    hashMap.put("isIndia", isIndia + "");
                    // The ids are sent as decimal strings. With the Other id, `addNewClg` carries
                    // the typed college name.
                    hashMap.put("collegeID", selectCollegeId + "");
                    hashMap.put("refID", selectStateId + "");
                    hashMap.put("studyYear", selectYearId + "");
                    hashMap.put("addNewClg", collegeName);
                    hashMap.put("token", FirebaseInstanceId.getInstance().getToken());
                    helperVolley.postDataVolleyJsonParams("POSTCALL", "https://web.service.example/updateCountryCollegeOfUser", null, hashMap);

                } else {
                    // Outside sign-up, the choice goes only into UserProfile's static fields, with
                    // no server call.
                    UserProfile.newCourseIDByUser = SignUpUserCredentials.newCourseIDByUser;
                    UserProfile.isIndiaByUser = isIndia;
                    UserProfile.collegeIDByUser = selectCollegeId;
                    UserProfile.refIDByUser = selectStateId;
                    UserProfile.studyYearbyUser = selectYearId;
                    UserProfile.newCollegeName = collegeName;
                    // Course ids map to display names: 1 to "Medical PG", 3 to "FMGE", anything
                    // above 4 to "SS". Other ids leave courseNameDispl unchanged.
                    if (UserProfile.newCourseIDByUser == 1) {
                        UserProfile.courseNameDispl = "Medical PG";
                    }
                    if (UserProfile.newCourseIDByUser == 3) {
                        UserProfile.courseNameDispl = "FMGE";
                    }
                    if (UserProfile.newCourseIDByUser > 4) {
                        UserProfile.courseNameDispl = "SS";
                    }
                    // The picked college's label is the default, and non-empty typed text replaces
                    // it. For example, Other plus a typed name stores the typed name.
                    UserProfile.collegeNameDisp = selectGraduation.getText().toString();
                    if(collegeName!=null&&!collegeName.equals("")){
                        UserProfile.collegeNameDisp=collegeName;
                    }
                    UserProfile.yearNameDisp = selectYear.getText().toString();
                    // Closes the hosting activity, so whatever started it sees the updated
                    // UserProfile fields.
                    getActivity().finish();
                }
            }
        } catch (Exception E) {

        }
    }

}
