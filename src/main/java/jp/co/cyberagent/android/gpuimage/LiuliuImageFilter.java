package jp.co.cyberagent.android.gpuimage;

/**
 * Colour filter driven by a lookup table: the bitmap set on it is a 512x512 table of 8x8 tiles, each
 * 64x64. The blue channel picks the tile (blending the two nearest), red and green the place inside it.
 */
public class LiuliuImageFilter extends GPUImageTwoInputFilter {

    /**
     * Example: blue 0.5 gives 31.5, so tile 31 (row 3, column 7) and tile 32 (row 4, column 0) are
     * mixed half and half. The 0.5/512 offset samples texel centres.
     */
    public static final String LOOKUP_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "varying highp vec2 textureCoordinate2;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D inputImageTexture2;\n"
            + "void main() {\n"
            + "    highp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    highp float blue = color.b * 63.0;\n"
            + "    highp vec2 tileLow;\n"
            + "    tileLow.y = floor(floor(blue) / 8.0);\n"
            + "    tileLow.x = floor(blue) - tileLow.y * 8.0;\n"
            + "    highp vec2 tileHigh;\n"
            + "    tileHigh.y = floor(ceil(blue) / 8.0);\n"
            + "    tileHigh.x = ceil(blue) - tileHigh.y * 8.0;\n"
            + "    highp vec2 inTile = vec2(0.5 / 512.0) + (63.0 / 512.0) * color.rg;\n"
            + "    lowp vec4 low = texture2D(inputImageTexture2, tileLow * 0.125 + inTile);\n"
            + "    lowp vec4 high = texture2D(inputImageTexture2, tileHigh * 0.125 + inTile);\n"
            + "    lowp vec4 mapped = mix(low, high, fract(blue));\n"
            + "    gl_FragColor = vec4(mapped.rgb, color.a);\n"
            + "}";

    public LiuliuImageFilter() {
        super(LOOKUP_FRAGMENT_SHADER);
    }
}
