/*
 * Tests register access on VXI sessions: single reads and writes, block moves between address
 * spaces, mapped windows with peek and poke, and device memory allocation. The fields b, s and l
 * receive read values.
 */
package visa32;

import static org.junit.Assert.*;
import static visa32.Visa32Library.*;
import static visatype.VisatypeLibrary.VI_NULL;

import java.nio.ByteOrder;

import org.bridj.CLong;
import org.bridj.Pointer;
import org.junit.Test;

public class RegisterTest extends VisaTestBase {
	final Pointer<Byte> b = Pointer.allocateByte();
	final Pointer<Short> s = Pointer.allocateShort();
	final Pointer<CLong> l = clong();

	@Test
	public void readsAndWritesRegisters() {
		long vi = open(VXI);
		ok(viOut8(vi, A16, 0, (byte) 0xA5));
		ok(viIn8(vi, A16, 0, b));
		assertEquals((byte) 0xA5, (byte) b.get());
		ok(viOut16(vi, A16, 2, (short) 0x1234));
		ok(viIn16(vi, A16, 2, s));
		assertEquals(0x1234, (int) s.get());
		ok(viOut32(vi, A16, 4, 0x89ABCDEFL));
		ok(viIn32(vi, A16, 4, l));
		assertEquals(0x89ABCDEFL, l.getCLong());
		ok(viIn8(vi, A16, 4, b));
		// The first byte of the 32-bit value 0x89ABCDEF is 0xEF on a little-endian host and 0x89
		// otherwise.
		assertEquals(ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN ? (byte) 0xEF : (byte) 0x89,
				(byte) b.get());
		// A 4-byte read at offset 65534 runs past the 16-bit A16 range and is rejected.
		is(VI_ERROR_INV_OFFSET, viIn32(vi, A16, 65534, l));
		is(VI_ERROR_INV_SPACE, viIn8(vi, (short) VI_A64_SPACE, 0, b));
		is(VI_ERROR_NSUP_OPER, viIn8(open(GPIB), A16, 0, b));
	}

	@Test
	public void movesBlocks() {
		long vi = open(VXI);
		short w16 = (short) VI_WIDTH_16;
		Pointer<Short> in = Pointer.allocateShorts(3);
		ok(viMoveOut16(vi, A24, 0x100, 3, Pointer.pointerToShorts((short) 1, (short) 2, (short) 3)));
		// Copies the three values from A24 0x100 to A32 0x200, where viMoveIn16 reads them back.
		ok(viMove(vi, A24, 0x100, w16, A32, 0x200, w16, 3));
		ok(viMoveIn16(vi, A32, 0x200, 3, in));
		assertArrayEquals(new short[] { 1, 2, 3 }, in.getShorts());
		Pointer<CLong> longs = Pointer.allocateCLongs(2);
		longs.setCLongs(new long[] { 0xFFFFFFFFL, 5 });
		ok(viMoveOut32(vi, A24, 0x300, 2, longs));
		// Offset 0x304 is the second 32-bit element written at 0x300, so it holds 5.
		ok(viMoveIn32(vi, A24, 0x304, 1, l));
		assertEquals(5, l.getCLong());
		ok(viEnableEvent(vi, VI_EVENT_IO_COMPLETION, (short) VI_QUEUE, VI_NULL));
		// The move finishes within the call, and l receives the job id that the queued completion
		// event carries.
		is(VI_SUCCESS_SYNC, viMoveAsync(vi, A32, 0x200, w16, A16, 0x10, w16, 3, l));
		assertEquals(l.getCLong(), attr(event(vi, VI_EVENT_IO_COMPLETION), VI_ATTR_JOB_ID));
		ok(viMoveIn16(vi, A16, 0x10, 3, in));
		assertArrayEquals(new short[] { 1, 2, 3 }, in.getShorts());
		// Mismatched widths are unsupported, and an unknown width 3 is invalid.
		is(VI_ERROR_NSUP_VAR_WIDTH, viMove(vi, A24, 0, w16, A32, 0, (short) VI_WIDTH_32, 1));
		is(VI_ERROR_INV_WIDTH, viMove(vi, A24, 0, (short) 3, A32, 0, (short) 3, 1));
	}

	@Test
	public void mapsWindows() {
		long vi = open(VXI);
		Pointer<Pointer<?>> address = Pointer.allocatePointer();
		ok(viMapAddress(vi, A16, 0x40, 16, (short) 0, null, address));
		Pointer<?> window = address.get();
		// The window maps A16 offset 0x40. A poke through it is seen by viIn32, and window+4 peeks
		// the byte written at 0x44.
		viPoke32(vi, window, 0xCAFEL);
		ok(viIn32(vi, A16, 0x40, l));
		assertEquals(0xCAFEL, l.getCLong());
		ok(viOut8(vi, A16, 0x44, (byte) 9));
		viPeek8(vi, window.offset(4), b);
		assertEquals(9, (int) b.get());
		is(VI_ERROR_WINDOW_MAPPED, viMapAddress(vi, A16, 0, 16, (short) 0, null, address));
		ok(viUnmapAddress(vi));
		is(VI_ERROR_WINDOW_NMAPPED, viUnmapAddress(vi));
	}

	@Test
	public void allocatesDeviceMemory() {
		long vi = open(VXI);
		Pointer<CLong> first = clong(), second = clong(), third = clong();
		ok(viMemAlloc(vi, 100, first));
		ok(viMemAlloc(vi, 100, second));
		// The two 100-byte blocks must not overlap.
		assertTrue(Math.abs(first.getCLong() - second.getCLong()) >= 100);
		ok(viOut8(vi, A24, first.getCLong(), (byte) 1));
		ok(viOut8(vi, A24, second.getCLong(), (byte) 2));
		ok(viIn8(vi, A24, first.getCLong(), b));
		assertEquals(1, (int) b.get());
		ok(viMemFree(vi, first.getCLong()));
		ok(viMemAlloc(vi, 50, third));
		// A 50-byte request after freeing first reuses first's offset.
		assertEquals(first.getCLong(), third.getCLong());
		is(VI_ERROR_INV_OFFSET, viMemFree(vi, 12345));
		// A 65500-byte request cannot be met and fails.
		is(VI_ERROR_ALLOC, viMemAlloc(vi, 65500, first));
		ok(viMemFree(vi, second.getCLong()));
		ok(viMemFree(vi, third.getCLong()));
	}
}
