/*
 * Tests the graduation form, SelectionFragment, inside SignUpUserCredentials against the stub
 * server. open starts the activity in the mode given by loginSingup and waits for the form's
 * spinner to hide. pick taps a card, then a row in the picker that card opens. The tests cover a
 * full sign-up that posts the choice and moves to the phone step, and the Other college path,
 * where submit appears only once a name is typed. They also cover edit mode, which redraws a
 * choice stored in UserProfile's statics and saves changes back to them.
 */
package com.obvelia.medical.obvelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvelia.medical.obvelia.fragments.SavePhoneFragment;
import com.obvelia.medical.obvelia.fragments.SelectionFragment;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SelectionFormTest extends TestSupport {

    SignUpUserCredentials activity;
    SelectionFragment form;

    /**
     * loginSingup 1 runs sign-up, where submit reads NEXT; 0 runs edit mode, where it reads SAVE.
     */
    void open(int loginSingup) throws Exception {
        Intent intent = new Intent().putExtra("email", EMAIL).putExtra("apiKey", "ak-5f1c2e")
                .putExtra("isIndia", 1).putExtra("courseId", 1).putExtra("loginSingup", loginSingup);
        activity = Robolectric.buildActivity(SignUpUserCredentials.class, intent).setup().get();
        form = (SelectionFragment) activity.getSupportFragmentManager().findFragmentByTag("selectionFragment");
        // The form loads its lists from the server first, and the spinner going away marks that
        // load as done.
        assertTrue(waitFor(() -> form.getView().findViewById(com.facebook.R.id.progress_bar).getVisibility() == View.GONE));
    }

    void click(int id) {
        form.getView().findViewById(id).performClick();
        // Runs posted main-thread work so that the click's fragment transaction has taken effect.
        ShadowLooper.idleMainLooper();
    }

    /** Opens the picker behind the card and picks the row at position. */
    void pick(int card, int position) {
        click(card);
        // The picker's whole view is the ListView that SelectYourDataFragment returns.
        ListView picker = (ListView) activity.getSupportFragmentManager().findFragmentByTag("selectYourDataFragment").getView();
        picker.performItemClick(null, position, 0);
        ShadowLooper.idleMainLooper();
    }

    String text(int id) {
        return ((TextView) form.getView().findViewById(id)).getText().toString();
    }

    boolean shown(int id) {
        return form.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void signUpPostsTheChoiceAndMovesToThePhoneStep() throws Exception {
        open(1);
        assertEquals("Select State", text(R.id.text1));
        // Before a state is picked, tapping the year card opens no picker, as the null check below
        // shows.
        click(R.id.linear3);
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("selectYourDataFragment"));
        // Picks the first state, the second college and the first year, in that order.
        pick(R.id.linear1, 0);
        pick(R.id.linear2, 1);
        pick(R.id.linear3, 0);
        assertEquals("Kerala | Amrita Institute of Medical Sciences | Final year | NEXT",
                text(R.id.text1) + " | " + text(R.id.text3) + " | " + text(R.id.text5) + " | " + text(R.id.submit));
        click(R.id.submit);
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("savePhoneFragment") != null));

        Map<String, String> choice = server.choices.get(EMAIL);
        // The stored choice has refID 10 for the state, collegeID 102, studyYear 1, and an empty
        // addNewClg since no name was typed.
        assertEquals("10 102 1 ", choice.get("refID") + " " + choice.get("collegeID") + " " + choice.get("studyYear") + " " + choice.get("addNewClg"));
        SavePhoneFragment phone = (SavePhoneFragment) activity.getSupportFragmentManager().findFragmentByTag("savePhoneFragment");
        // The phone step receives the same email and isIndia that the form started with.
        assertEquals(EMAIL + " 1", phone.email + " " + phone.isIndia);
    }

    @Test
    public void otherCollegeNeedsATypedName() throws Exception {
        open(1);
        // The second state's first college shows as Other, which reveals the typed-name field.
        pick(R.id.linear1, 1);
        pick(R.id.linear2, 0);
        assertEquals("Other", text(R.id.text3));
        assertTrue(shown(R.id.others));
        pick(R.id.linear3, 0);
        // Submit stays hidden until the name field has text.
        assertTrue(!shown(R.id.submit));
        ((EditText) form.getView().findViewById(R.id.editText)).setText("Goa Medical College");
        assertTrue(shown(R.id.submit));
    }

    @Test
    public void editModeReplaysTheStoredChoiceAndSavesIt() throws Exception {
        // Edit mode reads the current choice from UserProfile's static fields, so they are set
        // before open.
        UserProfile.isIndiaByUser = 1;
        UserProfile.refIDByUser = 10;
        UserProfile.collegeIDByUser = 101;
        UserProfile.studyYearbyUser = 2;
        open(0);
        // Ids 10, 101 and 2 redraw as Kerala, the college's name and Internship, and the button
        // reads SAVE.
        assertEquals("Kerala | Government Medical College, Kozhikode | Internship | SAVE",
                text(R.id.text1) + " | " + text(R.id.text3) + " | " + text(R.id.text5) + " | " + text(R.id.submit));
        assertTrue(shown(R.id.submit));

        // Picking the third year changes studyYear from 2 to 3.
        pick(R.id.linear3, 2);
        click(R.id.submit);
        // Saving writes the new year id, year name and course name into UserProfile's statics and
        // keeps the college name.
        assertEquals("3 Completed MBBS Government Medical College, Kozhikode Medical PG", UserProfile.studyYearbyUser + " "
                + UserProfile.yearNameDisp + " " + UserProfile.collegeNameDisp + " " + UserProfile.courseNameDispl);
        // Saving finishes the activity, and only one request reaches the server in the whole run.
        assertTrue(activity.isFinishing());
        assertEquals(1, server.requests.size());
    }

    @Test
    public void editModeKeepsAStoredTypedCollegeName() throws Exception {
        UserProfile.isIndiaByUser = 1;
        UserProfile.refIDByUser = 10;
        UserProfile.collegeIDByUser = 479;
        UserProfile.studyYearbyUser = 1;
        UserProfile.collegeNameDisp = "Kannur Medical College";
        open(0);
        assertEquals("Other | Kannur Medical College", text(R.id.text3) + " | " + text(R.id.editText));
        click(R.id.submit);
        // Submitting copies the typed name into newCollegeName and keeps it as collegeNameDisp.
        assertEquals("Kannur Medical College Kannur Medical College", UserProfile.newCollegeName + " " + UserProfile.collegeNameDisp);
    }
}
