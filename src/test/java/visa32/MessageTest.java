/*
 * Covers message-based transfers: status byte, terminated reads, clearing, triggering, file
 * transfers and buffered I/O. A read's status tells how it ended: VI_SUCCESS_TERM_CHAR,
 * VI_SUCCESS_MAX_CNT or plain success. text() turns the buffer and count into a string.
 */
package visa32;

import static org.junit.Assert.assertEquals;
import static visa32.Visa32Library.*;
import static visatype.VisatypeLibrary.VI_TRUE;

import java.io.File;
import java.nio.file.Files;

import org.bridj.CLong;
import org.bridj.Pointer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MessageTest extends VisaTestBase {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writesAndReadsMessages() {
		long vi = open(TCPIP);
		Pointer<Short> stb = Pointer.allocateShort();
		Pointer<Byte> buf = bytes();
		Pointer<CLong> n = clong();
		ok(viReadSTB(vi, stb));
		assertEquals(0, (int) stb.get());
		write(vi, "ONE\n");
		write(vi, "TWO\n");
		ok(viReadSTB(vi, stb));
		// With unread output the status byte shows bit 0x10. The mask reads the short as unsigned.
		assertEquals(0x10, stb.get() & 0xFFFF);
		ok(viSetAttribute(vi, VI_ATTR_TERMCHAR_EN, VI_TRUE));
		is(VI_SUCCESS_TERM_CHAR, viRead(vi, buf, 16, n));
		assertEquals("ONE\n", text(buf, n));
		// With termination enabled a read stops at the first newline. A count of 2 stops it at
		// "TW" and leaves "O\n" for the next read.
		is(VI_SUCCESS_MAX_CNT, viRead(vi, buf, 2, n));
		assertEquals("TW", text(buf, n));
		is(VI_SUCCESS_TERM_CHAR, viRead(vi, buf, 16, n));
		is(VI_ERROR_TMO, viRead(vi, buf, 16, n));
		ok(viSetAttribute(vi, VI_ATTR_TERMCHAR_EN, 0));
		write(vi, "A\nB");
		ok(viRead(vi, buf, 16, n));
		assertEquals("A\nB", text(buf, n));
		write(vi, "LOST");
		// viClear drops the unread "LOST", so the next read times out.
		ok(viClear(vi));
		is(VI_ERROR_TMO, viRead(vi, buf, 16, n));
		ok(viAssertTrigger(vi, (short) VI_TRIG_PROT_DEFAULT));
		is(VI_ERROR_INV_PROT, viAssertTrigger(vi, (short) 3));
	}

	@Test
	public void transfersFiles() throws Exception {
		long vi = open(ASRL);
		File in = folder.newFile(), out = folder.newFile();
		Files.write(in.toPath(), "FILE DATA".getBytes());
		Pointer<CLong> n = clong();
		ok(viWriteFromFile(vi, str(in.getPath()), 100, n));
		assertEquals(9, n.getCLong());
		ok(viReadToFile(vi, str(out.getPath()), 100, n));
		assertEquals("FILE DATA", new String(Files.readAllBytes(out.toPath())));
		write(vi, "NEW");
		// Without append, reading to the file replaces its contents with "NEW". After
		// VI_ATTR_FILE_APPEND_EN is set, "ER" is added, giving "NEWER".
		ok(viReadToFile(vi, str(out.getPath()), 100, n));
		ok(viSetAttribute(vi, VI_ATTR_FILE_APPEND_EN, VI_TRUE));
		write(vi, "ER");
		ok(viReadToFile(vi, str(out.getPath()), 100, n));
		assertEquals("NEWER", new String(Files.readAllBytes(out.toPath())));
		is(VI_ERROR_FILE_ACCESS, viWriteFromFile(vi, str(folder.getRoot() + "/none"), 1, n));
	}

	@Test
	public void buffersIO() {
		long vi = open(ASRL);
		Pointer<Byte> buf = bytes();
		Pointer<CLong> n = clong();
		ok(viBufWrite(vi, str("BUFFERED"), 8, n));
		is(VI_ERROR_TMO, viBufRead(vi, buf, 8, n));
		// Buffered writes stay pending until viFlush with VI_WRITE_BUF sends them.
		// VI_WRITE_BUF_DISCARD, used below, drops them instead.
		ok(viFlush(vi, (short) VI_WRITE_BUF));
		is(VI_SUCCESS_MAX_CNT, viBufRead(vi, buf, 3, n));
		ok(viBufRead(vi, buf, 8, n));
		// The previous read took 3 of the 8 bytes, leaving "FERED".
		assertEquals("FERED", text(buf, n));
		ok(viBufWrite(vi, str("DROP"), 4, n));
		ok(viFlush(vi, (short) VI_WRITE_BUF_DISCARD));
		ok(viFlush(vi, (short) VI_WRITE_BUF));
		is(VI_ERROR_TMO, viBufRead(vi, buf, 8, n));
		ok(viSetBuf(vi, (short) VI_WRITE_BUF, 4));
		ok(viBufWrite(vi, str("ABCDEF"), 6, n));
		ok(viRead(vi, buf, 8, n));
		// With a 4-byte write buffer, the read sees only "ABCD" of the 6 bytes written.
		assertEquals("ABCD", text(buf, n));
		write(vi, "KEEPTHIS");
		is(VI_SUCCESS_MAX_CNT, viBufRead(vi, buf, 2, n));
		ok(viSetBuf(vi, (short) VI_READ_BUF, 2));
		ok(viBufRead(vi, buf, 8, n));
		// After "KE" was read, resizing the read buffer still leaves "EPTHIS" for the next read.
		assertEquals("EPTHIS", text(buf, n));
		is(VI_ERROR_INV_MASK, viFlush(vi, (short) 0x100));
	}
}
