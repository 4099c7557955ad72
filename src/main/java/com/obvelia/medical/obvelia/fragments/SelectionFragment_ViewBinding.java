/*
 * Connects SelectionFragment's fields to the views of its layout and its handlers to view events.
 * The constructor looks up each required view by id, stores it in the fragment, and hooks the
 * three cards and submit to openStatePicker, openCollegePicker, openYearPicker and submitData
 * through debounced click listeners. It also hooks every text change in the college box to
 * setCollegeName. unbind reverses all of this and may run only once.
 */
package com.obvelia.medical.obvelia.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvelia.ophthalmology.R;

public class SelectionFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which is how a second unbind is detected.
     */
    private SelectionFragment target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View viewLinear1;

    private View viewLinear2;

    private View viewLinear3;

    private View viewSubmit;

    private View viewEditText;
    /**
     * Kept so that unbind removes this exact watcher instance from the box.
     */
    private TextWatcher editTextTextWatcher;

    /**
     * Each required lookup throws if the id is missing from the layout or the view has another
     * type, so a layout change fails here instead of later.
     */
    public SelectionFragment_ViewBinding(final SelectionFragment target, View source) {
        this.target = target;

        target.selectGraduation = Utils.findRequiredViewAsType(source, R.id.text3, "field 'selectGraduation'", TextView.class);
        target.selectYear = Utils.findRequiredViewAsType(source, R.id.text5, "field 'selectYear'", TextView.class);
        target.head = Utils.findRequiredViewAsType(source, com.obvelia.medical.obvelia.R.id.head, "field 'head'", TextView.class);
        target.selectState = Utils.findRequiredViewAsType(source, com.obvelia.medical.obvelia.R.id.text1, "field 'selectState'", TextView.class);
        target.selectStateIcon = Utils.findRequiredViewAsType(source, com.obvelia.medical.obvelia.R.id.text2, "field 'selectStateIcon'", TextView.class);
        target.selectGraduationIcon = Utils.findRequiredViewAsType(source, R.id.text4, "field 'selectGraduationIcon'", TextView.class);
        target.selectYearIcon = Utils.findRequiredViewAsType(source, com.obvelia.medical.obvelia.R.id.text6, "field 'selectYearIcon'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.linear1, "field 'stateCard' and method 'openStatePicker'");
        target.stateCard = Utils.castView(view, R.id.linear1, "field 'stateCard'", CardView.class);
        viewLinear1 = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled, so a quick double tap opens one picker or sends one submit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openStatePicker();
            }
        });
        view = Utils.findRequiredView(source, com.obvelia.medical.obvelia.R.id.linear2, "field 'collegeCard' and method 'openCollegePicker'");
        target.collegeCard = Utils.castView(view, com.obvelia.medical.obvelia.R.id.linear2, "field 'collegeCard'", CardView.class);
        viewLinear2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openCollegePicker();
            }
        });
        view = Utils.findRequiredView(source, R.id.linear3, "field 'yearCard' and method 'openYearPicker'");
        target.yearCard = Utils.castView(view, R.id.linear3, "field 'yearCard'", CardView.class);
        viewLinear3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openYearPicker();
            }
        });
        target.others = Utils.findRequiredViewAsType(source, com.obvelia.medical.obvelia.R.id.others, "field 'others'", LinearLayout.class);
        view = Utils.findRequiredView(source, com.obvelia.medical.obvelia.R.id.submit, "field 'submit' and method 'submitData'");
        target.submit = Utils.castView(view, com.obvelia.medical.obvelia.R.id.submit, "field 'submit'", TextView.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitData();
            }
        });
        view = Utils.findRequiredView(source, com.obvelia.medical.obvelia.R.id.editText, "field 'editText' and method 'setCollegeName'");
        target.editText = Utils.castView(view, com.obvelia.medical.obvelia.R.id.editText, "field 'editText'", EditText.class);
        viewEditText = view;
        // Only onTextChanged is used. It also fires on setText from code, which is how the
        // prefill's setText updates collegeName.
        editTextTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.setCollegeName();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(editTextTextWatcher);
        // The progress bar is bound last, after all the listeners.
        target.progressBar = Utils.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        SelectionFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment drop its views once they are destroyed.
        target.selectGraduation = null;
        target.selectYear = null;
        target.head = null;
        target.selectState = null;
        target.selectStateIcon = null;
        target.selectGraduationIcon = null;
        target.selectYearIcon = null;
        target.stateCard = null;
        target.collegeCard = null;
        target.yearCard = null;
        target.others = null;
        target.submit = null;
        target.editText = null;
        target.progressBar = null;

        // Removing the listeners stops the views from calling into the fragment after unbinding.
        viewLinear1.setOnClickListener(null);
        viewLinear1 = null;
        viewLinear2.setOnClickListener(null);
        viewLinear2 = null;
        viewLinear3.setOnClickListener(null);
        viewLinear3 = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        ((TextView) viewEditText).removeTextChangedListener(editTextTextWatcher);
        editTextTextWatcher = null;
        viewEditText = null;
    }
}
