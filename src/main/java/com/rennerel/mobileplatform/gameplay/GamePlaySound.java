/*
 * Streams 16-bit stereo PCM to an AudioTrack on its own thread, at GamePlayRenderer.sample_rate.
 * Producers call writeSoundBuff to append bytes to a shared ByteBuffer. The run loop locks that
 * same buffer, drains it into content, then writes to the AudioTrack, sleeping 1 ms between
 * passes. When end() sets m_end, the loop exits and the track is released under this object's
 * lock, the same monitor setMute holds.
 */
package com.rennerel.mobileplatform.gameplay;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.blankj.utilcode.util.LogUtils;
import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.FBAInterfaceManager;
import com.rennerel.mobileplatform.binding.FBAInterface;

import java.nio.ByteBuffer;

public class GamePlaySound extends Thread {

	private static final String TAG = "GamePlaySound";
	/**
	 * Volatile so the run loop sees end() from another thread without needing a lock.
	 */
	volatile boolean m_end = false;
	AudioTrack audio_track_;

	ByteBuffer audio_buffer_;
	byte[] content;	//input audio data buffer
	int contentSize = 0;
	FBAInterface fba_interface_ = FBAInterfaceManager.Instance();



	public GamePlaySound()
	{
		int minBufferSize = AudioTrack.getMinBufferSize(GamePlayRenderer.sample_rate,
				AudioFormat.CHANNEL_OUT_STEREO,
				AudioFormat.ENCODING_PCM_16BIT);
		audio_track_ = new AudioTrack(AudioManager.STREAM_MUSIC,
									GamePlayRenderer.sample_rate,
									AudioFormat.CHANNEL_OUT_STEREO,
									AudioFormat.ENCODING_PCM_16BIT,
									minBufferSize,
				                    AudioTrack.MODE_STREAM);

		// The staging buffer and content are both minBufferSize bytes, so a full drain of the
		// buffer always fits into content.
		audio_buffer_ = ByteBuffer.allocate(minBufferSize);

		content = new byte[minBufferSize];

	}


    //设置音乐的静音模式
    public synchronized void setMute(boolean mode){
        LogUtils.v(TAG,"setMute->"+mode+"   true: 静音  false: 非静音");
        // Once run has released the track and set it to null, mute changes are ignored.
        if(audio_track_==null)return;
        if(mode){
            audio_track_.pause();
        }else{
            audio_track_.play();
        }
    }


	@Override
	public void run()
	{
		LogG.v(TAG,"GamePlaySound begin run");

        // This first drain is written before play(), so the stream track starts with any bytes
        // already queued.
        if (audio_track_ != null) {
            synchronized ( audio_buffer_) {
                // flip makes the bytes written so far readable, and clear resets the buffer for
                // new writes. Example: after puts totalling 1764 bytes, remaining is 1764; those
                // bytes are copied and position returns to 0.
                audio_buffer_.flip();
                contentSize = audio_buffer_.remaining();
                audio_buffer_.get(content, 0, contentSize);
                audio_buffer_.clear();
            }
            // The AudioTrack write happens outside the lock, so writeSoundBuff is not held up
            // while the track takes the data.
            audio_track_.write(content, 0, contentSize);
        }
		try {
			audio_track_.play();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

		while(m_end == false)
		{
			if( audio_track_ != null ) {
				synchronized ( audio_buffer_) {
		            audio_buffer_.flip();
		            contentSize = audio_buffer_.remaining();
		            audio_buffer_.get(content, 0, contentSize);
		            audio_buffer_.clear();
				}
				audio_track_.write(content, 0, contentSize);
			}

			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		// Synchronizing on this shares the monitor with setMute, so pause or play cannot run while
		// the track is being released.
		synchronized (this) {
			if(audio_track_ != null ) {
				audio_track_.release();
				audio_track_ = null;
			}
		}

		LogG.v(TAG,"GamePlaySound end run");
	}


	/**
	 * Only raises the flag; run finishes its current pass and then releases the track.
	 */
	public void end(){
		m_end = true;
	}

	// Puts data from outside of the thread.
	public void writeSoundBuff(byte [] xdat,int xrealSize)
	{
        if ( audio_buffer_ == null )return;
        synchronized(audio_buffer_){
            try {
                // A chunk that does not fit in the remaining room is dropped whole, never partly
                // written. Example: a 3528-byte buffer holding 3000 bytes rejects a 1000-byte
                // chunk.
                if (xrealSize <= (audio_buffer_.limit()-audio_buffer_.position())) {
                    if (audio_buffer_ != null) {
                        audio_buffer_.put(xdat, 0, xrealSize);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
	}

}
