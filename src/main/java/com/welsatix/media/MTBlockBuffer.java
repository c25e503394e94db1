/*
 * Wraps one block of media bytes, held either as a ByteBuffer or as a byte array, together with
 * its size, an index, a type code and a row stride. Frames keep these blocks as planes or extra
 * data. Both clone and copy share the underlying bytes rather than duplicating them.
 */
package com.welsatix.media;

import java.nio.ByteBuffer;

public class MTBlockBuffer implements Cloneable{
	private static final String TAG = "MTBlockBuffer";

	private static final int MediaData_NONE = 0;
	private static final int MediaData_EsData = 1;
	private static final int MediaData_PixelData = 2;

	private static final int MediaData_ExtraData_H264 = 0x10;
	private static final int MediaData_ExtraData_AAC = 0x10;

	public int mType;

	public int mIndex;

	private ByteBuffer mByteBuffer;

	private byte[] mData;

	private int mSize;

	public int mStride;

	public MTBlockBuffer(){

	}

	public MTBlockBuffer(ByteBuffer buffer, int dataSize, int idx){
		mIndex = idx;
		mType = MediaData_NONE;

		mByteBuffer = buffer;
		mData = null;
		mSize = dataSize;
	}

	public MTBlockBuffer(byte[] data, int dataSize, int idx){
		mIndex = idx;
		mType = MediaData_NONE;

		mData = data;
		mByteBuffer = null;
		mSize = dataSize;
	}

	public int getIndex(){
		return mIndex;
	}

	public void setType(int type){
		mType = type;
	}

	public int getType(){return mType;}

	public ByteBuffer getByteBuffer(){
		return mByteBuffer;
	}

	public byte[] getData(){
		return mData;
	}

	/**
	 * Prefers the byte array; otherwise returns the ByteBuffer's whole backing array, which can be
	 * longer than getSize(), and array() throws for buffers without an accessible array.
	 */
	public byte[] getValidData(){
		if(null != mData){
			return mData;
		}

		if(null != mByteBuffer){
			return mByteBuffer.array();
		}

		return null;
	}

	public int getSize(){
		return mSize;
	}

	public int getStride(){
		return mStride;
	}

	public int setStride(int stride){
		mStride = stride;
		return 0;
	}

	@Override
	public Object clone()throws CloneNotSupportedException{
		MTBlockBuffer clonePack = (MTBlockBuffer)super.clone();

		return (Object)clonePack;
	}

	/**
	 * Copies index, byte references, size and stride into the target, leaving its type unchanged;
	 * returns -19 for null, and a target of another class throws ClassCastException.
	 */
	public int copy(Object clone){
		if(null == clone){
			return -19;
		}

		MTBlockBuffer objectClone = (MTBlockBuffer)clone;

		objectClone.mIndex = mIndex;
		objectClone.mData = mData;
		objectClone.mByteBuffer = mByteBuffer;
		objectClone.mSize = mSize;
		objectClone.mStride = mStride;

		return 0;
	}
}
