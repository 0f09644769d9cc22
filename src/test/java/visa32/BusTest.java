/*
 * Drives the bus-specific operations on GPIB, VXI and USB sessions and checks their statuses and
 * the attributes they change. Each session comes from VisaTestBase.open, which also clears it. The
 * field n receives counts and query responses. Accepted calls are checked with ok, and rejected
 * ones with is and the expected error.
 */
package visa32;

import static org.junit.Assert.*;
import static visa32.Visa32Library.*;
import static visatype.VisatypeLibrary.*;

import org.bridj.CLong;
import org.bridj.Pointer;
import org.junit.Test;

public class BusTest extends VisaTestBase {
	final Pointer<CLong> n = clong();

	@Test
	public void controlsGpib() {
		long vi = open(GPIB);
		ok(viGpibControlREN(vi, (short) VI_GPIB_REN_ASSERT_ADDRESS));
		assertEquals(VI_STATE_ASSERTED, attr(vi, VI_ATTR_GPIB_REN_STATE));
		ok(viGpibControlREN(vi, (short) VI_GPIB_REN_DEASSERT_GTL));
		assertEquals(VI_STATE_UNASSERTED, attr(vi, VI_ATTR_GPIB_REN_STATE));
		ok(viGpibControlATN(vi, (short) VI_GPIB_ATN_ASSERT));
		assertEquals(VI_STATE_ASSERTED, attr(vi, VI_ATTR_GPIB_ATN_STATE));
		is(VI_ERROR_INV_MODE, viGpibControlREN(vi, (short) 7));
		// Before viGpibSendIFC this session is not controller in charge, so a command fails with
		// VI_ERROR_NCIC. After the IFC the CIC state reads VI_TRUE and a 2-byte command succeeds.
		is(VI_ERROR_NCIC, viGpibCommand(vi, str("?"), 1, n));
		ok(viGpibSendIFC(vi));
		assertEquals(VI_TRUE, attr(vi, VI_ATTR_GPIB_CIC_STATE));
		ok(viGpibCommand(vi, str("?_"), 2, n));
		assertEquals(2, n.getCLong());
		// Passing control to address 31 is rejected. Address 3 is accepted and leaves this session
		// no longer controller in charge.
		is(VI_ERROR_INV_PARAMETER, viGpibPassControl(vi, (short) 31, (short) VI_NO_SEC_ADDR));
		ok(viGpibPassControl(vi, (short) 3, (short) VI_NO_SEC_ADDR));
		assertEquals(VI_FALSE, attr(vi, VI_ATTR_GPIB_CIC_STATE));
		is(VI_ERROR_NSUP_OPER, viGpibSendIFC(open(VXI)));
	}

	@Test
	public void commandsAndSignalsVxi() {
		long vi = open(VXI);
		// In 16-bit command/16-bit response mode the command 0x1ABCD is expected to yield 0xABCD,
		// its low 16 bits.
		ok(viVxiCommandQuery(vi, (short) VI_VXI_CMD16_RESP16, 0x1ABCD, n));
		assertEquals(0xABCD, n.getCLong());
		// The 32-bit servant response stored here is what the next 32-bit query returns.
		ok(viVxiServantResponse(vi, (short) VI_VXI_RESP32, 0x12345678));
		ok(viVxiCommandQuery(vi, (short) VI_VXI_CMD32_RESP32, 1, n));
		assertEquals(0x12345678, n.getCLong());
		is(VI_ERROR_INV_MODE, viVxiCommandQuery(vi, (short) 3, 1, n));
		ok(viAssertUtilSignal(vi, (short) VI_UTIL_ASSERT_SYSFAIL));
		assertEquals(VI_STATE_ASSERTED, attr(vi, VI_ATTR_VXI_VME_SYSFAIL_STATE));
		ok(viAssertUtilSignal(vi, (short) VI_UTIL_DEASSERT_SYSFAIL));
		assertEquals(VI_STATE_UNASSERTED, attr(vi, VI_ATTR_VXI_VME_SYSFAIL_STATE));
		is(VI_ERROR_INV_LINE, viAssertUtilSignal(vi, (short) 9));
		// The interrupt event is enabled for queuing first, so event() can fetch its context and
		// read status ID 0x42.
		ok(viEnableEvent(vi, VI_EVENT_VXI_VME_INTR, (short) VI_QUEUE, VI_NULL));
		ok(viAssertIntrSignal(vi, (short) VI_ASSERT_IRQ3, 0x42));
		assertEquals(0x42, attr(event(vi, VI_EVENT_VXI_VME_INTR), VI_ATTR_INTR_STATUS_ID));
		is(VI_ERROR_INV_MODE, viAssertIntrSignal(vi, (short) 8, 0));
	}

	@Test
	public void mapsTriggers() {
		long vi = open(VXI);
		short ttl = (short) VI_TRIG_TTL1, ecl = (short) VI_TRIG_ECL0;
		ok(viMapTrigger(vi, ttl, ecl, (short) VI_NULL));
		// Mapping the same pair again reports VI_SUCCESS_TRIG_MAPPED rather than an error.
		is(VI_SUCCESS_TRIG_MAPPED, viMapTrigger(vi, ttl, ecl, (short) VI_NULL));
		ok(viUnmapTrigger(vi, ttl, ecl));
		is(VI_ERROR_TRIG_NMAPPED, viUnmapTrigger(vi, ttl, ecl));
		ok(viMapTrigger(vi, ttl, ecl, (short) VI_NULL));
		ok(viMapTrigger(vi, ttl, (short) VI_TRIG_ECL1, (short) VI_NULL));
		// VI_TRIG_ALL as destination removes both ECL mappings from TTL1, so the repeat finds
		// nothing mapped.
		ok(viUnmapTrigger(vi, ttl, (short) VI_TRIG_ALL));
		is(VI_ERROR_TRIG_NMAPPED, viUnmapTrigger(vi, ttl, (short) VI_TRIG_ALL));
		is(VI_ERROR_INV_MODE, viMapTrigger(vi, ttl, ecl, (short) 1));
	}

	@Test
	public void transfersUsbControlData() {
		long vi = open(USB);
		Pointer<Byte> in = bytes();
		Pointer<Short> count = Pointer.allocateShort();
		ok(viUsbControlOut(vi, (short) 0x40, (short) 1, (short) 0, (short) 0, (short) 3,
				Pointer.pointerToBytes((byte) 1, (byte) 2, (byte) 3)));
		// Reads back the three bytes sent by the control-out transfer. count receives 3, although
		// 8 were allowed.
		ok(viUsbControlIn(vi, (short) 0xC0, (short) 1, (short) 0, (short) 0, (short) 8, in, count));
		assertEquals(3, (int) count.get());
		assertArrayEquals(new byte[] { 1, 2, 3 }, in.getBytes(3));
		is(VI_ERROR_INV_PARAMETER, viUsbControlOut(vi, (short) 0xC0, (short) 1, (short) 0,
				(short) 0, (short) 0, in));
	}
}
