// Stand-in for Google App Invite (not served): reads the sent invitation ids from an invite result.
package com.google.android.gms.appinvite;

import android.content.Intent;

public final class AppInviteInvitation {

    public static final String EXTRA_INVITATION_IDS = "com.google.android.gms.appinvite.RESULT_INVITATION_IDS";

    public static String[] getInvitationIds(int resultCode, Intent result) {
        String[] ids = result.getStringArrayExtra(EXTRA_INVITATION_IDS);
        return ids != null ? ids : new String[0];
    }
}
