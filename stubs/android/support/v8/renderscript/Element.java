// Stand-in for the support RenderScript (not served): the pixel format of an allocation, ARGB 8888 only.
package android.support.v8.renderscript;

public class Element {

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
