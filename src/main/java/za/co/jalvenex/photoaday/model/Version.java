package za.co.jalvenex.photoaday.model;

import java.io.Serializable;

/**
 * Class to represent a Version in the app.
 */
public class Version implements Serializable {

    //region Fields

    public String versionName;
    public int versionCode;
    public boolean required;

    //endregion

    //region Methods

    @Override
    public String toString() {
        return "Version{" +
                "versionName='" + versionName + '\'' +
                ", versionCode=" + versionCode +
                ", required=" + required +
                '}';
    }

    //endregion
}
