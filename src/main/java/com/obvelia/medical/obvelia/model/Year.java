/*
 * An immutable id and title; the picker shows the title and passes the id back to the form.
 */
package com.obvelia.medical.obvelia.model;

/**
 * A year of study.
 */
public class Year {

    private final int id;
    private final String title;

    public Year(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
