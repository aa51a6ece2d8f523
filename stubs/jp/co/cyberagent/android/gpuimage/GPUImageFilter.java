/* Stand-in for GPUImage for Android (the served aar needs OpenGL ES 2.0, which is absent under
 * Robolectric): a filter, made from its vertex and fragment shader sources. Nothing can run them here (see
 * GPUImage), so they are not kept. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {

    public static final String NO_FILTER_VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";

    public GPUImageFilter(String vertexShader, String fragmentShader) {
    }
}
