/*
 * Empty serializable marker that stands for a loading row in a list.
 */
package za.co.jalvenex.photoaday.adapter.cell;

import java.io.Serializable;

public class LoadingSectionCell implements Serializable {
    public LoadingSectionCell() {
    }
}
