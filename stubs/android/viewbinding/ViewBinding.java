// Stand-in for androidx/android.viewbinding ViewBinding (not served): databinding 9.5.0's ViewDataBinding implements it.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
