/*
 * Loads a gift animation description from a folder's config.ini, expands the first image's
 * animations into an ordered list of per-frame entries, and returns the frame image path for a
 * given time. parseLocalConfig reads the file, parseJson fills _giftImageList, and
 * buildAnimationImageList turns image 0 into m_AnimImageList and sets _curGiftImage, which the
 * size and position getters read. setStartTime sets the origin that getPropertyImageUrl subtracts
 * before it searches the frames. clear and release empty the parsed data but keep _giftFolder and
 * _startTime.
 */
package com.renroza;

import android.util.JsonReader;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class GiftDescription {
	public final static String GIFT_ANIM_PATH = "gift_anim_folder";
	private final static String TAG = "GiftDescription";
	private String _giftFolder = "";
	private long _startTime = 0;
	private boolean mEndOfFlags = false;
	/**
	 * Parsed images in file order; only index 0 is ever expanded or queried.
	 */
	private List<GiftImageDesc> _giftImageList = null;
	public GiftImageDesc _curGiftImage = null;
	/**
	 * Frame entries in creation order: per animation, per repeat, per frame index, with times
	 * already multiplied by 1000.
	 */
	private List<MTAnimationImageList> m_AnimImageList = null;
	
	private class MTAnimationImageList
	{
		/*该图片在相应的animation中的位置*/
		public int m_Index;
		/*具体的开始和结束时间*/
		public double m_StartTime;
		public double m_Durtion;
		/*该文件在本地的路径*/
		public String m_Url;	
	}
	
	public GiftDescription() {
		_giftImageList = new ArrayList<GiftImageDesc>();
		m_AnimImageList = new ArrayList<MTAnimationImageList>();
	}
	
	/**
	 * Drops each image's animation list and empties both lists, so a later parse starts empty
	 * while the list objects stay usable.
	 */
	private void pri_reset() {
		if (_giftImageList != null) {
			for (int i = 0; i < _giftImageList.size(); i++) {
				GiftImageDesc m_giftImageDesc = _giftImageList.get(i);
				if(m_giftImageDesc != null) {
					m_giftImageDesc._giftAnimList.clear();
					m_giftImageDesc._giftAnimList = null;
				}
			}
			_giftImageList.clear();
		}
		_curGiftImage = null;
		
		if(m_AnimImageList != null) {
			m_AnimImageList.clear();
		}
		
		mEndOfFlags = false;
	}
	
	/**
	 * Unlike clear, this also drops _giftImageList itself, so the methods that read it cannot be
	 * used again on this instance.
	 */
	public void release() {
		pri_reset();
		_giftImageList = null;
	}
	
	public void clear() {
		pri_reset();
	}
	
	public int setStartTime(long startTime) {
		_startTime = startTime;
		return 0;
	}
	
	public int setEndOfFlag() {
		mEndOfFlags = true;
		return 0;
	}

	/**
	 * One frame range of an image: frames _from to _end inclusive, spread over _duration from
	 * _startTime; _repeatNum counts only when the image has several animations.
	 */
	private class GiftAnimation {
		public double _startTime;
		public double _duration;
		public int _from;
		public int _end;
		public int _repeatNum;
	};
	private class GiftImageDesc {
		public String _giftID;
		public double _giftStartY;
		public int _inverse;
		public int _imageWidth;
		public int _imageHeight;
		public String _giftImageIdentity;
		public int _giftDescInverse;
		public int _giftDescDirection;
		public int _giftDescSpace;
		public double _animationDuration;
		public List<GiftAnimation> _giftAnimList;

	}

	/**
	 * The first key must be imageList; each image's ten scalar fields are then read by position
	 * with their key names skipped, so the file must keep that key order, and only the eleventh
	 * key is checked as animation. Keys inside an animation object may come in any order. A wrong
	 * top or animation key gives -3, an unknown animation key -2, an IOException -4. Images
	 * already added stay in the list after an early return.
	 */
	private int parseJson(String jsonString) {
		JsonReader reader = new JsonReader(new StringReader(jsonString));
		try {
			reader.beginObject();
			String name = reader.nextName();
			if (!name.equals("imageList")) {
				return -3;
			}
			reader.beginArray();
			while (reader.hasNext()) {
				GiftImageDesc _giftDesc = new GiftImageDesc();

				reader.beginObject();
				reader.nextName();
				_giftDesc._giftID = reader.nextString();
				reader.nextName();
				_giftDesc._giftStartY = reader.nextDouble();
				reader.nextName();
				_giftDesc._inverse = reader.nextInt();
				reader.nextName();
				_giftDesc._imageWidth = reader.nextInt();
				reader.nextName();
				_giftDesc._imageHeight = reader.nextInt();
				reader.nextName();
				_giftDesc._giftImageIdentity = reader.nextString();
				reader.nextName();
				_giftDesc._giftDescInverse = reader.nextInt();
				reader.nextName();
				_giftDesc._giftDescDirection = reader.nextInt();
				reader.nextName();
				_giftDesc._giftDescSpace = reader.nextInt();
				reader.nextName();
				_giftDesc._animationDuration = reader.nextDouble();
				name = reader.nextName();
				if (!name.equals("animation")) {
					return -3;
				}
				_giftDesc._giftAnimList = new ArrayList<GiftAnimation>();
				reader.beginArray();
				while (reader.hasNext()) {
					GiftAnimation _giftAnimation = new GiftAnimation();
					reader.beginObject();
					while (reader.hasNext()) {
						name = reader.nextName();
						if (name.equals("duration")) {
							_giftAnimation._duration = reader.nextDouble();
						} else if (name.equals("startTime")) {
							_giftAnimation._startTime = reader.nextDouble();
						} else if (name.equals("from")) {
							_giftAnimation._from = reader.nextInt();
						} else if (name.equals("end")) {
							_giftAnimation._end = reader.nextInt();
						} else if (name.equals("repeatNum")) {
							_giftAnimation._repeatNum = reader.nextInt();
						} else {
							return -2;
						}

					}
					reader.endObject();
					_giftDesc._giftAnimList.add(_giftAnimation);
				}
				reader.endArray();
				reader.endObject();
				_giftImageList.add(_giftDesc);
			}
			reader.endArray();
			reader.endObject();
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
			return -4;
		}
		return 0;
	}

	/**
	 * Lines are joined with no separator, so JSON split over lines still parses as one string. A
	 * read failure returns -1 before _giftFolder changes; on success the folder is stored before
	 * parsing because every frame path is rooted at it.
	 */
	public int parseLocalConfig(String giftDescPath) {
		String config_path = giftDescPath + "/config.ini";
		String jsonString = "";
		try (BufferedReader _reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(config_path)))) {
			String tempLine = null;
			while ((tempLine = _reader.readLine()) != null) {
				jsonString += tempLine;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
		_giftFolder = giftDescPath;
		int result = parseJson(jsonString);
		if(result<0)
			return result;
		return buildAnimationImageList();
	}
	
	/**
	 * Only the first parsed image is used, and it becomes _curGiftImage. With no image parsed it
	 * returns -1.
	 */
	private int buildAnimationImageList() {
		GiftImageDesc m_giftImageDesc = _giftImageList.isEmpty() ? null : _giftImageList.get(0);
		if(m_giftImageDesc==null)
			return -1;
		_curGiftImage = m_giftImageDesc;
		for(int i=0; i<m_giftImageDesc._giftAnimList.size(); i++) {
			GiftAnimation m_giftAnim = m_giftImageDesc._giftAnimList.get(i);
			if(m_giftAnim==null) {
				break;
			}
			// Each frame gets an equal share of the range; duration 1.0 over frames 0 to 9 gives
			// 0.1 per frame.
			double perFrm = m_giftAnim._duration/(m_giftAnim._end-m_giftAnim._from+1);
			double pertt = m_giftAnim._startTime;
			// A single animation plays once whatever repeatNum says; with several, each plays
			// repeatNum times, and 0 or less adds no frames.
			int totalLoop = 1;
			if(m_giftImageDesc._giftAnimList.size()>1)
				totalLoop = m_giftAnim._repeatNum;
			for(int tt=0; tt<totalLoop; tt++) {
				for (int j = m_giftAnim._from, k = 0; j <= m_giftAnim._end; j++, k++) {
					MTAnimationImageList m_imList = new MTAnimationImageList();
					m_imList.m_Index = j;
					// Each repeat starts one full duration after the last. With startTime 0.5,
					// duration 1.0 and frames 0 to 9, repeat 1, frame k=3 starts at (0.5 + 1.0 +
					// 0.3) * 1000 = 1800 and lasts 100.
					m_imList.m_StartTime = (pertt + tt*m_giftAnim._duration
							+ k * perFrm) * 1000.0;
					m_imList.m_Durtion = perFrm * 1000.0;
					m_imList.m_Url = _giftFolder + "/"
							+ m_giftImageDesc._giftImageIdentity + "/"
							+ m_giftImageDesc._giftImageIdentity + "_"
							+ m_imList.m_Index + ".png";
					m_AnimImageList.add(m_imList);
				}
			}
		}
		return 0;
	}
	
	/**
	 * Builds paths from the parsed data directly, not from the frame list; returns null when no
	 * image or no animation was parsed.
	 */
	public List<String> getImageUrlList() {
		List<String> Urllist = new ArrayList<String>();
		GiftImageDesc m_giftImageDesc = _giftImageList.isEmpty() ? null : _giftImageList.get(0);
		if(m_giftImageDesc==null)
			return null;
		GiftAnimation m_giftAnim = m_giftImageDesc._giftAnimList.isEmpty() ? null
				: m_giftImageDesc._giftAnimList.get(0);
		if(m_giftAnim==null) {
			return null;
		}
		for(int i=m_giftAnim._from; i<m_giftAnim._end; i++) {
			String GiftUrl = _giftFolder + "/"
					+ m_giftImageDesc._giftImageIdentity + "/"
					+ m_giftImageDesc._giftImageIdentity + "_" + i + ".png";
			Urllist.add(GiftUrl);
		}
		return Urllist;
	}
	
	/**
	 * Both window ends are truncated to long and inclusive: 0 inside, -1 before, 1 after.
	 */
	private int comparePropertyTime(MTAnimationImageList im, long ttTime) {
		if(ttTime>=(long)im.m_StartTime && ttTime<=(long)(im.m_StartTime+im.m_Durtion))
		{
			return 0;
		}
		else if(ttTime < (long)im.m_StartTime) 
		{
			return -1;
		}
		else if(ttTime > (long)(im.m_StartTime+im.m_Durtion)) 
		{
			return 1;
		}
		else {
			return 0;
		}
		
	}

	/**
	 * The index is first guessed as elapsed time over the first frame's truncated length and
	 * clamped into the list; from there it scans backward or forward until a window holds the
	 * time, else returns the empty string. With 100-long frames starting at 500, an elapsed 250
	 * guesses index 2 (700 to 800), which is later, so entries 1 and 0 are tried; both start after
	 * 250, giving the empty string.
	 */
	public String getPropertyImageUrl(long rowTime) {
		String ImageStr = "";
		if(m_AnimImageList.isEmpty())
			return ImageStr;
		long ttTime = rowTime - _startTime;
		long frameLen = (long)(m_AnimImageList.get(0).m_Durtion);
		// A frame length that truncates to 0 starts the guess at index 0, so a match can then come
		// only from the forward scan.
		long imgIndex = frameLen > 0 ? ttTime/frameLen : 0;
		if(imgIndex<0)
			imgIndex = 0;
		if(imgIndex>=m_AnimImageList.size())
			imgIndex = m_AnimImageList.size() - 1;
		MTAnimationImageList m_imList =  m_AnimImageList.get((int)imgIndex);
		if(m_imList==null) {
			for(int i=0; i<m_AnimImageList.size(); i++) {
				MTAnimationImageList mTlist =  m_AnimImageList.get(i);
				if(mTlist==null) {
					break;
				}
				int mret = comparePropertyTime(mTlist, ttTime);
				if(mret == 0) {
					ImageStr = mTlist.m_Url;
					break;
				}
			}
			return ImageStr;
		}
		
		int ret = comparePropertyTime(m_imList, ttTime);
		if(ret == 0) {
			ImageStr = m_imList.m_Url;
		} 
		else if(ret < 0) {
			for(int i=(int)(imgIndex-1); i>=0; i--) {
				MTAnimationImageList mTlist =  m_AnimImageList.get(i);
				if(mTlist==null) {
					break;
				}
				int mret = comparePropertyTime(mTlist, ttTime);
				if(mret == 0) {
					ImageStr = mTlist.m_Url;
					break;
				}
			}
		}
		else if(ret > 0) {
			for(int i=(int)(imgIndex+1); i<m_AnimImageList.size(); i++) {
				MTAnimationImageList mTlist =  m_AnimImageList.get(i);
				if(mTlist==null) {
					break;
				}
				int mret = comparePropertyTime(mTlist, ttTime);
				if(mret == 0) {
					ImageStr = mTlist.m_Url;
					break;
				}
			}
		}
		return ImageStr;
	}
	
	public double getGiftImageStartY() {
		if(_curGiftImage!=null)
			return _curGiftImage._giftStartY;
		return 0;
	}
	
	public int getGiftImageHeight() {
		if(_curGiftImage!=null)
			return _curGiftImage._imageHeight;
		return 0;
	}
	
	public int getGiftImageWidth() {
		if(_curGiftImage!=null)
			return _curGiftImage._imageWidth;
		return 0;
	}
	
	public int getGiftInverse() {
		if(_curGiftImage!=null)
			return _curGiftImage._inverse;
		return 0;
	}
	
	public String getGiftId() {
		return _giftFolder;
	}
}
