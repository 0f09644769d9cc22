/*
 * Exposes the VISA instrument-control C API from the native visa32 library to Java through BridJ.
 * The class holds a block of VISA constants, a callback type for event handlers, and a static
 * entry point for each C function. Native binding happens once, in the static initializer, when
 * the class is first initialized. Most functions come in pairs: a public method takes typed BridJ
 * Pointer arguments, unwraps each with Pointer.getPeer and forwards the raw addresses to a
 * protected native overload, while functions taking only scalars are declared public native
 * directly. Apart from the void peek and poke helpers, every call returns the native status code
 * unchanged, so checking it is left to callers.
 */
package visa32;

import org.bridj.BridJ;
import org.bridj.CRuntime;
import org.bridj.Callback;
import org.bridj.Pointer;
import org.bridj.ann.CLong;
import org.bridj.ann.Convention;
import org.bridj.ann.Library;
import org.bridj.ann.Ptr;

@org.bridj.ann.Runtime(CRuntime.class)
@Library("visa32")
public class Visa32Library {
	static {
		// Binds every native method declared in this class to its symbol in the library. It runs
		// during class initialization, so the first method call pays the load cost and a missing
		// library surfaces there. Reading the constants below never triggers it, because javac
		// inlines static final fields with constant initializers into the using code without
		// initializing the class.
		BridJ.register();
	}

	/**
	 * The constants follow no particular order and are grouped only by name prefix. Each is a
	 * compile-time constant, so changing a value here reaches callers compiled earlier only after
	 * they are recompiled too.
	 */
	public static final int VI_PXI_ADDR_CFG = 3;
	/**
	 * Several constants share the value -1, for example this one, VI_TRIG_SW, VI_STATE_UNKNOWN and
	 * VI_UNKNOWN_LA. A -1 coming back from the library therefore has meaning only relative to the
	 * attribute or parameter that produced it.
	 */
	public static final int VI_VXI_RESP_PROT_ERROR = (-1);
	public static final int VI_TRIG_SW = (-1);
	/**
	 * A hex literal like 0xBFFF0039 is already an int in Java because it fits in 32 bits, so the
	 * (int) cast changes nothing, and with the top bit set the value is negative. Worked example:
	 * VI_ERROR_TMO is 0xBFFF0015, which is 3221159957 unsigned and -1073807339 as an int. Every
	 * VI_ERROR_ constant in this class carries the 0xBFFF prefix, so, read as an int, a status
	 * below zero is an error.
	 */
	public static final int VI_ERROR_IN_PROGRESS = (int) (0xBFFF0039);
	public static final int VI_ERROR_ASRL_FRAMING = (int) (0xBFFF006B);
	public static final int VI_PXI_LBUS_NONE = 0;
	/**
	 * Every VI_SUCCESS_ and VI_WARN_ code here carries the 0x3FFF prefix and so is a positive int,
	 * which keeps these codes apart from the negative error codes. For example, 0x3FFF007E is
	 * 1073676414.
	 */
	public static final int VI_SUCCESS_TRIG_MAPPED = (int) (0x3FFF007E);
	public static final int VI_PXI_LBUS_UNKNOWN = (-1);
	public static final int VI_PXI_STAR_TRIG_CONTROLLER = 1413;
	public static final int VI_ATTR_RSRC_IMPL_VERSION = (int) (0x3FFF0003);
	public static final int VI_ATTR_VXI_VME_SYSFAIL_STATE = (int) (0x3FFF0094);
	public static final int VI_INTF_PXI = 5;
	public static final int VI_ASRL_PAR_ODD = 1;
	public static final int VI_ATTR_ASRL_RI_STATE = (int) (0x3FFF00BF);
	/**
	 * VI_READ_BUF (1), VI_WRITE_BUF (2), this value (4), VI_WRITE_BUF_DISCARD (8), VI_IO_IN_BUF
	 * (16), VI_IO_OUT_BUF (32), VI_IO_IN_BUF_DISCARD (64) and VI_IO_OUT_BUF_DISCARD (128) are
	 * distinct single bits. They can therefore be OR-ed into the short mask of viSetBuf and
	 * viFlush, for example VI_READ_BUF | VI_WRITE_BUF gives 3. The call still needs an explicit
	 * (short) cast, because Java does not narrow constants passed as method arguments.
	 */
	public static final int VI_READ_BUF_DISCARD = 4;
	public static final int VI_ATTR_USB_RECV_INTR_SIZE = (int) (0x3FFF41B0);
	public static final int VI_ERROR_WINDOW_NMAPPED = (int) (0xBFFF0057);
	public static final int VI_DATA_PRIV = 0;
	public static final int VI_ATTR_CMDR_LA = (int) (0x3FFF006B);
	public static final int VI_DEREF_ADDR = 3;
	public static final int VI_SUSPEND_HNDLR = 4;
	public static final int VI_ERROR_INV_ACCESS_KEY = (int) (0xBFFF0021);
	public static final int VI_TRIG_PROT_OFF = 2;
	public static final int VI_ASRL_WIRE_485_2_AUTO = 3;
	public static final int VI_ERROR_WINDOW_MAPPED = (int) (0xBFFF0080);
	public static final int VI_ERROR_CLOSING_FAILED = (int) (0xBFFF0016);
	public static final int VI_ATTR_PXI_ACTUAL_LWIDTH = (int) (0x3FFF0243);
	/**
	 * Attribute identifiers use both prefixes: this one and several others start with 0xBFFF and
	 * are negative ints, while most start with 0x3FFF. Passing such an int to the long attribute
	 * parameter of viGetAttribute or viSetAttribute sign-extends it, so 0xBFFF0199 arrives as
	 * 0xFFFFFFFFBFFF0199.
	 */
	public static final int VI_ATTR_TCPIP_DEVICE_NAME = (int) (0xBFFF0199);
	public static final int VI_ERROR_INV_HNDLR_REF = (int) (0xBFFF0029);
	public static final int VI_ATTR_RD_BUF_OPER_MODE = (int) (0x3FFF002A);
	public static final int VI_UTIL_ASSERT_SYSFAIL = 2;
	public static final int VI_STATE_ASSERTED = 1;
	public static final int VI_WARN_NULL_OBJECT = (int) (0x3FFF0082);
	public static final int VI_EVENT_GPIB_LISTEN = (int) (0x3FFF2014);
	public static final int VI_ERROR_RSRC_NFOUND = (int) (0xBFFF0011);
	public static final int VI_ATTR_ASRL_BAUD = (int) (0x3FFF0021);
	public static final int VI_ERROR_NIMPL_OPER = (int) (0xBFFF0081);
	public static final int VI_ERROR_INTF_NUM_NCONFIG = (int) (0xBFFF00A5);
	/**
	 * Event types also split between prefixes: this one, VI_EVENT_EXCEPTION, VI_EVENT_TRIG and
	 * VI_EVENT_VXI_DEV_CMD are negative ints and the rest are positive. The sign of an event type
	 * therefore says nothing about the kind of event.
	 */
	public static final int VI_EVENT_VXI_VME_INTR = (int) (0xBFFF2021);
	public static final int VI_IO_OUT_BUF_DISCARD = 128;
	public static final int VI_ATTR_FIREWIRE_SRC_UPPER_OFFSET = (int) (0x3FFF01F1);
	public static final int VI_A64_SPACE = 4;
	public static final int VI_ERROR_INV_MASK = (int) (0xBFFF003D);
	public static final int VI_ERROR_ASRL_PARITY = (int) (0xBFFF006A);
	public static final int VI_GPIB_ATN_ASSERT_IMMEDIATE = 3;
	public static final int VI_FLUSH_WHEN_FULL = 2;
	public static final int VI_TRIG_PANEL_OUT = 28;
	public static final int VI_ATTR_ASRL_REPLACE_CHAR = (int) (0x3FFF00BE);
	public static final int VI_ATTR_SRC_ACCESS_PRIV = (int) (0x3FFF003C);
	public static final int VI_ATTR_ASRL_END_OUT = (int) (0x3FFF00B4);
	public static final int VI_ERROR_INV_LENGTH = (int) (0xBFFF0083);
	public static final int VI_INTF_TCPIP = 6;
	public static final int VI_VXI_RESP_NONE = 0;
	public static final int VI_EVENT_PXI_INTR = (int) (0x3FFF2022);
	public static final int VI_GPIB_REN_ADDRESS_GTL = 6;
	public static final int VI_ATTR_USB_RECV_INTR_DATA = (int) (0xBFFF41B1);
	public static final int VI_FIREWIRE_DFLT_SPACE = 5;
	public static final int VI_ATTR_OPER_NAME = (int) (0xBFFF4042);
	public static final int VI_ATTR_MEM_SIZE = (int) (0x3FFF00DD);
	public static final int VI_ATTR_INTR_STATUS_ID = (int) (0x3FFF4023);
	public static final int VI_ERROR_INV_RSRC_NAME = (int) (0xBFFF0012);
	public static final int VI_ATTR_MODEL_NAME = (int) (0xBFFF0077);
	public static final int VI_ERROR_ATTR_READONLY = (int) (0xBFFF001F);
	public static final int VI_SUCCESS_EVENT_EN = (int) (0x3FFF0002);
	public static final int VI_ATTR_PXI_DEV_NUM = (int) (0x3FFF0201);
	public static final int VI_ASRL_END_LAST_BIT = 1;
	public static final int VI_ERROR_OUTP_PROT_VIOL = (int) (0xBFFF0036);
	public static final int VI_ATTR_GPIB_PRIMARY_ADDR = (int) (0x3FFF0172);
	public static final int VI_ATTR_SRC_INCREMENT = (int) (0x3FFF0040);
	public static final int VI_WARN_CONFIG_NLOADED = (int) (0x3FFF0077);
	public static final int VI_ASRL_WIRE_232_AUTO = 130;
	public static final int VI_ATTR_ASRL_END_IN = (int) (0x3FFF00B3);
	public static final int VI_ATTR_MEM_BASE = (int) (0x3FFF00AD);
	public static final int VI_FDC_STREAM = 2;
	public static final int VI_ATTR_SEND_END_EN = (int) (0x3FFF0016);
	public static final int VI_ASRL_PAR_NONE = 0;
	public static final int VI_ATTR_SIGP_STATUS_ID = (int) (0x3FFF4011);
	public static final int VI_ATTR_FIREWIRE_UPPER_CHIP_ID = (int) (0x3FFF01F5);
	public static final int VI_EVENT_CLEAR = (int) (0x3FFF200D);
	/**
	 * Length for resource-description buffers. Give the desc buffers of viFindRsrc and viFindNext
	 * at least this many bytes, for example with Pointer.allocateBytes(VI_FIND_BUFLEN), because
	 * the wrappers pass only an address and cannot check the size.
	 */
	public static final int VI_FIND_BUFLEN = 256;
	public static final int VI_PROT_FDC = 2;
	public static final int VI_ERROR_HNDLR_NINSTALLED = (int) (0xBFFF0028);
	public static final int VI_PXI_CFG_SPACE = 10;
	public static final int VI_ERROR_NSUP_MODE = (int) (0xBFFF0046);
	/**
	 * Wire-mode values fall into two ranges: the 485 modes use 0 to 3 and the 232 modes use 128 to
	 * 130, so values from the two families never collide.
	 */
	public static final int VI_ASRL_WIRE_232_DTE = 128;
	public static final int VI_ATTR_PXI_DSTAR_BUS = (int) (0x3FFF0244);
	public static final int VI_ATTR_WIN_ACCESS = (int) (0x3FFF00C3);
	public static final int VI_ATTR_ASRL_XOFF_CHAR = (int) (0x3FFF00C2);
	public static final int VI_ERROR_INV_DEGREE = (int) (0xBFFF001B);
	public static final int VI_ATTR_PXI_TRIG_BUS = (int) (0x3FFF020A);
	public static final int VI_ATTR_TCPIP_ADDR = (int) (0xBFFF0195);
	public static final int VI_EVENT_GPIB_CIC = (int) (0x3FFF2012);
	public static final int VI_ERROR_NSUP_WIDTH = (int) (0xBFFF0076);
	public static final int VI_ATTR_MANF_NAME = (int) (0xBFFF0072);
	public static final int VI_ERROR_INV_SIZE = (int) (0xBFFF007B);
	public static final int VI_ERROR_RSRC_LOCKED = (int) (0xBFFF000F);
	public static final int VI_ERROR_NSYS_CNTLR = (int) (0xBFFF0061);
	public static final int VI_ATTR_TCPIP_PORT = (int) (0x3FFF0197);
	public static final int VI_ATTR_ASRL_FLOW_CNTRL = (int) (0x3FFF0025);
	public static final int VI_ERROR_SYSTEM_ERROR = (int) (0xBFFF0000);
	public static final int VI_ATTR_SRC_BYTE_ORDER = (int) (0x3FFF003D);
	public static final int VI_LITTLE_ENDIAN = 1;
	public static final int VI_PXI_BAR5_SPACE = 16;
	public static final int VI_ERROR_INV_JOB_ID = (int) (0xBFFF001C);
	public static final int VI_ATTR_GPIB_SRQ_STATE = (int) (0x3FFF0067);
	public static final int VI_ASRL_IN_BUF_DISCARD = 64;
	public static final int VI_ATTR_RSRC_MANF_NAME = (int) (0xBFFF0174);
	public static final int VI_ATTR_IO_PROT = (int) (0x3FFF001C);
	public static final int VI_ATTR_DEST_ACCESS_PRIV = (int) (0x3FFF0039);
	public static final int VI_ERROR_RAW_RD_PROT_VIOL = (int) (0xBFFF0035);
	public static final int VI_ATTR_ASRL_DSR_STATE = (int) (0x3FFF00B1);
	public static final int VI_EVENT_EXCEPTION = (int) (0xBFFF200E);
	public static final int VI_SUCCESS_TERM_CHAR = (int) (0x3FFF0005);
	public static final int VI_ATTR_SYNC_MXI_ALLOW_EN = (int) (0x3FFF0161);
	public static final int VI_ERROR_RAW_WR_PROT_VIOL = (int) (0xBFFF0034);
	public static final int VI_UNKNOWN_CHASSIS = (-1);
	public static final int VI_ASSERT_USE_ASSIGNED = 0;
	public static final int VI_SUCCESS_NESTED_SHARED = (int) (0x3FFF0099);
	public static final int VI_ATTR_PXI_IS_EXPRESS = (int) (0x3FFF0240);
	public static final int VI_ERROR_ASRL_OVERRUN = (int) (0xBFFF006C);
	/**
	 * The lines IRQ1 to IRQ7 map to the values 1 to 7 for the mode of viAssertIntrSignal, next to
	 * VI_ASSERT_USE_ASSIGNED (0) and VI_ASSERT_SIGNAL (-1). Each still needs a (short) cast when
	 * passed.
	 */
	public static final int VI_ASSERT_IRQ1 = 1;
	public static final int VI_ASSERT_IRQ2 = 2;
	public static final int VI_ASSERT_IRQ3 = 3;
	public static final int VI_ASSERT_IRQ4 = 4;
	public static final int VI_ASSERT_IRQ5 = 5;
	public static final int VI_ASSERT_IRQ6 = 6;
	public static final int VI_ASSERT_IRQ7 = 7;
	public static final int VI_ATTR_INTF_TYPE = (int) (0x3FFF0171);
	/**
	 * Flow-control values are distinct bits: VI_ASRL_FLOW_XON_XOFF is 1, VI_ASRL_FLOW_RTS_CTS is 2
	 * and VI_ASRL_FLOW_DTR_DSR is 4, with this value 0 as the empty set.
	 */
	public static final int VI_ASRL_FLOW_NONE = 0;
	public static final int VI_ASRL_FLOW_DTR_DSR = 4;
	public static final int VI_VXI_CLASS_REGISTER = 3;
	public static final int VI_ERROR_NSUP_MECH = (int) (0xBFFF00A4);
	public static final int VI_ATTR_IMMEDIATE_SERV = (int) (0x3FFF0100);
	public static final int VI_EVENT_ASRL_DSR = (int) (0x3FFF202A);
	public static final int VI_ATTR_TCPIP_NODELAY = (int) (0x3FFF019A);
	public static final int VI_TRIG_ECL1 = 9;
	public static final int VI_TRIG_ECL0 = 8;
	public static final int VI_ATTR_DEST_INCREMENT = (int) (0x3FFF0041);
	public static final int VI_TRIG_PROT_ON = 1;
	public static final int VI_ATTR_TRIG_ID = (int) (0x3FFF0177);
	public static final int VI_EVENT_IO_COMPLETION = (int) (0x3FFF2009);
	public static final int VI_ANY_HNDLR = 0;
	public static final int VI_ATTR_INTF_PARENT_NUM = (int) (0x3FFF0101);
	public static final int VI_ATTR_VXI_TRIG_STATUS = (int) (0x3FFF008D);
	public static final int VI_ERROR_INV_LINE = (int) (0xBFFF00A0);
	public static final int VI_ERROR_SESN_NLOCKED = (int) (0xBFFF009C);
	public static final int VI_FLUSH_DISABLE = 3;
	public static final int VI_ATTR_PXI_DSTAR_SET = (int) (0x3FFF0245);
	public static final int VI_ATTR_ASRL_STOP_BITS = (int) (0x3FFF0024);
	public static final int VI_A32_SPACE = 3;
	public static final int VI_SUCCESS_QUEUE_NEMPTY = (int) (0x3FFF0080);
	public static final int VI_ASRL_END_TERMCHAR = 2;
	public static final int VI_ATTR_FILE_APPEND_EN = (int) (0x3FFF0192);
	public static final int VI_ATTR_GPIB_ATN_STATE = (int) (0x3FFF0057);
	/**
	 * Each width code equals its element size in bytes: VI_WIDTH_8 is 1, this one is 2,
	 * VI_WIDTH_32 is 4 and VI_WIDTH_64 is 8. These are the values passed as srcWidth and destWidth
	 * to viMove and viMoveAsync.
	 */
	public static final int VI_WIDTH_16 = 2;
	public static final int VI_ATTR_TMO_VALUE = (int) (0x3FFF001A);
	public static final int VI_PXI_BAR2_SPACE = 13;
	public static final int VI_USE_OPERS = 2;
	public static final int VI_ASSERT_SIGNAL = (-1);
	public static final int VI_ATTR_MODEL_CODE = (int) (0x3FFF00DF);
	public static final int VI_ERROR_USER_BUF = (int) (0xBFFF0071);
	public static final int VI_TRIG_PROT_UNRESERVE = 7;
	public static final int VI_ERROR_NSUP_ATTR = (int) (0xBFFF001D);
	public static final int VI_FDC = 2;
	public static final int VI_DATA_NPRIV = 1;
	public static final int VI_SUCCESS_NESTED_EXCLUSIVE = (int) (0x3FFF009A);
	public static final int VI_VXI_DEV_CMD_TYPE_16 = 16;
	public static final int VI_ERROR_INV_ACC_MODE = (int) (0xBFFF0013);
	public static final int VI_ATTR_USER_DATA = (int) (0x3FFF0007);
	public static final int VI_EVENT_ASRL_CTS = (int) (0x3FFF2029);
	public static final int VI_ATTR_ASRL_WIRE_MODE = (int) (0x3FFF01BF);
	public static final int VI_A24_SPACE = 2;
	public static final int VI_ATTR_WR_BUF_SIZE = (int) (0x3FFF002E);
	/**
	 * The VXI command-query modes combine a command-width bit with a response-width bit:
	 * VI_VXI_CMD16 (512) or VI_VXI_CMD32 (1024), OR-ed with VI_VXI_RESP16 (2) or VI_VXI_RESP32
	 * (4). Tracing it, 512 | 2 = 514 is VI_VXI_CMD16_RESP16, 1024 | 2 = 1026 is
	 * VI_VXI_CMD32_RESP16 and 1024 | 4 = 1028 is VI_VXI_CMD32_RESP32.
	 */
	public static final int VI_VXI_CMD16 = 512;
	/**
	 * Equal to VI_ASRL_IN_BUF, just as each IO_ buffer constant equals its ASRL_ twin. Two case
	 * labels with the same value do not compile, so a switch must pick one name of each pair.
	 */
	public static final int VI_IO_IN_BUF = 16;
	public static final int VI_ATTR_PXI_SLOT_LWIDTH = (int) (0x3FFF0241);
	public static final int VI_WIDTH_32 = 4;
	/**
	 * 65535 does not fit a Java short; cast to short it becomes -1, with bit pattern 0xFFFF, and
	 * that is how it reaches the short space parameters. VI_ALL_MECH and VI_NO_SEC_ADDR behave the
	 * same way.
	 */
	public static final int VI_OPAQUE_SPACE = 65535;
	public static final int VI_PROG_PRIV = 2;
	public static final int VI_WRITE_BUF = 2;
	public static final int VI_EVENT_SERVICE_REQ = (int) (0x3FFF200B);
	public static final int VI_ATTR_TCPIP_HOSTNAME = (int) (0xBFFF0196);
	public static final int VI_ERROR_INP_PROT_VIOL = (int) (0xBFFF0037);
	public static final int VI_ATTR_VXI_TRIG_SUPPORT = (int) (0x3FFF0194);
	public static final int VI_GPIB_REN_ASSERT = 1;
	public static final int VI_SHARED_LOCK = 2;
	public static final int VI_ATTR_WIN_ACCESS_PRIV = (int) (0x3FFF0045);
	public static final int VI_ATTR_FIREWIRE_LOWER_CHIP_ID = (int) (0x3FFF01F4);
	public static final int VI_ATTR_WIN_BASE_ADDR = (int) (0x3FFF0098);
	public static final int VI_DEREF_ADDR_BYTE_SWAP = 4;
	/**
	 * VI_TRIG_ALL (-2) and VI_TRIG_SW (-1) sit below the hardware trigger lines, which use
	 * non-negative values. TTL0 to TTL7 are 0 to 7, ECL0 and ECL1 are 8 and 9, and the two panel
	 * lines are 27 and 28.
	 */
	public static final int VI_TRIG_ALL = (-2);
	public static final int VI_ERROR_FILE_IO = (int) (0xBFFF00A2);
	public static final int VI_NMAPPED = 1;
	public static final int VI_EVENT_VXI_VME_SYSFAIL = (int) (0x3FFF201D);
	public static final int VI_ATTR_ASRL_CONNECTED = (int) (0x3FFF01BB);
	public static final int VI_ASRL_OUT_BUF = 32;
	public static final int VI_STATE_UNKNOWN = (-1);
	public static final int VI_ATTR_INTF_NUM = (int) (0x3FFF0176);
	public static final int VI_ATTR_ASRL_ALLOW_TRANSMIT = (int) (0x3FFF01BE);
	public static final int VI_ERROR_INV_WIDTH = (int) (0xBFFF0052);
	public static final int VI_VXI_CMD32 = 1024;
	public static final int VI_PXI_ADDR_NONE = 0;
	public static final int VI_ATTR_ASRL_AVAIL_NUM = (int) (0x3FFF00AC);
	public static final int VI_ERROR_INV_SETUP = (int) (0xBFFF003A);
	public static final int VI_ERROR_INV_EXPR = (int) (0xBFFF0010);
	public static final int VI_ERROR_INV_SESSION = (int) (0xBFFF000E);
	public static final int VI_ATTR_GPIB_ADDR_STATE = (int) (0x3FFF005C);
	public static final int VI_SUCCESS_QUEUE_EMPTY = (int) (0x3FFF0004);
	public static final int VI_ERROR_MACHINE_NAVAIL = (int) (0xBFFF00A7);
	public static final int VI_ATTR_USB_PROTOCOL = (int) (0x3FFF01A7);
	public static final int VI_ERROR_SRQ_NOCCURRED = (int) (0xBFFF004A);
	public static final int VI_ATTR_ASRL_BREAK_STATE = (int) (0x3FFF01BC);
	public static final int VI_ATTR_ASRL_DCD_STATE = (int) (0x3FFF00AF);
	public static final int VI_ATTR_FIREWIRE_WIN_UPPER_OFFSET = (int) (0x3FFF01F2);
	/**
	 * The event mechanisms are bits: VI_QUEUE is 1, VI_HNDLR is 2 and VI_SUSPEND_HNDLR is 4, so
	 * queueing together with a handler is 1 | 2 = 3. VI_ALL_MECH (65535) sets all sixteen bits of
	 * the short mechanism argument.
	 */
	public static final int VI_QUEUE = 1;
	public static final int VI_ATTR_BUFFER = (int) (0x3FFF4027);
	public static final int VI_ERROR_INTR_PENDING = (int) (0xBFFF0068);
	public static final int VI_GPIB_ATN_DEASSERT = 0;
	public static final int VI_ATTR_RECV_INTR_LEVEL = (int) (0x3FFF4041);
	public static final int VI_ATTR_SLOT = (int) (0x3FFF00E8);
	public static final int VI_PXI_BAR0_SPACE = 11;
	public static final int VI_PXI_BAR1_SPACE = 12;
	public static final int VI_ATTR_PXI_MEM_SIZE_BAR5 = (int) (0x3FFF0236);
	public static final int VI_ATTR_PXI_MEM_SIZE_BAR3 = (int) (0x3FFF0234);
	public static final int VI_ATTR_PXI_MEM_SIZE_BAR4 = (int) (0x3FFF0235);
	public static final int VI_ATTR_PXI_MEM_SIZE_BAR1 = (int) (0x3FFF0232);
	public static final int VI_ATTR_PXI_MEM_SIZE_BAR2 = (int) (0x3FFF0233);
	public static final int VI_ERROR_RSRC_BUSY = (int) (0xBFFF0072);
	public static final int VI_ATTR_PXI_MEM_SIZE_BAR0 = (int) (0x3FFF0231);
	public static final int VI_INTF_RIO = 8;
	public static final int VI_BLCK_NPRIV = 5;
	public static final int VI_ERROR_TRIG_NMAPPED = (int) (0xBFFF006E);
	public static final int VI_ATTR_4882_COMPLIANT = (int) (0x3FFF019F);
	public static final int VI_ERROR_CONN_LOST = (int) (0xBFFF00A6);
	public static final int VI_PXI_ADDR_IO = 2;
	public static final int VI_ERROR_TMO = (int) (0xBFFF0015);
	public static final int VI_ALL_MECH = 65535;
	public static final int VI_ASRL_END_NONE = 0;
	public static final int VI_ATTR_GPIB_RECV_CIC_STATE = (int) (0x3FFF4193);
	public static final int VI_PXI_BAR4_SPACE = 15;
	public static final int VI_ATTR_MEM_SPACE = (int) (0x3FFF00DE);
	public static final int VI_ATTR_MAINFRAME_LA = (int) (0x3FFF0070);
	public static final int VI_ERROR_NSUP_ALIGN_OFFSET = (int) (0xBFFF0070);
	public static final int VI_ATTR_PXI_BUS_NUM = (int) (0x3FFF0205);
	public static final int VI_WARN_NSUP_ATTR_STATE = (int) (0x3FFF0084);
	public static final int VI_FDC_NORMAL = 1;
	public static final int VI_ATTR_PXI_SLOT_LBUS_LEFT = (int) (0x3FFF0208);
	public static final int VI_EVENT_VXI_SIGP = (int) (0x3FFF2020);
	public static final int VI_SUCCESS_EVENT_DIS = (int) (0x3FFF0003);
	public static final int VI_PROG_NPRIV = 3;
	public static final int VI_WARN_QUEUE_OVERFLOW = (int) (0x3FFF000C);
	public static final int VI_ATTR_RM_SESSION = (int) (0x3FFF00C4);
	public static final int VI_WIDTH_64 = 8;
	public static final int VI_ASRL488 = 4;
	public static final int VI_TRIG_PROT_SYNC = 5;
	public static final int VI_ATTR_DMA_ALLOW_EN = (int) (0x3FFF001E);
	public static final int VI_FLUSH_ON_ACCESS = 1;
	public static final int VI_PXI_LBUS_STAR_TRIG_BUS_3 = 1003;
	public static final int VI_PXI_LBUS_STAR_TRIG_BUS_2 = 1002;
	public static final int VI_ATTR_PXI_MAX_LWIDTH = (int) (0x3FFF0242);
	public static final int VI_PXI_LBUS_STAR_TRIG_BUS_5 = 1005;
	public static final int VI_GPIB_REN_DEASSERT = 0;
	public static final int VI_STATE_UNASSERTED = 0;
	public static final int VI_PXI_LBUS_STAR_TRIG_BUS_4 = 1004;
	public static final int VI_VXI_CLASS_OTHER = 4;
	public static final int VI_ERROR_NSUP_FMT = (int) (0xBFFF0041);
	public static final int VI_PXI_LBUS_STAR_TRIG_BUS_1 = 1001;
	public static final int VI_PXI_LBUS_STAR_TRIG_BUS_0 = 1000;
	public static final int VI_ATTR_RSRC_SPEC_VERSION = (int) (0x3FFF0170);
	public static final int VI_ATTR_GPIB_HS488_CBL_LEN = (int) (0x3FFF0069);
	public static final int VI_VXI_CLASS_EXTENDED = 1;
	public static final int VI_ATTR_PXI_MEM_TYPE_BAR1 = (int) (0x3FFF0212);
	public static final int VI_ATTR_PXI_MEM_TYPE_BAR0 = (int) (0x3FFF0211);
	public static final int VI_ATTR_GPIB_SECONDARY_ADDR = (int) (0x3FFF0173);
	public static final int VI_ATTR_PXI_MEM_TYPE_BAR3 = (int) (0x3FFF0214);
	public static final int VI_ATTR_PXI_MEM_TYPE_BAR2 = (int) (0x3FFF0213);
	public static final int VI_ATTR_PXI_MEM_TYPE_BAR5 = (int) (0x3FFF0216);
	public static final int VI_ERROR_NSUP_OFFSET = (int) (0xBFFF0054);
	public static final int VI_ATTR_PXI_MEM_TYPE_BAR4 = (int) (0x3FFF0215);
	public static final int VI_ATTR_PXI_SLOT_LBUS_RIGHT = (int) (0x3FFF0209);
	public static final int VI_ATTR_PXI_MEM_BASE_BAR5 = (int) (0x3FFF0226);
	public static final int VI_PROT_USBTMC_VENDOR = 5;
	public static final int VI_ATTR_PXI_MEM_BASE_BAR4 = (int) (0x3FFF0225);
	public static final int VI_ATTR_PXI_MEM_BASE_BAR3 = (int) (0x3FFF0224);
	public static final int VI_ERROR_NLISTENERS = (int) (0xBFFF005F);
	public static final int VI_ATTR_PXI_MEM_BASE_BAR2 = (int) (0x3FFF0223);
	public static final int VI_ATTR_PXI_MEM_BASE_BAR1 = (int) (0x3FFF0222);
	public static final int VI_IO_IN_BUF_DISCARD = 64;
	public static final int VI_ATTR_PXI_MEM_BASE_BAR0 = (int) (0x3FFF0221);
	public static final int VI_GPIB_ATN_ASSERT = 1;
	public static final int VI_ATTR_RECV_TRIG_ID = (int) (0x3FFF4012);
	public static final int VI_ATTR_RSRC_CLASS = (int) (0xBFFF0001);
	public static final int VI_WARN_NSUP_BUF = (int) (0x3FFF0088);
	public static final int VI_ERROR_LINE_IN_USE = (int) (0xBFFF0042);
	public static final int VI_ERROR_NCIC = (int) (0xBFFF0060);
	/**
	 * Same value as VI_ATTR_WIN_BASE_ADDR. Each _32 name here, also for MEM_BASE, MEM_SIZE,
	 * WIN_SIZE, RET_COUNT and USER_DATA, repeats its unsuffixed ID, so either name selects the
	 * same attribute.
	 */
	public static final int VI_ATTR_WIN_BASE_ADDR_32 = (int) (0x3FFF0098);
	public static final int VI_PXI_LBUS_STAR_TRIG_BUS_8 = 1008;
	public static final int VI_VXI_CMD32_RESP16 = 1026;
	public static final int VI_WRITE_BUF_DISCARD = 8;
	public static final int VI_PXI_LBUS_STAR_TRIG_BUS_9 = 1009;
	public static final int VI_ATTR_DEST_BYTE_ORDER = (int) (0x3FFF003A);
	public static final int VI_PXI_LBUS_STAR_TRIG_BUS_6 = 1006;
	public static final int VI_PXI_LBUS_STAR_TRIG_BUS_7 = 1007;
	public static final int VI_ATTR_ASRL_DTR_STATE = (int) (0x3FFF00B2);
	public static final int VI_VXI_RESP16 = 2;
	public static final int VI_ATTR_ASRL_RTS_STATE = (int) (0x3FFF00C0);
	public static final int VI_GPIB_LISTENER = 2;
	public static final int VI_ASRL_FLOW_RTS_CTS = 2;
	public static final int VI_SUCCESS_DEV_NPRESENT = (int) (0x3FFF007D);
	public static final int VI_ATTR_VXI_LA = (int) (0x3FFF00D5);
	public static final int VI_ERROR_NENABLED = (int) (0xBFFF002F);
	public static final int VI_NORMAL = 1;
	public static final int VI_ERROR_QUEUE_OVERFLOW = (int) (0xBFFF002D);
	public static final int VI_ATTR_WIN_SIZE = (int) (0x3FFF009A);
	public static final int VI_SUCCESS_NCHAIN = (int) (0x3FFF0098);
	public static final int VI_ATTR_ASRL_BREAK_LEN = (int) (0x3FFF01BD);
	public static final int VI_ATTR_FDC_MODE = (int) (0x3FFF000F);
	public static final int VI_ASRL_STOP_ONE5 = 15;
	public static final int VI_EXCLUSIVE_LOCK = 1;
	public static final int VI_VXI_CLASS_MESSAGE = 2;
	public static final int VI_PXI_ALLOC_SPACE = 9;
	public static final int VI_ATTR_MANF_ID = (int) (0x3FFF00D9);
	public static final int VI_SPEC_VERSION = 4194304;
	public static final int VI_ERROR_NSUP_ATTR_STATE = (int) (0xBFFF001E);
	public static final int VI_VXI_DEV_CMD_TYPE_32 = 32;
	public static final int VI_ASRL_WIRE_485_2_DTR_CTRL = 2;
	public static final int VI_ASRL_WIRE_232_DCE = 129;
	public static final int VI_ATTR_GPIB_NDAC_STATE = (int) (0x3FFF0062);
	public static final int VI_GPIB_HS488_DISABLED = 0;
	public static final int VI_WIDTH_8 = 1;
	public static final int VI_ATTR_RET_COUNT = (int) (0x3FFF4026);
	public static final int VI_ASRL_IN_BUF = 16;
	public static final int VI_VXI_CLASS_MEMORY = 0;
	public static final int VI_ATTR_FDC_CHNL = (int) (0x3FFF000D);
	public static final int VI_ERROR_NSUP_LINE = (int) (0xBFFF00A3);
	public static final int VI_VXI_RESP32 = 4;
	public static final int VI_UNKNOWN_SLOT = (-1);
	public static final int VI_VXI_CMD32_RESP32 = 1028;
	public static final int VI_HS488 = 3;
	public static final int VI_ASRL_STOP_TWO = 20;
	public static final int VI_ATTR_JOB_ID = (int) (0x3FFF4006);
	public static final int VI_ATTR_ASRL_DATA_BITS = (int) (0x3FFF0022);
	public static final int VI_ERROR_INV_MECH = (int) (0xBFFF0027);
	public static final int VI_INTF_GPIB_VXI = 3;
	public static final int VI_TRIG_PROT_DEFAULT = 0;
	public static final int VI_ATTR_PXI_SLOTPATH = (int) (0xBFFF0207);
	public static final int VI_D64_NPRIV = 7;
	public static final int VI_WARN_UNKNOWN_STATUS = (int) (0x3FFF0085);
	public static final int VI_ATTR_WR_BUF_OPER_MODE = (int) (0x3FFF002D);
	public static final int VI_EVENT_GPIB_TALK = (int) (0x3FFF2013);
	public static final int VI_UTIL_DEASSERT_SYSFAIL = 3;
	public static final int VI_EVENT_USB_INTR = (int) (0x3FFF2037);
	public static final int VI_ATTR_VXI_DEV_CMD_TYPE = (int) (0x3FFF4037);
	public static final int VI_ATTR_RSRC_NAME = (int) (0xBFFF0002);
	public static final int VI_ERROR_INV_SPACE = (int) (0xBFFF004E);
	public static final int VI_ATTR_MAX_QUEUE_LENGTH = (int) (0x3FFF0005);
	public static final int VI_EVENT_ASRL_TERMCHAR = (int) (0x3FFF2024);
	public static final int VI_GPIB_REN_ASSERT_ADDRESS_LLO = 5;
	public static final int VI_BLCK_PRIV = 4;
	public static final int VI_SUCCESS_SYNC = (int) (0x3FFF009B);
	public static final int VI_ERROR_NSUP_INTR = (int) (0xBFFF009F);
	public static final int VI_ATTR_VXI_DEV_CLASS = (int) (0x3FFF006C);
	public static final int VI_ATTR_MEM_BASE_32 = (int) (0x3FFF00AD);
	public static final int VI_ATTR_FDC_GEN_SIGNAL_EN = (int) (0x3FFF0011);
	public static final int VI_ATTR_GPIB_READDR_EN = (int) (0x3FFF001B);
	public static final int VI_ATTR_ASRL_XON_CHAR = (int) (0x3FFF00C1);
	public static final int VI_NO_LOCK = 0;
	public static final int VI_ALL_ENABLED_EVENTS = (int) (0x3FFF7FFF);
	public static final int VI_ATTR_RSRC_MANF_ID = (int) (0x3FFF0175);
	public static final int VI_ATTR_USB_SERIAL_NUM = (int) (0xBFFF01A0);
	public static final int VI_ASRL_END_BREAK = 3;
	public static final int VI_ERROR_INV_EVENT = (int) (0xBFFF0026);
	public static final int VI_UNKNOWN_LEVEL = (-1);
	public static final int VI_GPIB_REN_ASSERT_LLO = 4;
	public static final int VI_ASRL_STOP_ONE = 10;
	public static final int VI_ATTR_VXI_VME_INTR_STATUS = (int) (0x3FFF008B);
	public static final int VI_VXI_CMD16_RESP16 = 514;
	public static final int VI_ERROR_IO = (int) (0xBFFF003E);
	public static final int VI_ATTR_FIREWIRE_DEST_UPPER_OFFSET = (int) (0x3FFF01F0);
	public static final int VI_TRIG_PANEL_IN = 27;
	public static final int VI_ATTR_GPIB_SYS_CNTRL_STATE = (int) (0x3FFF0068);
	public static final int VI_ERROR_ABORT = (int) (0xBFFF0030);
	public static final int VI_ATTR_USB_MAX_INTR_SIZE = (int) (0x3FFF01AF);
	public static final int VI_ATTR_PXI_STAR_TRIG_BUS = (int) (0x3FFF020B);
	public static final int VI_LOAD_CONFIG = 4;
	public static final int VI_ATTR_WIN_SIZE_32 = (int) (0x3FFF009A);
	public static final int VI_ATTR_ASRL_PARITY = (int) (0x3FFF0023);
	public static final int VI_ERROR_NSUP_OPER = (int) (0xBFFF0067);
	public static final int VI_PROT_4882_STRS = 4;
	public static final int VI_ASRL_PAR_MARK = 3;
	public static final int VI_ATTR_DEV_STATUS_BYTE = (int) (0x3FFF0189);
	public static final int VI_LOCAL_SPACE = 0;
	public static final int VI_GPIB_UNADDRESSED = 0;
	public static final int VI_ATTR_RD_BUF_SIZE = (int) (0x3FFF002B);
	public static final int VI_UNKNOWN_LA = (-1);
	public static final int VI_ERROR_INV_CONTEXT = (int) (0xBFFF002A);
	public static final int VI_ATTR_GPIB_REN_STATE = (int) (0x3FFF0181);
	public static final int VI_ERROR_INV_PARAMETER = (int) (0xBFFF0078);
	public static final int VI_TRIG_TTL2 = 2;
	public static final int VI_TRIG_TTL1 = 1;
	public static final int VI_EVENT_ASRL_CHAR = (int) (0x3FFF2035);
	public static final int VI_TRIG_TTL4 = 4;
	public static final int VI_ERROR_INV_MODE = (int) (0xBFFF0091);
	public static final int VI_TRIG_TTL3 = 3;
	public static final int VI_TRIG_TTL0 = 0;
	public static final int VI_GPIB_REN_ASSERT_ADDRESS = 3;
	public static final int VI_ERROR_NSUP_VAR_WIDTH = (int) (0xBFFF0055);
	public static final int VI_TRIG_TTL7 = 7;
	public static final int VI_TRIG_TTL5 = 5;
	public static final int VI_PROT_HS488 = 3;
	public static final int VI_TRIG_TTL6 = 6;
	public static final int VI_ERROR_INV_PROT = (int) (0xBFFF0079);
	public static final int VI_ATTR_WIN_BYTE_ORDER = (int) (0x3FFF0047);
	public static final int VI_ATTR_SUPPRESS_END_EN = (int) (0x3FFF0036);
	public static final int VI_ERROR_INV_OFFSET = (int) (0xBFFF0051);
	public static final int VI_READ_BUF = 1;
	public static final int VI_PXI_ADDR_MEM = 1;
	public static final int VI_GPIB_ATN_DEASSERT_HANDSHAKE = 2;
	public static final int VI_ERROR_INV_FMT = (int) (0xBFFF003F);
	public static final int VI_D64_PRIV = 6;
	public static final int VI_PXI_BAR3_SPACE = 14;
	public static final int VI_INTF_ASRL = 4;
	public static final int VI_ASRL_OUT_BUF_DISCARD = 128;
	public static final int VI_NO_SEC_ADDR = 65535;
	public static final int VI_ATTR_PXI_CHASSIS = (int) (0x3FFF0206);
	public static final int VI_ERROR_MEM_NSHARED = (int) (0xBFFF009D);
	public static final int VI_WARN_EXT_FUNC_NIMPL = (int) (0x3FFF00A9);
	public static final int VI_EVENT_ASRL_BREAK = (int) (0x3FFF2023);
	public static final int VI_EVENT_TCPIP_CONNECT = (int) (0x3FFF2036);
	public static final int VI_ATTR_STATUS = (int) (0x3FFF4025);
	/**
	 * Declared long because 4294967295 (0xFFFFFFFF, the largest unsigned 32-bit value) does not
	 * fit in an int. It can go straight into the long timeout parameters, but narrowing it to int
	 * gives -1. VI_TMO_INFINITE holds the same value, and VI_TMO_IMMEDIATE is 0.
	 */
	public static final long VI_INFINITE = 4294967295L;
	public static final int VI_ATTR_GPIB_UNADDR_EN = (int) (0x3FFF0184);
	public static final int VI_ATTR_RSRC_LOCK_STATE = (int) (0x3FFF0004);
	public static final int VI_GPIB_TALKER = 1;
	public static final int VI_ERROR_RESP_PENDING = (int) (0xBFFF0059);
	public static final int VI_INTF_GPIB = 1;
	public static final long VI_TMO_INFINITE = 4294967295L;
	public static final int VI_ERROR_LIBRARY_NFOUND = (int) (0xBFFF009E);
	public static final int VI_ATTR_PXI_STAR_TRIG_LINE = (int) (0x3FFF020C);
	public static final int VI_ERROR_QUEUE_ERROR = (int) (0xBFFF003B);
	public static final int VI_ATTR_EVENT_TYPE = (int) (0x3FFF4010);
	public static final int VI_EVENT_ASRL_RI = (int) (0x3FFF202E);
	public static final int VI_BIG_ENDIAN = 0;
	public static final int VI_ASRL_PAR_EVEN = 2;
	public static final int VI_ASRL_FLOW_XON_XOFF = 1;
	public static final int VI_GPIB_HS488_NIMPL = (-1);
	public static final int VI_ATTR_RET_COUNT_32 = (int) (0x3FFF4026);
	public static final int VI_ATTR_TERMCHAR_EN = (int) (0x3FFF0038);
	/**
	 * Same value as VI_ERROR_INV_SESSION (0xBFFF000E). A status equal to one equals the other, and
	 * the two cannot both be case labels in one switch.
	 */
	public static final int VI_ERROR_INV_OBJECT = (int) (0xBFFF000E);
	public static final int VI_EVENT_TRIG = (int) (0xBFFF200A);
	public static final int VI_ATTR_FDC_USE_PAIR = (int) (0x3FFF0013);
	public static final int VI_TMO_IMMEDIATE = 0;
	public static final int VI_ERROR_NPERMISSION = (int) (0xBFFF00A8);
	public static final int VI_EVENT_ASRL_DCD = (int) (0x3FFF202C);
	public static final int VI_ATTR_TERMCHAR = (int) (0x3FFF0018);
	public static final int VI_GPIB_REN_DEASSERT_GTL = 2;
	public static final int VI_SUCCESS_MAX_CNT = (int) (0x3FFF0006);
	public static final int VI_ATTR_USER_DATA_32 = (int) (0x3FFF0007);
	public static final int VI_ATTR_RECV_TCPIP_ADDR = (int) (0xBFFF4198);
	public static final int VI_IO_OUT_BUF = 32;
	public static final int VI_ATTR_ASRL_DISCARD_NULL = (int) (0x3FFF00B0);
	public static final int VI_ERROR_FILE_ACCESS = (int) (0xBFFF00A1);
	public static final int VI_ASRL_WIRE_485_4 = 0;
	public static final int VI_ATTR_VXI_DEV_CMD_VALUE = (int) (0x3FFF4038);
	public static final int VI_ATTR_GPIB_CIC_STATE = (int) (0x3FFF005E);
	public static final int VI_INTF_VXI = 2;
	public static final int VI_EVENT_VXI_DEV_CMD = (int) (0xBFFF200F);
	public static final int VI_INTF_FIREWIRE = 9;
	public static final int VI_ERROR_INV_LOCK_TYPE = (int) (0xBFFF0020);
	public static final int VI_ASRL_PAR_SPACE = 4;
	public static final int VI_ATTR_TCPIP_KEEPALIVE = (int) (0x3FFF019B);
	public static final int VI_UTIL_ASSERT_SYSRESET = 1;
	public static final int VI_TRIG_PROT_RESERVE = 6;
	public static final int VI_ATTR_MEM_SIZE_32 = (int) (0x3FFF00DD);
	public static final int VI_HNDLR = 2;
	public static final int VI_ATTR_FIREWIRE_VENDOR_ID = (int) (0x3FFF01F3);
	public static final int VI_TRIG_UNKNOWN = (-1);
	public static final int VI_PROT_NORMAL = 1;
	public static final int VI_INTF_USB = 7;
	public static final int VI_EVENT_VXI_VME_SYSRESET = (int) (0x3FFF201E);
	public static final int VI_ASRL_WIRE_485_2_DTR_ECHO = 1;
	public static final int VI_ATTR_ASRL_CTS_STATE = (int) (0x3FFF00AE);
	public static final int VI_ATTR_INTF_INST_NAME = (int) (0xBFFF00E9);
	public static final int VI_ATTR_USB_INTFC_NUM = (int) (0x3FFF01A1);
	public static final int VI_A16_SPACE = 1;
	public static final int VI_ATTR_PXI_FUNC_NUM = (int) (0x3FFF0202);
	public static final int VI_ERROR_BERR = (int) (0xBFFF0038);
	public static final int VI_ERROR_ALLOC = (int) (0xBFFF003C);

	/**
	 * Event handler callback invoked by the VISA library.
	 */
	public abstract static class ViHndlr extends Callback<ViHndlr> {
		/**
		 * Called from native code with the standard-call convention; BridJ builds a native entry
		 * point for each instance and hands the value apply returns back to the library. vi,
		 * eventType and context arrive as C long values in Java longs, and userHandle is the
		 * address given at install time. The library holds only the native address, so keep the
		 * handler object referenced from Java for as long as it is installed.
		 */
		@Convention(Convention.Style.StdCall)
		public abstract @CLong
		long apply(@CLong
		long vi, @CLong
		long eventType, @CLong
		long context, Pointer<?> userHandle);
	}

	/**
	 * Opens the resource manager. The caller allocates the out cell, for example
	 * Pointer<org.bridj.CLong> rm = Pointer.allocateCLong(), and after a non-negative status reads
	 * the session with rm.getCLong(). That session is the vi argument for viFindRsrc and viOpen,
	 * and it is closed with viClose.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viOpenDefaultRM(Pointer<org.bridj.CLong> vi) {
		// Pointer.getPeer turns the typed Pointer into its raw native address for the @Ptr long
		// overload. Every wrapper below repeats this step and does nothing else: it neither
		// allocates, copies nor checks sizes.
		return viOpenDefaultRM(Pointer.getPeer(vi));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viOpenDefaultRM(@Ptr
	long vi);

	/**
	 * Starts a resource search on the resource-manager session. expr is a NUL-terminated pattern
	 * (Pointer.pointerToCString builds one). findList and retCnt are C long out cells for the
	 * search handle and the match count, and desc receives the first match, so it needs
	 * VI_FIND_BUFLEN bytes. Further matches come from viFindNext, called retCnt minus one times:
	 * for retCnt 3 that is two more calls.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viFindRsrc(
			@CLong
			long vi, Pointer<Byte> expr, Pointer<org.bridj.CLong> findList,
			Pointer<org.bridj.CLong> retCnt, Pointer<Byte> desc) {
		return viFindRsrc(vi, Pointer.getPeer(expr),
				Pointer.getPeer(findList), Pointer.getPeer(retCnt),
				Pointer.getPeer(desc));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viFindRsrc(@CLong
	long vi, @Ptr
	long expr, @Ptr
	long findList, @Ptr
	long retCnt, @Ptr
	long desc);

	/**
	 * Takes the handle value read from viFindRsrc's findList cell, not the Pointer itself. Each
	 * call overwrites desc with the next description, so when reusing one buffer, copy each string
	 * out, for example with desc.getCString(), before calling again.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viFindNext(
			@CLong
			long findList, Pointer<Byte> desc) {
		return viFindNext(findList, Pointer.getPeer(desc));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viFindNext(@CLong
	long findList, @Ptr
	long desc);

	/**
	 * Writes the 16-bit interface type and number into the two short cells; allocate each with
	 * Pointer.allocateShort(). The type can be compared with VI_INTF_GPIB (1) through
	 * VI_INTF_FIREWIRE (9).
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viParseRsrc(
			@CLong
			long vi, Pointer<Byte> desc, Pointer<Short> intfType,
			Pointer<Short> intfNum) {
		return viParseRsrc(vi, Pointer.getPeer(desc),
				Pointer.getPeer(intfType), Pointer.getPeer(intfNum));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viParseRsrc(@CLong
	long vi, @Ptr
	long desc, @Ptr
	long intfType, @Ptr
	long intfNum);

	/**
	 * Extends viParseRsrc with three text outputs, rsrcClass, expandedUnaliasedName and
	 * aliasIfExists. Each is written into a caller-supplied byte buffer that must be large enough
	 * for the native text, since only their addresses are passed.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viParseRsrcEx(
			@CLong
			long vi, Pointer<Byte> desc, Pointer<Short> intfType,
			Pointer<Short> intfNum, Pointer<Byte> rsrcClass,
			Pointer<Byte> expandedUnaliasedName,
			Pointer<Byte> aliasIfExists) {
		return viParseRsrcEx(vi, Pointer.getPeer(desc),
				Pointer.getPeer(intfType), Pointer.getPeer(intfNum),
				Pointer.getPeer(rsrcClass),
				Pointer.getPeer(expandedUnaliasedName),
				Pointer.getPeer(aliasIfExists));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viParseRsrcEx(@CLong
	long vi, @Ptr
	long desc, @Ptr
	long intfType, @Ptr
	long intfNum, @Ptr
	long rsrcClass, @Ptr
	long expandedUnaliasedName, @Ptr
	long aliasIfExists);

	/**
	 * Opens a session to the resource named by desc through the resource-manager session vi. mode
	 * takes access values such as VI_NO_LOCK (0), VI_EXCLUSIVE_LOCK (1) or VI_LOAD_CONFIG (4), and
	 * timeout is in milliseconds. newVi receives the new session handle, which is later passed to
	 * viClose.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viOpen(@CLong
	long vi, Pointer<Byte> desc, @CLong
	long mode, @CLong
	long timeout, Pointer<org.bridj.CLong> newVi) {
		return viOpen(vi, Pointer.getPeer(desc), mode, timeout,
				Pointer.getPeer(newVi));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viOpen(@CLong
	long vi, @Ptr
	long desc, @CLong
	long mode, @CLong
	long timeout, @Ptr
	long newVi);

	/**
	 * Functions with only scalar arguments need no pointer unwrapping and are declared public
	 * native directly. viClose takes any handle obtained through this class: device sessions,
	 * search handles and the resource manager.
	 */
	@Convention(Convention.Style.StdCall)
	public static native @CLong
	long viClose(@CLong
	long vi);

	/**
	 * attrState carries the value itself rather than a pointer, so only attributes whose value
	 * fits a C long can be set this way. An int constant passed as attribute or value is widened
	 * to long on the way in.
	 */
	@Convention(Convention.Style.StdCall)
	public static native @CLong
	long viSetAttribute(@CLong
	long vi, @CLong
	long attribute, @CLong
	long attrState);

	/**
	 * attrState is untyped because attribute values differ in size. A C long cell from
	 * Pointer.allocateCLong() suits VI_ATTR_TMO_VALUE, and attributes with text values need a byte
	 * buffer. The native side writes through the raw address, so a cell smaller than the
	 * attribute's value gets overrun.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viGetAttribute(@CLong
	long vi, @CLong
	long attribute, Pointer<?> attrState) {
		return viGetAttribute(vi, attribute, Pointer.getPeer(attrState));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viGetAttribute(@CLong
	long vi, @CLong
	long attribute, @Ptr
	long attrState);

	/**
	 * Turns any status returned by these methods into text written into desc; vi may be any open
	 * session. It is typically called right after a negative status such as VI_ERROR_TMO.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viStatusDesc(@CLong
	long vi, @CLong
	long status, Pointer<Byte> desc) {
		return viStatusDesc(vi, status, Pointer.getPeer(desc));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viStatusDesc(@CLong
	long vi, @CLong
	long status, @Ptr
	long desc);

	/**
	 * Stops the asynchronous job whose id came back from viReadAsync, viWriteAsync or viMoveAsync.
	 * degree is a short, so an int value needs a cast.
	 */
	@Convention(Convention.Style.StdCall)
	public static native @CLong
	long viTerminate(@CLong
	long vi, short degree, @CLong
	long jobId);

	/**
	 * lockType takes VI_EXCLUSIVE_LOCK (1) or VI_SHARED_LOCK (2), and timeout is in milliseconds.
	 * requestedKey and accessKey are byte buffers, and the second receives the key the library
	 * grants, so it must be allocated before the call. A nested lock reports
	 * VI_SUCCESS_NESTED_EXCLUSIVE or VI_SUCCESS_NESTED_SHARED, and each lock needs its own
	 * viUnlock.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viLock(
			@CLong
			long vi, @CLong
			long lockType, @CLong
			long timeout, Pointer<Byte> requestedKey,
			Pointer<Byte> accessKey) {
		return viLock(vi, lockType, timeout, Pointer.getPeer(requestedKey),
				Pointer.getPeer(accessKey));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viLock(@CLong
	long vi, @CLong
	long lockType, @CLong
	long timeout, @Ptr
	long requestedKey, @Ptr
	long accessKey);

	@Convention(Convention.Style.StdCall)
	public static native @CLong
	long viUnlock(@CLong
	long vi);

	/**
	 * mechanism is one of the bits VI_QUEUE, VI_HNDLR or VI_SUSPEND_HNDLR, cast to short. For
	 * VI_HNDLR a handler must already be installed with viInstallHandler, or the library can
	 * answer VI_ERROR_HNDLR_NINSTALLED. context is passed through as a C long.
	 */
	@Convention(Convention.Style.StdCall)
	public static native @CLong
	long viEnableEvent(@CLong
	long vi, @CLong
	long eventType, short mechanism, @CLong
	long context);

	/**
	 * Counterpart of viEnableEvent, taking the same eventType and short mechanism.
	 * VI_ALL_ENABLED_EVENTS as eventType covers every event type enabled on the session.
	 */
	@Convention(Convention.Style.StdCall)
	public static native @CLong
	long viDisableEvent(@CLong
	long vi, @CLong
	long eventType, short mechanism);

	/**
	 * Drops events already queued or pending for the given type and mechanism without delivering
	 * them; the arguments follow viDisableEvent.
	 */
	@Convention(Convention.Style.StdCall)
	public static native @CLong
	long viDiscardEvents(@CLong
	long vi, @CLong
	long eventType, short mechanism);

	/**
	 * Blocks for up to timeout milliseconds for an event of inEventType enabled with VI_QUEUE.
	 * outEventType and outContext are C long cells that receive the event type and an event
	 * context handle. VI_TMO_IMMEDIATE (0) polls once, VI_INFINITE waits without limit, and an
	 * expired wait reports VI_ERROR_TMO.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viWaitOnEvent(
			@CLong
			long vi, @CLong
			long inEventType, @CLong
			long timeout, Pointer<org.bridj.CLong> outEventType,
			Pointer<org.bridj.CLong> outContext) {
		return viWaitOnEvent(vi, inEventType, timeout,
				Pointer.getPeer(outEventType), Pointer.getPeer(outContext));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viWaitOnEvent(@CLong
	long vi, @CLong
	long inEventType, @CLong
	long timeout, @Ptr
	long outEventType, @Ptr
	long outContext);

	/**
	 * handler is the native address of a ViHndlr, obtained with Pointer.getPointer on the handler
	 * instance. userHandle is handed back as the last argument of apply. Install the handler
	 * before calling viEnableEvent with VI_HNDLR.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viInstallHandler(
			@CLong
			long vi, @CLong
			long eventType, Pointer<ViHndlr> handler, Pointer<?> userHandle) {
		return viInstallHandler(vi, eventType, Pointer.getPeer(handler),
				Pointer.getPeer(userHandle));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viInstallHandler(@CLong
	long vi, @CLong
	long eventType, @Ptr
	long handler, @Ptr
	long userHandle);

	/**
	 * Give the same eventType, handler and userHandle used at install time so that the library can
	 * match the entry. Only after this call succeeds can the ViHndlr object be let go.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viUninstallHandler(
			@CLong
			long vi, @CLong
			long eventType, Pointer<ViHndlr> handler,
			Pointer<?> userHandle) {
		return viUninstallHandler(vi, eventType, Pointer.getPeer(handler),
				Pointer.getPeer(userHandle));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viUninstallHandler(@CLong
	long vi, @CLong
	long eventType, @Ptr
	long handler, @Ptr
	long userHandle);

	/**
	 * Reads at most cnt bytes into buf, which must hold at least cnt bytes because the native side
	 * writes through the bare address; retCnt receives the count that arrived. Worked case: a
	 * 1024-byte buf with cnt 1024 and a 12-byte reply leaves retCnt at 12. The data is not
	 * NUL-terminated, so fetch it with buf.getBytes(12). VI_SUCCESS_MAX_CNT means cnt was reached
	 * first.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viRead(
			@CLong
			long vi, Pointer<Byte> buf, @CLong
			long cnt, Pointer<org.bridj.CLong> retCnt) {
		return viRead(vi, Pointer.getPeer(buf), cnt, Pointer.getPeer(retCnt));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viRead(@CLong
	long vi, @Ptr
	long buf, @CLong
	long cnt, @Ptr
	long retCnt);

	/**
	 * Returns before data arrives; jobId receives an id used with viTerminate and for matching the
	 * VI_EVENT_IO_COMPLETION event. The library keeps writing through buf's address after the
	 * call, so buf must stay allocated until that completion.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viReadAsync(
			@CLong
			long vi, Pointer<Byte> buf, @CLong
			long cnt, Pointer<org.bridj.CLong> jobId) {
		return viReadAsync(vi, Pointer.getPeer(buf), cnt, Pointer.getPeer(jobId));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viReadAsync(@CLong
	long vi, @Ptr
	long buf, @CLong
	long cnt, @Ptr
	long jobId);

	/**
	 * filename is a NUL-terminated byte string, for example from Pointer.pointerToCString(path).
	 * Up to cnt bytes go to that file instead of memory and retCnt counts them;
	 * VI_ATTR_FILE_APPEND_EN decides whether the file is appended to.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viReadToFile(
			@CLong
			long vi, Pointer<Byte> filename, @CLong
			long cnt, Pointer<org.bridj.CLong> retCnt) {
		return viReadToFile(vi, Pointer.getPeer(filename), cnt,
				Pointer.getPeer(retCnt));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viReadToFile(@CLong
	long vi, @Ptr
	long filename, @CLong
	long cnt, @Ptr
	long retCnt);

	/**
	 * Sends cnt bytes starting at buf, and retCnt reports how many were taken. For a buffer from
	 * Pointer.pointerToCString("*IDN?\n"), pass cnt 6 to send the text without its trailing NUL.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viWrite(
			@CLong
			long vi, Pointer<Byte> buf, @CLong
			long cnt, Pointer<org.bridj.CLong> retCnt) {
		return viWrite(vi, Pointer.getPeer(buf), cnt, Pointer.getPeer(retCnt));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viWrite(@CLong
	long vi, @Ptr
	long buf, @CLong
	long cnt, @Ptr
	long retCnt);

	/**
	 * Asynchronous form of viWrite: jobId receives the id for viTerminate and the completion
	 * event, and buf must stay allocated until the write completes.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viWriteAsync(
			@CLong
			long vi, Pointer<Byte> buf, @CLong
			long cnt, Pointer<org.bridj.CLong> jobId) {
		return viWriteAsync(vi, Pointer.getPeer(buf), cnt,
				Pointer.getPeer(jobId));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viWriteAsync(@CLong
	long vi, @Ptr
	long buf, @CLong
	long cnt, @Ptr
	long jobId);

	/**
	 * Mirror of viReadToFile: up to cnt bytes are taken from the file named by the NUL-terminated
	 * filename and sent, with retCnt counting them.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viWriteFromFile(
			@CLong
			long vi, Pointer<Byte> filename, @CLong
			long cnt, Pointer<org.bridj.CLong> retCnt) {
		return viWriteFromFile(vi, Pointer.getPeer(filename), cnt,
				Pointer.getPeer(retCnt));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viWriteFromFile(@CLong
	long vi, @Ptr
	long filename, @CLong
	long cnt, @Ptr
	long retCnt);

	/**
	 * protocol takes the VI_TRIG_PROT_ values, such as VI_TRIG_PROT_DEFAULT (0), VI_TRIG_PROT_ON
	 * (1), VI_TRIG_PROT_OFF (2) or VI_TRIG_PROT_SYNC (5), passed as a short.
	 */
	@Convention(Convention.Style.StdCall)
	public static native @CLong
	long viAssertTrigger(@CLong
	long vi, short protocol);

	/**
	 * status is a 16-bit cell from Pointer.allocateShort(). Read it with getShort() and mask with
	 * 0xFF to get the status byte as an unsigned value.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viReadSTB(@CLong
	long vi, Pointer<Short> status) {
		return viReadSTB(vi, Pointer.getPeer(status));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viReadSTB(@CLong
	long vi, @Ptr
	long status);

	@Convention(Convention.Style.StdCall)
	public static native @CLong
	long viClear(@CLong
	long vi);

	/**
	 * mask picks the buffers with the OR-able VI_READ_BUF, VI_WRITE_BUF, VI_IO_IN_BUF and
	 * VI_IO_OUT_BUF bits, and size is the new size in bytes. For example, (short) (VI_READ_BUF |
	 * VI_WRITE_BUF) with 4096 resizes both formatted-I/O buffers.
	 */
	@Convention(Convention.Style.StdCall)
	public static native @CLong
	long viSetBuf(@CLong
	long vi, short mask, @CLong
	long size);

	/**
	 * The same mask bits select what to flush, and the _DISCARD bits drop buffered data instead of
	 * transferring it. For example, (short) VI_READ_BUF_DISCARD throws away unread input.
	 */
	@Convention(Convention.Style.StdCall)
	public static native @CLong
	long viFlush(@CLong
	long vi, short mask);

	/**
	 * Writes cnt bytes from buf into the formatted-I/O write buffer rather than straight to the
	 * device. When they reach the device follows VI_ATTR_WR_BUF_OPER_MODE and viFlush.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viBufWrite(
			@CLong
			long vi, Pointer<Byte> buf, @CLong
			long cnt, Pointer<org.bridj.CLong> retCnt) {
		return viBufWrite(vi, Pointer.getPeer(buf), cnt, Pointer.getPeer(retCnt));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viBufWrite(@CLong
	long vi, @Ptr
	long buf, @CLong
	long cnt, @Ptr
	long retCnt);

	/**
	 * Reads up to cnt bytes through the formatted-I/O read buffer into buf, with retCnt counting
	 * them; buf needs room for cnt bytes.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viBufRead(
			@CLong
			long vi, Pointer<Byte> buf, @CLong
			long cnt, Pointer<org.bridj.CLong> retCnt) {
		return viBufRead(vi, Pointer.getPeer(buf), cnt, Pointer.getPeer(retCnt));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viBufRead(@CLong
	long vi, @Ptr
	long buf, @CLong
	long cnt, @Ptr
	long retCnt);

	/**
	 * Variadic functions carry no StdCall annotation because C variable-argument functions use the
	 * caller-cleans-up convention. BridJ passes the Object... values as C varargs, so each must be
	 * a type BridJ can pass that way and must match its directive in writeFmt.
	 */
	public static @CLong
	long viPrintf(@CLong
	long vi, Pointer<Byte> writeFmt, Object... args) {
		return viPrintf(vi, Pointer.getPeer(writeFmt), args);
	}

	/**
	 * The native side is a C variable-argument function, so nothing checks the number or types of
	 * args against writeFmt at compile time.
	 */
	protected static native @CLong
	long viPrintf(@CLong
	long vi, @Ptr
	long writeFmt, Object... args);

	/**
	 * params is the address of an argument list already laid out in native memory, not a Java
	 * array. Only its address is forwarded, so building that list is up to the caller.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viVPrintf(@CLong
	long vi, Pointer<Byte> writeFmt, Pointer<Byte> params) {
		return viVPrintf(vi, Pointer.getPeer(writeFmt), Pointer.getPeer(params));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viVPrintf(@CLong
	long vi, @Ptr
	long writeFmt, @Ptr
	long params);

	/**
	 * Formats into buf instead of sending to the device. No length is passed, so buf must be large
	 * enough for the whole formatted text.
	 */
	public static @CLong
	long viSPrintf(
			@CLong
			long vi, Pointer<Byte> buf, Pointer<Byte> writeFmt,
			Object... args) {
		return viSPrintf(vi, Pointer.getPeer(buf), Pointer.getPeer(writeFmt),
				args);
	}

	protected static native @CLong
	long viSPrintf(@CLong
	long vi, @Ptr
	long buf, @Ptr
	long writeFmt, Object... args);

	/**
	 * Buffer-target form of viVPrintf: parms points to an argument list the caller laid out
	 * natively, and buf must hold the full result.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viVSPrintf(
			@CLong
			long vi, Pointer<Byte> buf, Pointer<Byte> writeFmt,
			Pointer<Byte> parms) {
		return viVSPrintf(vi, Pointer.getPeer(buf), Pointer.getPeer(writeFmt),
				Pointer.getPeer(parms));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viVSPrintf(@CLong
	long vi, @Ptr
	long buf, @Ptr
	long writeFmt, @Ptr
	long parms);

	/**
	 * Each Object in args should be a Pointer to a cell where the library stores one parsed value,
	 * in the order of the readFmt directives. Each cell must be as large as its directive's value.
	 */
	public static @CLong
	long viScanf(@CLong
	long vi, Pointer<Byte> readFmt, Object... args) {
		return viScanf(vi, Pointer.getPeer(readFmt), args);
	}

	protected static native @CLong
	long viScanf(@CLong
	long vi, @Ptr
	long readFmt, Object... args);

	/**
	 * Reads from the device like viScanf, with params holding the address of a caller-built list
	 * of output pointers.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viVScanf(@CLong
	long vi, Pointer<Byte> readFmt, Pointer<Byte> params) {
		return viVScanf(vi, Pointer.getPeer(readFmt), Pointer.getPeer(params));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viVScanf(@CLong
	long vi, @Ptr
	long readFmt, @Ptr
	long params);

	/**
	 * Parses from the text in buf instead of reading from the device. args follow the same
	 * pointer-per-directive rule as viScanf.
	 */
	public static @CLong
	long viSScanf(
			@CLong
			long vi, Pointer<Byte> buf, Pointer<Byte> readFmt,
			Object... args) {
		return viSScanf(vi, Pointer.getPeer(buf), Pointer.getPeer(readFmt),
				args);
	}

	protected static native @CLong
	long viSScanf(@CLong
	long vi, @Ptr
	long buf, @Ptr
	long readFmt, Object... args);

	/**
	 * Buffer-source form of viVScanf: buf supplies the text and params the address of the
	 * caller-built output list.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viVSScanf(
			@CLong
			long vi, Pointer<Byte> buf, Pointer<Byte> readFmt,
			Pointer<Byte> params) {
		return viVSScanf(vi, Pointer.getPeer(buf), Pointer.getPeer(readFmt),
				Pointer.getPeer(params));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viVSScanf(@CLong
	long vi, @Ptr
	long buf, @Ptr
	long readFmt, @Ptr
	long params);

	/**
	 * Combines a formatted write with writeFmt and a formatted read with readFmt in one call. args
	 * serve the write directives first, then the read directives.
	 */
	public static @CLong
	long viQueryf(
			@CLong
			long vi, Pointer<Byte> writeFmt, Pointer<Byte> readFmt,
			Object... args) {
		return viQueryf(vi, Pointer.getPeer(writeFmt),
				Pointer.getPeer(readFmt), args);
	}

	protected static native @CLong
	long viQueryf(@CLong
	long vi, @Ptr
	long writeFmt, @Ptr
	long readFmt, Object... args);

	/**
	 * Same as viQueryf, but parms is the address of a natively laid-out list covering both format
	 * strings.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viVQueryf(
			@CLong
			long vi, Pointer<Byte> writeFmt, Pointer<Byte> readFmt,
			Pointer<Byte> parms) {
		return viVQueryf(vi, Pointer.getPeer(writeFmt),
				Pointer.getPeer(readFmt), Pointer.getPeer(parms));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viVQueryf(@CLong
	long vi, @Ptr
	long writeFmt, @Ptr
	long readFmt, @Ptr
	long parms);

	/**
	 * Reads one byte at offset in the address space given by space, such as VI_A16_SPACE (1),
	 * VI_A32_SPACE (3) or VI_PXI_BAR0_SPACE (11), cast to short. The byte goes into the one-byte
	 * cell val8.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viIn8(@CLong
	long vi, short space, @CLong
	long offset, Pointer<Byte> val8) {
		return viIn8(vi, space, offset, Pointer.getPeer(val8));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viIn8(@CLong
	long vi, short space, @CLong
	long offset, @Ptr
	long val8);

	/**
	 * val8 is a signed Java byte, so values above 127 need a cast: (byte) 0xFF is -1 but carries
	 * the intended 0xFF bits.
	 */
	@Convention(Convention.Style.StdCall)
	public static native @CLong
	long viOut8(@CLong
	long vi, short space, @CLong
	long offset, byte val8);

	/**
	 * Same as viIn8, but val16 must be a two-byte cell, for example from Pointer.allocateShort().
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viIn16(@CLong
	long vi, short space, @CLong
	long offset, Pointer<Short> val16) {
		return viIn16(vi, space, offset, Pointer.getPeer(val16));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viIn16(@CLong
	long vi, short space, @CLong
	long offset, @Ptr
	long val16);

	/**
	 * val16 is signed: (short) 0xABCD is -21555 but still carries all 16 intended bits.
	 */
	@Convention(Convention.Style.StdCall)
	public static native @CLong
	long viOut16(@CLong
	long vi, short space, @CLong
	long offset, short val16);

	/**
	 * val32 is a C long cell; where the platform's C long is 64 bits the cell is 8 bytes, so
	 * allocate it with Pointer.allocateCLong().
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viIn32(
			@CLong
			long vi, short space, @CLong
			long offset, Pointer<org.bridj.CLong> val32) {
		return viIn32(vi, space, offset, Pointer.getPeer(val32));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viIn32(@CLong
	long vi, short space, @CLong
	long offset, @Ptr
	long val32);

	/**
	 * val32 is passed by value as a C long; an int holding a value with the top bit set is
	 * sign-extended when widened to this long.
	 */
	@Convention(Convention.Style.StdCall)
	public static native @CLong
	long viOut32(
			@CLong
			long vi, short space, @CLong
			long offset, @CLong
			long val32);

	/**
	 * Block form of viIn8: cnt counts 8-bit elements, so buf8 needs at least cnt bytes.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viMoveIn8(
			@CLong
			long vi, short space, @CLong
			long offset, @CLong
			long cnt, Pointer<Byte> buf8) {
		return viMoveIn8(vi, space, offset, cnt, Pointer.getPeer(buf8));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viMoveIn8(@CLong
	long vi, short space, @CLong
	long offset, @CLong
	long cnt, @Ptr
	long buf8);

	/**
	 * Writes cnt bytes from buf8 starting at offset in space; buf8 must hold all cnt of them.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viMoveOut8(
			@CLong
			long vi, short space, @CLong
			long offset, @CLong
			long cnt, Pointer<Byte> buf8) {
		return viMoveOut8(vi, space, offset, cnt, Pointer.getPeer(buf8));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viMoveOut8(@CLong
	long vi, short space, @CLong
	long offset, @CLong
	long cnt, @Ptr
	long buf8);

	/**
	 * cnt counts 16-bit elements, so buf16 needs 2 × cnt bytes; cnt 10 needs 20 bytes, as from
	 * Pointer.allocateShorts(10).
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viMoveIn16(
			@CLong
			long vi, short space, @CLong
			long offset, @CLong
			long cnt, Pointer<Short> buf16) {
		return viMoveIn16(vi, space, offset, cnt, Pointer.getPeer(buf16));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viMoveIn16(@CLong
	long vi, short space, @CLong
	long offset, @CLong
	long cnt, @Ptr
	long buf16);

	/**
	 * Writes cnt 16-bit elements from buf16, so 2 × cnt bytes are taken from it.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viMoveOut16(
			@CLong
			long vi, short space, @CLong
			long offset, @CLong
			long cnt, Pointer<Short> buf16) {
		return viMoveOut16(vi, space, offset, cnt, Pointer.getPeer(buf16));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viMoveOut16(@CLong
	long vi, short space, @CLong
	long offset, @CLong
	long cnt, @Ptr
	long buf16);

	/**
	 * cnt counts 32-bit elements read from offset in space into buf32.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viMoveIn32(
			@CLong
			long vi, short space, @CLong
			long offset, @CLong
			long cnt, Pointer<org.bridj.CLong> buf32) {
		return viMoveIn32(vi, space, offset, cnt, Pointer.getPeer(buf32));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viMoveIn32(@CLong
	long vi, short space, @CLong
	long offset, @CLong
	long cnt, @Ptr
	long buf32);

	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viMoveOut32(
			@CLong
			long vi, short space, @CLong
			long offset, @CLong
			long cnt, Pointer<org.bridj.CLong> buf32) {
		return viMoveOut32(vi, space, offset, cnt, Pointer.getPeer(buf32));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viMoveOut32(@CLong
	long vi, short space, @CLong
	long offset, @CLong
	long cnt, @Ptr
	long buf32);

	/**
	 * Copies srcLength elements of srcWidth from (srcSpace, srcOffset) to (destSpace, destOffset),
	 * writing them with destWidth. The widths use VI_WIDTH_8 to VI_WIDTH_64, so srcLength 100 at
	 * VI_WIDTH_16 moves 200 bytes.
	 */
	@Convention(Convention.Style.StdCall)
	public static native @CLong
	long viMove(@CLong
	long vi, short srcSpace, @CLong
	long srcOffset, short srcWidth, short destSpace, @CLong
	long destOffset, short destWidth, @CLong
	long srcLength);

	/**
	 * Asynchronous viMove: jobId receives the id used with viTerminate and for the completion
	 * event.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viMoveAsync(
			@CLong
			long vi, short srcSpace, @CLong
			long srcOffset, short srcWidth, short destSpace, @CLong
			long destOffset, short destWidth, @CLong
			long srcLength, Pointer<org.bridj.CLong> jobId) {
		return viMoveAsync(vi, srcSpace, srcOffset, srcWidth, destSpace,
				destOffset, destWidth, srcLength, Pointer.getPeer(jobId));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viMoveAsync(@CLong
	long vi, short srcSpace, @CLong
	long srcOffset, short srcWidth, short destSpace, @CLong
	long destOffset, short destWidth, @CLong
	long srcLength, @Ptr
	long jobId);

	/**
	 * Maps mapSize bytes at mapOffset of mapSpace into the process. address is a pointer-sized
	 * cell, for example from Pointer.allocatePointer(), that receives the window's address;
	 * suggested may propose a location. That address is what viPeek and viPoke take, and it stays
	 * valid only until viUnmapAddress on the same session.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viMapAddress(
			@CLong
			long vi, short mapSpace, @CLong
			long mapOffset, @CLong
			long mapSize, short accessMode, Pointer<?> suggested,
			Pointer<Pointer<?>> address) {
		return viMapAddress(vi, mapSpace, mapOffset, mapSize, accessMode,
				Pointer.getPeer(suggested), Pointer.getPeer(address));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viMapAddress(@CLong
	long vi, short mapSpace, @CLong
	long mapOffset, @CLong
	long mapSize, short accessMode, @Ptr
	long suggested, @Ptr
	long address);

	/**
	 * Releases the window mapped with viMapAddress on this session. Peeks or pokes through the old
	 * address afterwards reach memory that is no longer mapped.
	 */
	@Convention(Convention.Style.StdCall)
	public static native @CLong
	long viUnmapAddress(@CLong
	long vi);

	/**
	 * Reads one byte through the mapped address into val8. The native function returns nothing, so
	 * unlike most calls here there is no status to inspect.
	 */
	@Convention(Convention.Style.StdCall)
	public static void viPeek8(
			@CLong
			long vi, Pointer<?> address, Pointer<Byte> val8) {
		viPeek8(vi, Pointer.getPeer(address), Pointer.getPeer(val8));
	}

	@Convention(Convention.Style.StdCall)
	protected static native void viPeek8(@CLong
	long vi, @Ptr
	long address, @Ptr
	long val8);

	/**
	 * Writes val8 through the mapped address. As with viPeek8, there is no status, so failures
	 * cannot be seen here.
	 */
	@Convention(Convention.Style.StdCall)
	public static void viPoke8(
			@CLong
			long vi, Pointer<?> address, byte val8) {
		viPoke8(vi, Pointer.getPeer(address), val8);
	}

	@Convention(Convention.Style.StdCall)
	protected static native void viPoke8(@CLong
	long vi, @Ptr
	long address, byte val8);

	/**
	 * Reads 16 bits through the mapped address into the two-byte cell val16.
	 */
	@Convention(Convention.Style.StdCall)
	public static void viPeek16(
			@CLong
			long vi, Pointer<?> address, Pointer<Short> val16) {
		viPeek16(vi, Pointer.getPeer(address), Pointer.getPeer(val16));
	}

	@Convention(Convention.Style.StdCall)
	protected static native void viPeek16(@CLong
	long vi, @Ptr
	long address, @Ptr
	long val16);

	/**
	 * Writes val16 through the mapped address; values above 32767 need a (short) cast.
	 */
	@Convention(Convention.Style.StdCall)
	public static void viPoke16(
			@CLong
			long vi, Pointer<?> address, short val16) {
		viPoke16(vi, Pointer.getPeer(address), val16);
	}

	@Convention(Convention.Style.StdCall)
	protected static native void viPoke16(@CLong
	long vi, @Ptr
	long address, short val16);

	/**
	 * Reads 32 bits through the mapped address into the C long cell val32.
	 */
	@Convention(Convention.Style.StdCall)
	public static void viPeek32(
			@CLong
			long vi, Pointer<?> address, Pointer<org.bridj.CLong> val32) {
		viPeek32(vi, Pointer.getPeer(address), Pointer.getPeer(val32));
	}

	@Convention(Convention.Style.StdCall)
	protected static native void viPeek32(@CLong
	long vi, @Ptr
	long address, @Ptr
	long val32);

	/**
	 * Writes val32, passed as a C long, through the mapped address.
	 */
	@Convention(Convention.Style.StdCall)
	public static void viPoke32(
			@CLong
			long vi, Pointer<?> address, @CLong
			long val32) {
		viPoke32(vi, Pointer.getPeer(address), val32);
	}

	@Convention(Convention.Style.StdCall)
	protected static native void viPoke32(@CLong
	long vi, @Ptr
	long address, @CLong
	long val32);

	/**
	 * Reserves size bytes of device memory and writes its offset into the C long cell. That offset
	 * is then used with the viIn, viOut and viMove calls, and it is later passed once to
	 * viMemFree.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viMemAlloc(@CLong
	long vi, @CLong
	long size, Pointer<org.bridj.CLong> offset) {
		return viMemAlloc(vi, size, Pointer.getPeer(offset));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viMemAlloc(@CLong
	long vi, @CLong
	long size, @Ptr
	long offset);

	@Convention(Convention.Style.StdCall)
	public static native @CLong
	long viMemFree(@CLong
	long vi, @CLong
	long offset);

	/**
	 * mode takes VI_GPIB_REN_DEASSERT (0) through VI_GPIB_REN_ADDRESS_GTL (6), as a short.
	 */
	@Convention(Convention.Style.StdCall)
	public static native @CLong
	long viGpibControlREN(@CLong
	long vi, short mode);

	/**
	 * mode takes VI_GPIB_ATN_DEASSERT (0) through VI_GPIB_ATN_ASSERT_IMMEDIATE (3), as a short.
	 */
	@Convention(Convention.Style.StdCall)
	public static native @CLong
	long viGpibControlATN(@CLong
	long vi, short mode);

	@Convention(Convention.Style.StdCall)
	public static native @CLong
	long viGpibSendIFC(@CLong
	long vi);

	/**
	 * Sends cnt raw command bytes from cmd on the bus, and retCnt reports how many went out.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viGpibCommand(
			@CLong
			long vi, Pointer<Byte> cmd, @CLong
			long cnt, Pointer<org.bridj.CLong> retCnt) {
		return viGpibCommand(vi, Pointer.getPeer(cmd), cnt, Pointer.getPeer(retCnt));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viGpibCommand(@CLong
	long vi, @Ptr
	long cmd, @CLong
	long cnt, @Ptr
	long retCnt);

	/**
	 * When there is no secondary address, secAddr takes VI_NO_SEC_ADDR; at 65535 it must be cast,
	 * which gives (short) -1.
	 */
	@Convention(Convention.Style.StdCall)
	public static native @CLong
	long viGpibPassControl(@CLong
	long vi, short primAddr, short secAddr);

	/**
	 * mode is a combined VI_VXI_CMD/RESP value such as VI_VXI_CMD16_RESP16 (514). response is a C
	 * long cell that receives the reply when the mode includes a response width.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viVxiCommandQuery(@CLong
	long vi, short mode, @CLong
	long cmd, Pointer<org.bridj.CLong> response) {
		return viVxiCommandQuery(vi, mode, cmd, Pointer.getPeer(response));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viVxiCommandQuery(@CLong
	long vi, short mode, @CLong
	long cmd, @Ptr
	long response);

	/**
	 * line takes VI_UTIL_ASSERT_SYSRESET (1), VI_UTIL_ASSERT_SYSFAIL (2) or
	 * VI_UTIL_DEASSERT_SYSFAIL (3).
	 */
	@Convention(Convention.Style.StdCall)
	public static native @CLong
	long viAssertUtilSignal(@CLong
	long vi, short line);

	/**
	 * mode takes VI_ASSERT_IRQ1 to VI_ASSERT_IRQ7, VI_ASSERT_USE_ASSIGNED or VI_ASSERT_SIGNAL, and
	 * statusId is passed by value as a C long.
	 */
	@Convention(Convention.Style.StdCall)
	public static native @CLong
	long viAssertIntrSignal(@CLong
	long vi, short mode, @CLong
	long statusId);

	/**
	 * trigSrc and trigDest take the VI_TRIG_ line values; a path that is already mapped is
	 * reported as VI_SUCCESS_TRIG_MAPPED.
	 */
	@Convention(Convention.Style.StdCall)
	public static native @CLong
	long viMapTrigger(@CLong
	long vi, short trigSrc, short trigDest, short mode);

	/**
	 * VI_TRIG_ALL (-2) as trigDest unmaps every destination of trigSrc.
	 */
	@Convention(Convention.Style.StdCall)
	public static native @CLong
	long viUnmapTrigger(@CLong
	long vi, short trigSrc, short trigDest);

	/**
	 * The five short fields form a USB control setup packet. wValue, wIndex and wLength are
	 * unsigned 16-bit fields, so values above 32767 need a cast: (short) 0x8000 is -32768 with the
	 * intended bits. buf supplies the wLength bytes to send.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viUsbControlOut(
			@CLong
			long vi, short bmRequestType, short bRequest, short wValue,
			short wIndex, short wLength, Pointer<Byte> buf) {
		return viUsbControlOut(vi, bmRequestType, bRequest, wValue, wIndex,
				wLength, Pointer.getPeer(buf));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viUsbControlOut(@CLong
	long vi, short bmRequestType, short bRequest, short wValue, short wIndex,
			short wLength, @Ptr
			long buf);

	/**
	 * buf needs room for wLength bytes, and retCnt, a 16-bit cell, receives how many bytes came
	 * back.
	 */
	@Convention(Convention.Style.StdCall)
	public static @CLong
	long viUsbControlIn(
			@CLong
			long vi, short bmRequestType, short bRequest, short wValue,
			short wIndex, short wLength, Pointer<Byte> buf,
			Pointer<Short> retCnt) {
		return viUsbControlIn(vi, bmRequestType, bRequest, wValue, wIndex,
				wLength, Pointer.getPeer(buf), Pointer.getPeer(retCnt));
	}

	@Convention(Convention.Style.StdCall)
	protected static native @CLong
	long viUsbControlIn(@CLong
	long vi, short bmRequestType, short bRequest, short wValue, short wIndex,
			short wLength, @Ptr
			long buf, @Ptr
			long retCnt);

	/**
	 * mode is a short and resp a C long, both passed by value; VI_VXI_RESP_NONE (0) and
	 * VI_VXI_RESP_PROT_ERROR (-1) are the named resp values in this class.
	 */
	@Convention(Convention.Style.StdCall)
	public static native @CLong
	long viVxiServantResponse(@CLong
	long vi, short mode, @CLong
	long resp);
}
