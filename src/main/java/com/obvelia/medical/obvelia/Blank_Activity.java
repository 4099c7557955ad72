/*
 * Blocking screen chosen by the launching intent's "flag" extra. For "screenrecording", "casting"
 * and "developer" it first posts the email and video extras to a reporting endpoint, and shows its
 * alert once that request ends, whether it succeeded or failed. For "root", "drmsession" and any
 * other value it shows an alert at once. Each alert's only button opens Topic_Data_Activity and
 * finishes this screen. Back handling sends a signed-in user to MainActivity when this screen is
 * the only one in its task.
 */
package com.obvelia.medical.obvelia;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerUser;
import com.obvelia.medical.obvelia.Helper.HelperVolley;
import com.obvelia.medical.obvelia.Helper.IResult;
import com.obvelia.medical.obvelia.model.User;
import com.obvelia.medical.obvelia.prepare.Topic_Data_Activity;

import java.util.List;

import org.json.JSONObject;

public class Blank_Activity extends CommonActivity
{
    SharedPreferences sharedPreferences,preferences;
    String videocdn;
    String aes;
    String flag;
    String email;
    /**
     * Static, and reloaded with the stored AES key on every onCreate.
     */
    public static User user;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blank_activity);
        sharedPreferences = getSharedPreferences("optha", Context.MODE_PRIVATE);
        aes = sharedPreferences.getString("AESKey", "");
        user = new DataHandlerUser().getUser(this,aes);
        final Intent intent = getIntent();

        // The launching intent must carry a "flag" extra; without one, this equals call throws.
        if (intent.getStringExtra("flag").equals("root"))
        {
            showAlertDialogAndExitApp("This device is rooted. You can't use this app.", "Alert");
        }
        else if (intent.getStringExtra("flag").equals("screenrecording"))
        {

            // flag must be set before recorderPersonData, because its callback picks the message
            // from flag.
            flag = intent.getStringExtra("flag");
            email = intent.getStringExtra("email");
            videocdn = intent.getStringExtra("videocdn");



            try
            {
                // The alert appears once the report request ends, whether it succeeded or failed.
                recorderPersonData();

            } catch (Exception e) {

            }
        }
        else if (intent.getStringExtra("flag").equals("casting"))
        {
            flag = intent.getStringExtra("flag");
            email = intent.getStringExtra("email");
            videocdn = intent.getStringExtra("videocdn");

            try
            {
                // Same report as the screen-recording branch. The callback's final else gives the
                // casting message.
                recorderPersonData();

            } catch (Exception ignored)
            {}
        }
        else if (intent.getStringExtra("flag").equals("developer"))
        {
            flag = intent.getStringExtra("flag");
            email = intent.getStringExtra("email");
            videocdn = intent.getStringExtra("videocdn");

            try
            {
                recorderPersonData();

            } catch (Exception ignored)
            {}
        }
        else if (intent.getStringExtra("flag").equals("drmsession"))
        {

            showAlertDialogAndExitApp("Your device does not support drm.", "Error");

        }
        else
        {
            // Any flag not matched above gets the USB message.
            showAlertDialogAndExitApp("Your device is connected to PC.\n Please diconnect the USB data \n connection to play the videos.", "Disconnect USB");
        }

    }

    /**
     * The dialog cannot be cancelled, so its button is the only way out. Despite the method's
     * name, the button opens Topic_Data_Activity rather than closing the app. Exceptions while
     * building the dialog are swallowed, and in that case nothing is shown.
     */
    public void showAlertDialogAndExitApp(String message, String title)
    {
        try
        {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(false);
            alertDialog.setTitle(title);
            alertDialog.setMessage(message);
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK, GOT IT!",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which)
                        {

                            dialog.dismiss();
                            Intent intent = new Intent(getApplicationContext(),Topic_Data_Activity.class);
                            // If Topic_Data_Activity is already in the task, the activities above
                            // it are cleared instead of a second copy being stacked.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();

                        }
                    });

            alertDialog.show();
        }
        catch (Exception ignored){}

    }

    /**
     * Posts email, video and appName to Constant.recorderPersonInfo. The reply's content is
     * ignored; only flag decides which alert follows.
     */
    public void recorderPersonData(){

        IResult iResult = new IResult() {
            @Override
            public void notifySuccess(String requestType, JSONObject response) {
                // "screenrecording" and "developer" get their own messages. Every other flag,
                // which here means "casting", gets the projector message.
                if(flag.equals("screenrecording")){
                    showAlertDialogAndExitApp("Please UnInstall ScreenRecording App. in your Android Mobile Phone.", "Stop Screen Record");
                }else if(flag.equals("developer")){
                    showAlertDialogAndExitApp("We've detected developer options has been turned on in your device. Please turn it off before playing videos.", "Privacy Warning");
                }else{
                    showAlertDialogAndExitApp("The feature is not available when the phone casted to projectors/monitors.", "Stop Screen Record");
                }
            }

            @Override
            public void notifyError(String requestType, VolleyError error) {
                // notifySuccess never reads its response, so passing null shows the same alert
                // after a failure.
                notifySuccess(requestType, null);
            }
        };


        HelperVolley helperVolley = new HelperVolley(iResult,this);
        helperVolley.postDataVolleyParamsEncrypted("POSTCALL","email="+email+"&video="+videocdn+"&appName="+ Constant.appName,null,this,Constant.recorderPersonInfo);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

    }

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


    /**
     * Trace: the task holds one activity, its top is not MainActivity, and userId 42 is stored, so
     * MainActivity starts and this screen finishes. With userId 0 or no stored value, default back
     * handling runs and closes the screen.
     */
    @Override
    public void onBackPressed()
    {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(10);
        if (tasks.get(0).numActivities == 1) {

            // Compared by fully qualified class name.
            if (!tasks.get(0).topActivity.getClassName().equals("com.obvelia.medical.obvelia.MainActivity")) {

                // Preferences are fetched once here; onCreate reads its own copy into
                // sharedPreferences.
                if (preferences == null) {
                    preferences = getSharedPreferences("optha", Context.MODE_PRIVATE);
                }
                if (preferences.getInt("userId", 0) != 0) {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                } else {
                    super.onBackPressed();
                }

            }else{
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected int getLayoutResourceId() {
        // Matches the layout set in onCreate.
        return R.layout.blank_activity;
    }
}
