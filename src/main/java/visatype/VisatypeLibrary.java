/*
 * Binds the native visatype library through BridJ's C runtime and exposes its integer constants to
 * Java.
 */
package visatype;

import org.bridj.BridJ;
import org.bridj.CRuntime;
import org.bridj.ann.Library;

@Library("visatype")
@org.bridj.ann.Runtime(CRuntime.class)
public class VisatypeLibrary {
	static {
		// Registration runs once when the class loads.
		BridJ.register();
	}
	public static final int VI_FALSE = 0;
	/**
	 * Equals Integer.MIN_VALUE, the int with only the sign bit set.
	 */
	public static final int _VI_ERROR = -2147483648;
	public static final int VI_NULL = 0;
	public static final int VI_SUCCESS = 0;
	public static final int VI_TRUE = 1;
}
