/*
 * Binds Activity_more's footer containers, footer labels, tab labels and progress bar to views in
 * the inflated layout, and loads two colours into its fields. The constructor does all the lookups
 * at once and keeps the target so that unbind can clear the view fields later. unbind may run only
 * once, and it leaves the colour ints alone because they hold no view references.
 */
package com.obvelia.medical.obvelia;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Wires Activity_more's views and colours to its inflated layout; ButterKnife.bind finds this
 * class by name. A required view missing from the layout throws during binding.
 */
public class Activity_more_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; null means the bindings were already cleared.
     */
    private Activity_more target;

    public Activity_more_ViewBinding(Activity_more target, View source) {
        this.target = target;

        // Each lookup casts to the given class and, if the id is absent or of another type, throws
        // an exception naming the quoted field. This progress bar's id is taken from
        // com.facebook.R, not from the app's R.
        target.progressBar = Utils.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.footerHomeLinear = Utils.findRequiredViewAsType(source, R.id.footer_layout_home_image_view_linear, "field 'footerHomeLinear'", LinearLayout.class);
        target.footerPrepare = Utils.findRequiredViewAsType(source, R.id.footer_layout_home_prepare_view_linear, "field 'footerPrepare'", LinearLayout.class);
        target.footerLiveClasses = Utils.findRequiredViewAsType(source, R.id.footer_layout_live_classes_view_linear, "field 'footerLiveClasses'", LinearLayout.class);
        target.footerProfile = Utils.findRequiredViewAsType(source, R.id.footer_layout_profile_image_view_linear, "field 'footerProfile'", LinearLayout.class);
        target.home_footer = Utils.findRequiredViewAsType(source, R.id.footer_layout_home_image_view, "field 'home_footer'", TextView.class);
        target.prepare_footer = Utils.findRequiredViewAsType(source, R.id.footer_layout_home_prepare_view_image_view, "field 'prepare_footer'", TextView.class);
        target.liveClasses_footer = Utils.findRequiredViewAsType(source, R.id.footer_layout_live_classes_image_view, "field 'liveClasses_footer'", TextView.class);
        target.more_footer = Utils.findRequiredViewAsType(source, R.id.footer_layout_profile_image_view, "field 'more_footer'", TextView.class);
        target.liveClassesTab = Utils.findRequiredViewAsType(source, R.id.footer_layout_liveClasses, "field 'liveClassesTab'", TextView.class);
        target.homeTab = Utils.findRequiredViewAsType(source, R.id.footer_layout_home, "field 'homeTab'", TextView.class);
        target.prepareTab = Utils.findRequiredViewAsType(source, R.id.footer_layout_prepare, "field 'prepareTab'", TextView.class);
        target.profileTab = Utils.findRequiredViewAsType(source, R.id.footer_layout_profile, "field 'profileTab'", TextView.class);

        // Colours are resolved through the source view's context, so they follow that context's
        // theme and configuration.
        Context context = source.getContext();
        target.colorPrimary = ContextCompat.getColor(context, R.color.darkBlue);
        target.currentTabColor = ContextCompat.getColor(context, R.color.colorred);
    }

    @Override
    public void unbind() {
        Activity_more target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields means any later call sees null and fails at the
        // check above.
        this.target = null;

        // Dropping the view references lets the destroyed layout be collected even if the activity
        // object outlives it.
        target.progressBar = null;
        target.footerHomeLinear = null;
        target.footerPrepare = null;
        target.footerLiveClasses = null;
        target.footerProfile = null;
        target.home_footer = null;
        target.prepare_footer = null;
        target.liveClasses_footer = null;
        target.more_footer = null;
        target.liveClassesTab = null;
        target.homeTab = null;
        target.prepareTab = null;
        target.profileTab = null;
    }
}
