/*
 * Serializable row model for a caption input, where validate asks the bound view holder to check
 * the caption on its next bind.
 */
package za.co.jalvenex.photoaday.adapter.cell;

import java.io.Serializable;

public class CaptionSectionCell implements Serializable {
    public String caption;
    public boolean validate;

    /**
     * The no-argument form leaves caption null and validate false by Java defaults.
     */
    public CaptionSectionCell() {
    }

    public CaptionSectionCell(String caption) {
        this.caption = caption;
        this.validate = false;
    }
}
