/*
 * Shows the profile ("more") tab of the footer bar and keeps a locally stored copy of the user's
 * profile data. onCreate styles the footer, reads the AES key from the "optha" preferences, loads
 * the user with it, and then calls firstfunction. If no profile is stored yet, a spinner appears
 * and volley fetches one. If a profile is already stored, the background flag is set and
 * setCommonData starts a single refresh. Each server reply goes through insertResponse, which
 * stores the profile and calls setCommonData again; by then the flag is cleared, so no further
 * request follows.
 */
package com.obvelia.medical.obvelia;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerUser;
import com.obvelia.medical.obvelia.DatabaseOperations.DatabaseOperationsMain;
import com.obvelia.medical.obvelia.Helper.HelperVolley;
import com.obvelia.medical.obvelia.Helper.IResult;
import com.obvelia.medical.obvelia.Helper.VolleyOperations;
import com.obvelia.medical.obvelia.model.MyUserProfileMore;
import com.obvelia.medical.obvelia.model.User;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_more extends CommonActivity {

    /**
     * Spinner for the first load. It is visible only when no stored profile exists, and
     * notifyError uses its visibility to tell a first load from a background refresh.
     */
    @BindView(com.facebook.R.id.progress_bar)
    ProgressBar progressBar;

    @BindColor(R.color.darkBlue)       int colorPrimary;
    /**
     * Colour that marks the current tab. It is applied to both the profile icon and the profile
     * label.
     */
    @BindColor(R.color.colorred)       int currentTabColor;
    @BindView(R.id.footer_layout_home_image_view_linear)
    LinearLayout footerHomeLinear;

    @BindView(R.id.footer_layout_home_prepare_view_linear)
    LinearLayout footerPrepare;

    @BindView(R.id.footer_layout_live_classes_view_linear)
    LinearLayout footerLiveClasses;

    @BindView(R.id.footer_layout_profile_image_view_linear)
    LinearLayout footerProfile;


    @BindView(R.id.footer_layout_home_image_view)
    TextView home_footer;

    @BindView(R.id.footer_layout_home_prepare_view_image_view)
    TextView prepare_footer;

    @BindView(R.id.footer_layout_live_classes_image_view)
    TextView liveClasses_footer;

    @BindView(R.id.footer_layout_profile_image_view)
    TextView more_footer;

    @BindView(R.id.footer_layout_liveClasses)
    TextView liveClassesTab;

    @BindView(R.id.footer_layout_home)
    TextView homeTab;

    @BindView(R.id.footer_layout_prepare)
    TextView prepareTab;

    @BindView(R.id.footer_layout_profile)
    TextView profileTab;

    DataHandlerUser dataHandlerUser;
    DatabaseOperationsMain databaseOperationsMain;

    SharedPreferences sharedPreferences;

    User user;
    String aes;
    Typeface iconFont,textFont;
    /**
     * Set true only when a stored profile already exists. setCommonData clears it before it sends
     * the refresh, so the reply's own call to setCommonData does nothing.
     */
    boolean background=false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        ButterKnife.bind(this);
        ///////////////// Footer fonts ////////////////////////////
        try {
            // Both fonts come from the app's assets. Any failure in this block is swallowed, and
            // the footer keeps its default fonts and colours.
            iconFont     = Typeface.createFromAsset(getApplicationContext().getAssets(), "fontawesome-webfont.ttf");
            textFont     = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSans-Regular.ttf");
            home_footer.setTypeface(iconFont);
            prepare_footer.setTypeface(iconFont);
            liveClasses_footer.setTypeface(iconFont);
            more_footer.setTypeface(iconFont);
            // The profile tab gets currentTabColor in both icon and label, which marks it as the
            // current tab.
            more_footer.setTextColor(currentTabColor);
            prepare_footer.setTypeface(iconFont);

            profileTab.setTextColor(currentTabColor);
            homeTab.setTypeface(textFont);
            prepareTab.setTypeface(textFont);
            liveClassesTab.setTypeface(textFont);
            profileTab.setTypeface(textFont);




        }catch (Exception e){}

        databaseOperationsMain = new DatabaseOperationsMain();
        dataHandlerUser = new DataHandlerUser();
        sharedPreferences = getSharedPreferences("optha", Context.MODE_PRIVATE);
        // The key defaults to an empty string when it was never saved. It is passed straight to
        // getUser, and the result may be null; in that case volley sends nothing.
        aes = sharedPreferences.getString("AESKey", "");
        user = dataHandlerUser.getUser(this, aes);

        // This must run after user is loaded, because volley reads user's email.
        firstfunction();

        FooterHelper footerHelper = new FooterHelper();
        footerHelper.listenFooterControls(footerHomeLinear,footerPrepare,footerLiveClasses,footerProfile,getApplicationContext(),"bookMark",this);


    }

    /**
     * The stored profile decides the path. With none, the spinner shows and a fetch starts. With
     * one, background is set and setCommonData triggers one refresh.
     */
    public void firstfunction(){
        MyUserProfileMore myUserProfile = databaseOperationsMain.getMyUserProfile(this);
        if(myUserProfile == null){
            progressBar.setVisibility(View.VISIBLE);
            volley();
        }else{

            background = true;
            setCommonData();
        }
    }



    /**
     * Posts a form body built from the user's email, the app name, the platform and a fixed
     * version through HelperVolley's encrypted POST. Any exception here, including from building
     * the request, is swallowed.
     */
    public void volley(){
        try {
            if (user != null) {
                IResult iResult = new IResult() {
                    @Override
                    public void notifySuccess(String requestType, JSONObject response) {

                        // Success hands the whole JSON reply to insertResponse, which parses and
                        // stores it.
                        insertResponse(response);
                    }

                    // Nothing is stored. On a first load the spinner goes and a message says so;
                    // a failed background refresh keeps the stored profile quietly.
                    @Override
                    public void notifyError(String requestType, VolleyError error) {
                        if (progressBar.getVisibility() == View.VISIBLE) {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(Activity_more.this, "Could not load your profile. Please try again.", Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                HelperVolley volHelper = new HelperVolley(iResult, this);
                volHelper.postDataVolleyParamsEncrypted("POSTCALL", "email=" + user.getEmail() + "&appName=" + Constant.appName + "&platform=android&version=24",null, getApplicationContext(),"https://api.app.example/api/app/v2/apps/psychiatry/more/drawer4.php?");
            }
        }catch (Exception e){}
    }


    /**
     * The spinner is hidden first, so it goes even if parsing fails. The reply must hold the three
     * arrays "MyUserProfileData", "myTabs" and "myList". If any is missing, getJSONArray throws,
     * the catch swallows it, and nothing is stored.
     */
    public void insertResponse(JSONObject response){

        try {
            progressBar.setVisibility(View.GONE);
            JSONArray myUserProfile = response.getJSONArray("MyUserProfileData");
            JSONArray myTabs = response.getJSONArray("myTabs");
            JSONArray myList = response.getJSONArray("myList");
            VolleyOperations volleyOperations = new VolleyOperations();
            MyUserProfileMore myUserProfileMore = volleyOperations.getMyUserProfile(myUserProfile,myTabs,myList);
            // The profile is stored before setCommonData runs, so a later firstfunction finds it
            // and takes the background path.
            databaseOperationsMain.insertMyUserProfile(myUserProfileMore,this);

            setCommonData();
        }catch (Exception e){}
    }


    /**
     * Trace with a stored profile: firstfunction sets background true, and this call clears it and
     * sends one request. The reply then reaches insertResponse, whose call here sees false and
     * stops.
     */
    public void setCommonData(){
        if(background){
            background = false;
            volley();
        }
    }



    /**
     * Shows a full-screen dialog that cannot be dismissed with the back key. Its button opens the
     * app's store page through a market: URI, and falls back to the web store page when no
     * activity can handle that URI.
     */
    @Override
    public void Connection_Dialog_update_app(){

        try {
            final Dialog dialog = new Dialog(this,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.update_app);
            TextView updateButton = dialog.findViewById(R.id.ok);
            TextView title = dialog.findViewById(R.id.title);
            TextView titleInf = dialog.findViewById(R.id.titleInf);
            updateButton.setText("Update");
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }
            });
            dialog.show();
        }catch (Exception ignored){}


    }

    @Override
    protected int getLayoutResourceId() {
        // Same layout as the one set in onCreate.
        return R.layout.activity_more;
    }

}
