/*
 * Serializable row model holding the title of a header meant to stay pinned while the list
 * scrolls.
 */
package za.co.jalvenex.photoaday.adapter.model;

import java.io.Serializable;

public class StickyHeaderCell implements Serializable {
    public String title;

    public StickyHeaderCell(String title) {
        this.title = title;
    }
}
