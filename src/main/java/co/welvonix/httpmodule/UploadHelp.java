/*
 * Upload body with text content, a coordinate array and an integer type.
 */
package co.welvonix.httpmodule;

public class UploadHelp {
	public String content;
	public double[] location;
	public int type;
}
