/*
 * Serializable row model holding the title text for a list header.
 */
package za.co.jalvenex.photoaday.adapter.model;

import java.io.Serializable;

public class HeaderCell implements Serializable {

    public String title;

    public HeaderCell(String title) {
        this.title = title;
    }
}
