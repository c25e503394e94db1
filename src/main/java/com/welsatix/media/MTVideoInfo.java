/*
 * Holds a video stream's format and timing: identity, size, display area, aspect and frame rates,
 * pixel format, scale mode, bitrate and timestamps. A new instance starts from fixed defaults.
 * copy gives the target its own area and rational objects, and equals compares every one of these
 * fields.
 */
package com.welsatix.media;

import com.welsatix.utils.MTArea;
import com.welsatix.utils.MTRational;

public class MTVideoInfo implements Cloneable{

	private static final String TAG = "MTVideoInfo";

	public int m_Id;
	public int m_Type;
	public int m_Width;
	public int m_Height;

	public MTArea m_Area;
	public MTRational m_AspectRatio;
	public MTRational m_FrameRate;
	public int m_PixelFormat;
	public int m_ScaleMode;

	public int m_Bitrate;
	public long m_PTS;
	public long m_DTS;
	public long m_Duration;

	public MTVideoInfo(){
		setDefaultInfo();
	}

	/**
	 * Defaults are 1280x720 with an area covering the whole frame, 1:1 aspect, a 15/1 frame rate,
	 * bitrate 1024000 and zero timestamps; fresh MTArea and MTRational objects are made on each
	 * call.
	 */
	public void setDefaultInfo(){
		m_Id = 0;
		m_Type = 0;
		m_Width = 1280;
		m_Height = 720;
		m_Area = new MTArea(0, 0, m_Width, m_Height);
		m_AspectRatio = new MTRational(1, 1);
		m_FrameRate = new MTRational(15, 1);
		m_PixelFormat = 17;
		m_ScaleMode = 0;
		m_Bitrate = 1024000;
		m_PTS = 0;
		m_DTS = 0;
		m_Duration = 0;
	}

	/**
	 * Builds a fresh default instance and fills it with copy, returning null instead of a
	 * half-filled object when copy fails.
	 */
	protected MTVideoInfo deepClone()throws CloneNotSupportedException{
		if(!(this instanceof Cloneable)){
			throw new CloneNotSupportedException("Class " + this.getClass().getName() + " doesn't implement Cloneable");
		}

		MTVideoInfo copyItem = new MTVideoInfo();
		if(0 != this.copy(copyItem)){
			copyItem = null;
		}

		return copyItem;
	}

	@Override
	public MTVideoInfo clone()throws CloneNotSupportedException{
		MTVideoInfo clonePack = (MTVideoInfo)super.clone();

		return clonePack;
	}

	/**
	 * Returns 0 on success, -19 for null and -18 when a nested clone fails; fields assigned before
	 * the failing clone stay written, so the target can be partly updated. m_Area, m_AspectRatio
	 * and m_FrameRate must each be non-null here.
	 */
	public int copy(Object clone){
		if(null == clone){
			return -19;
		}

		int result = 0;

		MTVideoInfo copyItem = (MTVideoInfo)clone;
		try{
			copyItem.m_Id = m_Id;
			copyItem.m_Type = m_Type;
			copyItem.m_Width = m_Width;
			copyItem.m_Height = m_Height;
			copyItem.m_Area = m_Area.clone();
			copyItem.m_AspectRatio = m_AspectRatio.clone();
			copyItem.m_FrameRate = m_FrameRate.clone();
			copyItem.m_PixelFormat = m_PixelFormat;
			copyItem.m_ScaleMode = m_ScaleMode;

			copyItem.m_Bitrate = m_Bitrate;

			copyItem.m_PTS = m_PTS;
			copyItem.m_DTS = m_DTS;
			copyItem.m_Duration = m_Duration;
		}catch (CloneNotSupportedException e){
			e.printStackTrace();
			result = -18;
		}

		return result;
	}

	/**
	 * Any MTVideoInfo subclass, such as a frame, is judged only on these fields, so planes and
	 * rotation do not affect the result; the area and rationals are compared with their own
	 * equals.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean result = false;

		do{
			if(null == obj){
				break;
			}

			if (this == obj){
				result = true;
				break;
			}

			if(obj instanceof MTVideoInfo){
				MTVideoInfo checkTarget = (MTVideoInfo)obj;
				if(m_Id != checkTarget.m_Id)
				{break;}

				if(m_Type != checkTarget.m_Type)
				{ break; }

				if(m_Width != checkTarget.m_Width)
				{break;}

				if(m_Height != checkTarget.m_Height)
				{break;}

				if(!checkTarget.m_Area.equals(m_Area))
				{break;}

				if(!checkTarget.m_AspectRatio.equals(m_AspectRatio))
				{break;}

				if(!checkTarget.m_FrameRate.equals(m_FrameRate))
				{break;}

				if(m_PixelFormat != checkTarget.m_PixelFormat)
				{break;}

				if(m_ScaleMode != checkTarget.m_ScaleMode)
				{break;}

				if(m_Bitrate != checkTarget.m_Bitrate)
				{break;}

				if(m_PTS != checkTarget.m_PTS)
				{break;}

				if(m_DTS != checkTarget.m_DTS)
				{break;}

				if(m_Duration != checkTarget.m_Duration)
				{break;}


				result = true;
			}
		}while (false);

		return result;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	public int ImageFormatToPixelFormat(int imgFormat){
		return 0;
	}

	public String toJson(){
		return null;
	}

}
