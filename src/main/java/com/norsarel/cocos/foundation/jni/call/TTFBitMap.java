/*
 * Lays out styled text runs and rasterizes them into an ARGB_8888 pixel buffer on Android. Callers
 * load runs with setLabelBlocks, set alignment, line space and padding, then call measure with the
 * target size, then drawTextBitMap. measure cuts each run into paragraphs and wrapped segments
 * stored per line index in m_mapDrawBlocks, derives the measured, canvas and power-of-two sizes,
 * and lets calculateDrawInfo place every segment. drawTextBitMap renders only when the last
 * measure succeeded, and it reads the same label list by index, so that list must not change
 * between the two calls. init resets all shared state.
 */
package com.norsarel.cocos.foundation.jni.call;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Typeface;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All layout state lives in instance fields, so each measure call overwrites the previous layout,
 * and one instance handles one label at a time.
 */
public class TTFBitMap
{
  /** 渲染块描述Class */
  public class LabelBlock
  {
    public LabelBlock()
    {
      // The defaults are empty text and font name, no style bits, size DEFAULT_FONT_SIZE,
      // DEFAULT_FONT_CLOLR fill, and a DEFAULT_STROKE_CLOLR stroke of size DEFAULT_STROKE_SIZE.
      Clean();
    }
    public void Clean()
    {
      strText     = "";
      strFontName = "";
      nStyleMask  = LABEL_FONT_STYLE_NULL;
      nFontSize   = DEFAULT_FONT_SIZE;
      nFontColor  = DEFAULT_FONT_CLOLR;
      nStrokeSize = DEFAULT_STROKE_SIZE;
      nStrokeColor = DEFAULT_STROKE_CLOLR;
    }

    /**
     * Holds LABEL_FONT_STYLE_* bits combined with OR; createPaint tests each bit on its own.
     */
    int     nStyleMask;    //字体样式
    int     nFontSize;     //字体大小
    /**
     * Stored as an Android Color ARGB int and passed straight to Paint.setColor.
     */
    int     nFontColor;    //字体颜色
    String  strText;       //文本内容
    String  strFontName;   //字体文件名
    /**
     * When drawing, only whether this is above 0 matters: any positive value draws the same
     * one-pixel outline in eight directions.
     */
    int     nStrokeSize;   //描边大小
    int     nStrokeColor;  //描边颜色
  };

  /** 渲染块信息描述Class */
  public class DrawBlockInfo
  {
    /**
     * Describes one measured segment of one LabelBlock, sitting on one output line.
     */
    public DrawBlockInfo()
    {
      Clean();
    }
    public void Clean()
    {
      fDrawX        = 0.0f;
      fDrawY        = 0.0f;
      fDrawWidth    = 0.0f;
      fDrawHeight   = 0.0f;
      nBlockIndex   = 0;
      nTextStart    = 0;
      nTextLength   = 0;
      cPaint        = null;
    }

    /**
     * calculateDrawInfo fills X and Y as the segment's top-left corner; drawTextBitMap adds
     * ceil(-ascent) to reach the baseline.
     */
    float  fDrawX;        //渲染块在Canvas上的渲染X坐标
    float  fDrawY;        //渲染块在Canvas上的渲染Y坐标
    float  fDrawWidth;    //渲染宽度
    float  fDrawHeight;   //渲染高度
    int    nBlockIndex;   //渲染块序号
    /**
     * In practice this is an offset into the whole block text after carriage returns are removed;
     * drawTextBitMap takes the substring from here.
     */
    int    nTextStart;    //渲染文字在本行内的起始偏移
    int    nTextLength;   //渲染文字长度
    /**
     * measure stores the Paint it used for measuring; drawTextBitMap replaces it with a fresh one
     * before drawing.
     */
    Paint  cPaint;        //渲染样式信息
  };

  /** Size描述Class */
  public class TTFSize
  {
    public TTFSize()
    {
      nWidth  = 0;
      nHeight = 0;
    }
    public TTFSize(int p_nWidth, int p_nHeight)
    {
      nWidth  = p_nWidth;
      nHeight = p_nHeight;
    }

    int  nWidth;
    int  nHeight;
  };

  /**
   * A range of a block's text between line feeds. While measure cuts lines, it moves nTextStart
   * forward and shrinks nTextLength, so start plus length always stays at the paragraph's end.
   */
  public class ParagraphInfo
  {
    int  nTextStart;
    int  nTextLength;

    public ParagraphInfo()
    {
      nTextStart  = 0;
      nTextLength = 0;
    };
  };

  /** Constructors */
  public TTFBitMap()
  {
    // Keys are line indices counting from 0. Each list holds that line's segments from left to
    // right, possibly from several label blocks.
    m_mapDrawBlocks  = new LinkedHashMap<Integer, LinkedList<DrawBlockInfo>>();
    m_lstLabelBlocks = new LinkedList<LabelBlock>();
    // Indexed by LABEL_PADDING_LEFT, RIGHT, TOP and BOTTOM, which are 0 to 3.
    m_arrPadding     = new int[LABEL_PADDING_MAX];
    // Eight one-pixel offsets around the origin, used in order by the stroke passes in
    // drawTextBitMap.
    m_arrStrokePosX  = new int[8];
    m_arrStrokePosY  = new int[8];

	  // TTF描边示意：
		//   1  2  3
		//   0     4
		//   7  6  5
    m_arrStrokePosX[0] = -1;
    m_arrStrokePosX[1] = -1;
    m_arrStrokePosX[2] =  0;
    m_arrStrokePosX[3] =  1;
    m_arrStrokePosX[4] =  1;
    m_arrStrokePosX[5] =  1;
    m_arrStrokePosX[6] =  0;
    m_arrStrokePosX[7] = -1;
    m_arrStrokePosY[0] =  0;
    m_arrStrokePosY[1] = -1;
    m_arrStrokePosY[2] = -1;
    m_arrStrokePosY[3] = -1;
    m_arrStrokePosY[4] =  0;
    m_arrStrokePosY[5] =  1;
    m_arrStrokePosY[6] =  1;
    m_arrStrokePosY[7] =  1;
  }

  /**
   * Clears the runs, the layout, padding, alignment and line space. The size objects are only
   * zeroed if an earlier measure created them.
   */
  public void init()
  {
    Clean();
  }

  /**
   * Expects UTF-8 JSON of the form {"BlockList":[...]} and appends the parsed blocks to those
   * already loaded. Call clearLabelBlocks or init first to replace them.
   */
  public void setLabelBlocks(byte[] p_szLabelBlocksJson)
  {
    String strLabelBlocksJson;
    
    try
    {
      if (p_szLabelBlocksJson != null)
      {
        strLabelBlocksJson = new String(p_szLabelBlocksJson, "UTF-8");
      }
      else
      {
        strLabelBlocksJson = "";
      }
    }
    catch (UnsupportedEncodingException e)
    {
      strLabelBlocksJson = "";
    }

    // Removes carriage returns so that only line feeds separate paragraphs later.
    strLabelBlocksJson = strLabelBlocksJson.replace("\r", "");

    //Parses the string argument as a JSON object.
    JSONArray cJSONArray = null;

    try
    {
      // Null input, an empty string or a missing "BlockList" throws here; the trace is printed and
      // nothing is added.
      cJSONArray = new JSONObject(strLabelBlocksJson).getJSONArray("BlockList");
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }

    if (cJSONArray != null)
    {
      int  nLen = cJSONArray.length();

      for (int i = 0; i < nLen; i++)
      {
        // opt returns null for a missing entry, and such entries are skipped.
        JSONObject cJSONObject = (JSONObject)cJSONArray.opt(i);

        if (cJSONObject != null)
        {
          // Every key is read with a throwing getter, so a missing or mistyped key drops just that
          // entry while the other entries are still added.
          try
          {
            LabelBlock cLabelBlock = new LabelBlock();

            cLabelBlock.strText     = cJSONObject.getString("Text").replace("\r", "");
            cLabelBlock.strFontName = cJSONObject.getString("Font");
            cLabelBlock.nStyleMask  = cJSONObject.getInt("Style");
            // A zero or negative FontSize falls back to DEFAULT_FONT_SIZE, for example 0 becomes
            // 24.
            cLabelBlock.nFontSize   = (cJSONObject.getInt("FontSize") <= 0) ? DEFAULT_FONT_SIZE : cJSONObject.getInt("FontSize");
            cLabelBlock.nStrokeSize = cJSONObject.getInt("StrokeSize");
            cLabelBlock.nFontColor  = cJSONObject.getInt("FontColor");
            cLabelBlock.nStrokeColor = cJSONObject.getInt("StrokeColor");

            m_lstLabelBlocks.add(cLabelBlock);
          }
          catch (JSONException e)
          {
            e.printStackTrace();
          }
        }
      }
    }
  }

  /**
   * Expects one horizontal and one vertical LABEL_ALIGNMENT flag combined with OR. A negative mask
   * becomes 0, which calculateDrawInfo places at the top-left corner inside the padding.
   */
  public void setTextAlign(int p_nTextAlignMask)
  {
    m_nTextAlignMask = (p_nTextAlignMask < 0) ? 0 : p_nTextAlignMask;
  }

  /**
   * Pixels added between consecutive lines, both in the measured height and in the layout
   * positions.
   */
  public void setLineSpace(int p_nLineSpace)
  {
    m_nLineSpace = (p_nLineSpace < 0) ? 0 : p_nLineSpace;
  }

  /**
   * Each side is clamped at 0. measure subtracts these sizes from bounded dimensions and adds them
   * to derived ones.
   */
  public void setPadding(int p_nPaddingLeft, int p_nPaddingRight, int p_nPaddingTop, int p_nPaddingBottom)
  {
    m_arrPadding[LABEL_PADDING_LEFT]   = (p_nPaddingLeft   < 0) ? 0 : p_nPaddingLeft;
    m_arrPadding[LABEL_PADDING_RIGHT]  = (p_nPaddingRight  < 0) ? 0 : p_nPaddingRight;
    m_arrPadding[LABEL_PADDING_TOP]    = (p_nPaddingTop    < 0) ? 0 : p_nPaddingTop;
    m_arrPadding[LABEL_PADDING_BOTTOM] = (p_nPaddingBottom < 0) ? 0 : p_nPaddingBottom;
  }

  /**
   * Only indices 0 to 3 are accepted; any other index is ignored without effect.
   */
  public void setPadding(int p_nLabelPadding, int p_nPadding)
  {
    if (p_nLabelPadding > LABEL_PADDING_NULL && p_nLabelPadding < LABEL_PADDING_MAX)
    {
      m_arrPadding[p_nLabelPadding] = (p_nPadding < 0) ? 0 : p_nPadding;
    }
  }

  /**
   * Applies the same clamped value to all four sides.
   */
  public void setPadding(int p_nPadding)
  {
    for (int i = LABEL_PADDING_NULL + 1; i < LABEL_PADDING_MAX; i++)
    {
      m_arrPadding[i] = (p_nPadding < 0) ? 0 : p_nPadding;
    }
  }

  public void clearLabelBlocks()
  {
    // DrawBlockInfo refers to label blocks by list index, so run measure again after changing this
    // list and before drawing.
    m_lstLabelBlocks.clear();
  }

  public void clearDrawBlockInfos()
  {
    m_mapDrawBlocks.clear();
  }

  /*
    Utility function
  */
  public int getMeasureWidth()
  {
    return m_cMeasureSize.nWidth;
  }

  public int getMeasureHeight()
  {
    return m_cMeasureSize.nHeight;
  }

  /**
   * The bitmap size is the canvas size with each axis rounded up to a power of two; drawTextBitMap
   * itself allocates only the canvas size.
   */
  public int getBitMapWidth()
  {
    return m_cBitMapSize.nWidth;
  }

  public int getBitMapHeight()
  {
    return m_cBitMapSize.nHeight;
  }

  public int getCanvasWidth()
  {
    return m_cCanvasSize.nWidth;
  }

  public int getCanvasHeight()
  {
    return m_cCanvasSize.nHeight;
  }

  @SuppressLint("UseSparseArrays")
  public boolean measure(int p_nDimensionWidth, int p_nDimensionHeight)
  {
    m_mapDrawBlocks.clear();
    m_bMeasure = false;

    //判断文本渲染块中是否有需渲染的内容
    if (m_lstLabelBlocks.isEmpty())
    {
      return false;
    }

    //开始测量
    float  fLabelDimensionWidth  = p_nDimensionWidth;    //供文本渲染的宽度
    float  fLabelDimensionHeight = p_nDimensionHeight;    //供文本渲染的高度

    if (fLabelDimensionWidth <= 0.0F)
    {
      // Integer.MAX_VALUE as a float marks an unbounded axis; the checks below compare against the
      // same value to skip the padding subtraction.
      fLabelDimensionWidth =  Integer.MAX_VALUE;
    }

    if (fLabelDimensionHeight <= 0.0F)
    {
      fLabelDimensionHeight = Integer.MAX_VALUE;
    }

    if (fLabelDimensionWidth != Integer.MAX_VALUE)
    {
      fLabelDimensionWidth -= (m_arrPadding[LABEL_PADDING_LEFT] + m_arrPadding[LABEL_PADDING_RIGHT]);
    }

    if (fLabelDimensionHeight != Integer.MAX_VALUE)
    {
      fLabelDimensionHeight -= (m_arrPadding[LABEL_PADDING_TOP] + m_arrPadding[LABEL_PADDING_BOTTOM]);
    }

    // Padding that uses up the whole space returns false and leaves the layout empty.
    if (fLabelDimensionWidth <= 0.0F || fLabelDimensionHeight <= 0.0F)
    {
      return false;
    }

    float    fMaxWidth            = 0.0F; //无宽度限制时的最大测量宽度
    int      nMeasureLineIdx      = 0;    //当前测量的行索引信息
    int      nLabelBlockNum       = m_lstLabelBlocks.size();
    float    fLastCharMeasureWidth;

    // Holds the accumulated width of each line across all blocks, so text that continues a line
    // wraps against the space that remains.
    HashMap<Integer, Float>  hashLineWidths = new HashMap<Integer, Float>();

    hashLineWidths.put(nMeasureLineIdx, 0.0F);

    // Blocks are processed in list order. A block's last line stays open, so the next block
    // continues on the same line.
    for (int j = 0; j < nLabelBlockNum; j++)
    {
      try
      {
        LabelBlock cLabelBlock = m_lstLabelBlocks.get(j);
        if (cLabelBlock == null)
        {
  	      continue;
        }

        if ("".equals(cLabelBlock.strText))
        {
          continue;
        }

        // The text is rebuilt from its default-charset bytes through gbkToUTF8String;
        // drawTextBitMap rebuilds it the same way, so the offsets agree.
        String  strBlockText = gbkToUTF8String(cLabelBlock.strText.getBytes());
 
        if ("".equals(strBlockText))
        {
          continue;
        }

        Paint cPaint = createPaint(cLabelBlock.strFontName.getBytes(),
                                   cLabelBlock.nStyleMask,
                                   cLabelBlock.nFontSize,
                                   cLabelBlock.nStrokeSize,
                                   cLabelBlock.nFontColor,
                                   cLabelBlock.nStrokeColor);

        if (cPaint == null)
        {
          continue;
        }

        //按换行符分段
        LinkedList<ParagraphInfo>  lstParagraphInfos = new LinkedList<ParagraphInfo>();
        
        // The paragraph offsets point into strBlockText, which has no carriage returns because
        // setLabelBlocks already removed them.
        splitStringByLF(strBlockText, lstParagraphInfos);

        int  nParagraphSize = lstParagraphInfos.size();
        
        for (int p = 0; p < nParagraphSize; p++)
        {
          ParagraphInfo cParagraphInfo = lstParagraphInfos.get(p);
          if (cParagraphInfo == null)
          {
        	  continue;
          }

          // The range from nBeginIndex to nEndIndex, both inclusive, is the candidate line; each
          // pass widens it by one character.
          int    nBeginIndex    = cParagraphInfo.nTextStart;
          int    nEndIndex      = cParagraphInfo.nTextStart;
          // When this equals nBeginIndex, no space has been seen on the current line yet; it is
          // reset to the line start after every wrap.
          int    nLastBreakMeasureIdx = 0;    //上次出现空格的行内文字偏移
          float  fDrawTempWidth = 0.0f;

          // An empty paragraph before another one is a blank line of this block's font size.
          if (cParagraphInfo.nTextLength == 0 && p < nParagraphSize - 1)
          {
            DrawBlockInfo cDrawBlockInfo = new DrawBlockInfo();

            cDrawBlockInfo.fDrawHeight    = cLabelBlock.nFontSize;
            cDrawBlockInfo.nBlockIndex    = j;
            cDrawBlockInfo.nTextStart     = cParagraphInfo.nTextStart;
            cDrawBlockInfo.cPaint         = cPaint;

            LinkedList<DrawBlockInfo> lstDrawBlockInfos = m_mapDrawBlocks.get(nMeasureLineIdx);
            if (lstDrawBlockInfos == null)
            {
              lstDrawBlockInfos = new LinkedList<DrawBlockInfo>();
            }

            lstDrawBlockInfos.add(cDrawBlockInfo);
            m_mapDrawBlocks.put(nMeasureLineIdx, lstDrawBlockInfos);

            nMeasureLineIdx++;
            hashLineWidths.put(nMeasureLineIdx, 0.0F);
          }
          
          // nTextStart and nTextLength change together below, so their sum stays the fixed
          // paragraph end and the loop stops there.
          while (nBeginIndex < cParagraphInfo.nTextStart + cParagraphInfo.nTextLength)
          {
            fLastCharMeasureWidth = fDrawTempWidth;
            // Measures the whole range from the line start on every step, so the width includes
            // kerning between the characters.
            fDrawTempWidth = cPaint.measureText(strBlockText, nBeginIndex, nEndIndex+1);
            char  ch = strBlockText.charAt(nEndIndex);
            if (' ' == ch)
            {
              nLastBreakMeasureIdx = nEndIndex;
            }

            // Widths of earlier blocks already on this line count toward the limit.
            if (hashLineWidths.get(nMeasureLineIdx) + fDrawTempWidth >= fLabelDimensionWidth)
            {
              int  nWrapIndex = nEndIndex;
              // On an exact fit, or as the first character of an empty line, the current character
              // stays; otherwise it backs off one character and restores the width measured
              // without it.
              if (hashLineWidths.get(nMeasureLineIdx) + fDrawTempWidth != fLabelDimensionWidth
                  && (nEndIndex > nBeginIndex || hashLineWidths.get(nMeasureLineIdx) > 0))
              {
                nWrapIndex -= 1;
                if (nWrapIndex >= 0 && nWrapIndex < strBlockText.length())
                {
                  ch = strBlockText.charAt(nWrapIndex);    //回退一个字符
                  fDrawTempWidth = fLastCharMeasureWidth;
                }
              }

              //判断是否上一次测量过程中有出现空格（即前面有可以折行的地方）
              if (nLastBreakMeasureIdx != nBeginIndex)
              {
                //判断前一次测量到这一次测量中所有的是否是空格
                //防止长字符串之间全都是空格的null检测
                boolean bFirstSpaceSequence = true;

                // Scans back from the last space to the line start. If only spaces are found,
                // there is no word before the break, so no break at that space is made.
                for (int k = nLastBreakMeasureIdx; k >= nBeginIndex; k--)
                {
                  char tempCh = strBlockText.charAt(k);
                  if (' ' != tempCh)
                  {
                    bFirstSpaceSequence = false;

                    break;
                  }
                }

                //不是第一次测量到
                if (!bFirstSpaceSequence)
                {
                  //判断是否截断了单词
                  if (!isCJK(ch))
                  {
                    //判断下一个字符是否为单词
                    if (nWrapIndex + 1 < cParagraphInfo.nTextStart + cParagraphInfo.nTextLength)
                    {
                      ch = strBlockText.charAt(nWrapIndex + 1);
                      if (!isCJK(ch) && ' ' != ch)
                      {
                        // Example with a limit of 45 and 10 pixels per character for "hi world":
                        // at 'o' the width reaches 50, the wrap backs off to 'w', and since the
                        // next character 'o' is also a letter, the wrap moves to the space at
                        // index 2. The segment is "hi ", 30 pixels wide, and the next line starts
                        // at "world".
                        nWrapIndex = nLastBreakMeasureIdx;    //在空格处折行
                        fDrawTempWidth = cPaint.measureText(strBlockText, nBeginIndex, nWrapIndex + 1);
                      }
                    }
                  }
                }
              }
              
              // nTextLength counts from nBeginIndex up to nWrapIndex inclusive.
              DrawBlockInfo cDrawBlockInfo  = new DrawBlockInfo();

              cDrawBlockInfo.fDrawWidth     = fDrawTempWidth;
              cDrawBlockInfo.fDrawHeight    = cLabelBlock.nFontSize;
              cDrawBlockInfo.nBlockIndex    = j;
              cDrawBlockInfo.nTextStart     = cParagraphInfo.nTextStart;                   //保存段内偏移
              cDrawBlockInfo.nTextLength    = nWrapIndex-nBeginIndex + 1;
              cDrawBlockInfo.cPaint         = cPaint;

              //重新设置段内文字偏移
              cParagraphInfo.nTextStart    += cDrawBlockInfo.nTextLength;
              // Moves the paragraph start past the emitted segment, together with the line above.
              cParagraphInfo.nTextLength   -= cDrawBlockInfo.nTextLength;

              float fLineWidth = hashLineWidths.get(nMeasureLineIdx);
              fLineWidth += cDrawBlockInfo.fDrawWidth;

              hashLineWidths.put(nMeasureLineIdx, fLineWidth);

              // Segments with no width or no characters are not stored, although the line index
              // below still advances.
              if (cDrawBlockInfo.fDrawWidth > 0 && cDrawBlockInfo.fDrawHeight > 0 && cDrawBlockInfo.nTextLength > 0)
              {
                LinkedList<DrawBlockInfo> lstDrawBlockInfos = m_mapDrawBlocks.get(nMeasureLineIdx);
            	if (lstDrawBlockInfos == null)
            	{
            	  lstDrawBlockInfos = new LinkedList<DrawBlockInfo>();
                }

                lstDrawBlockInfos.add(cDrawBlockInfo);
                m_mapDrawBlocks.put(nMeasureLineIdx, lstDrawBlockInfos);
              }

              //进行下一行测量
              nMeasureLineIdx++;
              hashLineWidths.put(nMeasureLineIdx, 0.0F);

              //设置测量发端位置
              nBeginIndex = (nWrapIndex + 1);
              // The new line starts right after the wrap point, and no space has been seen on it
              // yet.
              nLastBreakMeasureIdx = nBeginIndex;
              nEndIndex    = nBeginIndex;

              continue;
            }

            //最终宽度
            if (fLabelDimensionWidth == Integer.MAX_VALUE)
            {
              if (fDrawTempWidth > fMaxWidth)
              {
                fMaxWidth = fDrawTempWidth;
              }
            }
          
            nEndIndex++;
            // The paragraph ended without another wrap, so the rest of it becomes a segment of
            // width fDrawTempWidth.
            if (nEndIndex >= cParagraphInfo.nTextStart + cParagraphInfo.nTextLength)
            {
              DrawBlockInfo cDrawBlockInfo = new DrawBlockInfo();

              cDrawBlockInfo.fDrawWidth     = fDrawTempWidth;
              cDrawBlockInfo.fDrawHeight    = cLabelBlock.nFontSize;
              cDrawBlockInfo.nBlockIndex    = j;
              cDrawBlockInfo.nTextStart     = cParagraphInfo.nTextStart;                  //保存段内偏移
              cDrawBlockInfo.nTextLength    = nEndIndex - nBeginIndex;
              cDrawBlockInfo.cPaint         = cPaint;

              // The segment's width is added to its line, so a later block placed on this line
              // starts from that width.
              fDrawTempWidth = hashLineWidths.get(nMeasureLineIdx);
              fDrawTempWidth += cDrawBlockInfo.fDrawWidth;
              hashLineWidths.put(nMeasureLineIdx, fDrawTempWidth);

              if (cDrawBlockInfo.fDrawWidth > 0 && cDrawBlockInfo.fDrawHeight > 0 && cDrawBlockInfo.nTextLength > 0)
              {
                LinkedList<DrawBlockInfo> lstDrawBlockInfos = m_mapDrawBlocks.get(nMeasureLineIdx);
                if (lstDrawBlockInfos == null)
                {
                  lstDrawBlockInfos = new LinkedList<DrawBlockInfo>();
                }

                lstDrawBlockInfos.add(cDrawBlockInfo);
                m_mapDrawBlocks.put(nMeasureLineIdx, lstDrawBlockInfos);
              }

              //不是最后一段时换行
              if (p < nParagraphSize - 1)
              {
                nMeasureLineIdx++;
                hashLineWidths.put(nMeasureLineIdx, 0.0F);
              }

              break;
            }
          }
        }
      }
      catch(Exception p_cException)
      {
        // Any exception stops processing of all remaining blocks, but lines already measured are
        // kept and laid out.
        p_cException.printStackTrace();

        break;
      }
    }

    // Computed from the font metrics of every stored segment, including lines that may later be
    // cut off by height.
    m_cMeasureSize = calculateMeasureSize(m_nLineSpace, m_mapDrawBlocks);

    // The canvas takes the requested dimensions; an axis of 0 or less is replaced by the measured
    // size plus that axis's padding.
    m_cCanvasSize  = new TTFSize(p_nDimensionWidth, p_nDimensionHeight);

    if (m_cCanvasSize.nWidth <= 0)
    {
      m_cCanvasSize.nWidth = m_cMeasureSize.nWidth + (m_arrPadding[LABEL_PADDING_LEFT] + m_arrPadding[LABEL_PADDING_RIGHT]);
    }

    if (m_cCanvasSize.nHeight <= 0)
    {
      m_cCanvasSize.nHeight = m_cMeasureSize.nHeight + (m_arrPadding[LABEL_PADDING_TOP] + m_arrPadding[LABEL_PADDING_BOTTOM]);
    }

    m_cBitMapSize = new TTFSize(getNextPOT(m_cCanvasSize.nWidth), getNextPOT(m_cCanvasSize.nHeight));
    // The result gates drawTextBitMap, so a failed layout yields null instead of a stale image.
    m_bMeasure = calculateDrawInfo();

    return m_bMeasure;
  }

  /**
   * Returns canvas width × height × 4 bytes of ARGB_8888 pixels, or null when the last measure
   * failed. Only the first m_nMaxDrawLine lines are drawn.
   */
  public byte[] drawTextBitMap()
  {
    byte[]  szTempBmpData = null;

    if (m_bMeasure)
    {
      Paint.FontMetrics cFontMetrics;

      // Sized to the canvas, not to the power-of-two bitmap size.
      Bitmap cBitMap = Bitmap.createBitmap(m_cCanvasSize.nWidth, m_cCanvasSize.nHeight, Bitmap.Config.ARGB_8888);
      Canvas cCanvas = new Canvas(cBitMap);
      cCanvas.drawColor(Color.TRANSPARENT);

      for (int index = 0; index < m_nMaxDrawLine; index ++)
      {
        LinkedList<DrawBlockInfo> lstDrawBlockInfos = m_mapDrawBlocks.get(index);

        for (DrawBlockInfo cDrawBlockInfo: lstDrawBlockInfos)
        {
          if (cDrawBlockInfo.cPaint != null)
          {
            // Looks up the source run by the index stored during measure.
            LabelBlock  cLabelBlock = m_lstLabelBlocks.get(cDrawBlockInfo.nBlockIndex);

            //重新创建释于渲染
            cDrawBlockInfo.cPaint = createPaint(cLabelBlock.strFontName.getBytes(),
                                                cLabelBlock.nStyleMask,
                                                cLabelBlock.nFontSize,
                                                cLabelBlock.nStrokeSize,
                                                cLabelBlock.nFontColor,
                                                cLabelBlock.nStrokeColor);

            // Ascent is negative, so ceil(-ascent) is the distance from the segment top to the
            // baseline; for example an ascent of -22.3 draws at fDrawY + 23.
            cFontMetrics = cDrawBlockInfo.cPaint.getFontMetrics();
            String  strBlockText = gbkToUTF8String(cLabelBlock.strText.getBytes());
            // strTextBuffer starts at the segment, and only nTextLength characters of it are
            // drawn.
            String  strTextBuffer = strBlockText.substring(cDrawBlockInfo.nTextStart);

            int      nDraw = 0;
            float    fDrawX = 0.0f;
            float    fDrawY = 0.0f;

            /* 进行描边渲染 */
            {
              // Clears no flags and sets anti-aliasing on every draw made through this canvas.
              cCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG));

              // The stroke draws the segment eight times in the stroke color, each shifted one
              // pixel by m_arrStrokePosX/Y, before the fill goes on top.
              if (cLabelBlock.nStrokeSize > 0)
              {
                cDrawBlockInfo.cPaint.setColor(cLabelBlock.nStrokeColor);
                for (nDraw = 0; nDraw < 8; nDraw++)
                {
                  fDrawX = cDrawBlockInfo.fDrawX + m_arrStrokePosX[nDraw];
                  fDrawY = cDrawBlockInfo.fDrawY + m_arrStrokePosY[nDraw];

                  float fStrokeOffsetX = fDrawX;
                  float fStrokeOffsetY = fDrawY + (float)Math.ceil(-cFontMetrics.ascent);

                  cCanvas.drawText(strTextBuffer, 0, cDrawBlockInfo.nTextLength, fStrokeOffsetX, fStrokeOffsetY, cDrawBlockInfo.cPaint);
                }
              }

              // Restores the fill color, because the stroke passes changed the shared Paint.
              cDrawBlockInfo.cPaint.setColor(cLabelBlock.nFontColor);

              float fDrawOffsetX = cDrawBlockInfo.fDrawX;
              float fDrawOffsetY = cDrawBlockInfo.fDrawY + (float)Math.ceil(-cFontMetrics.ascent);

              cCanvas.drawText(strTextBuffer, 0, cDrawBlockInfo.nTextLength, fDrawOffsetX, fDrawOffsetY, cDrawBlockInfo.cPaint);
            }
          }
        }
      }

      // Four bytes per pixel match ARGB_8888, so the array holds exactly the canvas pixels.
      szTempBmpData = new byte[m_cCanvasSize.nWidth * m_cCanvasSize.nHeight * 4];
      ByteBuffer byteBuffer = ByteBuffer.wrap(szTempBmpData);
      byteBuffer.order(ByteOrder.nativeOrder());
      cBitMap.copyPixelsToBuffer(byteBuffer);

      return szTempBmpData;
    }

    return null;
  }

  /** Utility functions */
  private void Clean()
  {
    // Zeroes the size objects in place instead of replacing them, so references held elsewhere see
    // zeros.
    m_bMeasure = false;

    clearDrawBlockInfos();
    clearLabelBlocks();

    for (int i = LABEL_PADDING_NULL + 1; i < LABEL_PADDING_MAX; i++)
    {
      m_arrPadding[i] = 0;
    }

    if (m_cMeasureSize != null)
    {
      m_cMeasureSize.nWidth  = 0;
      m_cMeasureSize.nHeight = 0;
    }

    if (m_cBitMapSize != null)
    {
      m_cBitMapSize.nWidth  = 0;
      m_cBitMapSize.nHeight = 0;
    }

    if (m_cCanvasSize != null)
    {
      m_cCanvasSize.nWidth  = 0;
      m_cCanvasSize.nHeight = 0;
    }

    m_nTextAlignMask = 0;
    m_nLineSpace     = 0;
    m_nMaxDrawLine   = 0;
  }

  /**
   * Counts the lines that fit the canvas height, then sets each segment's top-left position from
   * the vertical and horizontal alignment. It returns false only when there are no runs or no
   * lines, and true even when no line fits, which then draws an empty image.
   */
  private boolean calculateDrawInfo()
  {
    //重置最大渲染行数
    m_nMaxDrawLine = 0;

    //判断是否有字符
    if (m_lstLabelBlocks.size() <= 0 || m_mapDrawBlocks.size() <= 0)
    {
      return false;
    }

    //重新生成行属性信息
    int                    nTotalLines      = m_mapDrawBlocks.size();
    float                  fTotalHeight     = 0.0f;
    LinkedHashMap<Integer, Float>  mapLineWidths    = new LinkedHashMap<Integer, Float>();
    LinkedHashMap<Integer, Float>  mapLineHeights   = new LinkedHashMap<Integer, Float>();

    //计算行数(主要应对行数据需完整显示)
    for (int i = 0; i < nTotalLines; i++)
    {
      mapLineWidths.put(i, 0.0f);
      mapLineHeights.put(i, 0.0f);

      LinkedList<DrawBlockInfo> lstDrawBlockInfos = m_mapDrawBlocks.get(i);

      for (DrawBlockInfo cDrawBlockInfo: lstDrawBlockInfos)
      {
        // The line height is the largest nFontSize on the line, unlike calculateMeasureSize, which
        // uses font metrics.
        if (m_lstLabelBlocks.get(cDrawBlockInfo.nBlockIndex).nFontSize > mapLineHeights.get(i))
        {
          mapLineHeights.put(i, (float) m_lstLabelBlocks.get(cDrawBlockInfo.nBlockIndex).nFontSize);
        }

        mapLineWidths.put(i, mapLineWidths.get(i) + cDrawBlockInfo.fDrawWidth);
      }

      //累计行高是否超过整个渲染块大小
      float fCurrentTotalHeight = fTotalHeight + (i == 0 ? 0 : m_nLineSpace);
      // Adds the line space before every line except the first. Example: heights 24 and 30 with
      // space 4 total 58, which fits when the canvas height minus padding is at least 58.
      if (fCurrentTotalHeight + mapLineHeights.get(i) <= m_cCanvasSize.nHeight - m_arrPadding[LABEL_PADDING_TOP] - m_arrPadding[LABEL_PADDING_BOTTOM])
      {
        //返回最大行数据（当类型展示进行完整性展示时不求准确性，只求完整性）
        fTotalHeight += mapLineHeights.get(i) + (i == 0 ? 0 : m_nLineSpace);
        // Counting stops at the first line that does not fit; later lines are dropped.
        m_nMaxDrawLine++;
      }
      else
      {
        break;
      }
    }

    //计算渲染初始顶点Y坐标
    float fStartDrawY = 0.0f;

    // Top takes precedence over middle, and middle over bottom. With no vertical flag, Y starts at
    // 0 and the clamp below moves it to the top padding.
    if ((m_nTextAlignMask & LABEL_ALIGNMENT_TOP) == (LABEL_ALIGNMENT_TOP))
    {
      fStartDrawY = m_arrPadding[LABEL_PADDING_TOP];
    }
    else if ((m_nTextAlignMask & LABEL_ALIGNMENT_MIDDLE) == (LABEL_ALIGNMENT_MIDDLE))
    {
      // Example: canvas height 100, padding 10 and 10, text height 48 gives (100 − 20 − 48) / 2 +
      // 10 = 26.
      fStartDrawY = (1.0f * m_cCanvasSize.nHeight - m_arrPadding[LABEL_PADDING_TOP] - m_arrPadding[LABEL_PADDING_BOTTOM] - fTotalHeight) / 2.0f + m_arrPadding[LABEL_PADDING_TOP];
    }
    else if ((m_nTextAlignMask & LABEL_ALIGNMENT_BOTTOM) == (LABEL_ALIGNMENT_BOTTOM))
    {
      // Places the bottom of the text block at the bottom padding.
      fStartDrawY = m_cCanvasSize.nHeight - (m_arrPadding[LABEL_PADDING_BOTTOM] + fTotalHeight);
    }

    //对齐方式不够padding时以padding为渲染依据
    if (fStartDrawY < m_arrPadding[LABEL_PADDING_TOP])
    {
      // Text taller than the space for middle or bottom would start above the padding, so it
      // starts at the top padding.
      fStartDrawY = m_arrPadding[LABEL_PADDING_TOP];
    } 

    //设置每一对齐行属性信息
    for (int i = 0; i < m_nMaxDrawLine; i++)
    {
      float fStartDrawX = 0.0f;

      // Alignment is worked out per line with each line's own width; left takes precedence over
      // center, and center over right.
      if ((m_nTextAlignMask & LABEL_ALIGNMENT_LEFT) == (LABEL_ALIGNMENT_LEFT))
      {
        fStartDrawX = m_arrPadding[LABEL_PADDING_LEFT];
      }
      else if ((m_nTextAlignMask & LABEL_ALIGNMENT_CENTER) == (LABEL_ALIGNMENT_CENTER))
      {
        // Example: canvas width 200, padding 5 and 5, line width 90 gives (200 − 10 − 90) / 2 + 5
        // = 55.
        fStartDrawX = (1.0f * m_cCanvasSize.nWidth - m_arrPadding[LABEL_PADDING_LEFT] - m_arrPadding[LABEL_PADDING_RIGHT] - mapLineWidths.get(i)) / 2.0f + m_arrPadding[LABEL_PADDING_LEFT];
      }
      else if ((m_nTextAlignMask & LABEL_ALIGNMENT_RIGHT) == (LABEL_ALIGNMENT_RIGHT))
      {
        fStartDrawX = m_cCanvasSize.nWidth - (mapLineWidths.get(i) + m_arrPadding[LABEL_PADDING_RIGHT]);
      }

      //对齐方式不够padding时以padding为渲染依据
      if (fStartDrawX < m_arrPadding[LABEL_PADDING_LEFT])
      {
        fStartDrawX = m_arrPadding[LABEL_PADDING_LEFT];
      }

      //设置行内各个位置偏移量
      LinkedList<DrawBlockInfo> lstDrawBlockInfos = m_mapDrawBlocks.get(i);
      for (DrawBlockInfo cDrawBlockInfo: lstDrawBlockInfos)
      {
        // Lower segments so their bottoms line up with the line's bottom; for example, a 20-pixel
        // block on a 30-pixel line starts 10 pixels lower.
        if (m_lstLabelBlocks.get(cDrawBlockInfo.nBlockIndex).nFontSize < mapLineHeights.get(i))
        {
          cDrawBlockInfo.fDrawY = mapLineHeights.get(i) - cDrawBlockInfo.fDrawHeight + fStartDrawY;
        }
        else
        {
          cDrawBlockInfo.fDrawY = fStartDrawY;
        }

        // After X is set, Y is moved up by 2 pixels for every segment.
        cDrawBlockInfo.fDrawX  = fStartDrawX;

        //适当调整渲染Y坐标
        cDrawBlockInfo.fDrawY -= 2;

        // The next segment on the line starts where this one ends.
        fStartDrawX += cDrawBlockInfo.fDrawWidth;
      }

      // The next line's top is this line's top plus its height and the line space.
      fStartDrawY += mapLineHeights.get(i) + m_nLineSpace;
    }

    return true;
  }

  // 判断字符是否位于CJK相关区段
  private boolean isCJK(int nCh)
  {
    // The early reject relies on the rows of s_CJK being sorted in ascending order, so the first
    // start and the last end bound all ranges.
    if (nCh < s_CJK[0][0] || nCh > s_CJK[s_CJK.length-1][1])
    {
      return false;
    }

    for (int i = 0; i < s_CJK.length; i++)
    {
      if (nCh >= s_CJK[i][0] && nCh <= s_CJK[i][1])
      {
        return true;
      }
    }

    return false;
  }

  /**
   * Smears the highest set bit of n − 1 to the right, then adds 1. Example: 100 becomes 99, then
   * 127, then 128, and 64 stays 64.
   */
  private int getNextPOT(int nValue)
  {
    nValue = nValue - 1;
    nValue = nValue | (nValue >> 1);
    nValue = nValue | (nValue >> 2);
    nValue = nValue | (nValue >> 4);
    nValue = nValue | (nValue >> 8);
    nValue = nValue | (nValue >> 16);

    return (nValue + 1);
  }

  /**
   * The width is the widest line, with each segment width cut to an int before summing. The height
   * is the sum of each line's tallest bottom − top plus the line space between lines. For example,
   * lines of 28 and 34 with a space of 4 give 66.
   */
  private TTFSize calculateMeasureSize(int p_nLineSpace, LinkedHashMap<Integer, LinkedList<DrawBlockInfo>> p_mapDrawBlocks)
  {
    TTFSize  cTTFSize = new TTFSize();
    int      nMeasureLines = p_mapDrawBlocks.size();

    for (int i = 0; i < nMeasureLines; i++)
    {
      int     nLineWidth = 0;
      int     nLineHeight = 0;
      LinkedList<DrawBlockInfo> lstDrawBlockInfos = p_mapDrawBlocks.get(i);

      for (DrawBlockInfo cDrawBlockInfo: lstDrawBlockInfos)
      {
        //计算每一行最大字体高度
        Paint.FontMetricsInt cFontMetricsInt = cDrawBlockInfo.cPaint.getFontMetricsInt();

        int nMaxLineHeight = cFontMetricsInt.bottom - cFontMetricsInt.top;
        if (nMaxLineHeight > nLineHeight)
        {
          nLineHeight = nMaxLineHeight;
        }

        //计算每一行宽度
        nLineWidth += (int)cDrawBlockInfo.fDrawWidth;
      }

      //计算渲染出的宽度
      if (nLineWidth > cTTFSize.nWidth)
      {
        cTTFSize.nWidth = nLineWidth;
      }

      //计算整个渲染出的高度
      cTTFSize.nHeight += nLineHeight;
    }

    //加上行距
    cTTFSize.nHeight += (p_nLineSpace * (nMeasureLines - 1));

    return cTTFSize;
  }

  private Paint createPaint(byte[] p_arrFontName, int p_nStyleMask, int p_nFontSize, int p_nStrokeSize, int p_nFontColor, int p_nStrokeColor)
  {
    Paint  cPaint = new Paint();

    //计算字体样式
    int  nStyle   = Typeface.NORMAL;
    // Both bits give BOLD_ITALIC, one bit gives BOLD or ITALIC, and neither gives NORMAL.
    boolean bIsBold   = (LABEL_FONT_STYLE_BOLD   & p_nStyleMask) == (LABEL_FONT_STYLE_BOLD);
    boolean bIsItalic = (LABEL_FONT_STYLE_ITALIC & p_nStyleMask) == (LABEL_FONT_STYLE_ITALIC);

    if (bIsBold && bIsItalic)
    {
      nStyle = Typeface.BOLD_ITALIC;
    }

    if (Typeface.BOLD_ITALIC != nStyle)
    {
      if (bIsBold)
      {
        nStyle = Typeface.BOLD;
      }
      else if (bIsItalic)
      {
        nStyle = Typeface.ITALIC;
      }
    }

    //GBK (Android 底层转码UTF-8)
    String  strFontFace = gbkToUTF8String(p_arrFontName);

    // Looks up the typeface by family name with the chosen style.
    Typeface cTypeFace = Typeface.create(strFontFace, nStyle);
    cPaint.setTextAlign(Paint.Align.LEFT);
    cPaint.setTypeface(cTypeFace);
    // Underline and strike-through come straight from their style bits rather than from the
    // typeface.
    cPaint.setUnderlineText((LABEL_FONT_STYLE_UNDERLINE & p_nStyleMask) == (LABEL_FONT_STYLE_UNDERLINE));
    cPaint.setStrikeThruText((LABEL_FONT_STYLE_LINETHROUGH & p_nStyleMask) == (LABEL_FONT_STYLE_LINETHROUGH));
    // The same fallback as in setLabelBlocks, so a size of 0 or less draws at DEFAULT_FONT_SIZE.
    cPaint.setTextSize((p_nFontSize <= 0) ? DEFAULT_FONT_SIZE : p_nFontSize);
    cPaint.setColor(p_nFontColor);

    return cPaint;
  }

  /**
   * Decodes the bytes as UTF-8 and returns an empty string if the charset is unsupported.
   */
  private String gbkToUTF8String(byte[] p_arrGbkBuffer)
  {
    String  strReturnText = "";

    try
    {
      strReturnText = new String(p_arrGbkBuffer, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }

    return strReturnText;
  }

  /**
   * Splits the text at line feeds into paragraph ranges. Example: "ab\n\ncd\n" gives starts 0, 3
   * and 4 with lengths 2, 0 and 2, then an extra empty paragraph for the trailing line feed. Empty
   * text gives no paragraphs.
   */
  private void splitStringByLF(String p_strText, LinkedList<ParagraphInfo> p_lstParagraphInfos)
  { 
    if (p_strText.length() <= 0)
    {
      return;
    }

    String strTempText = p_strText.replace("\r", "");
    String[] arrSplitText = strTempText.split("\n");
    int nTextOffset = 0;
    
    int  nLen = arrSplitText.length;
    
    for (int i = 0; i < nLen; i++)
    {
      ParagraphInfo cParagraphInfo = new ParagraphInfo();
      cParagraphInfo.nTextStart  = nTextOffset;
      cParagraphInfo.nTextLength = arrSplitText[i].length();
      p_lstParagraphInfos.add(cParagraphInfo);
      // Adds 1 to skip the line feed that split removed.
      nTextOffset += cParagraphInfo.nTextLength + 1; //换行符里面去掉
    }

    //split会去掉末尾的换行，此处补一个空段
    String strEndText = "";

    if (strTempText.length() >= 1)
    {
      strEndText = strTempText.substring(strTempText.length()-1);
    }

    // split drops trailing empty strings, so a final line feed is restored as an empty paragraph;
    // measure ignores it because it is last.
    if ("\n".equals(strEndText))
    {
      ParagraphInfo cParagraphInfo = new ParagraphInfo();
      p_lstParagraphInfos.add(cParagraphInfo);
    }
  }

  /* 文字渲染所需各数据列表 */
  private LinkedHashMap<Integer, LinkedList<DrawBlockInfo>> m_mapDrawBlocks  = null;    //渲染块信息
  /**
   * The position of each run in this list is the nBlockIndex stored in its segments.
   */
  private LinkedList<LabelBlock>     m_lstLabelBlocks = null;    //文本渲染块

  /* 文字渲染相关数据定义 */
  private TTFSize  m_cMeasureSize  = null;    //实际渲染大小
  /**
   * Reported through getBitMapWidth and getBitMapHeight only; nothing here draws at this size.
   */
  private TTFSize  m_cBitMapSize   = null;    //位图大小
  private TTFSize  m_cCanvasSize   = null;    //画布大小
  /**
   * Set by measure and cleared at its start, so a failed measure disables drawTextBitMap.
   */
  private boolean  m_bMeasure      = false;   //是否已经测量
  private boolean  m_bAutoEllipsis = true;    //是否自动显示省略号

  private int   m_nTextAlignMask   = 0;    //文字对齐方式
  private int   m_nLineSpace       = 0;    //行间距
  /**
   * The number of leading lines that fit the canvas height; it bounds the line loop in
   * drawTextBitMap.
   */
  private int   m_nMaxDrawLine     = 0;    //最大渲染行数

  private int[]  m_arrPadding      = null;    //画布边距
  /**
   * Used with m_arrStrokePosY as eight (x, y) pairs at the same index.
   */
  private int[]  m_arrStrokePosX   = null;    //TTF渲染描边坐标X
  private int[]  m_arrStrokePosY   = null;    //TTF渲染描边坐标Y

  /* 默认位于数据 */
  public static int[][] s_CJK = 
  {
    {0x1100, 0x11FF},  {0x2800, 0x28FF}, {0x2e80, 0x2fdf}, {0x2ff0, 0x2fff}, {0x3000, 0x318f},
    {0x31a0, 0x33ff},  {0x4dc0, 0x9fa5}, {0xa000, 0xa4cf}, {0xac00, 0xd7af}, {0xfe10, 0xfe1f},
    {0xfe30, 0xfe4f},  {0xff00, 0xffef}
  };

  public static int DEFAULT_LINE_SPACE   = 0;
  /**
   * Used for LabelBlock defaults and as the fallback for sizes of 0 or less.
   */
  public static int DEFAULT_FONT_SIZE    = 24;
  public static int DEFAULT_STROKE_SIZE  = 1;
  public static int DEFAULT_FONT_CLOLR   = Color.argb(255, 255, 255, 255);
  public static int DEFAULT_STROKE_CLOLR = Color.argb(255,   0,   0,   0);

  /**
   * Style bits that combine with OR, for example BOLD | UNDERLINE = 5.
   */
  public static int  LABEL_FONT_STYLE_NULL  = 0;    //未定制状态
  public static int  LABEL_FONT_STYLE_BOLD  = 1;    //黑体
  public static int  LABEL_FONT_STYLE_ITALIC = 2;   //斜体
  public static int  LABEL_FONT_STYLE_UNDERLINE = 4;    //下划线
  public static int  LABEL_FONT_STYLE_LINETHROUGH = 8;    //删除线

  /**
   * Horizontal flags are 1, 2 and 4, and vertical flags are 8, 16 and 32; combine one of each, for
   * example CENTER | MIDDLE = 18.
   */
  public static int  LABEL_ALIGNMENT_NULL = 0;    //未定制水平或垂直
  public static int  LABEL_ALIGNMENT_LEFT = 1;    //左对齐
  public static int  LABEL_ALIGNMENT_CENTER = 2;    //水平居中
  public static int  LABEL_ALIGNMENT_RIGHT = 4;    //右对齐
  public static int  LABEL_ALIGNMENT_TOP = 8;    //顶部对齐
  public static int  LABEL_ALIGNMENT_MIDDLE = 16;   //垂直居中
  public static int  LABEL_ALIGNMENT_BOTTOM = 32;    //底部对齐

  /**
   * NULL and MAX bound the valid padding indices 0 to 3 used by setPadding and Clean.
   */
  public static int  LABEL_PADDING_NULL = -1;
  public static int  LABEL_PADDING_LEFT = 0;
  public static int  LABEL_PADDING_RIGHT = 1;
  public static int  LABEL_PADDING_TOP = 2;
  public static int  LABEL_PADDING_BOTTOM = 3;
  public static int  LABEL_PADDING_MAX = 4;

};
