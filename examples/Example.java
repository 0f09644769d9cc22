import static visa32.Visa32Library.*;

import org.bridj.CLong;
import org.bridj.Pointer;

/**
 * A caller's first steps: opens the default resource manager, lists every resource that ?*INSTR
 * finds, opens the one named by the first argument (else the first found), writes the second
 * argument as a message, reads the reply, prints it and closes.
 */
public class Example {
	public static void main(String[] args) {
		Pointer<CLong> rm = Pointer.allocateCLong(), list = Pointer.allocateCLong(),
				count = Pointer.allocateCLong(), vi = Pointer.allocateCLong(),
				n = Pointer.allocateCLong();
		Pointer<Byte> desc = Pointer.allocateBytes(VI_FIND_BUFLEN);
		if (failed(0, viOpenDefaultRM(rm)))
			return;
		long r = rm.getCLong();
		if (!failed(r, viFindRsrc(r, Pointer.pointerToCString("?*INSTR"), list, count, desc))) {
			String name = args.length > 0 ? args[0] : desc.getCString();
			for (long i = 0; i < count.getCLong(); i++) {
				if (i > 0 && failed(r, viFindNext(list.getCLong(), desc)))
					break;
				System.out.println("found: " + desc.getCString());
			}
			byte[] message = (args.length > 1 ? args[1] : "*IDN?\n").getBytes();
			Pointer<Byte> reply = Pointer.allocateBytes(1024);
			if (!failed(r, viOpen(r, Pointer.pointerToCString(name), VI_NO_LOCK, 2000, vi))
					&& !failed(r, viWrite(vi.getCLong(), Pointer.pointerToBytes(message),
							message.length, n))
					&& !failed(r, viRead(vi.getCLong(), reply, 1024, n)))
				System.out.println("reply from " + name + ": "
						+ new String(reply.getBytes((int) n.getCLong())));
		}
		viClose(r);
	}

	/** On a failing status, prints its viStatusDesc text and the status. */
	static boolean failed(long rm, long status) {
		if ((int) status >= 0)
			return false;
		Pointer<Byte> text = Pointer.allocateBytes(VI_FIND_BUFLEN);
		viStatusDesc(rm, status, text);
		System.out.println(text.getCString() + " (status " + (int) status + ")");
		return true;
	}
}
