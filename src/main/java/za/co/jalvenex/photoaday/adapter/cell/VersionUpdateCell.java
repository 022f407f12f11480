/*
 * Serializable row model that holds the version data for an update prompt.
 */
package za.co.jalvenex.photoaday.adapter.cell;

import java.io.Serializable;

import za.co.jalvenex.photoaday.model.Version;

public class VersionUpdateCell implements Serializable {

    public Version version;

    public VersionUpdateCell(Version version) {
        this.version = version;
    }
}
