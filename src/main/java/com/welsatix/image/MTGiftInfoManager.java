/*
 * Loads a gift animation description from folder/config.ini, a JSON object holding an imageList
 * array. It expands that description into a flat, time-ordered list of frames, each with a start
 * time and duration in milliseconds and a PNG path. getPropertyImageUrl then maps the current
 * clock to the frame on screen, measuring time from its own first call. The repeat flag must be
 * set before initWithLocalConfig, because the frame list is built there. Per-image getters expose
 * layout values from the parsed entries, and clear() returns the instance to its initial state.
 */
package com.welsatix.image;

import android.util.JsonReader;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class MTGiftInfoManager
{
    private static final String TAG = "MTGiftInfoManager";

    private List<GiftImageInfo> m_GiftImageList = null;
    private List<MTAnimationImageList> m_AnimImageList = null;
    private String m_GiftFolder = "";
    /**
     * Integer.MIN_VALUE marks that no frame has been requested yet; the first getPropertyImageUrl
     * call replaces it with its currTime.
     */
    private long m_GiftBeginTime = Integer.MIN_VALUE;
    private boolean m_EndOfFlags	= false;
    /**
     * Read only while the frame list is built; when it is false and an image has a single
     * animation, that animation plays once whatever its repeatNum.
     */
    public boolean m_IsRepeatFlag= false;

    public MTGiftInfoManager()
    {
        m_GiftImageList = new ArrayList<GiftImageInfo>();
        m_AnimImageList = new ArrayList<MTAnimationImageList>();
    }

    /**
     * Returns -1 when the file cannot be read, the parser's nonzero code, -21 when imageList is
     * empty, -18 when a null animation entry is met, and otherwise 0.
     */
    public int initWithLocalConfig(String giftFolder)
    {
        String fileName = giftFolder  + "/" + "config.ini";
        String result = "";

        try
        {
            InputStreamReader inputReader = new InputStreamReader(new FileInputStream(fileName) );
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";

            while((line = bufReader.readLine()) != null)
                result += line;

            bufReader.close();
            inputReader.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return -1;

        }

        m_GiftFolder = giftFolder;
        int ret = parseJson(result);
        if(ret != 0)
            return ret;

        ret = buildAnimationImageList();

        return ret;
    }

    public int setEndOfFlag()
    {
        m_EndOfFlags = true;
        return 0;
    }

    public int setIsRepeatDefault(boolean bDefault)
    {
        m_IsRepeatFlag = bDefault;
        return 0;
    }

    /**
     * Returns the path of the frame whose time window contains the time elapsed since the first
     * call, or null when no frames exist or no window matches. The first guess divides the elapsed
     * time by the first frame's duration, which is exact when all frames share that duration. With
     * 100 ms frames, 350 ms elapsed guesses index 3, whose window of 300 to 400 ms contains it;
     * otherwise the search walks left or right from the guess.
     */
    public String getPropertyImageUrl(long currTime)
    {
        if(m_AnimImageList.isEmpty())
        {
            return null;
        }

        if(Integer.MIN_VALUE == m_GiftBeginTime)
        {
           m_GiftBeginTime = currTime;
        }

        long relTimeMs = currTime - m_GiftBeginTime;
        long calTimeMs = relTimeMs / (long)m_AnimImageList.get(0).m_Durtion;

        // Past the end of the timeline the guess is clamped to the last frame; a time after that
        // frame's end then fails the rightward scan and returns null.
        if(calTimeMs >= m_AnimImageList.size())
        {
           calTimeMs = m_AnimImageList.size() - 1;
        }

        MTAnimationImageList item = m_AnimImageList.get((int)calTimeMs);
        // For a null guessed entry, scans the whole list from the start and stops with null at the
        // first null entry.
        if(item == null)
        {
            for(int i = 0; i < m_AnimImageList.size(); i ++)
            {
                item = m_AnimImageList.get(i);
                if(item == null)
                    return null;

               if(0 == comparePropertyTime(item, relTimeMs))
               {
                   return item.m_Url;
               }
            }
            return null;
        }
        else
        {
           ////////////find the calTimeMs item
           if(0 == comparePropertyTime(item, relTimeMs))
            {
               return item.m_Url;
            }
            else if(0 > comparePropertyTime(item, relTimeMs)) ///lagger that find left direction items
            {
                // The guessed frame starts after the elapsed time, which happens when earlier
                // frames last longer than the first one, so earlier frames are checked back to
                // index 0.
                for(int i = (int)(calTimeMs - 1); i >= 0; i --)
                {
                    item = m_AnimImageList.get(i);
                    if(item == null)
                        return null;

                    if(0 == comparePropertyTime(item, relTimeMs))
                    {
                        return item.m_Url;
                    }
                 }
                return null;

            }
            else if(0 < comparePropertyTime(item, relTimeMs)) ///fast ,find right direction items
            {
                // The guessed frame ended before the elapsed time, which happens when frames are
                // shorter than the first one, so later frames are checked up to the end.
                for(int i = (int)(calTimeMs + 1); i < m_AnimImageList.size(); i ++)
                {
                    item = m_AnimImageList.get(i);
                    if(item == null)
                        return null;

                    if(0 == comparePropertyTime(item, relTimeMs))
                    {
                        return item.m_Url;
                    }
                }
                return null;
            }
        }

        return null;
    }

    /**
     * Collects every non-empty frame path in timeline order; repeated animations contribute the
     * same path more than once.
     */
    public List<String> getImageUrlList()
    {
        List<String> urlList = new ArrayList<String>();

        for(int i = 0; i < m_AnimImageList.size(); i++)
        {
            MTAnimationImageList animImageItem = m_AnimImageList.get(i);

            if(animImageItem != null && !animImageItem.m_Url.isEmpty())
            {
                urlList.add(animImageItem.m_Url);
            }
        }

        return urlList;
    }

    public int getGiftImageNum()
    {
        return m_GiftImageList.size();
    }

    /**
     * imageIndex must be within getGiftImageNum(); the null check only guards null entries, which
     * then read as 0.
     */
    public double getGiftImageStartY(int imageIndex)
    {
        GiftImageInfo imageInfo = m_GiftImageList.get(imageIndex);
        if(imageInfo != null)
        {
            return imageInfo.m_GiftStartY;
        }
        return 0;
    }

    public int getGiftImageInverse(int imageIndex)
    {
        GiftImageInfo imageInfo = m_GiftImageList.get(imageIndex);
        if(imageInfo != null)
        {
            return imageInfo.m_Inverse;
        }
        return 0;
    }

    public int getGiftImageWidth(int imageIndex)
    {
        GiftImageInfo imageInfo = m_GiftImageList.get(imageIndex);
        if(imageInfo != null)
        {
            return imageInfo.m_ImageWidth;
        }
        return 0;
    }

    public int getGiftImageHeight(int imageIndex)
    {
        GiftImageInfo imageInfo = m_GiftImageList.get(imageIndex);
        if(imageInfo != null)
        {
            return imageInfo.m_ImageHeight;
        }
       return 0;
    }

    public String getGiftFolder()
    {
        return m_GiftFolder;
    }

    /**
     * One element of imageList; its animation array describes which numbered frames play and when.
     */
    private class GiftImageInfo
    {
        public String m_GiftID= "";
        public String m_GiftImageIdentity = "";
        public double m_AnimationDuration;
        public int m_ImageWidth;
        public int m_ImageHeight;
        public int    m_GiftDescInverse;
        public int    m_GiftDescSpace;
        public double m_GiftStartY;
        public int m_GiftDescDirection;
        public int m_Inverse;
        public List<GiftAnimation> m_GiftAnimList;
    }

    /**
     * One animation run: frames from..end are spread evenly over duration seconds, start at
     * startTime seconds, and play back to back repeatNum times when repeats apply.
     */
    private class GiftAnimation
    {
        public double m_Duration;
        public int m_End;
        public int m_RepeatNum;
        public int m_From;
        public double m_StartTime;
    }

    /**
     * One expanded frame, whose window runs from m_StartTime to m_StartTime + m_Durtion
     * milliseconds.
     */
    private class MTAnimationImageList
    {
        public double m_StartTime;//ms
        public double m_Durtion;//ms
        public String m_Url = "";
        public int    m_Index;

    };

    /**
     * Returns 0 when the time lies in the frame's window, both ends included, -1 when it is
     * earlier and 1 when it is later. Both bounds are truncated to long first, so a window of
     * 333.3 to 666.6 ms matches times 333 through 666.
     */
    private int comparePropertyTime(MTAnimationImageList animationImageList, long relPropertyTime)
    {
        if( (relPropertyTime >= (long)animationImageList.m_StartTime) &&
                (relPropertyTime <= (long)(animationImageList.m_StartTime + animationImageList.m_Durtion)))
        {
            return 0;
        }
        else if(relPropertyTime < (long)animationImageList.m_StartTime)
        {
            return -1;
        }
        else if(relPropertyTime > (long)(animationImageList.m_StartTime + animationImageList.m_Durtion))
        {
            return 1;
        }
        else
        {
            return -2;
        }
    }

    /**
     * Expects the top-level object's first key to be imageList and reads each image object into
     * m_GiftImageList. Returns -19 for empty input, and -17 for another first key, an unknown key
     * at image or animation level, or an IOException; otherwise it returns 0. Images parsed before
     * an error stay in the list.
     */
    private int parseJson(String json)
    {
        if(json.isEmpty())
            return -19;

        JsonReader reader = new JsonReader(new StringReader(json));

        try
        {
            reader.beginObject();

            String node = reader.nextName();
            if(!node.equals("imageList"))
            {
                Log.e(TAG, "parseJson: name is not imagelist");
                return -17;
            }

            reader.beginArray();

            while(reader.hasNext())
            {
                GiftImageInfo imageInfo = new GiftImageInfo();

                reader.beginObject();

                while(reader.hasNext())
                {
                    String infoNode = reader.nextName();
                    switch (infoNode)
                    {
                        case "giftId":
                            imageInfo.m_GiftID = reader.nextString();
                            break;
                        case "giftImageIdentity":
                            imageInfo.m_GiftImageIdentity = reader.nextString();
                            break;
                        case "giftDescInverse":
                            imageInfo.m_GiftDescInverse = reader.nextInt();
                            break;
                        case "giftDescSpace":
                            imageInfo.m_GiftDescSpace = reader.nextInt();
                            break;
                        case "giftDescDirection":
                            imageInfo.m_GiftDescDirection = reader.nextInt();
                            break;
                        case "giftStartY":
                            imageInfo.m_GiftStartY = reader.nextDouble();
                            break;
                        case "animationDuration":
                            imageInfo.m_AnimationDuration = reader.nextDouble();
                            break;
                        case "imageWidth":
                            imageInfo.m_ImageWidth = reader.nextInt();
                            break;
                        case "imageHeight":
                            imageInfo.m_ImageHeight = reader.nextInt();
                            break;
                        case "inverse":
                            imageInfo.m_Inverse = reader.nextInt();
                            break;
                        case "animation":
                            // A new list is created for each animation key; an image without this
                            // key keeps m_GiftAnimList null.
                            imageInfo.m_GiftAnimList = new ArrayList<GiftAnimation>();

                            reader.beginArray();

                            while(reader.hasNext())
                            {
                                GiftAnimation giftAnimation = new GiftAnimation();

                                reader.beginObject();

                                while(reader.hasNext())
                                {
                                    String animationNode = reader.nextName();
                                    switch (animationNode)
                                    {
                                        case "duration":
                                            giftAnimation.m_Duration = reader.nextDouble();
                                            break;
                                        case "startTime":
                                            giftAnimation.m_StartTime = reader.nextDouble();
                                            break;
                                        case "repeatNum":
                                            giftAnimation.m_RepeatNum = reader.nextInt();
                                            break;
                                        case "from":
                                            giftAnimation.m_From = reader.nextInt();
                                            break;
                                        case "end":
                                        {
                                            giftAnimation.m_End = reader.nextInt();
                                        }
                                        break;
                                        default:
                                            Log.e(TAG, "parseJson: unkown name:");
                                            return -17;
                                    }
                                }
                                reader.endObject();
                                imageInfo.m_GiftAnimList.add(giftAnimation);
                             }
                            reader.endArray();
                            break;
                        default:
                            Log.e(TAG, "parseJson: have no animation");
                            return -17;
                    }
                }
                reader.endObject();
                m_GiftImageList.add(imageInfo);
            }
            reader.endArray();

            reader.endObject();

            reader.close();

        }
        catch (IOException e)
        {
            e.printStackTrace();
            Log.e(TAG, "parseJson: error fatal");
            return -17;
        }
        return 0;
    }

    /**
     * Expands every animation of every image into frames appended to m_AnimImageList, in image,
     * animation, repeat and frame order. Returns -21 with no images, -18 if a null animation entry
     * is met, and otherwise 0; a null image entry stops the whole expansion.
     */
    private int buildAnimationImageList()
    {
        int ret = 0;
        if(m_GiftImageList.isEmpty())
            return -21;

        for(int i =0; i < m_GiftImageList.size(); i++)
        {
            GiftImageInfo imageItem = m_GiftImageList.get(i);
            if(imageItem == null)
                break;

            for(int j = 0; j < imageItem.m_GiftAnimList.size(); j++)
            {
                GiftAnimation animationItem = imageItem.m_GiftAnimList.get(j);
                if(animationItem == null)
                {
                    ret = -18;
                    break;
                }

                // Length of one frame in seconds; frames 0 to 4 over 1.0 s give 0.2 s.
                double duration = animationItem.m_Duration/(animationItem.m_End - animationItem.m_From + 1);
                double  startTime = animationItem.m_StartTime;   //second
                // Repeats apply when the repeat flag is set or the image has several animations;
                // otherwise each animation plays once.
                int repeatCnt = (true == m_IsRepeatFlag) || 1 < imageItem.m_GiftAnimList.size() ? animationItem.m_RepeatNum : 1;
                for(int repeat = 0; repeat < repeatCnt; repeat ++)
                {
                    int indexCnt = 0;
                    for(int index = animationItem.m_From; index <= animationItem.m_End; index ++, indexCnt ++)
                    {
                        MTAnimationImageList animationImageList  = new MTAnimationImageList();
                        ////////image index////////////
                        animationImageList.m_Index = index;
                        // Seconds are converted to milliseconds. With startTime 0.5, duration 1.0
                        // and frames 0..4, frame 2 of repeat 1 starts at (0.5 + 1.0 + 0.4) * 1000
                        // = 1900 ms and lasts 200 ms.
                        animationImageList.m_StartTime = (startTime + animationItem.m_Duration * repeat + duration * indexCnt) * 1000; //ms
                        animationImageList.m_Durtion = (duration)*1000;//ms
                        // The path is folder/identity/identity_N.png, where N is the frame number
                        // from the from..end range, not the frame's position.
                        animationImageList.m_Url = m_GiftFolder + "/" + imageItem.m_GiftImageIdentity + "/" + imageItem.m_GiftImageIdentity + "_" + animationImageList.m_Index + ".png";
                        m_AnimImageList.add(animationImageList);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Same effect as setIsRepeatDefault; it only affects frame lists built afterwards.
     */
    public int setRepeatFlags(boolean flags)
    {
        m_IsRepeatFlag = flags;
        return 0;
    }

    /**
     * Resets everything, including the start time and the repeat flag, so the next
     * getPropertyImageUrl call starts a new timeline; it is needed before re-initialising, since
     * parsing appends.
     */
    public void clear()
    {
        if(m_AnimImageList != null)
        {
            m_AnimImageList.clear();
        }

        if(m_GiftImageList != null)
        {
            for(int i = 0; i < m_GiftImageList.size(); i ++)
            {
                GiftImageInfo imageInfo = m_GiftImageList.get(i);
                if(imageInfo != null && imageInfo.m_GiftAnimList != null)
                {
                    imageInfo.m_GiftAnimList.clear();
                    imageInfo.m_GiftAnimList = null;
                }
            }

            m_GiftImageList.clear();
        }

        m_GiftFolder = "";
        m_GiftBeginTime = Integer.MIN_VALUE;
        m_EndOfFlags	= false;
        m_IsRepeatFlag= false;
    }

    /**
     * Runs clear(), then drops both lists; methods that touch them will fail afterwards.
     */
    public  void release()
    {
        clear();

        m_AnimImageList = null;
        m_GiftImageList = null;
    }
}
