/*
 * Exercises session locking, the event queue, callback handlers and asynchronous I/O completion.
 * Some tests open two or three sessions on one resource so that one session can lock or trigger
 * while another observes. Events are taken either with viWaitOnEvent directly or with event(),
 * which waits with an immediate timeout and returns the context.
 */
package visa32;

import static org.junit.Assert.*;
import static visa32.Visa32Library.*;
import static visatype.VisatypeLibrary.VI_NULL;

import java.util.ArrayList;
import java.util.List;

import org.bridj.CLong;
import org.bridj.Pointer;
import org.junit.Test;

public class EventTest extends VisaTestBase {
	static final short QUEUE = (short) VI_QUEUE, ALL = (short) VI_ALL_MECH,
			TRIG = (short) VI_TRIG_PROT_DEFAULT;

	@Test
	public void locksSessions() {
		long a = open(GPIB), b = open(GPIB), c = open(GPIB);
		ok(viLock(a, VI_EXCLUSIVE_LOCK, 0, null, null));
		// Exclusive locks nest, so a needs two viUnlock calls. After the first unlock, b is still
		// refused, and a third unlock gives VI_ERROR_SESN_NLOCKED.
		is(VI_SUCCESS_NESTED_EXCLUSIVE, viLock(a, VI_EXCLUSIVE_LOCK, 0, null, null));
		is(VI_ERROR_RSRC_LOCKED, viWrite(b, str("x"), 1, null));
		assertEquals(VI_EXCLUSIVE_LOCK, attr(b, VI_ATTR_RSRC_LOCK_STATE));
		ok(viUnlock(a));
		is(VI_ERROR_RSRC_LOCKED, viSetAttribute(b, VI_ATTR_TMO_VALUE, 1));
		ok(viUnlock(a));
		ok(viSetAttribute(b, VI_ATTR_TMO_VALUE, 1));
		is(VI_ERROR_SESN_NLOCKED, viUnlock(a));
		Pointer<Byte> key = bytes(), shared = bytes();
		// A null requested key makes viLock generate one into key. Passing that key from b grants
		// b the same shared lock, echoed into shared.
		ok(viLock(a, VI_SHARED_LOCK, 0, null, key));
		ok(viLock(b, VI_SHARED_LOCK, 0, key, shared));
		assertEquals(key.getCString(), shared.getCString());
		is(VI_SUCCESS_NESTED_SHARED, viLock(b, VI_SHARED_LOCK, 0, key, shared));
		// While a and b hold the shared lock, c is refused both with a different key and for an
		// exclusive lock.
		is(VI_ERROR_RSRC_LOCKED, viLock(c, VI_SHARED_LOCK, 0, str("other"), shared));
		is(VI_ERROR_RSRC_LOCKED, viLock(c, VI_EXCLUSIVE_LOCK, 0, null, null));
		is(VI_ERROR_INV_LOCK_TYPE, viLock(c, 3, 0, null, null));
	}

	@Test
	public void queuesEvents() {
		long vi = open(ASRL), other = open(ASRL);
		Pointer<CLong> type = clong(), context = clong();
		ok(viEnableEvent(vi, VI_EVENT_TRIG, QUEUE, VI_NULL));
		is(VI_SUCCESS_EVENT_EN, viEnableEvent(vi, VI_EVENT_TRIG, QUEUE, VI_NULL));
		ok(viAssertTrigger(other, TRIG));
		// The trigger asserted through other arrives on vi, which is open on the same resource.
		// Its context is closed once its type has been read.
		ok(viWaitOnEvent(vi, VI_ALL_ENABLED_EVENTS, VI_TMO_IMMEDIATE, type, context));
		assertEquals(VI_EVENT_TRIG, (int) type.getCLong());
		assertEquals(VI_EVENT_TRIG, (int) attr(context.getCLong(), VI_ATTR_EVENT_TYPE));
		ok(viClose(context.getCLong()));
		is(VI_ERROR_TMO, viWaitOnEvent(vi, VI_EVENT_TRIG, VI_TMO_IMMEDIATE, type, context));
		ok(viAssertTrigger(vi, TRIG));
		ok(viDiscardEvents(vi, VI_EVENT_TRIG, ALL));
		is(VI_SUCCESS_QUEUE_EMPTY, viDiscardEvents(vi, VI_EVENT_TRIG, ALL));
		ok(viDisableEvent(vi, VI_EVENT_TRIG, ALL));
		is(VI_SUCCESS_EVENT_DIS, viDisableEvent(vi, VI_EVENT_TRIG, ALL));
		ok(viAssertTrigger(vi, TRIG));
		// With the event disabled, the trigger just asserted leaves nothing to wait on.
		is(VI_ERROR_TMO, viWaitOnEvent(vi, VI_EVENT_TRIG, VI_TMO_IMMEDIATE, type, context));
		is(VI_ERROR_INV_EVENT, viEnableEvent(vi, VI_EVENT_CLEAR, QUEUE, VI_NULL));
		is(VI_ERROR_INV_MECH, viEnableEvent(vi, VI_EVENT_TRIG, (short) 8, VI_NULL));
	}

	@Test
	public void callsHandlers() {
		long vi = open(ASRL);
		final List<long[]> calls = new ArrayList<>();
		ViHndlr handler = new ViHndlr() {
			@Override
			public long apply(long session, long eventType, long context, Pointer<?> userHandle) {
				calls.add(new long[] { session, eventType, Pointer.getPeer(userHandle) });
				return 0;
			}
		};
		Pointer<ViHndlr> address = Pointer.pointerTo(handler);
		Pointer<Integer> user = Pointer.pointerToInt(7);
		// Enabling handler delivery before any handler is installed fails.
		is(VI_ERROR_HNDLR_NINSTALLED, viEnableEvent(vi, VI_EVENT_TRIG, (short) VI_HNDLR, 0));
		ok(viInstallHandler(vi, VI_EVENT_TRIG, address, user));
		ok(viEnableEvent(vi, VI_EVENT_TRIG, (short) VI_SUSPEND_HNDLR, 0));
		ok(viAssertTrigger(vi, TRIG));
		// Under VI_SUSPEND_HNDLR the trigger is held back. Switching to VI_HNDLR delivers it,
		// making the count 1.
		assertEquals(0, calls.size());
		ok(viEnableEvent(vi, VI_EVENT_TRIG, (short) VI_HNDLR, 0));
		assertEquals(1, calls.size());
		ok(viAssertTrigger(vi, TRIG));
		// Call index 1 records the session, the event type and the peer address of user given at
		// install.
		assertArrayEquals(new long[] { vi, VI_EVENT_TRIG, user.getPeer() }, calls.get(1));
		ok(viUninstallHandler(vi, VI_EVENT_TRIG, address, user));
		ok(viAssertTrigger(vi, TRIG));
		// After uninstalling, a further trigger adds no call.
		assertEquals(2, calls.size());
		is(VI_ERROR_INV_HNDLR_REF, viUninstallHandler(vi, VI_EVENT_TRIG, address, user));
	}

	@Test
	public void completesAsynchronousIO() {
		long vi = open(TCPIP);
		Pointer<Byte> buf = bytes();
		Pointer<CLong> job = clong();
		ok(viEnableEvent(vi, VI_EVENT_IO_COMPLETION, QUEUE, VI_NULL));
		ok(viReadAsync(vi, buf, 8, job));
		// Until data is written the read cannot complete, so no completion event is queued.
		is(VI_ERROR_TMO, viWaitOnEvent(vi, VI_EVENT_IO_COMPLETION, 0, null, null));
		write(vi, "DATA");
		long context = event(vi, VI_EVENT_IO_COMPLETION);
		assertEquals(job.getCLong(), attr(context, VI_ATTR_JOB_ID));
		assertEquals(4, attr(context, VI_ATTR_RET_COUNT));
		assertEquals("DATA", new String(buf.getBytes(4)));
		ok(viReadAsync(vi, buf, 8, job));
		// Terminating the pending job queues a completion with status VI_ERROR_ABORT, after which
		// the job id is unknown.
		ok(viTerminate(vi, (short) 0, job.getCLong()));
		assertEquals(VI_ERROR_ABORT, (int) attr(event(vi, VI_EVENT_IO_COMPLETION), VI_ATTR_STATUS));
		is(VI_ERROR_INV_JOB_ID, viTerminate(vi, (short) 0, job.getCLong()));
		// The write and the following read complete within the call (VI_SUCCESS_SYNC), yet each
		// still queues a completion event.
		is(VI_SUCCESS_SYNC, viWriteAsync(vi, str("AB"), 2, job));
		assertEquals(2, attr(event(vi, VI_EVENT_IO_COMPLETION), VI_ATTR_RET_COUNT));
		is(VI_SUCCESS_SYNC, viReadAsync(vi, buf, 8, job));
		assertEquals(job.getCLong(), attr(event(vi, VI_EVENT_IO_COMPLETION), VI_ATTR_JOB_ID));
	}
}
