// Stand-in for the support RenderScript (android.support.v8.renderscript; its renderscript-v8 jar is not served):
// the context that androidviewhover's blur creates its allocations and script in.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
    }
}
