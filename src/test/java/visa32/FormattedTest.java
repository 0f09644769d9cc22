/*
 * Tests formatted I/O through the variadic calls and their viV* forms, which take a prebuilt
 * argument list. Scanned values land in the shared pointers i, d and s, and each scan overwrites
 * them.
 */
package visa32;

import static org.junit.Assert.assertEquals;
import static visa32.Visa32Library.*;

import org.bridj.Pointer;
import org.junit.Test;

public class FormattedTest extends VisaTestBase {
	final Pointer<Integer> i = Pointer.allocateInt();
	final Pointer<Double> d = Pointer.allocateDouble();
	final Pointer<Byte> s = bytes(), volts = str("volts");

	/** A prebuilt argument list as x86-64 Linux lays out a va_list: all in 8-byte slots. */
	static Pointer<Byte> list(Object... args) {
		// The list is a 24-byte header followed by one 8-byte slot per argument, and offset 8
		// holds the address of the first slot. For example, list(42, 2.5, volts) takes 48 bytes,
		// with slots at 24, 32 and 40.
		Pointer<Byte> list = Pointer.allocateBytes(24 + 8 * args.length);
		list.setIntAtOffset(0, 48);
		list.setIntAtOffset(4, 176);
		list.setLongAtOffset(8, list.getPeer() + 24);
		for (int k = 0; k < args.length; k++)
			list.setLongAtOffset(24 + 8 * k, args[k] instanceof Double
					? Double.doubleToLongBits((Double) args[k]) : args[k] instanceof Pointer
					? ((Pointer<?>) args[k]).getPeer() : ((Number) args[k]).longValue());
		return list;
	}

	@Test
	public void printsAndScans() {
		long vi = open(USB);
		ok(viPrintf(vi, str("%d %f %s\n"), 42, 2.5, volts));
		ok(viScanf(vi, str("%d %lf %s"), i, d, s));
		assertEquals(42, (int) i.get());
		assertEquals(2.5, d.get(), 0);
		assertEquals("volts", s.getCString());
		ok(viQueryf(vi, str("MEAS %.1f %d\n"), str("MEAS %lf %d"), 1.5, 7, d, i));
		assertEquals(1.5, d.get(), 0);
		assertEquals(7, (int) i.get());
		ok(viSPrintf(vi, s, str("%s=%d"), volts, 5));
		assertEquals("volts=5", s.getCString());
		ok(viSScanf(vi, s, str("volts=%d"), i));
		assertEquals(5, (int) i.get());
		ok(viPrintf(vi, str("1\n2\n")));
		// Scanning one number leaves the rest of "1\n2\n" buffered, and viRead returns it. The
		// next scan then times out.
		ok(viScanf(vi, str("%d"), i));
		ok(viRead(vi, s, 8, clong()));
		assertEquals("2\n", s.getCString().substring(0, 2));
		is(VI_ERROR_TMO, viScanf(vi, str("%d"), i));
		Pointer<Byte> big = Pointer.allocateBytes(6000);
		ok(viPrintf(vi, str("%05000d\n"), 7));
		// The 5000-character zero-padded number must be scanned whole into the 6000-byte buffer.
		ok(viScanf(vi, str("%s"), big));
		assertEquals(5000, big.getCString().length());
	}

	@Test
	public void printsAndScansArgumentLists() {
		long vi = open(USB);
		ok(viVSPrintf(vi, s, str("%d %.1f %s"), list(42, 2.5, volts)));
		assertEquals("42 2.5 volts", s.getCString());
		ok(viVSScanf(vi, s, str("%d %lf"), list(i, d)));
		assertEquals(42, (int) i.get());
		assertEquals(2.5, d.get(), 0);
		ok(viVPrintf(vi, str("%d\n"), list(9)));
		ok(viVScanf(vi, str("%d"), list(i)));
		assertEquals(9, (int) i.get());
		// %*d takes its width from the list, so the list holds width 4, then 3 and 0.5 to print,
		// then i and d for the reply.
		ok(viVQueryf(vi, str("Q %*d %f\n"), str("Q %d %lf"), list(4, 3, 0.5, i, d)));
		assertEquals(3, (int) i.get());
		assertEquals(0.5, d.get(), 0);
	}
}
