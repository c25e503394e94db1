/*
 * Loads a face-effect description from a JSON file named config inside a folder, read either from
 * app assets or from the file system, into an ordered list of texture entries plus a few
 * effect-wide values. After a successful parse, each texture's frames become a per-texture list of
 * image paths of the form folder/name/nameN.png. getPropertyImageUrlList later samples these
 * lists, one path per texture for each requested frame. Index-based getters read single fields of
 * a texture and wrap indices past the end back into range. setEndOfFlag stops URL delivery until
 * clear() runs, and release() drops the lists so the instance cannot be used again.
 */
package com.welsatix.image;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.JsonReader;
import android.util.Log;

import com.welsatix.utils.MTMath;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class MTFaceUInfoManager
{
    private static final String TAG = "MTFaceUInfoManager";
    /**
     * Per-texture settings taken from one object of the config's texture array; a field stays 0,
     * 0.0 or null when the JSON omits its key.
     */
    private class TextureFeature
    {
        private int anchorOffsetX;
        private int anchorOffsetY;
        private int sizeOffsetX;
        private int sizeOffsetY;
        private int _radiusType;
        private int _radius;
        private int _midType;
        public float _midX;
        public float _midY;
        private int _scaleType;
        private float _scaleRatio;
        private int _faceCount;
        private int _frameCount;
        /**
         * Read from the imageName key and used both as the texture's subfolder and as the prefix
         * of each frame file name.
         */
        private String _folderName;
    }

    private int m_Type;
    private String m_EffectID;
    private String m_EffectName;
    private int m_Loop;
    private String m_Music;

    /**
     * Texture entries in config order; parseJson appends to it, so entries from an earlier load
     * remain unless clear() ran first.
     */
    List<TextureFeature> m_TextureList = null;
    /**
     * Holds one List<String> of frame paths per texture, at the same index as in m_TextureList;
     * init sets it to null when no textures were parsed.
     */
    private List<Object> m_GiftUrlListArray = null;
    private AssetManager m_AssetManager = null;
    private String m_FaceuGiftFolder = null;
    /**
     * Once set by setEndOfFlag, getPropertyImageUrlList returns null; only clear() resets it.
     */
    private boolean m_EndOfFlags	= false;


    public MTFaceUInfoManager()
    {
        m_TextureList = new ArrayList<TextureFeature>();
        m_GiftUrlListArray = new ArrayList<Object>();
    }

    /**
     * Reads the asset folderName/config line by line into one string, parses it, then builds the
     * path lists. Returns -1 on a read failure, the parser's nonzero code, -17 when no texture was
     * parsed, and otherwise 0. Line breaks are dropped while the lines are joined.
     */
    public int initWithAssetsConfig(Context context, String faceuFolderName)
    {
        String fileName = faceuFolderName  + "/" + "config";
        String result = "";
        m_AssetManager = context.getAssets();
        // try-with-resources closes the reader and the underlying asset stream even when reading
        // fails.
        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(m_AssetManager.open(fileName))))
        {
            String line = "";

            while((line = bufReader.readLine()) != null)
                result += line;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return -1;
        }

        // Stored before parsing because getGiftUrlListArray prefixes every path with it.
        m_FaceuGiftFolder = faceuFolderName;
        int ret = parseJson(result);
        if(ret != 0)
            return ret;

        //create list array
        m_GiftUrlListArray= getGiftUrlListArray();

        // getGiftUrlListArray returns null for an empty texture list, which is reported as -17.
        return ((m_GiftUrlListArray == null) ? -17 : ret);
    }

    /**
     * Same flow as initWithAssetsConfig, but opens folderName/config on the file system; here only
     * negative parser codes abort, and parseJson returns either 0 or a negative code.
     */
    public int initWithLocalConfig(String faceuFolderName)
    {
        String fileName = faceuFolderName  + "/" + "config";
        String result = "";

        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName))))
        {
            String line = "";

            while((line = bufReader.readLine()) != null)
                result += line;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return -1;
        }

        m_FaceuGiftFolder = faceuFolderName;
        int ret = parseJson(result);
        if(ret < 0)
            return ret;

        //create list array
        m_GiftUrlListArray= getGiftUrlListArray();

        return ((m_GiftUrlListArray == null) ? -17 : ret);
    }

    /**
     * Returns null when there are no textures, and the existing list if it already has entries;
     * otherwise it builds a new list with one path list per texture. For texture 0 named ears with
     * frameCount 3 in folder fx, the paths are fx/ears/ears0.png, fx/ears/ears1.png and
     * fx/ears/ears2.png.
     */
    public List<Object> getGiftUrlListArray()
    {
        if(m_TextureList.isEmpty())
            return null;

        // After a successful init this list is filled, so later calls return it rather than
        // rebuilding it.
        if(!m_GiftUrlListArray.isEmpty() )
            return m_GiftUrlListArray;

        int textureNum = getTextureNum();

        List<Object> itemUrlList = new ArrayList<Object>();

        for(int i = 0; i < textureNum; i ++)
        {
            List<String> list = new ArrayList<String>();
            itemUrlList.add(list);
            // A texture whose frameCount is 0 or missing gets an empty path list.
            for(int j = 0; j < getTextureFrameCount(i); j ++)
            {
                String url = m_FaceuGiftFolder  + "/" + getImageFolderName(i,j) + "/" +
                        GetImageName(i,j);
                list.add(url);
            }
        }

        return itemUrlList;
    }

    /**
     * Picks one path per texture for the given frame, wrapping by each texture's own frame count,
     * so textures with different counts loop independently. With 3 and 5 frames, frameIndex 7
     * gives frame 1 of the first texture and frame 2 of the second. Negative indices are treated
     * as 0.
     */
    public List<String> getPropertyImageUrlList(int frameIndex)
    {
        if(frameIndex < 0)
        {
            frameIndex = 0;
        }

        // No result when no textures are loaded, when the path lists are null, or after
        // setEndOfFlag.
        if(m_TextureList.size() == 0 || m_GiftUrlListArray == null || m_EndOfFlags)
            return null;

        List<String> urlList = new ArrayList<String>();

        for(int i = 0; i < m_GiftUrlListArray.size(); i ++)
        {
            // Entries are the List<String> objects created by getGiftUrlListArray; the unchecked
            // cast relies on that.
            List<String> indexList = (List<String>)m_GiftUrlListArray.get(i);
            if(indexList != null)
            {
                String url = indexList.get(frameIndex%indexList.size());
                urlList.add(url);
            }
        }
        return urlList;

    }

    public int setEndOfFlag()
    {
        m_EndOfFlags = true;
        return 0;
    }

    /**
     * Walks the top-level object, storing known scalar keys and appending one TextureFeature per
     * element of the texture array. Returns -19 for empty input, -17 for any unrecognised key at
     * either level or for an IOException from the reader, and 0 on success. Textures parsed before
     * an error stay in m_TextureList.
     */
    private int parseJson(String json)
    {
        if(json.isEmpty())
            return -19;

        JsonReader reader = new JsonReader(new StringReader(json));
        try {
        reader.beginObject();

        while(reader.hasNext())
        {
            String node = reader.nextName();
            switch (node)
            {
                case "Type":
                    m_Type  = reader.nextInt();
                    break;
                case "ID":
                    m_EffectID = reader.nextString();
                    break;
                case "Name":
                    m_EffectName = reader.nextString();
                    break;
                case "loop":
                    m_Loop = reader.nextInt();
                    break;
                case "music":
                    m_Music = reader.nextString();
                    break;
                case "texture":
                    reader.beginArray();

                    while(reader.hasNext())
                    {
                        TextureFeature feature = new TextureFeature();
                        reader.beginObject();
                        while(reader.hasNext())
                        {
                           String featureNode = reader.nextName();
                           switch (featureNode)
                           {
                               case "imageName":
                                   feature._folderName = reader.nextString();
                                   break;
                               case "mid_Type":
                                   feature._midType = reader.nextInt();
                                   break;
                               case "scale_Type":
                                   feature._scaleType = reader.nextInt();
                                   break;
                               case "scale_ratio":
                                   // Float fields are read with nextString and then parsed, since
                                   // JsonReader's nextString also returns a numeric token as its
                                   // text.
                                   feature._scaleRatio = Float.parseFloat(reader.nextString());
                                   break;
                               case "radius_Type":
                                   feature._radiusType = reader.nextInt();
                                   break;
                               case "mfaceCount":
                                   feature._faceCount = reader.nextInt();
                                   break;
                               case "mframeCount":
                                   feature._frameCount = reader.nextInt();
                                   break;
                               case "anchor_offset_x":
                                   feature.anchorOffsetX = reader.nextInt();
                                   break;
                               case "anchor_offset_y":
                                   feature.anchorOffsetY = reader.nextInt();
                                   break;
                               case "mradius":
                                   feature._radius = reader.nextInt();
                                   break;
                               case "mid_x":
                                   feature._midX = Float.parseFloat(reader.nextString());
                                   break;

                               case "mid_y":
                                   feature._midY = Float.parseFloat(reader.nextString());
                                   break;

                               case "asize_offset_x":
                                   feature.sizeOffsetX = reader.nextInt();
                                 break;

                               case "asize_offset_y":
                                   feature.sizeOffsetY = reader.nextInt();
                                   break;

                                default:
                                    Log.e(TAG, "parseJson: unkown texture feature");
                                    return -17;
                           }
                        }
                        reader.endObject();
                        m_TextureList.add(feature);
                    }
                    reader.endArray();
                    break;

                default:
                    Log.e(TAG, "parseJson: unkown name");
                    return -17;
            }
        }

        reader.endObject();
        reader.close();
        } catch (IOException e)
        {
            e.printStackTrace();
            return -17;
        }

        return 0;
    }

    /**
     * Sums frameCount over all textures, so counts of 3 and 5 give 8; the result is 0 when none
     * are loaded.
     */
    public int GetImageTotalNum()
    {
        int cnt = 0;
        for(int i = 0; i < getTextureNum(); i ++)
        {
            cnt += getTextureFrameCount(i);
        }
        return cnt;
    }

    public int getTextureNum()
    {
        return m_TextureList.size();
    }

    /**
     * Indices at or past the size wrap by modulo, so index 5 with 3 textures reads texture 2.
     * Every per-texture getter below uses the same wrapping except GetImageName and
     * getImageFolderName.
     */
    public int getTextureX(int textureIndex)
    {
        int index = (textureIndex < m_TextureList.size() ) ? textureIndex : textureIndex%m_TextureList.size();
        return m_TextureList.get(index).anchorOffsetX;
    }

    public int getTextureY(int textureIndex)
    {
        int index = (textureIndex < m_TextureList.size() ) ? textureIndex : textureIndex%m_TextureList.size();
        return m_TextureList.get(index).anchorOffsetY;
    }

    public int getTextureW(int textureIndex)
    {
        int index = (textureIndex < m_TextureList.size() ) ? textureIndex : textureIndex%m_TextureList.size();
        return m_TextureList.get(index).sizeOffsetX;
    }

    public int getTextureH(int textureIndex)
    {
        int index = (textureIndex < m_TextureList.size() ) ? textureIndex : textureIndex%m_TextureList.size();
        return m_TextureList.get(index).sizeOffsetY;
    }

    public int getTextureRadiusType(int textureIndex)
    {
        int index = (textureIndex < m_TextureList.size() ) ? textureIndex : textureIndex%m_TextureList.size();
        return m_TextureList.get(index)._radiusType;
    }

    public int getTextureRadius(int textureIndex)
    {
        int index = (textureIndex < m_TextureList.size() ) ? textureIndex : textureIndex%m_TextureList.size();
        return m_TextureList.get(index)._radius;
    }

    public int getTextureMidType(int textureIndex)
    {
        int index = (textureIndex < m_TextureList.size() ) ? textureIndex : textureIndex%m_TextureList.size();
        return m_TextureList.get(index)._midType;
    }

    public int getTextureScaleType(int textureIndex)
    {
        int index = (textureIndex < m_TextureList.size() ) ? textureIndex : textureIndex%m_TextureList.size();
        return m_TextureList.get(index)._scaleType;
    }

    public float getTextureScaleRation(int textureIndex)
    {
        int index = (textureIndex < m_TextureList.size() ) ? textureIndex : textureIndex%m_TextureList.size();
        return m_TextureList.get(index)._scaleRatio;
    }


    public int getTextureFaceCount(int textureIndex)
    {
        int index = (textureIndex < m_TextureList.size() ) ? textureIndex : textureIndex%m_TextureList.size();
        return m_TextureList.get(index)._faceCount;
    }

    public int getTextureFrameCount(int textureIndex)
    {
        int index = (textureIndex < m_TextureList.size() ) ? textureIndex : textureIndex%m_TextureList.size();
        return m_TextureList.get(index)._frameCount;
    }

    /**
     * Largest frameCount across the textures, or 0 when the list is empty.
     */
    public int getTextureMaxFrameCount()
    {
        int maxFrameCount = 0;
        for(int i = 0; i < m_TextureList.size(); i ++)
        {
            maxFrameCount = (maxFrameCount < m_TextureList.get(i)._frameCount) ? m_TextureList.get(i)._frameCount : maxFrameCount;

        }
        return maxFrameCount;
    }

    /**
     * Folds each frameCount, in list order, into a running value that starts at 1, using
     * MTMath.minCommonMultiple; with no textures the result is 1.
     */
    public int getTextureFrameCntMultiple()
    {
        int commonMultipleFrameCnt = 1;
        for(int i = 0; i < m_TextureList.size(); i ++)
        {
            commonMultipleFrameCnt = MTMath.minCommonMultiple(commonMultipleFrameCnt, m_TextureList.get(i)._frameCount);
        }
        return commonMultipleFrameCnt;
    }

    public String getTextureFolderName(int textureIndex)
    {
        int index = (textureIndex < m_TextureList.size() ) ? textureIndex : textureIndex%m_TextureList.size();
        return m_TextureList.get(index)._folderName;
    }

    public float getTextureMidX(int textureIndex)
    {
        int index = (textureIndex < m_TextureList.size() ) ? textureIndex : textureIndex%m_TextureList.size();
        return m_TextureList.get(index)._midX;
    }

    public float getTextureMidY(int textureIndex)
    {
        int index = (textureIndex < m_TextureList.size() ) ? textureIndex : textureIndex%m_TextureList.size();
        return m_TextureList.get(index)._midY;
    }

    /**
     * Unlike the getters above, indexes m_TextureList directly without wrapping. frameIndex is
     * appended as decimal text, so texture ears and frame 12 give ears12.png.
     */
    public String GetImageName(int textureIndex, int frameIndex)
    {
        TextureFeature feature = m_TextureList.get(textureIndex);
        String imageName = feature._folderName + frameIndex + ".png";
        return imageName;
    }

    /**
     * frameIndex is not used; every frame of a texture lives in the folder named after the
     * texture.
     */
    public String getImageFolderName(int textureIndex, int frameIndex)
    {
        return  m_TextureList.get(textureIndex)._folderName;
    }

    /**
     * Empties the path lists and the texture entries but keeps the list objects, so the instance
     * can be initialised again; it also re-enables URL delivery.
     */
    public void clear()
    {
        // clear list
        if(m_GiftUrlListArray != null)
        {
            for(int i = 0; i < m_GiftUrlListArray.size(); i++)
            {
               ((List<String>)m_GiftUrlListArray.get(i)).clear();
            }
            m_GiftUrlListArray.clear();
        }

        // clear
        if(m_TextureList != null)
        {
            m_TextureList.clear();
        }
        m_EndOfFlags = false;
    }

    /**
     * Runs clear(), then drops the lists, the folder and the asset manager; later calls that touch
     * the lists will fail.
     */
    public void release()
    {
        clear();

        m_TextureList = null;
        m_GiftUrlListArray = null;
        m_FaceuGiftFolder = null;
        m_AssetManager = null;
    }
}
