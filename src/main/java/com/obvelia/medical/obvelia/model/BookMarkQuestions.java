/*
 * An immutable row whose id, title and count are set once in the constructor and then only read.
 * TestFragment.open uses the id to choose which paper to open next.
 */
package com.obvelia.medical.obvelia.model;

/**
 * One row of a bookmark list: a section, paper or question with its bookmark count.
 */
public class BookMarkQuestions {

    private final int id;
    private final String title;
    private final int count;

    public BookMarkQuestions(int id, String title, int count) {
        this.id = id;
        this.title = title;
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }
}
