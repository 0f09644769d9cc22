/*
 * A plain stand-in for the native VISA library visa32, not the vendor's library. It simulates,
 * in memory, five loopback instruments, so that the tests and the example of the Java binding
 * run where no vendor library or instrument can be had. The Maven build compiles it into
 * target/libvisa32.so. It exports exactly the functions that the native methods of
 * visa32.Visa32Library name, with the C types that the Java declares: status, sessions and
 * other C longs are long, and the V variants take a va_list.
 */
#include <ctype.h>
#include <limits.h>
#include <regex.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>

/* Values of Visa32Library.java. */
#define VI_SUCCESS 0
#define VI_SUCCESS_EVENT_EN 0x3FFF0002
#define VI_SUCCESS_EVENT_DIS 0x3FFF0003
#define VI_SUCCESS_QUEUE_EMPTY 0x3FFF0004
#define VI_SUCCESS_TERM_CHAR 0x3FFF0005
#define VI_SUCCESS_MAX_CNT 0x3FFF0006
#define VI_SUCCESS_TRIG_MAPPED 0x3FFF007E
#define VI_WARN_NULL_OBJECT 0x3FFF0082
#define VI_WARN_UNKNOWN_STATUS 0x3FFF0085
#define VI_SUCCESS_NESTED_SHARED 0x3FFF0099
#define VI_SUCCESS_NESTED_EXCLUSIVE 0x3FFF009A
#define VI_SUCCESS_SYNC 0x3FFF009B
#define VI_ERROR_INV_OBJECT ((int)0xBFFF000E)
#define VI_ERROR_RSRC_LOCKED ((int)0xBFFF000F)
#define VI_ERROR_INV_EXPR ((int)0xBFFF0010)
#define VI_ERROR_RSRC_NFOUND ((int)0xBFFF0011)
#define VI_ERROR_INV_RSRC_NAME ((int)0xBFFF0012)
#define VI_ERROR_TMO ((int)0xBFFF0015)
#define VI_ERROR_INV_JOB_ID ((int)0xBFFF001C)
#define VI_ERROR_NSUP_ATTR ((int)0xBFFF001D)
#define VI_ERROR_ATTR_READONLY ((int)0xBFFF001F)
#define VI_ERROR_INV_LOCK_TYPE ((int)0xBFFF0020)
#define VI_ERROR_INV_EVENT ((int)0xBFFF0026)
#define VI_ERROR_INV_MECH ((int)0xBFFF0027)
#define VI_ERROR_HNDLR_NINSTALLED ((int)0xBFFF0028)
#define VI_ERROR_INV_HNDLR_REF ((int)0xBFFF0029)
#define VI_ERROR_ABORT ((int)0xBFFF0030)
#define VI_ERROR_ALLOC ((int)0xBFFF003C)
#define VI_ERROR_INV_MASK ((int)0xBFFF003D)
#define VI_ERROR_INV_FMT ((int)0xBFFF003F)
#define VI_ERROR_INV_SPACE ((int)0xBFFF004E)
#define VI_ERROR_INV_OFFSET ((int)0xBFFF0051)
#define VI_ERROR_INV_WIDTH ((int)0xBFFF0052)
#define VI_ERROR_NSUP_VAR_WIDTH ((int)0xBFFF0055)
#define VI_ERROR_WINDOW_NMAPPED ((int)0xBFFF0057)
#define VI_ERROR_NCIC ((int)0xBFFF0060)
#define VI_ERROR_NSUP_OPER ((int)0xBFFF0067)
#define VI_ERROR_TRIG_NMAPPED ((int)0xBFFF006E)
#define VI_ERROR_INV_PARAMETER ((int)0xBFFF0078)
#define VI_ERROR_INV_PROT ((int)0xBFFF0079)
#define VI_ERROR_INV_SIZE ((int)0xBFFF007B)
#define VI_ERROR_WINDOW_MAPPED ((int)0xBFFF0080)
#define VI_ERROR_INV_MODE ((int)0xBFFF0091)
#define VI_ERROR_SESN_NLOCKED ((int)0xBFFF009C)
#define VI_ERROR_INV_LINE ((int)0xBFFF00A0)
#define VI_ERROR_FILE_ACCESS ((int)0xBFFF00A1)

#define VI_ATTR_RSRC_NAME ((int)0xBFFF0002)
#define VI_ATTR_RSRC_LOCK_STATE 0x3FFF0004
#define VI_ATTR_USER_DATA 0x3FFF0007
#define VI_ATTR_SEND_END_EN 0x3FFF0016
#define VI_ATTR_TERMCHAR 0x3FFF0018
#define VI_ATTR_TMO_VALUE 0x3FFF001A
#define VI_ATTR_TERMCHAR_EN 0x3FFF0038
#define VI_ATTR_GPIB_ATN_STATE 0x3FFF0057
#define VI_ATTR_GPIB_CIC_STATE 0x3FFF005E
#define VI_ATTR_VXI_VME_SYSFAIL_STATE 0x3FFF0094
#define VI_ATTR_INTF_TYPE 0x3FFF0171
#define VI_ATTR_GPIB_PRIMARY_ADDR 0x3FFF0172
#define VI_ATTR_INTF_NUM 0x3FFF0176
#define VI_ATTR_GPIB_REN_STATE 0x3FFF0181
#define VI_ATTR_FILE_APPEND_EN 0x3FFF0192
#define VI_ATTR_JOB_ID 0x3FFF4006
#define VI_ATTR_EVENT_TYPE 0x3FFF4010
#define VI_ATTR_SIGP_STATUS_ID 0x3FFF4011
#define VI_ATTR_INTR_STATUS_ID 0x3FFF4023
#define VI_ATTR_STATUS 0x3FFF4025
#define VI_ATTR_RET_COUNT 0x3FFF4026

#define VI_EVENT_IO_COMPLETION 0x3FFF2009
#define VI_EVENT_TRIG ((int)0xBFFF200A)
#define VI_EVENT_VXI_SIGP 0x3FFF2020
#define VI_EVENT_VXI_VME_INTR ((int)0xBFFF2021)
#define VI_ALL_ENABLED_EVENTS 0x3FFF7FFF

#define VI_FIND_BUFLEN 256
#define VI_INTF_GPIB 1
#define VI_INTF_VXI 2
#define VI_INTF_ASRL 4
#define VI_INTF_TCPIP 6
#define VI_INTF_USB 7
#define VI_EXCLUSIVE_LOCK 1
#define VI_SHARED_LOCK 2
#define VI_QUEUE 1
#define VI_HNDLR 2
#define VI_SUSPEND_HNDLR 4
#define VI_READ_BUF 1
#define VI_WRITE_BUF 2
#define VI_READ_BUF_DISCARD 4
#define VI_WRITE_BUF_DISCARD 8
#define VI_IO_IN_BUF 16
#define VI_IO_OUT_BUF 32
#define VI_IO_IN_BUF_DISCARD 64
#define VI_A16_SPACE 1
#define VI_A32_SPACE 3
#define VI_GPIB_REN_DEASSERT 0
#define VI_GPIB_REN_DEASSERT_GTL 2
#define VI_GPIB_REN_ADDRESS_GTL 6
#define VI_GPIB_ATN_ASSERT_IMMEDIATE 3
#define VI_VXI_CMD16 512
#define VI_VXI_CMD16_RESP16 514
#define VI_VXI_CMD32 1024
#define VI_VXI_CMD32_RESP16 1026
#define VI_VXI_CMD32_RESP32 1028
#define VI_VXI_RESP16 2
#define VI_UTIL_ASSERT_SYSRESET 1
#define VI_UTIL_ASSERT_SYSFAIL 2
#define VI_UTIL_DEASSERT_SYSFAIL 3
#define VI_ASSERT_SIGNAL (-1)
#define VI_ASSERT_IRQ1 1
#define VI_ASSERT_IRQ7 7
#define VI_TRIG_ALL (-2)

#define NDEV 5
#define NSES 256
#define NQ 64
#define NH 16
#define NJOB 64
#define NBLK 64
#define NTRIG 64
#define MEMSZ 65536
#define BUFSZ 4096
#define NOATTR LONG_MIN
#define TRY(x) do { long st_ = (x); if (st_) return st_; } while (0)

typedef long (*hndlr)(long vi, long eventType, long context, void *userHandle);

/* The simulated instruments. */
static const char *names[NDEV] = { "GPIB0::5::INSTR", "VXI0::2::INSTR",
		"USB0::0x1234::0x5678::SN01::INSTR", "TCPIP0::localhost::inst0::INSTR", "ASRL1::INSTR" };

/* What the sessions of one instrument share. */
static struct dev {
	char *q;			/* output queue: the bytes from q[qh] to q[qt] */
	long qh, qt, qcap;
	char key[VI_FIND_BUFLEN];	/* key of the shared lock */
	int ren, atn, cic, sysfail, hasresp;
	long resp;			/* servant response */
	short trig[NTRIG][2];		/* trigger map: source, destination */
	int ntrig, nblk;
	long blk[NBLK][2];		/* device memory blocks: offset, size, by offset */
	unsigned char usb[65536];	/* data of the last USB control out */
	long usbn;
} devs[NDEV];
static unsigned char mem[3][MEMSZ];	/* the VXI instrument's A16, A24 and A32 spaces */

/* An event: the values of its context's attributes eattr[i], for each bit i of set. */
struct event {
	long v[6];
	int set;
};
static const int eattr[6] = { VI_ATTR_EVENT_TYPE, VI_ATTR_JOB_ID, VI_ATTR_STATUS,
		VI_ATTR_RET_COUNT, VI_ATTR_SIGP_STATUS_ID, VI_ATTR_INTR_STATUS_ID };
static const int evtypes[4] = { VI_EVENT_IO_COMPLETION, VI_EVENT_TRIG, VI_EVENT_VXI_SIGP,
		VI_EVENT_VXI_VME_INTR };

/* Integer attributes that every session holds, and their defaults. */
enum { TMO, TERMCHAR, TERMCHAR_EN, SEND_END_EN, USER_DATA, FILE_APPEND_EN };
static const int wattr[6] = { VI_ATTR_TMO_VALUE, VI_ATTR_TERMCHAR, VI_ATTR_TERMCHAR_EN,
		VI_ATTR_SEND_END_EN, VI_ATTR_USER_DATA, VI_ATTR_FILE_APPEND_EN };
static const long wdef[6] = { 2000, 0x0A, 0, 1, 0, 0 };

/* Sessions: resource managers, find lists, instrument sessions and event contexts. */
enum { RM = 1, FIND, INSTR, CTX };
static struct sess {
	int kind, dev;
	long parent;			/* the session it was opened, found or raised through */
	long attr[6];
	int found[NDEV], nfound, next;	/* find list */
	int xlock, slock;		/* exclusive and shared locks held */
	int mech[4];			/* mechanisms enabled for each of evtypes */
	int queue[NQ], nq, held[NQ], nh;	/* queued and suspended event contexts, oldest first */
	struct {
		long type;
		hndlr fn;
		void *user;
	} hndlrs[NH];
	int nhndlr;
	char *wbuf, *rbuf;		/* formatted I/O buffers */
	long wsz, wlen, rsz, rpos, rlen;
	void *window;
	struct event ev;		/* event context */
} S[NSES];

/* Asynchronous reads that wait for data. */
static struct job {
	long id, vi, cnt;
	char *buf;
} jobs[NJOB];
static long lastjob, lastkey;

long viClose(long vi);

static long newses(int kind, long parent, int dev)
{
	long i;

	for (i = 1; i < NSES && S[i].kind; i++)
		;
	if (i == NSES)
		return 0;
	S[i].kind = kind;
	S[i].parent = parent;
	S[i].dev = dev;
	memcpy(S[i].attr, wdef, sizeof wdef);
	if (kind == INSTR) {
		S[i].wbuf = malloc(S[i].wsz = BUFSZ);
		S[i].rbuf = malloc(S[i].rsz = BUFSZ);
	}
	return i;
}

static struct sess *get(long vi)
{
	return vi > 0 && vi < NSES && S[vi].kind ? &S[vi] : NULL;
}

/* VI_ERROR_INV_OBJECT when vi is not open, VI_ERROR_NSUP_OPER when it is of another kind. */
static long want(long vi, int kind)
{
	return !get(vi) ? VI_ERROR_INV_OBJECT : S[vi].kind != kind ? VI_ERROR_NSUP_OPER : VI_SUCCESS;
}

/* For the I/O, register and attribute-setting calls: also VI_ERROR_RSRC_LOCKED while another
 * session of the instrument holds an exclusive lock. */
static long use(long vi)
{
	long i;

	TRY(want(vi, INSTR));
	for (i = 1; i < NSES; i++)
		if (i != vi && S[i].kind == INSTR && S[i].dev == S[vi].dev && S[i].xlock)
			return VI_ERROR_RSRC_LOCKED;
	return VI_SUCCESS;
}

/* A parsed resource name. */
struct name {
	short intf, num;
	char cls[16], full[VI_FIND_BUFLEN];
};

static int parse(const char *desc, struct name *n)
{
	static const char *prefixes[] = { "GPIB", "VXI", "ASRL", "TCPIP", "USB" };
	static const short intfs[] = { VI_INTF_GPIB, VI_INTF_VXI, VI_INTF_ASRL, VI_INTF_TCPIP,
			VI_INTF_USB };
	static const char *classes[] = { "INSTR", "SOCKET", "INTFC", "BACKPLANE", "MEMACC", "RAW" };
	const char *p, *last;
	int i, k, len;

	for (i = 0; i < 5 && strncasecmp(desc, prefixes[i], strlen(prefixes[i])); i++)
		;
	if (i == 5)
		return 0;
	n->intf = intfs[i];
	for (p = desc + strlen(prefixes[i]), n->num = 0; isdigit((unsigned char)*p); p++)
		n->num = n->num * 10 + *p - '0';
	if (*p && (strncmp(p, "::", 2) || p[strlen(p) - 1] == ':'))
		return 0;
	last = *p ? strrchr(p, ':') + 1 : p;
	len = strlen(p);
	strcpy(n->cls, "INSTR");
	for (k = 0; k < 6; k++)
		if (!strcasecmp(last, classes[k]))
			strcpy(n->cls, classes[k]), len = last - 2 - p;
	snprintf(n->full, sizeof n->full, "%s%d%.*s::%s", prefixes[i], n->num, len, p, n->cls);
	return 1;
}

static int intf(int dev)
{
	struct name n;

	parse(names[dev], &n);
	return n.intf;
}

/* use, for a call that only this kind of instrument supports. */
static long only(long vi, int kind)
{
	TRY(use(vi));
	return intf(S[vi].dev) != kind ? VI_ERROR_NSUP_OPER : VI_SUCCESS;
}

static int evidx(long type)
{
	int i;

	for (i = 0; i < 4 && evtypes[i] != (int)type; i++)
		;
	return i < 4 ? i : -1;
}

/* Whether the event context c is of type, or type is VI_ALL_ENABLED_EVENTS. */
static int match(long type, int c)
{
	return (int)type == VI_ALL_ENABLED_EVENTS || S[c].ev.v[0] == (int)type;
}

static int pop(int *a, int *n, int i)
{
	int c = a[i];

	memmove(a + i, a + i + 1, (--*n - i) * sizeof *a);
	return c;
}

/* Calls every handler of vi for the event of context c, then closes c. */
static void call(long vi, int c)
{
	int k;

	for (k = 0; k < S[vi].nhndlr; k++)
		if (S[vi].hndlrs[k].type == S[c].ev.v[0])
			S[vi].hndlrs[k].fn(vi, S[c].ev.v[0], c, S[vi].hndlrs[k].user);
	viClose(c);
}

/* Delivers an event to session vi by each mechanism enabled, each with a new context. */
static void deliver(long vi, struct event *e)
{
	struct sess *s = &S[vi];
	int m = s->mech[evidx(e->v[0])], c;

	if (m & VI_QUEUE && s->nq < NQ && (c = newses(CTX, vi, s->dev)))
		S[c].ev = *e, s->queue[s->nq++] = c;
	if (m & VI_SUSPEND_HNDLR && s->nh < NQ && (c = newses(CTX, vi, s->dev)))
		S[c].ev = *e, s->held[s->nh++] = c;
	if (m & VI_HNDLR && (c = newses(CTX, vi, s->dev))) {
		S[c].ev = *e;
		call(vi, c);
	}
}

/* Delivers an event to every session of the instrument. */
static void broadcast(int dev, struct event *e)
{
	long i;

	for (i = 1; i < NSES; i++)
		if (S[i].kind == INSTR && S[i].dev == dev)
			deliver(i, e);
}

/* Raises the completion event of a job on vi. */
static void done(long vi, long id, long status, long cnt)
{
	struct event e = { { VI_EVENT_IO_COMPLETION, id, status, cnt }, 15 };

	deliver(vi, &e);
}

/* Reads as viRead does, through the session's read buffer when buffered is set (refilling it
 * with one message when term is set), stopping after the termination character when term is
 * set. */
static long rd(struct sess *s, int buffered, int term, char *buf, long cnt, long *ret)
{
	struct dev *v = &devs[s->dev];
	long n = 0, st = VI_SUCCESS;
	unsigned char c;
	char *e;

	while (n < cnt) {
		if (buffered && s->rpos == s->rlen) {
			s->rpos = 0;
			s->rlen = v->qt - v->qh < s->rsz ? v->qt - v->qh : s->rsz;
			if (term && (e = memchr(v->q + v->qh, (unsigned char)s->attr[TERMCHAR], s->rlen)))
				s->rlen = e - (v->q + v->qh) + 1;
			memcpy(s->rbuf, v->q + v->qh, s->rlen);
			v->qh += s->rlen;
		}
		if (buffered ? s->rpos == s->rlen : v->qh == v->qt)
			break;
		c = buf[n++] = buffered ? s->rbuf[s->rpos++] : v->q[v->qh++];
		if (term && c == (unsigned char)s->attr[TERMCHAR]) {
			st = VI_SUCCESS_TERM_CHAR;
			break;
		}
	}
	if (ret)
		*ret = n;
	if (st == VI_SUCCESS && n == cnt && (v->qh < v->qt || (buffered && s->rpos < s->rlen)))
		st = VI_SUCCESS_MAX_CNT;
	return n ? st : VI_ERROR_TMO;
}

/* Appends bytes to the instrument's output queue, then completes the reads that wait. */
static void put(int dev, const char *buf, long cnt)
{
	struct dev *v = &devs[dev];
	long i, n, st;

	if (v->qt + cnt > v->qcap) {
		memmove(v->q, v->q + v->qh, v->qt - v->qh);
		v->qt -= v->qh;
		v->qh = 0;
		if (v->qt + cnt > v->qcap)
			v->q = realloc(v->q, v->qcap = (v->qt + cnt) * 2);
	}
	memcpy(v->q + v->qt, buf, cnt);
	v->qt += cnt;
	for (i = 0; i < NJOB; i++)
		if (jobs[i].vi && S[jobs[i].vi].dev == dev && v->qh < v->qt) {
			struct job j = jobs[i];

			jobs[i].vi = 0;
			st = rd(&S[j.vi], 0, S[j.vi].attr[TERMCHAR_EN], j.buf, j.cnt, &n);
			done(j.vi, j.id, st, n);
		}
}

/* Sends the session's write buffer. */
static void send(struct sess *s)
{
	long n = s->wlen;

	s->wlen = 0;
	put(s->dev, s->wbuf, n);
}

static void bufwrite(struct sess *s, const char *buf, long cnt)
{
	long k;

	for (; cnt > 0; buf += k, cnt -= k) {
		k = s->wsz - s->wlen < cnt ? s->wsz - s->wlen : cnt;
		memcpy(s->wbuf + s->wlen, buf, k);
		if ((s->wlen += k) == s->wsz)
			send(s);
	}
}

long viOpenDefaultRM(long *vi)
{
	long h = newses(RM, 0, 0);

	if (!h)
		return VI_ERROR_ALLOC;
	*vi = h;
	return VI_SUCCESS;
}

long viFindRsrc(long vi, const char *expr, long *findList, long *retCnt, char *desc)
{
	char re[2 * VI_FIND_BUFLEN], *o = re;
	regex_t rx;
	int found[NDEV], n = 0, d;
	long h;

	TRY(want(vi, RM));
	*o++ = '^';
	*o++ = '(';
	for (; *expr && o < re + sizeof re - 3; expr++)
		*o++ = *expr == '?' ? '.' : *expr;
	strcpy(o, ")$");
	if (regcomp(&rx, re, REG_EXTENDED | REG_ICASE | REG_NOSUB))
		return VI_ERROR_INV_EXPR;
	for (d = 0; d < NDEV; d++)
		if (!regexec(&rx, names[d], 0, NULL, 0))
			found[n++] = d;
	regfree(&rx);
	if (retCnt)
		*retCnt = n;
	if (findList)
		*findList = 0;
	if (!n)
		return VI_ERROR_RSRC_NFOUND;
	strcpy(desc, names[found[0]]);
	if (findList) {
		if (!(h = newses(FIND, vi, 0)))
			return VI_ERROR_ALLOC;
		memcpy(S[h].found, found, sizeof found);
		S[h].nfound = n;
		S[h].next = 1;
		*findList = h;
	}
	return VI_SUCCESS;
}

long viFindNext(long findList, char *desc)
{
	struct sess *s = &S[findList];

	TRY(want(findList, FIND));
	if (s->next == s->nfound)
		return VI_ERROR_RSRC_NFOUND;
	strcpy(desc, names[s->found[s->next++]]);
	return VI_SUCCESS;
}

long viParseRsrcEx(long vi, const char *desc, short *intfType, short *intfNum, char *rsrcClass,
		char *expandedUnaliasedName, char *aliasIfExists)
{
	struct name n;

	TRY(want(vi, RM));
	if (!parse(desc, &n))
		return VI_ERROR_INV_RSRC_NAME;
	*intfType = n.intf;
	*intfNum = n.num;
	if (rsrcClass)
		strcpy(rsrcClass, n.cls);
	if (expandedUnaliasedName)
		strcpy(expandedUnaliasedName, n.full);
	if (aliasIfExists)
		*aliasIfExists = 0;
	return VI_SUCCESS;
}

long viParseRsrc(long vi, const char *desc, short *intfType, short *intfNum)
{
	return viParseRsrcEx(vi, desc, intfType, intfNum, NULL, NULL, NULL);
}

long viLock(long vi, long lockType, long timeout, const char *requestedKey, char *accessKey)
{
	struct sess *s = &S[vi];
	struct dev *v;
	int other = 0;
	long i;

	TRY(want(vi, INSTR));
	v = &devs[s->dev];
	for (i = 1; i < NSES; i++)
		if (i != vi && S[i].kind == INSTR && S[i].dev == s->dev)
			other |= (S[i].xlock ? 1 : 0) | (S[i].slock ? 2 : 0);
	if (lockType == VI_EXCLUSIVE_LOCK) {
		if (other)
			return VI_ERROR_RSRC_LOCKED;
		return s->xlock++ ? VI_SUCCESS_NESTED_EXCLUSIVE : VI_SUCCESS;
	}
	if (lockType != VI_SHARED_LOCK)
		return VI_ERROR_INV_LOCK_TYPE;
	if (other & 1)
		return VI_ERROR_RSRC_LOCKED;
	if (!s->slock && other & 2 && (!requestedKey || strcmp(requestedKey, v->key)))
		return VI_ERROR_RSRC_LOCKED;
	if (!s->slock && !(other & 2)) {
		if (requestedKey)
			snprintf(v->key, sizeof v->key, "%s", requestedKey);
		else
			snprintf(v->key, sizeof v->key, "key%ld", ++lastkey);
	}
	if (accessKey)
		strcpy(accessKey, v->key);
	return s->slock++ ? VI_SUCCESS_NESTED_SHARED : VI_SUCCESS;
}

long viUnlock(long vi)
{
	TRY(want(vi, INSTR));
	if (S[vi].xlock)
		S[vi].xlock--;
	else if (S[vi].slock)
		S[vi].slock--;
	else
		return VI_ERROR_SESN_NLOCKED;
	return VI_SUCCESS;
}

long viOpen(long vi, const char *desc, long mode, long timeout, long *newVi)
{
	struct name n;
	int d;
	long h, st;

	TRY(want(vi, RM));
	if (!parse(desc, &n))
		return VI_ERROR_INV_RSRC_NAME;
	for (d = 0; d < NDEV && strcasecmp(n.full, names[d]); d++)
		;
	if (d == NDEV)
		return VI_ERROR_RSRC_NFOUND;
	if (!(h = newses(INSTR, vi, d)))
		return VI_ERROR_ALLOC;
	if (mode & VI_EXCLUSIVE_LOCK && (st = viLock(h, VI_EXCLUSIVE_LOCK, timeout, NULL, NULL))) {
		viClose(h);
		return st;
	}
	*newVi = h;
	return VI_SUCCESS;
}

long viClose(long vi)
{
	long i;

	if (!vi)
		return VI_WARN_NULL_OBJECT;
	if (!get(vi))
		return VI_ERROR_INV_OBJECT;
	for (i = 1; i < NSES; i++)
		if (S[i].kind && S[i].parent == vi)
			viClose(i);
	for (i = 0; i < NJOB; i++)
		if (jobs[i].vi == vi)
			jobs[i].vi = 0;
	free(S[vi].wbuf);
	free(S[vi].rbuf);
	memset(&S[vi], 0, sizeof S[vi]);
	return VI_SUCCESS;
}

static int find(const int *ids, int n, long id)
{
	int i;

	for (i = 0; i < n && ids[i] != (int)id; i++)
		;
	return i < n ? i : -1;
}

/* The read-only integer attributes of an instrument session, NOATTR for any other. */
static long derived(struct sess *s, long attribute)
{
	struct dev *v = &devs[s->dev];
	struct name n;
	long i, lock = 0;

	parse(names[s->dev], &n);
	switch ((int)attribute) {
	case VI_ATTR_INTF_TYPE:
		return n.intf;
	case VI_ATTR_INTF_NUM:
		return n.num;
	case VI_ATTR_RSRC_LOCK_STATE:
		for (i = 1; i < NSES; i++)
			if (S[i].kind == INSTR && S[i].dev == s->dev && (S[i].xlock || S[i].slock))
				lock = S[i].xlock || lock == VI_EXCLUSIVE_LOCK ? VI_EXCLUSIVE_LOCK : VI_SHARED_LOCK;
		return lock;
	}
	if (n.intf == VI_INTF_GPIB)
		switch ((int)attribute) {
		case VI_ATTR_GPIB_PRIMARY_ADDR:
			return atol(strstr(names[s->dev], "::") + 2);
		case VI_ATTR_GPIB_REN_STATE:
			return v->ren;
		case VI_ATTR_GPIB_ATN_STATE:
			return v->atn;
		case VI_ATTR_GPIB_CIC_STATE:
			return v->cic;
		}
	if (n.intf == VI_INTF_VXI && (int)attribute == VI_ATTR_VXI_VME_SYSFAIL_STATE)
		return v->sysfail;
	return NOATTR;
}

long viSetAttribute(long vi, long attribute, long attrState)
{
	struct sess *s = get(vi);
	int i;

	if (!s)
		return VI_ERROR_INV_OBJECT;
	if (s->kind == INSTR)
		TRY(use(vi));
	if (s->kind != CTX && (i = find(wattr, 6, attribute)) >= 0) {
		s->attr[i] = attrState;
		return VI_SUCCESS;
	}
	if (s->kind == CTX ? find(eattr, 6, attribute) >= 0 : s->kind == INSTR
			&& ((int)attribute == VI_ATTR_RSRC_NAME || derived(s, attribute) != NOATTR))
		return VI_ERROR_ATTR_READONLY;
	return VI_ERROR_NSUP_ATTR;
}

long viGetAttribute(long vi, long attribute, void *attrState)
{
	struct sess *s = get(vi);
	long v;
	int i;

	if (!s)
		return VI_ERROR_INV_OBJECT;
	if (s->kind == CTX) {
		if ((i = find(eattr, 6, attribute)) < 0 || !(s->ev.set >> i & 1))
			return VI_ERROR_NSUP_ATTR;
		v = s->ev.v[i];
	} else if ((i = find(wattr, 6, attribute)) >= 0)
		v = s->attr[i];
	else if (s->kind != INSTR)
		return VI_ERROR_NSUP_ATTR;
	else if ((int)attribute == VI_ATTR_RSRC_NAME) {
		strcpy(attrState, names[s->dev]);
		return VI_SUCCESS;
	} else if ((v = derived(s, attribute)) == NOATTR)
		return VI_ERROR_NSUP_ATTR;
	*(long *)attrState = v;
	return VI_SUCCESS;
}

#define D(code, text) { code, #code, text }
static const struct {
	long code;
	const char *name, *text;
} descs[] = {
	D(VI_SUCCESS, "Operation completed successfully."),
	D(VI_SUCCESS_EVENT_EN, "The event was already enabled for at least one of the mechanisms."),
	D(VI_SUCCESS_EVENT_DIS, "The event was already disabled for the mechanisms."),
	D(VI_SUCCESS_QUEUE_EMPTY, "There were no events to discard."),
	D(VI_SUCCESS_TERM_CHAR, "The read stopped at the termination character."),
	D(VI_SUCCESS_MAX_CNT, "The read stopped at the count; more bytes may follow."),
	D(VI_SUCCESS_TRIG_MAPPED, "The trigger path was already mapped."),
	D(VI_WARN_NULL_OBJECT, "The session to close was VI_NULL."),
	D(VI_WARN_UNKNOWN_STATUS, "The status code is not known."),
	D(VI_SUCCESS_NESTED_SHARED, "The shared lock is now nested."),
	D(VI_SUCCESS_NESTED_EXCLUSIVE, "The exclusive lock is now nested."),
	D(VI_SUCCESS_SYNC, "The asynchronous operation completed at once."),
	D(VI_ERROR_INV_OBJECT, "The session or object is not valid."),
	D(VI_ERROR_RSRC_LOCKED, "Another session holds a lock on the resource."),
	D(VI_ERROR_INV_EXPR, "The search expression is not valid."),
	D(VI_ERROR_RSRC_NFOUND, "The resource was not found."),
	D(VI_ERROR_INV_RSRC_NAME, "The resource name is not valid."),
	D(VI_ERROR_TMO, "The operation timed out."),
	D(VI_ERROR_INV_JOB_ID, "No operation with this job id is pending."),
	D(VI_ERROR_NSUP_ATTR, "The attribute is not supported by this session."),
	D(VI_ERROR_ATTR_READONLY, "The attribute is read-only."),
	D(VI_ERROR_INV_LOCK_TYPE, "The lock type is not valid."),
	D(VI_ERROR_INV_EVENT, "The event type is not supported."),
	D(VI_ERROR_INV_MECH, "The mechanism is not valid."),
	D(VI_ERROR_HNDLR_NINSTALLED, "No handler is installed for the event."),
	D(VI_ERROR_INV_HNDLR_REF, "The handler is not installed."),
	D(VI_ERROR_ABORT, "The operation was terminated."),
	D(VI_ERROR_ALLOC, "The resources needed are not available."),
	D(VI_ERROR_INV_MASK, "The buffer mask is not valid."),
	D(VI_ERROR_INV_FMT, "The format is not valid."),
	D(VI_ERROR_INV_SPACE, "The address space is not valid."),
	D(VI_ERROR_INV_OFFSET, "The offset is not valid."),
	D(VI_ERROR_INV_WIDTH, "The width is not valid."),
	D(VI_ERROR_NSUP_VAR_WIDTH, "Source and destination widths differ."),
	D(VI_ERROR_WINDOW_NMAPPED, "No window is mapped."),
	D(VI_ERROR_NCIC, "The session is not the controller in charge."),
	D(VI_ERROR_NSUP_OPER, "The session does not support this operation."),
	D(VI_ERROR_TRIG_NMAPPED, "The trigger path is not mapped."),
	D(VI_ERROR_INV_PARAMETER, "A parameter is not valid."),
	D(VI_ERROR_INV_PROT, "The protocol is not valid."),
	D(VI_ERROR_INV_SIZE, "The size is not valid."),
	D(VI_ERROR_WINDOW_MAPPED, "A window is already mapped."),
	D(VI_ERROR_INV_MODE, "The mode is not valid."),
	D(VI_ERROR_SESN_NLOCKED, "The session holds no lock."),
	D(VI_ERROR_INV_LINE, "The line is not valid."),
	D(VI_ERROR_FILE_ACCESS, "The file could not be opened."),
};

long viStatusDesc(long vi, long status, char *desc)
{
	size_t i;

	for (i = 0; i < sizeof descs / sizeof *descs; i++)
		if (descs[i].code == (int)status) {
			sprintf(desc, "%s: %s", descs[i].name, descs[i].text);
			return VI_SUCCESS;
		}
	sprintf(desc, "Unknown status 0x%08X.", (unsigned)status);
	return VI_WARN_UNKNOWN_STATUS;
}

long viWrite(long vi, const char *buf, long cnt, long *retCnt)
{
	TRY(use(vi));
	put(S[vi].dev, buf, cnt);
	if (retCnt)
		*retCnt = cnt;
	return VI_SUCCESS;
}

long viRead(long vi, char *buf, long cnt, long *retCnt)
{
	TRY(use(vi));
	return rd(&S[vi], 0, S[vi].attr[TERMCHAR_EN], buf, cnt, retCnt);
}

long viReadSTB(long vi, short *status)
{
	TRY(use(vi));
	*status = devs[S[vi].dev].qh < devs[S[vi].dev].qt ? 0x10 : 0;
	return VI_SUCCESS;
}

long viClear(long vi)
{
	TRY(use(vi));
	devs[S[vi].dev].qh = devs[S[vi].dev].qt = 0;
	S[vi].wlen = S[vi].rpos = S[vi].rlen = 0;
	return VI_SUCCESS;
}

long viAssertTrigger(long vi, short protocol)
{
	struct event e = { { VI_EVENT_TRIG }, 1 };

	TRY(use(vi));
	if (protocol < 0 || protocol > 7 || !(0xE7 >> protocol & 1))
		return VI_ERROR_INV_PROT;
	broadcast(S[vi].dev, &e);
	return VI_SUCCESS;
}

long viEnableEvent(long vi, long eventType, short mechanism, long context)
{
	struct sess *s = &S[vi];
	int i = evidx(eventType), m = (unsigned short)mechanism, k, old;

	TRY(want(vi, INSTR));
	if (i < 0)
		return VI_ERROR_INV_EVENT;
	if (!m || m & ~(VI_QUEUE | VI_HNDLR | VI_SUSPEND_HNDLR) || (m & VI_HNDLR && m & VI_SUSPEND_HNDLR))
		return VI_ERROR_INV_MECH;
	for (k = 0; m & VI_HNDLR && k < s->nhndlr && s->hndlrs[k].type != evtypes[i]; k++)
		;
	if (m & VI_HNDLR && k == s->nhndlr)
		return VI_ERROR_HNDLR_NINSTALLED;
	if (((old = s->mech[i]) & m) == m)
		return VI_SUCCESS_EVENT_EN;
	s->mech[i] = (m & (VI_HNDLR | VI_SUSPEND_HNDLR) ? old & VI_QUEUE : old) | m;
	for (k = 0; m & VI_HNDLR && k < s->nh;)
		if (match(eventType, s->held[k]))
			call(vi, pop(s->held, &s->nh, k));
		else
			k++;
	return VI_SUCCESS;
}

long viDisableEvent(long vi, long eventType, short mechanism)
{
	int i, was = 0;

	TRY(want(vi, INSTR));
	if ((int)eventType != VI_ALL_ENABLED_EVENTS && evidx(eventType) < 0)
		return VI_ERROR_INV_EVENT;
	for (i = 0; i < 4; i++)
		if ((int)eventType == VI_ALL_ENABLED_EVENTS || i == evidx(eventType)) {
			was |= S[vi].mech[i] & mechanism;
			S[vi].mech[i] &= ~mechanism;
		}
	return was ? VI_SUCCESS : VI_SUCCESS_EVENT_DIS;
}

/* Closes the contexts of a[] that match eventType; whether there were any. */
static int discard(int *a, int *n, long eventType)
{
	int k, any = 0;

	for (k = 0; k < *n;)
		if (match(eventType, a[k]))
			any = 1, viClose(pop(a, n, k));
		else
			k++;
	return any;
}

long viDiscardEvents(long vi, long eventType, short mechanism)
{
	struct sess *s = &S[vi];
	int any = 0;

	TRY(want(vi, INSTR));
	if ((int)eventType != VI_ALL_ENABLED_EVENTS && evidx(eventType) < 0)
		return VI_ERROR_INV_EVENT;
	if (mechanism & VI_QUEUE)
		any |= discard(s->queue, &s->nq, eventType);
	if (mechanism & VI_SUSPEND_HNDLR)
		any |= discard(s->held, &s->nh, eventType);
	return any ? VI_SUCCESS : VI_SUCCESS_QUEUE_EMPTY;
}

long viWaitOnEvent(long vi, long inEventType, long timeout, long *outEventType, long *outContext)
{
	struct sess *s = &S[vi];
	int k, c;

	TRY(want(vi, INSTR));
	if ((int)inEventType != VI_ALL_ENABLED_EVENTS && evidx(inEventType) < 0)
		return VI_ERROR_INV_EVENT;
	for (k = 0; k < s->nq && !match(inEventType, s->queue[k]); k++)
		;
	if (k == s->nq)
		return VI_ERROR_TMO;
	c = pop(s->queue, &s->nq, k);
	if (outEventType)
		*outEventType = S[c].ev.v[0];
	if (outContext)
		*outContext = c;
	else
		viClose(c);
	return VI_SUCCESS;
}

long viInstallHandler(long vi, long eventType, hndlr handler, void *userHandle)
{
	struct sess *s = &S[vi];

	TRY(want(vi, INSTR));
	if (evidx(eventType) < 0)
		return VI_ERROR_INV_EVENT;
	if (!handler)
		return VI_ERROR_INV_HNDLR_REF;
	if (s->nhndlr == NH)
		return VI_ERROR_ALLOC;
	s->hndlrs[s->nhndlr].type = (int)eventType;
	s->hndlrs[s->nhndlr].fn = handler;
	s->hndlrs[s->nhndlr++].user = userHandle;
	return VI_SUCCESS;
}

long viUninstallHandler(long vi, long eventType, hndlr handler, void *userHandle)
{
	struct sess *s = &S[vi];
	int k, any = 0;

	TRY(want(vi, INSTR));
	if (evidx(eventType) < 0)
		return VI_ERROR_INV_EVENT;
	for (k = 0; k < s->nhndlr;)
		if (s->hndlrs[k].type == (int)eventType && (!handler
				|| (s->hndlrs[k].fn == handler && s->hndlrs[k].user == userHandle))) {
			memmove(s->hndlrs + k, s->hndlrs + k + 1, (--s->nhndlr - k) * sizeof *s->hndlrs);
			any = 1;
		} else
			k++;
	return any ? VI_SUCCESS : VI_ERROR_INV_HNDLR_REF;
}

long viReadAsync(long vi, char *buf, long cnt, long *jobId)
{
	long id, n, st;
	int k;

	TRY(use(vi));
	id = ++lastjob;
	if (jobId)
		*jobId = id;
	if (devs[S[vi].dev].qh < devs[S[vi].dev].qt) {
		st = rd(&S[vi], 0, S[vi].attr[TERMCHAR_EN], buf, cnt, &n);
		done(vi, id, st, n);
		return VI_SUCCESS_SYNC;
	}
	for (k = 0; k < NJOB && jobs[k].vi; k++)
		;
	if (k == NJOB)
		return VI_ERROR_ALLOC;
	jobs[k].id = id;
	jobs[k].vi = vi;
	jobs[k].buf = buf;
	jobs[k].cnt = cnt;
	return VI_SUCCESS;
}

long viWriteAsync(long vi, const char *buf, long cnt, long *jobId)
{
	long id;

	TRY(use(vi));
	id = ++lastjob;
	if (jobId)
		*jobId = id;
	put(S[vi].dev, buf, cnt);
	done(vi, id, VI_SUCCESS, cnt);
	return VI_SUCCESS_SYNC;
}

long viTerminate(long vi, short degree, long jobId)
{
	int k;

	TRY(want(vi, INSTR));
	for (k = 0; k < NJOB && !(jobs[k].vi == vi && jobs[k].id == jobId); k++)
		;
	if (k == NJOB)
		return VI_ERROR_INV_JOB_ID;
	jobs[k].vi = 0;
	done(vi, jobId, VI_ERROR_ABORT, 0);
	return VI_SUCCESS;
}

long viWriteFromFile(long vi, const char *filename, long cnt, long *retCnt)
{
	FILE *f;
	char *buf;
	long n;

	TRY(use(vi));
	if (!(f = fopen(filename, "rb")))
		return VI_ERROR_FILE_ACCESS;
	buf = malloc(cnt > 0 ? cnt : 1);
	n = fread(buf, 1, cnt, f);
	fclose(f);
	put(S[vi].dev, buf, n);
	free(buf);
	if (retCnt)
		*retCnt = n;
	return VI_SUCCESS;
}

long viReadToFile(long vi, const char *filename, long cnt, long *retCnt)
{
	FILE *f;
	char *buf;
	long n, st;

	TRY(use(vi));
	if (!(f = fopen(filename, S[vi].attr[FILE_APPEND_EN] ? "ab" : "wb")))
		return VI_ERROR_FILE_ACCESS;
	buf = malloc(cnt > 0 ? cnt : 1);
	st = rd(&S[vi], 0, S[vi].attr[TERMCHAR_EN], buf, cnt, &n);
	fwrite(buf, 1, n, f);
	fclose(f);
	free(buf);
	if (retCnt)
		*retCnt = n;
	return st;
}

long viSetBuf(long vi, short mask, long size)
{
	struct sess *s = &S[vi];

	TRY(use(vi));
	if (mask & ~(VI_READ_BUF | VI_WRITE_BUF | VI_IO_IN_BUF | VI_IO_OUT_BUF))
		return VI_ERROR_INV_MASK;
	if (size < 1)
		return VI_ERROR_INV_SIZE;
	if (mask & VI_WRITE_BUF) {
		send(s);
		s->wbuf = realloc(s->wbuf, s->wsz = size);
	}
	if (mask & VI_READ_BUF) {
		memmove(s->rbuf, s->rbuf + s->rpos, s->rlen -= s->rpos);
		s->rpos = 0;
		s->rbuf = realloc(s->rbuf, (s->rsz = size) > s->rlen ? size : s->rlen);
	}
	return VI_SUCCESS;
}

long viFlush(long vi, short mask)
{
	struct sess *s = &S[vi];
	int m = (unsigned short)mask;

	TRY(use(vi));
	if (m & ~0xFF)
		return VI_ERROR_INV_MASK;
	if (m & VI_WRITE_BUF)
		send(s);
	if (m & VI_WRITE_BUF_DISCARD)
		s->wlen = 0;
	if (m & (VI_READ_BUF | VI_READ_BUF_DISCARD))
		s->rpos = s->rlen = 0;
	if (m & (VI_IO_IN_BUF | VI_IO_IN_BUF_DISCARD))
		devs[s->dev].qh = devs[s->dev].qt = 0;
	return VI_SUCCESS;
}

long viBufWrite(long vi, const char *buf, long cnt, long *retCnt)
{
	TRY(use(vi));
	bufwrite(&S[vi], buf, cnt);
	if (retCnt)
		*retCnt = cnt;
	return VI_SUCCESS;
}

long viBufRead(long vi, char *buf, long cnt, long *retCnt)
{
	TRY(use(vi));
	return rd(&S[vi], 1, S[vi].attr[TERMCHAR_EN], buf, cnt, retCnt);
}

long viVPrintf(long vi, const char *writeFmt, va_list params)
{
	va_list a;
	char *t;
	int n;

	TRY(use(vi));
	va_copy(a, params);
	n = vsnprintf(NULL, 0, writeFmt, a);
	va_end(a);
	if (n < 0)
		return VI_ERROR_INV_FMT;
	t = malloc(n + 1);
	vsnprintf(t, n + 1, writeFmt, params);
	bufwrite(&S[vi], t, n);
	send(&S[vi]);
	free(t);
	return VI_SUCCESS;
}

long viPrintf(long vi, const char *writeFmt, ...)
{
	va_list ap;
	long st;

	va_start(ap, writeFmt);
	st = viVPrintf(vi, writeFmt, ap);
	va_end(ap);
	return st;
}

long viVScanf(long vi, const char *readFmt, va_list params)
{
	char *t;
	long n, max;

	TRY(use(vi));
	/* One message is at most what the read buffer and the queue hold. */
	max = S[vi].rlen - S[vi].rpos + devs[S[vi].dev].qt - devs[S[vi].dev].qh;
	t = malloc(max + 1);
	if (rd(&S[vi], 1, 1, t, max, &n) < 0) {
		free(t);
		return VI_ERROR_TMO;
	}
	t[n] = 0;
	vsscanf(t, readFmt, params);
	free(t);
	return VI_SUCCESS;
}

long viScanf(long vi, const char *readFmt, ...)
{
	va_list ap;
	long st;

	va_start(ap, readFmt);
	st = viVScanf(vi, readFmt, ap);
	va_end(ap);
	return st;
}

long viVSPrintf(long vi, char *buf, const char *writeFmt, va_list parms)
{
	TRY(want(vi, INSTR));
	return vsprintf(buf, writeFmt, parms) < 0 ? VI_ERROR_INV_FMT : VI_SUCCESS;
}

long viSPrintf(long vi, char *buf, const char *writeFmt, ...)
{
	va_list ap;
	long st;

	va_start(ap, writeFmt);
	st = viVSPrintf(vi, buf, writeFmt, ap);
	va_end(ap);
	return st;
}

long viVSScanf(long vi, const char *buf, const char *readFmt, va_list params)
{
	TRY(want(vi, INSTR));
	vsscanf(buf, readFmt, params);
	return VI_SUCCESS;
}

long viSScanf(long vi, const char *buf, const char *readFmt, ...)
{
	va_list ap;
	long st;

	va_start(ap, readFmt);
	st = viVSScanf(vi, buf, readFmt, ap);
	va_end(ap);
	return st;
}

/* Steps ap over the arguments that the printf format converts. */
static void skip(const char *f, va_list *ap)
{
	int big, ld;

	while ((f = strchr(f, '%'))) {
		if (*++f == '%') {
			f++;
			continue;
		}
		f += strspn(f, "-+ #0'");
		if (*f == '*')
			(void)va_arg(*ap, int), f++;
		f += strspn(f, "0123456789");
		if (*f == '.' && *++f == '*')
			(void)va_arg(*ap, int), f++;
		f += strspn(f, "0123456789");
		for (big = ld = 0; *f && strchr("hlLqjzt", *f); f++)
			big |= *f != 'h', ld |= *f == 'L';
		if (!*f)
			break;
		if (strchr("eEfFgGaA", *f)) {
			if (ld)
				(void)va_arg(*ap, long double);
			else
				(void)va_arg(*ap, double);
		} else if (strchr("sSpn", *f))
			(void)va_arg(*ap, void *);
		else if (big)
			(void)va_arg(*ap, long long);
		else
			(void)va_arg(*ap, int);
		f++;
	}
}

long viVQueryf(long vi, const char *writeFmt, const char *readFmt, va_list parms)
{
	va_list a;
	long st;

	va_copy(a, parms);
	st = viVPrintf(vi, writeFmt, a);
	va_end(a);
	if (st < 0)
		return st;
	va_copy(a, parms);
	skip(writeFmt, &a);
	st = viVScanf(vi, readFmt, a);
	va_end(a);
	return st;
}

long viQueryf(long vi, const char *writeFmt, const char *readFmt, ...)
{
	va_list ap;
	long st;

	va_start(ap, readFmt);
	st = viVQueryf(vi, writeFmt, readFmt, ap);
	va_end(ap);
	return st;
}

/* Points p at len bytes at offset off of space on vi's instrument, which must be the VXI one. */
static long reg(long vi, short space, long off, long len, unsigned char **p)
{
	TRY(only(vi, VI_INTF_VXI));
	if (space < VI_A16_SPACE || space > VI_A32_SPACE)
		return VI_ERROR_INV_SPACE;
	if (off < 0 || len < 0 || off + len > MEMSZ)
		return VI_ERROR_INV_OFFSET;
	*p = mem[space - 1] + off;
	return VI_SUCCESS;
}

/* Moves cnt elements of width w in (out clear) or out of the registers; buf holds the 32-bit
 * ones as C longs. */
static long move(long vi, short space, long off, long cnt, void *buf, int w, int out)
{
	unsigned char *p;
	uint32_t x;
	long i;

	TRY(reg(vi, space, off, cnt * w, &p));
	if (w < 4)
		memcpy(out ? (void *)p : buf, out ? buf : (void *)p, cnt * w);
	else
		for (i = 0; i < cnt; i++)
			if (out)
				x = ((long *)buf)[i], memcpy(p + 4 * i, &x, 4);
			else
				memcpy(&x, p + 4 * i, 4), ((long *)buf)[i] = x;
	return VI_SUCCESS;
}

long viIn8(long vi, short space, long offset, unsigned char *val8)
{
	return move(vi, space, offset, 1, val8, 1, 0);
}

long viIn16(long vi, short space, long offset, unsigned short *val16)
{
	return move(vi, space, offset, 1, val16, 2, 0);
}

long viIn32(long vi, short space, long offset, long *val32)
{
	return move(vi, space, offset, 1, val32, 4, 0);
}

long viOut8(long vi, short space, long offset, char val8)
{
	return move(vi, space, offset, 1, &val8, 1, 1);
}

long viOut16(long vi, short space, long offset, short val16)
{
	return move(vi, space, offset, 1, &val16, 2, 1);
}

long viOut32(long vi, short space, long offset, long val32)
{
	return move(vi, space, offset, 1, &val32, 4, 1);
}

long viMoveIn8(long vi, short space, long offset, long cnt, char *buf8)
{
	return move(vi, space, offset, cnt, buf8, 1, 0);
}

long viMoveIn16(long vi, short space, long offset, long cnt, short *buf16)
{
	return move(vi, space, offset, cnt, buf16, 2, 0);
}

long viMoveIn32(long vi, short space, long offset, long cnt, long *buf32)
{
	return move(vi, space, offset, cnt, buf32, 4, 0);
}

long viMoveOut8(long vi, short space, long offset, long cnt, char *buf8)
{
	return move(vi, space, offset, cnt, buf8, 1, 1);
}

long viMoveOut16(long vi, short space, long offset, long cnt, short *buf16)
{
	return move(vi, space, offset, cnt, buf16, 2, 1);
}

long viMoveOut32(long vi, short space, long offset, long cnt, long *buf32)
{
	return move(vi, space, offset, cnt, buf32, 4, 1);
}

long viMove(long vi, short srcSpace, long srcOffset, short srcWidth, short destSpace,
		long destOffset, short destWidth, long srcLength)
{
	unsigned char *src, *dest;

	TRY(only(vi, VI_INTF_VXI));
	if (srcWidth < 1 || srcWidth > 8 || srcWidth & (srcWidth - 1)
			|| destWidth < 1 || destWidth > 8 || destWidth & (destWidth - 1))
		return VI_ERROR_INV_WIDTH;
	if (srcWidth != destWidth)
		return VI_ERROR_NSUP_VAR_WIDTH;
	TRY(reg(vi, srcSpace, srcOffset, srcLength * srcWidth, &src));
	TRY(reg(vi, destSpace, destOffset, srcLength * srcWidth, &dest));
	memmove(dest, src, srcLength * srcWidth);
	return VI_SUCCESS;
}

long viMoveAsync(long vi, short srcSpace, long srcOffset, short srcWidth, short destSpace,
		long destOffset, short destWidth, long srcLength, long *jobId)
{
	long id;

	TRY(viMove(vi, srcSpace, srcOffset, srcWidth, destSpace, destOffset, destWidth, srcLength));
	id = ++lastjob;
	if (jobId)
		*jobId = id;
	done(vi, id, VI_SUCCESS, srcLength);
	return VI_SUCCESS_SYNC;
}

long viMapAddress(long vi, short mapSpace, long mapOffset, long mapSize, short accessMode,
		void *suggested, void **address)
{
	unsigned char *p;

	TRY(reg(vi, mapSpace, mapOffset, mapSize, &p));
	if (S[vi].window)
		return VI_ERROR_WINDOW_MAPPED;
	*address = S[vi].window = p;
	return VI_SUCCESS;
}

long viUnmapAddress(long vi)
{
	TRY(want(vi, INSTR));
	if (!S[vi].window)
		return VI_ERROR_WINDOW_NMAPPED;
	S[vi].window = NULL;
	return VI_SUCCESS;
}

void viPeek8(long vi, void *address, unsigned char *val8)
{
	*val8 = *(unsigned char *)address;
}

void viPeek16(long vi, void *address, unsigned short *val16)
{
	memcpy(val16, address, 2);
}

void viPeek32(long vi, void *address, long *val32)
{
	uint32_t x;

	memcpy(&x, address, 4);
	*val32 = x;
}

void viPoke8(long vi, void *address, char val8)
{
	*(char *)address = val8;
}

void viPoke16(long vi, void *address, short val16)
{
	memcpy(address, &val16, 2);
}

void viPoke32(long vi, void *address, long val32)
{
	uint32_t x = val32;

	memcpy(address, &x, 4);
}

long viMemAlloc(long vi, long size, long *offset)
{
	struct dev *v;
	long off = 0;
	int i;

	TRY(only(vi, VI_INTF_VXI));
	v = &devs[S[vi].dev];
	if (v->nblk == NBLK || size < 0)
		return VI_ERROR_ALLOC;
	for (i = 0; off + size > (i < v->nblk ? v->blk[i][0] : MEMSZ); i++) {
		if (i == v->nblk)
			return VI_ERROR_ALLOC;
		off = v->blk[i][0] + v->blk[i][1];
	}
	memmove(v->blk + i + 1, v->blk + i, (v->nblk++ - i) * sizeof *v->blk);
	v->blk[i][0] = *offset = off;
	v->blk[i][1] = size;
	return VI_SUCCESS;
}

long viMemFree(long vi, long offset)
{
	struct dev *v;
	int i;

	TRY(only(vi, VI_INTF_VXI));
	v = &devs[S[vi].dev];
	for (i = 0; i < v->nblk && v->blk[i][0] != offset; i++)
		;
	if (i == v->nblk)
		return VI_ERROR_INV_OFFSET;
	memmove(v->blk + i, v->blk + i + 1, (--v->nblk - i) * sizeof *v->blk);
	return VI_SUCCESS;
}

long viGpibControlREN(long vi, short mode)
{
	TRY(only(vi, VI_INTF_GPIB));
	if (mode < 0 || mode > VI_GPIB_REN_ADDRESS_GTL)
		return VI_ERROR_INV_MODE;
	if (mode != VI_GPIB_REN_ADDRESS_GTL)
		devs[S[vi].dev].ren = mode != VI_GPIB_REN_DEASSERT && mode != VI_GPIB_REN_DEASSERT_GTL;
	return VI_SUCCESS;
}

long viGpibControlATN(long vi, short mode)
{
	TRY(only(vi, VI_INTF_GPIB));
	if (mode < 0 || mode > VI_GPIB_ATN_ASSERT_IMMEDIATE)
		return VI_ERROR_INV_MODE;
	devs[S[vi].dev].atn = mode & 1;
	return VI_SUCCESS;
}

long viGpibSendIFC(long vi)
{
	TRY(only(vi, VI_INTF_GPIB));
	devs[S[vi].dev].cic = 1;
	return VI_SUCCESS;
}

long viGpibCommand(long vi, const char *cmd, long cnt, long *retCnt)
{
	TRY(only(vi, VI_INTF_GPIB));
	if (!devs[S[vi].dev].cic)
		return VI_ERROR_NCIC;
	if (retCnt)
		*retCnt = cnt;
	return VI_SUCCESS;
}

long viGpibPassControl(long vi, short primAddr, short secAddr)
{
	TRY(only(vi, VI_INTF_GPIB));
	if (!devs[S[vi].dev].cic)
		return VI_ERROR_NCIC;
	if (primAddr < 0 || primAddr > 30)
		return VI_ERROR_INV_PARAMETER;
	devs[S[vi].dev].cic = 0;
	return VI_SUCCESS;
}

long viVxiServantResponse(long vi, short mode, long resp)
{
	TRY(only(vi, VI_INTF_VXI));
	devs[S[vi].dev].resp = resp;
	devs[S[vi].dev].hasresp = 1;
	return VI_SUCCESS;
}

long viVxiCommandQuery(long vi, short mode, long cmd, long *response)
{
	struct dev *v;
	long r;

	TRY(only(vi, VI_INTF_VXI));
	v = &devs[S[vi].dev];
	if (mode == VI_VXI_CMD16 || mode == VI_VXI_CMD32)
		return VI_SUCCESS;
	if (mode != VI_VXI_CMD16_RESP16 && mode != VI_VXI_CMD32_RESP16 && mode != VI_VXI_CMD32_RESP32)
		return VI_ERROR_INV_MODE;
	r = v->hasresp ? v->resp : cmd;
	v->hasresp = 0;
	*response = mode & VI_VXI_RESP16 ? r & 0xFFFF : r;
	return VI_SUCCESS;
}

long viAssertUtilSignal(long vi, short line)
{
	struct dev *v;

	TRY(only(vi, VI_INTF_VXI));
	v = &devs[S[vi].dev];
	if (line == VI_UTIL_ASSERT_SYSRESET)
		v->qh = v->qt = 0;
	else if (line == VI_UTIL_ASSERT_SYSFAIL || line == VI_UTIL_DEASSERT_SYSFAIL)
		v->sysfail = line == VI_UTIL_ASSERT_SYSFAIL;
	else
		return VI_ERROR_INV_LINE;
	return VI_SUCCESS;
}

long viAssertIntrSignal(long vi, short mode, long statusId)
{
	struct event e = { { VI_EVENT_VXI_SIGP, 0, 0, 0, statusId }, 17 };

	TRY(only(vi, VI_INTF_VXI));
	if (mode >= VI_ASSERT_IRQ1 && mode <= VI_ASSERT_IRQ7)
		e = (struct event){ { VI_EVENT_VXI_VME_INTR, 0, 0, 0, 0, statusId }, 33 };
	else if (mode != VI_ASSERT_SIGNAL)
		return VI_ERROR_INV_MODE;
	broadcast(S[vi].dev, &e);
	return VI_SUCCESS;
}

long viMapTrigger(long vi, short trigSrc, short trigDest, short mode)
{
	struct dev *v;
	int i;

	TRY(only(vi, VI_INTF_VXI));
	v = &devs[S[vi].dev];
	if (mode)
		return VI_ERROR_INV_MODE;
	for (i = 0; i < v->ntrig; i++)
		if (v->trig[i][0] == trigSrc && v->trig[i][1] == trigDest)
			return VI_SUCCESS_TRIG_MAPPED;
	if (v->ntrig == NTRIG)
		return VI_ERROR_ALLOC;
	v->trig[v->ntrig][0] = trigSrc;
	v->trig[v->ntrig++][1] = trigDest;
	return VI_SUCCESS;
}

long viUnmapTrigger(long vi, short trigSrc, short trigDest)
{
	struct dev *v;
	int i, any = 0;

	TRY(only(vi, VI_INTF_VXI));
	v = &devs[S[vi].dev];
	for (i = 0; i < v->ntrig;)
		if (v->trig[i][0] == trigSrc && (trigDest == VI_TRIG_ALL || v->trig[i][1] == trigDest)) {
			v->ntrig--;
			v->trig[i][0] = v->trig[v->ntrig][0];
			v->trig[i][1] = v->trig[v->ntrig][1];
			any = 1;
		} else
			i++;
	return any ? VI_SUCCESS : VI_ERROR_TRIG_NMAPPED;
}

long viUsbControlOut(long vi, short bmRequestType, short bRequest, short wValue, short wIndex,
		short wLength, const unsigned char *buf)
{
	struct dev *v;

	TRY(only(vi, VI_INTF_USB));
	if (bmRequestType & 0x80)
		return VI_ERROR_INV_PARAMETER;
	v = &devs[S[vi].dev];
	v->usbn = (unsigned short)wLength;
	memcpy(v->usb, buf, v->usbn);
	return VI_SUCCESS;
}

long viUsbControlIn(long vi, short bmRequestType, short bRequest, short wValue, short wIndex,
		short wLength, unsigned char *buf, unsigned short *retCnt)
{
	struct dev *v;
	long n;

	TRY(only(vi, VI_INTF_USB));
	if (!(bmRequestType & 0x80))
		return VI_ERROR_INV_PARAMETER;
	v = &devs[S[vi].dev];
	n = v->usbn < (unsigned short)wLength ? v->usbn : (unsigned short)wLength;
	memcpy(buf, v->usb, n);
	if (retCnt)
		*retCnt = n;
	return VI_SUCCESS;
}
