// Stand-in for the support RenderScript (not served): a box blur of the given radius over each colour channel.
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {

    private Allocation input;
    private int radius = 5;

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        // Rounds and raises the radius to at least 1 with no upper check, unlike the library,
        // which throws outside 0 to 25.
        this.radius = Math.max(1, Math.round(radius));
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    /**
     * Averages a square box clipped at the edges, where the library applies a Gaussian blur.
     */
    public void forEach(Allocation output) {
        int width = input.type.width;
        int height = input.type.height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int dy = Math.max(0, y - radius); dy <= Math.min(height - 1, y + radius); dy++) {
                    for (int dx = Math.max(0, x - radius); dx <= Math.min(width - 1, x + radius); dx++) {
                        int pixel = input.pixels[dy * width + dx];
                        a += pixel >>> 24;
                        r += (pixel >> 16) & 0xff;
                        g += (pixel >> 8) & 0xff;
                        b += pixel & 0xff;
                        count++;
                    }
                }
                output.pixels[y * width + x] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | b / count;
            }
        }
    }

    public void destroy() {
    }
}
