/*
 * Has three public fields that the caller fills before showing the fragment; with no onCreateView
 * override it inflates no layout.
 */
package com.obvelia.medical.obvelia.fragments;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the sign-up's phone step, which lies outside this code: it only holds what the
 * graduation form hands on.
 */
public class SavePhoneFragment extends Fragment {

    public int isIndia;
    public String email;
    public String apiKey;
}
