/*
 * Id and name are fixed at construction, while the college list can change and starts empty.
 * getCollegeArrayList therefore returns null only if a caller passes null to the setter.
 */
package com.obvelia.medical.obvelia.model;

import java.util.ArrayList;

/**
 * A state of India, or a country, with its colleges.
 */
public class State {

    private final int id;
    private final String name;
    private ArrayList<College> collegeArrayList = new ArrayList<>();

    public State(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the field itself, so a caller that adds to it changes this state's colleges.
     */
    public ArrayList<College> getCollegeArrayList() {
        return collegeArrayList;
    }

    public void setCollegeArrayList(ArrayList<College> collegeArrayList) {
        this.collegeArrayList = collegeArrayList;
    }
}
