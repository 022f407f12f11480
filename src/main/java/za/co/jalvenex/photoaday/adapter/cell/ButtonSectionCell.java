/*
 * Serializable row model holding only the text a button row displays through data binding.
 */
package za.co.jalvenex.photoaday.adapter.cell;

import java.io.Serializable;

public class ButtonSectionCell implements Serializable {
    public String buttonText;

    public ButtonSectionCell(String buttonText) {
        this.buttonText = buttonText;
    }
}
