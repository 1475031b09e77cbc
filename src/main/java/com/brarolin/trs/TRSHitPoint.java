/*
 * One hit point of a column value, as read by TRSResultSet.getHitPoints.
 */
package com.brarolin.trs;

/**
 * 命中点信息类
 */
public class TRSHitPoint
{
	public int iSegment;///段
	public int iSentence;///句
	public int iPosition;///位置
	public int iLength;///长度
	public int iBeginRow;///起始行
	public int iBeginCol;///起始列
	public int iEndRow;///结束行
	public int iEndCol;///结束列
	public int iStart;///起始位置
	public int iCStart;///字符起始位置
	public int iCLength;///字符长度
	public int iBlank;///空白数
}
