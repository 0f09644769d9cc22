/*
 * Tests the resource manager: finding resources by expression, parsing resource names, opening and
 * closing sessions, attributes and status descriptions. The tests expect the five instrument names
 * from VisaTestBase to be exactly the matches of ?*INSTR.
 */
package visa32;

import static org.junit.Assert.*;
import static visa32.Visa32Library.*;
import static visatype.VisatypeLibrary.*;

import java.util.HashSet;
import java.util.Set;

import org.bridj.CLong;
import org.bridj.Pointer;
import org.junit.Test;

public class ResourceTest extends VisaTestBase {
	@Test
	public void findsResources() {
		Pointer<CLong> list = clong(), count = clong();
		Pointer<Byte> desc = bytes();
		// viFindRsrc writes the first match into desc and the total into count. viFindNext
		// supplies the other four, and a sixth call reports VI_ERROR_RSRC_NFOUND.
		ok(viFindRsrc(rm, str("?*INSTR"), list, count, desc));
		assertEquals(5, count.getCLong());
		Set<String> found = new HashSet<>();
		found.add(desc.getCString());
		for (int i = 1; i < 5; i++) {
			ok(viFindNext(list.getCLong(), desc));
			found.add(desc.getCString());
		}
		assertEquals(5, found.size());
		assertTrue(found.contains(USB));
		is(VI_ERROR_RSRC_NFOUND, viFindNext(list.getCLong(), desc));
		ok(viClose(list.getCLong()));
		ok(viFindRsrc(rm, str("GPIB?*INSTR"), list, count, desc));
		assertEquals(1, count.getCLong());
		assertEquals(GPIB, desc.getCString());
		is(VI_ERROR_RSRC_NFOUND, viFindRsrc(rm, str("PXI?*"), list, count, desc));
		// count is set even when the search fails, here to 0.
		assertEquals(0, count.getCLong());
		is(VI_ERROR_INV_EXPR, viFindRsrc(rm, str("(GPIB"), list, count, desc));
	}

	@Test
	public void parsesResourceNames() {
		Pointer<Short> type = Pointer.allocateShort(), num = Pointer.allocateShort();
		Pointer<Byte> cls = bytes(), full = bytes(), alias = bytes();
		ok(viParseRsrc(rm, str(GPIB), type, num));
		assertEquals(VI_INTF_GPIB, (int) type.get());
		assertEquals(0, (int) num.get());
		// Parsing ignores case. The full name comes back with interface and class upper-cased,
		// while the host keeps its case and the alias is empty.
		ok(viParseRsrcEx(rm, str("tcpip3::example.org::5025::socket"), type, num, cls, full, alias));
		assertEquals(VI_INTF_TCPIP, (int) type.get());
		assertEquals(3, (int) num.get());
		assertEquals("SOCKET", cls.getCString());
		assertEquals("TCPIP3::example.org::5025::SOCKET", full.getCString());
		assertEquals("", alias.getCString());
		ok(viParseRsrcEx(rm, str("vxi::7"), type, num, cls, full, alias));
		// The omitted board number and class default to 0 and INSTR.
		assertEquals("VXI0::7::INSTR", full.getCString());
		is(VI_ERROR_INV_RSRC_NAME, viParseRsrc(rm, str("FOO0::1::INSTR"), type, num));
		is(VI_ERROR_INV_RSRC_NAME, viParseRsrc(rm, str(""), type, num));
		is(VI_ERROR_INV_RSRC_NAME, viParseRsrc(rm, str("GPIB0::5::"), type, num));
	}

	@Test
	public void opensAndClosesSessions() {
		Pointer<CLong> vi = clong();
		ok(viOpen(rm, str("gpib::5::instr"), VI_NO_LOCK, 0, vi));
		// Opening through a session instead of the resource manager is not supported.
		is(VI_ERROR_NSUP_OPER, viOpen(vi.getCLong(), str(GPIB), VI_NO_LOCK, 0, vi));
		ok(viClose(vi.getCLong()));
		is(VI_ERROR_INV_OBJECT, viClose(vi.getCLong()));
		// Closing VI_NULL only warns.
		is(VI_WARN_NULL_OBJECT, viClose(VI_NULL));
		is(VI_ERROR_RSRC_NFOUND, viOpen(rm, str("GPIB0::9::INSTR"), VI_NO_LOCK, 0, vi));
		is(VI_ERROR_INV_RSRC_NAME, viOpen(rm, str("NONE0::1"), VI_NO_LOCK, 0, vi));
		long asrl = open(ASRL);
		// Closing the resource manager also closes asrl, opened through it. closeResourceManager
		// later closes rm again without checking the status.
		ok(viClose(rm));
		is(VI_ERROR_INV_OBJECT, viClose(asrl));
	}

	@Test
	public void setsAndGetsAttributes() {
		long vi = open(GPIB);
		assertEquals(2000, attr(vi, VI_ATTR_TMO_VALUE));
		ok(viSetAttribute(vi, VI_ATTR_TMO_VALUE, VI_TMO_INFINITE));
		assertEquals(VI_TMO_INFINITE, attr(vi, VI_ATTR_TMO_VALUE));
		Pointer<Byte> name = bytes();
		ok(viGetAttribute(vi, VI_ATTR_RSRC_NAME, name));
		assertEquals(GPIB, name.getCString());
		assertEquals(VI_INTF_GPIB, attr(vi, VI_ATTR_INTF_TYPE));
		assertEquals(5, attr(vi, VI_ATTR_GPIB_PRIMARY_ADDR));
		// The interface type is read-only, and attributes of another interface are refused on set
		// and get alike.
		is(VI_ERROR_ATTR_READONLY, viSetAttribute(vi, VI_ATTR_INTF_TYPE, VI_INTF_VXI));
		is(VI_ERROR_NSUP_ATTR, viSetAttribute(vi, VI_ATTR_ASRL_BAUD, 9600));
		is(VI_ERROR_NSUP_ATTR, viGetAttribute(open(ASRL), VI_ATTR_GPIB_PRIMARY_ADDR, clong()));
	}

	@Test
	public void describesStatuses() {
		Pointer<Byte> desc = bytes();
		ok(viStatusDesc(rm, VI_ERROR_TMO, desc));
		assertTrue(desc.getCString().startsWith("VI_ERROR_TMO"));
		// An unknown status returns VI_WARN_UNKNOWN_STATUS but still fills desc with a text
		// containing "nknown".
		is(VI_WARN_UNKNOWN_STATUS, viStatusDesc(rm, 0x3FFF7777, desc));
		assertTrue(desc.getCString().contains("nknown"));
	}
}
