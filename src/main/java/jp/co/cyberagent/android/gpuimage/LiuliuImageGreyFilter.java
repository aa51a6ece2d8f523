/*
 * Runs the pass-through vertex shader with a fragment shader that writes luminance into all three
 * colour channels.
 */
package jp.co.cyberagent.android.gpuimage;

/**
 * Greyscale filter: every pixel becomes its luminance (Rec. 709 weights), alpha is kept.
 */
public class LiuliuImageGreyFilter extends GPUImageFilter {

    /**
     * Pure red (1,0,0) becomes grey 0.2126; the weights sum to 1, so white stays white.
     */
    public static final String GREY_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "const highp vec3 LUMINANCE_WEIGHTS = vec3(0.2126, 0.7152, 0.0722);\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    highp float luminance = dot(color.rgb, LUMINANCE_WEIGHTS);\n"
            + "    gl_FragColor = vec4(vec3(luminance), color.a);\n"
            + "}";

    public LiuliuImageGreyFilter() {
        // The pass-through vertex shader supplies the textureCoordinate varying that the grey
        // shader reads.
        super(NO_FILTER_VERTEX_SHADER, GREY_FRAGMENT_SHADER);
    }
}
