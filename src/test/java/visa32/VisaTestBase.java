package visa32;

import static org.junit.Assert.assertEquals;
import static visa32.Visa32Library.*;
import static visatype.VisatypeLibrary.VI_SUCCESS;

import org.bridj.CLong;
import org.bridj.Pointer;
import org.junit.After;
import org.junit.Before;

/**
 * Opens a resource manager before each test and closes it, with all that was opened through
 * it, after.
 */
public abstract class VisaTestBase {
	static final String GPIB = "GPIB0::5::INSTR", VXI = "VXI0::2::INSTR",
			USB = "USB0::0x1234::0x5678::SN01::INSTR", TCPIP = "TCPIP0::localhost::inst0::INSTR",
			ASRL = "ASRL1::INSTR";
	static final short A16 = (short) VI_A16_SPACE, A24 = (short) VI_A24_SPACE,
			A32 = (short) VI_A32_SPACE;
	long rm;

	@Before
	public void openResourceManager() {
		Pointer<CLong> p = clong();
		ok(viOpenDefaultRM(p));
		rm = p.getCLong();
	}

	@After
	public void closeResourceManager() {
		viClose(rm);
	}

	/** Opens a session on the instrument and empties its queue. */
	long open(String name) {
		Pointer<CLong> vi = clong();
		ok(viOpen(rm, str(name), VI_NO_LOCK, 0, vi));
		ok(viClear(vi.getCLong()));
		return vi.getCLong();
	}

	static Pointer<Byte> str(String s) {
		return Pointer.pointerToCString(s);
	}

	static Pointer<Byte> bytes() {
		return Pointer.allocateBytes(VI_FIND_BUFLEN);
	}

	static Pointer<CLong> clong() {
		return Pointer.allocateCLong();
	}

	static String text(Pointer<Byte> buf, Pointer<CLong> n) {
		return new String(buf.getBytes((int) n.getCLong()));
	}

	static void is(int expected, long status) {
		assertEquals(expected, (int) status);
	}

	static void ok(long status) {
		is(VI_SUCCESS, status);
	}

	static void write(long vi, String s) {
		ok(viWrite(vi, str(s), s.length(), null));
	}

	static long attr(long vi, int attribute) {
		Pointer<CLong> p = clong();
		ok(viGetAttribute(vi, attribute, p));
		return p.getCLong();
	}

	/** Waits for a queued event of the type and returns its context. */
	static long event(long vi, int type) {
		Pointer<CLong> context = clong();
		ok(viWaitOnEvent(vi, type, VI_TMO_IMMEDIATE, null, context));
		return context.getCLong();
	}
}
