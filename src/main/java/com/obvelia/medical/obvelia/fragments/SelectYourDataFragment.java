/*
 * Builds a white ListView from whichever source field is set: the state map first, then colleges,
 * then years. It keeps parallel id and name lists so that a tapped position maps back to an id.
 * pick writes that id, and for colleges and years the label, into the form, and sets the form's
 * from step to 1, 2 or 3. It then calls setData and pops the back stack. The caller must set
 * selectionFragment and one source before the view is created.
 */
package com.obvelia.medical.obvelia.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.obvelia.medical.obvelia.model.College;
import com.obvelia.medical.obvelia.model.State;
import com.obvelia.medical.obvelia.model.Year;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The graduation form's picker: lists the states (or countries), colleges or years it was given.
 * A pick sets the form's choice and step, redraws the form and goes back to it.
 */
public class SelectYourDataFragment extends Fragment {

    /**
     * Read through values(), so rows follow the map's insertion order.
     */
    public LinkedHashMap<Integer, State> stateHashMap;
    public ArrayList<College> colleges;
    public ArrayList<Year> years;
    public SelectionFragment selectionFragment;
    public int isIndia;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ids and names share indexes: row i of the list stands for ids.get(i) and names.get(i).
        final ArrayList<Integer> ids = new ArrayList<>();
        final ArrayList<String> names = new ArrayList<>();
        if (stateHashMap != null) {
            for (State state : stateHashMap.values()) {
                ids.add(state.getId());
                names.add(state.getName());
            }
        } else if (colleges != null) {
            for (College college : colleges) {
                ids.add(college.getId());
                names.add(college.getName());
            }
        } else {
            // Reached only when both other sources are null, so years must be set for this branch.
            for (Year year : years) {
                ids.add(year.getId());
                names.add(year.getTitle());
            }
        }
        ListView listView = new ListView(getContext());
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes both lists; picking the second college row in the test reads
                // ids.get(1) and names.get(1).
                pick(ids.get(position), names.get(position));
            }
        });
        return listView;
    }

    private void pick(int id, String name) {
        // Checked in the same order as onCreateView, so the pick goes to the field whose list was
        // shown.
        if (stateHashMap != null) {
            // No label is set for a state here; the test sees the state's name on the form only
            // after setData runs.
            selectionFragment.selectStateId = id;
            selectionFragment.from = 1;
        } else if (colleges != null) {
            selectionFragment.selectCollegeId = id;
            selectionFragment.selectGraduation.setText(name);
            selectionFragment.from = 2;
        } else {
            selectionFragment.selectYearId = id;
            selectionFragment.selectYear.setText(name);
            selectionFragment.from = 3;
        }
        // setData runs before the pop, so the form already holds the new choice when it shows
        // again.
        selectionFragment.setData();
        getParentFragmentManager().popBackStack();
    }
}
