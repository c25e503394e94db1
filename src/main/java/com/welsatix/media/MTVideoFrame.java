/*
 * Describes one video frame: it inherits the format fields of MTVideoInfo and adds an index,
 * rotation, mirror flag, a list of plane blocks and an optional list of extra-data blocks. Each
 * constructor that takes data wraps it in a single MTBlockBuffer that becomes plane 0, then sets
 * size and PTS. The blocks themselves are never duplicated: copy and deepClone add the same
 * MTBlockBuffer objects to the target, and clone shares even the lists.
 */
package com.welsatix.media;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class MTVideoFrame extends MTVideoInfo implements Cloneable{
	private static final String TAG = "MTVideoFrame";

	public static final int PLANES_DEFAULT = 0;
	public static final int PLANES_MAX = 4;

	public int m_Index;
	public int m_Rotation;
	public boolean m_IsMirror;

	private	ArrayList<MTBlockBuffer> m_BlockArray = null;
	private ArrayList<MTBlockBuffer> m_ExtraDataArray = null;

	public MTVideoFrame(){
		super();
		m_Index = 0;
		m_Rotation = 0;
		m_IsMirror = false;

		m_BlockArray = new ArrayList<MTBlockBuffer>();
	}

	public MTVideoFrame(MTBlockBuffer blockBuffer, int width, int height, long pts){
		super();
		m_Index = 0;
		m_Rotation = 0;
		m_IsMirror = false;

		m_BlockArray = new ArrayList<MTBlockBuffer>();

		this.initWithBlockBuffer(blockBuffer, width, height, pts);
	}

	public MTVideoFrame(ByteBuffer buffer, int width, int height, int stride, long pts){
		super();
		m_Index = 0;
		m_Rotation = 0;
		m_IsMirror = false;

		m_BlockArray = new ArrayList<MTBlockBuffer>();

		// The block size comes from limit(), not capacity.
		MTBlockBuffer blockBuffer = new MTBlockBuffer(buffer, buffer.limit(), m_Index);
		blockBuffer.setStride(stride);

		this.initWithBlockBuffer(blockBuffer, width, height, pts);
	}

	public MTVideoFrame(byte[] data, int width, int height, int stride, long pts){
		super();
		m_Index = 0;
		m_Rotation = 0;
		m_IsMirror = false;

		m_BlockArray = new ArrayList<MTBlockBuffer>();

		MTBlockBuffer blockBuffer = new MTBlockBuffer(data, data.length, 0);
		blockBuffer.setStride(stride);

		this.initWithBlockBuffer(blockBuffer, width, height, pts);
	}

	/**
	 * Appends rather than replaces, so calling it on a frame that already has planes adds another
	 * plane; width, height and PTS overwrite the inherited fields.
	 */
	private int initWithBlockBuffer(MTBlockBuffer blockBuffer, int width, int height, long pts){
		if(null == m_BlockArray){
			m_BlockArray = new ArrayList<MTBlockBuffer>();
		}
		m_BlockArray.add(blockBuffer);
		m_Index = 0;
		m_Width = width;
		m_Height = height;
		m_PTS = pts;

		return 0;
	}

	public void clear(){
		if(null != m_BlockArray) {
			m_BlockArray.clear();
		}
		m_Index = 0;
	}

	/**
	 * After this the plane list is null, so getVideoPlaneNum, getVideoPlane and copy would throw
	 * NullPointerException; call it only once the frame is no longer used.
	 */
	public void release(){
		clear();
		m_BlockArray = null;
	}

	public void setIndex(int index){
		m_Index = index;
	}

	public int getIndex(){
		return m_Index;
	}

	public void setPTS(long pts){
		m_PTS = pts;
	}

	public long getPTS(){
		return m_PTS;
	}

	public void setDTS(long dts){
		m_DTS = dts;
	}

	public long getDTS(){
		return m_DTS;
	}

	public void setRotation(int rotate){
		m_Rotation = rotate;
	}

	public int getRotation(){
		return m_Rotation;
	}

	public void setIsMirror(boolean isMirror){
		m_IsMirror = isMirror;
	}

	public boolean getIsMirror(){
		return m_IsMirror;
	}

	public MTVideoInfo getVideoInfo(){
		return this;
	}

	public int getVideoPlaneNum(){
        return m_BlockArray.size();
    }

	/**
	 * Returns null past the end; a negative index still reaches ArrayList.get and throws
	 * IndexOutOfBoundsException.
	 */
	public MTBlockBuffer getVideoPlane(int index){
     	if (index >= m_BlockArray.size()){
    		return null;
    	}

    	return m_BlockArray.get(index);
    }

	public int putExtraData(MTBlockBuffer blockBuffer){
		if(null == m_ExtraDataArray){
			m_ExtraDataArray = new ArrayList<MTBlockBuffer>();
		}

		m_ExtraDataArray.add(blockBuffer);

		return 0;
	}

	public int putExtraData(byte[] data, int type){
		if(null == m_ExtraDataArray){
			m_ExtraDataArray = new ArrayList<MTBlockBuffer>();
		}

		// The new block's index is the count before adding, so the first extra-data block gets 0
		// and the second gets 1.
		MTBlockBuffer blockBuffer = new MTBlockBuffer(data, data.length, m_ExtraDataArray.size());
		blockBuffer.setType(type);

		m_ExtraDataArray.add(blockBuffer);

		return 0;
	}

	/**
	 * Shallow: the result shares m_BlockArray, m_ExtraDataArray and the MTArea and MTRational
	 * objects with this frame, so a plane added to one shows in both.
	 */
	@Override
	public MTVideoFrame clone()throws CloneNotSupportedException{
		return (MTVideoFrame)super.clone();
	}

	@Override
	public MTVideoFrame deepClone()throws CloneNotSupportedException{
		if (!(this instanceof Cloneable)){
			throw new CloneNotSupportedException("Class " + this.getClass().getName() + " doesn't implement Cloneable");
		}

		MTVideoFrame copyItem = new MTVideoFrame();
		if(0 != copy(copyItem)){
			copyItem = null;
		}

		return copyItem;
	}

	/**
	 * Copies the format fields through MTVideoInfo.copy, then appends this frame's plane blocks to
	 * the target's list, which must not be null; extra data is not copied, and planes already in
	 * the target stay ahead of the new ones.
	 */
	@Override
	public int copy(Object dest){
		if(null == dest){
			return -19;
		}

		int result = super.copy(dest);
		if(0 != result){
			return result;
		}

		MTVideoFrame copyItem = (MTVideoFrame)dest;
		copyItem.m_Index = m_Index;
		copyItem.m_Rotation = m_Rotation;
		copyItem.m_IsMirror = m_IsMirror;
		for(int i = 0; i < m_BlockArray.size(); i++){
			copyItem.m_BlockArray.add(m_BlockArray.get(i));
		}

		return result;
	}
}
