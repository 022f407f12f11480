// Stand-in for Firebase Instance ID (not served): plain stand-in.
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
