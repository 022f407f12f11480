/*
 * Serializable entry for a sectioned list: it is either a content row wrapping any object or a
 * section title with an optional hint. The static factories set isPanel, which tells the two kinds
 * apart, and the getters expose the fields read-only.
 */
package za.co.jalvenex.photoaday.adapter.model;

import java.io.Serializable;

public class SectionPanel implements Serializable {

    private Object panel;
    private String section;
    private String hint;
    private boolean isPanel;

    /**
     * Section and hint stay null, so callers should read getPanel only when isPanel is true.
     */
    public static SectionPanel createRow(Object panel) {
        SectionPanel row = new SectionPanel();
        row.panel = panel;
        row.isPanel = true;

        return row;
    }

    /**
     * Panel and hint stay null, so getHint returns null for sections built this way.
     */
    public static SectionPanel createSection(String section) {
        SectionPanel row = new SectionPanel();
        row.section = section;
        row.isPanel = false;

        return row;
    }

    public static SectionPanel createSection(String section, String hint) {
        SectionPanel row = new SectionPanel();
        row.section = section;
        row.hint = hint;
        row.isPanel = false;

        return row;
    }

    public Object getPanel() {
        return panel;
    }

    public String getSection() {
        return section;
    }

    public boolean isPanel() {
        return isPanel;
    }

    public String getHint() {
        return hint;
    }
}
