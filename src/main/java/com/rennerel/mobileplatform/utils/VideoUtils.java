/*
 * Loads a replay file into memory and decodes it as a little-endian binary stream. The stream
 * holds a fixed header, then, for newer game versions, a second header and a counted list of event
 * records, then data packages until the bytes run out. Callers set a file name, call read, then
 * parseData, then putVideo. Every inner parse method reads from the shared _buffer, so the order
 * of parse calls mirrors the file layout. The last package parsed keeps its payload in body and is
 * handed to MobilePlatformInterface once per parse, together with fields from head.
 */
package com.rennerel.mobileplatform.utils;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.binding.MobilePlatformInterface;
import com.rennerel.mobileplatform.config.MobilePlatformConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class VideoUtils
{
    // Minimum game version whose replay carries VideoHead2/VideoHead3 data
    private static final int head2_vesion = 302522880;
    // Minimum game version whose header carries m_packBeginInput
    private static final int pack_begin_input_vesion = 369427456;

    public VideoHead head;
    public VideoHead2 head2;
    /**
     * Replaced by a new list on each parseData; it stays empty when the header version is below
     * head2_vesion.
     */
    public ArrayList<VideoHead3> head3;
    public VideoPackage pack;
    /**
     * Payload of the most recently parsed package; each VideoPackage.parse overwrites it, so after
     * parseData it holds only the last package's bytes.
     */
    public byte[] body;

    private String _fileName;
    private String _filePath;
    /**
     * Whole file contents filled by read and consumed by parseData, so read must run before
     * parseData.
     */
    private byte _data[];
    /**
     * Cleared by parseData and set by VideoPackage.put, which limits the handoff to the platform
     * to once per parse.
     */
    private boolean is_put;
    static public VideoUtils _instance = null;
    public void setFileName(String fileName)
    {
        _fileName = fileName;
        // read checks _fileName for emptiness but opens the file through this resolved path.
        _filePath = MobilePlatformConfig.GetVideoFilePath(_fileName);
    }

    /**
     * Sizes _data from File.length, then copies chunks of up to 10 KB into it at the running
     * offset count. I/O errors are printed rather than thrown, so _data can end up holding fewer
     * bytes than its length, with the rest zero.
     */
    public void read()
    {
        // An empty name leaves _data untouched, so it keeps whatever an earlier read loaded.
        if(_fileName.isEmpty())
            return;

        File file = new File(_filePath);
        long length = file.length();
        _data = new byte[(int)length];

        InputStream in = null;
        try
        {
            int count = 0;
            byte[] tmp = new byte[1024 * 10];
            in = new FileInputStream(_filePath);

            while (true)
            {
                int len = in.read(tmp);
                if (len == -1)
                {
                    break;
                }
                //将tmp数组中的0到len个元素复制到buff数组中的指定位置
                System.arraycopy(tmp, 0, _data, count, len);
                count += len;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (in != null)
            {
                try
                {
                    // Errors on close are ignored because the data has already been copied.
                    in.close();
                }
                catch (IOException e)
                {

                }
            }
        }
    }

    /**
     * Shared by every inner parse method; each get advances its position, so the parse calls must
     * run in file order.
     */
    public ByteBuffer _buffer;
    /**
     * Resets all parse results, wraps _data in a little-endian buffer and walks it. Exceptions
     * such as BufferUnderflowException reach the caller, and fields parsed before the failure stay
     * set.
     */
    public void parseData()
    {
        is_put = false;
        head = null;
        head2 = null;
        pack = null;
        head3 = new ArrayList<>();
        _buffer = ByteBuffer.allocate(_data.length);
        _buffer.order(ByteOrder.LITTLE_ENDIAN);

        // put leaves the position at the end; flip moves the limit there and the position back to
        // 0, so parsing starts at the first byte.
        _buffer.put(_data);
        ((Buffer) _buffer).flip();

        head = new VideoHead();
        head.parse();

        if(head.gameVesion >= head2_vesion)
        {
            head2 = new VideoHead2();
            head2.parse();
            int num = head2.getReplayHeader3ChunkNum();
            // Each record reads 28 bytes (12 fixed plus a 16-byte union), so a count larger than
            // the remaining bytes can never fit and is rejected before any record is allocated. A
            // negative count passes this check and runs no iterations.
            if (num > _buffer.remaining())
                throw new BufferUnderflowException();
            for(int i = 0; i < num; i++)
            {
                VideoHead3 head3_temp = new VideoHead3();
                head3_temp.parse();
                head3.add(head3_temp);
            }
        }

        // Packages are read back to back until the buffer is exhausted, and each iteration
        // replaces pack and body. If no bytes follow the headers, pack stays null and putVideo
        // does nothing.
        while (_buffer.remaining() > 0)
        {
            pack = new VideoPackage(head.getByteCount());
            pack.parse();
        }
    }

    /**
     * Does nothing before a header and a package exist. Otherwise it submits the package from the last
     * parseData, at most once per parse.
     */
    public void putVideo()
    {
        if(head == null || pack == null)
        {
            return;
        }
        pack.put(head.getChunkNum(), head.getFrameCnt(), head.getBuffSize(), head.getCodeCount(), head.getFrameBegin(), head.getBuffOffset());
    }

    public void setVideoSpeed(int speed)
    {
        MobilePlatformInterface.Instance().SetReplaySpeed(speed);
    }


    /**
     * Returns the same list parseData fills, not a copy; a later parseData swaps in a new list.
     */
    public ArrayList<VideoHead3> getOp()
    {
        return head3;
    }

    /**
     * Fixed header at the start of the buffer: a 2-byte chunk id, 2 skipped bytes, ten 4-byte
     * ints, 14 name bytes, 2 difficulty bytes and a 4-byte version. That totals 64 bytes, or 72
     * when the four m_packBeginInput shorts follow.
     */
    public class VideoHead
    {
        public short chunkNum; //当前所标识的数据块Id
        public int frameCnt; //数据块的帧数。
        public int frameBegin; //数据块起始帧序号。
        public int buffOffset; //数据块内包含该玩家起始帧对应的输入在Buff中的位置。
        public int buffSize; //数据块内包含的Buff长度。
        public int byte_count; //数据块编解码前的字节数
        public int code_count; //数据块在服务器转换后的总编码数
        public int newestFrame; //上一数据块最后一帧最新数据所在Buff中的位置。
        public int pBuff; //当前该玩家的输入在Buff中的位置。
        public int code_reset_count; //编解码后流量大小计数
        public int buffer_reset_count; //编解码前流量大小计数
        public char[] gameName = new char[14]; // 游戏名
        public char[] gameDiff = new char[2]; // 游戏难度，char[0]表示难度，char[1]表示段位。
        public int gameVesion;
        public short[] m_packBeginInput = new short[4];

        public short getChunkNum() {return chunkNum;}
        public int getFrameCnt() {return frameCnt;}
        public int getFrameBegin() {return frameBegin;}
        public int getBuffOffset() {return buffOffset;}
        public int getBuffSize() {return buffSize;}
        public int getByteCount() {return byte_count;}
        public int getCodeCount() {return code_count;}
        /**
         * trim removes characters up to U+0020 at both ends, which also strips the '\0' padding.
         */
        public String getDiff(){return new String(gameDiff).trim();}
        public int getCodeResetCount() {return code_reset_count;}
        public int getBufferResetCount() {return buffer_reset_count;}

        public void parse()
        {
            chunkNum = _buffer.getShort();
            // These two bytes are skipped without being stored.
            _buffer.getShort();
            frameCnt = _buffer.getInt();
            frameBegin = _buffer.getInt();
            newestFrame = _buffer.getInt();
            buffOffset = _buffer.getInt();
            buffSize = _buffer.getInt();
            byte_count = _buffer.getInt();
            code_count = _buffer.getInt();
            code_reset_count = _buffer.getInt();
            buffer_reset_count = _buffer.getInt();
            // The read order follows the file, not the field declarations: newestFrame comes
            // before buffOffset, and pBuff comes last.
            pBuff = _buffer.getInt();
            byte b;
            // All 14 bytes are consumed even after a zero, so the buffer stays in step; characters
            // from the first zero onward keep the array default '\0'.
            boolean is_broken=false;
            for(int i=0;i<gameName.length;i++){
                b=_buffer.get();
                if(b == 0)
                    is_broken=true;
                if(!is_broken)
                    gameName[i]=(char)b;
            }
            for(int i=0;i<gameDiff.length;i++){
                b=_buffer.get();
                gameDiff[i]=(char)b;
            }

            gameVesion = _buffer.getInt( );
            // Older versions have no such field in the file, so nothing is read for them and the
            // inputs are zeroed.
            if(gameVesion>=pack_begin_input_vesion)
            {
                for (int i = 0; i < this.m_packBeginInput.length; ++i)
                    this.m_packBeginInput[i] = _buffer.getShort();
            }
            else
            {
                for (int i = 0; i < this.m_packBeginInput.length; ++i)
                    this.m_packBeginInput[i] = 0;
            }
        }
    }
    /**
     * One data package: (byte_count + 1) * 4 payload bytes stored in the outer body, followed by a
     * 33-byte trailer kept in md5.
     */
    public class VideoPackage
    {
        public int byte_count;
        public byte[] md5;

        public VideoPackage(){}

        public VideoPackage(int byte_count)
        {
            this.byte_count = byte_count;
        }
        public void parse()
        {
            // Computed in long so large counts cannot wrap. For example, byte_count 99 gives 400
            // bytes, while Integer.MAX_VALUE gives 8589934592, which exceeds remaining and throws.
            // A value of -1 gives an empty body, and anything lower is negative and throws.
            long bodySize = ((long) byte_count + 1) * 4;
            if (bodySize < 0 || bodySize > _buffer.remaining())
                throw new BufferUnderflowException();
            body = new byte[(int) bodySize];
            _buffer.get(body);
            // If fewer than 33 bytes remain, ByteBuffer.get throws BufferUnderflowException.
            md5 = new byte[33];
            _buffer.get(md5);

        }
        /**
         * Clears paired input before adding the chunk. The length sent is this package's
         * byte_count, not the header's buffSize, and buffSize and buffOffset appear only in the
         * log line.
         */
        public void put(short chunkNum,int frameCnt,int buffSize,int code_count,int frameBegin,int buffOffset)
        {
            if(is_put)
                return;
            MobilePlatformInterface.Instance().ClearPairedInput();
            MobilePlatformInterface.Instance().AddReplayChunk(chunkNum, frameCnt, byte_count, code_count, frameBegin, body, 1, 0);
            LogG.d(getClass().getName(), String.format("syj VideoPackage put chunkNum:%d frameCnt:%d buffSize:%d code_count:%d frameBegin:%d buffOffset:%d",
                            chunkNum, frameCnt, buffSize, code_count, frameBegin, buffOffset));
            is_put=true;
        }
    }

    /**
     * Second header: a 4-byte record count followed by 380 single-byte characters (a 20-byte
     * title, three 33-byte hashes, one core byte and 260 reserved bytes), 384 bytes in all. Each
     * byte is sign-extended into a char, so a byte 0xFF becomes U+FFFF.
     */
    public class VideoHead2
    {
        public char[] ruleTitle;
        public char[] rom1Md5;
        public char[] rom2Md5;
        public char[] staMd5;
        public char[] reserveChar;
        public int replayHeader3ChunkNum;
        public char cup_core;

        public VideoHead2()
        {
            ruleTitle = new char[20];
            rom1Md5 = new char[33];
            rom2Md5 = new char[33];
            staMd5 = new char[33];
            reserveChar = new char[260];
        }

        public int getReplayHeader3ChunkNum() {return replayHeader3ChunkNum;}
        public void parse()
        {
            replayHeader3ChunkNum = _buffer.getInt();
            byte b;
            for(int i=0;i<ruleTitle.length;i++)
            {
                b=_buffer.get();
                ruleTitle[i]=(char)b;
            }
            for(int i=0;i<rom1Md5.length;i++)
            {
                b=_buffer.get();
                rom1Md5[i]=(char)b;
            }
            for(int i=0;i<rom2Md5.length;i++)
            {
                b=_buffer.get();
                rom2Md5[i]=(char)b;
            }
            for(int i=0;i<staMd5.length;i++)
            {
                b=_buffer.get();
                staMd5[i]=(char)b;
            }
            cup_core = (char)_buffer.get();
            for(int i=0;i<reserveChar.length;i++){
                b=_buffer.get();
                reserveChar[i]=(char)b;
            }
        }
    }

    /**
     * One 28-byte event record: frame, type, a processed flag and 3 skipped bytes, then a 16-byte
     * union whose layout depends on replayType. Only the member that matches the type is created;
     * the others stay null.
     */
    public class VideoHead3
    {
        int frame;
        int replayType;
        char isProcessed;
        char[] resv;
        /**
         * Each union variant reads 8 meaningful bytes and then skips union_size - 8, so every
         * variant consumes exactly 16 bytes.
         */
        int union_size = 16;
        boolean isHandld=false;

        ReplayPlayer player;
        ReplayStatistics statistics;
        ReplayMaker marker;
        ObStatistics pbMax;
        ObStatistics pbAvg;
        ReplayPlayerChangeSeat player_change_seat;


        public class ReplayPlayer
        {
            char slot;
            int uid;
            public void parse()
            {
                slot = (char)_buffer.get();
                byte b;
                for(int i=0;i<3;i++)
                    b=_buffer.get();
                uid = _buffer.getInt();
                byte[] bytes = new byte[union_size - 8];
                _buffer.get(bytes);

            }
        }

        public class ReplayStatistics
        {
            char slot;
            int num;
            public void parse()
            {
                slot = (char)_buffer.get();
                byte b;
                for(int i=0;i<3;i++)
                    b=_buffer.get();
                num = _buffer.getInt();
                byte[] bytes = new byte[union_size - 8];
                _buffer.get(bytes);
            }
        }
        public class ReplayMaker
        {
            int myUid;
            int beginFrame;
            public void parse()
            {
                myUid = _buffer.getInt();
                beginFrame = _buffer.getInt();
                byte[] bytes = new byte[union_size - 8];
                _buffer.get(bytes);
            }
        }
        public class ObStatistics
        {
            int obNum;
            int potentialObNum;
            public void parse()
            {
                obNum = _buffer.getInt();
                potentialObNum = _buffer.getInt();
                byte[] bytes = new byte[union_size - 8];
                _buffer.get(bytes);
            }
        }

        public class ReplayPlayerChangeSeat
        {
            char slot;
            char slot_old;
            int uid;
            public void parse()
            {
                slot = (char)_buffer.get();
                slot_old = (char)_buffer.get();
                byte b;
                for(int i=0;i<2;i++)
                    b=_buffer.get();
                uid = _buffer.getInt();
                byte[] bytes = new byte[union_size - 8];
                _buffer.get(bytes);
            }
        }

        /**
         * New records start unhandled, and nothing here clears the flag once it is set.
         */
        public boolean getHandle(){return isHandld;}
        public void setHandle(){isHandld=true;}
        public int getFrame(){return frame;}
        public int getReplayType(){return replayType;}
        /**
         * Each getter needs replayType to match its member (0 for player, 1 for statistics, 4 for
         * marker, 5 for seat change), since the other members are null. char values widen to int
         * without sign, but they were already sign-extended from bytes.
         */
        public int[] getReplayPlayer(){int[]i={player.slot,player.uid};return i;}
        public int[] getReplayStatistics(){int[]i={statistics.slot,statistics.num};return i;}
        public int[] getReplayMaker(){int []i={marker.myUid,marker.beginFrame};return i;}
        public int[] getReplayPlayerChangeSeat(){int []i={player_change_seat.slot,player_change_seat.slot_old,player_change_seat.uid};return i;};

        public void parse()
        {
            frame = _buffer.getInt();
            replayType = _buffer.getInt();
            isProcessed = (char)_buffer.get();

            byte b;
            for(int i=0;i<3;i++)
                b = _buffer.get();

            // Types 2 and 3 share the ObStatistics layout but fill pbMax or pbAvg respectively.
            // Unknown types keep the 16 raw bytes in resv, so the next record still starts at the
            // right place.
            switch (replayType)
            {
                case 0:
                    player = new ReplayPlayer();
                    player.parse();
                    break;

                case 1: //数据统计
                    statistics = new ReplayStatistics();
                    statistics.parse();
                    break;

                case 2: //最大潜在观察者
                    pbMax = new ObStatistics();
                    pbMax.parse();
                    break;

                case 3:
                    pbAvg = new ObStatistics();
                    pbAvg.parse();
                    break;

                case 4:
                    marker = new ReplayMaker();
                    marker.parse();
                    break;

                case 5: //换座
                    player_change_seat = new ReplayPlayerChangeSeat();
                    player_change_seat.parse();
                    break;

                default:
                    resv = new char[union_size];
                    for (int i = 0; i < union_size; ++i)
                    {
                        resv[i]=(char)_buffer.get();
                    }
                    break;
            }
        }

    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards, so
     * setFileName, read and parseData on it change the state every caller sees.
     */
    static public VideoUtils instance()
    {
        if(_instance == null)
        {
            _instance = new VideoUtils();
        }
        return _instance;
    }
}
