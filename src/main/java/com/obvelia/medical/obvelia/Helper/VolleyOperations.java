/*
 * Converts JSON arrays from server replies into the app's model objects: profile strings, bookmark
 * rows, study years, and states with their colleges. Required keys are read with getInt or
 * getString, so a missing or mistyped key throws JSONException out of the whole call and no
 * partial list is returned.
 */
package com.obvelia.medical.obvelia.Helper;

import com.obvelia.medical.obvelia.model.BookMarkQuestions;
import com.obvelia.medical.obvelia.model.College;
import com.obvelia.medical.obvelia.model.MyUserProfileMore;
import com.obvelia.medical.obvelia.model.State;
import com.obvelia.medical.obvelia.model.Year;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the server's JSON replies into models.
 */
public class VolleyOperations {

    public MyUserProfileMore getMyUserProfile(JSONArray myUserProfile, JSONArray myTabs, JSONArray myList) {
        // The three arrays are kept as JSON text, which is the form DatabaseOperationsMain stores
        // in myUserProfile's three columns.
        return new MyUserProfileMore(myUserProfile.toString(), myTabs.toString(), myList.toString());
    }

    public ArrayList<BookMarkQuestions> getBookMarkedQuestions(JSONArray jsonArray) throws JSONException {
        ArrayList<BookMarkQuestions> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject row = jsonArray.getJSONObject(i);
            // count is optional: optInt gives 0 when it is missing or not a number, while id and
            // title are required.
            list.add(new BookMarkQuestions(row.getInt("id"), row.getString("title"), row.optInt("count")));
        }
        return list;
    }

    public ArrayList<Year> getYearList(JSONArray jsonArray) throws JSONException {
        ArrayList<Year> years = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject row = jsonArray.getJSONObject(i);
            years.add(new Year(row.getInt("id"), row.getString("title")));
        }
        return years;
    }

    /**
     * States (or countries) by id, in the server's order, each holding the colleges whose refID is
     * its id.
     */
    public LinkedHashMap<Integer, State> getStateList(JSONArray countryStates, JSONArray colleges) throws JSONException {
        LinkedHashMap<Integer, State> states = new LinkedHashMap<>();
        // The first pass indexes states by id. A later row with the same id replaces the earlier
        // State but keeps that id's original position in the map.
        for (int i = 0; i < countryStates.length(); i++) {
            JSONObject row = countryStates.getJSONObject(i);
            states.put(row.getInt("id"), new State(row.getInt("id"), row.getString("name")));
        }
        for (int i = 0; i < colleges.length(); i++) {
            JSONObject row = colleges.getJSONObject(i);
            // Colleges whose refID matches no state are dropped without notice. For example, with
            // states 1 and 2 and colleges whose refIDs are 2, 2 and 5, state 2 gets two colleges,
            // state 1 gets none, and the refID-5 college is skipped.
            State state = states.get(row.getInt("refID"));
            if (state != null) {
                College college = new College();
                college.setId(row.getInt("id"));
                college.setName(row.getString("name"));
                state.getCollegeArrayList().add(college);
            }
        }
        return states;
    }
}
