/*
 * Holds the integer codes shared by the TRS classes. TCE_ values are enumerated codes compared as
 * whole numbers, most TCM_ values are single bits combined by OR, and TCL_ values are length
 * limits. Several groups reuse the same numbers, so a value means something only within the group
 * its parameter expects. Some TCE object-type codes and TCM masks line up, each mask being 1
 * shifted by the code's offset within its category.
 */
package com.brarolin.trs;

/**
 * TRS常量定义
 */

public final class TRSConstant {
	// Integer Constant
	public static final int TCE_LANG_GB18030 = 0;
	public static final int TCE_LANG_BIG5 = 1;
	public static final int TCE_LANG_UTF8 = 2;

	//语言类型与帮助索引的映射参数
	public static final int TCE_CHARSET_NONE = 0x00;
	/**
	 * Charset codes are small sequential numbers, separate from the InnerRecord language codes at
	 * 0x60 and above.
	 */
	public static final int TCE_CHARSET_GB = 0x01;
	public static final int TCE_CHARSET_BIG = 0x02;
	public static final int TCE_CHARSET_UTF8 = 0x03;
	public static final int TCE_CHARSET_UCS2 = 0x04;
	/* 英文用于除了帮助,字典存储以外功能,注意英文不用作字典索引值 */
	static final int TCE_CHARSET_ENGLISH = 0x20;

	// 客户关闭时的处理方式
	// CacheShutOff Type: when the TRS Server found that the client is offline
	public static final int TCE_IDLE_CLOSE = 0;
	/**
	 * Shutdown types run from 0 to 3; each is a single choice, not a flag.
	 */
	public static final int TCE_JUST_OFFLINE = 1;
	public static final int TCE_STOP_REQUEST = 2;
	public static final int TCE_HALT_URGENT = 3;

	// Objects in the TRS DataBase
	// 以下为效能权限分析使用的数据库对象
	// ===========================================================
	// 数据库对象、用户对象类型
	public static final int TCE_GROUP = 16;
	/**
	 * Object types run from 16 to 29; each category here starts on a multiple of 16 (16, 32, 48,
	 * 64), so the range identifies the category.
	 */
	public static final int TCE_USER = 17;
	public static final int TCE_DATABASE = 18;
	public static final int TCE_BASECOL = 19;
	public static final int TCE_VIEW = 20;
	public static final int TCE_VIEWCOL = 21;
	public static final int TCE_FORMAT = 22;
	public static final int TCE_INDEX = 23;
	public static final int TCE_RIGHT = 24;
	public static final int TCE_STATBASE = 25;
	public static final int TCE_STATCOL = 26;
	public static final int TCE_BACKGROUP = 27;
	public static final int TCE_BACKSERVER = 28;
	public static final int TCE_BACKOBJECT = 29;
	// 以下为对象管理权限分析使用的系统对象
	// ===========================================================
	// 系统对象类型
	// UserDefRole
	public static final int TCE_DBA = 32;
	/**
	 * Role codes 32 to 35 match TCM_DBA through TCM_CONNECT by mask = 1 << (code - 32), for
	 * example TCE_RESOURCE 34 gives 0x4.
	 */
	public static final int TCE_GDA = 33;
	public static final int TCE_RESOURCE = 34;
	public static final int TCE_CONNECT = 35;
	// ===========================================================
	// 词库对象、词库使用权限
	public static final int TCE_USERDEF = 48;
	/**
	 * Dictionary codes 48 to 56 match the SegmentCommand masks by mask = 1 << (code - 48), for
	 * example TCE_STOP 51 gives TCM_STOP 0x8.
	 */
	public static final int TCE_SEGMENT = 49;
	public static final int TCE_SEGMENTEX = 50;
	public static final int TCE_STOP = 51;
	public static final int TCE_STOPEX = 52;
	public static final int TCE_SPARSE = 53;
	public static final int TCE_THESAURUS = 54;
	public static final int TCE_SYNONYM = 55;
	public static final int TCE_ANTONYM = 56;
	// ===========================================================
	// 字段结构、查询权限
	public static final int TCE_DATE = 64;
	/**
	 * Field type codes 64 to 69 pair with the FieldCommand masks the same way, for example
	 * TCE_PHRASE 67 gives TCM_PHRASE 0x8.
	 */
	public static final int TCE_NUMBER = 65;
	public static final int TCE_CHAR = 66;
	public static final int TCE_PHRASE = 67;
	public static final int TCE_DOCUMENT = 68;
	public static final int TCE_BIT = 69;
	// ===========================================================
	// 行级锁定形式
	public static final int TCE_SHARE = 0x50;
	/**
	 * Lock forms 0x50 to 0x54 are single choices.
	 */
	public static final int TCE_ACCESS_EXCL = 0x51;
	public static final int TCE_UPDATE_EXCL = 0x52;
	public static final int TCE_UPDATE_WAIT = 0x53;
	public static final int TCE_ACCESS_DENY = 0x54;
	// ===========================================================
	// InnerRecord Language Option
	public static final int TCE_GB2312 = 0x60;
	/**
	 * TCE_GBCODE is an alias of TCE_GB2312, and TCE_BIGCODE of TCE_BIG5; equal values cannot be
	 * told apart by the receiver.
	 */
	public static final int TCE_GBCODE = 0x60; // 基于字典的中英文文档，GB2312
	public static final int TCE_BIG5 = 0x61;
	public static final int TCE_BIGCODE = 0x61; // 基于字典的中英文文档，BIG5
	public static final int TCE_ENGLISH = 0x62;
	public static final int TCE_UNICODE = 0x63;
	/**
	 * Equals TCE_UNICODE (0x63), unlike TCE_CHARSET_UTF8, which is 0x03 in the charset group.
	 */
	public static final int TCE_UTF8 = 0x63;
	// Search Option
	public static final int TCE_NOTHIT = 0x70;
	public static final int TCE_RAWSSP = 0x71;
	public static final int TCE_ROWCOL = 0x72;
	public static final int TCE_OFFSET = 0x73;
	public static final int TCE_DIRECT = 0x74;
	//Search Mask
	public static final int TCM_DRAWTEXT = 0x0100;
	/**
	 * Search masks use bits 8 to 15 for text and hit options, bits 16 to 18 for headline, summary
	 * and hot-spot hits, and bits 24 to 27 for the file bans, so none of them overlaps the low
	 * byte where the search options sit.
	 */
	public static final int TCM_LINETEXT = 0x0200;
	public static final int TCM_LINEPARA = 0x0400;
	public static final int TCM_FIRSTHIT = 0x0800;
	public static final int TCM_PREHIT10 = 0x1000;
	public static final int TCM_PREHIT20 = 0x2000;
	public static final int TCM_PREHIT40 = 0x4000;
	public static final int TCM_PREHIT80 = 0x8000;
	public static final int TCM_HEADLINE = 0x00010000;
	public static final int TCM_SUMMARYHIT = 0x00020000;
	public static final int TCM_HOTSPOTHIT = 0x00040000;
	public static final int TCM_BAN1KFILE = 0x01000000;
	public static final int TCM_BAN4KFILE = 0x02000000;
	public static final int TCM_BAN16KFILE = 0x04000000;
	public static final int TCM_BAN64KFILE = 0x08000000;
	//IDX Option
	public static final int TCE_UCSHIT = 0x78;
	//Record Option
	public static final int TCE_RECORD = 0x80;
	//BindData Option
	public static final int TCE_TRSLOAD = 0x81;
	/**
	 * BindData options continue right after TCE_RECORD, from 0x81 to 0x85.
	 */
	public static final int TCE_ISO2709 = 0x82;
	public static final int TCE_XML = 0x83;
	public static final int TCE_MIRROR = 0x84;
	public static final int TCE_TRANSPORT = 0x85;

	// ==========================================================
	// Segment Mode
	public static final int TCE_PREFIX = 0x88;
	public static final int TCE_NOTSAVE = 0x90;
	public static final int TCE_DEFAULT = 0x91;
	public static final int TCE_ALONE = 0x92;
	public static final int TCE_CLASS = 0x93;
	public static final int TCE_LINK = 0x94;
	public static final int TCE_DUMB = 0x95;

	// ==========================================================
	// UserDefCommand
	public static final int TCM_DBA = 0x1;
	/**
	 * Role masks are single bits from 0x1 to 0x8.
	 */
	public static final int TCM_GDA = 0x2;
	public static final int TCM_RESOURCE = 0x4;
	public static final int TCM_CONNECT = 0x8;
	/*
	 * SegmentCommand
	 */
	public static final int TCM_USERDEF = 0x1;
	public static final int TCM_SEGMENT = 0x2;
	public static final int TCM_SEGMENTEX = 0x4;
	public static final int TCM_STOP = 0x8;
	public static final int TCM_STOPEX = 0x10;
	public static final int TCM_SPARSE = 0x20;
	public static final int TCM_THESAURUS = 0x40;
	public static final int TCM_SYNONYM = 0x80;
	public static final int TCM_ANTONYM = 0x100;
	/**
	 * The OR of TCM_SEGMENT through TCM_SPARSE: 0x2+0x4+0x8+0x10+0x20 = 0x3e.
	 */
	public static final int TCM_KNOWASS = 0x3e;
	/**
	 * ORs every dictionary bit except TCM_USERDEF: 0x2 through 0x100 sum to 0x1fe.
	 */
	public static final int TCM_ALLDIC = 0x01fe;
	/*
	 * SegmentSource
	 */
	public static final int TCM_NORMAL = 0x1;
	public static final int TCM_AUTOMATE = 0x2;
	public static final int TCM_VIRTUAL = 0x4;
	/*
	 * FieldCommand
	 */
	public static final int TCM_DATE = 0x1;
	public static final int TCM_NUMBER = 0x2;
	public static final int TCM_CHAR = 0x4;
	public static final int TCM_PHRASE = 0x8;
	public static final int TCM_DOCUMENT = 0x10;
	public static final int TCM_BIT = 0x20;
	/*
	 * DBACommand
	 */
	public static final int TCM_SELECT = 0x1;
	public static final int TCM_UPDATE = 0x2;
	public static final int TCM_INDEX = 0x4;
	public static final int TCM_ALTER = 0x8;
	public static final int TCM_DROP = 0x10;
	/**
	 * The OR of the five DBA command bits: 0x1+0x2+0x4+0x8+0x10 = 0x1f.
	 */
	public static final int TCM_ALLPRIV = 0x1f;
	/*
	 * BackObjectCommand
	 */
	public static final int TCM_SPLIT = 0x100;
	/**
	 * BackObject command bits start at 0x100, above every bit in TCM_ALLPRIV, so the two sets
	 * never overlap.
	 */
	public static final int TCM_BACKINC = 0x200;
	public static final int TCM_MIRROR = 0x400;

	/*
	 *TCM_KAXX Option帮助生成选项
	 */

	public static final int TCM_KAXST = 0x01;
	public static final int TCM_KAXAT = 0x02;
	public static final int TCM_KAXPT = 0x04;
	public static final int TCM_KAXUF = 0x08;
	public static final int TCM_KAXAB = 0x10;
	public static final int TCM_KAXABF = 0x20;
	public static final int TCM_KAXRT = 0x40;
	public static final int TCM_KAXBT = 0x80;
	public static final int TCM_KAXNT = 0x100;
	public static final int TCM_KAXALLBT = 0x200;
	public static final int TCM_KAXALLNT = 0x400;
	/**
	 * Covers the eleven bits from TCM_KAXST 0x01 through TCM_KAXALLNT 0x400; TCM_KAXLE and the
	 * bits after it lie outside this mask.
	 */
	public static final int TCM_ALLKAX = 0x07ff;
	/* 链接参数	 */
	public static final int TCM_KAXLE = 0x800;
	/* 最大支持4个字的词组	 */
	public static final int TCM_KAXCOG = 0x2000;
	/* 参与分析的简繁体支持	 */
	public static final int TCM_KAXCST = 0x4000;
	/* 参与分析的增强中文	 */
	public static final int TCM_KAXECX = 0x08000;
	/*
	 * TCE_PATHSET
	 */
	public static final int TCM_IGNOREDISK = 0x08000;
	/**
	 * These path flags reuse the values of TCM_KAXECX (0x08000) and TCM_KAXCST (0x4000), so they
	 * make sense only in their own parameter.
	 */
	public static final int TCM_IGNOREPATH = 0x04000;

	/*
	 * SegmentMethod
	 */
	public static final int TCM_MIXSORT = 0x1;
	public static final int TCM_NOTSEGMENT = 0x2;
	/**
	 * Shares 0x2 with TCM_NOTSEGMENT, so a mask with bit 0x2 set matches both names.
	 */
	public static final int TCM_IDEOSINGLE = 0x2;
	public static final int TCM_NOTHISTORY = 0x4;
	public static final int TCM_NOTPOINT = 0x8;
	/*
	 * BooleanMethod
	 */
	public static final int TCM_DOCAND = 0x0010;
	/**
	 * Boolean methods are not single bits: TCM_DOCNOT 0x30 equals TCM_DOCAND | TCM_DOCOR, so
	 * compare the value of mask & 0x70 as a whole rather than testing one bit.
	 */
	public static final int TCM_DOCOR = 0x0020;
	public static final int TCM_DOCNOT = 0x0030;
	public static final int TCM_DOCXOR = 0x0040;
	/*
	 * Record Method
	 */
	public static final int TCM_PRIORDEFCOL = 0x100;
	/**
	 * Record method bits start at 0x100, clear of the segment and boolean values, which all fit
	 * below 0x80.
	 */
	public static final int TCM_SORTALWAYS = 0x200;
	public static final int TCM_SORTWORDV1 = 0x400;
	public static final int TCM_SORTWORDV2 = 0x800;
	public static final int TCM_LIFOSPARE = 0x1000;
	public static final int TCM_IGNOREHFW = 0x2000;
	public static final int TCM_VIRTUALSET = 0x4000;
	/**
	 * Skips 0x8000 and shares 0x10000 with TCM_PRUNE_RECORD.
	 */
	public static final int TCM_BANSTOPDIC = 0x10000;
	/*
	 * ClassificationMethod
	 */
	public static final int TCM_CLASSASCENT = 0x1;
	public static final int TCM_CLASSREGEXP = 0x2;
	public static final int TCM_CLASSCASEN = 0x4;
	/*
	 * PruneMethod
	 */
	public static final int TCM_PRUNE_ALWAYS = 0x100000;
	/**
	 * Prune bits take one bit each from 0x10000 up to 0x100000, above all record method bits
	 * except the shared 0x10000.
	 */
	public static final int TCM_PRUNE_ANYREC = 0x80000;
	public static final int TCM_PRUNE_SERVER = 0x40000;
	public static final int TCM_PRUNE_PERCENT = 0x20000;
	public static final int TCM_PRUNE_RECORD = 0x10000;
	/*
	 * Length Constant
	 */

	public static final int TCL_ALIAS = 64;
	/**
	 * Length limits are plain sizes, not flags; several share a value, for example TCL_ALIAS and
	 * TCL_ATTRNAME are both 64.
	 */
	public static final int TCL_ATTRNAME = 64;
	public static final int TCL_BASESET = 512;
	public static final int TCL_COLSET = 768;
	public static final int TCL_COMMENT = 64;
	public static final int TCL_COPYRIGHT = 128;
	public static final int TCL_DATE = 20;
	public static final int TCL_DEFAULT = 32;
	public static final int TCL_DISPLAY = 32;
	public static final int TCL_ERRMSG = 256;
	public static final int TCL_EXPR = 1024;
	public static final int TCL_FILENAME = 128;
	public static final int TCL_FMTCLASS = 16;
	public static final int TCL_FMTNAME = 16;
	public static final int TCL_FMTSUFFIX = 32;
	public static final int TCL_FORMAT = 32;
	public static final int TCL_HOST = 32;
	public static final int TCL_IPADDRESS = 32;
	public static final int TCL_LICENCECODE = 28;
	public static final int TCL_NAME = 32;
	public static final int TCL_OBJNAME = 64;
	public static final int TCL_PATH = 96;
	public static final int TCL_PATHSET = 1024;
	public static final int TCL_RANGE = 32;
	public static final int TCL_CLASSVALUE = 256;

	/* Search CLASS Command */
	public static final int TCM_ASCENT_SORT = 0x01;
	/**
	 * Class search commands reuse the ClassificationMethod values 0x1, 0x2 and 0x4 in the same
	 * order, and TCM_OUT_BY_COUNT adds 0x8.
	 */
	public static final int TCM_REG_EXPRESS = 0x02;
	public static final int TCM_VALUE_CASEN = 0x04;
	public static final int TCM_OUT_BY_COUNT = 0x08;
}
