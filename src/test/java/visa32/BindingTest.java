/*
 * Checks the binding between Visa32Library and its native library. Each declared native method
 * must resolve to a symbol with a nonzero address. Statuses returned as longs must match the int
 * status constants once they are cast to int.
 */
package visa32;

import static org.junit.Assert.*;
import static visa32.Visa32Library.*;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.bridj.BridJ;
import org.bridj.NativeLibrary;
import org.bridj.Pointer;
import org.junit.Test;

import visatype.VisatypeLibrary;

public class BindingTest extends VisaTestBase {
	@Test
	public void bindsEveryNativeMethod() throws Exception {
		NativeLibrary library = BridJ.getNativeLibrary(Visa32Library.class);
		int natives = 0;
		for (Method method : Visa32Library.class.getDeclaredMethods())
			if (Modifier.isNative(method.getModifiers())) {
				natives++;
				// The method name is the failure message, so a missing symbol is reported by name.
				assertNotEquals(method.getName(), 0, library.getSymbolAddress(method.getName()));
			}
		assertTrue(natives > 0);
		Class.forName(VisatypeLibrary.class.getName());
	}

	@Test
	public void comparesNarrowedStatuses() {
		long vi = open(ASRL);
		long status = viRead(vi, bytes(), 1, clong());
		// Comparing after the (int) cast keeps a negative error status equal to its int constant.
		assertTrue((int) status == VI_ERROR_TMO && (int) status < 0);
		assertEquals(-1073807339, VI_ERROR_TMO);
		assertTrue((int) viWrite(vi, str("ab"), 2, null) == VisatypeLibrary.VI_SUCCESS);
		assertTrue((int) viRead(vi, bytes(), 1, clong()) == VI_SUCCESS_MAX_CNT && VI_SUCCESS_MAX_CNT > 0);
		assertEquals(-1, (int) VI_TMO_INFINITE);
		assertEquals(VisatypeLibrary._VI_ERROR, VI_ERROR_TMO & VisatypeLibrary._VI_ERROR);
		assertTrue(VI_EVENT_TRIG < 0 && VI_ATTR_RSRC_NAME < 0);
	}
}
